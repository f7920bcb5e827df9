// Stand-in for OkGo's Response (com.lzy.okgo; the library is served by no registry): the body of an answer.
package com.lzy.okgo.model;

public class Response<T> {
	private final T body;

	public Response(T body) {
		this.body = body;
	}

	public T body() {
		return body;
	}
}
