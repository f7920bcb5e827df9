// Stand-in for the andbase framework (com.ab.*): view animations. The rotation is a View
// animation, so view.clearAnimation() stops it.
package com.ab.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AbAnimationUtil {
	/** Spins view about its centre, one turn per durationMillis. */
	public static void playRotateAnimation(View view, long durationMillis, int repeatCount, int repeatMode) {
		RotateAnimation a = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(durationMillis);
		a.setRepeatCount(repeatCount);
		a.setRepeatMode(repeatMode);
		a.setInterpolator(new LinearInterpolator());
		view.startAnimation(a);
	}
}
