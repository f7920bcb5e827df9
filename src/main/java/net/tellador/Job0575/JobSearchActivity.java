/*
 * Shows job search results in a pull-to-refresh list and opens a job's detail screen when a row is
 * tapped. onCreate reads a SearchItem from the "searchitem" intent extra, wires up the views and
 * runs refreshTask. onNewIntent swaps in new criteria and refreshes. refreshTask replaces the list
 * contents, while loadMoreTask appends the next page using offsets taken from the current list
 * size. The activity registers with ListenerUtil so onfinishself can close it, and onDestroy
 * removes that registration.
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

import net.tellador.Job0575.Adapter.JobListAdapter;
import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.model.BaseJobDetail;
import net.tellador.Job0575.model.BaseJobDetailResult;
import net.tellador.Job0575.model.SearchItem;

/**
 * 
 * 描述：职位列表
 */
public class JobSearchActivity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener,ListenerUtil.OnFinishSelfListener{

	/**
	 * Wraps the same list object as mList, so changing mList and then calling notifyDataSetChanged
	 * is how rows are updated.
	 */
	private JobListAdapter mJobListAdapter;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private List<BaseJobDetail> mList;
	private ListView mListView;
	/**
	 * Both request builders call getters on this and then equals on each returned value, so the
	 * item and its three fields must be non-null before either request runs.
	 */
	private SearchItem mSearchItem;
	private AbHttpUtil httpUtil;
	private Button mButton;
	private TextView title;
	private TextView searchnull;
	private View mloadView;
	private ImageView mloadImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which happens
		// further down; reversing the order throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpUtil = AbHttpUtil.getInstance(this);
		

		mList = new ArrayList<BaseJobDetail>();
		mJobListAdapter = new JobListAdapter(this,mList);
		Intent intent = getIntent();
		// getIntent() is called again below instead of using intent. When there is no intent, finish()
		// does not stop onCreate, and refreshTask then fails on the null mSearchItem.
		if(intent!=null)
		{
			mSearchItem = (SearchItem)getIntent().getSerializableExtra("searchitem");
		}else
			finish();
		
		setContentView(R.layout.searchlist);
		
