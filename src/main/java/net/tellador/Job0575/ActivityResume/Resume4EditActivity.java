/*
 * Lets the user edit the education part of a resume and saves it to the server. The resume passed
 * in the launching intent fills the form. Text boxes are read when the user saves, while spinner
 * choices arrive through listener callbacks into the string fields. Saving checks each field in a
 * fixed order, posts every field, and on the exact success reply fetches the resume again. The
 * fresh copy is then handed to the talent-info listeners under keys "1" and "2".
 */
package net.tellador.Job0575.ActivityResume;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import net.tellador.Job0575.Util.SensitiveFilter;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.model.TalentInfoResult;
import net.tellador.Job0575.ui.CustomDialog;

public class Resume4EditActivity extends Activity {

    /**
     * Set in onCreate before any view is built; updata and refreshTask both use it for their
     * requests.
     */
    private AbHttpUtil httpUtil = null;
    private Button save;
    private TextView goback;
    private EditText edit_edu_history_school, edit_edu_history_career, edit_edu_history_other,edit_edu_history;
    private Spinner spinner_edu_history_education, spinner_edu_history_language, spinner_edu_history_othlang, spinner_edu_history_othlev, spinner_edu_history_computer;
    /**
     * Each helper wraps one spinner and is built with its own number (1 to 5); initdata passes the
     * same number back to setValue for that spinner.
     */
    private ResumeAdapterUtil educationAdapterUtil, lanlevelAdapterUtil, languageAdapterUtil, othleveAdapterUtil, computerAdapterUtil;
    /**
     * Fields start empty, so each check fails until a value arrives. education, educationid and
     * the four language and computer values are assigned only in the spinner callbacks. school,
     * career and studyHistory are read in their checks, and other is read in updata.
     */
    private String school = "", career = "", education = "",educationid = "", lanlevel = "", lanlevel2 = "", language2 = "", computer = "", other = "",studyHistory = "";
    /**
     * Progress dialog shared by the save and refresh requests. It is null whenever no request is
     * running, because onFinish clears it.
     */
    private CustomDialog mCustomDialog;
    private TextView mTitle;
    private SensitiveFilter sensitiveFilter;
    /**
     * Resume taken from the intent extra "resume" and replaced after a successful refresh; it may
     * be null if the extra is missing.
     */
    private TalentInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 初始化AbHttpUtil
        httpUtil = AbHttpUtil.getInstance(this);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.resume_edu_history);
        mInfo = (TalentInfo) getIntent().getSerializableExtra("resume");

        // initView must run before initdata, because initdata calls setValue on the adapter
        // helpers that initView creates.
        initView();
        initdata();
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        // Each field is copied only when mInfo exists and the value is non-null and non-empty, so
        // a missing resume leaves the form blank.
        if (mInfo != null && mInfo.school != null&& mInfo.school.length()>0) {
            edit_edu_history_school.setText(mInfo.school);
        }
        if (mInfo != null && mInfo.career != null&&mInfo.career.length()>0) {
            edit_edu_history_career.setText(mInfo.career);
        }
        if (mInfo != null && mInfo.other != null&&mInfo.other.length()>0) {
            edit_edu_history_other.setText(mInfo.other);
        }
        if (mInfo != null && mInfo.studyHistory != null&&mInfo.studyHistory.length()>0) {
            edit_edu_history.setText(mInfo.studyHistory);
        }
        if (mInfo != null && mInfo.education != null&&mInfo.education.length()>0) {
            // The first argument matches the number given to initAdapter for this helper, here 1
            // for education.
            educationAdapterUtil.setValue(1,mInfo.education);
        }
        if (mInfo != null && mInfo.lanlevel != null&&mInfo.lanlevel.length()>0) {
            lanlevelAdapterUtil.setValue(2,mInfo.lanlevel);
        }
        if (mInfo != null && mInfo.language2 != null&&mInfo.language2.length()>0) {
            languageAdapterUtil.setValue(3,mInfo.language2);
        }
        if (mInfo != null && mInfo.lanlevel2 != null&&mInfo.lanlevel2.length()>0) {
            othleveAdapterUtil.setValue(4,mInfo.lanlevel2);
        }
        if (mInfo != null && mInfo.computer != null&&mInfo.computer.length()>0) {
            computerAdapterUtil.setValue(5,mInfo.computer);
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {

        mTitle = (TextView) findViewById(R.id.activity_title);
        goback = (TextView) findViewById(R.id.top_bar_back_btn);
        save = (Button) findViewById(R.id.basic_upload_btn);
        edit_edu_history_school = (EditText) findViewById(R.id.edit_edu_history_school);
        edit_edu_history_career = (EditText) findViewById(R.id.edit_edu_history_career);
        edit_edu_history_other = (EditText) findViewById(R.id.edit_edu_history_other);
        edit_edu_history = (EditText) findViewById(R.id.edit_edu_history);
        // The filter is tied to the study-history box and is used later to screen the server reply
        // in updata.
        sensitiveFilter = new SensitiveFilter(edit_edu_history);
        spinner_edu_history_education = (Spinner) findViewById(R.id.spinner_edu_history_education);
        spinner_edu_history_language = (Spinner) findViewById(R.id.spinner_edu_history_language);
        spinner_edu_history_othlang = (Spinner) findViewById(R.id.spinner_edu_history_othlang);
        spinner_edu_history_othlev = (Spinner) findViewById(R.id.spinner_edu_history_othlev);
        spinner_edu_history_computer = (Spinner) findViewById(R.id.spinner_edu_history_computer);

        educationAdapterUtil = new ResumeAdapterUtil(this, spinner_edu_history_education);
        // Only the education spinner uses the two-argument listener: title is the shown text, sent
        // as "education", and value is sent as "educationid".
        educationAdapterUtil.setSearchTalent2(new ResumeAdapterUtil.OnSpinnerlistener2() {
            @Override
            public void OnSpinnerSelected(String value, String title) {
                education = title;
                educationid = value;

            }
        });
        educationAdapterUtil.initAdapter(1);

        lanlevelAdapterUtil = new ResumeAdapterUtil(this, spinner_edu_history_language);
        lanlevelAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
            @Override
            public void OnSpinnerSelected(String item) {
                lanlevel = item;
            }
        });
        lanlevelAdapterUtil.initAdapter(2);

        languageAdapterUtil = new ResumeAdapterUtil(this, spinner_edu_history_othlang);
        languageAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
            @Override
            public void OnSpinnerSelected(String item) {
                language2 = item;
            }
        });
        languageAdapterUtil.initAdapter(3);

        othleveAdapterUtil = new ResumeAdapterUtil(this, spinner_edu_history_othlev);
        othleveAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
            @Override
            public void OnSpinnerSelected(String item) {
                lanlevel2 = item;
            }
        });
        othleveAdapterUtil.initAdapter(4);

        computerAdapterUtil = new ResumeAdapterUtil(this, spinner_edu_history_computer);
        computerAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
            @Override
            public void OnSpinnerSelected(String item) {
                computer = item;
            }
        });
        computerAdapterUtil.initAdapter(5);

        mTitle.setText("简历修改");
        goback.setVisibility(View.VISIBLE);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without saving; anything typed is dropped.
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updata();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only logs under the "resume" tag.
        Log.i("resume", "CompanyActivity  onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("resume", "CompanyActivity  onResume");
    }

    private boolean checkschool() {
        // Reads and trims the box into the field as a side effect, so updata sends the checked
        // value.
        school = edit_edu_history_school.getText().toString().trim();
        if (school == null || school.length() <= 0) {
            showToastMsg("请输入学校");
            return false;
        }
        return true;
    }

    private boolean checkcareer() {
        career = edit_edu_history_career.getText().toString().trim();
        if (career == null || career.length() <= 0) {
            showToastMsg("请输入所学专业");
            return false;
        }
        return true;
    }

    private boolean checklanlevel2() {
        // Unlike the text checks, this reads no view and only tests what the spinner callback last
        // stored.
        if (lanlevel2 == null || lanlevel2.length() <= 0) {
            showToastMsg("请选择外语能力");
            return false;
        }
        return true;
    }

    private boolean checkstudyHistory() {
        studyHistory = edit_edu_history.getText().toString().trim();
        if (studyHistory == null || studyHistory.length() <= 0) {
            showToastMsg("请输入教育经历");
            return false;
        }
        return true;
    }

    private boolean checkeducation() {
        if (education == null || education.length() <= 0) {
            showToastMsg("请选择学历");
            return false;
        }
        return true;
    }

    private boolean checklanlevel() {
        if (lanlevel == null || lanlevel.length() <= 0) {
            showToastMsg("请选择英语能力");
            return false;
        }
        return true;
    }

    private boolean checklanguage2() {
        if (language2 == null || language2.length() <= 0) {
            showToastMsg("请选择其他外语");
            return false;
        }
        return true;
    }

    private boolean checkcomputer() {
        if (computer == null || computer.length() <= 0) {
            showToastMsg("请选择计算机能力");
            return false;
        }
        return true;
    }

    // 保存数据
    private void updata() {
        // Checks run in this order and stop at the first failure, so the user sees one toast at a
        // time. For example, an empty career with a filled school shows only the career prompt.
        if (!checkschool()) return;
        if (!checkcareer()) return;
        if (!checkeducation()) return;
        if (!checklanlevel()) return;
        if (!checklanguage2()) return;
        if (!checkcomputer()) return;
        if (!checklanlevel2()) return;
        if (!checkstudyHistory()) return;
        // other is optional and is read without a check, so an empty box is sent as "".
        other = edit_edu_history_other.getText().toString().trim();

        AbRequestParams params = new AbRequestParams();

        // The account and password come from shared static values in Constants and go with every
        // request.
        params.put("username", Constants.account);
        params.put("password", Constants.password);
        // Fixed type value that tags this post as the education section.
        params.put("type", "jyjl");
        params.put("school", school);
        params.put("career", career);
        params.put("education", education);
        params.put("educationid", educationid);
        params.put("lanlevel", lanlevel);
        params.put("language2", language2);
        params.put("lanlevel2", lanlevel2);
        params.put("computer", computer);
        params.put("other", other);
        params.put("studyHistory", studyHistory);
        httpUtil.post("https://api.resume.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // If sensitiveFilter were null nothing would be shown. When the reply holds
                // filtered words, the method returns without any toast.
                if (sensitiveFilter != null) {
                    if (sensitiveFilter.hasSensitives(content)) {
                        return;
                    }
                    // Only an exact match of the whole reply counts as success; any other text,
                    // including extra whitespace, shows the failure toast.
                    if (content.equals("更新成功")) {
                        showToastMsg("更新成功");
                        // Fetches the resume again so that other screens get the saved values.
                        refreshTask();

                    } else {
                        showToastMsg("更新失败");
                    }
                }
            }

            @Override
            public void onStart() {
                // 显示进度框
                if (mCustomDialog == null) {
                    mCustomDialog = new CustomDialog(Resume4EditActivity.this, R.string.resume_upload);
                    mCustomDialog.show();
                } else if (!mCustomDialog.isShowing()) {
                    mCustomDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (mCustomDialog != null) {
                    // Clearing the field lets the next request build a dialog with its own text.
                    mCustomDialog.dismiss();
                    mCustomDialog = null;
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Network or server errors show the same failure toast as a non-matching reply.
                showToastMsg("更新失败");
            }
        });

    }
    // 获取数据
    public void refreshTask() {
        // 设置参数
        AbRequestParams params = new AbRequestParams();
        params.put("username", Constants.account);
        params.put("password", Constants.password);

        // A GET with only the credentials returns the stored resume as JSON.
        httpUtil.get("https://api.resume.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply is parsed into a TalentInfoResult. A null result or an empty item list
                // leaves mInfo and the listeners untouched.
                TalentInfoResult result = AbJsonUtil.fromJson(content,TalentInfoResult.class);

                if (result!=null){
                    ArrayList<TalentInfo> array = result.getItems();
                    if (array!=null&&array.size()>0){
                        // Only the first item is used, as the resume for the logged-in account.
                        mInfo = array.get(0);
                        // The same resume is sent to listeners under both keys "1" and "2".
                        ListenerUtil.getInstance().doTalentInfoListener("1", mInfo);
                        ListenerUtil.getInstance().doTalentInfoListener("2", mInfo);
                    }
                }

            }

            // 开始执行前
            @Override
            public void onStart() {
                // 显示进度框
                if (mCustomDialog == null) {
                    // Same dialog handling as in updata, but with the update text.
                    mCustomDialog = new CustomDialog(Resume4EditActivity.this, R.string.resume_update);
                    mCustomDialog.show();
                } else if (!mCustomDialog.isShowing()) {
                    mCustomDialog.show();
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
            public void onFailure(int statusCode, String content, Throwable error) {

            }

        });

    }


    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overload taking a string resource id instead of text.
     */
    public void showToastMsg(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
