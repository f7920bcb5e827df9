/*
 * Shows one image full screen from the "url" intent extra in a DragPhotoView built in code.
 * Tapping the image or dragging it away finishes the activity.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.wingsofts.dragphotoview.DragPhotoView;

/**
 * 图片查看器
 */
public class PagerActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		layout.setLayoutParams(params);
		DragPhotoView photoView = new DragPhotoView(this);
		layout.addView(photoView);
		// addView runs first so the view has LinearLayout params to read and resize here.
		ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		photoView.setLayoutParams(layoutParams);

		photoView.setOnExitListener(new DragPhotoView.OnExitListener() {
			@Override
			public void onExit(DragPhotoView dragPhotoView, float fromX, float fromY, float toX, float toY) {
				finish();
			}
		});
		photoView.setOnTapListener(new DragPhotoView.OnTapListener() {
			@Override
			public void onTap(DragPhotoView dragPhotoView) {
				finish();
			}
		});
		setContentView(layout);
		// Glide loads whatever the "url" extra holds into the view after the layout is set.
		Glide.with(this).load(getIntent().getStringExtra("url")).into(photoView);
	}
}
