/*
 * Lets a company account publish a new job posting, or edit an existing one, through a single
 * form. onCreate binds the views and spinner helpers. When an "oldid" extra is present, LoadInfo
 * fetches the stored posting and initdata copies it into the widgets and the String fields.
 * Spinner, radio and date-picker listeners keep those fields current as the user edits, and on
 * submit the check methods read the text boxes into them. updata validates in a fixed order, posts
 * every field and reloads the posting after a successful edit, with both requests sharing one
 * progress dialog field.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.ResumeAdapterUtil;
import net.tellador.Job0575.Util.SensitiveFilter;
import net.tellador.Job0575.model.JobDetail;
import net.tellador.Job0575.model.JobDetailResult;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * Activity holding the posting form; updata builds its request only from the String fields below
 * plus Constants, so every widget change has to reach one of those fields to be sent.
 */
public class More_AddJobActivity extends Activity {
    /**
     * Shared HTTP helper obtained in onCreate before any request; updata posts and LoadInfo gets
     * through it.
     */
    private AbHttpUtil httpUtil = null;

    /**
     * One helper per spinner. Each is built in initView with its spinner, a listener that writes
     * one String field, and an initAdapter number that initdata reuses in setValue to preselect a
     * stored value.
     */
    public ResumeAdapterUtil PayAdapterUtil;
    public ResumeAdapterUtil EducationAdapterUtil;
    public ResumeAdapterUtil housingAdapterUtil;
    public ResumeAdapterUtil jobaddAdapterUtil;
    public ResumeAdapterUtil age1AdapterUtil;
    public ResumeAdapterUtil age2AdapterUtil;
    public ResumeAdapterUtil ExperienceAdapterUtil;		//自定义类

    private Spinner spinnerTvAddjobPay;
    private Spinner spinnerAddjobEducation;
    private Spinner spinnerTvAddjobHousing;
    private Spinner spinnerTvAddjobJobtype;
    private Spinner spinnerTvAddjobAge1;
    private Spinner spinnerTvAddjobAge2;
    private Spinner spinnerAddjobExperience;

    private TextView mTitle;
    private TextView goback;
    private Button save;
    
    private EditText editAddjobContactname;	//联系人
    private EditText editAddjobTelephone;		//电话
    private EditText editAddjobEmail;			//邮箱
    private EditText editAddjobAddress;			//联系地址
    private EditText editAddjobFx;				//传真
    private EditText editAddjobMobile;			//手机
    private EditText editAddjobWebsite;		//网址
    private EditText editAddjobWorkaddress;		//工作地址
    private EditText editAddjobName;		//职位名称
    private EditText editAddjobPeople;		//招聘人数
    private EditText editAddjobContent;		//描述
    private TextView editAddjobEndday;		//时间截止
    private RadioGroup radiogroupWorktype;	//全职兼职
    private RadioGroup radiogroupSex;	//性别
    
    /**
     * Values sent by updata, each under a request parameter of the same name; an empty string
     * means not yet entered, which the check methods reject for required fields.
     */
    private String address="";
    private String fax="";
    private String mobyle="";
    private String name="";
    private String phone="";
    private String content="";
    private String education="";
    /**
     * Starts at "0" so an education id is posted even if the education listener never fires.
     */
    private String educationid="0";
    private String email="";
    /**
     * Deadline text in "yyyy-MM-dd hh:mm:ss" form, filled only by initdata or the date picker;
     * checkdate blocks the post while it is empty.
     */
    private String date="";
    private String year="";
    private String month="";
    private String day="";
    private String age1="";
    private String age2="";
    private String place="";
    private String jobhouse="";
    private String jobname="";
    private String num="";
    private String jobpay="";
    private String sex="";
    private String web="";
    private String gzxz="";
    private String workyear="";
    private String zwlb="";
    
    
    /**
     * Id of the posting being edited, read from the intent; when non-empty, updata adds
     * type=update and this id to the post.
     */
    private String oldid;	//修改的时候传
    //提示对话框
	private CustomDialog mCustomDialog;
	
