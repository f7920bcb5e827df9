// Stand-in for the andbase framework (com.ab.*): a vertical container around one list or
// scroll view (from the layout XML) with a header that shows while refreshing and a footer that
// shows while loading more. Dragging down when the child is at its top starts a header refresh;
// dragging up when it is at its end starts a footer load. The app ends them with the finish calls.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/** A row with a spinner and a text, hidden while idle. */
	public static class StateView extends LinearLayout {
		final ProgressBar progress;

		StateView(Context c, String text) {
			super(c);
			setGravity(Gravity.CENTER);
			int p = (int) (8 * c.getResources().getDisplayMetrics().density);
			setPadding(p, p, p, p);
			progress = new ProgressBar(c);
			int s = (int) (24 * c.getResources().getDisplayMetrics().density);
			addView(progress, new LayoutParams(s, s));
			TextView t = new TextView(c);
			t.setText(text);
			t.setPadding(p, 0, 0, 0);
			addView(t);
			setVisibility(GONE);
		}
	}

	public static class HeaderView extends StateView {
		HeaderView(Context c) {
			super(c, "正在刷新...");
		}

		public void setHeaderProgressBarDrawable(Drawable d) {
			progress.setIndeterminateDrawable(d);
		}
	}

	public static class FooterView extends StateView {
		FooterView(Context c) {
			super(c, "正在加载...");
		}

		public void setFooterProgressBarDrawable(Drawable d) {
			progress.setIndeterminateDrawable(d);
		}
	}

	private HeaderView header;
	private FooterView footer;
	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private boolean pullRefreshEnable = true, loadMoreEnable = true;
	private float downY;
	private int slop;

	public AbPullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context c) {
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(c).getScaledTouchSlop();
		header = new HeaderView(c);
		footer = new FooterView(c);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the child from the XML takes the room left by the header and footer
		View child = getChildAt(1);
		if (child != null && child.getLayoutParams() instanceof LayoutParams) {
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.height = 0;
			lp.weight = 1;
		}
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		headerListener = l;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener l) {
		footerListener = l;
	}

	public HeaderView getHeaderView() {
		return header;
	}

	public FooterView getFooterView() {
		return footer;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	/** Shows the header and calls the header listener (what a pull down does). */
	public void headerRefreshing() {
		if (isBusy()) return;
		header.setVisibility(VISIBLE);
		if (headerListener != null) headerListener.onHeaderRefresh(this);
	}

	/** Shows the footer and calls the footer listener (what a pull up does). */
	public void footerLoading() {
		if (isBusy()) return;
		footer.setVisibility(VISIBLE);
		if (footerListener != null) footerListener.onFooterLoad(this);
	}

	public void onHeaderRefreshFinish() {
		header.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		footer.setVisibility(GONE);
	}

	private boolean isBusy() {
		return header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return pull(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		pull(e);
		return true;
	}

	/** Starts a refresh or load once a drag passes the touch slop at the child's top or end. */
	private boolean pull(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !isBusy()) {
			float dy = e.getY() - downY;
			View child = getChildAt(1);
			if (dy > slop && pullRefreshEnable && headerListener != null
					&& (child == null || !child.canScrollVertically(-1))) {
				headerRefreshing();
				return true;
			}
			if (dy < -slop && loadMoreEnable && footerListener != null
					&& (child == null || !child.canScrollVertically(1))) {
				footerLoading();
				return true;
			}
		}
		return false;
	}
}
