// Stand-in for the andbase framework (com.ab.*): asynchronous HTTP GET/POST returning text.
// Requests run on a worker thread and go through the proxy named by the system properties
// http.proxyHost/http.proxyPort when set (https URLs are then sent to it as plain http).
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbHttpUtil {
	private static final AbHttpUtil instance = new AbHttpUtil();
	private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "andbase-worker");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * The context argument is ignored in this stub, whereas andbase's getInstance passes the
	 * context to the instance it creates.
	 */
	public static AbHttpUtil getInstance(Context context) {
		return instance;
	}

	public void get(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0) url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		request(url, null, listener);
	}

	public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
		request(url, params == null ? "" : params.getParamString(), listener);
	}

	/** Opens a connection to url, through the JVM's http proxy when one is set. */
	public static HttpURLConnection openConnection(String url) throws IOException {
		String host = System.getProperty("http.proxyHost");
		HttpURLConnection conn;
		if (host != null && host.length() > 0) {
			if (url.regionMatches(true, 0, "https://", 0, 8)) url = "http://" + url.substring(8);
			int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			conn = (HttpURLConnection) new URL(url).openConnection(
					new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)));
		} else {
			conn = (HttpURLConnection) new URL(url).openConnection();
		}
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	/** Runs work on a background (daemon) thread; shared by the andbase stand-ins. */
	public static void execute(Runnable work) {
		pool.execute(work);
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in == null) return out.toByteArray();
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	private void request(final String url, final String body, final AbStringHttpResponseListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		if (Looper.myLooper() == Looper.getMainLooper()) listener.onStart();
		else main.post(new Runnable() {
			public void run() {
				listener.onStart();
			}
		});
		execute(new Runnable() {
			public void run() {
				int code = 0;
				String content;
				Throwable error = null;
				try {
					HttpURLConnection conn = openConnection(url);
					if (body != null) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					code = conn.getResponseCode();
					boolean ok = code >= 200 && code < 300;
					content = new String(readAll(ok ? conn.getInputStream() : conn.getErrorStream()), "UTF-8");
					conn.disconnect();
					if (!ok) {
						error = new IOException("HTTP " + code);
						if (content.length() == 0) content = error.getMessage();
					}
				} catch (Exception e) {
					error = e;
					content = e.toString();
				}
				final int status = code;
				final String text = content;
				final Throwable err = error;
				main.post(new Runnable() {
					public void run() {
						try {
							if (err == null) listener.onSuccess(status, text);
							else listener.onFailure(status, text, err);
						} finally {
							listener.onFinish();
						}
					}
				});
			}
		});
	}
}
