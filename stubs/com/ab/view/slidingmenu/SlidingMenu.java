// Stand-in for the andbase framework (com.ab.*): a left sliding menu. attachToActivity moves the
// activity's content into this view; setMenu inflates the menu layout behind it at once.
// showMenu() shifts the content right by the menu width and shows the menu; showContent() puts
// it back. A rightward drag (past the touch slop, not on an ignored view) opens the menu; a
// leftward drag, or a tap on the shifted content, closes it.
package com.ab.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menu, content;
	private final View shadow;
	private final List<View> ignoredViews = new ArrayList<View>();
	private int behindWidth, touchMode = TOUCHMODE_MARGIN, slop;
	private boolean showing, tracking, tapToClose;
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		behindWidth = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		menu = new FrameLayout(context);
		menu.setVisibility(GONE);
		addView(menu, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shadow = new View(context);
		shadow.setVisibility(GONE);
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT is supported. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		shadow.requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The menu leaves this much of the content visible. */
	public void setBehindOffsetRes(int resId) {
		setBehindWidth(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(resId));
	}

	/** No fading: the menu is drawn fully while open. */
	public void setFadeDegree(float degree) {
	}

	/** Moves the activity's content view(s) into this menu's content area and puts this in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored. This stub always moves the children of android.R.id.content,
		// while SlidingMenu's SLIDING_WINDOW style moves the whole window decor, title bar
		// included.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View v = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(v);
		}
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu layout into the menu area now. */
	public void setMenu(int layoutRes) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menu, true);
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		menu.getLayoutParams().width = width;
		menu.requestLayout();
		if (showing) showMenu();
	}

	/** Drags that start on view never open or close the menu. */
	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	/**
	 * This switches at once, unlike SlidingMenu, whose showMenu() scrolls the content open with an
	 * animation.
	 */
	public void showMenu() {
		showing = true;
		menu.setVisibility(VISIBLE);
		shadow.setVisibility(VISIBLE);
		content.setTranslationX(behindWidth);
		shadow.setTranslationX(behindWidth - shadow.getLayoutParams().width);
	}

	public void showContent() {
		showing = false;
		menu.setVisibility(GONE);
		shadow.setVisibility(GONE);
		content.setTranslationX(0);
	}

	private boolean onIgnoredView(MotionEvent e) {
		Rect r = new Rect();
		int x = (int) e.getRawX(), y = (int) e.getRawY();
		for (View v : ignoredViews) {
			if (v.isShown() && v.getGlobalVisibleRect(r) && r.contains(x, y)) return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return drag(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean take = drag(e) || tapToClose || tracking;
		if (tapToClose && e.getActionMasked() == MotionEvent.ACTION_UP) {
			tapToClose = false;
			showContent();
		}
		return take;
	}

	/** Follows a drag; true once it has opened or closed the menu, or on a tap-to-close start. */
	private boolean drag(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
			tapToClose = showing && downX >= behindWidth;
			tracking = !tapToClose && !onIgnoredView(e)
					&& (showing || touchMode == TOUCHMODE_FULLSCREEN || downX < 2 * slop);
			return tapToClose;
		}
		if (e.getActionMasked() == MotionEvent.ACTION_MOVE && tracking) {
			float dx = e.getX() - downX;
			if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
				tracking = false;
				if (dx > 0 && !showing) showMenu();
				else if (dx < 0 && showing) showContent();
				else return false;
				return true;
			}
		}
		return false;
	}
}
