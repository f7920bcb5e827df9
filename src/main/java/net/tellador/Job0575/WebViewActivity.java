/*
 * Full-screen page that loads the URL passed in the "url" extra into a WebView with JavaScript on.
 * startSelf builds that intent. The top bar shows the page's own title as reported by the
 * WebChromeClient, and the back button and the system back key step through the page history
 * before closing.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/**
 * 网页显示 (关于我们、隐私政策、信息公告等)，extra "url"
 */
public class WebViewActivity extends Activity {
	private WebView mWebView;
	private TextView mTitle;

	public static void startSelf(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		mTitle = (TextView) findViewById(R.id.activity_title);
		Button back = (Button) findViewById(R.id.top_bar_back_btn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of handing off to an
		// external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Each page title the WebView reports replaces the bar title.
				mTitle.setText(title);
			}
		});
		String url = getIntent().getStringExtra("url");
		// A missing extra loads nothing, leaving the page blank.
		if (url != null)
			mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back goes to the previous page while there is history, and only then finishes the
		// activity.
		if (mWebView.canGoBack())
			mWebView.goBack();
		else
			super.onBackPressed();
	}
}
