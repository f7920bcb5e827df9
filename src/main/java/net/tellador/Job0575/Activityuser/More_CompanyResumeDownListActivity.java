/*
 * Shows the resumes this account has downloaded, fetched from the server with the credentials in
 * Constants, with pull-to-refresh and load-more. onCreate builds the views and the adapter over
 * mList and then calls refreshTask for the first load. A header pull calls refreshTask, which
 * clears mList and shows a spinning loading view while it reloads. A footer pull calls
 * loadMoreTask, which appends the next page to the same list. Tapping a row opens the talent
 * detail screen for that row's userid.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.ResumeReadListAdapter;
import net.tellador.Job0575.R;
import net.tellador.Job0575.TalentDetailActivityGroup2;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.Jobreceived;
import net.tellador.Job0575.model.JobreceivedResult;

/**
 * Description: 下载的简历列表
 * */
public class More_CompanyResumeDownListActivity extends Activity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

	// 下拉刷新
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private Button mButton = null;// 返回键
	private TextView title; // 标题
	private ListView mListView;
	private ResumeReadListAdapter mdownListAdapter;
	private List<Jobreceived> mList; // 数据源

	private AbHttpUtil httpUtil;
	private TextView TextViewnull;// 为空显示
	private ImageView mloadImageView;
	private View mloadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the adapter because both request callbacks clear or extend this list and
		// then call notifyDataSetChanged on the adapter built from it.
		this.mList = new ArrayList<Jobreceived>();
		httpUtil = AbHttpUtil.getInstance(this);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局内容

		setContentView(R.layout.searchlist);
		// 获取刷新view
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);

		mButton = (Button) findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 加载 刷新数据
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		// These listeners route the pull gestures: header pulls call refreshTask and footer pulls
		// call loadMoreTask, through onHeaderRefresh and onFooterLoad below.
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.setPullRefreshEnable(true);
		mAbPullToRefreshView.setLoadMoreEnable(true);

		title = (TextView) findViewById(R.id.activity_title);
		title.setText("下载的简历");

		mListView = (ListView) findViewById(R.id.mListView);
		mdownListAdapter = new ResumeReadListAdapter(More_CompanyResumeDownListActivity.this, mList);
		mListView.setAdapter(mdownListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// getItem returns Object, so this cast expects the adapter to hold Jobreceived
				// rows; the row's userid goes to the detail screen as the "talentid" extra.
				Jobreceived item = (Jobreceived) mdownListAdapter.getItem(position);
				Intent intent = new Intent(More_CompanyResumeDownListActivity.this, TalentDetailActivityGroup2.class);
				intent.putExtra("talentid", item.userid);
				startActivity(intent);
			}
		});
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);

		TextViewnull = (TextView) findViewById(R.id.textView_null);
		// The first load runs at once, without waiting for a pull gesture.
		refreshTask();
	}

	/**
	 * 刷新
	 */
	public void refreshTask() {

		AbRequestParams params = new AbRequestParams();
		params.put("username",Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://api.recruit.example/resumeDownload.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// The list is cleared before parsing, so if the content does not parse into a
				// result the list stays empty and no placeholder text is shown.
				mList.clear();
				mdownListAdapter.notifyDataSetChanged();
				JobreceivedResult result = AbJsonUtil.fromJson(content, JobreceivedResult.class);
				if (result != null) {
					List<Jobreceived> items = result.getItems();
					// A missing or empty items list shows the "暂未下载简历" placeholder; onStart hid it
					// before the request.
					if (items != null && items.size() > 0) {
						mList.addAll(items);
						mdownListAdapter.notifyDataSetChanged();

					} else {
						TextViewnull.setVisibility(View.VISIBLE);
						TextViewnull.setText("暂未下载简历");
					}

				}

				// The header spinner is stopped here and in onFailure; onFinish only hides the
				// central loading view.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onStart() {
				// Runs before the request: hides the placeholder, shows the loading view and spins
				// its image with a 300 ms period that repeats without end.
				TextViewnull.setVisibility(View.GONE);
				mloadView.setVisibility(View.VISIBLE);
				AbAnimationUtil.playRotateAnimation(mloadImageView, 300, Animation.INFINITE, Animation.RESTART);
			}

			@Override
			public void onFinish() {
				loadFinish();

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(More_CompanyResumeDownListActivity.this, "error", Toast.LENGTH_LONG).show();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});
	}

	/**
	 * 加载
	 */
	public void loadMoreTask() {

		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		// Paging window by row count: with 20 rows loaded this asks for from=20, to=40.
		params.put("from", mList.size() + "");
		params.put("to", (mList.size() + 20) + "");
		httpUtil.get("https://api.recruit.example/resumeDownload.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				JobreceivedResult result = AbJsonUtil.fromJson(content, JobreceivedResult.class);
				if (result != null) {
					List<Jobreceived> items = result.getItems();
					if (items != null && items.size() > 0) {
						mList.addAll(items);
						mdownListAdapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
					} else {
						// An empty page with rows already shown means the end was reached and only
						// a toast appears; with no rows at all, the placeholder is shown instead.
						if (mList.size() > 0) {
							loadmorenull();
						} else {
							TextViewnull.setVisibility(View.VISIBLE);
							TextViewnull.setText("暂未下载简历");
						}
						// Every path through onSuccess and onFailure stops the footer spinner, so
						// a later pull can start a new load.
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				} else {
					mAbPullToRefreshView.onFooterLoadFinish();
				}
			}

			// Load-more shows no central loading view; the footer progress drawable is its only
			// indicator.
			@Override
			public void onStart() {
				//加载时
			}

			@Override
			public void onFinish() {
				// 完成时
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(More_CompanyResumeDownListActivity.this, "error", Toast.LENGTH_LONG).show();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	/**
	 * 加载完毕
	 */
	public void loadFinish() {
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	public void loadmorenull() {
		Toast.makeText(More_CompanyResumeDownListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
	}
	/**
	 * A null view is ignored. The animation is cleared 200 ms later through the view's own message
	 * queue, after loadFinish has already hidden the loading view.
	 */
	public void loadStop(final View v) {
		if (v == null)
			return;
		v.postDelayed(new Runnable() {

			@Override
			public void run() {

				v.clearAnimation();// 取消动画

			}
		}, 200);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void showToastMsg(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();

	}

}
