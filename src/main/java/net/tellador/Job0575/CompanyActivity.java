/*
 * Shows one company's profile inside the detail screen. onCreate reads the company id from the
 * "comid" intent extra, binds the text views and starts refreshTask, which sends that id in an
 * HTTP GET and parses the JSON reply into a CompanyInfo. On a non-null result, mInfo is stored and
 * initView copies its fields into the views. The description is shown only to viewers allowed by
 * MainActivity's static type and company_id; everyone else gets a permission notice. A loading
 * overlay with a spinning image covers the page from onStart until onFinish.
 */
package net.tellador.Job0575;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;

import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.model.CompanyInfo;
import net.tellador.Job0575.model.CompanyInfoResult;

public class CompanyActivity extends AbActivity {
	public Button title_back_btn;
	public TextView title;
	public String companycity;
	private AbHttpUtil httpUtil;
	public TextView content;
	public TextView companyname;
	public TextView EntProperty;
	public TextView commembernum;
	public TextView companyAddress;
	public TextView contactname;
	public TextView email;
	public TextView companyfax;
	public TextView contactmobile;
	public TextView companytelephone;
	public TextView Website;
	private View mloadView;
	private ImageView mloadImageView;
	private String comid;
	/**
	 * Set only by a successful response, and initView reads it without a null check, so initView
	 * must run only after this is assigned.
	 */
	private CompanyInfo mInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		if (intent == null){ 
			this.finish();
		} else {
			comid = intent.getStringExtra("comid");
			if (comid == null || comid.isEmpty()) {
				Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				this.finish();
			}
		}
		
		setContentView(R.layout.company_profile);

		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);
		
		//全部现实赋值
		content = (TextView) findViewById(R.id.content);
		companyname = (TextView) findViewById(R.id.companyname);
		EntProperty = (TextView) findViewById(R.id.EntProperty);
		commembernum = (TextView) findViewById(R.id.commembernum);
		companyAddress = (TextView) findViewById(R.id.companyAddress);
		contactname = (TextView) findViewById(R.id.contactname);
		email = (TextView) findViewById(R.id.email);
		companyfax = (TextView) findViewById(R.id.companyfax);
		contactmobile = (TextView) findViewById(R.id.contactmobile);
		companytelephone = (TextView) findViewById(R.id.companytelephone);
		Website = (TextView) findViewById(R.id.Website);
		//全部现实赋值

		httpUtil = AbHttpUtil.getInstance(this);
		
		// Started after every view is bound, because the response callbacks write into those
		// views.
		refreshTask();
		Log.i("devlog", "CompanyActivity  onCreate");
	}
	
	public void initView(){
		// Type 0, or type 1 with a matching company id, may see the description; for example,
		// mInfo.id 42 becomes "42" and is compared as a string with MainActivity.company_id.
		if ((MainActivity.type == 1 && String.valueOf(mInfo.id).equals(MainActivity.company_id)) || MainActivity.type == 0) { //个人或者本公司可见
			if (mInfo.content != null ) 
				content.setText(mInfo.content);
			// Both branches go through CommonUtil.setPermissionView: an empty message with false
			// when the text may be shown, the notice with true otherwise.
			CommonUtil.setPermissionView(content, "", false);
		} else {
			CommonUtil.setPermissionView(content, "仅注册个人会员可见", true);
		}
		
		// Each field is written only when non-null, so a missing value leaves whatever text the
		// layout already holds.
		if (mInfo.companyname != null ) 
			companyname.setText(mInfo.companyname);
		
		if (mInfo.EntProperty != null ) 
			EntProperty.setText(mInfo.EntProperty);
		
		if (mInfo.commembernum != null ) 
			commembernum.setText(mInfo.commembernum);
		
		if (mInfo.companyAddress != null ) 
			companyAddress.setText(mInfo.companyAddress);
		
		if (mInfo.contactname != null ) 
			contactname.setText(mInfo.contactname);
		
		if (mInfo.email != null ) 
			email.setText(mInfo.email);
		if (mInfo.companyfax != null ) 
			companyfax.setText(mInfo.companyfax);
	
		if (mInfo.contactmobile != null ) 
			contactmobile.setText(mInfo.contactmobile);
		
		if (mInfo.companytelephone != null ) 
			companytelephone.setText(mInfo.companytelephone);
		
		if (mInfo.Website != null ) 
			Website.setText(mInfo.Website);
	}
	
	/**
	 * 获取数据
	 */
	public void refreshTask() {
		AbRequestParams params = new AbRequestParams();
		// The id is the only request parameter.
		params.put("comid", comid);
		httpUtil.get("http://api.example/CompanyInfo2.ashx", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						mloadView.setVisibility(View.VISIBLE);
						// The spin is started with Animation.INFINITE and RESTART, so it keeps
						// going until loadStop clears it.
						AbAnimationUtil.playRotateAnimation(mloadImageView,
								300, Animation.INFINITE, Animation.RESTART);
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						// A reply that parses to null, or that has no items, leaves mInfo and
						// every view unchanged.
						CompanyInfoResult result = AbJsonUtil.fromJson(content,
								CompanyInfoResult.class);
						if (result != null) {
							CompanyInfo items = result.getItems();
							if (items != null ) {
								mInfo = items;
								initView();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
					}
					
					@Override
					public void onFinish() {
						// The overlay is hidden here rather than in onSuccess, so it is also taken
						// down when the request fails or the reply yields no data.
						loadFinish();
					}
				});
				

	}
	
	/**
	 * 停止载入动作
	 */
	public void loadFinish() {
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	
	/**
	 * 停止动画
	 */
	public void loadStop(final View view) {
		// A null view is ignored, and nothing is posted.
		if(view==null){
			return;
		}
		// The overlay is already gone by now; the rotation is only cleared 200 ms later.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.clearAnimation();
			}
		}, 200);
	}
	
	@Override  
	protected void onDestroy() {
		super.onDestroy();
		Log.i("devlog", "CompanyActivity  onDestroy");  
	} 
	
	 @Override  
	protected void onResume() { 
		super.onResume();
	    Log.i("devlog", "CompanyActivity  onResume");  
	}
}
