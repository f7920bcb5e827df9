// Stand-in for Luban (top.zibin.luban; the library is served by no registry): compresses one picture to a smaller
// JPEG in the target dir on a worker thread; pictures the predicate rejects, or at most ignoreBy KB, are passed on
// as they are. The listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Luban {
	public static Builder with(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context context;
		private String path;
		private String targetDir;
		private int ignoreKb = 100;
		private CompressionPredicate predicate;
		private OnCompressListener listener;

		Builder(Context context) {
			this.context = context;
		}

		public Builder load(String path) {
			this.path = path;
			return this;
		}

		public Builder ignoreBy(int kb) {
			ignoreKb = kb;
			return this;
		}

		public Builder setTargetDir(String dir) {
			targetDir = dir;
			return this;
		}

		public Builder filter(CompressionPredicate predicate) {
			this.predicate = predicate;
			return this;
		}

		public Builder setCompressListener(OnCompressListener listener) {
			this.listener = listener;
			return this;
		}

		public void launch() {
			final Handler main = new Handler(Looper.getMainLooper());
			main.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) listener.onStart();
				}
			});
			new Thread(new Runnable() {
				@Override
				public void run() {
					Object result;
					try {
						result = compress();
					} catch (Throwable e) {
						result = e;
					}
					final Object r = result;
					main.post(new Runnable() {
						@Override
						public void run() {
							if (listener == null) return;
							if (r instanceof File) listener.onSuccess((File) r);
							else listener.onError((Throwable) r);
						}
					});
				}
			}).start();
		}

		private File compress() throws IOException {
			File src = new File(path == null ? "" : path);
			if (predicate != null && !predicate.apply(path) || src.length() <= ignoreKb * 1024L) return src;
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			decode(src, o);
			// Luban picks the sample size by its own ratio rules; here it only doubles while the
			// halved longer side stays at least 1280, so 4000×3000 gives 2 and a 2000×1500 bitmap.
			o.inSampleSize = 1;
			// halve the size until the longer side is below 1280 pixels
			while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= 1280) o.inSampleSize *= 2;
			o.inJustDecodeBounds = false;
			Bitmap bitmap = decode(src, o);
			if (bitmap == null) throw new IOException("无法读取图片: " + path);
			File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
			dir.mkdirs();
			File out = new File(dir, "luban_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream fos = new FileOutputStream(out);
			try {
				// No EXIF rotation is applied, unlike Luban, which turns JPEGs by their
				// orientation tag before saving.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			} finally {
				fos.close();
				bitmap.recycle();
			}
			return out;
		}

		private static Bitmap decode(File file, BitmapFactory.Options o) throws IOException {
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				return BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}
		}
	}
}
