// Stand-in for the andbase framework (com.ab.*): a platform Fragment that shows one of three
// views: "loading" (at first and while loading), the content from onCreateContentView, or
// "refresh" (tap to retry). It calls its AbFragmentOnLoadListener's onLoad() after the content
// is created and again when the refresh view is tapped.
package com.ab.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbAnimationUtil;

public class AbFragment extends Fragment {
	public interface AbFragmentOnLoadListener {
		void onLoad();
	}

	private AbFragmentOnLoadListener onLoadListener;
	private View contentView;
	private LinearLayout loadView, refreshView;
	private ImageView loadImage, refreshImage;
	private TextView loadText, refreshText;

	/** The page's own content; called from onCreateView. */
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** Called before the content is made, to set up the loading and refresh views with the setters. */
	public void setResource() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context c = inflater.getContext();
		FrameLayout root = new FrameLayout(c);
		loadImage = new ImageView(c);
		loadText = new TextView(c);
		loadView = column(c, loadImage, loadText);
		refreshImage = new ImageView(c);
		refreshText = new TextView(c);
		refreshView = column(c, refreshImage, refreshText);
		refreshView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				load();
			}
		});
		setResource();
		contentView = onCreateContentView(inflater, root, savedInstanceState);
		if (contentView != null) root.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
		root.addView(loadView, new FrameLayout.LayoutParams(-1, -1));
		root.addView(refreshView, new FrameLayout.LayoutParams(-1, -1));
		load();
		return root;
	}

	private static LinearLayout column(Context c, View image, TextView text) {
		LinearLayout l = new LinearLayout(c);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setGravity(Gravity.CENTER);
		l.addView(image);
		l.addView(text);
		text.setGravity(Gravity.CENTER);
		return l;
	}

	private void load() {
		showLoadView();
		if (onLoadListener != null) onLoadListener.onLoad();
	}

	public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener listener) {
		this.onLoadListener = listener;
	}

	public void setLoadDrawable(int resId) {
		if (loadImage != null) loadImage.setImageResource(resId);
	}

	public void setLoadMessage(String message) {
		if (loadText != null) loadText.setText(message);
	}

	public void setRefreshDrawable(int resId) {
		if (refreshImage != null) refreshImage.setImageResource(resId);
	}

	public void setRefreshMessage(String message) {
		if (refreshText != null) refreshText.setText(message);
	}

	public void setTextColor(int color) {
		if (loadText != null) {
			loadText.setTextColor(color);
			refreshText.setTextColor(color);
		}
	}

	/** Shows the spinning loading view (shown at first and on each load). */
	public void showLoadView() {
		show(loadView);
	}

	/** Shows the error view; tapping it loads again. */
	public void showRefreshView() {
		show(refreshView);
	}

	/** Shows the content. */
	public void showContentView() {
		show(contentView);
	}

	private void show(View shown) {
		if (loadView == null) return;
		if (contentView != null) contentView.setVisibility(shown == contentView ? View.VISIBLE : View.GONE);
		loadView.setVisibility(shown == loadView ? View.VISIBLE : View.GONE);
		refreshView.setVisibility(shown == refreshView ? View.VISIBLE : View.GONE);
		loadImage.clearAnimation();
		if (shown == loadView) AbAnimationUtil.playRotateAnimation(loadImage, 1000, -1, 1);
	}
}
