/*
 * Shows a talent detail screen with two tabs, each an activity embedded in this ActivityGroup. Tab
 * 0 hosts TalentInfoActivity for the launching talentid, and tab 1 hosts TalentSimilarActivity
 * with a SearchItem whose key comes from onTalent callbacks. Every tab change goes through
 * mHandler with what set to the tab index. Tab clicks and horizontal flings, which the
 * GestureDetector sees through dispatchTouchEvent, choose that index. The handler swaps the
 * container's child, recolors the tab labels and slides the underline. The static back flag lets
 * other code close this screen on its next pause or resume.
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
import net.tellador.Job0575.model.SearchItem;

/**
 * 人才详情界面组
 */
public class TalentDetailActivityGroup2 extends ActivityGroup implements View.OnTouchListener,GestureDetector.OnGestureListener,ListenerUtil.OnTalentListener{
	private Context context;
	private LinearLayout container;
	private TextView detail_tab1;
	private TextView detail_tab2;
	/**
	 * Tab most recently requested; currIndex is the tab the underline currently sits under, and
	 * the two differ until the handler runs.
	 */
	private int tabIndex;
	/**
	 * Underline x offset for tab 1, equal to half the screen width; set in initWidth.
	 */
	private int position_one;
	String posId;
	private ImageView ivBottomLine;
	private int currIndex;//页卡编号
	private int bottomLineWidth;//滚动条图片宽度
    private String talentid;
	/**
	 * Static, so shared by all instances; a value of 1 makes the next onPause or onResume finish
	 * this screen and reset it to 0.
	 */
	public static int back=0;
	private LocalActivityManager localActivityManager;
	private SearchItem mSearchItem;
	/**
	 * Read from the launching intent, defaults to false, and is passed through to
	 * TalentInfoActivity.
	 */
	private boolean showmianshi;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeding the detector here, before children handle the event, lets flings register even
		// over embedded activity views that consume touches.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	GestureDetector mGestureDetector;
	String website;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_module2);
		mSearchItem=new SearchItem();
		localActivityManager=this.getLocalActivityManager();
		// Paired with the removal in onDestroy so the callback stops when this screen is
		// destroyed.
		ListenerUtil.getInstance().AddOnTalentListener(TalentDetailActivityGroup2.this);
		Button btnBack = (Button) this.findViewById(R.id.top_bar_back_btn);
		TextView mTitle=(TextView)this.findViewById(R.id.activity_title);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TalentDetailActivityGroup2.this.finish();
			}
		});
		mTitle.setText("详情");
		Intent launchingIntent=getIntent();
		// finish() only schedules closing, so the setup below still runs after it.
		if (launchingIntent == null) {
			finish();
		} else {
			talentid=launchingIntent.getStringExtra("talentid");
			showmianshi=launchingIntent.getBooleanExtra("showmianshi",false);
			if(talentid==null){
				finish();
			}
		}
		mGestureDetector = new GestureDetector(this);
		context=this;
		container = (LinearLayout) findViewById(R.id.detailBody);
		container.setOnTouchListener(this);
		container.setLongClickable(true);
		detail_tab1 = (TextView) findViewById(R.id.detail_tab1);
		detail_tab1.setText("人才详情");
		detail_tab2 = (TextView) findViewById(R.id.detail_tab2);	
		detail_tab2.setText("相似人才");
		container.removeAllViews();
		// When offline, message 4 is queued before the tab 0 message, so its toast and finish are
		// handled first.
		if (CommonUtil.NetWorkStatus(context) == false) {
			Message msg = new Message();
			msg.what = 4;
			mHandler.sendMessage(msg);			
		}
		// Posting instead of running inline defers the tab 0 setup until after onCreate returns,
		// when initWidth has already set ivBottomLine and position_one.
		Message msg1 = new Message();
		msg1.what=0;
		tabIndex=0;
		mHandler.sendMessage(msg1);
		initWidth();
		
		detail_tab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Message msg = new Message();
				msg.what=0;
				tabIndex=0;
				mHandler.sendMessage(msg);
			}
		});
		detail_tab2.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View view) {
				Message msg = new Message();
				msg.what=1;
				tabIndex=1;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerUtil.getInstance().RemoveTalentListener(this);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TranslateAnimation animation = null;
			switch (msg.what) {
			case 0:
				container.removeAllViews();
				Intent intent = new Intent();
				intent.setClass(TalentDetailActivityGroup2.this, TalentInfoActivity.class);
				intent.putExtra("talentid",talentid);
				intent.putExtra("showmianshi",showmianshi);
				// The fixed id together with SINGLE_TOP lets LocalActivityManager reuse the
				// embedded activity for this id instead of creating a new one on each switch.
				View tab1 = localActivityManager.startActivity("TalentInfoActivity",intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
				container.addView(tab1,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
				detail_tab1.setTextColor(context.getResources().getColor(R.color.blue));
				detail_tab2.setTextColor(context.getResources().getColor(R.color.gray));
				// Animates only when the underline is not already under tab 0; example: on a 720px
				// screen, coming from tab 1 it slides from 360 to 0.
				if (currIndex != 0) {
					if (currIndex == 1) {
						animation = new TranslateAnimation(position_one,0, 0, 0);
					} 
					currIndex = 0;
					// A TranslateAnimation does not move the view's layout, so fillAfter keeps the
					// underline drawn at its end position.
					animation.setFillAfter(true);
					animation.setDuration(300);
					ivBottomLine.startAnimation(animation);
				}
				break;
			case 1:
				container.removeAllViews();
				Intent intent1 = new Intent();
				intent1.setClass(TalentDetailActivityGroup2.this, TalentSimilarActivity.class);
				intent1.putExtra("searchitem",mSearchItem);
				// The similar-talent intent is built at switch time, so it carries whatever key
				// onTalent last stored.
				View tab2 = localActivityManager.startActivity("TalentSimilarActivity",intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
				container.addView(tab2,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
				detail_tab1.setTextColor(context.getResources().getColor(R.color.gray));
				detail_tab2.setTextColor(context.getResources().getColor(R.color.blue));
				if (currIndex != 1) {
					if (currIndex == 0) {
						animation = new TranslateAnimation(0, position_one, 0, 0);
					} 
					currIndex = 1;
					animation.setFillAfter(true);
					animation.setDuration(300);
					ivBottomLine.startAnimation(animation);
				}
				break;
			// Offline case: show a network error and close the screen.
			case 4:
				Toast.makeText( context,context.getResources().getString(R.string.networ_er_back), 1000).show();
				TalentDetailActivityGroup2.this.finish();
				break;
			default:
				Toast.makeText(context,context.getResources().getString(R.string.failed) + context.getResources().getString(R.string.back_top), 1000).show();
				TalentDetailActivityGroup2.this.finish();
				break;
			// Handled the same way as any unknown message: a failure toast, then finish.
			case -1:
				Toast.makeText(context,context.getResources().getString(R.string.failed) + context.getResources().getString(R.string.back_top), 1000).show();
				TalentDetailActivityGroup2.this.finish();
				break;
			}
		}
	};
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A left swipe moves more than 100px left with under 100px of vertical drift; it advances
		// tabIndex, wrapping 1 to 0, so with two tabs either swipe direction toggles.
		if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			if (tabIndex == 1){
			 tabIndex = 0;
		 }else{
			 tabIndex++;	 
		 }
			Message msg = new Message();
			msg.what=tabIndex;
			mHandler.sendMessage(msg);
		} else if (e2.getX() - e1.getX() > 100
				&& Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100)  {
			if (tabIndex == 0) {
				tabIndex = 1;
			}else {
				tabIndex--;
			}
			Message msg = new Message();
			msg.what=tabIndex;
			mHandler.sendMessage(msg);
		}

		// Returns false so the fling is not reported as consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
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
		// The container forwards its touches to the same detector.
		return mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Resizes the underline to half the screen width and uses that width as tab 1's offset;
	 * example: on a 1080px screen both are 540. The cast requires the underline's parent to be a
	 * RelativeLayout.
	 */
	private void initWidth(){
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams params;
		int screenW = dm.widthPixels;// 获取分辨率宽度
		params = (RelativeLayout.LayoutParams) ivBottomLine.getLayoutParams();
		params.width = (int) (screenW / 2.0);
		ivBottomLine.setLayoutParams(params);
		position_one = params.width;
	}

	@Override
	public void onTalent(String key) {
		// Stores the key only; it reaches TalentSimilarActivity the next time tab 1 is opened.
		mSearchItem.setKey(key);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// back is checked on both pause and resume, so whichever comes first closes the screen and
		// clears the flag.
		if(back==1){
			finish();
			System.out.println("当前界面结束");
			back=0;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(back==1){
				finish();
				back=0;
		}
		// Refreshed to this activity, which is the context the handler uses for toasts and colors.
		context = this;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
