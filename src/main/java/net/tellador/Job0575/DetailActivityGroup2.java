/*
 * Shows two child activities for one company inside a single container: company details on tab 0
 * and the company's job list on tab 1, each started with the "comid" extra from the launching
 * intent. Tab taps and horizontal flings only set tabIndex and post a message to mHandler. The
 * handler then swaps the container's view and slides the underline under the chosen tab. currIndex
 * records where the underline sits, and position_one, set by initWidth, is how far it moves.
 * Message code 4 reports a missing network and closes the group, and the static back flag closes
 * it on the next pause or resume.
 */
package net.tellador.Job0575;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.tellador.Job0575.Util.CommonUtil;

public class DetailActivityGroup2 extends ActivityGroup implements
		OnTouchListener, GestureDetector.OnGestureListener {

	private LinearLayout container;
	private Context context;

	private LocalActivityManager localActivityManager;

	/**
	 * Tab that was last asked for, 0 or 1; flings step it with wrap-around and tab taps set it
	 * directly.
	 */
	private int tabIndex;

	private String comid;

	private TextView detail_tab1, detail_tab2;

	private ImageView ivBottomLine;
	private int bottomLineWidth;

	/**
	 * When this is 1, the next onPause or onResume finishes this group and resets it to 0.
	 */
	public static int back;
	/**
	 * Changed only inside mHandler; comparing it with the requested tab decides whether the
	 * underline animates.
	 */
	private int currIndex; // 当前页卡编号
	/**
	 * Underline x offset in pixels for tab 1, equal to half the screen width.
	 */
	private int position_one;

	String website, posId;

	GestureDetector mGestureDetector;

	@Override
	public boolean onTouch(View v, MotionEvent m) {
		return mGestureDetector.onTouchEvent(m);
	}

	/**
	 * Every event reaches the gesture detector before normal dispatch, so flings are seen even
	 * when the child activity's views consume the touch; the detector's result is ignored here.
	 */
	public boolean dispatchTouchEvent(MotionEvent m) {
		mGestureDetector.onTouchEvent(m);
		return super.dispatchTouchEvent(m);
	}

	@Override
	public boolean onDown(MotionEvent m) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A left swipe needs more than 100 px of horizontal travel and under 100 px of vertical
		// drift, and the velocity test only rules out zero; e.g. x from 400 to 250 is 150 px,
		// which moves to the next tab, and from tab 1 it wraps to 0.
		if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			// 执行的是从右向左的动作
			if (tabIndex == 1) {
				tabIndex = 0;
			} else {
				tabIndex++;
			}

			Message msg = new Message();
			msg.what = tabIndex;
			mHandler.sendMessage(msg);
			// 下一页
		} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			// 上一页
			if (tabIndex == 0) {
				tabIndex = 1;
			} else {
				tabIndex--;
			}
			Message msg = new Message();
			msg.what = tabIndex;
			mHandler.sendMessage(msg);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_module2);

		localActivityManager = getLocalActivityManager();

		Button top_bar_back_btn = (Button) findViewById(R.id.top_bar_back_btn);

		TextView ctitle = (TextView) findViewById(R.id.activity_title);

		top_bar_back_btn.setVisibility(Button.VISIBLE);

		top_bar_back_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ctitle.setText("详情");
		Intent intent = getIntent();
		// Both child activities are given comid, so the group finishes when the intent or the
		// extra is absent.
		if (null == intent) {
			finish();
		} else {
			comid = intent.getStringExtra("comid");
			if (comid == null) {
				finish();
			}
		}
		mGestureDetector = new GestureDetector(this);

		context = this;
		container = (LinearLayout) findViewById(R.id.detailBody);
		container.setOnTouchListener(this);
		container.setLongClickable(true);

		detail_tab1 = (TextView) findViewById(R.id.detail_tab1);
		detail_tab2 = (TextView) findViewById(R.id.detail_tab2);

		container.removeAllViews();
		// Messages are handled in the order sent, so the network-error message (code 4) runs
		// before the tab 0 message posted next.
		if (!CommonUtil.NetWorkStatus(context)) {
			Message msg = new Message();
			msg.what = 4;
			mHandler.sendMessage(msg);
		}
		// currIndex also starts at 0, so this first display draws tab 0 without an underline
		// animation.
		Message msg0 = new Message();
		msg0.what = 0;
		tabIndex = 0;
		mHandler.sendMessage(msg0);

		// The handler runs only after onCreate returns, so position_one is already set when the
		// first message is handled.
		initWidth();
		detail_tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg0 = new Message();
				msg0.what = 0;
				tabIndex = 0;
				mHandler.sendMessage(msg0);
			}
		});
		detail_tab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg0 = new Message();
				msg0.what = 1;
				tabIndex = 1;
				mHandler.sendMessage(msg0);
			}
		});
	}

	/**
	 * 初始化下划线宽度
	 */
	private void initWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Keeps the width from the layout before it is replaced below.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		// 下划线宽度为屏幕宽度的一半
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBottomLine
				.getLayoutParams();
		// With a 1080 px wide screen, the underline becomes 540 px wide and position_one becomes
		// 540.
		lp.width = (int) (screenW / 2.0);
		ivBottomLine.setLayoutParams(lp);

		// 计算偏移量
		position_one = lp.width;
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			Intent intent;
			Animation animation = null;
			switch (msg.what) {

			case 0:
				container.removeAllViews();
				intent = new Intent();
				intent.setClass(context, CompanyActivity.class);
				intent.putExtra("comid", comid);
				// The fixed id lets LocalActivityManager reuse an activity it has already started
				// under that id, and the container is emptied first so only this child's decor
				// view fills it.
				container.addView(localActivityManager.startActivity(
						"DetailActivity",
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
						.getDecorView(), LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				detail_tab1.setTextColor(context.getResources().getColor(
						R.color.blue));
				detail_tab2.setTextColor(context.getResources().getColor(
						R.color.gray));
				// The underline animates only when the tab really changes; fillAfter keeps it at
				// the end position, because the translation never moves the view itself.
				if (currIndex != 0) {
					if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, 0, 0, 0);
					}

					currIndex = 0;
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(300);
					ivBottomLine.startAnimation(animation);
				}
				break;
			case 1:

				container.removeAllViews();

				intent = new Intent();
				intent.setClass(context, JobListByCompanyActivity.class);
				intent.putExtra("comid", comid);
				container.addView(localActivityManager.startActivity(
						"ProfileActivity",
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
						.getDecorView(), LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT); // 添加视图

				detail_tab1.setTextColor(context.getResources().getColor(
						R.color.gray));
				detail_tab2.setTextColor(context.getResources().getColor(
						R.color.blue));

				if (currIndex != 1) {
					if (currIndex == 0) {
						animation = new TranslateAnimation(0, position_one, 0, 0);
					}

					currIndex = 1;
					animation.setFillAfter(true);// 图片停在动画结束位置
					animation.setDuration(300);
					ivBottomLine.startAnimation(animation);
				}

				break;

			// Shows the network error text and closes the group.
			case 4:
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.networ_er_back),
						1000).show();
				finish();
				break;
			case -1:
				Toast.makeText(
						context,
						context.getResources().getString(R.string.failed)
								+ (context.getResources()
										.getString(R.string.back_top)),
						1000).show();
				finish();
				break;
			// Code -1 and any unknown code both show the failure text and close the group.
			default:
				Toast.makeText(
						context,
						context.getResources().getString(R.string.failed)
								+ (context.getResources()
										.getString(R.string.back_top)),
						1000).show();
				finish();
				break;
			}

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		if (back == 1) {
			this.finish();
			System.out.println("当前界面结束");
			back = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (back == 1) {
			this.finish();
			back = 0;
		}
		// Points context at this activity again each time it resumes.
		context = this;

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
