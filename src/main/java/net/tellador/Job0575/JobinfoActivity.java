/*
 * Shows one job posting's details, fetched by its id, and lets the user apply for it, save it,
 * search similar jobs or share it. onCreate reads the "jobid" extra, binds views and button
 * handlers in assignViews, then calls refreshTask to request the detail. When the reply parses,
 * refreshTask stores it in mInfo and initView fills the text views, while onStart and onFinish
 * show and hide a spinning load view. applyJob and applyFavorite check the saved login state
 * before sending credentials with the job id, and both share one progress dialog.
 */
package net.tellador.Job0575;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;

import java.util.List;

import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.PreferencesWrapper;
import net.tellador.Job0575.model.BaseCompany;
import net.tellador.Job0575.model.JobDetail;
import net.tellador.Job0575.model.JobDetailResult;
import net.tellador.Job0575.model.SearchItem;
import net.tellador.Job0575.ui.CustomDialog;

public class JobinfoActivity extends AbActivity{

	/**
	 * Job id from the launching intent; the detail request, apply, favorite and share text all use
	 * it, so it must be set before refreshTask runs.
	 */
	private String jobid;
	/**
	 * Progress dialog shared by the apply and favorite requests; onFinish dismisses it and sets it
	 * back to null so the next request builds a new one.
	 */
	private CustomDialog mCustomDialog;
	private AbHttpUtil httpUtil;
	/**
	 * Preferences wrapper; its "onLine" and "usertype" values gate applyJob and applyFavorite.
	 */
	private PreferencesWrapper mWrapper;
	private RelativeLayout profileCompanyMapLayout;
	private TextView profileCompanyTitle;
	private TextView Address;
	private ImageView profileCompanyPosition;

	private LinearLayout detailBtSq;
	private LinearLayout detailBtSc;
	private LinearLayout detailBtXs;
	private LinearLayout detailBtFx;

	private LinearLayout botton;

	/**	加载动画图片 */
	private ImageView mloadImageView;
	/**	加载视图 */
	private View mloadView;
	//UI
	private TextView jobname;
	private TextView jobnum;
	private TextView  companyname;
	private TextView addtime;
	private TextView enddate;
	private TextView jobtype;
	private TextView industryname;
	private TextView Sex;
	private TextView worktype;
	private TextView Workyear;
	private TextView education;
	private TextView jobhouse;
	private TextView jobpay;
	private TextView jobcity;
	private LinearLayout examNoticeLayout;
	private TextView  content;
	private TextView Contactname;
	private TextView ContactTel;
	private TextView ContactMob;
	private TextView ContactFax;
	private TextView Email;
	private TextView Website;

	private List<BaseCompany> mList = null;
	/**
	 * Parsed job detail; null until the detail request returns items, and both initView and the
	 * similar-jobs button read it.
	 */
	private JobDetail mInfo ;
	/**
	 * Job category labels; position i pairs with jobVaue[i], so both arrays must keep the same
	 * length (31 entries) and the same order when edited.
	 */
	public  String[] jobtypes={"保险|金融|证券类",
			"化工|制药类",
			"园林|园艺类",
			"业务|销售类",
			"策划|营销|公关类",
			"店员|收银员|营业员类",
			"经理|厂长|店长类",
			"行政|人事|培训类",
			"财务|审计|统计类",
			"文职|秘书|助理类",
			"外贸|单证员|报关员类",
			"物流|仓储|采购类",
			"质检|品质管理类",
			"通讯|电（气）器类",
			"仪表|机械类",
			"技工|普工|轻工类",
			"厨师|保安|驾驶类",
			"服装|纺织|皮革类",
			"教育|医学|法律类",
			"酒店|旅游|后勤类",
			"翻译类",
			"美工|计算机|IT类",
			"房产|建筑类",
			"客服|客户管理类",
			"设计类",
			"电焊工","美容美体|理发|桑拿按摩","畜牧类","勤杂工|家政","兼职|假期工","其他类"};
	/**
	 * Category codes matched by index to jobtypes; they are not sequential, e.g. index 20 holds
	 * "30" and index 29 holds "1000".
	 */
	public  String[] jobVaue={"3","4","5","6","7","8","9","10","11",
			"12","14","15","16","17","18","19","20","21","22","23","30","31","33",
			"34","35","38","39","40","41","1000","32"};

