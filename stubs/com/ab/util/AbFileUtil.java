// Stand-in for the andbase framework (com.ab.*): the framework's download folder on external storage.
package com.ab.util;

import android.os.Environment;

import java.io.File;

public class AbFileUtil {
	/** Where downloads and cached files go. */
	public static File getDownloadDir() {
		return new File(Environment.getExternalStorageDirectory(), "andbase/download");
	}

	/** Deletes everything in the download folder. */
	public static void clearDownloadFile() {
		delete(getDownloadDir());
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}
}
