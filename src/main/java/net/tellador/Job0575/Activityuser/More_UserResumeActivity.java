/*
 * Shows the signed-in user's resume in read-only form. onCreate binds every field view in
 * assignViews, then refreshTask fetches the resume with the stored account and password, keeps the
 * first returned item in mInfo and renders it with initView. The activity also registers itself
 * under key "1" with ListenerUtil's talent-info listeners and removes that key in onDestroy.
 * SetTalentInfo only replaces mInfo, and the views are redrawn in onResume. The top-right button
 * opens More_UserResumeEditActivity with the current mInfo.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;

import java.util.ArrayList;

import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.model.TalentInfoResult;

public class More_UserResumeActivity extends  Activity implements ListenerUtil.OnTalentInfoListener{

	private TextView sex;
	private TextView birthday;
	private TextView age;
	private TextView higher;
	private TextView education;
	private TextView zzmm;
	private TextView marriage;
	private TextView nation;
	private TextView address;
	private TextView Workyear;
	private TextView jobtype;
	private TextView jobname;
	private TextView jobpay;
	private TextView worktype;
	private TextView housing;
	private TextView education1;
	private TextView school;
	private TextView career;
	private TextView language;
	private TextView studyHistory;
	private TextView PastWork;
	private TextView contactname;
	private TextView telephone;
	private TextView mobile;
	private TextView QQmsn;
	private TextView email;
	private TextView homeaddress;
	private TextView aboutmyself;	
	private String  talentid;
	/**
	 * The resume being displayed. It is null until the first successful request or listener call,
	 * and either of those replaces it as a whole.
	 */
	private TalentInfo mInfo;
	private TextView activity_title;
	private Button goback;
	private Button RightBtn;
	private ImageView mloadImageView;
	private View mloadView;
	private LinearLayout ContactLayout;
	private AbHttpUtil httpUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.resume_all);
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);
		assignViews();
		httpUtil = AbHttpUtil.getInstance(this);
		refreshTask();
		Log.i("wlf", "CompanyActivity  onCreate");
		// Uses the fixed key "1", which is the same key removed in onDestroy.
		ListenerUtil.getInstance().AddOntalentInfoListener("1", this);
	}
	
	/**
	 * Copies mInfo into the views, skipping each null field so that its view keeps its current
	 * text, either the layout default or an earlier value. It returns at once while mInfo is null,
	 * which is the case on the first onResume before the request has answered.
	 */
	public void initView()
	{    
		if( mInfo == null)
		{
			return;
		}
		if(mInfo.sex != null)
		sex.setText(mInfo.sex);
		
		// The birth date is built from the year and an optional month; for example, byear "1990"
		// and bmonth "5" give "1990年5月". Without a year nothing is written, even if a month
		// exists.
		if(mInfo.byear != null)
		{
			if(mInfo.bmonth != null)
			birthday.setText(mInfo.byear+"年"+mInfo.bmonth+"月");
			else
			birthday.setText(mInfo.byear+"年");
		}
		
		if(mInfo.age != null)
		age.setText(mInfo.age);
		if(mInfo.higher != null)
		higher.setText(mInfo.higher);
		if(mInfo.education != null)
		education.setText(mInfo.education);
		if(mInfo.zzmm != null)
		zzmm.setText(mInfo.zzmm);
		if(mInfo.marriage != null)
		marriage.setText(mInfo.marriage);
		if(mInfo.nation != null)
		nation.setText(mInfo.nation);
		if(mInfo.homeaddress != null)
		address.setText(mInfo.homeaddress);
		if(mInfo.Workyear != null)
		Workyear.setText(mInfo.Workyear);
		if(mInfo.jobtype != null)
		jobtype.setText(mInfo.jobtype);
		if(mInfo.jobname != null)
		jobname.setText(mInfo.jobname);
		if(mInfo.jobpay != null)
		jobpay.setText(mInfo.jobpay);
		if(mInfo.worktype != null)
		worktype.setText(mInfo.worktype);
		if(mInfo.housing != null)
		housing.setText(mInfo.housing);
		// The same education value feeds both the education and education1 views.
		if(mInfo.education != null)
		education1.setText(mInfo.education);
		if(mInfo.school != null)
		school.setText(mInfo.school);
		if(mInfo.career != null)
		career.setText(mInfo.career);
		// A second language is appended after a comma; for example, "English" and "Japanese" give
		// "English,Japanese". A language2 value on its own is not shown.
		if(mInfo.language != null)
        {
        	if(mInfo.language2 != null)
        	language.setText(mInfo.language+","+mInfo.language2);
        	else
        	language.setText(mInfo.language);

        }
		if(mInfo.studyHistory != null)
		studyHistory.setText(mInfo.studyHistory);
		if(mInfo.PastWork != null)
		PastWork.setText(mInfo.PastWork);
		if(mInfo.contactname != null)
		contactname.setText(mInfo.contactname);
		if(mInfo.telephone != null)
		telephone.setText(mInfo.telephone);
		if(mInfo.mobile != null)
		mobile.setText(mInfo.mobile);
		if(mInfo.QQmsn != null)
		QQmsn.setText(mInfo.QQmsn);
		if(mInfo.email != null)
		email.setText(mInfo.email);
		if(mInfo.address != null)
		homeaddress.setText(mInfo.address);
		if(mInfo.aboutmyself != null)
		aboutmyself.setText(mInfo.aboutmyself);	
	}
	
	
	/**
	 * Must run after setContentView, since every lookup searches the inflated resume_all layout.
	 * It also wires and labels the top bar.
	 */
	private void assignViews()
	{
	    sex=(TextView)findViewById(R.id.sex);
		birthday=(TextView)findViewById(R.id.birthday);
		age=(TextView)findViewById(R.id.age);
		higher=(TextView)findViewById(R.id.higher);
		education=(TextView)findViewById(R.id.education);
		zzmm=(TextView)findViewById(R.id.zzmm);
		marriage=(TextView)findViewById(R.id.marriage);
		nation=(TextView)findViewById(R.id.nation);
		address=(TextView)findViewById(R.id.address);
		Workyear=(TextView)findViewById(R.id.Workyear);
		jobtype=(TextView)findViewById(R.id.jobtype);
		jobname=(TextView)findViewById(R.id.jobname);
		jobpay=(TextView)findViewById(R.id.jobpay);
		worktype=(TextView)findViewById(R.id.worktype);
		housing=(TextView)findViewById(R.id.housing);
		education1=(TextView)findViewById(R.id.education1);
		school=(TextView)findViewById(R.id.school);
		career=(TextView)findViewById(R.id.career);
		language=(TextView)findViewById(R.id.language);
		studyHistory=(TextView)findViewById(R.id.studyHistory);
		PastWork=(TextView)findViewById(R.id.PastWork);
		ContactLayout=(LinearLayout)findViewById(R.id.Contact_layout);
		contactname=(TextView)findViewById(R.id.contactname);
		telephone=(TextView)findViewById(R.id.telephone);			
		mobile=(TextView)findViewById(R.id.mobile);
		QQmsn=(TextView)findViewById(R.id.QQmsn);
		email=(TextView)findViewById(R.id.email);
		homeaddress=(TextView)findViewById(R.id.homeaddress);
		aboutmyself=(TextView)findViewById(R.id.aboutmyself);
		activity_title=(TextView)findViewById(R.id.activity_title);
		goback=(Button)findViewById(R.id.top_bar_back_btn);
		RightBtn=(Button)findViewById(R.id.top_bar_right_btn);	
		
		goback.setOnClickListener(new View.OnClickListener(){
				  
				@Override
				public void onClick(View v) {
				 finish();
				}
				   
			   });
		RightBtn.setOnClickListener(new View.OnClickListener(){
			  
			@Override
			public void onClick(View v) {
				Intent	intent = new Intent();
			    // Passes the mInfo held at click time, which is null if the resume has not loaded
			    // yet.
			    intent.putExtra("resume", mInfo);
				intent.setClass(More_UserResumeActivity.this, More_UserResumeEditActivity.class);
				startActivity(intent);
			}
			   
		   });
		RightBtn.setVisibility(View.VISIBLE);
		RightBtn.setText("完善简历");
		goback.setVisibility(View.VISIBLE);
		activity_title.setText("简历预览");
	}
	

	
	/**
	 * Fetches the resume. onStart shows the loading overlay with a rotating spinner and onFinish
	 * hides it; a failed request shows the user nothing.
	 */
	public  void refreshTask()
	{
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		String url ="https://api.recruit.example/MyResumeAndroid.ashx";
    	httpUtil.get(url,params,new AbStringHttpResponseListener(){
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
			}

			@Override
			public void onFinish() {
				loadFinish();			
			}
			@Override
			public void onStart() {
				mloadView.setVisibility(View.VISIBLE);
		        AbAnimationUtil.playRotateAnimation(mloadImageView, 300L, Animation.INFINITE, Animation.RESTART);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				TalentInfoResult result = AbJsonUtil.fromJson(content,TalentInfoResult.class);
				if(result == null) 
					return;
				ArrayList<TalentInfo> items = result.getItems();
				// Only the first item is used; an empty list leaves both mInfo and the views
				// unchanged.
				if(items!=null && items.size()>0)
				{
					mInfo = items.get(0);
					initView();
				}
			}
		});	
	}


	   
	   public void loadFinish()
	   {

		   mloadView.setVisibility(View.GONE);
		   this.loadStop(mloadImageView);		   
	   }
	   
	   
	   /**
	    * Stops the spinner 200 ms later through the view's own message queue; a null view is
	    * ignored.
	    */
	   public void loadStop(final View view) {
	        if (view == null) {
	            return;
	        }
	        view.postDelayed(new Runnable() {
	            public void run() {
	                view.clearAnimation();
	            }
	        }, 200);
	    }
	   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the key added in onCreate, so the listener registry no longer holds this
		// activity.
		ListenerUtil.getInstance().removeTalentInfoListener("1");
		Log.i("wlf", "CompanyActivity  onDestroy");

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("wlf", "CompanyActivity  onResume");
		// Redraws the views on every resume, so an mInfo set by SetTalentInfo while another screen
		// was in front appears here.
		initView();
	}

	@Override
	public void SetTalentInfo(TalentInfo Info) {
		mInfo = Info;
	}
}
