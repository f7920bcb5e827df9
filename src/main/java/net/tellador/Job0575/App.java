/*
 * Application subclass holding app-wide static values; onCreate only defers to the base class.
 */
package net.tellador.Job0575;

import android.app.Application;

public class App extends Application {
	
	public final static String APP_ID="YOUR_WECHAT_APP_ID";
	public static String sfgk = "0";
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
