/*
 * Shows a security question handed over by the launching screen and checks the typed answer
 * against the server. If the answer is accepted, it opens ModifiPswActivity. onCreate reads the
 * "question" and "username" extras. init then binds the views and wires the button to findpsw.
 * findpsw sends a GET request, and its listener manages one progress dialog held in mCustomDialog
 * across onStart, onFinish and onFailure.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.content.Intent;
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

import net.tellador.Job0575.Activityuser.ModifiPswActivity;
import net.tellador.Job0575.ui.CustomDialog;

public class FindQuestionActivity extends Activity{
	private TextView mTitle;
	private TextView question;
	private EditText mAnswer;
	private Button next;
	private AbHttpUtil httpUtil;
	private  String questionStr;
	private String username;
    /**
     * Progress dialog created lazily in onStart and set back to null whenever it is dismissed, so
     * each new request starts without a dialog.
     */
    private CustomDialog mCustomDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_find_quest_psw);
		httpUtil=AbHttpUtil.getInstance(this);
		Intent intent=this.getIntent();
        // init runs only when an intent exists; the extras may still be null, and string
        // concatenation would then show the question label as "null".
        if (intent !=null) {
        	questionStr=intent.getStringExtra("question");
        	username=intent.getStringExtra("username");
        	init();
        }else{
        	finish();
        }
	}
	private void init(){
		mTitle=(TextView)findViewById(R.id.activity_title);
		question=(TextView)findViewById(R.id.question);
		mAnswer=(EditText)findViewById(R.id.et_login_name);
		next=(Button)findViewById(R.id.btn_find_psw);
		mTitle.setText("密保问题");
		question.setText("密保问题:"+questionStr);
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findpsw();
			}
		});
	}
	private void findpsw(){
		AbRequestParams params = new AbRequestParams();
		// The answer is trimmed before sending, so "  blue " goes out as "blue"; an empty answer
		// is still sent.
		final String answer=mAnswer.getText().toString().trim();
		params.put("username", username);
		params.put("answer", answer);
		params.put("type", "0");
		httpUtil.get("https://az.recruitportal.example/FindPwd.ashx", params, new AbStringHttpResponseListener(){

			@Override
			public void onSuccess(int statusCode, String content) {
                // Any non-null body other than the fixed error message counts as a pass, and that
                // body is forwarded to ModifiPswActivity as the "oldpsw" extra.
                if (content!=null&&!content.equals("输入信息有误")) {
					showToastMsg("验证通过");
					Intent intent=new Intent();
					intent.putExtra("username", username);
					intent.putExtra("oldpsw", content);
					intent.setClass(FindQuestionActivity.this, ModifiPswActivity.class);
					startActivity(intent);
					// Finishing removes this screen, so going back from the password change does
					// not return to the question.
					finish();
				}else{
					showToastMsg("密保答案有误，请核对");
				}		
			}

			@Override
			public void onStart() {
				// Reuses a dialog left from an earlier call and shows it only if hidden, so a
				// dialog that is already showing is not shown twice.
				if(mCustomDialog == null){
	    			mCustomDialog = new CustomDialog(FindQuestionActivity.this,R.string.verifying_please_wait);
	    			mCustomDialog.show();
				}else if(!mCustomDialog.isShowing()){
					mCustomDialog.show();
				}
			}

			@Override
			public void onFinish() {
				if(mCustomDialog != null){
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
				
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.i("wlf", statusCode+content);
				showToastMsg("验证失败");
				// The null check keeps this harmless whichever of onFailure and onFinish runs
				// first, since both dismiss and clear the same field.
				if(mCustomDialog != null){
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
			
			
		});
	}
	/**
	 * Two overloads show a short toast: one takes literal text, the other a string resource id.
	 */
	public void showToastMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	public void showToastMsg(int msgid){
		Toast.makeText(this, msgid, Toast.LENGTH_SHORT).show();
	}
}
