/*
 * Edits the job-intention part of a resume: work type, desired job name, pay, job type, housing
 * and preferred regions. onCreate reads the resume passed as the "resume" intent extra, then
 * initView binds the views and spinner callbacks, initCheckArray wires the region check boxes, and
 * initdata copies the resume's values into them, an order each later step relies on. Current
 * choices live in string fields that the widget callbacks update; updata validates them in turn
 * and posts them, and on the exact success reply refreshTask fetches the resume again and hands
 * its first item to ListenerUtil under keys "1" and "2".
 */
package net.tellador.Job0575.ActivityResume;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import net.tellador.Job0575.Util.ResumeAdapterUtil;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.model.TalentInfoResult;
import net.tellador.Job0575.ui.CustomDialog;

public class Resume3EditActivity extends Activity {

	private AbHttpUtil httpUtil;

	/**
	 * Progress dialog shared by the save and refresh requests; each request's onFinish dismisses
	 * it and sets it back to null.
	 */
	private CustomDialog mCustomDialog;
	
	/**
	 * Resume being edited; null when the intent carries no "resume" extra, and replaced by the
	 * first item that refreshTask receives.
	 */
	private TalentInfo mInfo;

	//标题相关
	private TextView mTitle;
	private TextView goback;
	private Button save;

	//求职意向
	private RadioGroup mRadioworktype;
	private EditText jobnameEditText;
	private Spinner paySpinner;
	private Spinner jobtypeSpinner;
	private Spinner housingSpinner;
	private CheckBox mCheckBox0;
	private CheckBox mCheckBox1;
	private CheckBox mCheckBox2;
	private CheckBox mCheckBox3;
	private CheckBox mCheckBox4;
	private CheckBox mCheckBox5;
	private CheckBox mCheckBox6;
	private CheckBox mCheckBox7;
	private CheckBox mCheckBox8;
	/**
	 * Holds mCheckBox0 to mCheckBox8 in order, so index i here pairs with reg[i]; the parsing in
	 * initdata and the joining in checkregweb both depend on that alignment.
	 */
	private ArrayList checkboxs;

	private ResumeAdapterUtil payAdapterUtil;
	private ResumeAdapterUtil JobAdapterUtil;
	private ResumeAdapterUtil housingAdapterUtil;

	/**
	 * Current form values, written by the radio group and spinner callbacks and by checkjobname
	 * and checkregweb, then read by the check methods and sent by updata.
	 */
	private String worktype="";
	private String jobname = "";
	private String jobpay = "";
	private String housing = "";
	private String jobtype = "";
	private String regweb = "";


	/**
	 * Index 0 stands for no region limit and is sent on its own; indices 1 to 8 are the labels for
	 * the individual region boxes.
	 */
	private String[] reg = {"不限", "上虞", "绍兴", "柯桥", "嵊州", "诸暨", "新昌", "余姚", "慈溪"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpUtil = AbHttpUtil.getInstance(this);
		setContentView(R.layout.resume_job_intention);

		mInfo = (TalentInfo)getIntent().getSerializableExtra("resume");

		// initdata touches the radio group, the adapter utils and checkboxs, so it must run after
		// both init methods.
		initView();
		
		initCheckArray();
		
		initdata();

	}
	
	private void initdata(){
		// A missing, empty or unknown work type falls back to the first radio button.
		if(mInfo != null && mInfo.worktype != null && mInfo.worktype.length()>0){
			if(mInfo.worktype.equals("全职")){
				worktype = "全职";
				mRadioworktype.check(R.id.radiobtn_job_intention_worktype1);
			}else if(mInfo.worktype.equals("兼职")){
				worktype = "兼职";
				mRadioworktype.check(R.id.radiobtn_job_intention_worktype2);
			}else if(mInfo.worktype.equals("都可以")){
				worktype = "都可以";
				mRadioworktype.check(R.id.radiobtn_job_intention_worktype3);
			}else{
				worktype = "全职";
				mRadioworktype.check(R.id.radiobtn_job_intention_worktype1);
			}
		}else{
			worktype = "全职";
			mRadioworktype.check(R.id.radiobtn_job_intention_worktype1);
		}
		
		if(mInfo != null && mInfo.jobname != null && mInfo.jobname.length()>0){
			jobnameEditText.setText(mInfo.jobname);
		}
		
		if(mInfo != null && mInfo.jobpay != null && mInfo.jobpay.length()>0){
			// The code given to setValue matches the one passed to initAdapter for this spinner in
			// initView (6 pay, 7 job type, 8 housing).
			payAdapterUtil.setValue(6, mInfo.jobpay);
		}
		if(mInfo != null && mInfo.jobtype != null && mInfo.jobtype.length()>0){
			JobAdapterUtil.setValue(7, mInfo.jobtype);
		}
		if(mInfo != null && mInfo.housing != null && mInfo.housing.length()>0){
			housingAdapterUtil.setValue(8, mInfo.housing);
		}
		
		if(mInfo != null && mInfo.regweb != null && mInfo.regweb.length()>0){
			// contains is used, so the no-limit label anywhere in the stored string checks every
			// box and locks boxes 1 to 8.
			if(mInfo.regweb.contains("不限")){
				mCheckBox0.setChecked(true);
				CheckBox checkBox;
				for (int i = 1; i < checkboxs.size(); i++) {
					checkBox = (CheckBox)checkboxs.get(i);
					checkBox.setChecked(true);
					checkBox.setEnabled(false);
				}
			}else{
				mCheckBox0.setChecked(false);
				// split takes a regular expression, and a bare "|" would match the empty string,
				// so the pipe must be escaped.
				String regs[] = mInfo.regweb.split("\\|");
				for (int i = 0; i < regs.length; i++) {
					for (int j = 0; j < reg.length; j++) {
						// A stored piece selects the first box whose label it ends with; for
						// example, a piece ending in reg[3] checks mCheckBox3, and a piece that
						// matches no label is ignored.
						if(regs[i].endsWith(reg[j])){
							CheckBox checkBox = (CheckBox)checkboxs.get(j);
							checkBox.setChecked(true);
							break;
						}
					}
				}
			}
			
		}
		
	}

