/*
 * Registration screen that checks input locally, requests an SMS verification code and submits the
 * account to a remote endpoint. initView binds the form and builds the clickable agreement text.
 * initViewListener sends the code, register and back buttons through one shared listener. The code
 * button starts a 300-second countdown kept in time and driven by one-second mHandler messages
 * with what 1; the button does nothing while time is above zero. regist needs the agreement box
 * ticked, then the password and code checks to pass, then sends the form. It maps the server's
 * plain-text reply to a toast and closes the screen only on success.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import net.tellador.Job0575.ui.CustomDialog;
import net.tellador.Job0575.ui.UserLoginView;

public class RegistActivity extends Activity {

	private TextView Title;
	private TextView username;
	private EditText etLoginName;

	private TextView pasword;
	private EditText etPasword;

	private TextView paswordComfig;
	private EditText etPaswordComfig;

	private TextView mobile;
	private EditText etMobile;

	private TextView getVerifiCode;
	private LinearLayout btnBtnRegistLayout;
	private TextView tv_prototal;
	private Button btnRegist;

	private TextView verifiCode;
	private EditText etVerifiCode;

	private View.OnClickListener mClickListener;
	private CustomDialog mCustomDialog;
	private CheckBox protocolAgree;
	private boolean hasAgree;
	private LinearLayout loginInput;

	private Button top_bar_back_btn;

	/**
	 * Seconds left before another code can be requested. Zero or less means a request is allowed.
	 */
	private int time;

	/**
	 * Each message 1 is one countdown tick. setverficodeTime posts the next tick until time
	 * reaches 0.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setverficodeTime();
			}
		}
	};

	private AbHttpUtil httpUtil;;

	private void initView() {

		Title = (TextView) findViewById(R.id.activity_title);
		top_bar_back_btn = (Button) findViewById(R.id.top_bar_back_btn);

		loginInput = (LinearLayout) findViewById(R.id.login_input);
		username = (TextView) findViewById(R.id.username);
		etLoginName = (EditText) findViewById(R.id.et_login_name);

		pasword = (TextView) findViewById(R.id.pasword);
		etPasword = (EditText) findViewById(R.id.et_pasword);

		paswordComfig = (TextView) findViewById(R.id.pasword_comfig);
		etPaswordComfig = (EditText) findViewById(R.id.et_pasword_comfig);

		mobile = (TextView) findViewById(R.id.mobile);
		etMobile = (EditText) findViewById(R.id.et_mobile);

		getVerifiCode = (TextView) findViewById(R.id.get_verifi_code);
		verifiCode = (TextView) findViewById(R.id.verifi_code);
		etVerifiCode = (EditText) findViewById(R.id.et_verifi_code);

		btnBtnRegistLayout = (LinearLayout) findViewById(R.id.btn_btn_regist_layout);
		btnRegist = (Button) findViewById(R.id.btn_regist);

		tv_prototal = (TextView) findViewById(R.id.tv_prototal);

		// setValues uses tv_prototal, so it must come after the findViewById calls above.
		setValues();

		protocolAgree = (CheckBox) findViewById(R.id.checkbox111);
		protocolAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// hasAgree follows the checkbox and is the first thing regist checks.
				hasAgree = isChecked;
			}
		});

		Title.setText("注册");

		top_bar_back_btn.setVisibility(View.VISIBLE);

	}

	private void setValues() {

		SpannableString spanString = new SpannableString(
				"我已阅读并同意《隐私政策》《虚拟人才网服务条款》 ");

		ClickableSpan clickableSpan = new UserLoginView.ClickTextOfPP(RegistActivity.this);
		// The offsets index the string above. Characters 8 to 12 cover the four-character privacy
		// policy title inside its brackets, without the brackets.
		spanString.setSpan(clickableSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		clickableSpan = new UserLoginView.ClickTextOfTOS(RegistActivity.this);
		// Characters 14 to 23 cover the nine-character terms-of-service title inside the second
		// pair of brackets.
		spanString.setSpan(clickableSpan, 14, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_prototal.setText(spanString);
		tv_prototal.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight stops the text from flashing a selection colour when a link is
		// tapped.
		tv_prototal.setHighlightColor(Color.TRANSPARENT);

	}

	private void initViewListener() {
		mClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.get_verifi_code:
					getverficode();
					break;

				case R.id.btn_regist:
					regist();
					break;

				case R.id.top_bar_back_btn:
					finish();
					break;
				}

			}
		};

		getVerifiCode.setOnClickListener(mClickListener);
		btnRegist.setOnClickListener(mClickListener);
		top_bar_back_btn.setOnClickListener(mClickListener);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*********** 必须在setContentView之前隐藏标题 ************/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_regist);
		httpUtil = AbHttpUtil.getInstance(this);

		initView();
		initViewListener();
	}

	/**
	 * 
	 * 获取短信验证码
	 */
	private void getverficode() {

		// A positive time means a countdown is running, so repeated taps send nothing.
		if (time <= 0) {

			if (checkmobilenumber()) {

				// The request goes out before the countdown starts. If it fails, onFailure cuts
				// the countdown short.
				Connectverficode();
				time = 300;
				getVerifiCode.setText("剩余" + time + "秒");
				getVerifiCode.setTextColor(getResources().getColor(
						R.color.text_gray));
				// This starts the tick chain. The first tick, one second later, shows 299.
				mHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}

	}

	/**
	 * 
	 * 从服务器请求验证码
	 */
	private void Connectverficode() {

		AbRequestParams params = new AbRequestParams();

		// This is the same trimmed text that checkmobilenumber just accepted.
		params.put("phone", etMobile.getText().toString().trim());

		httpUtil.get("http://api.recruit.example/smssendandroid.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				showToastMsg("验证码发送失败");
				time = 1; // 结束读秒，可重新获取
				// Pending ticks are removed, so the direct call below is the last tick. time goes
				// from 1 to 0, and the button gets back its request label and blue colour.
				mHandler.removeMessages(1);
				setverficodeTime();
			}

		});

	}

	/**
	 * 
	 * 验证码读秒
	 */
	private void setverficodeTime() {

		// The value is decremented before it is shown, so from 300 the first tick shows 299. At 0
		// the request label replaces the number.
		time--;
		getVerifiCode.setText("剩余" + time + "秒");
		if (time > 0) {

			mHandler.sendEmptyMessageDelayed(1, 1000);
		} else {
			getVerifiCode.setText("获取验证码");
			getVerifiCode.setTextColor(getResources().getColor(
					R.color.text_blue));
		}

	}

	/**
	 * 
	 * 检测手机号
	 */
	private boolean checkmobilenumber() {

		// Only 11 characters starting with "1" pass. A 10-character entry or one starting with
		// another digit gets the same error toast.
		String mobilestr = etMobile.getText().toString().trim();
		boolean isTrue = false;
		if (mobilestr == null || mobilestr.length() == 0) {
			showToastMsg("请输入手机号");
		} else {

			if (mobilestr.length() != 11) {

				showToastMsg("手机号有误");
			} else {
				if (!mobilestr.startsWith("1")) {
					showToastMsg("手机号有误");
				} else {

					isTrue = true;
				}
			}
		}
		return isTrue;

	}

	/**
	 * 
	 * 验证密码
	 */
	private boolean checkpassword() {
		String psword = etPasword.getText().toString().trim();
		String checkPsword = etPaswordComfig.getText().toString().trim();

		// isTrue starts true and is cleared by the first rule that fails. Each rule has its own
		// toast, so at most one toast appears per call.
		boolean isTrue = true;

		if (psword.length() == 0) {
			isTrue = false;
			showToastMsg("请输入密码");
		} else {

			// Length is measured after trimming, so leading and trailing spaces do not count
			// toward the 6 to 16 limit.
			if (psword.length() < 6 || psword.length() > 16) {
				isTrue = false;
				showToastMsg("请输入6-16位密码");
			} else {
				// Both fields are compared after trimming.
				if (!psword.equals(checkPsword)) {
					isTrue = false;
					showToastMsg("两次密码输入不一致");
				}

			}
		}

		return isTrue;

	}

	/**
	 * 
	 * 验证验证码
	 */
	private boolean checkverficode() {
		String verficode = etVerifiCode.getText().toString().trim();
		boolean isTrue = true;

		if (verficode.length() == 0) {
			showToastMsg("请输入验证码");
			isTrue = false;
		} else {
			// Only empty codes and codes longer than 6 characters are rejected here. Shorter codes
			// go to the server.
			if (verficode.length() > 6) {

				showToastMsg("请确认验证码是否正确");
				isTrue = false;
			}
		}
		return isTrue;

	}

	/**
	 * 
	 * 注册
	 */
	private void regist() {

		// The checks run in order and each stops at its first failure, so the user sees one toast
		// at a time.
		if (!hasAgree) {

			showToastMsg("请同意隐私政策和服务条款");
			return;
		}

		if (!checkpassword()) {
			return;
		}

		if (!checkverficode()) {
			return;
		}
		AbRequestParams params = new AbRequestParams();
		String userName = etLoginName.getText().toString().trim();
		String mobileNumber = etMobile.getText().toString().trim();
		// The password is sent trimmed, which matches what checkpassword validated.
		String password = etPasword.getText().toString().trim();
		String verification = etVerifiCode.getText().toString().trim();

		params.put("username", userName);
		params.put("pwd", password);
		params.put("phone", mobileNumber);
		params.put("yzm", verification);

		// The form, password included, is sent as GET query parameters.
		httpUtil.get("https://api.recruit.example/register.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				if (content != null && content.length() > 0) {

					// The reply body is plain text compared against fixed messages. An empty body
					// or any reply not recognised shows the registration-failed toast.
					if (content.equals("用户名已经被注册")) {

						showToastMsg("用户名已经被注册");
					} else if (content.equals("注册成功")) {

						showToastMsg("注册成功,赶紧体验吧");
						// Only the success reply closes the screen.
						RegistActivity.this.finish();
					} else if (content
							.contains("验证码不正确")) {
						showToastMsg("验证码不正确");
					} else if (content.equals("注册失败")) {
						showToastMsg("注册失败");
					} else {
						showToastMsg("注册失败");
					}

				} else {

					showToastMsg("注册失败");
				}

			}

			@Override
			public void onStart() {

				// The dialog is created when first needed and reused while it exists. onFinish
				// drops it, so the next request builds a new one.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(RegistActivity.this,
							R.string.verifying_please_wait);
					mCustomDialog.show();
				} else {
					if (!mCustomDialog.isShowing()) {
						mCustomDialog.show();
					}
				}

			}

			@Override
			public void onFinish() {

				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {

				Log.i("wlf", "" + statusCode + content);
				showToastMsg("注册失败");

			}

		});

	}

	/**
	 * Two overloads: one for literal text, one for string resource ids.
	 */
	public void showToastMsg(String msg) {

		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int strId) {

		Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
	}

}
