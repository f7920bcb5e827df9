/*
 * Dialog whose window is sized by screen density and centred. Each constructor sets the content
 * layout, then sets the window width to 180 times the display density and the height to 90 times
 * it. The two message constructors load layout_dialog with the Theme_dialog style, put the text
 * into its message view and stop touches outside the dialog from closing it.
 */
package net.tellador.Job0575.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.tellador.Job0575.R;

public class CustomDialog extends Dialog {

	private static int default_width = 160; // 默认宽度
	private static int default_height = 120;// 默认高度

	public CustomDialog(Context context, int layout, int style) {

		this(context, default_width, default_height, layout, style);
	}

	public CustomDialog(Context context, int width, int height, int layout,
			int style) {

		super(context, style);
		// set content
		setContentView(layout);
		// set window params
		Window window = getWindow();
		// set width,height by density and gravity
		WindowManager.LayoutParams params = window.getAttributes();
		float density = getDensity(context);
		// For example, density 2.0 gives 360 by 180 pixels; the int cast truncates, so density 1.5
		// gives 270 by 135.
		params.width = (int)(180 * density);
		params.height = (int)(90 * density);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
	
	public CustomDialog(Context context, String message) {
		super(context, R.style.Theme_dialog);
		setContentView(R.layout.layout_dialog);
		TextView mesText = (TextView) findViewById(R.id.message);
		mesText.setText(message);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = getDensity(context);
		lp.width = (int)(180 * density);
		lp.height = (int)(90 * density);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		// Only touches outside the dialog are kept from dismissing it.
		setCanceledOnTouchOutside(false);
	}

	public CustomDialog(Context context, int messageId) {
		super(context, R.style.Theme_dialog);
		setContentView(R.layout.layout_dialog);
		TextView mesText = (TextView) findViewById(R.id.message);
		mesText.setText(messageId);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = getDensity(context);
		lp.width = (int)(180 * density);
		lp.height = (int)(90 * density);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * getDensity:密度
	 *@param context
	 *@return
	 */
	private float getDensity(Context context) {
		// Density is the display's dp-to-pixel factor, 1.0 at 160 dpi.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}

}
