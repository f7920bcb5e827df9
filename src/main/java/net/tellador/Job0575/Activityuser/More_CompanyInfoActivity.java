/*
 * Shows an editable company profile form, fetches the saved profile from the server and posts the
 * edited values back. onCreate builds the views and spinner listeners in initView, starts
 * LoadInfo, and then calls initdata, which copies mInfo into the widgets. mInfo is only assigned
 * in LoadInfo's success callback, so the form is filled when that response arrives and initdata
 * runs again. The public String fields are shared state: validation copies text fields into them,
 * while spinner listeners and the date picker write them directly. The save button runs updata,
 * where a chain of checks stops at the first empty required value before the fields are posted; a
 * successful update triggers a reload.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;

import java.util.ArrayList;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.CompanyInfoAdapterUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.SensitiveFilter;
import net.tellador.Job0575.model.CompanyInfo;
import net.tellador.Job0575.model.CompanyInfoResult2;
import net.tellador.Job0575.ui.CustomDialog;

public class More_CompanyInfoActivity extends Activity{

	/**
	 * Holds the first item of the most recent load result; it stays null until a load returns at
	 * least one item, and initdata tests it before every field.
	 */
	private CompanyInfo mInfo;
	public String EntProperty="";
	public String commembernum="";
	private TextView tvCompanyinfoBuildday;
	public String companyAddress="";
	
	public String contactname="";
	public String email="";
	public String companyfax="";
	public String contactmobile="";
	public String companytelephone="";
	
	public String Website="";
	public String companycity="";
	public String fdrname="";
	
	//business license number
	public String licenceNumber="";
	
	public String industryname="";
	public String industryid="";
	
	/**
	 * The founding date is kept as three strings with a 1-based month, as written by onDateSet or
	 * copied from mInfo, and these are sent unchanged in the update request.
	 */
	public String fyear="";
	public String fmonth="";
	public String fday="";
	
	public String comFund="";
	public String content;
	public String qiyebianhao="";

	public String jyfw = "";
	public String companyname = "";
	/**
	 * Decided by each LoadInfo reply and read by initdata to enable or disable the company name
	 * and licence fields, so once a stored profile exists those two fields become read-only.
	 */
	private boolean canEditField=true;
	public String jobs="";
	
	private TextView mTitle;
	private Button save;
	private TextView goback;
	private AbHttpUtil httpUtil;
	private Spinner spinnerTvCompanyinfoEntProperty;
	private Spinner spinnerTvCompanyinfoPeople;
	private Spinner spinnerTvCompanyinfoIndustry;
	private Spinner spinnertvcompanyinfoqiyebianhao;
	
	private SensitiveFilter sensitiveFilter;
		
	/**
	 * Each helper is bound to one spinner, and the index passed to initAdapter (0 to 3) is the
	 * same index initdata later passes to setValue for that spinner.
	 */
	public CompanyInfoAdapterUtil entPropertyAdapterUtil,commembernumAdapterUtil,IndustryAdapterUtil,qiyebianhaoAdapterUtil;

	/**
	 * One progress dialog is shared by the load and update requests; onFinish dismisses it and
	 * sets it to null, so the next onStart creates a new one with its own message.
	 */
	private CustomDialog mCustomDialog;
	
	private EditText editCompanyinfoAddr;
	private EditText editCompanyinfoContactname,editCompanyinfoRegistermoney;
	private EditText editCompanyinfoMobile,editCompanyinfoContent;
	private EditText editCompanyinfoEmail,editCompanyinfoName;
	private EditText editCompanyinfoRegnum,editCompanyinfoUrl;
	private EditText editCompanyinfoTelephone,editCompanyinfoLegalRepresentative;
	
	private EditText editCompanyinfoJyfw,editCompanyinfoFx;
	
	private Button basicUploadBtn;
	
	private void assignViews() {
		editCompanyinfoName=(EditText)findViewById(R.id.edit_companyinfo_name);
		spinnerTvCompanyinfoEntProperty=(Spinner)findViewById(R.id.spinner_tv_companyinfo_EntProperty);
		tvCompanyinfoBuildday=(TextView)findViewById(R.id.edit_companyinfo_buildday);
		editCompanyinfoRegistermoney=(EditText)findViewById(R.id.edit_companyinfo_registermoney);
		spinnerTvCompanyinfoPeople=(Spinner)findViewById(R.id.spinner_tv_companyinfo_people);
		spinnertvcompanyinfoqiyebianhao=(Spinner)findViewById(R.id.spinner_tv_companyinfo_qiyebianhao);
		editCompanyinfoRegnum=(EditText)findViewById(R.id.edit_companyinfo_regnum);
		editCompanyinfoUrl=(EditText)findViewById(R.id.edit_companyinfo_url);
		spinnerTvCompanyinfoIndustry=(Spinner)findViewById(R.id.spinner_tv_companyinfo_industry);
		editCompanyinfoLegalRepresentative=(EditText)findViewById(R.id.edit_companyinfo_legal_representative);
		editCompanyinfoAddr=(EditText)findViewById(R.id.edit_companyinfo_addr);
		editCompanyinfoContactname=(EditText)findViewById(R.id.edit_companyinfo_contactname);

	    editCompanyinfoTelephone=(EditText)findViewById(R.id.edit_companyinfo_telephone);
	    editCompanyinfoFx=(EditText)findViewById(R.id.edit_companyinfo_fx);
		editCompanyinfoMobile=(EditText)findViewById(R.id.edit_companyinfo_mobile);
		editCompanyinfoEmail=(EditText)findViewById(R.id.edit_companyinfo_email);
		editCompanyinfoContent=(EditText)findViewById(R.id.edit_companyinfo_content);
		editCompanyinfoJyfw=(EditText)findViewById(R.id.edit_companyinfo_jyfw);
		basicUploadBtn=(Button)findViewById(R.id.basic_upload_btn);
		// The filter is built around the introduction field, and the update callback later uses it
		// to screen the server reply.
		sensitiveFilter =new SensitiveFilter(editCompanyinfoContent);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The HTTP helper must exist before LoadInfo runs two lines below.
		httpUtil = AbHttpUtil.getInstance(this);
		setContentView(R.layout.companyinfo);
		
		
		// initView must come first, because initdata writes into the views and spinner helpers
		// that it creates.
		initView();
		LoadInfo();
		initdata();
		
	}
	
	//fills the form from the loaded company info
	private void initdata() {
		// Each block writes a value only when it is non-empty, so blank server fields leave the
		// widget as it is rather than clearing it.
		if(mInfo!=null&&mInfo.companyname!=null&&mInfo.companyname.length()>0){
			editCompanyinfoName.setText(mInfo.companyname);
			editCompanyinfoName.setEnabled(canEditField);
		}
		//EntProperty
		if(mInfo!=null&&mInfo.EntProperty!=null&&mInfo.EntProperty.length()>0){
			entPropertyAdapterUtil.setValue(0,mInfo.EntProperty);
		}
		//fyear
		if(mInfo!=null&&mInfo.fyear!=null&&mInfo.fyear.length()>0){
			// The date parts are copied into the fields as well as displayed, so checkfyear passes
			// and the picker opens on the stored date without the user touching it.
			fyear=mInfo.fyear;
			fday=mInfo.fday;
			fmonth=mInfo.fmonth;
			tvCompanyinfoBuildday.setText(mInfo.fyear+"\u5e74"+mInfo.fmonth+"\u6708"+mInfo.fday+"\u65e5");
		}
		//comFund
		if(mInfo!=null&&mInfo.comFund!=null&&mInfo.comFund.length()>0){
			editCompanyinfoRegistermoney.setText(mInfo.comFund);
		}
		
		//number of employees  commembernum
		if(mInfo!=null&&mInfo.commembernum!=null&&mInfo.commembernum.length()>0){
			commembernumAdapterUtil.setValue(1,mInfo.commembernum);
		}
		
		
		//licenceNumber
		if(mInfo!=null&&mInfo.licenceNumber!=null&&mInfo.licenceNumber.length()>0){
			editCompanyinfoRegnum.setText(mInfo.licenceNumber);
			editCompanyinfoRegnum.setEnabled(canEditField);
		}
		
		//Website
		if(mInfo!=null&&mInfo.Website!=null&&mInfo.Website.length()>0){
			editCompanyinfoUrl.setText(mInfo.Website);
		}
		
		//industryid
		if(mInfo!=null&&mInfo.industryid!=null&&mInfo.industryid.length()>0){
			IndustryAdapterUtil.setValue(2,mInfo.industryid);
		}
		
		//fdrname
		if(mInfo!=null&&mInfo.fdrname!=null&&mInfo.fdrname.length()>0){
			editCompanyinfoLegalRepresentative.setText(mInfo.fdrname);
		}
		
		//companyAddress  
		if(mInfo!=null&&mInfo.companyAddress!=null&&mInfo.companyAddress.length()>0){
			editCompanyinfoAddr.setText(mInfo.companyAddress);
		}
		//qiyebianhao
		if(mInfo!=null&&mInfo.qiyebianhao!=null&&mInfo.qiyebianhao.length()>0){
			qiyebianhaoAdapterUtil.setValue(3,mInfo.qiyebianhao);
			
		
		}

		//contactname
		if(mInfo!=null&&mInfo.contactname!=null&&mInfo.contactname.length()>0){
			editCompanyinfoContactname.setText(mInfo.contactname);
		}
		
		
		//companytelephone
		if(mInfo!=null&&mInfo.companytelephone!=null&&mInfo.companytelephone.length()>0){
			editCompanyinfoTelephone.setText(mInfo.companytelephone);
		}

		//companyfax
		if(mInfo!=null&&mInfo.companyfax!=null&&mInfo.companyfax.length()>0){
			editCompanyinfoFx.setText(mInfo.companyfax);
		}
		
		//contactmobile
		if(mInfo!=null&&mInfo.contactmobile!=null&&mInfo.contactmobile.length()>0){
			editCompanyinfoMobile.setText(mInfo.contactmobile);
		}
		
		//email  
		if(mInfo!=null&&mInfo.email!=null&&mInfo.email.length()>0){
			editCompanyinfoEmail.setText(mInfo.email);
		}
		//content
		if(mInfo!=null&&mInfo.content!=null&&mInfo.content.length()>0){
			editCompanyinfoContent.setText(mInfo.content);
		}
		
		//jyfw
		if(mInfo!=null&&mInfo.jyfw!=null&&mInfo.jyfw.length()>0){
			editCompanyinfoJyfw.setText(mInfo.jyfw);
		}
	}

	private void initView() {
		//--title bar
		mTitle = (TextView)findViewById(R.id.activity_title);
		goback = (TextView)findViewById(R.id.top_bar_back_btn);
		// This looks up the same view id that assignViews stores in basicUploadBtn; this reference
		// is the one given the click listener.
		save = (Button)findViewById(R.id.basic_upload_btn);
		
		assignViews();

		mTitle.setText("\u5355\u4f4d\u8d44\u6599\u4fee\u6539");
		goback.setVisibility(View.VISIBLE);
		
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updata();
			}
		
		});
		
		
		tvCompanyinfoBuildday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These defaults apply when no date is known: 1997, month 0 (January, since
				// DatePickerDialog months are 0-based) and day 1.
				int iyear=1997;
				int imonth=0;
				int iday=1;
				try{
					// The year is parsed only when it has more than two characters, so "2010"
					// gives 2010 while "" or "0" keeps 1997.
					if(fyear!=null&&fyear.length()>2){
						iyear=Integer.parseInt(fyear);
					}
					// A month of "0" counts as unset; otherwise the stored 1-based month is turned
					// into the picker's 0-based one, e.g. "5" becomes 4.
					if(fmonth!=null&&!fmonth.equals("0")){
						imonth=Integer.parseInt(fmonth)-1;
					}
					if(fday!=null&&!fday.equals("0")){
						iday=Integer.parseInt(fday);
					}
				}catch (Exception e) {
				
				}
				// Any parse error is swallowed, so values parsed before the failing one are kept
				// and the rest keep their defaults; e.g. a bad fmonth still opens on the parsed
				// year with day 1.
				new DatePickerDialog(More_CompanyInfoActivity.this, new MyDatePickerDialog(), iyear, imonth, iday).show();
			}
		});
		

		// enterprise type
		entPropertyAdapterUtil = new CompanyInfoAdapterUtil(this, spinnerTvCompanyinfoEntProperty);
		// The chosen text goes straight into EntProperty, and checkEntProperty reads that field
		// rather than the spinner.
		entPropertyAdapterUtil.setSearchTalent(new CompanyInfoAdapterUtil.OnSpinnerlistener() {
			@Override
			public void OnSpinnerSelected(String selectStr) {
				EntProperty=selectStr;
			}
		});
		entPropertyAdapterUtil.initAdapter(0);
		
		
		// number of employees
		commembernumAdapterUtil = new CompanyInfoAdapterUtil(this, spinnerTvCompanyinfoPeople);
		commembernumAdapterUtil.setSearchTalent(new CompanyInfoAdapterUtil.OnSpinnerlistener() {
			@Override
			public void OnSpinnerSelected(String selectStr) {
				commembernum=selectStr;
			}
		});
		commembernumAdapterUtil.initAdapter(1);
		
		
		// industry
		IndustryAdapterUtil = new CompanyInfoAdapterUtil(this, spinnerTvCompanyinfoIndustry);
		// Industry uses the two-value listener: the id is what updata sends, while the name is
		// stored but not included in the request.
		IndustryAdapterUtil.setSearchTalent2(new CompanyInfoAdapterUtil.OnSpinnerlistener2() {
			@Override
			public void OnSpinnerSelected(String value, String name) {
				industryid=value;
				industryname=name;
			}
		});
		IndustryAdapterUtil.initAdapter(2);
		
		// qiyebianhaoAdapterUtil
				qiyebianhaoAdapterUtil = new CompanyInfoAdapterUtil(this, spinnertvcompanyinfoqiyebianhao);
				qiyebianhaoAdapterUtil.setSearchTalent(new CompanyInfoAdapterUtil.OnSpinnerlistener() {
					@Override
					public void OnSpinnerSelected(String selectStr) {
						qiyebianhao=selectStr;
					}
				});
		qiyebianhaoAdapterUtil.initAdapter(3);
		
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
	 * checkecontactname contact person
	 */
	private boolean checkecontactname() {
		// Each text check stores the trimmed text in its field, so updata posts exactly the value
		// that was validated; an empty value shows a toast and returns false.
		contactname=editCompanyinfoContactname.getText().toString().trim();
		
		if(contactname!=null&&contactname.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u5730\u5740");
			return false;
		}
		return true;
	}
	
	/**
	 * checkecompanyfax contact fax
	 */
	private boolean checkecompanyfax() {
		companyfax=editCompanyinfoFx.getText().toString().trim();
		if(companyfax!=null&&companyfax.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u4f20\u771f");
			return false;
		}
		return true;
			
		}
	
	/**
	 * checkemail  e-mail
	 */
	private boolean checkemail() {
		email=editCompanyinfoEmail.getText().toString().trim();
		if(email!=null&&email.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u90ae\u7bb1\u5730\u5740");
			return false;
		}
		return true;
		
	}

	/**
	 * checkphone contact telephone, optional
	 */
	private boolean checkphone() {
		// The telephone is stored, but the method returns true even when it is empty, so this
		// field never blocks an update.
		companytelephone=editCompanyinfoTelephone.getText().toString().trim();
		
		return true;
	}
	
	/**
	 * checkmobile  contact mobile
	 */
	private boolean checkmobile() {
		contactmobile=editCompanyinfoMobile.getText().toString().trim();
		if(contactmobile!=null&&contactmobile.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u8054\u7cfb\u624b\u673a");
			return false;
		}
		return true;
	
	}

	/**
	 * checkcompanyname company name
	 */
	private boolean checkcompanyname() {
		companyname=editCompanyinfoName.getText().toString().trim();
		if(companyname!=null&&companyname.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u4f01\u4e1a\u540d\u79f0");
			return false;
		}
		return true;
	}

	/**
	 * checkcomFund registered capital
	 */
	private boolean checkcomFund() {
		comFund=editCompanyinfoRegistermoney.getText().toString().trim();
		if(comFund!=null&&comFund.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u6ce8\u518c\u8d44\u91d1");
			return false;
		}
		return true;
	}
	
	/**
	 * checklicenceNumber business license number
	 */
	private boolean checklicenceNumber() {
		licenceNumber=editCompanyinfoRegnum.getText().toString().trim();
		if(licenceNumber!=null&&licenceNumber.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165 \u8425\u4e1a\u6267\u7167\u526f\u672c\u6ce8\u518c\u53f7");
			return false;
		}
		return true;
	}
	
	
	/**
	 * checkfdrname legal representative  fdrname
	 */
	private boolean checkfdrname() {
		fdrname=editCompanyinfoLegalRepresentative.getText().toString().trim();
		if(fdrname!=null&&fdrname.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u6cd5\u5b9a\u4ee3\u8868\u4eba");
			return false;
		}
		return true;
	}
	
	/**
	 * checkWebsite website, optional
	 */
	private boolean checkWebsite() {
		// An empty website returns false without a toast; updata ignores the result, so this
		// method only copies the text.
		Website=editCompanyinfoUrl.getText().toString().trim();
		if(Website!=null&&Website.length()>0){
		}
		else{
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * checkcompanyAddress company address
	 */
	private boolean checkcompanyAddress() {
		companyAddress=editCompanyinfoAddr.getText().toString().trim();
		if(companyAddress!=null&&companyAddress.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165 \u4f01\u4e1a\u5730\u5740");
			return false;
		}
		return true;
		
	}


	
	
	/**
	 * checkEntProperty enterprise type
	 */
	private boolean checkEntProperty() {
		// Nothing is read from a widget here; the value comes from the spinner listener or stays
		// at its initial empty string.
		if(EntProperty!=null&&EntProperty.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u9009\u62e9\u5355\u4f4d\u6027\u8d28");
			return false;
		}
		return true;
	}
	

	
	
	/**
	 * checkcommembernum  company size
	 */
	private boolean checkcommembernum() {
		if(commembernum!=null&&commembernum.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u9009\u62e9\u5355\u4f4d\u89c4\u6a21");
			return false;
		}
		return true;
	}

	/**
	 * checkindustryid
	 */
	private boolean checkindustryid() {
		if(industryid!=null&&industryid.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u9009\u62e9\u6240\u5c5e\u884c\u4e1a");
			return false;
		}
		return true;
	}
	
	/**
	 * checkfyear founding date
	 */
	private boolean checkfyear() {
		// Only the year is tested, since onDateSet and initdata always set year, month and day
		// together.
		if(fyear!=null&&fyear.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u9009\u62e9\u6210\u7acb\u65e5\u671f");
			return false;
		}
		return true;
	}
	
	
	private boolean checkqiyebianhao() {
		if(qiyebianhao!=null&&qiyebianhao.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u9009\u62e9\u4f01\u4e1a\u6240\u5c5e\u533a\u57df");
			return false;
		}
		return true;
	}
	
	
	
	

	/**
	 * checkconetnt
	 */
	private boolean checkconetnt() {
		content=editCompanyinfoContent.getText().toString().trim();
		if(content!=null&&content.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u4f01\u4e1a\u4ecb\u7ecd");
			return false;
		}
		return true;
	}
	
	/**
	 * checkjyfw
	 */
	private boolean checkjyfw() {
		jyfw=editCompanyinfoJyfw.getText().toString().trim();
		if(jyfw!=null&&jyfw.length()>0){
		}
		else{
			showToastMsg("\u8bf7\u8f93\u5165\u7ecf\u8425\u8303\u56f4");
			return false;
		}
		return true;
	}
	
	
	
	
	
	//validates the form and uploads it
	private void updata() {
		//checkcompanyname
		if(!checkcompanyname())return;
		
		//checkEntProperty
		if(!checkEntProperty())return;
		
		// The checks run in form order, and the first failure returns at once, so only one toast
		// appears and nothing is posted.
		if(!checkfyear())return;
		
		//checkcommembernum
		if(!checkcommembernum())return;
		if(!checkcomFund())return;
		

		if(!checklicenceNumber())return;
		
		// Its return value is discarded, so an empty website still lets the update go ahead.
		checkWebsite();
			
		if(!checkindustryid())return;
		
		if(!checkfdrname())return;
		
		if(!checkqiyebianhao())return;
		
		if(!checkcompanyAddress())return;
		
		if(!checkecontactname())return;
		
		if(!checkecompanyfax())return;
		
		if(!checkemail())return;
		
		//checkmobile
		if(!checkmobile())return;
		//checkphone
		if(!checkphone())return;
		//checkconetnt
		if(!checkconetnt())return;
		

		if(!checkjyfw())return;
		
		
		// All validated fields are posted as strings; companycity is not assigned anywhere in this
		// class, so it is sent with whatever value it holds.
		AbRequestParams params = new AbRequestParams();
		// The same account pair from Constants also identifies the profile in LoadInfo.
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		// The type parameter marks this as an update; the load request in LoadInfo sends only the
		// credentials.
		params.put("type", "update");
		params.put("companyname", companyname);
		params.put("EntProperty", EntProperty);
		
		params.put("fyear", fyear);
		params.put("fmonth", fmonth);
		params.put("fday", fday);
		
		params.put("commembernum", commembernum);
		params.put("comFund", comFund);
		params.put("licenceNumber", licenceNumber);
		params.put("Website", Website);
		params.put("industryid", industryid);
		params.put("fdrname", fdrname);
		
		params.put("qiyebianhao", qiyebianhao);
		params.put("companyAddress", companyAddress);
		params.put("contactname", contactname);
		params.put("companyfax", companyfax);
		params.put("companytelephone", companytelephone);
		params.put("contactmobile", contactmobile);
		params.put("email", email);
		params.put("content", content);
		params.put("jyfw", jyfw);
		params.put("companycity", companycity);
		
		httpUtil.post("https://api.recruit.example/CompanyInfo.ashx", params,new AbStringHttpResponseListener() {
					
					@Override
					public void onSuccess(int statusCode, String content) {
						// When the filter reports sensitive words in the reply, nothing is shown;
						// otherwise success is decided by whether the reply contains a fixed
						// marker substring, and on success the profile is reloaded to refresh
						// mInfo and the form.
						if(sensitiveFilter!=null&&!sensitiveFilter.hasSensitives(content)){
							if(content.contains("\u6210\u529f")){
								showToastMsg("\u66f4\u65b0\u6210\u529f");
								LoadInfo();
							}else{
								showToastMsg("\u66f4\u65b0\u5931\u8d25");
							}	
						}
					}
					
					@Override
					public void onStart() {
						// An existing dialog is reused and shown only if it is hidden, which
						// avoids stacking a second dialog on top of the first.
						if( mCustomDialog == null){
							mCustomDialog = new CustomDialog(More_CompanyInfoActivity.this, R.string.companyinfoUpdate);
							mCustomDialog.show();
						}else{
							if(!mCustomDialog.isShowing()){
								mCustomDialog.show();
							}
						}
					};

					@Override
					public void onFinish() {
						// Clearing the reference lets the next request create a dialog with its
						// own message resource.
						if( mCustomDialog != null){
							mCustomDialog.dismiss();
							mCustomDialog = null;
						}
					};
					
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Any transport failure shows the same message as a reply without the
						// success marker.
						showToastMsg("\u66f4\u65b0\u5931\u8d25");
					}
	
				});
		
		
	}

	/**
	 * Loads the company info from the server
	 */
	public void LoadInfo() {
		// The load request sends only the credentials and uses GET on the same endpoint that the
		// update posts to.
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://api.recruit.example/CompanyInfo.ashx", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// A reply equal to a fixed marker string means no profile is parsed, and
						// the name and licence fields stay editable; any other reply locks them at
						// the next initdata.
						if("\u672a\u6dfb\u52a0".equals(content)){
							canEditField=true;
						}else{
							canEditField=false;
						}
						// The "check" extra defaults to true, so the prompt appears unless the
						// caller passes false; the positive button only closes the prompt and
						// leaves the empty form for entry, while the negative button also finishes
						// the activity.
						if("\u672a\u6dfb\u52a0".equals(content)&&More_CompanyInfoActivity.this.getIntent().getBooleanExtra("check",true)){
							new AlertDialog.Builder(More_CompanyInfoActivity.this).setTitle("\u8bf7\u5148\u5b8c\u5584\u4f01\u4e1a\u4fe1\u606f").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									More_CompanyInfoActivity.this.finish();
								}
							}).create().show();
							// Returning here skips JSON parsing, because the marker reply is not
							// JSON.
							return;
						}
						// Only the first item of the parsed list is used; a null result or empty
						// list leaves mInfo and the form unchanged.
						CompanyInfoResult2 result=AbJsonUtil.fromJson(content, CompanyInfoResult2.class);
						if(result!=null){
							ArrayList<CompanyInfo> mList =(ArrayList<CompanyInfo>) result.getItems();
							if(mList!=null&&mList.size()>0){
								// initdata runs again so that the newly loaded values reach the
								// widgets.
								mInfo=mList.get(0);
								//--refresh the form
								initdata();
							}
						}
					}

					@Override
					public void onStart() {
						if( mCustomDialog == null){
							mCustomDialog = new CustomDialog(More_CompanyInfoActivity.this, R.string.companyinfoload);
							mCustomDialog.show();
						}else{
							if(!mCustomDialog.isShowing()){
								mCustomDialog.show();
							}
						}
					};

					@Override
					public void onFinish() {
						if( mCustomDialog != null){
							mCustomDialog.dismiss();
							mCustomDialog = null;
						}
					};
					
					// A failed load shows no message and leaves the form as it was.
					@Override
					public void onFailure(int statusCode, String content,	Throwable error) {

					}
					
				});

	}
	

	/**
	 * The String overload shows literal text, while the int overload below takes a string resource
	 * id.
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showToastMsg(int msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	 public class MyDatePickerDialog implements DatePickerDialog.OnDateSetListener {
		
		 @Override
		 public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				   // The picker gives a 0-based month, so picking March passes 2 and "3" is
				   // stored; the click handler in initView subtracts 1 again before reopening the
				   // picker.
				   int month=monthOfYear+1;
				   // store the chosen founding date and show it
				   fyear=year+"";
				   fmonth=month+"";
				   fday=dayOfMonth+"";
				   // The display uses the same year, month and day layout that initdata builds for
				   // loaded dates.
				   tvCompanyinfoBuildday.setText(year+"\u5e74"+month+"\u6708"+dayOfMonth+"\u65e5");
				   
		}
	 }
}
