// Stand-in for OkGo's PostRequest (com.lzy.okgo; the library is served by no registry): a multipart/form-data POST
// sent on a worker thread, through the proxy named by http.proxyHost/http.proxyPort when set (https then goes to it
// as plain http); the callback's methods run on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.ab.http.AbHttpUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PostRequest<T> {
	private final String url;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public PostRequest(String url) {
		this.url = url;
	}

	public PostRequest<T> params(String key, String value) {
		params.put(key, value == null ? "" : value);
		return this;
	}

	public PostRequest<T> params(String key, File file) {
		params.put(key, file);
		return this;
	}

	public void execute(final StringCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		AbHttpUtil.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				int code = -1;
				try {
					String boundary = "----OkGoBoundary" + System.nanoTime();
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					// Always builds a multipart/form-data body, unlike OkGo, which sends a post
					// with only text params as a url-encoded form unless multipart is asked for.
					for (Map.Entry<String, Object> e : params.entrySet()) {
						Object v = e.getValue();
						String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
						if (v instanceof File)
							head += "; filename=\"" + ((File) v).getName() + "\"\r\nContent-Type: application/octet-stream";
						b.write((head + "\r\n\r\n").getBytes("UTF-8"));
						if (v instanceof File) {
							b.write(AbHttpUtil.readAll(new FileInputStream((File) v)));
						} else {
							b.write(((String) v).getBytes("UTF-8"));
						}
						b.write("\r\n".getBytes("UTF-8"));
					}
					b.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
					byte[] data = b.toByteArray();

					HttpURLConnection c = AbHttpUtil.openConnection(url);
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setFixedLengthStreamingMode(data.length);
					c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = c.getOutputStream();
					for (int i = 0; i < data.length; i += 65536) {
						out.write(data, i, Math.min(65536, data.length - i));
						main.post(new Runnable() {
							@Override
							public void run() {
								// The Progress passed here is empty, whereas OkGo's reports the
								// sizes and the fraction of the upload done.
								callback.uploadProgress(new Progress());
							}
						});
					}
					out.close();
					code = c.getResponseCode();
					InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
					if (in != null) body = new String(AbHttpUtil.readAll(in), "UTF-8");
					c.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final boolean ok = code >= 200 && code < 300;
				final Response<String> response = new Response<String>(body);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (ok) callback.onSuccess(response);
						else callback.onError(response);
					}
				});
			}
		});
	}
}
