/*
 * Loads the signed-in account's profile from the user API, fills an edit form with it, and sends
 * the edited values back as an update. onCreate builds the views and then starts LoadInfo, whose
 * success handler parses the JSON into a UserInfo and calls initdata to fill the fields. Pressing
 * save runs updata. Its check methods copy trimmed text from each field into matching String
 * fields, and the request then sends those fields. The requests share one progress dialog field,
 * created or reused in onStart and dismissed and cleared in onFinish. The sex string is kept in
 * step with the radio group by its listener.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.UserInfo;
import net.tellador.Job0575.ui.CustomDialog;

/**
 *  用户基本资料编辑页面
 */
public class More_UserAccountInfoActivity extends Activity {
	private TextView mTitle;
	/**
	 * Read straight from the ID card field just before the update request is built; it has no
	 * check of its own.
	 */
	private String cardid="";
	private EditText editAccountName;
	private EditText editAccountICcard;
	private EditText editAccountPswtip;
	private EditText editAccountAnswer;
	private RadioGroup radiogroupSex;
	private RadioButton radiobtnBasicInfoSexMale;
	private RadioButton radiobtnBasicInfoSexFemale;
	private EditText editAccountEamil;
	private EditText editAccountPhone;
	private EditText editAccountMobile;
	private EditText editAccountQQMSN;
	private EditText editAccountAddr;
	private TextView tvAccountName;
	private TextView tvAccountICcard;
	private TextView tvAccountPswtip;
	private TextView tvAccountAnswer;
	private TextView tvBasicInfoSex;
	private TextView tvAccountEamil;
	private TextView tvAccountPhone;
	private TextView tvAccountMobile;
	private TextView tvAccountQQMSN;
	private TextView tvAccountAddr;
	private Button basicUploadBtn;

