// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2; the library is served by no registry): asks for runtime
// permissions through the activity and emits, on subscription, whether all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class RxPermissions {
	private final FragmentActivity activity;

	public RxPermissions(FragmentActivity activity) {
		this.activity = activity;
	}

	/** Emits true if all are granted; if not, asks for them and emits whether they are granted now (usually false while the system asks). */
	public Observable<Boolean> request(final String... permissions) {
		// Emits at once, while RxPermissions waits for the user's answer before emitting.
		return Observable.fromCallable(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (!granted(permissions)) ActivityCompat.requestPermissions(activity, permissions, 1);
				return granted(permissions);
			}
		});
	}

	private boolean granted(String[] permissions) {
		for (String p : permissions)
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
		return true;
	}
}
