/*
 * Shows one talent profile fetched by the id passed in the launching Intent, and lets the user
 * request contact details, save the profile, or send a Mianshi request through server calls.
 * onCreate reads the extras, binds the views in assignViews, then refreshTask fetches the record;
 * on success the first returned item becomes mInfo and initView copies its non-null fields into
 * the views. The three action buttons all route through UpdateDetail, which picks an endpoint and
 * parameters by its Type argument and shares the activity's AbHttpUtil instance. ShowMianshiDetail
 * builds the dialog whose send button supplies the Mianshi object for Type 2, and a successful
 * Type 0 call reveals the contact block hidden at startup.
 */
package net.tellador.Job0575;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;

import java.util.ArrayList;

import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.Mianshi;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.model.TalentInfoResult;
import net.tellador.Job0575.ui.CustomDialog;

public class TalentInfoActivity extends AbActivity{
	/**
	 * Read from the "talentid" extra; sent as "talentid" or as "resumeid" depending on which
	 * request uses it.
	 */
	private String talentid;	
	/**
	 * Stays null until the first successful fetch; initView dereferences it without a check, so it
	 * must only run after onSuccess sets this.
	 */
	private TalentInfo mInfo = null;
	/**
	 * Progress dialog created or shown in UpdateDetail's onStart and set back to null in onFinish,
	 * so each later request builds a fresh one.
	 */
	private CustomDialog mCustomDialog;
	private ImageView mloadImageView;
	private View mloadView;
	private AbHttpUtil httpUtil = null;	
	/**
	 * Taken from the "showmianshi" extra, defaulting to false; decides whether the Mianshi button
	 * is visible.
	 */
	private boolean  showmianshi;
	
	/**
	 * Reused only while it is showing; the close button sets it to null so the next open builds a
	 * new dialog.
	 */
	private AlertDialog DetailDialog;
	private EditText titleTextView,timeTextView,contentTextView;
	
