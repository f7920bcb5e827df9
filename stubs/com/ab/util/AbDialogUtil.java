// Stand-in for the andbase framework (com.ab.*): a modal progress dialog remembered per context.
package com.ab.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

public class AbDialogUtil {
	private static final WeakHashMap<Context, Dialog> dialogs = new WeakHashMap<Context, Dialog>();

	/** Shows a progress dialog with message; indeterminateDrawable 0 keeps the default spinner. */
	public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
		removeDialog(context);
		ProgressDialog d = new ProgressDialog(context);
		d.setIndeterminate(true);
		if (indeterminateDrawable != 0)
			d.setIndeterminateDrawable(context.getResources().getDrawable(indeterminateDrawable));
		d.setMessage(message);
		d.setCancelable(false);
		d.show();
		dialogs.put(context, d);
	}

	/** Dismisses the dialog shown for context, if any. */
	public static void removeDialog(Context context) {
		Dialog d = dialogs.remove(context);
		if (d != null && d.isShowing()) d.dismiss();
	}
}
