/*
 * Lets the user edit the basic-information part of a resume and post it to the server. onCreate
 * reads an optional TalentInfo from the intent. initView then wires the widgets and their
 * listeners, and initData copies the TalentInfo values into the widgets and into the private
 * string fields. Those fields are the shared state: the radio, spinner and date picker callbacks
 * update them during editing, and the check methods read the text boxes into them. On save, updata
 * validates in a fixed order and posts every field; on the exact success reply it calls
 * refreshTask, which reloads the resume and hands the first item to ListenerUtil.
 */
package net.tellador.Job0575.ActivityResume;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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

public class Resume1EditActivity extends Activity {

	private EditText editBasicInfoName;
	private RadioGroup radiogroupSex;
	private RadioButton radiobtnBasicInfoSexMale;
	private RadioButton radiobtnBasicInfoSexFemale;
	private EditText editBasicInfoNation;
	private EditText editBasicInfoStature;
	private RadioGroup radiogroupMarriage;
	private RadioButton radiobtnBasicInfoMarriage1;
	private RadioButton radiobtnBasicInfoMarriage2;
	private RadioButton radiobtnBasicInfoMarriage3;
	private Spinner spinnertvbasicinfozzmm;
	private EditText editBasicInfoEamil;
	private EditText editBasicInfoDomicile;
	private EditText editBasicInfoNowCity;
	private Button save;

	private AbHttpUtil httpUtil;
	private TalentInfo mInfo;
	private CustomDialog mCustomDialog;
	/**
	 * Form values posted by updata. Each starts empty, so a field never set is sent as an empty
	 * string rather than null. The check methods fill the text-box values, the radio listeners
	 * fill sex and marriage, and the spinner callback fills zzmm. The birthday parts come from
	 * initData or MyDatePickerDialog.
	 */
	private String name = "";
	private String sex = "";// 性别
	private String idcard = "";
	private String byear = "";
	private String bmonth = "";
	private String bday = "";
	private String higher = "";// 身高
	private String marriage = "";// 婚姻状态
	private String zzmm = "";
	private String homeaddress = "";
	private String address = "";
	private String nation = "";// 名族
	private String email = "";
	private TextView edit_basic_info_birthday;