	/**
	 * First item of the last LoadInfo reply; null for a new posting, in which case initdata only
	 * applies defaults.
	 */
	private JobDetail mInfo;
	/**
	 * Built around the description box in assignViews; updata's success handler drops any reply it
	 * flags.
	 */
	private SensitiveFilter sensitiveFilter;
	
	/**
	 * Binds every form widget; must run after setContentView and before the spinner helpers in
	 * initView, which receive these Spinner objects.
	 */
	private void assignViews() {
		
		editAddjobName=(EditText) findViewById(R.id.edit_addjob_name);
		spinnerTvAddjobJobtype =  (Spinner) findViewById(R.id.spinner_tv_addjob_jobtype);
		editAddjobEndday=(TextView) findViewById(R.id.edit_addjob_endday);
		editAddjobContent=(EditText) findViewById(R.id.edit_addjob_content);
		sensitiveFilter=new SensitiveFilter(editAddjobContent);
		editAddjobPeople=(EditText) findViewById(R.id.edit_addjob_people);
		editAddjobWorkaddress=(EditText) findViewById(R.id.edit_addjob_workaddress);
		radiogroupWorktype=(RadioGroup) findViewById(R.id.radiogroup_worktype);
		spinnerAddjobExperience =  (Spinner) findViewById(R.id.spinner_addjob_experience);
		spinnerAddjobEducation =  (Spinner) findViewById(R.id.spinner_addjob_education);
		radiogroupSex=(RadioGroup) findViewById(R.id.radiogroup_sex);
		spinnerTvAddjobAge1= (Spinner) findViewById(R.id.spinner_tv_addjob_age1);
		spinnerTvAddjobAge2= (Spinner) findViewById(R.id.spinner_tv_addjob_age2);
		spinnerTvAddjobHousing= (Spinner) findViewById(R.id.spinner_tv_addjob_housing);
		spinnerTvAddjobPay= (Spinner) findViewById(R.id.spinner_tv_addjob_pay);
		editAddjobContactname=(EditText) findViewById(R.id.edit_addjob_contactname);
		editAddjobTelephone=(EditText) findViewById(R.id.edit_addjob_telephone);
		editAddjobEmail=(EditText) findViewById(R.id.edit_addjob_email);
		editAddjobAddress=(EditText) findViewById(R.id.edit_addjob_address);
		editAddjobFx=(EditText) findViewById(R.id.edit_addjob_fx);
		editAddjobMobile=(EditText) findViewById(R.id.edit_addjob_mobile);
		editAddjobWebsite=(EditText) findViewById(R.id.edit_addjob_website);
	}
	

