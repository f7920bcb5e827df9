// Stand-in for the andbase framework (com.ab.*): callbacks of a text HTTP request,
// all called on the main thread: onStart, then onSuccess or onFailure, then onFinish.
package com.ab.http;

public abstract class AbStringHttpResponseListener {
	/** A 2xx answer; content is the body as UTF-8 text, never null. */
	public abstract void onSuccess(int statusCode, String content);

	public abstract void onStart();

	public abstract void onFinish();

	/** A non-2xx answer (its status and body) or a network error (status 0, the error's text). */
	public abstract void onFailure(int statusCode, String content, Throwable error);
}
