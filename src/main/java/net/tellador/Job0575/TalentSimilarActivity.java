/*
 * Shows talents that match the search criteria passed in the launching Intent as a serialized
 * SearchItem under "searchitem", fetched from a search endpoint. onCreate wires the
 * pull-to-refresh header to refreshTask and the footer to loadMoreTask, then starts the first
 * refresh itself. refreshTask replaces the contents of mList and shows a rotating loading overlay
 * while the request runs. loadMoreTask appends the next page, using offsets derived from the
 * current mList size. Both methods build the same filter parameters. Tapping a row opens the
 * detail screen for that talent and closes this list.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.TalentListAdapter;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.model.BaseTalentInfo;
import net.tellador.Job0575.model.BaseTalentInfoResult;
import net.tellador.Job0575.model.SearchItem;

public class TalentSimilarActivity extends Activity implements OnHeaderRefreshListener,OnFooterLoadListener{
	
	private AbPullToRefreshView mAbPullToRefreshView;
	private TalentListAdapter mTalentListAdapter;
	private ListView mListView;
	/**
	 * Handed to the adapter at construction and afterwards only changed in place with clear and
	 * addAll, each change followed by notifyDataSetChanged.
	 */
	private List<BaseTalentInfo> mList;
	private ImageView mloadImageView;
	private View mloadView;
	private AbHttpUtil httpUtil;
	/**
	 * Holds the search criteria. Every getter is compared with "-1" when a request is built, so
	 * each must return a non-null string.
	 */
	private SearchItem mSearchItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, which is why this
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpUtil = AbHttpUtil.getInstance(this);
		mList = new ArrayList<BaseTalentInfo>();
		mTalentListAdapter = new TalentListAdapter(TalentSimilarActivity.this,mList);
		Intent it= this.getIntent();
		// finish() only asks for the activity to close. The rest of onCreate still runs after it.
		if(it!=null)
		{
			mSearchItem = (SearchItem) it.getSerializableExtra("searchitem");
			if(mSearchItem==null)
			{
				this.finish();
			}
		}else
		{
			this.finish();
		}
			
		
		setContentView(R.layout.searchlist2);
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mListView = (ListView) findViewById(R.id.mListView);
		mListView.setAdapter(mTalentListAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter's items directly. The id is turned into a
				// String, so the detail screen must read "talentid" as a string extra.
				BaseTalentInfo item = (BaseTalentInfo) mTalentListAdapter.getItem(position);
				Intent intent = new Intent(TalentSimilarActivity.this,TalentDetailActivityGroup2.class);
				intent.putExtra("talentid",item.id+"");  
				startActivity(intent);
				// Finishing after starting the detail screen takes this list off the back stack.
				TalentSimilarActivity.this.finish();
			}
		});
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);
		// The first load runs here. Later reloads come from onHeaderRefresh.
		refreshTask();
	}

	public void refreshTask()
	{
		// "-1" marks a criterion as unset, and unset criteria are left out of the request
		// entirely. Age bounds are converted through CommonUtil.getyear before sending. The other
		// fields are sent as stored.
		AbRequestParams params = new AbRequestParams(); 
		if(!mSearchItem.getAge1().equals("-1"))
		{
			params.put("age1", CommonUtil.getyear(mSearchItem.getAge1()));
		}
		if(!mSearchItem.getAge2().equals("-1"))
		{
			params.put("age2", CommonUtil.getyear(mSearchItem.getAge2()));
		}
		
		
		if(!mSearchItem.getEducation1().equals("-1"))
		{
			params.put("edu1", mSearchItem.getEducation1());
		}
		if(!mSearchItem.getEducation2().equals("-1"))
		{
			params.put("edu2", mSearchItem.getEducation2());
		}
		if(!mSearchItem.getWorkyear().equals("-1"))
		{
			params.put("workyear", mSearchItem.getWorkyear());
		}
		if(!mSearchItem.getSex().equals("-1"))
		{
			params.put("sex", mSearchItem.getSex());
		}
		if(!mSearchItem.getWorktype().equals("-1"))
		{
			params.put("worktype", mSearchItem.getWorktype());
		}
		if(!mSearchItem.getKey().equals("-1"))
		{
			params.put("key", mSearchItem.getKey());
		}
		
		// No from/to window is sent here, unlike loadMoreTask, so the server chooses the range of
		// this first page.
		httpUtil.get("http://az.recruit.example/SearchTalentlist.ashx", params,new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				mloadView.setVisibility(View.VISIBLE);
				AbAnimationUtil.playRotateAnimation(mloadImageView, 300,Animation.INFINITE,Animation.RESTART);
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// The list is cleared before parsing, so a refresh always replaces the old rows.
				// If the JSON parses to null, the list stays empty and no message is shown.
				mList.clear();
				mTalentListAdapter.notifyDataSetChanged();
				BaseTalentInfoResult result =  AbJsonUtil.fromJson(content, BaseTalentInfoResult.class);
				if (result != null) {
					List<BaseTalentInfo> rlist = result.getItems();
					// A missing or empty item list counts as no results and shows the empty-search
					// toast.
					if (rlist != null && rlist.size()>0) {
						mList.addAll(rlist);
						mTalentListAdapter.notifyDataSetChanged();
					}  else {
						loadnull();
					}
				}
			}
			
			@Override
			public void onFinish() {
				// Hides the loading overlay and ends the header's refreshing state, so both are
				// reset in this callback rather than in onSuccess.
				loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(TalentSimilarActivity.this, "error", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Sends the same filters as refreshTask plus a paging window, and appends results instead of
	 * replacing them.
	 */
	public void loadMoreTask()
	{

		AbRequestParams params = new AbRequestParams(); 
		if(!mSearchItem.getAge1().equals("-1"))
		{
			params.put("age1", CommonUtil.getyear(mSearchItem.getAge1()));
		}
		if(!mSearchItem.getAge2().equals("-1"))
		{
			params.put("age2", CommonUtil.getyear(mSearchItem.getAge2()));
		}
		
		
		if(!mSearchItem.getEducation1().equals("-1"))
		{
			params.put("edu1", mSearchItem.getEducation1());
		}
		if(!mSearchItem.getEducation2().equals("-1"))
		{
			params.put("edu2", mSearchItem.getEducation2());
		}
		if(!mSearchItem.getWorkyear().equals("-1"))
		{
			params.put("workyear", mSearchItem.getWorkyear());
		}
		if(!mSearchItem.getSex().equals("-1"))
		{
			params.put("sex", mSearchItem.getSex());
		}
		if(!mSearchItem.getWorktype().equals("-1"))
		{
			params.put("worktype", mSearchItem.getWorktype());
		}
		if(!mSearchItem.getKey().equals("-1"))
		{
			params.put("key", mSearchItem.getKey());
		}
		
		
		// The window starts at the number of rows already shown and spans 20. For example, with 20
		// rows loaded it requests from=20 and to=40.
		params.put("from", mList.size()+"");
		params.put("to", (mList.size()+20)+"");
		
		httpUtil.get("http://az.recruit.example/SearchTalentlist.ashx", params,new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				BaseTalentInfoResult result =  AbJsonUtil.fromJson(content, BaseTalentInfoResult.class);
				if (result != null) {
					List<BaseTalentInfo> rlist = result.getItems();
					// Every branch below calls onFooterLoadFinish so the footer stops its loading
					// state whatever the server returned.
					if (rlist != null && rlist.size()>0) {
						mList.addAll(rlist);
						mTalentListAdapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
					}  else {
						// An empty page after existing rows means the end was reached. With no
						// rows at all it is reported as an empty search instead.
						if(mList.size()>0)
							loadmorenull();
						else
							loadnull();
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				} else {
					mAbPullToRefreshView.onFooterLoadFinish();
				}
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the footer is stopped without any message to the user.
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
	
	/**
	 * Hides the overlay immediately, while the rotation is cleared a moment later by loadStop.
	 */
	public void loadFinish()
	{
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	
	public void loadnull()
	{
		Toast.makeText(TalentSimilarActivity.this, "搜索结果为空，请更换搜索关键字或条件", Toast.LENGTH_SHORT).show();
	}
	
	public void loadmorenull()
	{
		Toast.makeText(TalentSimilarActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Clears the view's animation after 200 ms via the view's message queue. A null view is
	 * ignored.
	 */
	public void loadStop(final View view)
    {
        if (null == view) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
            }
        }, 200);
    }

	/**
	 * A header pull reloads from scratch, and a footer pull appends the next page.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view)
	{
		loadMoreTask();
	}
	
	
}
