// Stand-in for OkGo (com.lzy.okgo.OkGo; the library is served by no registry): only post(url), which the app uses.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {
	public static <T> PostRequest<T> post(String url) {
		return new PostRequest<T>(url);
	}
}
