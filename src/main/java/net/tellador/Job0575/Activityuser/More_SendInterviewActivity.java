/*
 * Shows a job-posting form that can be filled from a server record and posted back to the server
 * on save. onCreate builds the views and spinner helpers in initView. When an "oldid" extra is
 * passed, it also starts the asynchronous LoadInfo request, whose success stores the first
 * returned JobDetail in mInfo and calls initdata to copy it into the views. Spinner listeners and
 * the date picker write their choices straight into string fields, while text boxes are read into
 * fields only when updata runs its checks. updata stops at the first failed required check;
 * otherwise it posts every field with the account credentials, and on the update-success reply it
 * reloads the record. Both requests share one progress dialog that is shown in onStart and cleared
 * in onFinish.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import net.tellador.Job0575.Util.ResumeAdapterUtil.OnSpinnerlistener;
import net.tellador.Job0575.Util.ResumeAdapterUtil.OnSpinnerlistener2;
import net.tellador.Job0575.model.JobDetail;
import net.tellador.Job0575.model.JobDetailResult;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * Keeps the whole form state in string fields, most of which start empty, so a value the user
 * never set is posted as an empty string.
 */
public class More_SendInterviewActivity extends Activity{

	private TextView mTitle;
	private Button save;

	private TextView goback;
	private AbHttpUtil httpUtil = null;
	private CustomDialog mCustomDialog = null;
	
	
	/**
	 * Record id taken from the launching intent. When it is non-empty, updata adds type=update
	 * with this id, and LoadInfo requests the record with it; null means a new posting.
	 */
	private String oldid;
	/**
	 * Record last received by LoadInfo. It stays null until a load succeeds, and while it is null
	 * initdata only applies the work-type and sex defaults.
	 */
	private JobDetail mInfo;

	private EditText editAddjobName;
	public ResumeAdapterUtil jobaddAdapterUtil;
	private Spinner spinnerTvAddjobJobtype;
	private Spinner spinnerTvAddjobHousing;
	private Spinner spinnerTvAddjobAge1;
	
	private Spinner spinnerTvAddjobAge2;
	private Spinner spinnerTvAddjobPay;
	private TextView editAddjobEndday;
	private EditText editAddjobContent;
	private EditText editAddjobPeople;
	private EditText editAddjobWorkaddress;
	private RadioGroup radiogroupSex;
	
	private Spinner spinnerAddjobExperience;
	public ResumeAdapterUtil PayAdapterUtil;
	private EditText editAddjobContactname;
	private EditText editAddjobTelephone;
	private EditText editAddjobEmail;
	
	private EditText editAddjobAddress;
	private EditText editAddjobFx;
	private EditText editAddjobMobile;
	private EditText editAddjobWebsite;
	
	private RadioGroup radiogroupWorktype;
	private Spinner spinnerAddjobEducation;
	
	public ResumeAdapterUtil ExperienceAdapterUtil; 
	public ResumeAdapterUtil   EducationAdapterUtil ;
	public ResumeAdapterUtil   age1AdapterUtil ;
	public ResumeAdapterUtil   age2AdapterUtil ;
	public ResumeAdapterUtil   housingAdapterUtil ;
	
