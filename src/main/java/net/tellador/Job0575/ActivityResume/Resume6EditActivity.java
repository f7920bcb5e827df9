/*
 * Lets the user edit the self-evaluation text of a resume. The record passed in the intent under
 * "resume" pre-fills the single text field. Saving trims and checks the text, posts it with type
 * "zwpj" to the resume endpoint and, on the exact success reply, reloads the resume and passes the
 * first record to ListenerUtil under keys "1" and "2". Both requests share one progress dialog
 * field, which is created or re-shown on start and dismissed and cleared on finish.
 */
package net.tellador.Job0575.ActivityResume;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import net.tellador.Job0575.Util.SensitiveFilter;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.model.TalentInfoResult;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * 简历中自我评价修改界面
 */
public class Resume6EditActivity extends Activity {
    private TextView mTitle;
    private CustomDialog mCustomDialog;
    private TextView goback;
    private Button save;
    private EditText et_aboutmyself;
    /**
     * Holds the trimmed text after checkaboutmyself runs; this is the value updata sends.
     */
    private String aboutmyself = "";
    private SensitiveFilter sensitiveFilter;
    /**
     * Starts as the intent record and is replaced by the first item refreshTask receives.
     */
    private TalentInfo mInfo;
    private AbHttpUtil httpUtil;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This must precede setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        httpUtil = AbHttpUtil.getInstance(this);

        setContentView(R.layout.resume_aboutmyself);

        // This may be null. initView must run before initData, because initData writes into the
        // edit field that initView looks up.
        mInfo = (TalentInfo) getIntent().getSerializableExtra("resume");
        initView();
        initData();
    }

    private void initData() {
        // Only a non-null, non-empty stored text is copied into the field.
        if (mInfo != null && mInfo.aboutmyself != null && mInfo.aboutmyself.length() > 0) {//自我评价
            et_aboutmyself.setText(mInfo.aboutmyself);
        }

    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.activity_title);
        goback = (TextView) findViewById(R.id.top_bar_back_btn);
        et_aboutmyself = (EditText) findViewById(R.id.edit_aboutmyself);
        // The filter is built around the edit field and is used later to screen the server's
        // reply.
        sensitiveFilter = new SensitiveFilter(et_aboutmyself);
        save = (Button) findViewById(R.id.basic_upload_btn);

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

    private boolean checkaboutmyself() {
        // Because of trim, a text of only spaces fails the check and shows the prompt toast.
        aboutmyself = et_aboutmyself.getText().toString().trim();
        if (aboutmyself != null && aboutmyself.length() > 0) {
            return true;
        }else {
            showToastMsg("请输入自我评价");
            return false;
        }

    }

    private void updata() {
        // The check also stores the trimmed text, so it has to run before the parameters below
        // read aboutmyself.
        if(!checkaboutmyself()){
            return;
        }

        AbRequestParams params = new AbRequestParams();
        params.put("username", Constants.account);
        params.put("password", Constants.password);
        params.put("type", "zwpj");
        params.put("aboutmyself", aboutmyself);


        httpUtil.post("https://api.jobsite.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // A reply that the filter flags ends the callback silently, with no toast and no
                // refresh.
                if (sensitiveFilter != null && !sensitiveFilter.hasSensitives(content)) {

                    // Success requires exact equality with the success text, and any other reply
                    // shows the failure toast.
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
                // Creates the dialog on first use or re-shows an existing hidden one, so only one
                // instance is held.
                if (mCustomDialog == null) {

                    mCustomDialog = new CustomDialog(Resume6EditActivity.this, R.string.resume_upload);
                    mCustomDialog.show();

                } else if (!mCustomDialog.isShowing()) {
                    mCustomDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (mCustomDialog != null) {
                    mCustomDialog.dismiss();
                    // Clearing the field lets refreshTask's onStart build a new dialog that shows
                    // resume_update.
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

        AbRequestParams params = new AbRequestParams();
        params.put("username", Constants.account);
        params.put("password", Constants.password);

        httpUtil.get("https://api.jobsite.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {

                // A null parse result or an empty item list leaves mInfo unchanged and notifies no
                // listener.
                TalentInfoResult resume = AbJsonUtil.fromJson(content, TalentInfoResult.class);
                if (resume != null) {
                    ArrayList<TalentInfo> list = resume.getItems();
                    if (list != null && list.size() > 0) {

                        mInfo = list.get(0);
                        ListenerUtil.getInstance().doTalentInfoListener("1", mInfo);
                        ListenerUtil.getInstance().doTalentInfoListener("2", mInfo);

                    }

                }

            }

            @Override
            public void onStart() {
                if (mCustomDialog == null) {

                    mCustomDialog = new CustomDialog(Resume6EditActivity.this, R.string.resume_update);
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

            // Refresh failures are ignored, because the update has already been confirmed by this
            // point.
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
