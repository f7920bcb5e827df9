/*
 * Wires the settings screen rows to their actions: privacy and about pages in WebViewActivity,
 * account deletion, sharing, logout and an update check through VersionUpdate. Deletion asks for
 * confirmation, then sends the stored account and password in an HTTP GET. On success it runs the
 * same local reset as logout: it clears the static credentials in Constants, turns off the
 * "autologin" and "onLine" preferences, resets MainActivity's static fields, notifies login
 * listeners "1" and "2", and finishes. showMyDialog offers to open an update URL in whatever app
 * handles it.
 */
package net.tellador.Job0575;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.PreferencesWrapper;
import net.tellador.Job0575.Util.VersionUpdate;
import net.tellador.Job0575.ui.CustomDialog;

public class SettingActivity extends FragmentActivity {
	private RelativeLayout update,share_us,exit,about_us,deleteAccount,protocal;
	private TextView mTextView; 
	private PreferencesWrapper mWrapper;
	/**
	 * Holds only the most recent update dialog; showMyDialog dismisses any showing one before
	 * replacing it.
	 */
	private AlertDialog mupdateDialog;
	private AlertDialog mDetailDialog;
	private AbHttpUtil httpUtil;
	private CustomDialog mCustomDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.setting);
		// Created before initView because the logout and deletion handlers commit preferences
		// through mWrapper.
		mWrapper=new PreferencesWrapper(SettingActivity.this);
		httpUtil=AbHttpUtil.getInstance(SettingActivity.this);
		initView();
	}
	
	/**
	 * url is final so the positive-button listener can capture it; that button opens it with
	 * ACTION_VIEW.
	 */
	public void showMyDialog(final String url){
		if(mupdateDialog !=null && mupdateDialog.isShowing()){
			mupdateDialog.dismiss();
		}
		mupdateDialog=null;
		mupdateDialog = new AlertDialog.Builder(SettingActivity.this)
		.setMessage("检查到更新，前去下载")			
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
					Uri uri=Uri.parse(url);
					Intent it=new Intent(Intent.ACTION_VIEW,uri);
					startActivity(it);
					// Both buttons dismiss through the field, which at that point holds the dialog
					// just built.
					mupdateDialog.dismiss();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) { 
				mupdateDialog.dismiss();
			}
		}).create();
		mupdateDialog.show();
	}
	public void showDetailDialog(){
		// Despite its name, this starts WebViewActivity and passes the about page under the "url"
		// extra instead of showing a dialog.
		Intent intent=new Intent(SettingActivity.this,WebViewActivity.class);
		intent.putExtra("url", "http://www.talentsite.example/aboutus.htm");
		startActivity(intent);
	}

	private void  initView() {
		mTextView=(TextView)findViewById(R.id.activity_title);
		mTextView.setText("设置");
		share_us=(RelativeLayout)findViewById(R.id.share_us);
		exit=(RelativeLayout)findViewById(R.id.exit);
		deleteAccount=(RelativeLayout)findViewById(R.id.delete_account);
		about_us=(RelativeLayout)findViewById(R.id.about_us);
		update=(RelativeLayout)findViewById(R.id.update);
		protocal=(RelativeLayout)findViewById(R.id.protocal_see);
		protocal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				WebViewActivity.startSelf(SettingActivity.this, "https://www.talentsite.example/yszc.html");
			}
		});
		deleteAccount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Only the positive button sends the deletion request; the negative one just
				// closes the dialog.
				new AlertDialog.Builder(SettingActivity.this).setMessage("注销后,账号将无法登录").setPositiveButton("确定",
			    new android.content.DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AbHttpUtil mAbHttpUtil=AbHttpUtil.getInstance(SettingActivity.this);
						AbRequestParams params=new AbRequestParams();
						// The current static credentials go out as request parameters of a GET
						// request.
						params.put("username",Constants.account);
						params.put("password",Constants.password);
						mAbHttpUtil.get("https://az.talentsite.example/UnRegister.ashx",params,new AbStringHttpResponseListener(){
							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								// On success the response body is ignored, and the same reset as
								// the exit row follows.
								Toast.makeText(SettingActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
								Constants.account="";
								Constants.password="";
								mWrapper.setBooleanValueAndCommit("autologin", false);
								MainActivity.imagePath="";
								MainActivity.type=-1;
								MainActivity.company_id="";
								mWrapper.setBooleanValueAndCommit("onLine", false);
								// Both listener keys are notified with -1, the same value just
								// written to MainActivity.type.
								ListenerUtil.getInstance().DoUserLoginListener(-1,"1");
								ListenerUtil.getInstance().DoUserLoginListener(-1,"2");
								finish();
							}

							@Override
							public void onFailure(int statusCode, String content,Throwable error) {
								// On failure the server's content text is shown, and no local
								// state is cleared, so the user stays logged in.
								Toast.makeText(SettingActivity.this, content, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
							}
						});
						}
				      }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						    }
				           }).create().show();
			}
		});
		// Visibility is decided once here from Constants.account, so the row appears only when an
		// account is stored at the time the screen opens.
		if(TextUtils.isEmpty(Constants.account)){
			deleteAccount.setVisibility(View.GONE);
		}else{
			deleteAccount.setVisibility(View.VISIBLE);
		}
		share_us.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "发现一个不错的人才市场，推荐给你，http://www.talentsite.example/");
				// Chooser titled with this activity's title; the share text is fixed.
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(sendIntent,getTitle()));
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Logout is purely local: no server call, just the same state reset as a
				// successful deletion.
				Constants.account="";
				Constants.password="";
				mWrapper.setBooleanValueAndCommit("autologin", false);
				MainActivity.imagePath="";
				MainActivity.type=-1;
				MainActivity.company_id="";
				mWrapper.setBooleanValueAndCommit("onLine", false);
				ListenerUtil.getInstance().DoUserLoginListener(-1,"1");
				ListenerUtil.getInstance().DoUserLoginListener(-1,"2");
				finish();
			}
		});
		about_us.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDetailDialog();
			}
		});
		update.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LoadInfo();
			}
		});
	}
	
	public void LoadInfo(){		
		VersionUpdate mVersionUpdate=new VersionUpdate(SettingActivity.this);
		// The update check is delegated to VersionUpdate; the flag's effect is defined there.
		mVersionUpdate.update(true);
	}
	
	public void showToastMsg(String msg) {
		Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Overload taking a string resource id instead of literal text.
	 */
	public void showToastMsg(int msg) {
		Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
}
