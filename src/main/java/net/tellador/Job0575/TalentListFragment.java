/*
 * Shows two tabbed lists of talent entries, each with its own backing list, adapter and ListView,
 * and only one list visible at a time. Tab clicks, the call at the end of onCreateView and
 * horizontal flings all post the tab index to mHandler. The handler swaps which list is visible,
 * recolours the tab labels, slides the underline, and fetches the first page if that tab's list is
 * still empty. Refresh replaces a list's contents and load-more appends to it; both then notify
 * the matching adapter and end the pull-to-refresh header or footer. pageIndex holds the requested
 * tab and currIndex the tab the underline sits under.
 */
package net.tellador.Job0575;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.TalentListAdapter;
import net.tellador.Job0575.model.BaseTalentInfo;
import net.tellador.Job0575.model.BaseTalentInfoResult;

/***
 * 首页
 * 
 */
@Deprecated
public class TalentListFragment extends Fragment implements AbPullToRefreshView.OnFooterLoadListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbFragment.AbFragmentOnLoadListener, View.OnTouchListener,
		GestureDetector.OnGestureListener {

	/** 下拉刷新view. */
	private AbPullToRefreshView mAbPullToRefreshView = null;

	private Context context;
	/** Listview. */
	private ListView mListView = null;
	/**
	 * ListView of the second tab, visible only while tab index 1 is selected.
	 */
	private ListView mListView1 = null;

	/** AbHttpUtil. */
	private AbHttpUtil httpUtil = null;

	/** BaseTalentInfo适配器. */
	private TalentListAdapter mTalentListAdapter = null;
	private TalentListAdapter mTalentListAdapter1 = null;

	/** 载入 布局. */
	private View mloadView = null;

	/** 载入动画. */
	private ImageView mloadImageView = null;

	/** 列表. */
	private List<BaseTalentInfo> mList = null;
	/**
	 * Backing list of the second tab, filled only by refreshTask2 and loadMoreTask2.
	 */
	private List<BaseTalentInfo> mList1 = null;

	private ImageView ivBottomLine;
	/**
	 * Tab the underline currently sits under, 0 or 1. It starts at 0, so the first message 0 plays
	 * no animation.
	 */
	private int currIndex;
	private int bottomLineWidth;
	/**
	 * Underline offset in pixels for the second tab, set to half the screen width by initWidth.
	 */
	private int position_one;

	private LayoutInflater inflater;
	/**
	 * Tab asked for by the last click or fling; onFling toggles it and posts it as the message
	 * code.
	 */
	private int pageIndex;
	GestureDetector mGestureDetector;
	private TextView detail_tab1;
	private TextView detail_tab2;

	/**
	 * msg.what picks the tab. Sending through the Handler queues the switch on its looper, so it
	 * runs after the current click, fling or view creation returns.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mListView.setVisibility(View.VISIBLE);
				mListView1.setVisibility(View.GONE);
				// The first page is fetched only while the list is empty, so switching back to a
				// tab that has rows does not reload it.
				if (mList.size() == 0) {
					refreshTask();
				}
				detail_tab1.setTextColor(context.getResources().getColor(
						R.color.blue));
				
				detail_tab2.setTextColor(context.getResources().getColor(
						R.color.gray));
				
				Animation animation = null;
				// The underline moves only when coming from tab 1, sliding from position_one back
				// to 0. setFillAfter keeps it at the end point once the 300 ms animation ends.
				if (currIndex != 0) {

					if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, 0, 0, 0);
					}

					currIndex = 0;
					animation.setFillAfter(true);
					animation.setDuration(300);
					ivBottomLine.startAnimation(animation);
				}
				break;

			case 1:
				mListView.setVisibility(View.GONE);
				mListView1.setVisibility(View.VISIBLE);
				if (mList1.size() == 0) {
					refreshTask2();
				}
				detail_tab1.setTextColor(context.getResources().getColor(
						R.color.gray));
				
				detail_tab2.setTextColor(context.getResources().getColor(
						R.color.blue));
				
				Animation animation2 = null;
				// Coming from tab 0, the underline slides from 0 to position_one and stays there.
				if (currIndex != 1) {

					if (currIndex == 0) {
						animation2 = new TranslateAnimation(0, position_one, 0, 0);
					}

					currIndex = 1;
					animation2.setFillAfter(true);
					animation2.setDuration(300);
					ivBottomLine.startAnimation(animation2);
				}
				break;
			

			}
		}

	};

	/**
	 * Makes the underline half the screen wide and stores that width as the second tab's offset.
	 * On a 1080-pixel screen, lp.width and position_one are both 540, so switching to tab 1 slides
	 * 0→540. The cast requires the underline's parent to be a RelativeLayout. bottomLineWidth
	 * keeps the width from before resizing.
	 */
	private void initWidth() {
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBottomLine.getLayoutParams();
		lp.width = (int) (width / 2.0);
		ivBottomLine.setLayoutParams(lp);

		position_one = (int) (width / 2.0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		context = getActivity();
		View view = inflater.inflate(R.layout.home_page, null);
		ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
		mloadImageView = (ImageView) view.findViewById(R.id.loading);
		mloadView = view.findViewById(R.id.loadView);

		// Must run after ivBottomLine is found, since it reads and replaces that view's layout
		// params.
		initWidth();

		httpUtil = AbHttpUtil.getInstance(getActivity());

		// Both lists exist before the adapters are built, because each adapter is given these
		// exact instances.
		mList = new ArrayList<BaseTalentInfo>();

		mList1 = new ArrayList<BaseTalentInfo>();

		// 下拉刷新
		mListView = (ListView) view.findViewById(R.id.mListView);
		mListView1 = (ListView) view.findViewById(R.id.mListView1);
			
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// The adapter holds mList itself. Every later change to mList has to be followed by
		// notifyDataSetChanged for the list to show it. The second tab's adapter holds mList1.
		mTalentListAdapter = new TalentListAdapter(this.getActivity(), mList);
		mTalentListAdapter1 = new TalentListAdapter(this.getActivity(), mList1);
		mListView.setAdapter(mTalentListAdapter);
		mListView1.setAdapter(mTalentListAdapter1);

		detail_tab1 = (TextView) view.findViewById(R.id.detail_tab1);
		detail_tab2 = (TextView) view.findViewById(R.id.detail_tab2);

		detail_tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 0;
				pageIndex = 0;
				mHandler.sendMessage(msg);

			}
		});
		detail_tab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 1;
				pageIndex = 1;
				mHandler.sendMessage(msg);
			}

		});
		// Selects the first tab when the view is built. Because mList is still empty, the handler
		// starts the first fetch.
		Message msg = new Message();
		msg.what = 0;
		pageIndex = 0;
		mHandler.sendMessage(msg);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 刷新操作
	 */
	public void refreshTask() {
		// Refresh always asks for the first window, from 0 to 10.
		AbRequestParams params = new AbRequestParams();
		params.put("from", "0");
		params.put("to", "10");
		httpUtil.get("http://api.hiring-portal.example/error", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// The list is cleared only after a response arrives, so it holds just the
						// newest first page.
						mList.clear();
						BaseTalentInfoResult result = AbJsonUtil
								.fromJson(content, BaseTalentInfoResult.class);
						List<BaseTalentInfo> items = result.getItems();
						if (items != null && items.size() > 0) {
							mList.addAll(items);
							mTalentListAdapter.notifyDataSetChanged();
							// Clearing items is done after addAll has copied its elements into
							// mList, so mList keeps them.
							items.clear();
						}
						// The header is finished whether or not any items came back, so the pull
						// header stops either way.
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onStart() {
						mloadView.setVisibility(View.VISIBLE);
						AbAnimationUtil.playRotateAnimation(mloadImageView,
								300, Animation.INFINITE, Animation.RESTART);
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						
					}
				});
	}

	/**
	 * 加载更多操作
	 */
	public void loadMoreTask() {
		AbRequestParams params = new AbRequestParams();

		// The window starts at the current row count: with 10 rows loaded it asks from=10, to=20.
		params.put("from", "" + mList.size());
		params.put("to", "" + (mList.size() + 10));

		httpUtil.get("http://api.hiring-portal.example/mqjp.ashx", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
					
						BaseTalentInfoResult result = AbJsonUtil
								.fromJson(content, BaseTalentInfoResult.class);
						List<BaseTalentInfo> items = result.getItems();
						if (items != null && items.size() > 0) {
							mList.addAll(items);
							mTalentListAdapter.notifyDataSetChanged();
							items.clear();
						}
						mAbPullToRefreshView.onFooterLoadFinish();

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The footer is also finished on failure, so the pull footer does not stay
						// in its loading state.
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				});
	}

	/**
	 * Same as refreshTask, but fills mList1 and notifies mTalentListAdapter1. The handler calls it
	 * the first time tab 1 is shown with an empty list.
	 */
	public void refreshTask2() {
		AbRequestParams params = new AbRequestParams();
		params.put("from", "0");
		params.put("to", "10");
		httpUtil.get("http://api.hiring-portal.example/error", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						mList1.clear();
						BaseTalentInfoResult result = AbJsonUtil
								.fromJson(content, BaseTalentInfoResult.class);
						List<BaseTalentInfo> items = result.getItems();
						if (items != null && items.size() > 0) {
							mList1.addAll(items);
							mTalentListAdapter1.notifyDataSetChanged();
							items.clear();
						}
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onStart() {
						mloadView.setVisibility(View.VISIBLE);
						AbAnimationUtil.playRotateAnimation(mloadImageView,
								300, Animation.INFINITE, Animation.RESTART);
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						
					}
				});
	}

	/**
	 * 加载更多操作
	 */
	public void loadMoreTask2() {
		AbRequestParams params = new AbRequestParams();

		// The window is taken from mList1, the second tab's own list.
		params.put("from", "" + mList1.size());
		params.put("to", "" + (mList1.size() + 10));

		httpUtil.get("http://api.hiring-portal.example/mqjp.ashx", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {

						BaseTalentInfoResult result = AbJsonUtil
								.fromJson(content, BaseTalentInfoResult.class);
						List<BaseTalentInfo> items = result.getItems();
						if (items != null && items.size() > 0) {
							mList1.addAll(items);
							mTalentListAdapter1.notifyDataSetChanged();
							items.clear();
						}
						mAbPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onStart() {

						mloadView.setVisibility(View.VISIBLE);
						AbAnimationUtil.playRotateAnimation(mloadImageView,
								300, Animation.INFINITE, Animation.RESTART);
					}

					@Override
					public void onFinish() {
						// Hides the loading view and stops the spinner once the request ends.
						loadFinish();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				});
	}

	/**
	 * Both footer and header pulls go to the first tab's tasks, loadMoreTask and refreshTask.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}

	/**
	 * A load request from the AbFragment listener reloads the first tab's page.
	 */
	@Override
	public void onLoad() {
		refreshTask();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A fling counts as a tab swipe when it moves more than 100 px sideways and less than 100 px
	 * vertically, with nonzero velocity. Either direction toggles between tabs 0 and 1. For
	 * example, e1.x=400 and e2.x=250 give 150 > 100, so pageIndex goes 0→1 or 1→0. It returns
	 * false, so the event is not reported as consumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			// With two tabs, a leftward swipe from tab 1 wraps back to 0.
			if (pageIndex == 1) {
				pageIndex = 0;
			} else {
				pageIndex++;
			}
			Message msg = new Message();
			msg.what = pageIndex;
			mHandler.sendMessage(msg);
		} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 0
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			// A rightward swipe from tab 0 wraps around to 1.
			if (pageIndex == 0) {
				pageIndex = 1;
			} else {
				pageIndex--;
			}
			Message msg = new Message();
			msg.what = pageIndex;
			mHandler.sendMessage(msg);
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	/**
	 * Forwards touches to mGestureDetector so the fling callbacks can fire. mGestureDetector has
	 * to be assigned before this listener receives any event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);

	}

	/**
	 * Hides the loading overlay, then stops the spinner through loadStop.
	 */
	public void loadFinish() {
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}

	/**
	 * Clears the view's animation 200 ms later, posted on the view itself. A null view is ignored.
	 */
	public void loadStop(final View view) {
		if (view == null) {
			return;
		}
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.clearAnimation();
			}
		}, 200);

	}
}
