// Stand-in for OkGo's StringCallback (com.lzy.okgo; the library is served by no registry): the callback of a request
// whose answer is text. PostRequest calls it on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class StringCallback {
	/** The server answered with a 2xx status. */
	public abstract void onSuccess(Response<String> response);

	/** The request failed, or the server answered with another status; the body, if any, is in the response. */
	public void onError(Response<String> response) {
	}

	/** A part of the request body has been sent. */
	public void uploadProgress(Progress progress) {
	}
}
