/*
 * Lets the user edit the work-history section of a resume: the start-of-work time, the past-work
 * text and a years-of-experience spinner. The record passed in the intent under "resume" pre-fills
 * the fields. The save button validates them, posts them to the resume endpoint and, on the exact
 * success reply, fetches the resume again and hands the first returned record to ListenerUtil.
 * Both requests share one progress dialog field, which each request's start callback creates or
 * re-shows and its finish callback dismisses and clears.
 */
package net.tellador.Job0575.ActivityResume;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 简历中工作时间、工作经历修改界面
 */
public class Resume5EditActivity extends Activity {
    private TextView mTitle;
    private ResumeAdapterUtil mAdapterUtil;
    private CustomDialog mCustomDialog;
    private TextView goback;
    private Button save;
    private EditText edit_job_history_time;
    private EditText edit_job_history;
    private Spinner mworkyearSpinner;
    /**
     * These three values are what updata sends; the check methods fill the first two, and only the
     * spinner callback writes workyear, so it stays empty until a selection is reported.
     */
    private String workhistory = "";
    private String workstarttime = "";
    private String workyear = "";
    private SensitiveFilter sensitiveFilter;
    /**
     * Starts as the record from the intent and is replaced by the first item of refreshTask's
     * reply.
     */
    private TalentInfo mInfo;
    private AbHttpUtil httpUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Window features must be requested before setContentView or Android throws, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        httpUtil = AbHttpUtil.getInstance(this);

        setContentView(R.layout.resume_job_history);

