// Stand-in for the andbase framework (com.ab.*): runs a listener's get() on a background
// thread, then its update() on the main thread.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import com.ab.http.AbHttpUtil;

public class AbTask {
	public static AbTask newInstance() {
		return new AbTask();
	}

	public void execute(AbTaskItem item) {
		final AbTaskListener l = item.listener;
		if (l == null) return;
		final Handler main = new Handler(Looper.getMainLooper());
		AbHttpUtil.execute(new Runnable() {
			public void run() {
				try {
					l.get();
				} finally {
					main.post(new Runnable() {
						public void run() {
							l.update();
						}
					});
				}
			}
		});
	}
}
