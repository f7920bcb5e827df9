// Stand-in for the andbase framework (com.ab.*): base activity, a support FragmentActivity
// that registers itself with AbActivityManager while it lives.
package com.ab.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ab.global.AbActivityManager;

public class AbActivity extends FragmentActivity {
	/** The application context. */
	public Application abApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		abApplication = getApplication();
		AbActivityManager.getInstance().addActivity(this);
	}

	/** Inflates the layout as the activity's content. */
	public void setAbContentView(int layoutResID) {
		setContentView(layoutResID);
	}

	@Override
	protected void onDestroy() {
		AbActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
