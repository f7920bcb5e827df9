/*
 * Lets a user recover a password by entering a username and choosing a method: security question,
 * email, ID card number or mobile number. Choosing a method sets FindType (0 to 3) and shows the
 * extra answer field only for ID card and mobile. Pressing the button runs findpsw, which checks
 * the inputs, builds query parameters and sends a GET request. The response callback reads the
 * plain-text reply according to the same type. It then shows a toast, or opens the question screen
 * or the password change screen and closes this one. A progress dialog stays up from the start of
 * the request until it finishes or fails.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import net.tellador.Job0575.Activityuser.ModifiPswActivity;
import net.tellador.Job0575.ui.CustomDialog;

public class FindPSWActivity extends Activity {

	private TextView Title;
	private Button top_bar_back_btn;
	private LinearLayout loginInput, btnFindPswLayout;
	private TextView username;
	private EditText etLoginName;
	private RadioGroup findWay;
	private RadioButton emailRadio, userICard, mobile, question;
	private Button btnFindPsw;
	private EditText answer;
	/**
	 * Stays 0 (security question) until another radio button is checked; the value is sent to the
	 * server as "type".
	 */
	private int FindType;
	private AbHttpUtil httpUtil;

	/**
	 * Captured when the request is built and read later by the response callback.
	 */
	private String ansewrStr, usernamestr;

	private void initView() {

		Title = (TextView) this.findViewById(R.id.activity_title);
		top_bar_back_btn = (Button) findViewById(R.id.top_bar_back_btn);
		loginInput = (LinearLayout) findViewById(R.id.login_input);
		username = (TextView) findViewById(R.id.username);

		etLoginName = (EditText) findViewById(R.id.et_login_name);
		findWay = (RadioGroup) findViewById(R.id.find_way);
		emailRadio = (RadioButton) findViewById(R.id.email_radio);
		userICard = (RadioButton) findViewById(R.id.user_ICard);
		mobile = (RadioButton) findViewById(R.id.mobile);
		question = (RadioButton) findViewById(R.id.question);
		btnFindPswLayout = (LinearLayout) findViewById(R.id.btn_find_psw_layout);
		btnFindPsw = (Button) findViewById(R.id.btn_find_psw);
		answer = (EditText) findViewById(R.id.answer);
		// Hidden at start to match the default type 0.
		answer.setVisibility(View.GONE);
		Title.setText("密码找回");

	}

	private void initViewListener() {
		findWay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Question and email hide the answer field; ID card and mobile clear it and set a
				// hint and keyboard type, numeric for mobile.
				switch (checkedId) {
				case R.id.question: {
					FindType = 0;
					answer.setVisibility(View.GONE);
					break;
				}
				case R.id.email_radio: {
					FindType = 1;
					answer.setVisibility(View.GONE);
					break;
				}

				case R.id.user_ICard: {
					FindType = 2;
					answer.setVisibility(View.VISIBLE);
					answer.setText("");
					answer.setHint("请输入注册的身份证号");
					answer.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
				}

				case R.id.mobile: {
					FindType = 3;
					answer.setVisibility(View.VISIBLE);
					answer.setText("");
					answer.setHint("请输入注册手机号码");
					answer.setInputType(InputType.TYPE_CLASS_NUMBER);
					break;
				}
				default:
					break;
				}
			}
		});

		btnFindPsw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findpsw(FindType);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtil = AbHttpUtil.getInstance(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.user_find_psw);
		initView();
		initViewListener();
	}

	/**
	 * Shared by the request callbacks, and null whenever no request dialog is on screen.
	 */
	private CustomDialog mCustomDialog;

	/**
	 * Accepts any trimmed value that is 11 characters long and starts with "1"; only length and
	 * first character are checked, and any failure shows a toast and returns false.
	 */
	private boolean checkmobilenumber() {
		boolean flag = false;
		String phoneStr = answer.getText().toString().trim();
		if (phoneStr != null && phoneStr.length() != 0) {
			if (phoneStr.length() != 11)
				showToastMsg("手机号有误");
			else if (!phoneStr.startsWith("1"))
				showToastMsg("手机号有误");
			else
				flag = true;
		} else
			showToastMsg("请输入手机号");

		return flag;
	}

	/**
	 * Only the length is checked: 15 or 18 characters pass.
	 */
	private boolean checkICCard() {
		boolean flag = false;
		String ICCardStr = answer.getText().toString().trim();

		if (ICCardStr != null && ICCardStr.length() != 0) {
			if (ICCardStr.length() == 15 || ICCardStr.length() == 18)
				flag = true;
			else
				showToastMsg("身份证号有误");
		} else
			showToastMsg("请输入身份证号");
		return flag;

	}

	private boolean checkuserName() {
		boolean falg = false;
		String namestr = etLoginName.getText().toString().trim();
		if (namestr != null && namestr.length() != 0)
			falg = true;
		else
			showToastMsg("请输入用户名");
		return falg;
	}

	public void showToastMsg(String msg) {
		Toast.makeText(FindPSWActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Takes a string resource id, while the other overload takes literal text.
	 */
	public void showToastMsg(int msg) {
		Toast.makeText(FindPSWActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A username is always required; types 2 and 3 also validate the answer field, while 0 and 1
	 * need nothing more.
	 */
	private void findpsw(final int FindType) {
		if (!checkuserName())
			return;
		else {
			switch (FindType) {
			case 0:
				break;

			case 1:
				break;

			case 2: {
				if (!checkICCard())
					return;
				break;
			}

			case 3: {
				if (!checkmobilenumber())
					return;
				break;
			}

			default:
				break;
			}
		}

		AbRequestParams params = new AbRequestParams();

		usernamestr = etLoginName.getText().toString().trim();
		ansewrStr = answer.getText().toString().trim();

		String urlStr = "";
		// The mobile type goes to its own endpoint with username and phone and no type. Every
		// other type sends username and type, plus the answer when it is non-empty. The hidden
		// answer field keeps any text typed before switching to type 0 or 1, so that text is sent
		// too.
		if (FindType == 3) {
			params.put("username", usernamestr);
			params.put("phone", ansewrStr);
			urlStr = "https://az.recruit.example/findpswandroid.ashx";
		} else {
			urlStr = "https://az.recruit.example/FindPwd.ashx";
			if (ansewrStr != null && ansewrStr.length() != 0) {
				params.put("username", usernamestr);
				params.put("answer", ansewrStr);
				params.put("type", "" + FindType);
			} else {
				params.put("username", usernamestr);
				params.put("type", "" + FindType);
			}
		}
		httpUtil.get(urlStr, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				switch (FindType) {
				case 0: {
					// The reply is the user's question text unless it is null or the "no question
					// set" message; the question and username go to FindQuestionActivity.
					if (content == null || content.equals("你还没有设置问题")) {
						showToastMsg("你还没有设置问题");
					} else {
						Intent intent = new Intent();
						intent.putExtra("question", content);
						intent.putExtra("username", usernamestr);
						intent.setClass(FindPSWActivity.this,
								FindQuestionActivity.class);
						startActivity(intent);
						finish();
					}
					break;
				}
				case 1: {
					// Only three exact server strings are recognised, and any other reply is shown
					// as a failed email send.
					if (content.equals("success"))
						showToastMsg("发送成功，请检查你的邮箱，并按要求重置你的密码");
					else if (content.equals("该用户不存在"))
						showToastMsg("该用户不存在");
					else if (content.equals("你还没有设置邮箱"))
						showToastMsg("你还没有设置邮箱");
					else {
						showToastMsg("发送失败，请检查你的邮箱是否正确");
					}

					break;
				}

				case 2: {
					// Any reply other than null or the error message is treated as the old
					// password and passed as "oldpsw" to ModifiPswActivity.
					if (content == null || content.equals("输入信息有误"))
						showToastMsg("你还没有设置身份证或身份证信息有误");
					else {
						showToastMsg("验证通过");
						Intent intent = new Intent();
						intent.putExtra("username", usernamestr);
						intent.putExtra("oldpsw", content);
						intent.setClass(FindPSWActivity.this,
								ModifiPswActivity.class);
						startActivity(intent);
						finish();
					}

					break;
				}

				case 3: {
					// 手机找回密码
					if (content != null && !content.equals("haomabudui")
							&& !content.contains("手机号码或者用户名输入有误")) {
						// 发送成功
						if (content.equals("ok")) {
							showToastMsg("请检查手机，并及时重置新密码");
						} else {
							// 发送失败
							showToastMsg("发送失败");
						}
					} else {
						// 手机号码错误
						showToastMsg("你输入的号码有误，请重试");
					}

					break;
				}
				default:
					break;
				}
			}

			@Override
			public void onStart() {
				// Reuses a dialog that still exists instead of creating a second one.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(FindPSWActivity.this,
							R.string.verifying_please_wait);
					mCustomDialog.show();
				} else {
					if (!mCustomDialog.isShowing())
						mCustomDialog.show();
				}

			}

			// 完成后调用，失败，成功，都要调用
			@Override
			public void onFinish() {
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					// Cleared so the next request builds a fresh dialog.
					mCustomDialog = null;
				}
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Failure also dismisses the dialog, and the null check makes the later dismissal
				// in onFinish do nothing.
				Log.i("wlf", "" + statusCode + content);
				showToastMsg("验证失败");
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
		});

	}
}