	/**
	 * Last profile parsed from the server; it stays null until LoadInfo succeeds, and initdata
	 * reads it.
	 */
	private UserInfo mInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The HTTP helper must exist before LoadInfo runs at the end of onCreate.
		httpUtil=AbHttpUtil.getInstance(this);
		setContentView(R.layout.user_account_info);
		// initView must come first, because the LoadInfo callbacks and initdata write to the views
		// it looks up.
		initView();
		LoadInfo();
	}
	
	
	
	/**
	 * Copies mInfo into the form. Each text field is set only when its value is non-null and
	 * non-empty, so a blank server value leaves the field as it was. Gender also sets sex and
	 * checks the matching radio button. A missing or unrecognized gender, or a null mInfo, falls
	 * back to male; for example, gender "X" gives sex "男".
	 */
	private void initdata()
	{
		if (mInfo != null) {
			 if (null != mInfo.fullname&&mInfo.fullname.length()>0) {
				 editAccountName.setText(mInfo.fullname);
			 }
			 if (null != mInfo.idCard&&mInfo.idCard.length()>0) {
				 editAccountICcard.setText(mInfo.idCard);
			 }
			 if (null != mInfo.question&&mInfo.question.length()>0) {
				 editAccountPswtip.setText(mInfo.question);
			 }
			 if (null != mInfo.answer&&mInfo.answer.length()>0) {
				 editAccountAnswer.setText(mInfo.answer);
			 }
			 if (null != mInfo.email&&mInfo.email.length()>0) {
				 editAccountEamil.setText(mInfo.email);
			 }
			 if (null != mInfo.telephone&&mInfo.telephone.length()>0) {
				 editAccountPhone.setText(mInfo.telephone);
			 }
			 if (null != mInfo.mobile&&mInfo.mobile.length()>0) {
				 editAccountMobile.setText(mInfo.mobile);
			 }
			 if (null != mInfo.QQmsn&&mInfo.QQmsn.length()>0) {
				 editAccountQQMSN.setText(mInfo.QQmsn);
			 }
			 if (null != mInfo.address&&mInfo.address.length()>0) {
				 editAccountAddr.setText(mInfo.address);
			 }
			 if (null != mInfo.gender&&mInfo.gender.length()>0) {
				 if(mInfo.gender.equals("男")){
					 sex="男";
					 // Checking the button also fires the checked-change listener set in initView,
					 // which writes the same value to sex.
					 radiogroupSex.check(R.id.radiobtn_basic_info_sex_male);
				 }else if(mInfo.gender.equals("女")){
					 sex="女";
					 radiogroupSex.check(R.id.radiobtn_basic_info_sex_female);
				 }else{
					 sex="男";
					 radiogroupSex.check(R.id.radiobtn_basic_info_sex_male);
				 }
			 }else{
				 sex="男";
				 radiogroupSex.check(R.id.radiobtn_basic_info_sex_male);
			 }
		 }else{
			 sex="男";
			 radiogroupSex.check(R.id.radiobtn_basic_info_sex_male);
		 }
		
	}
	
	/**
	 * 描述：初始化view.
	 */
	private void initView() {
		mTitle = (TextView) findViewById(R.id.activity_title);
		// goback and save are declared near the end of the class, next to the other request state.
		goback=(TextView)findViewById(R.id.top_bar_back_btn);
		save=(Button)findViewById(R.id.basic_upload_btn);
		editAccountName = (EditText) findViewById(R.id.edit_account_name);
		editAccountICcard = (EditText) findViewById(R.id.edit_account_ICcard);
		editAccountPswtip = (EditText) findViewById(R.id.edit_account_pswtip);
		editAccountAnswer = (EditText) findViewById(R.id.edit_account_answer);
		radiogroupSex = (RadioGroup) findViewById(R.id.radiogroup_sex);
		editAccountEamil = (EditText) findViewById(R.id.edit_account_eamil);
		editAccountPhone = (EditText) findViewById(R.id.edit_account_phone);
		editAccountMobile = (EditText) findViewById(R.id.edit_account_mobile);
		editAccountQQMSN = (EditText) findViewById(R.id.edit_account_QQMSN);
		editAccountAddr = (EditText) findViewById(R.id.edit_account_addr);
		mTitle.setText("账户信息资料");
		goback.setVisibility(View.VISIBLE);
		goback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				updata();
			}
		});
		
		// Keeps sex in step with the selection; any id other than the two sex buttons leaves it
		// unchanged.
		radiogroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radiobtn_basic_info_sex_female:
					sex = "女";
					break;
				case R.id.radiobtn_basic_info_sex_male:
					sex = "男";
					break;
				}
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("wlf", "CompanyActivity  onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("wlf", "CompanyActivity  onResume");
	}

	/**
	 * 验证真实姓名.
	 * 
	 * @return true, if successful
	 */
	private boolean checkfullname() {
		
		// Stores the trimmed name in fullname for updata to send. Since the text is trimmed first,
		// a name of only spaces counts as empty, shows a prompt and returns false.
		fullname = editAccountName.getText().toString().trim();
		if (fullname == null || fullname.length() <= 0) {
			showToastMsg("请输入真实姓名");
			return false;
		}

		return true;
	}
	
	/**
	 * 验证问题.
	 * 
	 * @return true, if not empty
	 */
	private boolean checkquestion() {
		
		// The question, answer, address and QQ/MSN checks show no prompt, and updata ignores their
		// result. They only refresh the stored values, which are sent even when empty.
		question = editAccountPswtip.getText().toString().trim();
		if (question == null || question.length() <= 0) {
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 验证问题答案.
	 * 
	 * @return true, if not empty
	 */
	private boolean checkanswer() {
		
		answer = editAccountAnswer.getText().toString().trim();
		if (answer == null || answer.length() <= 0) {
			
			return false;
		}else{
			return true;
		}
		
	}
	
	/**
	 * 验证邮箱地址.
	 * 
	 */
	private boolean checkemail() {
		
		// Only emptiness is tested here; any non-blank text passes as an email.
		email = editAccountEamil.getText().toString().trim();
		if (email == null || email.length() <= 0) {
			showToastMsg("请输入邮箱地址");
			return false;
		}

		return true;
	}
	
	/**
	 * 验证联系电话.
	 * 
	 */
	private boolean checkphone() {
		
		phone = editAccountPhone.getText().toString().trim();
		if (phone == null || phone.length() <= 0) {
			showToastMsg("请输入联系电话");
			return false;
		}

		return true;
	}
	
	/**
	 * 验证联系手机.
	 * 
	 */
	private boolean checkmobile() {
		
		mobile = editAccountMobile.getText().toString().trim();
		if (mobile == null || mobile.length() <= 0) {
			showToastMsg("请输入联系手机");
			return false;
		}

		return true;
	}
	
	/**
	 * 验证地址.
	 * 
	 */
	private boolean checkaddress() {
		
		address = editAccountAddr.getText().toString().trim();
		if (address == null || address.length() <= 0) {
			return false;
		}
		return true;
		
	}
	
	/**
	 * 验证qq.
	 * 
	 */
	private boolean checkqqmsn() {
		
		qqmsn = editAccountQQMSN.getText().toString().trim();
		if (qqmsn == null || qqmsn.length() <= 0) {
			return false;
		}else{
			return true;
		}

		
	}
	
	//更新数据
	@SuppressWarnings("deprecation")
	private void updata() {
		// Required fields are checked in the order name, email, phone, mobile. The first empty one
		// shows its toast and stops the update, so each press gives at most one prompt. The
		// optional checks are still called so their fields hold the current text.
		if (!checkfullname()) {
			return;
		}
		checkquestion();
		checkanswer();
		if (!checkemail()) {
			return;
		}
		if (!checkphone()) {
			return;
		}
		if (!checkmobile()) {
			return;
		}
		checkaddress();
		checkqqmsn();
		cardid = editAccountICcard.getText().toString().trim();
		AbRequestParams params = new AbRequestParams();
		// The account comes from the global Constants.account. This request adds type "update" and
		// the profile fields, while LoadInfo sends the password and no type.
		params.put("username", Constants.account);
		params.put("type","update");
		params.put("fullname", fullname);
		params.put("cardid", cardid);
		// sex holds whatever initdata or the radio listener last set; it is still null if neither
		// has run.
		params.put("sex", sex);
		params.put("email", email);
		params.put("phone", phone);
		params.put("mobile", mobile);
		params.put("qqmsn", qqmsn);
		params.put("address", address);
		params.put("question", question);
		params.put("answer", answer);
		httpUtil.get("https://portal.example/UserApi.ashx",params,new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				
				// Success is judged by the body text alone: it must equal "更新成功" exactly, or the
				// failure toast shows even on an HTTP success.
				if(content.equals("更新成功")){
					showToastMsg("更新成功");
					
				} else {
					showToastMsg("更新失败");
				}
				
			}
			
			@Override
			public void onStart() {
				// 显示进度框
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(More_UserAccountInfoActivity.this,R.string.accountinfoupdate);
					mCustomDialog.show();
				}else if(!mCustomDialog.isShowing()){
					mCustomDialog.show();
				}
			}
			
			@Override
			public void onFinish() {
				// Clearing the field lets the next request's onStart build a new dialog with its
				// own message.
				if(mCustomDialog != null){
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				showToastMsg("更新失败");
			}
		});
	}

	/**
	 * 加载数据
	 */
	public void LoadInfo() {
		// Sends the stored account name and password and expects a JSON profile in reply.
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://portal.example/UserApi.ashx",params,new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				// 显示进度框
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(More_UserAccountInfoActivity.this,R.string.accountinfoload);
					mCustomDialog.show();
				}else if(!mCustomDialog.isShowing()){
					mCustomDialog.show();
				}
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// A body that doesn't parse to a UserInfo leaves mInfo and the form unchanged.
				// Request failures are also ignored without a message.
				UserInfo mUserInfo=AbJsonUtil.fromJson(content, UserInfo.class);
				if (mUserInfo != null) {
					mInfo = mUserInfo;
					initdata();
				}
				
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				
			}
			@Override
			public void onFinish() {
				if(mCustomDialog != null){
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
		});
	}
	
	/**
	 * 跟新数据
	 */
	public void UpdateInfo() {
		// Sends only the account name with the resume-update progress message; the response
		// content is not used.
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		httpUtil.get("https://portal.example/UserApi.ashx",params,new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				// 显示进度框
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(More_UserAccountInfoActivity.this,R.string.resume_update);
					mCustomDialog.show();
				}else if(!mCustomDialog.isShowing()){
					mCustomDialog.show();
				}
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				
			}
			@Override
			public void onFinish() {
				if(mCustomDialog != null){
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
		});
	}

	/**
	 * 显示提示信息
	 * 
	 * @param mString
	 */
	public void showToastMsg(String mString) {
		Toast.makeText(this, mString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same short toast, but it takes a string resource id instead of literal text.
	 */
	public void showToastMsg(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	private void assignViews() {
	}

	/**
	 * Values last read from the form by the check methods and sent by updata.
	 */
	private String fullname;
	private String question;
	private String answer;
	private String sex;
	private String email;
	private String phone;
	private String mobile;
	private String qqmsn;
	private String address;

	/**
	 * Shared by every request in this class; it is non-null only between a request's onStart and
	 * its onFinish.
	 */
	private CustomDialog mCustomDialog;
	private TextView goback;
	private Button save;
	private AbHttpUtil httpUtil;
	private String username;
}
