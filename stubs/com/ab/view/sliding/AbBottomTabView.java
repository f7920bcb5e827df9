// Stand-in for the andbase framework (com.ab.*): bottom tab navigation. A ViewPager (its id is
// made with View.generateViewId()) shows the pages, platform android.app.Fragments added through
// the activity's getFragmentManager(); below it a row of tabs, each a text with an icon on top.
// Tapping a tab shows its page at once (no smooth scroll); the current page's tab shows its
// selected icon and colour.
package com.ab.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AbBottomTabView extends LinearLayout {
	private final ViewPager pager;
	private final LinearLayout tabLayout;
	private final List<TextView> tabs = new ArrayList<TextView>();
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private List<Drawable> drawables = new ArrayList<Drawable>();
	private int textColor = 0xff000000, selectColor = 0xff000000, tabBackground;
	private int[] bounds;

	public AbBottomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pager = new ViewPager(context);
		pager.setId(View.generateViewId());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				updateTabs();
			}
		});
	}

	public ViewPager getViewPager() {
		return pager;
	}

	public void setTabTextColor(int color) {
		textColor = color;
		updateTabs();
	}

	public void setTabSelectColor(int color) {
		selectColor = color;
		updateTabs();
	}

	public void setTabBackgroundResource(int resId) {
		tabBackground = resId;
		for (TextView t : tabs) t.setBackgroundResource(resId);
	}

	public void setTabLayoutBackgroundResource(int resId) {
		tabLayout.setBackgroundResource(resId);
	}

	/** Bounds of the tab icons. */
	public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
		bounds = new int[] { left, top, right, bottom };
		for (Drawable d : drawables) d.setBounds(left, top, right, bottom);
		updateTabs();
	}

	public void setTabPadding(int left, int top, int right, int bottom) {
		for (TextView t : tabs) t.setPadding(left, top, right, bottom);
	}

	/**
	 * Adds one tab per text, showing fragments.get(i); drawables holds two icons per tab,
	 * normal then selected (2i, 2i+1).
	 */
	public void addItemViews(List<String> texts, List<Fragment> pages, List<Drawable> icons) {
		fragments.addAll(pages);
		drawables = new ArrayList<Drawable>(icons);
		for (Drawable d : drawables) {
			if (bounds != null) d.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
			else d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}
		for (int i = 0; i < texts.size(); i++) {
			final int position = tabs.size();
			TextView t = new TextView(getContext());
			t.setText(texts.get(i));
			t.setGravity(Gravity.CENTER);
			if (tabBackground != 0) t.setBackgroundResource(tabBackground);
			t.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pager.setCurrentItem(position, false);
				}
			});
			tabs.add(t);
			tabLayout.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		if (pager.getAdapter() == null) pager.setAdapter(new FragmentAdapter(activity(getContext()).getFragmentManager()));
		else pager.getAdapter().notifyDataSetChanged();
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < tabs.size(); i++) {
			boolean selected = i == pager.getCurrentItem();
			TextView t = tabs.get(i);
			t.setTextColor(selected ? selectColor : textColor);
			t.setSelected(selected);
			int k = 2 * i + (selected ? 1 : 0);
			t.setCompoundDrawables(null, k < drawables.size() ? drawables.get(k) : null, null, null);
		}
	}

	private static Activity activity(Context c) {
		while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
		return (Activity) c;
	}

	/** Pages platform fragments: each is added once (tagged by the pager id and position), then attached/detached. */
	private class FragmentAdapter extends PagerAdapter {
		private final FragmentManager fm;
		private FragmentTransaction transaction;

		FragmentAdapter(FragmentManager fm) {
			this.fm = fm;
		}

		public int getCount() {
			return fragments.size();
		}

		public Object instantiateItem(ViewGroup container, int position) {
			if (transaction == null) transaction = fm.beginTransaction();
			String tag = "android:switcher:" + container.getId() + ":" + position;
			Fragment f = fm.findFragmentByTag(tag);
			if (f != null) {
				transaction.attach(f);
			} else {
				f = fragments.get(position);
				transaction.add(container.getId(), f, tag);
			}
			return f;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			if (transaction == null) transaction = fm.beginTransaction();
			transaction.detach((Fragment) object);
		}

		public void finishUpdate(ViewGroup container) {
			if (transaction != null) {
				transaction.commitAllowingStateLoss();
				transaction = null;
				fm.executePendingTransactions();
			}
		}

		public boolean isViewFromObject(View view, Object object) {
			return ((Fragment) object).getView() == view;
		}
	}
}
