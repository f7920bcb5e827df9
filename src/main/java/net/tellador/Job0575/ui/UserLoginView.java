/*
 * Login form for personal and company accounts. The constructor wires the login, register and
 * password-recovery buttons; refreshAccount fills the fields from saved preferences and
 * setAccountEmpty clears them. Login checks the fields, sends the user name, the MD5 of the
 * password and the account type, and on the exact success reply records the session in
 * Constants.account, Constants.password and MainActivity.type, saves preferences, updates the
 * sliding menu and asks MorePageFragment to show a management centre. setMorePageFragment must be
 * called before a successful login; onDestroy makes later replies skip their UI work. Nested spans
 * open fixed pages in WebViewActivity.
 */
package net.tellador.Job0575.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import net.tellador.Job0575.FindPSWActivity;
import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.MainActivity;
import net.tellador.Job0575.MorePageFragment;
import net.tellador.Job0575.R;
import net.tellador.Job0575.RegistActivity;
import net.tellador.Job0575.WebViewActivity;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.PreferencesWrapper;

/**
 * 用户登录（个人/企业）
 */
public class UserLoginView extends LinearLayout {
	private Activity mContext;
	private EditText etName, etPsw;
	private RadioGroup rgType;
	private CheckBox cbAuto;
	private AbHttpUtil httpUtil;
	private PreferencesWrapper mWrapper;
	private CustomDialog mCustomDialog;
	private MorePageFragment morePageFragment;

	public UserLoginView(Activity context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.user_login, this);
		httpUtil = AbHttpUtil.getInstance(context);
		mWrapper = new PreferencesWrapper(context);
		etName = (EditText) view.findViewById(R.id.et_login_name);
		etPsw = (EditText) view.findViewById(R.id.et_pasword);
		rgType = (RadioGroup) view.findViewById(R.id.login_usertype);
		cbAuto = (CheckBox) view.findViewById(R.id.login_autologin);
		view.findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The company button gives type 1; any other checked state, including none, gives
				// 0.
				Login(rgType.getCheckedRadioButtonId() == R.id.login_company ? 1 : 0);
			}
		});
		view.findViewById(R.id.login_regist).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, RegistActivity.class));
			}
		});
		view.findViewById(R.id.login_find_psw).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, FindPSWActivity.class));
			}
		});
	}

	public void setMorePageFragment(MorePageFragment morePageFragment) {
		this.morePageFragment = morePageFragment;
	}

	/**
	 * 用保存的帐号填充输入框
	 */
	public void refreshAccount() {
		// These keys are the ones Login writes, so the form shows the last successful login; the
		// password is empty unless auto-login was ticked then.
		etName.setText(mWrapper.getStringValue("account", ""));
		etPsw.setText(mWrapper.getStringValue("password", ""));
		cbAuto.setChecked(mWrapper.getBooleanValue("autologin", false));
		// Any stored type other than 1 selects the personal button.
		rgType.check(mWrapper.getIntValue("usertype", 0) == 1 ? R.id.login_company : R.id.login_user);
	}

	/**
	 * 清空输入框和保存的密码
	 */
	public void setAccountEmpty() {
		etName.setText("");
		etPsw.setText("");
		// The saved account name and other settings stay; only the stored password is blanked.
		mWrapper.setStringValueAndCommit("password", "");
	}

	/**
	 * 登录 usertype:0个人 1企业
	 */
	public void Login(final int usertype) {
		// Both fields are trimmed, so whitespace-only input counts as empty and spaces around the
		// password are dropped before hashing.
		final String name = etName.getText().toString().trim();
		final String psw = etPsw.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToastMsg("请输入用户名");
			return;
		}
		if (TextUtils.isEmpty(psw)) {
			showToastMsg("请输入密码");
			return;
		}
		// The 32-character lowercase hex digest is what is sent and what Constants.password keeps
		// for later requests such as the company info load.
		final String md5 = CommonUtil.md5(psw);
		AbRequestParams params = new AbRequestParams();
		params.put("username", name);
		params.put("password", md5);
		params.put("usertype", "" + usertype);
		httpUtil.get(Constants.URL_STRING + Constants.LOGIN, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// One dialog at a time; onFinish dismisses it and sets it back to null.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(mContext, R.string.login_ing_title);
					mCustomDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (mContext == null) {
					return;
				}
				// Only the exact reply "登录成功" counts as success; any other text is shown to the
				// user as is, and an empty reply as a generic failure.
				if (!"登录成功".equals(content)) {
					showToastMsg(TextUtils.isEmpty(content) ? "登录失败" : content);
					return;
				}
				Constants.account = name;
				Constants.password = md5;
				MainActivity.type = usertype;
				boolean auto = cbAuto.isChecked();
				mWrapper.setBooleanValue("onLine", true);
				mWrapper.setIntValue("usertype", usertype);
				mWrapper.setBooleanValue("autologin", auto);
				mWrapper.setStringValue("account", name);
				mWrapper.setStringValueAndCommit("password", auto ? psw : "");
				ListenerUtil.getInstance().DoUserLoginListener(usertype, "1"); // 切换侧滑菜单
				// Message 3 is sent for personal accounts and 4 for company ones; morePageFragment
				// must already be set or this line throws NullPointerException.
				morePageFragment.mHandler.sendEmptyMessage(usertype == 0 ? 3 : 4); // 切换到管理中心并加载数据
				// The profile-completion check runs only when the host activity is MainActivity.
				if (mContext instanceof MainActivity) { // 提示完善简历/企业信息
					if (usertype == 0) {
						((MainActivity) mContext).checkUserInfo();
					} else {
						((MainActivity) mContext).checkCompanyInfo();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The toast is skipped after onDestroy, when there is no context left.
				if (mContext != null) {
					showToastMsg("登录失败，请检查网络");
				}
			}

			@Override
			public void onFinish() {
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
		});
	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
		mContext = null;
	}

	public void showToastMsg(String message) {
		// Uses mContext, which the reply callbacks check for null before calling here.
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	/** 打开网页的文字链接 */
	static class ClickTextOfUrl extends ClickableSpan {
		/**
		 * Keeps the activity that startSelf uses to launch the page.
		 */
		private Activity activity;
		private String url;

		ClickTextOfUrl(Activity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Links are drawn in a fixed blue with no underline.
			ds.setColor(Color.parseColor("#248bfe"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// Tapping the span opens the stored address in WebViewActivity.
			WebViewActivity.startSelf(activity, url);
		}
	}

	/** 隐私政策 */
	public static class ClickTextOfPP extends ClickTextOfUrl {
		public ClickTextOfPP(Activity activity) {
			super(activity, "https://www.recruit.example/yszc.html");
		}
	}

	/** 服务条款 */
	public static class ClickTextOfTOS extends ClickTextOfUrl {
		public ClickTextOfTOS(Activity activity) {
			super(activity, "http://www.recruit.example/xieyi.htm");
		}
	}
}
