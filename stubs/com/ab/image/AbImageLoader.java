// Stand-in for the andbase framework (com.ab.*): loads an image URL into an ImageView.
// Downloads on a worker thread (through the JVM's http proxy, as AbHttpUtil), decodes with
// BitmapFactory, caches in AbImageBaseCache and sets the bitmap on the main thread.
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ab.cache.image.AbImageBaseCache;
import com.ab.http.AbHttpUtil;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;

public class AbImageLoader {
	private static AbImageLoader instance;
	/** The last URL asked for each view, so a late answer for an older URL is dropped. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public AbImageLoader(Context context) {
	}

	public static synchronized AbImageLoader getInstance(Context context) {
		if (instance == null) instance = new AbImageLoader(context);
		return instance;
	}

	public void display(ImageView view, String url) {
		display(view, url, 0, 0);
	}

	/** Loads url into view, scaled down (by powers of 2) to about width x height when they are > 0. */
	public void display(final ImageView view, final String url, final int width, final int height) {
		if (view == null || url == null) return;
		final String key = url + "#" + width + "x" + height;
		Bitmap cached = AbImageBaseCache.getInstance().getBitmap(key);
		wanted.put(view, key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		AbHttpUtil.execute(new Runnable() {
			public void run() {
				Bitmap bm = null;
				try {
					HttpURLConnection conn = AbHttpUtil.openConnection(url);
					if (conn.getResponseCode() == 200) {
						byte[] data = AbHttpUtil.readAll(conn.getInputStream());
						BitmapFactory.Options o = new BitmapFactory.Options();
						if (width > 0 && height > 0) {
							o.inJustDecodeBounds = true;
							BitmapFactory.decodeByteArray(data, 0, data.length, o);
							int s = 1;
							while (o.outWidth / (s * 2) >= width && o.outHeight / (s * 2) >= height) s *= 2;
							o = new BitmapFactory.Options();
							o.inSampleSize = s;
						}
						bm = BitmapFactory.decodeByteArray(data, 0, data.length, o);
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bm == null) return;
				AbImageBaseCache.getInstance().addBitmap(key, bm);
				final Bitmap result = bm;
				main.post(new Runnable() {
					public void run() {
						if (key.equals(wanted.get(view))) view.setImageBitmap(result);
					}
				});
			}
		});
	}
}
