// Stand-in for the andbase framework (com.ab.*): short toasts, from the main thread or any other.
package com.ab.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class AbToastUtil {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
	}

	/** Shows the toast from a background thread (posted to the main thread). */
	public static void showToastInThread(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				showToast(context, text);
			}
		});
	}
}
