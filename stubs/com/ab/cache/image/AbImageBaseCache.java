// Stand-in for the andbase framework (com.ab.*): the in-memory bitmap cache behind AbImageLoader.
package com.ab.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class AbImageBaseCache {
	private static final AbImageBaseCache instance = new AbImageBaseCache();
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static AbImageBaseCache getInstance() {
		return instance;
	}

	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	public void addBitmap(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	/** Empties the cache; safe on any thread. */
	public void clearBitmap() {
		cache.evictAll();
	}
}
