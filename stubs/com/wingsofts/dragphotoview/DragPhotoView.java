// Stand-in for DragPhotoView (com.wingsofts.dragphotoview; the library is served by no registry): an ImageView that
// follows a vertical drag; a tap calls the tap listener, a drag released beyond a fifth of the view's height calls
// the exit listener (a shorter drag springs back).
package com.wingsofts.dragphotoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class DragPhotoView extends ImageView {
	public interface OnExitListener {
		void onExit(DragPhotoView view, float fromX, float fromY, float toX, float toY);
	}

	public interface OnTapListener {
		void onTap(DragPhotoView view);
	}

	private OnExitListener exitListener;
	private OnTapListener tapListener;
	private float downX, downY;
	private boolean dragging;

	public DragPhotoView(Context context) {
		super(context);
	}

	public void setOnExitListener(OnExitListener listener) {
		exitListener = listener;
	}

	public void setOnTapListener(OnTapListener listener) {
		tapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getRawY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
			if (dragging) setTranslationY(dy);
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				if (tapListener != null) tapListener.onTap(this);
			} else if (Math.abs(dy) > getHeight() / 5f && exitListener != null) {
				exitListener.onExit(this, downX, downY, event.getRawX(), event.getRawY());
			} else {
				setTranslationY(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setTranslationY(0);
			break;
		}
		return true;
	}
}
