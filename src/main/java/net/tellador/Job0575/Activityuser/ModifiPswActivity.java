/*
 * Lets a user set a new password. onCreate reads the username and an optional old password from
 * the launching intent. The confirm button runs local checks, then sends a GET request with the
 * username, the old password and the MD5 of the new password. The original-password field is shown
 * only when the intent carries no old password, and that visibility later decides which old
 * password is sent. On an exact success reply the stored autologin and onLine flags are cleared
 * and the screen closes.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.PreferencesWrapper;
import net.tellador.Job0575.ui.CustomDialog;

public class ModifiPswActivity extends Activity{

	private Button btn_ok;
	private EditText etPasword,etPaswordComfig,oripsw;
	private String username,oldpsw,newpsw;
	private int FindType;
	private PreferencesWrapper mWrapper;
	private CustomDialog mCustomDialog;
	private AbHttpUtil httpUtil = null;
	private View ori_psw_layout;
	private Button top_bar_back_btn;
	private TextView Title;

	private void initView() {
		Title = (TextView)findViewById(R.id.activity_title);
		top_bar_back_btn = (Button)findViewById(R.id.top_bar_back_btn);
		Title.setText("密码修改");
		etPasword = (EditText) findViewById(R.id.et_pasword);
		oripsw = (EditText) findViewById(R.id.et_ori_psw);
		etPaswordComfig = (EditText) findViewById(R.id.et_pasword_comfig);
		ori_psw_layout = (View)findViewById(R.id.ori_psw_layout);
		btn_ok = (Button) findViewById(R.id.btn_ok);
	}

	private void initViewListener() {
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modifiPSW(FindType);
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtil = AbHttpUtil.getInstance(this);
		mWrapper = new PreferencesWrapper(this);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_modifi_psw);
		Intent intent = getIntent();
		// Views are bound before the intent branch below, because that branch changes
		// ori_psw_layout.
		initView();
		initViewListener();
		if (intent != null) {
			oldpsw = intent.getStringExtra("oldpsw");
			username = intent.getStringExtra("username");
			// With no old password in the intent the user must type the current one; otherwise the
			// passed value is sent unchanged and the field stays hidden.
			if(oldpsw == null) {
				ori_psw_layout.setVisibility(View.VISIBLE);
			}
			else {
				ori_psw_layout.setVisibility(View.GONE);
			}
		}
		else {
			finish();
		}
	}

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int resid) {
		Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Checks run on trimmed text in order: non-empty, then length 6 to 16, then equality with the
	 * confirmation; the first failure shows its toast and returns false. For example "abc12" has 5
	 * characters and fails the length check even when the confirmation matches.
	 */
	private boolean checkpassword() {
		String psw = etPasword.getText().toString().trim();
		String confirmpsw = etPaswordComfig.getText().toString().trim();
		int len = psw.length();
		if (len== 0) {
			showToastMsg("请输入密码");
			return false;
		}
		if(psw.length() < 6 || psw.length()>16) {
			showToastMsg("请输入6-16位密码");
			return false;
		}
		if(!psw.equals(confirmpsw)) {
			showToastMsg("两次密码输入不一致");
			return false;
		}
		return true;
	}
	
	private void modifiPSW(int type) {
		if(!checkpassword()) {
			return;
		}
		// Visibility is set once in onCreate, so it records whether the intent lacked an old
		// password; only then is the typed original password hashed and sent instead.
		if (ori_psw_layout.getVisibility() == View.VISIBLE) // 找回密码时旧密码已由上一步传入
			oldpsw = CommonUtil.md5(oripsw.getText().toString().trim());
		newpsw = etPasword.getText().toString().trim();
		AbRequestParams params = new AbRequestParams();
		// Only the hash is put into the request; checkpassword has already confirmed this text
		// equals the confirmation field.
		newpsw = CommonUtil.md5(newpsw);
		params.put("username", username);
		params.put("oldpwd",oldpsw);
		params.put("newpwd", newpsw);
		httpUtil.get("https://service.example/SetPwd.ashx", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Success depends only on this exact reply text; any other body, even with a
				// successful status, counts as a failure.
				if(content.equals("密码修改成功")) {
					showToastMsg("密码修改成功");
					mWrapper.setBooleanValueAndCommit("autologin", false);
					mWrapper.setBooleanValueAndCommit("onLine", false);
					finish();
				}
				else {
					showToastMsg("密码修改失败，请重试");
				}
			}
			
			@Override
			public void onStart() {
				// The dialog is created lazily and shown only if it is not already showing, so
				// repeated starts don't stack dialogs.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(ModifiPswActivity.this,
							R.string.verifying_please_wait);

					mCustomDialog.show();
				}else if (!mCustomDialog.isShowing()) {
					mCustomDialog.show();
				}
			}
			
			@Override
			public void onFinish() {
				// Setting the field to null after dismissing makes onStart build a fresh dialog
				// for the next request.
				if(mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.i("wlf",statusCode + content);
				showToastMsg("注册失败");
				// The null check lets either this callback or onFinish dismiss the dialog first
				// without a second dismiss.
				if(mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
		});
	}
	
}
