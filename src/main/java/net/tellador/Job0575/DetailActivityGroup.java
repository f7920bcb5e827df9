/*
 * Hosts a three-tab detail screen (job details, company profile and the company's jobs) inside one
 * ActivityGroup. Every tab switch is a Message to mHandler, which swaps the container's child for
 * the window of an embedded activity started through LocalActivityManager, recolours the three
 * labels and slides the underline. Tab taps and horizontal flings over the screen pick the target,
 * tracked in tabIndex, while currIndex records the tab actually shown. The company tabs need
 * comid, which only arrives through the oncompanyid callback after registering with ListenerUtil.
 * The static back flag lets a value of 1 close this screen at its next pause or resume.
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
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.CommonUtil;

public class DetailActivityGroup extends ActivityGroup implements
		View.OnTouchListener, GestureDetector.OnGestureListener, ListenerUtil.OnCompanyListener {
	/**
	 * Always 0, 1 or 2, and used by the handler to choose where the underline animation starts.
	 */
	private int currIndex;// 当前页卡编号
	private int offset;// 位移
	/**
	 * One tab width in pixels; on a 1080 px wide screen it is 360, and position_two is 720.
	 */
	private int position_one;// 页卡1 -> 页卡2 偏移量
	private int position_two;// 页卡1 -> 页卡3 偏移量
	private int bottomLineWidth;// 底部线图片宽度

	private ImageView ivBottomLine;
	private TextView detail_tab1;
	private TextView detail_tab2;
	private TextView detail_tab3;
	private LocalActivityManager mLocalActivityManager;
	private LinearLayout container;
	public static String address="wu";
	public static String memIntroduction="wu";
	public static double latitude=0;
	public static double longitude=0;
	private String jobid;
	private String comid;
	private Context context;
	private static final String TAG = "DetailActivityGroup====>>";
	/**
	 * When set to 1, the next onPause or onResume finishes this screen and resets the flag to 0.
	 */
	public static int back=0;
	
	
	GestureDetector mGestureDetector;
	/**
	 * The tab requested by the latest tap or swipe; it can run ahead of currIndex until the
	 * handler processes the message.
	 */
	private int tabIndex;
	String posId;
	String website;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Setting tabIndex back to currIndex keeps the next swipe counting from the tab that
			// is actually on screen.
			if ((msg.what == 1 || msg.what == 2) && comid == null) { // 企业id未到: 留在当前页卡, 否则子页面关闭会连同本页面一起关闭
				tabIndex = currIndex;
				return;
			}
			switch (msg.what) {

			// -1, and any code without its own case (3, for example), shows the failure toast and
			// closes the screen.
			case -1:
			default:

				Toast.makeText(
						context,
						context.getResources().getString(R.string.failed)
								+ context.getResources().getString(
										R.string.back_top), 1000).show();

				finish();
				break;
			case 0:
				// The container is cleared first, so it only ever holds one embedded page.
				container.removeAllViews();
				Intent intent = new Intent();
				intent.setClass(context, JobinfoActivity.class);
				
				intent.putExtra("jobid", jobid);
				// Each tab uses a fixed id, so LocalActivityManager tracks one embedded activity
				// per tab, and SINGLE_TOP is passed with the intent.
				container.addView(
						mLocalActivityManager
								.startActivity("JobDetailActivity",
										intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
								.getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				detail_tab1.setTextColor(context.getResources().getColor(
						R.color.blue));
				detail_tab2.setTextColor(context.getResources().getColor(
						R.color.gray));
				detail_tab3.setTextColor(context.getResources().getColor(
						R.color.gray));
				TranslateAnimation animation = null;
				// The underline moves only when the tab changes: from tab 1 it slides from
				// position_one to 0, and from tab 2 from position_two to 0. setFillAfter keeps it
				// at the end point.
				if (currIndex != 0)
				{
					if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, 0,
								0.0f, 0.0f);
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, 0,
								0.0f, 0.0f);
					}

					currIndex = 0;
					animation.setFillAfter(true);
					animation.setDuration(300);

					ivBottomLine.startAnimation(animation);
				}
				break;

			case 1:
				container.removeAllViews();
				Intent intent3 = new Intent();
				intent3.setClass(context, CompanyActivity.class);
				intent3.putExtra("comid", comid);
				container.addView(
						mLocalActivityManager
								.startActivity("ProfileActivity",
										intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
								.getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				detail_tab1.setTextColor(context.getResources().getColor(
						R.color.gray));
				detail_tab2.setTextColor(context.getResources().getColor(
						R.color.blue));
				detail_tab3.setTextColor(context.getResources().getColor(
						R.color.gray));
				 TranslateAnimation animation3 = null;
				 // From tab 0 it slides 0 to position_one (0 to 360 on a 1080 px screen); from tab
				 // 2 it slides position_two to position_one (720 to 360).
				 if (currIndex != 1){
				 if(currIndex==0){
				 animation3 = new TranslateAnimation(0, position_one, 0.0f, 0.0f);
				 }else if(currIndex==2){
				 animation3 = new TranslateAnimation(position_two,
				 position_one, 0.0f, 0.0f);
				 }
				 currIndex=1;
				 animation3.setFillAfter(true);
				 animation3.setDuration(300);
				 ivBottomLine.startAnimation(animation3);
				 }

				break;
			case 2:
				container.removeAllViews();
				Intent intent4 = new Intent();
				intent4.setClass(context, JobListByCompanyActivity.class);
				intent4.putExtra("comid", comid);
				
				container.addView(
						mLocalActivityManager
								.startActivity("Jobs",
										intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
								.getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				detail_tab1.setTextColor(context.getResources().getColor(
						R.color.gray));
				detail_tab2.setTextColor(context.getResources().getColor(
						R.color.gray));
				detail_tab3.setTextColor(context.getResources().getColor(
						R.color.blue));
				TranslateAnimation animation4 = null;
				// From tab 0 it slides 0 to position_two; from tab 1 it slides position_one to
				// position_two, e.g. 360 to 720.
				if (currIndex != 2){
				 if(currIndex==0){
					 animation4 = new TranslateAnimation(0, position_two, 0.0f, 0.0f);
				 }else if(currIndex==1){
					 animation4 = new TranslateAnimation(position_one,
					 position_two, 0.0f, 0.0f);
				 }
				 currIndex=2;
				 animation4.setFillAfter(true);
				 animation4.setDuration(300);
				ivBottomLine.startAnimation(animation4);
				}

				break;
			// Sent from onCreate when CommonUtil reports no network; it shows the network toast
			// and closes the screen.
			case 4:

				Toast.makeText(context,
						context.getResources().getString(R.string.networ_er_back),
						1000).show();

				finish();
			}
		}
	};

	private void initWidth() {
		// 动画图片
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Read before the width is overwritten below, so this is the width declared by the layout.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;// 获取图片宽度
		Log.d(TAG, "cursor imageview width=" + bottomLineWidth);
		// 获取手机屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		RelativeLayout.LayoutParams IvLineParams = (RelativeLayout.LayoutParams) ivBottomLine
				.getLayoutParams();
		// The underline spans one tab; for example, a 1080 px screen gives 360.
		IvLineParams.width = screenW / 3; // 屏幕宽度的三分之一
		ivBottomLine.setLayoutParams(IvLineParams);
		// 计算方法
		offset = (int) ((screenW / 3.0 - bottomLineWidth) / 2.0);
		Log.i("MainActivity", "offset=" + offset);

		position_one = (int) (screenW / 3.0);// 页卡1 -> 页卡2 偏移量
		position_two = position_one * 2;// 页卡1 -> 页卡3 偏移量
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees every touch before the embedded pages do, so a swipe over their
		// content still switches tabs; the super call still delivers the event to the children.
		mGestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_module);
		mLocalActivityManager = getLocalActivityManager();
		
		Button top_bar_back_btn;
		TextView activity_title;
		
		top_bar_back_btn = (Button) findViewById(R.id.top_bar_back_btn);
		activity_title = (TextView) findViewById(R.id.activity_title);
		top_bar_back_btn.setVisibility(View.VISIBLE);
		
		top_bar_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activity_title.setText("详情");
		Intent intent = this.getIntent();
		if (intent == null){ 
			this.finish();
		} else {
			jobid = intent.getStringExtra("jobid");
			if (jobid == null) {
				this.finish();
			}
		}
		
		// Registered so that oncompanyid can deliver the company id; the listener is removed in
		// onDestroy.
		ListenerUtil.getInstance().AddCompanyListener(this);
		// This activity serves as the OnGestureListener, so flings land in onFling.
		mGestureDetector = new GestureDetector(this);
		context = DetailActivityGroup.this;
		container = (LinearLayout) findViewById(R.id.detailBody);
		// onDown returns false, and being long-clickable lets the container consume the down event
		// so later moves of the same gesture still reach onTouch.
		container.setOnTouchListener(this);
		container.setLongClickable(true);
		// 获取TextView控件
		detail_tab1 = (TextView) findViewById(R.id.detail_tab1);
		detail_tab2 = (TextView) findViewById(R.id.detail_tab2);
		detail_tab3 = (TextView) findViewById(R.id.detail_tab3);
		container.removeAllViews();
	
		
		if (!CommonUtil.NetWorkStatus(context)) {
			Message m = mHandler.obtainMessage();
			m.what = 4;
			mHandler.sendMessage(m);
		}
// The first page is the job tab, and tabIndex is set to match it.
Message m = mHandler.obtainMessage();
		
		m.what = 0;
		// tabIndex is the tab targeted by swipes and taps, kept in step with each sent message.
		tabIndex=0;
		mHandler.sendMessage(m);

		// The message above is only handled after onCreate returns, so the underline is already
		// sized before any animation runs.
		initWidth();

		// 初始化控件绑定点击事件
		detail_tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message m = mHandler.obtainMessage();
				m.what = 0;
				tabIndex=0;
				mHandler.sendMessage(m);
			}
		});
		detail_tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message m = mHandler.obtainMessage();
				tabIndex=1;
				m.what = 1;
				mHandler.sendMessage(m);
			}
		});
		detail_tab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message m = mHandler.obtainMessage();
				tabIndex=2;
				m.what = 2;
				mHandler.sendMessage(m);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerUtil.getInstance().RemoveCompanyListener(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 参数说明：
		// e1：第1个ACTION_DOWN MotionEvent
		// e2：最后一个ACTION_MOVE MotionEvent
		// velocityX：X轴上的移动速度，像素/秒
		// velocityY：Y轴上的移动速度，像素/秒
		// 触发条件：X轴位移大于100，Y轴位移小于100

		if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100) {

			// A left swipe (x shrinks by more than 100 px with under 100 px of vertical drift,
			// e.g. 500 to 350) moves to the next tab, wrapping from 2 to 0.
			if(tabIndex==2){
				tabIndex = 0;
			}else{
				tabIndex=tabIndex+1;
				
			}
			Message m = mHandler.obtainMessage();
			m.what = tabIndex;
			mHandler.sendMessage(m);

		} else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			// A right swipe moves to the previous tab, wrapping from 0 to 2.
			if(tabIndex==0){
				tabIndex=2;
			}else{
				tabIndex=tabIndex-1;
			}
			
			Message m = mHandler.obtainMessage();
			m.what = tabIndex;
			mHandler.sendMessage(m);
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// e1：第1个ACTION_DOWN MotionEvent
		// e2：最后一个ACTION_MOVE MotionEvent
		// distanceX：拖动的距离，每次的点击位置都在距离绝对差值
		// distanceY：拖动的距离，每次的点击位置都在距离绝对差值

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// If back is 1, pausing closes this screen at once and clears the flag.
		if (back == 1) {
			finish();
			System.out.println("当前界面结束");
			back = 0;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (back == 1) {
			finish();
			back = 0;
		}
		// Re-pointed at this activity, because the handler builds its toasts and intents from it.
		context = DetailActivityGroup.this;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void oncompanyid(String companyId) {
		// Only stores the id; tabs 1 and 2 become reachable once it is non-null, but no tab is
		// opened here.
		this.comid = companyId;
	}
	
	
}