	/**
	 * Linear search by exact string match that returns the code at the matching index, e.g. "翻译类"
	 * sits at index 20 and gives "30"; a label not in jobtypes, or a null value (equals on null is
	 * false), gives "-1".
	 */
	private String getworktypeid(String value){
		String code= "-1";
		for(int i=0;i<jobtypes.length;i++){
			if(jobtypes[i].equals(value))
			{
				code=jobVaue[i];
				break;
			}
		}
		return code;
	}

	/**
	 * Must run after setContentView, since every findViewById here looks in the inflated
	 * job_detail layout; a missing id returns null and the setOnClickListener calls below would
	 * then throw.
	 */
	private void assignViews(){
		jobname = (TextView) findViewById(R.id.jobname);
		jobnum= (TextView) findViewById(R.id.jobnum);
		companyname= (TextView) findViewById(R.id.companyname);
		addtime= (TextView) findViewById(R.id.addtime);
		enddate= (TextView) findViewById(R.id.enddate);
		jobtype= (TextView) findViewById(R.id.jobtype);

		industryname= (TextView) findViewById(R.id.industryname);
		Sex= (TextView) findViewById(R.id.Sex);
		worktype= (TextView) findViewById(R.id.worktype);

		Workyear= (TextView) findViewById(R.id.Workyear);
		education= (TextView) findViewById(R.id.education);
		jobhouse = (TextView) findViewById(R.id.jobhouse);

		jobpay= (TextView) findViewById(R.id.jobpay);
		jobcity= (TextView) findViewById(R.id.jobcity);
		examNoticeLayout = (LinearLayout) findViewById(R.id.examNotice_layout);
		content= (TextView) findViewById(R.id.content);

		Contactname= (TextView) findViewById(R.id.Contactname);
		ContactTel= (TextView) findViewById(R.id.ContactTel);
		ContactMob= (TextView) findViewById(R.id.ContactMob);

		ContactFax= (TextView) findViewById(R.id.ContactFax);
		Email= (TextView) findViewById(R.id.Email);
		Website= (TextView) findViewById(R.id.Website);

		profileCompanyMapLayout = (RelativeLayout) findViewById(R.id.profile_company_map_layout);
		profileCompanyTitle = (TextView) findViewById(R.id.profile_company_title);
		Address = (TextView) findViewById(R.id.Address);
		profileCompanyPosition = (ImageView) findViewById(R.id.profile_company_position);
		botton=(LinearLayout) findViewById(R.id.botton);

		detailBtSq =(LinearLayout) findViewById(R.id.detail_bt_sq);
		detailBtSq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				applyJob();
			}
		});

		detailBtSc =(LinearLayout) findViewById(R.id.detail_bt_sc);
		detailBtSc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				applyFavorite();
			}
		});

		detailBtXs =(LinearLayout) findViewById(R.id.detail_bt_xs);
		detailBtXs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mInfo == null){ // 职位详情未取到
					return;
				}
				// Runs ListenerUtil's finish hook before opening the search screen, and this
				// activity then finishes itself, so back does not return here.
				ListenerUtil.getInstance().doFinishSelf();
				Intent intent=new Intent();
				SearchItem searchitem=new SearchItem();
				// The job's category label is mapped back to its code; an unknown label sends "-1"
				// as the worktype.
				searchitem.setWorktype(getworktypeid(mInfo.jobtype));
				intent.setClass(JobinfoActivity.this, JobSearchActivity.class);
				intent.putExtra("searchitem", searchitem);
				startActivity(intent);
				finish();
			}
		});

		detailBtFx =(LinearLayout) findViewById(R.id.detail_bt_fx);
		detailBtFx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Plain-text share intent whose body embeds jobid in a detail page address; the
				// chooser is titled with this activity's title.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
				intent
						.putExtra(Intent.EXTRA_TEXT,"发现一个不错的职位，推荐给你，http://www.hiring.example/jobinfo-"+jobid+".aspx");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, getTitle()));
			}
		});
	}

	//实现初始化方法super.onCreate 
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			// A missing "jobid" extra leads to finish(), but setup below still runs in this call.
			jobid = intent.getStringExtra("jobid");
			if (jobid == null) {
				finish();
			}
		}
		//设置布局内容 
		setContentView(R.layout.job_detail); 
		//加载动画图片 
		mloadImageView=(ImageView)findViewById(R.id.loading);
		mloadView=findViewById(R.id.loadView);

		//偏好
		mWrapper = new PreferencesWrapper(this);
		assignViews();
		//初始化AbHttpUtil
		httpUtil = AbHttpUtil.getInstance(this);
		// refreshTask needs httpUtil and the views bound above, so it runs last.
		refreshTask();
		Log.i("wlf", "CompanyActivity  onCreate");
	}

	public void initView(){
		// Hands the company id, as a string, to ListenerUtil's docompany before any field is
		// shown; comid is read with no null check on mInfo, so initView is only safe to call once
		// mInfo is set.
		ListenerUtil.getInstance().docompany(""+mInfo.comid);

		// Each text field is set only when non-null, so a missing value leaves the layout's
		// default text in place.
		if( mInfo.content!=null){
			content.setText(mInfo.content);
		}
		if(mInfo.jobname!=null){
			jobname.setText(mInfo.jobname);
		}
		if(mInfo.jobnum!=null){
			jobnum.setText("("+mInfo.jobnum+")");
		}
		if( mInfo.companyname!=null){
			companyname.setText(mInfo.companyname);
		}
		if(mInfo.addtime!=null){
			addtime.setText(CommonUtil.formateTime(mInfo.addtime));
		}
		if(mInfo.enddate!=null){
			enddate.setText(CommonUtil.formateTime(mInfo.enddate));
		}
		if(mInfo.jobtype!=null){
			jobtype.setText(mInfo.jobtype);
		}
		if(mInfo.industryname!=null){
			industryname.setText(mInfo.industryname);
		}
		if(mInfo.Sex!=null){
			Sex.setText(mInfo.Sex);
		}
		if(mInfo.worktype!=null){
			worktype.setText(mInfo.worktype);
		}
		// Workyear is concatenated to a string without a check, so its value is shown as it is.
		Workyear.setText(""+mInfo.Workyear);
		if(mInfo.education!=null){
			education.setText(mInfo.education);
		}
		if(mInfo.jobhouse!=null){
			jobhouse.setText(mInfo.jobhouse);
		}
		if(mInfo.jobpay!=null){
			jobpay.setText(mInfo.jobpay);
		}
		if(mInfo.jobcity!=null){
			jobcity.setText(mInfo.jobcity);
		}
		if(mInfo.content!=null){
			content.setText(mInfo.content);
		}


		if(mInfo.Address!=null){
			Address.setText(mInfo.Address);
		}
		if(mInfo.Contactname!=null){
			Contactname.setText(mInfo.Contactname);
		}
		if(mInfo.Email!=null){
			Email.setText(mInfo.Email);
		}
		if(mInfo.ContactFax!=null){
			ContactFax.setText(mInfo.ContactFax);
		}
		if(mInfo.ContactMob!=null){
			ContactMob.setText(mInfo.ContactMob);
		}
		if(mInfo.ContactTel!=null){
			ContactTel.setText(mInfo.ContactTel);
		}
		if(mInfo.Website!=null){
			Website.setText(mInfo.Website);
		}
	}

	/**
	 * 刷新请求
	 */
	public void refreshTask(){
		// Sends jobid as a query parameter; the listener runs onStart, then onSuccess or
		// onFailure, then onFinish.
		AbRequestParams params = new AbRequestParams();
		params.put("jobid", jobid);
		httpUtil.get("http://api.hiring.example/JobDetail.ashx", params, new AbStringHttpResponseListener() {

			public void onSuccess(int statusCode, String content) {
				// The JSON body is parsed into JobDetailResult, and the view is updated only when
				// both the result and its items are non-null; otherwise mInfo keeps its earlier
				// value.
				JobDetailResult res=AbJsonUtil.fromJson(content, JobDetailResult.class);
				if(res != null){
					JobDetail job=res.getItems();
					if(job != null){
						mInfo =job;
						initView();
					}
				}

			}

			public void onStart() {
				mloadView.setVisibility(View.VISIBLE);
				// The spinner rotates every 300 ms and repeats indefinitely until loadFinish
				// clears the animation.
				AbAnimationUtil.playRotateAnimation(mloadImageView, 300, Animation.INFINITE, Animation.RESTART);
			}

			public void onFinish() {
				loadFinish();
			}

			public void onFailure(int statusCode, String content, Throwable error) {

			}
		});
	}

	public void applyJob(){
		AbRequestParams params = new AbRequestParams();
		// Requires the "onLine" flag plus non-empty Constants.account and Constants.password;
		// otherwise the user is told to log in and nothing is sent.
		if(this.mWrapper.getBooleanValue("onLine", false)
				&& Constants.account.length()>0 && Constants.password.length()>0){
			// A usertype of 1 is turned away with a toast asking for a personal account.
			if(this.mWrapper.getIntValue("usertype", 0) == 1){
				showToastMsg("请使用个人账户登录");
				return;
			}
			params.put("username", Constants.account);
			params.put("password", Constants.password);
			// Type "add" with the job id and credentials; on success the server's reply body is
			// shown as a toast.
			params.put("type", "add");
			params.put("jobid", jobid);
			httpUtil.get("https://api.hiring.example/Myrecord.ashx", params, new AbStringHttpResponseListener() {

				public void onSuccess(int statusCode, String content) {
					showToastMsg(content);
				}

				public void onStart() {
					// Reuses a dialog that is still present and shows it only if hidden, so a
					// second request started before the first finishes does not open another
					// dialog.
					if(mCustomDialog==null){
						mCustomDialog = new CustomDialog(JobinfoActivity.this,R.string.verifying_please_wait);
						mCustomDialog.show();
					}else{
						if(!mCustomDialog.isShowing())
							mCustomDialog.show();
					}
				}

				public void onFinish() {
					if(mCustomDialog!=null){
						mCustomDialog.dismiss();
						mCustomDialog=null;
					}
				}

				public void onFailure(int statusCode, String content, Throwable error) {
					Toast.makeText(JobinfoActivity.this, "简历发送失败", Toast.LENGTH_LONG).show();
				}
			});
		}
		else{
			showToastMsg("请登录");
		}
	}

	public void applyFavorite(){
		AbRequestParams params = new AbRequestParams();
		// Same login and usertype checks as applyJob; only the endpoint differs.
		if(this.mWrapper.getBooleanValue("onLine", false)
				&& Constants.account.length()>0 && Constants.password.length()>0){
			if(this.mWrapper.getIntValue("usertype", 0) == 1){
				showToastMsg("请使用个人账户登录");
				return;
			}
			params.put("username", Constants.account);
			params.put("password", Constants.password);
			params.put("type", "add");
			params.put("jobid", jobid);
			httpUtil.get("https://api.hiring.example/Favorites.ashx", params, new AbStringHttpResponseListener() {

				public void onSuccess(int statusCode, String content) {
					showToastMsg(content);
				}

				public void onStart() {
					if(mCustomDialog==null){
						mCustomDialog = new CustomDialog(JobinfoActivity.this,R.string.verifying_please_wait);
						mCustomDialog.show();
					}else{
						if(!mCustomDialog.isShowing())
							mCustomDialog.show();
					}
				}

				public void onFinish() {
					if(mCustomDialog!=null){
						mCustomDialog.dismiss();
						mCustomDialog=null;
					}
				}

				public void onFailure(int statusCode, String content, Throwable error) {
					Toast.makeText(JobinfoActivity.this, "简历发送失败", Toast.LENGTH_LONG).show();
				}
			});
		}
		else{
			showToastMsg("请登录");
		}
	}

	/**
	 * Hides the load view at once, while loadStop clears the rotation a little later.
	 */
	public void loadFinish(){
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}

	public void loadStop(final View view){
		if(view==null) return;
		// Clears the animation 200 ms later on the view's message queue; a null view is ignored.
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
		Log.i("wlf", "CompanyActivity  onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("wlf", "CompanyActivity  onResume");

	}

	/**
	 * 显示Toast消息
	 * @param msg
	 */
	public void showToastMsg(String msg) {
		// Shows the given text as a short toast.
		Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast消息
	 * @param msgid
	 */
	public void showToastMsg(int msgid) {
		// Treats the argument as a string resource id and shows that text as a short toast.
		Toast.makeText(this, msgid, Toast.LENGTH_SHORT).show();
	}

}