	/**
	 * Values posted by updata. The check methods copy text-box values in at save time; education,
	 * workyear, jobpay, jobhouse, age1, age2 and zwlb come from spinner listeners; year, month,
	 * day and date come from the date picker; gzxz and sex come from initdata.
	 */
	private String address="";
	private String fax = "";
	private String mobyle = "";
	private String name = ""; 
	private String phone = "";
	private String content = "";
	private String education = "";
	/**
	 * Id reported together with the education keyword; it stays "0" until the education spinner
	 * listener reports a choice.
	 */
	private String educationid = "0";
	private String email = ""; 
	/**
	 * Set only by MyDatePickerDialog, and checkdate requires it, so saving needs a date picked on
	 * this screen.
	 */
	private String date = "";
	private String year = ""; 
	private String month = "";
	private String day = "";
	private String age1 = "";
	private String age2 = ""; 
	private String place = "";
	private String jobhouse = "";
	private String jobname = ""; 
	private String num = "";
	private String jobpay = "";
	private String sex = "";
	private String web = ""; 
	private String gzxz = "";
	private String workyear = ""; 
	private String zwlb = "";
 
	
	/**
	 * Binds the form widgets from the addjob layout. It must run after setContentView and before
	 * any listener or ResumeAdapterUtil is attached, which initView ensures by calling it first.
	 */
	private void assignViews(){
		editAddjobName = (EditText) findViewById(R.id.edit_addjob_name);
		spinnerTvAddjobJobtype = (Spinner) findViewById(R.id.spinner_tv_addjob_jobtype);
		editAddjobEndday = (TextView) findViewById(R.id.edit_addjob_endday);
		editAddjobContent = (EditText) findViewById(R.id.edit_addjob_content);
		editAddjobPeople = (EditText) findViewById(R.id.edit_addjob_people);
		editAddjobWorkaddress = (EditText) findViewById(R.id.edit_addjob_workaddress);
		radiogroupWorktype = (RadioGroup) findViewById(R.id.radiogroup_worktype);
		
		spinnerAddjobExperience = (Spinner) findViewById(R.id.spinner_addjob_experience);
		spinnerAddjobEducation = (Spinner) findViewById(R.id.spinner_addjob_education);
		radiogroupSex = (RadioGroup) findViewById(R.id.radiogroup_sex);
		spinnerTvAddjobAge1 = (Spinner) findViewById(R.id.spinner_tv_addjob_age1);
		spinnerTvAddjobAge2 = (Spinner) findViewById(R.id.spinner_tv_addjob_age2);
		spinnerTvAddjobHousing = (Spinner) findViewById(R.id.spinner_tv_addjob_housing);
		
		spinnerTvAddjobPay = (Spinner) findViewById(R.id.spinner_tv_addjob_pay);
		editAddjobContactname = (EditText) findViewById(R.id.edit_addjob_contactname);
		editAddjobTelephone = (EditText) findViewById(R.id.edit_addjob_telephone);
		editAddjobEmail = (EditText) findViewById(R.id.edit_addjob_email);
		
		editAddjobAddress = (EditText) findViewById(R.id.edit_addjob_address);
		editAddjobFx = (EditText) findViewById(R.id.edit_addjob_fx);
		editAddjobMobile = (EditText) findViewById(R.id.edit_addjob_mobile);
		editAddjobWebsite = (EditText) findViewById(R.id.edit_addjob_website);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//获取Http工具类 
		httpUtil = AbHttpUtil.getInstance(this);
		setContentView(R.layout.addjob);
	    // initView has to run before LoadInfo and initdata, since both use the views and spinner
	    // helpers it creates.
	    initView();
		
		Intent intent = this.getIntent();
		if(intent != null){
			oldid = intent.getStringExtra("oldid");
			// A missing extra leaves oldid null, so the form opens empty and a save creates a new
			// posting.
			if(oldid!=null){
				LoadInfo();
			}
		}
		// Runs straight away with whatever mInfo holds. While it is null this only sets the
		// work-type and sex defaults; LoadInfo's success calls initdata again with the loaded
		// record.
		initdata();
	}
	