	private void initCheckArray(){
		CheckBox checkBox;
		mCheckBox0 = (CheckBox)findViewById(R.id.checkBox0);
		mCheckBox1 = (CheckBox)findViewById(R.id.checkBox1);
		mCheckBox2 = (CheckBox)findViewById(R.id.checkBox2);
		mCheckBox3 = (CheckBox)findViewById(R.id.checkBox3);
		mCheckBox4 = (CheckBox)findViewById(R.id.checkBox4);
		mCheckBox5 = (CheckBox)findViewById(R.id.checkBox5);
		mCheckBox6 = (CheckBox)findViewById(R.id.checkBox6);
		mCheckBox7 = (CheckBox)findViewById(R.id.checkBox7);
		mCheckBox8 = (CheckBox)findViewById(R.id.checkBox8);

		checkboxs  = new ArrayList();
		checkboxs.add(mCheckBox0);
		checkboxs.add(mCheckBox1);
		checkboxs.add(mCheckBox2);
		checkboxs.add(mCheckBox3);
		checkboxs.add(mCheckBox4);
		checkboxs.add(mCheckBox5);
		checkboxs.add(mCheckBox6);
		checkboxs.add(mCheckBox7);
		checkboxs.add(mCheckBox8);

		//不限直接设置为已选择
		mCheckBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					for (int i = 1; i < checkboxs.size(); i++) {
						CheckBox box = (CheckBox)checkboxs.get(i);
						box.setChecked(true);
						box.setEnabled(false);
					}
				}else{
					for (int i = 1; i < checkboxs.size(); i++) {
						CheckBox box = (CheckBox)checkboxs.get(i);
						box.setEnabled(true);
					}
				}
			}

		});

		// Region boxes start unchecked; initdata then checks the ones named in the stored resume.
		for (int i = 1; i < checkboxs.size(); i++) {
			checkBox = (CheckBox)checkboxs.get(i);
			checkBox.setChecked(false);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				}

			});
		}
	}


	private void initView() {
		//设置标题内容
		mTitle = (TextView) findViewById(R.id.activity_title);

		//按钮监听
		goback = (TextView) findViewById(R.id.top_bar_back_btn);
		save =  (Button) findViewById(R.id.basic_upload_btn);

		//求职意向相关
		jobnameEditText = (EditText)findViewById(R.id.edit_job_intention_jobname);
		mRadioworktype = (RadioGroup)findViewById(R.id.radiogroup_worktype);
		paySpinner = (Spinner)findViewById(R.id.spinner_job_intention_jobpay);
		jobtypeSpinner = (Spinner)findViewById(R.id.spinner_job_intention_jobtype);
		housingSpinner = (Spinner)findViewById(R.id.spinner_job_intention_housing);
		// Each spinner's callback stores the chosen value in its field, so jobpay, jobtype and
		// housing stay empty until a selection arrives or setValue triggers one.
		payAdapterUtil = new ResumeAdapterUtil(this, paySpinner);
		payAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
			@Override
			public void OnSpinnerSelected(String value) {
				jobpay = value;
			}
		});
		//薪金要求
		payAdapterUtil.initAdapter(6);
		JobAdapterUtil = new ResumeAdapterUtil(this, jobtypeSpinner);
		JobAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
			@Override
			public void OnSpinnerSelected(String value) {
				jobtype = value;
			}
		});
		//期望职位
		JobAdapterUtil.initAdapter(7);
		housingAdapterUtil = new ResumeAdapterUtil(this, housingSpinner);
		housingAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
			@Override
			public void OnSpinnerSelected(String value) {
				housing = value;
			}
		});
		//是否住房
		housingAdapterUtil.initAdapter(8);

		mTitle.setText("简历修改");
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

		// The default is set before the listener is attached, so worktype is assigned directly
		// instead of through the listener.
		worktype = "全职";
		mRadioworktype.check(R.id.radiobtn_job_intention_worktype1);
		mRadioworktype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radiobtn_job_intention_worktype1:
						worktype = "全职";
						break;
					case R.id.radiobtn_job_intention_worktype2:
						worktype = "兼职";
						break;
					case R.id.radiobtn_job_intention_worktype3:
						worktype = "都可以";
						break;
					default:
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

	private boolean checkjobname(){
		// The name is trimmed first, so input of only spaces fails the check.
		jobname = jobnameEditText.getText().toString().trim();
		if(jobname == null || jobname.length() <=0){
			this.showToastMsg("请输入期待职位");
			return false;
		}
		return true;
	}

	private boolean checkworktype(){
		if(worktype == null || worktype.length() <=0){
			this.showToastMsg("请选择工作性质");
			return false;
		}
		return true;
	}

	private boolean checkjobpay(){
		if(jobpay == null || jobpay.length() <=0){
			this.showToastMsg("请选择期待工资");
			return false;
		}
		return true;
	}

	private boolean checkjobtype(){
		if(jobtype == null || jobtype.length() <=0){
			this.showToastMsg("请选择职位类型");
			return false;
		}
		return true;
	}

	private boolean checkhousing(){
		if(housing == null || housing.length() <=0){
			this.showToastMsg("请选择住房要求");
			return false;
		}
		return true;
	}

	//拼接已选区域，选中"不限"时只提交"不限"
	private boolean checkregweb(){
		// Reset on each call so repeated save taps do not append to an earlier result.
		regweb = "";
		for (int i = 0; i < checkboxs.size(); i++) {
			CheckBox box = (CheckBox)checkboxs.get(i);
			// If no-limit is checked, only reg[0] is sent; otherwise each checked box adds its
			// label and a separator, so boxes 2 and 5 give reg[2] + "|" + reg[5] + "|".
			if(i == 0 && box.isChecked()){
				regweb = reg[0];
				break;
			}
			if(i != 0 && box.isChecked()){
				regweb += reg[i]+"|"; 
			}
		}
		
		Log.i("wlf", regweb);
		
		regweb = regweb.trim();
		if(regweb == null || regweb.length() <=0){
			this.showToastMsg("请选择意向区域");
			return false;
		}
		return true;
	}

	private void updata(){
		// Checks run in form order and stop at the first failure, so the user sees one toast at a
		// time.
		if(!checkworktype())return;
		if(!checkjobname())return;
		if(!checkjobpay())return;
		if(!checkjobtype())return;
		if(!checkhousing())return;
		if(!checkregweb())return;
		
		//请求参数
		AbRequestParams params = new AbRequestParams();
		// Credentials come from the shared Constants fields; the "type" value selects which resume
		// section the server updates.
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("type", "qzyx");//String
		params.put("worktype", worktype);//String

		params.put("jobname", jobname);//String
		params.put("jobpay", jobpay);//String
		params.put("jobtype", jobtype);//String
		params.put("housing", housing);//String
		params.put("regweb", regweb);//String
		httpUtil.post("https://api.resume-service.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// Success is decided by comparing the whole reply body with the success text; any
				// other body counts as failure.
				if(content.equals("更新成功")){
					showToastMsg("更新成功");
					refreshTask();
				}else{
					showToastMsg("更新失败");
				}
			}

			@Override
			public void onStart() {
				// 开始执行前
				if(mCustomDialog == null){
					mCustomDialog =new CustomDialog(Resume3EditActivity.this,R.string.resume_upload);
					mCustomDialog.show();
				}else if(!mCustomDialog.isShowing()){
					mCustomDialog.show();
				}
			}

			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用
				if (mCustomDialog != null) {
					// Setting the field to null lets the next request create a new dialog with its
					// own message resource.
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
	
	public void refreshTask(){
		//请求参数
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://api.resume-service.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				//开始执行前
				if(mCustomDialog == null){
					mCustomDialog =new CustomDialog(Resume3EditActivity.this,R.string.resume_update);
					mCustomDialog.show();
				}else if(!mCustomDialog.isShowing()){
					mCustomDialog.show();
				}
			}

			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用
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

			//成功，调用
			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply is parsed as JSON; a null result or an empty item list leaves mInfo
				// and the listeners untouched.
				TalentInfoResult result = AbJsonUtil.fromJson(content,TalentInfoResult.class);
				if(result!=null){
					ArrayList<TalentInfo> items =result.getItems();
					if(items != null && items.size()>0){

						// Only the first item is used as the refreshed resume and passed to both
						// listener keys.
						mInfo = items.get(0);

						ListenerUtil.getInstance().doTalentInfoListener("1", mInfo);
						ListenerUtil.getInstance().doTalentInfoListener("2", mInfo);
					}
				}
			}
		});
	}

	/**
	 * Short toast for a literal message; the overload below takes a string resource id.
	 */
	public void showToastMsg(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int resId){
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
