// Stand-in for the andbase framework (com.ab.*): tracks the live AbActivity instances
// (they register themselves) so that clearAllActivity() can close the whole app.
package com.ab.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AbActivityManager {
	private static final AbActivityManager instance = new AbActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AbActivityManager getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (!activities.contains(activity)) activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every tracked activity. */
	public void clearAllActivity() {
		List<Activity> copy;
		synchronized (this) {
			copy = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity a : copy) {
			if (!a.isFinishing()) a.finish();
		}
	}
}