        // This is null when the extra is absent, and initData guards every field against that.
        mInfo = (TalentInfo) getIntent().getSerializableExtra("resume");
        // initView must run before initData, because initData writes into the views and into the
        // spinner helper that initView creates.
        initView();
        initData();
    }

    private void initData() {
        // Each stored value is copied only when it is non-null and non-empty, so blank values
        // leave the layout's defaults in place.
        if (mInfo != null && mInfo.workstarttime != null && mInfo.workstarttime.length() > 0) {//工作时间
            edit_job_history_time.setText(mInfo.workstarttime);
        }

        if (mInfo != null && mInfo.PastWork != null && mInfo.PastWork.length() > 0) {//工作经历
            edit_job_history.setText(mInfo.PastWork);
        }

        if (mInfo != null && mInfo.Workyear != null && mInfo.Workyear.length() > 0) {//工作经验
            // Passes the stored work-year value to the spinner helper; the workyear field itself
            // is set only through the selection callback registered in initView.
            mAdapterUtil.setValue(0,mInfo.Workyear);
        }

    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.activity_title);
        goback = (TextView) findViewById(R.id.top_bar_back_btn);
        save = (Button) findViewById(R.id.basic_upload_btn);
        edit_job_history_time = (EditText) findViewById(R.id.edit_job_history_time);
        edit_job_history = (EditText) findViewById(R.id.edit_job_history);
        sensitiveFilter = new SensitiveFilter(edit_job_history);
        mworkyearSpinner = (Spinner) findViewById(R.id.spinner_job_history_experience);
        mAdapterUtil = new ResumeAdapterUtil(this, mworkyearSpinner);
        // This callback is the only writer of workyear, which checkworkyear later requires to be
        // non-empty.
        mAdapterUtil.setSearchTalent(new ResumeAdapterUtil.OnSpinnerlistener() {
            @Override
            public void OnSpinnerSelected(String str) {
                workyear = str;
            }
        });
        mAdapterUtil.initAdapter(0);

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

    private boolean checkworkstarttime() {
        // After trim, a value of only spaces counts as empty; the trimmed text is kept in
        // workstarttime for the request.
        workstarttime = edit_job_history_time.getText().toString().trim();
        if (workstarttime == null || workstarttime.length() <= 0) {
            showToastMsg("请输入开始工作时间");
            return false;
        }else{
            return true;
        }
    }

    private boolean checkworkhistory() {
        // The trimmed text is stored in workhistory, and TextUtils.isEmpty rejects an empty
        // result.
        workhistory = edit_job_history.getText().toString().trim();
        if (!TextUtils.isEmpty(workhistory)) {
            return true;
        } else {
            showToastMsg("请输入工作经历");
            return false;
        }
    }

    private boolean checkworkyear() {
        if (workyear == null || workyear.length() <= 0) {
            showToastMsg("请选择工作经验");
            return false;
        }else{
            return true;
        }
    }

    private void updata() {
        // Checks run in field order and stop at the first failure, so the user sees one toast at a
        // time. They also fill workstarttime and workhistory, so they must run before the
        // parameters are built.
        if(!checkworkstarttime()){
            return;
        }

        if(!checkworkhistory()){
            return;
        }

        if(!checkworkyear()){
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("username", Constants.account);
        params.put("password", Constants.password);
        // Resume6EditActivity posts to the same endpoint with a different type, and here "gzjl"
        // goes with this section's three values.
        params.put("type", "gzjl");
        params.put("workstarttime", workstarttime);
        params.put("workyear", workyear);
        params.put("pastwork", workhistory);



        httpUtil.post("https://api.jobsite.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply first passes through the sensitive-word filter; if the filter reports
                // a hit, no toast is shown and no refresh runs.
                if (sensitiveFilter != null && !sensitiveFilter.hasSensitives(content)) {

                    // Only a reply exactly equal to the success text counts as success, so
                    // anything else, even the same text with extra whitespace, shows the failure
                    // toast.
                    if (content.equals("更新成功")) {

                        showToastMsg("更新成功");
                        refreshTask();
                    } else {
                        showToastMsg("更新失败");
                    }
                }
            }

            @Override
            public void onStart() {
                // Creates the dialog on first use or re-shows an existing hidden one, so
                // mCustomDialog holds at most one instance.
                if (mCustomDialog == null) {

                    mCustomDialog = new CustomDialog(Resume5EditActivity.this, R.string.resume_upload);
                    mCustomDialog.show();

                } else if (!mCustomDialog.isShowing()) {
                    mCustomDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (mCustomDialog != null) {
                    mCustomDialog.dismiss();
                    // Clearing the field lets the next request build a new dialog with its own
                    // message, resume_upload here or resume_update in refreshTask.
                    mCustomDialog = null;
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToastMsg("更新失败");
            }

        });

    }

    public void refreshTask() {

        // Fetches the stored resume, sending only the account credentials.
        AbRequestParams params = new AbRequestParams();
        params.put("username", Constants.account);
        params.put("password", Constants.password);

        httpUtil.get("https://api.jobsite.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {

                // A null parse result or an empty item list leaves mInfo and the listeners
                // untouched.
                TalentInfoResult resume = AbJsonUtil.fromJson(content, TalentInfoResult.class);
                if (resume != null) {
                    ArrayList<TalentInfo> list = resume.getItems();
                    if (list != null && list.size() > 0) {

                        mInfo = list.get(0);
                        // The fresh record is passed to ListenerUtil twice, under keys "1" and
                        // "2".
                        ListenerUtil.getInstance().doTalentInfoListener("1", mInfo);
                        ListenerUtil.getInstance().doTalentInfoListener("2", mInfo);

                    }

                }

            }

            @Override
            public void onStart() {
                if (mCustomDialog == null) {

                    mCustomDialog = new CustomDialog(Resume5EditActivity.this, R.string.resume_update);
                    mCustomDialog.show();

                } else if (!mCustomDialog.isShowing()) {
                    mCustomDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (mCustomDialog != null) {
                    mCustomDialog.dismiss();
                    mCustomDialog = null;
                }

            }

            // Refresh failures are not reported, because the save itself has already succeeded by
            // this point.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });

    }

    /**
     * The overloads either show the text as given or let Toast resolve a string resource id.
     */
    public void showToastMsg(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public void showToastMsg(int strid) {
        Toast.makeText(this, strid, Toast.LENGTH_SHORT).show();
    }

}
