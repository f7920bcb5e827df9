// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse; the library is served by no registry): forResult opens
// the system picture picker (one picture). The system picker draws its own grid, so the countable, maxSelectable,
// restrictOrientation, thumbnailScale and imageEngine settings have nothing to act on.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.ImageEngine;

public final class SelectionCreator {
	private final Activity activity;

	SelectionCreator(Activity activity) {
		this.activity = activity;
	}

	public SelectionCreator countable(boolean countable) {
		return this;
	}

	/**
	 * Ignored: one picture only, where Matisse allows up to max.
	 */
	public SelectionCreator maxSelectable(int max) {
		return this;
	}

	public SelectionCreator restrictOrientation(int orientation) {
		return this;
	}

	public SelectionCreator thumbnailScale(float scale) {
		return this;
	}

	public SelectionCreator imageEngine(ImageEngine engine) {
		return this;
	}

	public void forResult(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
