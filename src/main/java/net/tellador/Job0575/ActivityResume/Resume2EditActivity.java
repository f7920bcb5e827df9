/*
 * Edits a résumé's telephone, mobile and QQ contact fields and sends them to the server. The
 * screen receives a serialized TalentInfo under the "resume" extra, which prefills the fields.
 * Save checks telephone and then mobile, and posts the trimmed values with type "lxfs" and the
 * account credentials from Constants. On the exact reply "更新成功" it fetches the résumé again and
 * passes the first item to the listeners registered under "1" and "2". Both requests share the
 * mCustomDialog progress dialog field, which onStart creates or reshows and onFinish dismisses.
 */
package net.tellador.Job0575.ActivityResume;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;

import java.util.ArrayList;

import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.model.TalentInfoResult;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * 编辑联系信息
 */
public class Resume2EditActivity extends Activity {
	private TextView goback;
	private EditText telephoneEditText,mobileEditText,QQEditText;
	/**
	 * The check methods overwrite these values, and updata reads them only after calling the
	 * checks, so the checks must run before the request parameters are built.
	 */
	private String telephone="",mobile="",QQ="";
	private Button save;

	private AbHttpUtil httpUtil;
	private CustomDialog mCustomDialog;
	
	private TalentInfo mInfo;
	private TextView mTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpUtil = AbHttpUtil.getInstance(this);
		setContentView(R.layout.resume_contact_info);
		
		// This is null when the extra is missing, so initData tests each field for null and
		// emptiness and leaves the layout's defaults in blank fields.
		mInfo = (TalentInfo) getIntent().getSerializableExtra("resume");
		// initView must come first, because initData writes into the EditText fields that initView
		// looks up.
		initView();
		initData();
	}
	private void initData(){
		if(mInfo!=null&&mInfo.telephone!=null&&mInfo.telephone.length()>0){
			telephoneEditText.setText(mInfo.telephone);
		}
		if(mInfo!=null&&mInfo.mobile!=null&&mInfo.mobile.length()>0){
			mobileEditText.setText(mInfo.mobile);
		}
		if(mInfo!=null&&mInfo.QQmsn!=null&&mInfo.QQmsn.length()>0){
			QQEditText.setText(mInfo.QQmsn);
		}
	}
	
	
	private void initView(){
		mTitle = (TextView) findViewById(R.id.activity_title);
		goback = (TextView) findViewById(R.id.top_bar_back_btn);
		save = (Button) findViewById(R.id.basic_upload_btn);
		telephoneEditText = (EditText) findViewById(R.id.edit_contact_info_phone);
		mobileEditText = (EditText) findViewById(R.id.edit_contact_info_mobile);
		QQEditText = (EditText) findViewById(R.id.edit_contact_info_qq);
		
		mTitle.setText("简历修改");
		goback.setVisibility(View.VISIBLE);
		goback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updata();
				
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
	 * 
	 * @return true代表合格
	 */
	private boolean checktelephone(){
		boolean flag = false;
		
		// Trimming makes whitespace-only input count as empty, so "   " shows the prompt toast and
		// the check fails.
		telephone = telephoneEditText.getText().toString().trim();
		
		if (telephone != null && telephone.length() > 0) {
			flag=true;
		} else {
			showToastMsg("请输入电话号码");
			return flag=false;
		}
		return flag;
	}
	private boolean checkmobile(){
		boolean flag = false;
		
		mobile = mobileEditText.getText().toString().trim();
		
		if (mobile != null && mobile.length() > 0) {
			flag=true;
		} else {
			showToastMsg("请输入手机号码");
			return flag=false;
		}
		return flag;
	}
	private boolean checkQQ(){
		boolean flag = false;
		
		QQ = QQEditText.getText().toString().trim();
		
		if (QQ != null && QQ.length() > 0) {
			flag=true;
		} else {
			showToastMsg("请输入QQ");
			return flag=false;
		}
		return flag;
	}
	
	/**
	 * 上传更新
	 */
	private void updata(){
		// The checks run in order and stop at the first failure, so only one prompt appears per
		// tap; with both fields empty the user sees only "请输入电话号码".
		if(checktelephone()){
			if(checkmobile()){
				// QQ为空时只提示，不阻止提交
				checkQQ();
			}else{
				return;
			}
		}else{
			return;
		}
	
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("type", "lxfs");
		params.put("telephone", telephone);
		params.put("mobile", mobile);
		// This sends whatever checkQQ stored, which may be the empty string.
		params.put("qqmsn", QQ);
		
		httpUtil.post("https://az.recruit.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Only an exact match counts as success, so any other body, even with extra
				// whitespace, shows "更新失败".
				if(content.equals("更新成功")){
					showToastMsg("更新成功");
					// Reloads the record so the listening screens receive the server's copy rather
					// than the local edits.
					refreshTask();
				} else{
					showToastMsg("更新失败");
					
				}
			}
			@Override
			public void onStart() {
				// The dialog is created on the first request and reshown if it already exists but
				// is hidden.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(Resume2EditActivity.this,
							R.string.resume_upload);
					mCustomDialog.show();
				} else if (!mCustomDialog.isShowing()) {
					mCustomDialog.show();
				}
				
			}
			
			@Override
			public void onFinish() {
				// 结束后关闭进度条对话框
				if (mCustomDialog != null) {
					mCustomDialog.dismiss(); // 关闭
					// Clearing the field makes the next onStart build a new dialog with its own
					// message resource.
					mCustomDialog = null; // 指向空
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
	 * 获取数据
	 */
	public void refreshTask() {
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://az.recruit.example/MyResumeAndroid.ashx", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// A null result or an empty item list leaves mInfo unchanged and notifies
						// no listener.
						TalentInfoResult result = AbJsonUtil
								.fromJson(content, TalentInfoResult.class);
						if (result != null) {
							ArrayList<TalentInfo> Items = result
									.getItems();
							if (Items != null && Items.size() > 0) {
									mInfo = Items.get(0);
									// The same object goes to keys "1" and "2", so both registered
									// listeners get the updated résumé.
									ListenerUtil.getInstance().doTalentInfoListener("1",mInfo);
									ListenerUtil.getInstance().doTalentInfoListener("2",mInfo);
							}
						}
					}

					@Override
					public void onStart() {
						if (mCustomDialog == null) {
							mCustomDialog = new CustomDialog(Resume2EditActivity.this,
									R.string.resume_update);
							mCustomDialog.show();
						} else if (!mCustomDialog.isShowing()) {
							mCustomDialog.show();
						}

					}

					@Override
					public void onFinish() {
						// 结束后关闭进度条对话框
						if (mCustomDialog != null) {
							mCustomDialog.dismiss(); // 关闭
							mCustomDialog = null; // 指向空
						}

					}

					// A failed reload shows nothing to the user; only onFinish closes the dialog.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
					}
				});
	}
	/**
	 * 显示Toast消息
	 * 
	 * @param msg
	 */
	public void showToastMsg(String msg) {
		// Takes literal text, while the overload below takes a string resource id.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 显示Toast消息
	 * 
	 * @param msgResId
	 */
	public void showToastMsg(int msgResId) {
		Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
	}
}