	private LinearLayout ContactLayout,detailBtSq,detailBtSc,detailBtMianshi;
	private TextView talentId,sex,birthday,age,higher,education,zzmm,marriage,nation,address,
	 Workyear, jobtype,jobname, jobpay, worktype,housing, education1, school, career, language,
	 studyHistory,PastWork,contactname,telephone,mobile,QQmsn,email,homeaddress,aboutmyself; 
	 private Button close,send;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent mintent = this.getIntent();
		if(mintent == null){
			TalentInfoActivity.this.finish();
		}else{
			talentid = mintent.getStringExtra("talentid");
			showmianshi = mintent.getBooleanExtra("showmianshi",false);
			if(talentid == null){
				TalentInfoActivity.this.finish();
			}
		}
		// The layout must be set before assignViews, since every findViewById there searches this
		// content view.
		setContentView(R.layout.talent_profile);
		mloadImageView = (ImageView) this.findViewById(R.id.loading);
		mloadView = this.findViewById(R.id.loadView);	
		assignViews();//分配所有的控件
		// refreshTask calls httpUtil.get, so the instance has to exist before that call.
		httpUtil = AbHttpUtil.getInstance(TalentInfoActivity.this);			
		refreshTask();
		Log.i("wlf", "CompanyActivity  onCreate");
	}
	private void assignViews() {
		talentId = (TextView)findViewById(R.id.talent_id);
		sex = (TextView)findViewById(R.id.sex);
		birthday = (TextView)findViewById(R.id.birthday);
		age = (TextView)findViewById(R.id.age);
		higher = (TextView)findViewById(R.id.higher);
		education = (TextView)findViewById(R.id.education);
		zzmm = (TextView)findViewById(R.id.zzmm);
		marriage = (TextView)findViewById(R.id.marriage);
		nation = (TextView)findViewById(R.id.nation);
		address = (TextView)findViewById(R.id.address);
		Workyear= (TextView)findViewById(R.id.Workyear);
		jobtype = (TextView)findViewById(R.id.jobtype);
		jobname = (TextView)findViewById(R.id.jobname);
		jobpay = (TextView)findViewById(R.id.jobpay);
		worktype = (TextView)findViewById(R.id.worktype);
		housing = (TextView)findViewById(R.id.housing);
		education1 = (TextView)findViewById(R.id.education1);
		school = (TextView)findViewById(R.id.school);
		career = (TextView)findViewById(R.id.career);
		language = (TextView)findViewById(R.id.language);
		studyHistory = (TextView)findViewById(R.id.studyHistory);
		PastWork = (TextView)findViewById(R.id.PastWork);		
		ContactLayout = (LinearLayout)findViewById(R.id.Contact_layout);
		contactname = (TextView)findViewById(R.id.contactname);
		telephone = (TextView)findViewById(R.id.telephone);
		mobile = (TextView)findViewById(R.id.mobile);
		QQmsn = (TextView)findViewById(R.id.QQmsn);
		email = (TextView)findViewById(R.id.email);
		homeaddress = (TextView)findViewById(R.id.homeaddress);	
		aboutmyself = (TextView)findViewById(R.id.aboutmyself);
		detailBtSq = (LinearLayout)findViewById(R.id.detail_bt_sq);
		// The contact block starts hidden; only a successful Type 0 reply in UpdateDetail makes it
		// visible.
		ContactLayout.setVisibility(View.GONE);
		detailBtSq.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Type 0 with no Mianshi object requests the contact details for this talent.
				UpdateDetail(0,null);
			}
		});	
		detailBtSc = (LinearLayout)findViewById(R.id.detail_bt_sc);
		detailBtSc.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				UpdateDetail(1,null);
			}
		});	
		detailBtMianshi = (LinearLayout)findViewById(R.id.detail_bt_mianshi);
		// Only the visibility changes here; the click listener below is attached either way.
		if(!showmianshi){
			detailBtMianshi.setVisibility(View.GONE);
		}
		detailBtMianshi.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				ShowMianshiDetail();
			}
		});	
	}
	
		
	public void initView() {
		// jobtype is handed to the ListenerUtil singleton before any view is filled.
		if(mInfo.jobtype!=null){
			ListenerUtil.getInstance().doTalent(mInfo.jobtype);
		}
		// Each field is guarded separately, so a null value leaves that view with its layout text.
		if(mInfo.id != null)
			talentId.setText("NO."+mInfo.id);
		if(mInfo.sex != null)
			sex.setText(mInfo.sex);
		// With byear "1990" and bmonth "5" this gives "1990年5月"; a month without a year shows
		// nothing.
		if(mInfo.byear != null){
			if(mInfo.bmonth != null){
				birthday.setText(mInfo.byear+"年"+mInfo.bmonth+"月");
			}else{
				birthday.setText(mInfo.byear+"年");
			}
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
		// The same education value fills both the education view and education1.
		if(mInfo.education != null)
			education1.setText(mInfo.education);
		if(mInfo.school != null)
			school.setText(mInfo.school);
		if(mInfo.career != null)
			career.setText(mInfo.career);
		// With language "English" and language2 "French" the view shows "English,French";
		// language2 alone is ignored.
		if(mInfo.language != null){
			if(mInfo.language2 != null){
				language.setText(mInfo.language+","+mInfo.language2);
			}else{
				language.setText(mInfo.language);
			}
		}
		// The study history text is filled only when MainActivity.type is 1; any other type gets
		// the members-only notice through setPermissionView with true.
		if(MainActivity.type==1){
			CommonUtil.setPermissionView(studyHistory, "", false);
			if(mInfo.studyHistory != null)
				studyHistory.setText(mInfo.studyHistory);
		}else{
			CommonUtil.setPermissionView(studyHistory, "仅注册企业会员可见", true);
		}
		
		// Unlike studyHistory, a null PastWork also takes the else branch even when type is 1, so
		// the notice is shown instead.
		if(mInfo.PastWork != null&&MainActivity.type==1){				
			PastWork.setText(mInfo.PastWork);	
			CommonUtil.setPermissionView(PastWork, "", false);
		}else{
			CommonUtil.setPermissionView(PastWork, "仅注册企业会员可见", true);		
		}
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
		if(mInfo.aboutmyself != null) {
			aboutmyself.setText(mInfo.aboutmyself);
		}
	}
	
	public void refreshTask() {	
		String httpUrl = "http://api.talent-portal.example/Talentinfo.ashx";	
		AbRequestParams params = new AbRequestParams();	
		params.put("talentid", talentid);
		httpUtil.get(httpUrl, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				// Shows the loading overlay and spins the image, 300 ms per turn, repeating until
				// loadStop clears it.
				mloadView.setVisibility(View.VISIBLE);
				AbAnimationUtil.playRotateAnimation(mloadImageView, 300, Animation.INFINITE,Animation.RESTART);   //开启动画
				}

			@Override
			public void onSuccess(int statusCode, String content) {
				// A null result or an empty item list leaves the views unchanged; only the first
				// item is used.
				TalentInfoResult mresult = AbJsonUtil.fromJson(content, TalentInfoResult.class);
				if(mresult!=null){
					ArrayList<TalentInfo> talents = mresult.getItems();
					if(talents!=null&&talents.size()>0){
						mInfo=talents.get(0);
						initView();
					}
				}
			};
			@Override
			public void onFinish() {
				// Hides the overlay and stops the spinner once the request ends.
				loadFinish();
				}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				}
		});
	}
	public void loadFinish(){
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	public void loadStop(final View view){
		  // The animation is cleared 200 ms later on the view's message queue; a null view does
		  // nothing.
		  if(view==null){return;}
	      view.postDelayed(new Runnable(){
	    	           public void run(){
	    	        	   view.clearAnimation();	    	   
	    	           }
	      }, 200);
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
	
	public void ShowMianshiDetail(){
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.sendmianshi, null);
		// Views and the dialog are looked up and built only when no dialog exists or the existing
		// one is hidden.
		if(DetailDialog == null || !DetailDialog.isShowing()){ //不存在或未显示则创建
			titleTextView = (EditText)textEntryView.findViewById(R.id.mianshi_title2);
			contentTextView = (EditText)textEntryView.findViewById(R.id.mianshi_content2);		
			timeTextView = (EditText)textEntryView.findViewById(R.id.mianshi_time2); 
			close = (Button)textEntryView.findViewById(R.id.close); 
			send = (Button)textEntryView.findViewById(R.id.company_info); 
			DetailDialog = new AlertDialog.Builder(this).create();
		}	
		// Listeners are attached on every call; close dismisses the dialog and drops the
		// reference.
		close.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {	
				if (DetailDialog.isShowing()) {
					DetailDialog.dismiss();	
					DetailDialog = null;	
				}
			}
		});	
		send.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {	
				Mianshi mianshi = new Mianshi();
				mianshi.title = titleTextView.getText().toString().trim();
                mianshi.content =contentTextView.getText().toString().trim();		
                mianshi.yuyuetime =timeTextView.getText().toString().trim(); 
                // All three trimmed fields must be non-empty; otherwise a toast is shown and no
                // request is sent.
                if(mianshi.title.length()<=0||mianshi.content.length()<=0||mianshi.yuyuetime.length()<=0){
                	showToastMsg("请检查标题,预约时间或内容是否添加");
                }else{
                	UpdateDetail(2,mianshi);
                }
			}
		});	
		
		DetailDialog.setCanceledOnTouchOutside(false); 
		if (!DetailDialog.isShowing()) {
			DetailDialog.show();
			// The content view is set after show(), and clearing these flags lets the EditTexts
			// take focus and bring up the soft keyboard inside the AlertDialog.
			DetailDialog.getWindow().setContentView(textEntryView);
			DetailDialog.getWindow().setSoftInputMode(
	        		WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			DetailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}

	
	//Type 0 查看联系方式，1收藏简历，2发送面试通知
	public void UpdateDetail(int Type,Mianshi mianshi){	
		// Every request carries the stored account and password; a Type other than 0, 1 or 2 sends
		// only those to this default endpoint.
		String httpUrl = "https://api.talent-portal.example/SendInterview.ashx";	
		AbRequestParams params = new AbRequestParams();	
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		if(Type==2){
			httpUrl = "https://api.talent-portal.example/SendInterview.ashx";	
			params.put("type","add");	
			params.put("title",mianshi.title);
			params.put("time",mianshi.yuyuetime);
			params.put("content",mianshi.content);	
			params.put("talentid",talentid);
		}else if(Type==0){
			httpUrl = "https://api.talent-portal.example/Seecontactway.ashx";	
			// The contact-details endpoint takes the id under "resumeid" rather than "talentid".
			params.put("resumeid",talentid);	
		}else if(Type==1){
			httpUrl = "https://api.talent-portal.example/ResumeFavorite.ashx";
			params.put("type","add");	
			params.put("talentid",talentid);
		}
		
		httpUtil.get(httpUrl, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
			    // Creates the progress dialog if none exists, shows it if hidden, and leaves it
			    // alone if already showing.
			    if(mCustomDialog == null){   
					mCustomDialog = new CustomDialog(TalentInfoActivity.this,R.string.resume_type_waite);   
					mCustomDialog.show();
				}else if(mCustomDialog.isShowing()){
					
				}else{
					mCustomDialog.show();
				}
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// An exact "success" shows a fixed message, any other non-empty reply is shown as
				// the server sent it, and an empty or null reply shows the retry message.
				if(content != null&&content.length()>0){
					if(content.equals("success")){
						showToastMsg("操作成功，请下拉查看联系方式");
					}else{
						showToastMsg(content);
					}
				}else{
					showToastMsg("操作失败，请重试");
				}
			   // The contact block opens only for Type 0, and only when the reply is exactly
			   // "success" or contains the confirmation text.
			   if(Type==0&&content != null&&(content.equals("success")||content.contains("显示成功"))){
				   ContactLayout.setVisibility(View.VISIBLE);
				}
				// Any successful reply closes the Mianshi dialog if it is open, but keeps the
				// reference, so the next ShowMianshiDetail call builds a new one because the
				// dialog is no longer showing.
				if(DetailDialog != null&&DetailDialog.isShowing()){
					DetailDialog.dismiss();
				}
			};
			@Override
			public void onFinish() {
				// Dismissing and nulling here means onStart of the next request always creates a
				// new progress dialog.
				if(mCustomDialog!=null){
					
					mCustomDialog.dismiss();
					mCustomDialog =null;
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				// Failures show only a generic long toast; the server's content and status code
				// are not displayed.
				Toast.makeText(TalentInfoActivity.this, "error", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 功能描述:显示Toast消息(短)
	 * @param msg
	 * @return void
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 功能描述:显示Toast消息(短)
	 * @param id
	 * @return void
	 */
	public void showToastMsg(int id) {
		// The int overload passes id as a string resource id to Toast.makeText.
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}
}