		// Adds this activity to the listeners that onfinishself serves; onDestroy undoes it.
		ListenerUtil.getInstance().AddOnFinishSelfListener(this);
		mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.mPullRefreshView);
		mButton = (Button) findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		title = (TextView) findViewById(R.id.activity_title);
		title.setText("搜索结果");
		
		mListView = (ListView)findViewById(R.id.mListView);
		mListView.setAdapter(mJobListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mList through the adapter, so the row tapped is the
				// BaseJobDetail shown at that place.
				BaseJobDetail mBaseJobDetail = (BaseJobDetail) mJobListAdapter
						.getItem(position);
				Intent mIntent = new Intent(JobSearchActivity.this,
						DetailActivityGroup.class);
				// Concatenating with an empty string turns the ID into a String extra; for
				// example, ID 42 is sent as "42".
				mIntent.putExtra("jobid", mBaseJobDetail.ID+"");
				JobSearchActivity.this.startActivity(mIntent);
			}
		});
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);
		
		searchnull = (TextView) findViewById(R.id.textView_null);
		
		searchnull.setVisibility(View.GONE);
		refreshTask();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs when an existing instance is reused; the new criteria replace the old ones with no
		// null check before refreshTask reads them.
		mSearchItem = (SearchItem)intent.getSerializableExtra("searchitem");
		refreshTask();
	}
	public void refreshTask()
	{
		// Unlike loadMoreTask, this request sends no from or to values.
		AbRequestParams params = new AbRequestParams(); 
		
		// "-1" 表示该条件未设置
		if(!mSearchItem.getHangye().equals("-1"))
			params.put("hangye", mSearchItem.getHangye());
		if(!mSearchItem.getWorktype().equals("-1"))
			params.put("worktype",mSearchItem.getWorktype());
		if(!mSearchItem.getKey().equals("-1"))
			params.put("key", mSearchItem.getKey());
		
		httpUtil.get("http://az.recruit.example/SearchjobList.ashx",params,new AbStringHttpResponseListener(){

			@Override
			public void onSuccess(int statusCode, String content) {
				// The list is cleared (and the adapter told) before parsing, so a reply that parses
				// to null leaves an empty list.
				mList.clear();
				mJobListAdapter.notifyDataSetChanged();
				// A null parse result skips both branches, so neither the empty-result toast nor
				// the empty-state text appears.
				BaseJobDetailResult mDetailResult = AbJsonUtil.fromJson(content, BaseJobDetailResult.class);
				if(mDetailResult!=null)
				{
					List<BaseJobDetail> list = mDetailResult.getItems();
					// A missing or zero-length item list counts as an empty search: a toast is
					// shown and the inline message under the list is filled in.
					if(list!=null&&list.size()>0)
					{
						mList.addAll(list);
						mJobListAdapter.notifyDataSetChanged();
					}
					else
					{
						loadnull();
						searchnull.setVisibility(View.VISIBLE);
						searchnull.setText("搜索结果为空，请更换搜索关键字或条件");
					}
				}
				// Stops the header spinner whether or not items arrived; onFailure does the same
				// on its own path.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onStart() {
				// Hides any earlier empty-state text and shows the loading overlay, rotating the
				// image every 300 ms until loadFinish stops it.
				searchnull.setVisibility(View.GONE);
				mloadView.setVisibility(View.VISIBLE);
				AbAnimationUtil.playRotateAnimation(mloadImageView,300,Animation.INFINITE,Animation.RESTART);
			}

			@Override
			public void onFinish() {
				// Hides the overlay and stops the animation on every outcome, so it never stays on
				// after a failed request.
				loadFinish();
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(JobSearchActivity.this, "error",Toast.LENGTH_LONG).show();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
		
	}
	public void loadMoreTask()
	{
		
		
		AbRequestParams params = new AbRequestParams(); 
		
		if(!mSearchItem.getHangye().equals("-1"))
			params.put("hangye", mSearchItem.getHangye());
		if(!mSearchItem.getWorktype().equals("-1"))
			params.put("worktype",mSearchItem.getWorktype());
		if(!mSearchItem.getKey().equals("-1"))
			params.put("key", mSearchItem.getKey());
		
		// 从已加载条数开始，每次再取20条
		params.put("from", ""+mList.size());
		// The range starts at the number of items already loaded; with 35 rows it asks for from=35
		// and to=55.
		params.put("to",""+(mList.size()+20));
		
		httpUtil.get("http://az.recruit.example/SearchjobList.ashx",params,new AbStringHttpResponseListener(){

			@Override
			public void onSuccess(int statusCode, String content) {
				BaseJobDetailResult mDetailResult = AbJsonUtil.fromJson(content, BaseJobDetailResult.class);
				if(mDetailResult!=null)
				{
					List<BaseJobDetail> list = mDetailResult.getItems();
					if(list!=null&&list.size()>0)
					{
						mList.addAll(list);
						mJobListAdapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
					}
					else
					{
						// An empty page with rows already shown means the end was reached; with no
						// rows at all, it reports an empty search instead.
						if(mList.size()>0)loadmorenull();
						else 
							loadnull();
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				}
				else
					mAbPullToRefreshView.onFooterLoadFinish();
			}

			// Load-more leaves the full-screen loading overlay alone and relies only on the footer
			// spinner.
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
		

		
		
	}
	
	/**
	 * 
	 * 数据加载完成的执行内容
	 */
	public void loadFinish() {
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}

	/**
	 * 
	 * 搜索结果为空时的提示
	 */
	public void loadnull() {
		Toast.makeText(this, "搜索结果为空，请更换搜索关键字或条件", Toast.LENGTH_SHORT).show();
	}
	public void loadmorenull() {
		Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The animation is cleared 200 ms after the call rather than at once; a null view is ignored.
	 */
	public void loadStop(final View view) {
		if (view == null) {
			return;
		}
		view.postDelayed(new Runnable() {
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The removal takes no argument, unlike the add in onCreate.
		ListenerUtil.getInstance().RemoveFinishSelfListener();
	}
	@Override
	public void onfinishself() {
		// Called through ListenerUtil so other screens can close this activity.
		finish();
	}
}