	private TextView mTitle;
	private TextView goback;
	/**
	 * Drives the zzmm spinner. It must exist before initData runs, which is why onCreate calls
	 * initView first.
	 */
	ResumeAdapterUtil mzzmmAdapterUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpUtil = AbHttpUtil.getInstance(this);
		setContentView(R.layout.resume_basic_info);
		// May be null when the caller passes no resume; initData then falls back to defaults or
		// leaves widgets empty.
		mInfo = (TalentInfo) getIntent().getSerializableExtra("resume");
		initView();
		initData();
	}

	private void initData() {

		// Sex always ends up set: an absent or unrecognised value falls back to 男, so checksex
		// cannot fail afterwards. The radio listeners are already registered by initView, so each
		// check() call also fires them and assigns the same value again.
		if (mInfo != null && mInfo.sex != null && mInfo.sex.length() > 0) {
			if (mInfo.sex.equals("男")) {
				sex = "男";
				radiogroupSex.check(R.id.radiobtn_basic_info_sex_male);
			} else if (mInfo.sex.equals("女")) {
				sex = "女";
				radiogroupSex.check(R.id.radiobtn_basic_info_sex_female);
			} else {
				sex = "男";
				radiogroupSex.check(R.id.radiobtn_basic_info_sex_male);
			}
		} else {
			sex = "男";
			radiogroupSex.check(R.id.radiobtn_basic_info_sex_male);
		}

		if (mInfo != null && mInfo.contactname != null
				&& mInfo.contactname.length() > 0) {
			editBasicInfoName.setText(mInfo.contactname);

		}

		if (mInfo != null && mInfo.nation != null && mInfo.nation.length() > 0) {
			editBasicInfoNation.setText(mInfo.nation);

		}

		if (mInfo != null && mInfo.higher != null && mInfo.higher.length() > 0) {
			editBasicInfoStature.setText(mInfo.higher);
		}

		// Only the year is tested; month and day are copied as they are. For example, 1990, 5 and
		// 12 show as 1990年5月12日 and also seed the date picker.
		if (mInfo != null && mInfo.byear != null && mInfo.byear.length() > 0) {

			byear = mInfo.byear;
			bday = mInfo.bday;
			bmonth = mInfo.bmonth;
			edit_basic_info_birthday.setText(mInfo.byear + "年" + mInfo.bmonth
					+ "月" + mInfo.bday + "日");
		}
		if (mInfo != null && mInfo.email != null && mInfo.email.length() > 0) {
			editBasicInfoEamil.setText(mInfo.email);
		}
		if (mInfo != null && mInfo.idcard != null) { // 本页无身份证号输入，保存时送回原值
			idcard = mInfo.idcard;
		}

		if (mInfo != null && mInfo.homeaddress != null
				&& mInfo.homeaddress.length() > 0) {
			editBasicInfoDomicile.setText(mInfo.homeaddress);
		}

		if (mInfo != null && mInfo.address != null && mInfo.address.length() > 0) {
			editBasicInfoNowCity.setText(mInfo.address);
		}

		// Follows the same defaulting as sex: anything other than the three known statuses selects
		// the first button, 未婚.
		if (mInfo != null && mInfo.marriage != null
				&& mInfo.marriage.length() > 0) {
			if (mInfo.marriage.equals("未婚")) {
				marriage = "未婚";
				radiogroupMarriage.check(R.id.radiobtn_basic_info_marriage1);
			} else if (mInfo.marriage.equals("已婚")) {
				marriage = "已婚";
				radiogroupMarriage.check(R.id.radiobtn_basic_info_marriage2);
			} else if (mInfo.marriage.equals("离异")) {
				marriage = "离异";
				radiogroupMarriage.check(R.id.radiobtn_basic_info_marriage3);
			} else {
				marriage = "未婚";
				radiogroupMarriage.check(R.id.radiobtn_basic_info_marriage1);
			}
		} else {
			marriage = "未婚";
			radiogroupMarriage.check(R.id.radiobtn_basic_info_marriage1);
		}

		if (mInfo != null && mInfo.zzmm != null && mInfo.zzmm.length() > 0) {
			// Uses the same key 9 that initView passed to initAdapter, so the value is looked up
			// in the list that adapter built.
			mzzmmAdapterUtil.setValue(9, mInfo.zzmm);
		}

	}

	private void assignViews() {
		editBasicInfoName = (EditText) findViewById(R.id.edit_basic_info_name);
		radiogroupSex = (RadioGroup) findViewById(R.id.radiogroup_sex);
		radiobtnBasicInfoSexMale = (RadioButton) findViewById(R.id.radiobtn_basic_info_sex_male);
		radiobtnBasicInfoSexFemale = (RadioButton) findViewById(R.id.radiobtn_basic_info_sex_female);
		editBasicInfoNation = (EditText) findViewById(R.id.edit_basic_info_nation);
		editBasicInfoStature = (EditText) findViewById(R.id.edit_basic_info_stature);
		radiogroupMarriage = (RadioGroup) findViewById(R.id.radiogroup_marriage);
		radiobtnBasicInfoMarriage1 = (RadioButton) findViewById(R.id.radiobtn_basic_info_marriage1);
		radiobtnBasicInfoMarriage2 = (RadioButton) findViewById(R.id.radiobtn_basic_info_marriage2);
		radiobtnBasicInfoMarriage3 = (RadioButton) findViewById(R.id.radiobtn_basic_info_marriage3);
		spinnertvbasicinfozzmm = (Spinner) findViewById(R.id.spinner_tv_basic_info_zzmm);
		editBasicInfoEamil = (EditText) findViewById(R.id.edit_basic_info_Eamil);
		editBasicInfoDomicile = (EditText) findViewById(R.id.edit_basic_info_domicile);
		editBasicInfoNowCity = (EditText) findViewById(R.id.edit_basic_info_now_city);
		edit_basic_info_birthday = (TextView) findViewById(R.id.edit_basic_info_birthday);
	}

	private void initView() {
		// Must come first, because every listener below is attached to a view that assignViews
		// looks up.
		assignViews();
		mTitle = (TextView) findViewById(R.id.activity_title);
		goback = (TextView) findViewById(R.id.top_bar_back_btn);
		save = (Button) findViewById(R.id.basic_upload_btn);
		radiogroupSex.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radiobtn_basic_info_sex_female:
					sex = "女";
					break;
				case R.id.radiobtn_basic_info_sex_male:
					sex = "男";
					break;
				default:
					break;
				}
			}
		});
		radiogroupMarriage
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.radiobtn_basic_info_marriage1:
							marriage = "未婚";
							break;
						case R.id.radiobtn_basic_info_marriage2:
							marriage = "已婚";
							break;
						case R.id.radiobtn_basic_info_marriage3:
							marriage = "离异";
							break;

						default:
							break;
						}
					}
				});
		// 政治面貌下拉框
		mzzmmAdapterUtil = new ResumeAdapterUtil(this, spinnertvbasicinfozzmm);
		mzzmmAdapterUtil
				.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {

					@Override
					public void OnSpinnerSelected(String result) {
						// Keeps zzmm in step with the spinner. checkzzmm rejects the save until
						// this has delivered a non-empty value.
						zzmm = result;
					}
				});
		mzzmmAdapterUtil.initAdapter(9);

		edit_basic_info_birthday.setHint("请点击选择出生日期");
		edit_basic_info_birthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Defaults seed the picker when no birthday is known. The dialog's month is
				// zero-based, so a stored bmonth of 5 becomes 4 here. A year string of two
				// characters or fewer keeps 1997, and a month or day of "0" keeps its default.
				int year = 1997;
				int month = 0;
				int day = 1;
				// If a value fails to parse, the remaining parses are skipped. Values already read
				// are kept, the rest stay at their defaults, and the dialog still opens.
				try {
					if (byear != null && byear.length() > 2) {
						year = Integer.parseInt(byear);
					}
					if (bmonth != null && !bmonth.equals("0")) {
						month = Integer.parseInt(bmonth) - 1;
					}
					if (bday != null && !bday.equals("0")) {
						day = Integer.parseInt(bday);
					}
				} catch (Exception e) {

				}
				new DatePickerDialog(Resume1EditActivity.this, new MyDatePickerDialog(),
						year, month, day).show();

			}

		});
		mTitle.setText("简历修改");
		goback.setVisibility(View.VISIBLE);
		goback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updata();
			}
		});

	}

	/**
	 * Receives the picked date and writes it both to the birthday fields sent by updata and to the
	 * label that checkbirthday inspects.
	 */
	public class MyDatePickerDialog implements OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Converts back to the 1-12 form that is stored and posted: picking May arrives as 4
			// and is saved as "5".
			monthOfYear = monthOfYear + 1;
			byear = year + "";
			bmonth = monthOfYear + "";
			bday = dayOfMonth + "";
			edit_basic_info_birthday.setText(year + "年" + monthOfYear + "月"
					+ dayOfMonth + "日");
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Lifecycle logging only; no state is released here.
		Log.i("wlf", "CompanyActivity  onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("wlf", "CompanyActivity  onResume");

	}

	/**
	 * Every check method has this shape: it returns true when its value is non-empty, otherwise it
	 * shows a prompt and returns false. The ones tied to a text box also copy the trimmed text
	 * into the field that updata posts, so they double as the read step.
	 */
	private boolean checkname() {
		boolean flag = false;
		name = editBasicInfoName.getText().toString().trim();
		if (name != null && name.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请输入姓名");
		}
		return flag;
	}

	private boolean checksex() {
		boolean flag = false;
		if (sex != null && sex.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请选择性别");
		}
		return flag;
	}

	private boolean checkmarriage() {
		boolean flag = false;
		if (marriage != null && marriage.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请选择婚姻状况");
		}
		return flag;
	}

	private boolean checkzzmm() {
		boolean flag = false;
		if (zzmm != null && zzmm.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请选择政治面貌");
		}
		return flag;
	}

	private boolean checkhigher() {
		boolean flag = false;
		higher = editBasicInfoStature.getText().toString().trim();
		if (higher != null && higher.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请输入身高");
		}
		return flag;
	}

	private boolean checkaddress() {
		boolean flag = false;
		address = editBasicInfoNowCity.getText().toString().trim();
		if (address != null && address.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请输入现在所在地");
		}
		return flag;
	}

	private boolean checknation() {
		boolean flag = false;
		nation = editBasicInfoNation.getText().toString().trim();
		if (nation != null && nation.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请输入名族");
		}
		return flag;
	}

	private boolean checkemail() {
		boolean flag = false;
		email = editBasicInfoEamil.getText().toString().trim();
		// Only requires a non-empty value containing @. For example, "a@b" passes, while "ab.com"
		// is rejected with the format message.
		if (email != null && email.length() != 0) {
			if (!email.contains("@")) {
				showToastMsg("邮箱格式有误");
			} else {
				flag = true;
			}
		} else {
			showToastMsg("请输入邮箱地址");
		}
		return flag;
	}

	private boolean checkhomeaddress() {
		boolean flag = false;
		homeaddress = editBasicInfoDomicile.getText().toString().trim();
		if (homeaddress != null && homeaddress.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请输入户籍地址");
		}
		return flag;
	}

	private boolean checkbirthday() {

		boolean flag = false;
		// Checks the label rather than byear, so it passes once initData or the picker has written
		// any text.
		String birthday = edit_basic_info_birthday.getText().toString().trim();
		if (birthday != null && birthday.length() > 0) {
			flag = true;
		} else {
			showToastMsg("请点击选择出生日期");
		}
		return flag;
	}

	private void updata() {

		// Checks run in this order and stop at the first failure, so each tap shows a single
		// prompt. They must run before the params are built, because they are what fill name,
		// higher, homeaddress, address, nation and email.
		if (!checkname())
			return;
		if (!checksex())
			return;
		if (!checkhigher())
			return;
		if (!checkmarriage())
			return;
		if (!checkzzmm())
			return;
		if (!checkhomeaddress())
			return;
		if (!checkaddress())
			return;
		if (!checknation())
			return;
		if (!checkemail())
			return;
		if (!checkbirthday())
			return;
		AbRequestParams params = new AbRequestParams();
		// Credentials come from Constants rather than from the form, and type is always grxx from
		// this screen.
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("type", "grxx");
		params.put("name", name);
		params.put("sex", sex);
		params.put("idcard", idcard);
		params.put("byear", byear);
		params.put("bmonth", bmonth);
		params.put("bday", bday);
		params.put("higher", higher);
		params.put("marriage", marriage);
		params.put("zzmm", zzmm);
		params.put("homeaddress", homeaddress);
		params.put("address", address);
		params.put("nation", nation);
		params.put("email", email);

		httpUtil.post("https://api.talent-portal.example/MyResumeAndroid.ashx", params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						// Success is judged by the exact reply text 更新成功, not by the status code.
						// Any other body, even with extra whitespace, counts as failure and no
						// refresh happens.
						if (content.equals("更新成功")) {
							showToastMsg("更新成功");
							refreshTask();
						} else {
							showToastMsg("更新失败");
						}

					}

					// 开始执行前
					@Override
					public void onStart() {
						// The single mCustomDialog field is shared with refreshTask's request.
						// Reusing it when present avoids opening a second progress dialog, and
						// onFinish clears it so the next request builds a fresh one with its own
						// message.
						if (mCustomDialog == null) {
							mCustomDialog = new CustomDialog(
									Resume1EditActivity.this,
									R.string.resume_upload);
							mCustomDialog.show();
						} else if (!mCustomDialog.isShowing()) {
							mCustomDialog.show();
						}

					}

					// 完成后调用，失败，成功，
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
						// A transport failure shows the same message as a non-matching reply, so
						// the user cannot tell the two apart.
						showToastMsg("更新失败");
					}
				});
	}

	// 重新获取简历并通知监听者
	public void refreshTask() {

		// Sends only the credentials, with no type and no form fields, unlike the post in updata.
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://api.talent-portal.example/MyResumeAndroid.ashx", params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {

						// A reply that does not parse into a result, or that carries no items, is
						// ignored, and mInfo keeps its previous value.
						TalentInfoResult result = AbJsonUtil.fromJson(content,
								TalentInfoResult.class);

						if (result != null) {
							ArrayList<TalentInfo> items = result.getItems();
							if (items != null && items.size() > 0) {
								// Only the first item is used. It replaces mInfo and is passed to
								// the listeners under keys "1" and "2", in that order.
								mInfo = items.get(0);
								ListenerUtil.getInstance().doTalentInfoListener(
										"1", mInfo);
								ListenerUtil.getInstance().doTalentInfoListener(
										"2", mInfo);
							}
						}
					}

					// 开始执行前
					@Override
					public void onStart() {

						if (mCustomDialog == null) {
							mCustomDialog = new CustomDialog(
									Resume1EditActivity.this,
									R.string.resume_update);
							mCustomDialog.show();
						} else if (!mCustomDialog.isShowing()) {
							mCustomDialog.show();
						}

					}

					// 完成后调用，失败，成功，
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
					}
				});
	}

	/**
	 * Gives user feedback for every check and for the update request's outcome.
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * This form takes a string resource id rather than literal text.
	 */
	public void showToastMsg(int msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
