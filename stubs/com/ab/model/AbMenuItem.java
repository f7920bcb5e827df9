// Stand-in for the andbase framework (com.ab.*): one entry of the side menu.
package com.ab.model;

public class AbMenuItem {
	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
