// Stand-in for the andbase framework (com.ab.*): preferences, kept in the app's default
// SharedPreferences (the file PreferenceManager.getDefaultSharedPreferences reads).
package com.ab.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class AbSharedUtil {
	public static void putBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}
}
