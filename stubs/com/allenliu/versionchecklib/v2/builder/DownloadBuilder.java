// Stand-in for versionchecklib's DownloadBuilder (com.allenliu.versionchecklib.v2.builder; the library is served by no
// registry): shows the update dialog; confirming downloads the file (through the proxy named by http.proxyHost/
// http.proxyPort when set, https then as plain http) into the external cache dir, or the cache dir. Installing
// the downloaded file needs a device, so the stand-in stops at the file and says so in a Toast.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadBuilder {
	private final UIData ui;
	private boolean forceRedownload;

	public DownloadBuilder(UIData ui) {
		this.ui = ui;
	}

	/** false: a file downloaded before is kept; true: always download again. */
	public DownloadBuilder setForceRedownload(boolean force) {
		forceRedownload = force;
		return this;
	}

	public void excuteMission(final Context context) {
		new AlertDialog.Builder(context).setTitle(ui.title).setMessage(ui.content)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(context.getApplicationContext());
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download(final Context context) {
		Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		String name = Uri.parse(ui.downloadUrl).getLastPathSegment();
		final File file = new File(dir, name == null || name.length() == 0 ? "update.apk" : name);
		final Handler main = new Handler(Looper.getMainLooper());
		AbHttpUtil.execute(new Runnable() {
			@Override
			public void run() {
				boolean ok = !forceRedownload && file.length() > 0;
				if (!ok) {
					try {
						HttpURLConnection c = AbHttpUtil.openConnection(ui.downloadUrl);
						if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
						byte[] data = AbHttpUtil.readAll(c.getInputStream());
						OutputStream out = new FileOutputStream(file);
						try {
							out.write(data);
						} finally {
							out.close();
						}
						ok = true;
					} catch (IOException e) {
						e.printStackTrace();
						file.delete();
					}
				}
				final boolean done = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, done ? "下载完成: " + file.getPath() : "下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

}