	/**
	 * requestWindowFeature has to come before setContentView, and initView before initdata,
	 * because initdata writes to views and helpers that initView creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpUtil = AbHttpUtil.getInstance(this);
		setContentView(R.layout.addjob);
		this.initView();
		
		Intent mIntent = getIntent();
		if (mIntent != null) {
			//获取保存的id
			oldid = mIntent.getStringExtra("oldid");
			// A non-null oldid starts the asynchronous load, whose reply calls initdata again with
			// mInfo set, after the defaults applied at the end of this method.
			if(oldid!=null){
				LoadInfo();
			}
		}
		// Uses isEmpty, so an empty oldid still starts the load above but gets the publish title;
		// either title replaces the placeholder set in initView.
		if(TextUtils.isEmpty(oldid)){
			mTitle.setText("发布职位");
		}else{
			mTitle.setText("修改职位");
		}
		
		// With mInfo still null this only applies the default work type and sex, which also seeds
		// gzxz and sex.
		initdata();
	}
	/**
	 * Copies mInfo into the form, each text only when non-null and non-empty and each number only
	 * when above zero, so a missing value leaves that widget as it was. Both radio groups always
	 * get a selection, which keeps gzxz and sex non-empty before the user touches them.
	 */
	private void initdata() {
		if(mInfo!=null && mInfo.jobname!=null && mInfo.jobname.length()>0)
			editAddjobName.setText(mInfo.jobname);
		if(mInfo!=null && mInfo.jobtype!=null && mInfo.jobtype.length()>0)
			jobaddAdapterUtil.setValue(7, mInfo.jobtype);
		if(mInfo!=null && mInfo.content!=null && mInfo.content.length()>0)
			editAddjobContent.setText(mInfo.content);
		if(mInfo!=null && mInfo.enddate!=null && mInfo.enddate.length()>0){
			// The formatted deadline is split on "-" and its first three parts become year, month
			// and day; the date picker later opens on these.
			String datetime=CommonUtil.formateTime(mInfo.enddate);//格式化时间
			String[] d=datetime.split("-");
			year=d[0];month=d[1];day=d[2];
			editAddjobEndday.setText(year+"年"+month+"月"+day+"日");
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss"); 
				// formateTime2's result is parsed as epoch milliseconds and reformatted into the
				// posted deadline text; any exception is printed and leaves date unchanged.
				date=simpleDateFormat.format(Long.valueOf(CommonUtil.formateTime2(mInfo.enddate)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(mInfo!=null && mInfo.jobnum!=null && mInfo.jobnum.length()>0)
			editAddjobPeople.setText(mInfo.jobnum);
		if(mInfo!=null && mInfo.jobcity!=null && mInfo.jobcity.length()>0)
			editAddjobWorkaddress.setText(mInfo.jobcity);
		// An unknown or missing work type falls back to 全职.
		if(mInfo!=null && mInfo.worktype!=null && mInfo.worktype.length()>0){
			if(mInfo.worktype.equals("全职")){
				gzxz="全职";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype1);
			}else if(mInfo.worktype.equals("兼职")){
				gzxz="兼职";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype2);
			}else if(mInfo.worktype.equals("都可以")){
				gzxz="都可以";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype3);
			}else{
				gzxz="全职";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype1);
			}
		}else{
			gzxz="全职";
			radiogroupWorktype.check(R.id.radiobtn_addjob_worktype1);
		}
		// Zero means no experience is stored, so the spinner keeps its initial choice.
		if(mInfo!=null && mInfo.Workyear>0 )
			ExperienceAdapterUtil.setValue(0, mInfo.Workyear+"");
		if(mInfo!=null && mInfo.education!=null && mInfo.education.length()>0)
			EducationAdapterUtil.setValue(1, mInfo.education);
		// A stored sex other than 男 or 女 maps to 不限, while no stored value defaults to 男.
		if(mInfo!=null && mInfo.Sex!=null && mInfo.Sex.length()>0){
			if(mInfo.Sex.equals("男")){
				sex="男";
				radiogroupSex.check(R.id.radiobtn_addjob_sex_male);
			}else if(mInfo.Sex.equals("女")){
				sex="女";
				radiogroupSex.check(R.id.radiobtn_addjob_sex_female);
			}else{
				sex="不限";
				radiogroupSex.check(R.id.radiobtn_addjob_sex_no);
			}
		}else{
			sex="男";
			radiogroupSex.check(R.id.radiobtn_addjob_sex_male);
		}
		if(mInfo!=null && mInfo.jobhouse!=null && mInfo.jobhouse.length()>0)
			housingAdapterUtil.setValue(8, mInfo.jobhouse);
		if(mInfo!=null && mInfo.jobpay!=null && mInfo.jobpay.length()>0)
			PayAdapterUtil.setValue(6, mInfo.jobpay);
		if(mInfo!=null && mInfo.Contactname!=null && mInfo.Contactname.length()>0)
			editAddjobContactname.setText(mInfo.Contactname);
		if(mInfo!=null && mInfo.ContactTel!=null && mInfo.ContactTel.length()>0)
			editAddjobTelephone.setText(mInfo.ContactTel);
		if(mInfo!=null && mInfo.Email!=null && mInfo.Email.length()>0)
			editAddjobEmail.setText(mInfo.Email);
		if(mInfo!=null && mInfo.Address!=null && mInfo.Address.length()>0)
			editAddjobAddress.setText(mInfo.Address);
		if(mInfo!=null && mInfo.ContactFax!=null && mInfo.ContactFax.length()>0)
			editAddjobFx.setText(mInfo.ContactFax);
		if(mInfo!=null && mInfo.ContactMob!=null && mInfo.ContactMob.length()>0)
			editAddjobMobile.setText(mInfo.ContactMob);
		if(mInfo!=null && mInfo.Website!=null && mInfo.Website.length()>0)
			editAddjobWebsite.setText(mInfo.Website);
		if(mInfo!=null && mInfo.jobage>0)
			age1AdapterUtil.setValue(10, mInfo.jobage+"");
		if(mInfo!=null && mInfo.jobage2>0)
			age2AdapterUtil.setValue(11, mInfo.jobage2+"");
	}
	
	
	/**
	 * 初始化视图
	 * */
	private void initView(){
		mTitle = (TextView) findViewById(R.id.activity_title);
		goback = (TextView) findViewById(R.id.top_bar_back_btn);
		save = (Button) findViewById(R.id.basic_upload_btn);
		this.assignViews();
		// Placeholder only; onCreate replaces it with the publish or edit title.
		mTitle.setText("账户信息资料");
		goback.setVisibility(View.VISIBLE);
    	goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    	
    	save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				updata();
			}
		});
    	editAddjobEndday.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Fallback start date for the picker; DatePickerDialog months are zero-based, so 0
				// is the first month.
				int y=2015;
				int m=0;
				int d=1;
				try {
					// year counts only when longer than two characters, and month is shifted down
					// for the zero-based picker, e.g. "5" opens on index 4. An empty month or day
					// makes parseInt throw; the catch keeps whatever values are already set, so a
					// new posting opens on the fallback date.
					if(year!=null && year.length()>2) y=Integer.parseInt(year);
					if(month!=null && !month.equals("0")) m=(Integer.parseInt(month)-1);
					if(day!=null && !day.equals("0")) d=Integer.parseInt(day);
				} catch (Exception e) {
				}
				new DatePickerDialog(More_AddJobActivity.this, new MyDatePickerDialog(),
						y, m, d).show();
			}
		});
		// Each helper is created on its spinner, given a listener that stores the chosen value in
		// one field, and then initialised with its list number.
		jobaddAdapterUtil=new ResumeAdapterUtil(this,spinnerTvAddjobJobtype);
		jobaddAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {

			@Override
			public void OnSpinnerSelected(String value) {
				zwlb=value;
			}
		});
		jobaddAdapterUtil.initAdapter(7);
    	ExperienceAdapterUtil=new ResumeAdapterUtil(this,spinnerAddjobExperience);
		ExperienceAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {

			@Override
			public void OnSpinnerSelected(String value) {
				workyear=value;
			}
		});
		ExperienceAdapterUtil.initAdapter(0);
		
		EducationAdapterUtil=new ResumeAdapterUtil(this,spinnerAddjobEducation);
		// This listener gets two strings. The "title" argument is stored in education, which
		// checkeducation tests and which is sent as "education", and "value" goes to educationid.
		EducationAdapterUtil.setSearchTalent2(new ResumeAdapterUtil.OnSpinnerlistener2() {

			@Override
			public void OnSpinnerSelected(String value,String title) {
				education=title;
				educationid=value;
			}
		});
		EducationAdapterUtil.initAdapter(1);
		
		//住房
		housingAdapterUtil=new ResumeAdapterUtil(this,spinnerTvAddjobHousing);
		housingAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {

			@Override
			public void OnSpinnerSelected(String value) {
				jobhouse=value;
			}
		});
		housingAdapterUtil.initAdapter(8);
		
		//工资
		PayAdapterUtil=new ResumeAdapterUtil(this,spinnerTvAddjobPay);
		PayAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {

			@Override
			public void OnSpinnerSelected(String value) {
				jobpay=value;
			}
		});
		PayAdapterUtil.initAdapter(6);		

		//年龄
		age1AdapterUtil=new ResumeAdapterUtil(this,spinnerTvAddjobAge1);
		age1AdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {

			@Override
			public void OnSpinnerSelected(String value) {
				age1=value;
			}
		});
		age1AdapterUtil.initAdapter(10);
		
		//年龄2
		age2AdapterUtil=new ResumeAdapterUtil(this,spinnerTvAddjobAge2);
		age2AdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {

			@Override
			public void OnSpinnerSelected(String value) {
				age2=value;
			}
		});
		age2AdapterUtil.initAdapter(11);
		
		radiogroupWorktype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the checked button's own label text, whereas initdata chooses buttons by
				// comparing stored work types against three fixed strings.
				gzxz=((RadioButton) findViewById(checkedId)).getText().toString(); // 全职/兼职/都可以
			}
		});
		radiogroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the three known ids change sex; any other id keeps the previous value.
				switch (checkedId){
					case R.id.radiobtn_addjob_sex_male:
						sex="男";
						break;
					case R.id.radiobtn_addjob_sex_female:
						sex="女";
						break;
					case R.id.radiobtn_addjob_sex_no:
						sex="不限";
						break;
				}
				
			}
			
		});
		
	}
	
	
    /**
     * Lifecycle logging only; no cleanup happens here.
     */
    protected void onDestroy() {
        super.onDestroy();
        Log.i("wlf", "CompanyActivity  onDestroy");
    }

    protected void onResume() {
        super.onResume();
        Log.i("wlf", "CompanyActivity  onResume");
    }
    
    //截止时间
    public class MyDatePickerDialog implements DatePickerDialog.OnDateSetListener{
    	/**
    	 * Receives a zero-based month and stores 1-based text, e.g. picking the third month
    	 * arrives as 2 and is stored as "3".
    	 */
    	@Override
    	public void onDateSet(DatePicker dp, int year, int month,
    			int dayOfMonth) {
    		month=month+1;
    		More_AddJobActivity.this.year=year+"";
    		More_AddJobActivity.this.month=month+"";
    		More_AddJobActivity.this.day=dayOfMonth+"";
    		editAddjobEndday.setText(year+"年"+month+"月"+dayOfMonth+"日");
            // Calendar.getInstance starts at the current instant and set replaces only year, month
            // and day, so the deadline keeps the current time of day; month-1 undoes the shift
            // above.
            Calendar c = Calendar.getInstance();  
            c.set(year, month-1, dayOfMonth);  
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss"); 
            date=simpleDateFormat2.format(new Date(c.getTimeInMillis()));
    	}
    }
    
    //检查联系地址
    private boolean checkaddress(){
    	// Each text check trims its box into the matching field as a side effect, which is how
    	// updata collects text values for the post.
    	address=editAddjobAddress.getText().toString().trim();
    	if(address!=null && address.length()>0)
    		return true;
    	else showToastMsg("请输入联系地址");
    	return false;
    }
    //检查传真
    private boolean checkefax(){
    	// Shows no toast, and updata ignores the result: fax is optional and this call only
    	// captures the text, possibly empty.
    	fax=editAddjobFx.getText().toString().trim();
    	if(fax!=null && fax.length()>0)
    		return true;
    	return false;
    }
    //检查手机
    private boolean checkmobyle(){
    	mobyle=editAddjobMobile.getText().toString().trim();
    	if(mobyle!=null && mobyle.length()>0)
    		return true;
    	return false;
    }
    //检查联系人
    private boolean checkname(){
    	name=editAddjobContactname.getText().toString().trim();
    	if(name!=null && name.length()>0)
    		return true;
    	else showToastMsg("请输入联系人");
    	return false;
    }
    //检查联系电话
    private boolean checkphone(){
    	phone=editAddjobTelephone.getText().toString().trim();
    	if(phone!=null && phone.length()>0)
    		return true;
    	else showToastMsg("请输入联系电话");
    	return false;
    }
    //检查描述
    private boolean checkcontent(){
    	content=editAddjobContent.getText().toString().trim();
    	if(content!=null && content.length()>0)
    		return true;
    	else showToastMsg("请输入岗位要求");
    	return false;
    }
    //检查学历
    private boolean checkeducation(){
    	// Spinner-backed checks test only the field their listener wrote and never read the widget
    	// itself.
    	if(education!=null && education.length()>0)
    		return true;
    	else showToastMsg("请选择学历要求");
    	return false;
    }

    //检查邮箱
    private boolean checkemail(){
    	email=editAddjobEmail.getText().toString().trim();
    	if(email!=null && email.length()>0)
    		return true;
    	else showToastMsg("请输入电子邮箱");
    	return false;
    }
    //检查日期
    private boolean checkdate(){
    	// date is set only by initdata or the picker, so a new posting must pick a deadline before
    	// it can be sent.
    	if(date!=null && date.length()>0)
    		return true;
    	else showToastMsg("请选择截止日期");
    	return false;
    }

    //检查地点
    private boolean checkplace(){
    	place=editAddjobWorkaddress.getText().toString().trim();
    	if(place!=null && place.length()>0)
    		return true;
    	else showToastMsg("请选择工作地点");
    	return false;
    }

    //检查岗位
    private boolean checkjobname(){
    	jobname=editAddjobName.getText().toString().trim();
    	if(jobname!=null && jobname.length()>0)
    		return true;
    	else showToastMsg("请输入职位名称");
    	return false;
    }

    //检查招聘人数
    private boolean checknum(){
    	num=editAddjobPeople.getText().toString().trim();
    	if(num!=null && num.length()>0)
    		return true;
    	else showToastMsg("请输入招聘人数");
    	return false;
    }
    //检查工资
    private boolean checkjobpay(){
    	if(jobpay!=null && jobpay.length()>0)
    		return true;
    	else showToastMsg("请选择薪资待遇");
    	return false;
    }

    //检查网址
    private boolean checkweb(){
    	web=editAddjobWebsite.getText().toString().trim();
    	if(web!=null && web.length()>0)
    		return true;
    	return false;
    }
    //检查工作性质
    private boolean checkgzxz(){
    	if(gzxz!=null && gzxz.length()>0)
    		return true;
    	else showToastMsg("请选择工作性质");
    	return false;
    }
    //检查工作经验
    private boolean checkworkyear(){
    	if(workyear!=null && workyear.length()>0)
    		return true;
    	else showToastMsg("请选择工作经验");
    	return false;
    }
    //检查职位类别
    private boolean checkzwlb(){
    	if(zwlb!=null && zwlb.length()>0)
    		return true;
    	else showToastMsg("请选择职位类别");
    	return false;
    }
    
    //提交数据
	private void updata() {
		// Validates in the order shown and stops at the first failure, whose check has already
		// shown its message; fax, mobile and website are read but optional.
		if(!checkaddress())return;
		if(!checkname())return;
		if(!checkphone())return;
		if(!checkcontent())return;
		if(!checkeducation())return;
		if(!checkemail())return;
		checkefax();
		checkmobyle();
		if(!checkdate())return;
		if(!checkplace())return;
		if(!checkjobname())return;
		if(!checknum())return;
		if(!checkjobpay())return;
		checkweb();
		if(!checkgzxz())return;
		if(!checkworkyear())return;
		if(!checkzwlb())return;
		//年龄判断
		if(TextUtils.isEmpty(age1)||TextUtils.isEmpty(age2)){
			
		}else{
			// Ages are compared only when both are chosen, and age2 must be strictly greater: 20
			// to 30 passes, while 30 to 30 shows an error toast and stops.
			if(Integer.valueOf(age2)>Integer.valueOf(age1)){
				
			}else{
				showToastMsg("年龄要求范围输入有误");
				return;
			}
		}
		
		AbRequestParams params = new AbRequestParams();
		// Only an edit carries type and oldid; without them the request describes a new posting.
		if(!TextUtils.isEmpty(oldid)){
			params.put("type", "update");
			params.put("oldid", oldid);
		}
		// Account credentials are read from Constants on every request.
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("address", address);
		params.put("fax", fax);
		params.put("mobyle", mobyle);
		params.put("name", name);
		params.put("phone", phone); 
		params.put("content", content);
		params.put("education", education);
		params.put("educationid", educationid);
		params.put("email", email);
		params.put("date", date);
		params.put("year", year);
		params.put("month", month);
		params.put("day", day);
		params.put("age1", age1);
		params.put("age2", age2);
		params.put("place", place);
		params.put("jobhouse", jobhouse);
		params.put("jobname", jobname);
		params.put("num", num);
		params.put("jobpay", jobpay);
		params.put("sex", sex);
		params.put("web", web);
		params.put("gzxz", gzxz);
		params.put("workyear", workyear);
		params.put("zwlb", zwlb);
		httpUtil.post("https://app.recruit.example/AddJobAndroid.ashx", params,
				new AbStringHttpResponseListener() {
   
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply is screened by the filter built on the description box; a flagged
				// reply or a missing filter ends the handler with no message, and onFinish still
				// closes the dialog.
				if(sensitiveFilter==null || sensitiveFilter.hasSensitives(content))return;
				// Only the exact reply 修改成功 triggers a reload of the posting; any other text is
				// just shown as a toast.
				if(content.equals("修改成功")){
					showToastMsg(content);
					LoadInfo();
				}else{
					showToastMsg(content);
				}
			}
			
			// 开始执行前
			@Override
			public void onStart() {
				// Reuses a dialog left by an earlier request, or else creates one with this
				// request's message; onFinish nulls it so the next request builds a fresh one.
				if (mCustomDialog == null) {
   				 	mCustomDialog = new CustomDialog(More_AddJobActivity.this,R.string.AddJobing);
   				 	mCustomDialog.show();
   				 } else {
   					if(!mCustomDialog.isShowing()){
   						mCustomDialog.show();
   					}
   				 }
			}
			
			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				if (mCustomDialog != null) {       				
   				mCustomDialog.dismiss();
       			  mCustomDialog = null;
       		  }
			}
			

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Shows the HTTP status code after 操作失败.
				showToastMsg("操作失败:" + statusCode);
			}
		});
	}

	//加载信息
    public void LoadInfo(){
    	// Fetches the posting identified by oldid and refills the form; called from onCreate when
    	// editing and again after a successful save.
    	AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("oldid", oldid);
		httpUtil.get("https://app.recruit.example/Companyjobinfo.ashx", params,
				new AbStringHttpResponseListener() {
    		// 获取数据成功会调用这里
    		@Override
    		public void onSuccess(int statusCode, String content) {
    			// Only the first list item is used; a null result or an empty list leaves mInfo
    			// and the form unchanged.
    			JobDetailResult result = AbJsonUtil.fromJson(content,
    					JobDetailResult.class);
    			if(result!=null){
    				List<JobDetail>	 list = result.getItemslist();
	    			if(list!=null && list.size()>0){
	    				mInfo=list.get(0);
	    				initdata();
	    			}
    			}
    		}

    		// 开始执行前
    		@Override
    		public void onStart() {
    			if (mCustomDialog == null) {
    				mCustomDialog = new CustomDialog(More_AddJobActivity.this,R.string.companyinfoload);
    				mCustomDialog.show();
      		 } else {
      					if(!mCustomDialog.isShowing()){
      						mCustomDialog.show();
      					}
      		 }
    		}
    		// 完成后调用，失败，成功
    		@Override
    		public void onFinish() {
    			// Clears the shared dialog; a failed load shows no message, so the form stays at
    			// its defaults.
    			if (mCustomDialog != null) {       				
      				mCustomDialog.dismiss();
      				mCustomDialog = null;
      		  }
    		}
    		// 失败，调用
    		@Override
    		public void onFailure(int statusCode, String content,
    					Throwable error) {

    		}
    	});
    }
	/**
	 * 显示提示消息
	 * @param msg
	 */
	public void showToastMsg(String msg) {
		// Short toast with the given text; used by the check methods and both request handlers.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示提示消息
	 * @param resId
	 */
	public void showToastMsg(int resId) {
		// Same as above, but the text is taken from a string resource id.
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	
}
