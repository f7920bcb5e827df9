// Stand-in for Matisse (com.zhihu.matisse; the library is served by no registry): the picture picker is the
// system's (see SelectionCreator); obtainPathResult turns its result into file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
	/** The application, to resolve content:// results (obtainPathResult gets no context). */
	private static Context appContext;
	private final Activity activity;

	private Matisse(Activity activity) {
		this.activity = activity;
	}

	public static Matisse from(Activity activity) {
		appContext = activity.getApplicationContext();
		return new Matisse(activity);
	}

	/** The system picker is asked for image/*, which covers every type of MimeType.ofImage(). */
	public SelectionCreator choose(Set<MimeType> types) {
		// The types are ignored; Matisse limits the picker to the given types.
		return new SelectionCreator(activity);
	}

	/** The picked file's path: a file:// uri's path, or a content:// uri's DATA column; empty if there is none. */
	public static List<String> obtainPathResult(Intent data) {
		List<String> paths = new ArrayList<String>();
		Uri uri = data == null ? null : data.getData();
		if (uri == null) return paths;
		if ("file".equals(uri.getScheme())) {
			paths.add(uri.getPath());
		} else if (appContext != null) {
			Cursor c = appContext.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
			if (c != null) {
				if (c.moveToFirst() && c.getString(0) != null) paths.add(c.getString(0));
				c.close();
			}
		}
		return paths;
	}
}
