// Stand-in for versionchecklib's UIData (com.allenliu.versionchecklib.v2.builder; the library is served by no
// registry): the update dialog's title and text, and the download URL.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
	String title, content, downloadUrl;

	public static UIData create() {
		return new UIData();
	}

	public UIData setTitle(String title) {
		this.title = title;
		return this;
	}

	public UIData setContent(String content) {
		this.content = content;
		return this;
	}

	public UIData setDownloadUrl(String url) {
		downloadUrl = url;
		return this;
	}
}
