/*
 * Shows search results for the SearchItem passed in the launching Intent under "searchitem". Each
 * filter whose value is not "-1" becomes a request parameter. refreshTask sends the filters with
 * no window and replaces the list; loadMoreTask adds a from/to window of 20 and appends. The pull
 * header and footer drive these two tasks, and a loading overlay spins during a refresh. Empty
 * results are reported by toast and, on refresh, also by a text view. Tapping a row opens a detail
 * screen with that row's id.
 */
package net.tellador.Job0575;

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

import net.tellador.Job0575.Adapter.TalentListAdapter;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.model.BaseTalentInfo;
import net.tellador.Job0575.model.BaseTalentInfoResult;
import net.tellador.Job0575.model.SearchItem;

/**
 * Keeps one result list, mList, which mTalentListAdapter also holds. Both tasks change it in their
 * callbacks and then notify the adapter.
 */
public class TalentSearchActivity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	/** 下拉刷新view. */
	private AbPullToRefreshView mAbPullToRefreshView = null;

	/** Listview. */
	private ListView mListView = null;

	/** AbHttpUtil. */
	private AbHttpUtil httpUtil = null;

	/** BaseTalentInfo适配器. */
	private TalentListAdapter mTalentListAdapter = null;

	/** 载入 布局. */
	private View mloadView = null;
	/** 载入动画. */
	private ImageView mloadImageView = null;
	private TextView title;
	/** 列表. */
	private List<BaseTalentInfo> mList = null;
	private Button mButton;
	/**
	 * Filters read by both tasks. Each getter must return non-null, since equals is called on the
	 * result, and "-1" means the filter is left out.
	 */
	private SearchItem mSearchItem;
	/**
	 * Message for an empty search, shown by refresh and hidden again when the next refresh starts.
	 */
	private TextView searchnull;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题
		httpUtil = AbHttpUtil.getInstance(this);
		mList = new ArrayList<BaseTalentInfo>();
		// The adapter is built before the layout exists and attached once mListView is found.
		mTalentListAdapter = new TalentListAdapter(this, mList);
		Intent intent = this.getIntent();
		if (intent != null) {
			mSearchItem = (SearchItem) intent
					.getSerializableExtra("searchitem");
		} else {
			this.finish();
		}

		setContentView(R.layout.searchlist);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mButton = (Button) findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TalentSearchActivity.this.finish();
			}
		});
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		title = (TextView) findViewById(R.id.activity_title);
		title.setText("搜索结果");
		mListView = (ListView) findViewById(R.id.mListView); // 下拉刷新
		mListView.setAdapter(mTalentListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's id is sent as a string, built with "" + item.id, under the "talentid"
				// key.
				BaseTalentInfo item = (BaseTalentInfo) mTalentListAdapter
						.getItem(position);
				Intent intent = new Intent(TalentSearchActivity.this,
						TalentDetailActivityGroup2.class);
				intent.putExtra("talentid", "" + item.id);
				startActivity(intent);
			}
		});
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);
		searchnull = (TextView) findViewById(R.id.textView_null);
		// The first load starts only at the end of onCreate, because its callbacks use searchnull,
		// mloadView and mloadImageView.
		refreshTask();
	}

	/**
	 * 刷新操作
	 */

	public void refreshTask() {
		AbRequestParams params = new AbRequestParams();
		// The two age filters pass through CommonUtil.getyear before they are sent; the other
		// filters go as they are.
		if (!mSearchItem.getAge1().equals("-1")) {
			params.put("age1", CommonUtil.getyear(mSearchItem.getAge1()));
		}
		if (!mSearchItem.getAge2().equals("-1")) {
			params.put("age2", CommonUtil.getyear(mSearchItem.getAge2()));
		}
		if (!mSearchItem.getEducation1().equals("-1")) {
			params.put("edu1", mSearchItem.getEducation1());
		}
		if (!mSearchItem.getEducation2().equals("-1")) {
			params.put("edu2", mSearchItem.getEducation2());
		}
		if (!mSearchItem.getWorkyear().equals("-1")) {
			params.put("workyear", mSearchItem.getWorkyear());
		}
		if (!mSearchItem.getSex().equals("-1")) {
			params.put("sex", mSearchItem.getSex());
		}
		if (!mSearchItem.getWorktype().equals("-1")) {
			params.put("worktype", mSearchItem.getWorktype());
		}
		if (!mSearchItem.getKey().equals("-1")) {
			params.put("key", mSearchItem.getKey());
		}

		// Refresh sends no from/to, so how many rows come back is left to the server.
		httpUtil.get("http://api.hiring-portal.example/SearchTalentlist.ashx", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// The old rows are cleared and the adapter notified before parsing, so
						// they vanish even if the response yields nothing.
						mList.clear();
						mTalentListAdapter.notifyDataSetChanged();
						BaseTalentInfoResult result = AbJsonUtil
								.fromJson(content, BaseTalentInfoResult.class);
						// On a null parse result the list stays empty, no empty message is shown,
						// and the header is still finished.
						if (result != null) {
							List<BaseTalentInfo> items = result.getItems();
							if (items != null && items.size() > 0) {
								mList.addAll(items);
								mTalentListAdapter.notifyDataSetChanged();
							} else {
								// An empty refresh shows a toast and also puts the empty-search
								// text on screen.
								loadnull();
								searchnull.setVisibility(View.VISIBLE);
								searchnull
								.setText("搜索结果为空，请更换搜索关键字或条件");
								
							}
						}
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onStart() {
						// Hides any earlier empty-search message before the new request runs.
						searchnull.setVisibility(View.GONE);
						mloadView.setVisibility(View.VISIBLE);
						AbAnimationUtil.playRotateAnimation(mloadImageView,
								300, Animation.INFINITE, Animation.RESTART);
					}

					@Override
					public void onFinish() {
						// Hides the overlay and stops the spinner after success or failure.
						loadFinish();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Toast.makeText(TalentSearchActivity.this, "error", Toast.LENGTH_LONG)
								.show();
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}
				});
	}

	/**
	 * 加载更多操作
	 */
	public void loadMoreTask() {

		AbRequestParams params = new AbRequestParams();
		if (!mSearchItem.getAge1().equals("-1")) {
			params.put("age1", CommonUtil.getyear(mSearchItem.getAge1()));
		}
		if (!mSearchItem.getAge2().equals("-1")) {
			params.put("age2", CommonUtil.getyear(mSearchItem.getAge2()));
		}
		if (!mSearchItem.getEducation1().equals("-1")) {
			params.put("edu1", mSearchItem.getEducation1());
		}
		if (!mSearchItem.getEducation2().equals("-1")) {
			params.put("edu2", mSearchItem.getEducation2());
		}
		if (!mSearchItem.getWorkyear().equals("-1")) {
			params.put("workyear", mSearchItem.getWorkyear());
		}
		if (!mSearchItem.getSex().equals("-1")) {
			params.put("sex", mSearchItem.getSex());
		}
		if (!mSearchItem.getWorktype().equals("-1")) {
			params.put("worktype", mSearchItem.getWorktype());
		}
		if (!mSearchItem.getKey().equals("-1")) {
			params.put("key", mSearchItem.getKey());
		}

		// The window is 20 rows from the current count: with 20 rows loaded it asks from=20,
		// to=40.
		params.put("from", "" + mList.size());
		params.put("to", "" + (mList.size() + 20));
		
		httpUtil.get("http://api.hiring-portal.example/SearchTalentlist.ashx", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {

						BaseTalentInfoResult result = AbJsonUtil
								.fromJson(content, BaseTalentInfoResult.class);
						if (result != null) {
							List<BaseTalentInfo> items = result.getItems();
							if (items != null && items.size() > 0) {
								mList.addAll(items);
								mTalentListAdapter.notifyDataSetChanged();
								mAbPullToRefreshView.onFooterLoadFinish();
							} else {
					
								// For an empty page, the toast says there is no more data if rows
								// are already shown; otherwise it shows the empty-search toast.
								if(mList.size()>0){
									loadmorenull();
								}else{
									loadnull();
								}
								mAbPullToRefreshView.onFooterLoadFinish();
							}
						} else {
							mAbPullToRefreshView.onFooterLoadFinish();
						}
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
						// Every path of this request finishes the footer, so the pull footer
						// always resets.
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				});
	}

	public void loadFinish() {
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	public void loadnull() {
		Toast.makeText(this, "搜索结果为空，请更换搜索关键字或条件", Toast.LENGTH_SHORT).show();
	}
	public void loadmorenull() {
		Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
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

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}
}