	/**
	 * Copies each non-empty string or positive number of mInfo into its view and leaves the view
	 * untouched otherwise, so a later call only overwrites what the new record supplies. Work type
	 * and sex are the exception: they always end on a radio choice.
	 */
	private void initdata()
	{
		if(mInfo!=null&& mInfo.jobname!=null&&mInfo.jobname.length()>0)
		{
			editAddjobName.setText(mInfo.jobname);
		}
		if(mInfo!=null&&mInfo.jobtype!=null&&mInfo.jobtype.length()>0)
		{
			// The number given to setValue is the same one that helper got in initAdapter: 7 for
			// job type, 8 for housing, 6 for pay, 0 for experience, 1 for education, and 10 and 11
			// for the ages.
			jobaddAdapterUtil.setValue(7, mInfo.jobtype);			
		}
		
		if(mInfo!=null&&mInfo.content!=null&&mInfo.content.length()>0)
		{
			editAddjobContent.setText(mInfo.content);
		}
		
		if(mInfo!=null&&mInfo.enddate!=null&&mInfo.enddate.length()>0)
		{
			// CommonUtil.formateTime reformats the end date, which is then split on '-'. The
			// result needs at least three parts, or the indexing throws.
			String date = CommonUtil.formateTime(mInfo.enddate);
			String[] dateParts = date.split("-");
			year = dateParts[0];
			day = dateParts[1];
			month = dateParts[2];	
			editAddjobEndday.setText(year+"年"+day+"月"+month+"日");
		}
		
		if(mInfo!=null&&mInfo.jobnum!=null&&mInfo.jobnum.length()>0)
		{
			editAddjobPeople.setText(mInfo.jobnum);
		}
		
		if(mInfo!=null&&mInfo.jobcity!=null&&mInfo.jobcity.length()>0)
		{
			editAddjobWorkaddress.setText(mInfo.jobcity);
		}
		
		// gzxz is set together with the radio button. An unrecognised or missing work type falls
		// back to 全职 and the first button.
		if(mInfo!=null&&mInfo.worktype!=null&&mInfo.worktype.length()>0)
		{
			if (mInfo.worktype.equals("全职"))
			{
				gzxz = "全职";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype1);
			}
			else if(mInfo.worktype.equals("兼职"))
			{
				gzxz = "兼职";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype2);
			}
			else if(mInfo.worktype.equals("都可以"))
			{
				gzxz = "都可以";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype3);
			}
			else
			{
				gzxz = "全职";
				radiogroupWorktype.check(R.id.radiobtn_addjob_worktype1);
			}
		}
		else
		{
			gzxz = "全职";
			radiogroupWorktype.check(R.id.radiobtn_addjob_worktype1);
		}

		
		// Workyear is numeric, so zero or less counts as unset. The value reaches the spinner as a
		// decimal string, for example 3 becomes "3".
		if(mInfo!=null &&mInfo.Workyear>0)
		{
			ExperienceAdapterUtil.setValue(0, ""+mInfo.Workyear);			
		}
		

		if(mInfo!=null&&mInfo.education!=null&&mInfo.education.length()>0)
		{
			EducationAdapterUtil.setValue(1, mInfo.education);			
		}
		
		// As with work type, any value other than 男 or 女, or no value at all, selects 男 and its
		// button.
		if(mInfo!=null&&mInfo.Sex!=null&&mInfo.Sex.length()>0)
		{
			if (mInfo.Sex.equals("男"))
			{
				sex = "男";
				radiogroupSex.check(R.id.radiobtn_addjob_sex_male);
			}
			else if(mInfo.Sex.equals("女"))
			{
				sex = "女";
				radiogroupSex.check(R.id.radiobtn_addjob_sex_female);
			}
			else
			{
				sex = "男";
				radiogroupSex.check(R.id.radiobtn_addjob_sex_male);
			}
		}
		else
		{
			sex = "男";
			radiogroupSex.check(R.id.radiobtn_addjob_sex_male);
		}
		
		
		if(mInfo!=null&&mInfo.jobhouse!=null&&mInfo.jobhouse.length()>0)
		{
			housingAdapterUtil.setValue(8, mInfo.jobhouse);
		}
		
		
		if(mInfo!=null&&mInfo.jobpay!=null&&mInfo.jobpay.length()>0)
		{
			PayAdapterUtil.setValue(6, mInfo.jobpay);
		}
		
		if(mInfo!=null&&mInfo.Contactname!=null&&mInfo.Contactname.length()>0)
		{
			editAddjobContactname.setText(mInfo.Contactname);
		}
		if(mInfo!=null&&mInfo.ContactTel!=null&&mInfo.ContactTel.length()>0)
		{
			editAddjobTelephone.setText(mInfo.ContactTel);
		}
		
		if(mInfo!=null&&mInfo.Email!=null&&mInfo.Email.length()>0)
		{
			editAddjobEmail.setText(mInfo.Email);
		}
		
		if(mInfo!=null&&mInfo.Address!=null&&mInfo.Address.length()>0)
		{
			editAddjobAddress.setText(mInfo.Address);
		}
		if(mInfo!=null&&mInfo.ContactFax!=null&&mInfo.ContactFax.length()>0)
		{
			editAddjobFx.setText(mInfo.ContactFax);
		}
		
		if(mInfo!=null&&mInfo.ContactMob!=null&&mInfo.ContactMob.length()>0)
		{
			editAddjobMobile.setText(mInfo.ContactMob);
		}
		
		if(mInfo!=null&&mInfo.Website!=null&&mInfo.Website.length()>0)
		{
			editAddjobWebsite.setText(mInfo.Website);
		}
		
		
		// The lower age spinner is set from jobage and the upper one from jobage2; a value of zero
		// or less leaves its spinner unchanged.
		if(mInfo!=null &&mInfo.jobage>0)
		{
			age1AdapterUtil.setValue(10, ""+mInfo.jobage);			
		}
		
		if(mInfo!=null &&mInfo.jobage2>0)
		{
			age2AdapterUtil.setValue(11, ""+mInfo.jobage2);			
		}
		
	}
    
    private void initView(){
    	
        mTitle = (TextView) findViewById(R.id.activity_title);
        goback = (TextView) findViewById(R.id.top_bar_back_btn);
        save = (Button) findViewById(R.id.basic_upload_btn);
        assignViews();
        mTitle.setText("账户信息资料");
        goback.setVisibility(View.VISIBLE);
        
        goback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
        
        // Save only runs updata, which validates everything before any request is made.
        save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                                     updata();
			}
			
		});
        
        
        editAddjobEndday.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fallback start date for the picker, used whenever the stored parts are missing
				// or unreadable.
				int tempyear=2015;
				int tempmonth=0;
				int tempday=1;
				try {
					// A year of two characters or fewer is ignored, and month or day strings of
					// "0" are ignored. A non-numeric string throws, and the empty catch keeps the
					// defaults for that part and every later one. For example, with nothing set
					// the year is skipped, the empty month throws before the day is read, and the
					// picker opens on 2015, month 0, day 1.
					if(year!=null&&year.length()>2)
					{
						tempyear = Integer.parseInt(year);
					}
					if(month!=null&&!month.equals("0"))
					{
						// DatePickerDialog takes a zero-based month, so the stored month is
						// reduced by one; a stored "3" opens as 2.
						tempmonth = Integer.parseInt(month)-1;
					}
					if(day!=null&&!day.equals("0"))
					{
						tempday = Integer.parseInt(day);
					}
					
				} catch (Exception e) {
				}
         	    
         	      DatePickerDialog  mDateDialog= new DatePickerDialog(
         	    		  More_SendInterviewActivity.this, 	//上下文
         	    		new MyDatePickerDialog(),
         	    		tempyear, //初始化时的年
         	    		tempmonth, //月
         	    		tempday);//日  		
					mDateDialog.show();		
			}
		});
        
        
        // Each spinner helper gets its listener before initAdapter is called with its list number.
        // The listeners only copy the choice into the field that updata posts and checks.
        jobaddAdapterUtil = new  ResumeAdapterUtil(this,spinnerTvAddjobJobtype);
        jobaddAdapterUtil.setSearchTalent(new OnSpinnerlistener() {
			
			@Override
			public void OnSpinnerSelected(String value) {
				zwlb = value;				
			}
		});
        jobaddAdapterUtil.initAdapter(7);
        
        
        ExperienceAdapterUtil = new  ResumeAdapterUtil(this,spinnerAddjobExperience);
        ExperienceAdapterUtil.setSearchTalent(new OnSpinnerlistener() {
			
			@Override
			public void OnSpinnerSelected(String value) {
				workyear = value;				
			}
		});
        ExperienceAdapterUtil.initAdapter(0);
        
        
        EducationAdapterUtil= new  ResumeAdapterUtil(this,spinnerAddjobEducation);
        // Education uses the two-value listener so that both the keyword and its id are kept; both
        // are posted.
        EducationAdapterUtil.setSearchTalent2(new OnSpinnerlistener2() {
			
			@Override
			public void OnSpinnerSelected(String id, String keyword) {
				education=keyword;
				educationid=id;		
			}
		});
        EducationAdapterUtil.initAdapter(1);
        
        
        housingAdapterUtil= new  ResumeAdapterUtil(this,spinnerTvAddjobHousing);
        housingAdapterUtil.setSearchTalent(new OnSpinnerlistener() {
			
			@Override
			public void OnSpinnerSelected(String value) {
				jobhouse = value;				
			}
		});
        housingAdapterUtil.initAdapter(8);
        
        PayAdapterUtil= new  ResumeAdapterUtil(this,spinnerTvAddjobPay);
        PayAdapterUtil.setSearchTalent(new OnSpinnerlistener() {
			
			@Override
			public void OnSpinnerSelected(String value) {
				jobpay = value;				
			}
		});
        PayAdapterUtil.initAdapter(6);
        
        age1AdapterUtil= new  ResumeAdapterUtil(this,spinnerTvAddjobAge1);
        age1AdapterUtil.setSearchTalent(new OnSpinnerlistener() {
			
			@Override
			public void OnSpinnerSelected(String value) {
				age1 = value;				
			}
		});
        age1AdapterUtil.initAdapter(10);
        
        age2AdapterUtil= new  ResumeAdapterUtil(this,spinnerTvAddjobAge2);
        age2AdapterUtil.setSearchTalent(new OnSpinnerlistener() {
			
			@Override
			public void OnSpinnerSelected(String value) {
				age2 = value;				
			}
		});
        age2AdapterUtil.initAdapter(11);
        
    }

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Lifecycle hooks here only log and hold no state.
		Log.i("wlf","CompanyActivity  onDestroy");
	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.i("wlf","CompanyActivity  onResume");

	}
	
	
	/**
	 * Reads the trimmed address into its field and requires it to be non-empty, showing a prompt
	 * otherwise. The other required text checks follow the same pattern, each with its own prompt.
	 */
	private boolean checkaddress()
	{
		address = editAddjobAddress.getText().toString().trim();
		if (address != null && address.length() > 0)
		return true;
		else
        showToastMsg("请输入联系地址");
		return false;
	}
	
	/**
	 * Optional field: refreshes fax from its box and reports emptiness without a prompt. updata
	 * ignores the result, so an empty fax is posted as an empty string; mobile and website work
	 * the same way.
	 */
	private boolean checkefax()
	{
		fax = editAddjobFx.getText().toString().trim();
		if(fax!=null && fax.length()>0)
			return true;
		else return false;
	}
	
	private boolean checkmobyle()
	{
		mobyle = editAddjobMobile.getText().toString().trim();
		if(mobyle!=null && mobyle.length()>0)
			return true;
		else return false;
	}
	
	private boolean checkname()
	{
		name = editAddjobContactname.getText().toString().trim();
		if (name != null && name.length() > 0)
		return true;
		else
        showToastMsg("请输入联系人");
		return false;
	}
	
	private boolean checkphone()
	{
		phone = editAddjobTelephone.getText().toString().trim();
		if (phone != null && phone.length() > 0)
		return true;
		else
        showToastMsg("请输入联系电话");
		return false;	
	}
	
	private boolean checkcontent()
	{
		content = editAddjobContent.getText().toString().trim();
		if (content != null && content.length() > 0)
		return true;
		else
        showToastMsg("请输入岗位要求");
		return false;
	}
	
	/**
	 * Tests the field written by the education spinner listener instead of reading a view, so it
	 * passes only once that listener has stored a non-empty keyword.
	 */
	private boolean checkeducation()
	{
		if (education != null && education.length() > 0)
		return true;
		else
        showToastMsg("请选择学历要求");
		return false;
	}
	
	private boolean checkemail()
	{
		email = editAddjobEmail.getText().toString().trim();
		if (email != null && email.length() > 0)
		return true;
		else
        showToastMsg("请输入 电子邮箱");
		return false;
	}
	
	private boolean checkdate()
	{				
		if (date != null && date.length() > 0)
		return true;
		else
        showToastMsg("请选择截止日期");
		return false;
	}
	
	private boolean checkplace()
	{
		place = editAddjobWorkaddress.getText().toString().trim();
		if (place != null && place.length() > 0)
		return true;
		else
        showToastMsg("请选择工作地点");
		return false;
	}

	private boolean checkjobname()
	{
		jobname = editAddjobName.getText().toString().trim();
		if (jobname != null && jobname.length() > 0)
		return true;
		else
        showToastMsg("请输入 职位名称");
		return false;
	}
	
	private boolean checknum()
	{
		num = editAddjobPeople.getText().toString().trim();
		if (num != null && num.length() > 0)
		return true;
		else
        showToastMsg("请输入招聘人数");
		return false;
	}
	
	/**
	 * Like education, pay, work type, experience and job category are checked from fields set by
	 * listeners or initdata, not from views.
	 */
	private boolean checkjobpay()
	{
		if (jobpay != null && jobpay.length() > 0)
		return true;
		else
        showToastMsg("请选择薪资待遇");
		return false;
	}
	
	private boolean checkgzxz()
	{
		if (gzxz != null && gzxz.length() > 0)
		return true;
		else
        showToastMsg("请选择工作性质");
		return false;
	}
	
	private boolean checkweb()
	{
		web = editAddjobWebsite.getText().toString().trim();
		if (web != null && web.length() > 0)
		return true;
		else
        return false;
	}
	
	private boolean checkworkyear()
	{
		if (workyear != null && workyear.length() > 0)
		return true;
		else
        showToastMsg("请选择工作经验");
		return false;
	}
	
	
	private boolean checkzwlb()
	{
		if (zwlb != null && zwlb.length() > 0)
		return true;
		else
        showToastMsg("请选择职位类别");
		return false;
	}
	
	
	/**
	 * Runs the checks in form order and returns at the first failure, so the user sees one prompt
	 * at a time. Each passing text check also refreshes its field, which is why every check must
	 * run before the parameters are built.
	 */
	private void updata() {
        
		if(checkaddress()==false)
			return;
		if(checkname()==false)
			return;
		if(checkphone()==false)
			return;
		if(checkcontent()==false)
			return;
		if(checkeducation()==false)
			return;
		if(checkemail()==false)
			return;

		// Fax and mobile are optional and are called only to copy their boxes into the fields.
		checkefax();
		checkmobyle();
		if(checkdate()==false)
			return;
		if(checkplace()==false)
			return;
		if(checkjobname()==false)
			return;
		if(checknum()==false)
			return;
		if(checkjobpay()==false)
			return;
		checkweb();
		if(checkgzxz()==false)
			return;
		if(checkworkyear()==false)
			return;
		if(checkzwlb()==false)
			return;
		
		// Credentials come from Constants. Without a non-empty oldid, neither type nor oldid is
		// sent; that is the add case.
		AbRequestParams params = new AbRequestParams();  
        params.put("username", Constants.account);
        params.put("password",Constants.password);       
        if(oldid!=null&&oldid.length()>0)
        {
            params.put("type", "update");
            params.put("oldid", oldid);
        }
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
                
     	 
 		String uriPath = "https://api.recruit.example/AddJobAndroid.ashx";  
		// Posts asynchronously; the listener callbacks below drive the progress dialog and the
		// result toast.
		httpUtil.post(uriPath, params, new AbStringHttpResponseListener() {

        	//获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// Only the exact reply 修改成功 triggers a reload of the record through LoadInfo. Any
				// other reply is just shown as a toast.
				if (content.equals("修改成功")) 		
				{
					showToastMsg(content);
					LoadInfo();
				}
				else
				{
					showToastMsg(content);
				} 
			}
			
	
			//开始执行前
			@Override
			public void onStart() {
				// The dialog field is shared with LoadInfo. A new dialog with this request's
				// message is created only when none exists; an existing hidden one is shown again
				// as it is.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(More_SendInterviewActivity.this,R.string.AddJobing);
					mCustomDialog.show();
				} else if (!mCustomDialog.isShowing()) {
					mCustomDialog.show();
				}
			}
			
			//完成后调用，失败，成功
			@Override
			public void onFinish() {
				if (mCustomDialog != null) {
					// Nulling it after dismiss makes the next request build a new dialog with its
					// own message.
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
			
			//失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				
				// Shows the HTTP status with the failure text, for example 添加失败:500.
				showToastMsg("添加失败"+":"+statusCode);
			}  		
			
		});
	}
	
	
	/**
	 * Fetches the record for oldid with the account credentials. On success it parses the JSON
	 * reply into JobDetailResult, keeps only the first item as mInfo and reruns initdata. A null
	 * result or an empty list leaves the form as it is, and a failed request is silently ignored.
	 */
	public void LoadInfo() {  
    		
    	 AbRequestParams params = new AbRequestParams();  
         params.put("username", Constants.account);
         params.put("password",Constants.password);   
         params.put("oldid", oldid);   
         
  		String uriPath = "https://api.recruit.example/Companyjobinfo.ashx";  
 		httpUtil.get(uriPath, params, new AbStringHttpResponseListener() {

         	//获取数据成功会调用这里
 			@Override
 			public void onSuccess(int statusCode, String content) {
				final JobDetailResult mRefreshResult = AbJsonUtil.fromJson(content,
						JobDetailResult.class);
				if(mRefreshResult!=null)
				{
					List<JobDetail> mlist = mRefreshResult.getItemslist();
					if(mlist!=null&&mlist.size()>0)
					{
						// Only the first item is used; any further items in the list are dropped.
						mInfo = mlist.get(0);
						initdata();
					}			
				}   
 			}
 			
 	
 			//开始执行前
 			@Override
 			public void onStart() {
 				if (mCustomDialog == null) {
 					// Same shared-dialog handling as in updata, but with the loading message.
 					mCustomDialog = new CustomDialog(More_SendInterviewActivity.this,R.string.companyinfoload);
 					mCustomDialog.show();
 				} else if (!mCustomDialog.isShowing()) {
 					mCustomDialog.show();
 				}
 			}
 			
 			//完成后调用，失败，成功
 			@Override
 			public void onFinish() {
 				if (mCustomDialog != null) {
 					mCustomDialog.dismiss();
 					mCustomDialog = null;
 				}
 			}
 			
 			//失败，调用
 			@Override
 			public void onFailure(int statusCode, String content,
 					Throwable error) {
 				
 				
 			}  		
 			
         });	    	
    }
  
    
    //事件监听
	public class MyDatePickerDialog implements
			DatePickerDialog.OnDateSetListener {

		/**
		 * Stores the picked date both as separate strings, with the month 1-based, and as a
		 * formatted timestamp in date. Calendar.getInstance starts from the current moment and set
		 * changes only year, month and day, so the time part of date is the current time of day,
		 * written with hh as a 12-hour value. For example, picking 5 March 2016 gives year "2016",
		 * month "3", day "5", the text 2016年3月5日, and a date starting 2016-03-05.
		 */
		@Override
		//年、月、日
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear从0记起，显示时得+1
			int month = monthOfYear + 1;
			// Qualified with the outer class because the year parameter and the local month shadow
			// the activity's fields.
			More_SendInterviewActivity.this.year = year+"";
			More_SendInterviewActivity.this.month = month+"";
			More_SendInterviewActivity.this.day = dayOfMonth+"";
			editAddjobEndday.setText(year+"年"+month+"月"+dayOfMonth+"日");

			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			// 格式化日期格式
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			// 日历的设置日期
			Date date = new Date(calendar.getTimeInMillis());
			More_SendInterviewActivity.this.date = sdf.format(date);
		}

	}
	
    /**
     * 显示短暂的Toast提示(来自String)
     * @param msg 
     */
    public void showToastMsg(String msg){
    	Toast.makeText(More_SendInterviewActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 显示短暂的Toast提示(来自res)
     */
    public void showToastMsg(int msg){
    	// Overload that takes a string resource id, which Toast resolves to its text.
    	Toast.makeText(More_SendInterviewActivity.this, msg, Toast.LENGTH_SHORT).show();
    }	

}
