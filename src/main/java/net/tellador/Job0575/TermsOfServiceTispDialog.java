/*
 * Shows a dialog-styled screen asking the user to accept the service terms and privacy policy
 * before continuing. onCreate inflates the layout, wires both buttons, builds the message with two
 * clickable spans that open web pages through WebViewActivity, and turns off dismissal by touching
 * outside. onKeyDown consumes every key, so only the two buttons close it. The left button
 * finishes and clears every activity tracked by AbActivityManager. The right button stores
 * "ShowPrivactPolicy" as true and returns result code 100.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ab.global.AbActivityManager;
import com.ab.util.AbSharedUtil;

/**
 * 说明:用户协议和隐私政策提示的弹窗
 */

public class TermsOfServiceTispDialog extends Activity implements  OnClickListener {

	private static final String TAG = "TermsOfServiceTispDialo";
	private TextView tv_left_btn, tv_right_btn;

	private TextView tv_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tos_pp_dialog);
		initView();
		setValues();
		setFinishOnTouchOutside(false);
	}

	/**
	 * 说明:初始化界面
	 */
	private void initView() {
		tv_left_btn = (TextView) findViewById(R.id.tv_left_btn);
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		tv_content = (TextView) findViewById(R.id.tv_content);

		// 设置监听
		tv_left_btn.setOnClickListener(this);
		tv_right_btn.setOnClickListener(this);
	}


	/**
	 * 说明:设置相关的值
	 */
	private void setValues() {

		String stext = "我们依据最新的监管要求新增了《隐私政策》，特向您推送本提示。请您仔细阅读并充分理解相关条款。您可以通过阅读完整版的《青松招聘网服务条款》、《隐私政策》了解详尽的条款与内容。";
		SpannableString sp = new SpannableString(stext); 

		// Span offsets are character indices into stext, with the end exclusive, so any edit to
		// the text means recomputing both ranges. EXCLUSIVE_EXCLUSIVE keeps text inserted at a
		// span's edges out of the link.
		sp.setSpan(new ClickTextOfTOS(TermsOfServiceTispDialog.this), 57, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		sp.setSpan(new ClickTextOfPP(TermsOfServiceTispDialog.this), 69, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

		tv_content.setText(sp); 
		// ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod. The
		// transparent highlight stops a colored box from appearing on tap.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance()); 
		tv_content.setHighlightColor(Color.TRANSPARENT);
	}



	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_left_btn:
			finish();
			// Declining closes this screen and then every activity the manager tracks.
			AbActivityManager.getInstance().clearAllActivity();
			break;
		case R.id.tv_right_btn:
			// The flag is saved and the result set before finish() so the caller's
			// onActivityResult sees code 100.
			AbSharedUtil.putBoolean(this,"ShowPrivactPolicy", true);
			setResult(100);
			finish();
			break;

		default:
			break;
		}
	}


	/**
	 * Keeps the default link styling from super.updateDrawState, then overrides the color and
	 * drops the underline. Clicking opens the terms page.
	 */
	private class ClickTextOfTOS extends ClickableSpan {
		private Context context; 
		public ClickTextOfTOS(Activity ctx) {
			context = ctx;
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#248bfe"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			WebViewActivity.startSelf(TermsOfServiceTispDialog.this, "http://www.recruit.example/xieyi.htm");
		}

	}
	
	/**
	 * Styled the same way as ClickTextOfTOS, but opens the privacy policy page.
	 */
	private class ClickTextOfPP extends ClickableSpan {
		private Context context; 
		public ClickTextOfPP(Activity ctx) {
			context = ctx;
		}
		@Override
		public void updateDrawState(TextPaint ds){
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#248bfe"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			WebViewActivity.startSelf(TermsOfServiceTispDialog.this, "https://www.recruit.example/yszc.html");
		}

	}


	/**
	 * Returning true for every key, including Back, means the dialog cannot be dismissed without
	 * choosing a button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;  
	}
	
}
