// Stand-in for the andbase framework (com.ab.*): a carousel. addView(View) appends a page and
// removeAllViews() removes the pages; a row of dots shows the current page; startPlay() pages
// on by itself every few seconds; a tap on a page reports its position (addView order).
package com.ab.view.sliding;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends FrameLayout {
	public interface AbOnItemClickListener {
		void onClick(int position);
	}

	public interface AbOnChangeListener {
		void onChange(int position);
	}

	private static final long PLAY_DELAY = 4000;
	private final List<View> pages = new ArrayList<View>();
	private final ViewPager pager;
	private final LinearLayout dots;
	private int selectedDot, normalDot;
	private AbOnItemClickListener itemClickListener;
	private AbOnChangeListener changeListener;
	private final Runnable playNext = new Runnable() {
		public void run() {
			if (pages.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
			postDelayed(this, PLAY_DELAY);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				View v = pages.get(position);
				if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
				container.addView(v);
				return v;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			public int getItemPosition(Object object) {
				int i = pages.indexOf(object);
				return i < 0 ? POSITION_NONE : i;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				updateDots();
				if (changeListener != null) changeListener.onChange(position);
			}
		});
		super.addView(pager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		int p = (int) (6 * context.getResources().getDisplayMetrics().density);
		dots.setPadding(p, p, p, p);
		super.addView(dots, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	/** Appends a page. */
	@Override
	public void addView(View page) {
		final int position = pages.size();
		pages.add(page);
		page.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (itemClickListener != null) itemClickListener.onClick(position);
			}
		});
		ImageView dot = new ImageView(getContext());
		int m = (int) (3 * getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(m, 0, m, 0);
		dots.addView(dot, lp);
		pager.getAdapter().notifyDataSetChanged();
		updateDots();
	}

	/** Removes all pages. */
	@Override
	public void removeAllViews() {
		removeCallbacks(playNext);
		pages.clear();
		dots.removeAllViews();
		pager.getAdapter().notifyDataSetChanged();
	}

	public void setNavPageResources(int selectedRes, int normalRes) {
		selectedDot = selectedRes;
		normalDot = normalRes;
		updateDots();
	}

	private void updateDots() {
		for (int i = 0; i < dots.getChildCount(); i++) {
			int res = i == pager.getCurrentItem() ? selectedDot : normalDot;
			if (res != 0) ((ImageView) dots.getChildAt(i)).setImageResource(res);
		}
	}

	public void setOnItemClickListener(AbOnItemClickListener l) {
		itemClickListener = l;
	}

	public void setOnPageChangeListener(AbOnChangeListener l) {
		changeListener = l;
	}

	/** Starts paging on by itself (once; a second call restarts the timer). */
	public void startPlay() {
		removeCallbacks(playNext);
		postDelayed(playNext, PLAY_DELAY);
	}

	public void stopPlay() {
		removeCallbacks(playNext);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPlay();
		super.onDetachedFromWindow();
	}
}
