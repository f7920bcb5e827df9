// Stand-in for the andbase framework (com.ab.*): a title bar; the app only names the type.
package com.ab.view.titlebar;

import android.content.Context;
import android.widget.LinearLayout;

public class AbTitleBar extends LinearLayout {
	public AbTitleBar(Context context) {
		super(context);
	}
}
