/*
 * Shows the signed-in user's favorite jobs in a list and opens a job's detail screen when one is
 * tapped. onCreate sets up the views, turns off pull-to-refresh and load-more, and calls
 * refreshTask once. refreshTask fetches the favorites with the stored account name and password.
 * The JSON reply is parsed into a RecodeJobResult, whose items fill mList, the list the adapter
 * was built with; when there are none, an empty-state message shows instead. A rotating loading
 * image runs from the request's start until it finishes.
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

import net.tellador.Job0575.Adapter.FacoritesJobListAdapter;
import net.tellador.Job0575.DetailActivityGroup;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.RecodeJob;
import net.tellador.Job0575.model.RecodeJobResult;

/**
 *  收藏职位页面
 */
public class More_UserJobFavListActivity extends Activity {
	private AbHttpUtil httpUtil;
	private AbPullToRefreshView mAbPullToRefreshView;
	private Button mButton;
	private TextView title;
	private ListView mListView;
	private android.widget.ImageView mloadImageView; 
	private FacoritesJobListAdapter mFacoritesJobListAdapter;
	/**
	 * Shared with the adapter, so changes made here appear once notifyDataSetChanged is called.
	 */
	private List<RecodeJob> mList;
	private TextView TextViewnull;
	private View mloadView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<RecodeJob>();
		httpUtil= AbHttpUtil.getInstance(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchlist);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mButton=(Button)findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		// With both turned off, the list is loaded only by the refreshTask call at the end of
		// onCreate.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		title=(TextView)findViewById(R.id.activity_title);
		title.setText("收藏的职位");
		mListView = (ListView) findViewById(R.id.mListView);
		mFacoritesJobListAdapter=new FacoritesJobListAdapter(this, mList);
		mListView.setAdapter(mFacoritesJobListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter wraps mList, so the position maps to the same RecodeJob; its id is
				// passed to the detail screen under "jobid".
				RecodeJob job=(RecodeJob)mFacoritesJobListAdapter.getItem(position);
				Intent intent=new Intent(More_UserJobFavListActivity.this,DetailActivityGroup.class);
				intent.putExtra("jobid", job.id);
				More_UserJobFavListActivity.this.startActivity(intent);
			}
		});
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = (View) findViewById(R.id.loadView);
		TextViewnull = (TextView) findViewById(R.id.textView_null);
		refreshTask();
	}

	public void refreshTask() {
		/* send http request */
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://portal.example/Favorites.ashx",params,new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
					// Clearing first keeps a repeated call from duplicating items.
					mList.clear();
					// 得到收藏职位对象模型
					RecodeJobResult result = AbJsonUtil.fromJson(content,RecodeJobResult.class);
					if(result!=null){
						List<RecodeJob> jobs = result.getItems();
							if (jobs != null && jobs.size() > 0) {
										mList.addAll(jobs);
										mFacoritesJobListAdapter.notifyDataSetChanged();
							}else{
								// The empty-state text shows when the item list is null or empty.
								// A body that fails to parse shows neither items nor this text.
								TextViewnull.setVisibility(View.VISIBLE);
								TextViewnull.setText("暂未收藏职位");
							}
					}
					
					
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Toast.makeText(More_UserJobFavListActivity.this, "error", Toast.LENGTH_LONG).show();
			}
			
			@Override  
		    public void onStart() {
				// Hides any earlier empty-state text before a new load starts.
				TextViewnull.setVisibility(View.GONE);
				// Shows the loading overlay and spins its image, one turn per 300 ms, repeating
				// until loadStop clears the animation.
				mloadView.setVisibility(View.VISIBLE);
		        // 开始动画
		        AbAnimationUtil.playRotateAnimation(mloadImageView,300,Animation.INFINITE,Animation.RESTART);
		    }

		 	@Override  
		    public void onFinish() {
		 		loadFinish();
		 	}

		});
	}
	
	public void loadFinish() {
		// Hides the overlay at once, while loadStop clears the spin on the image afterwards.
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	public void loadStop(View view) {
		// A null view is skipped so no delayed task is posted.
		if (view == null) {
			return;
		}
		// The rotation is cleared 200 ms after the request finishes, on the view's own message
		// queue.
		view.postDelayed(new Runnable() {
			public void run() {
				view.clearAnimation();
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
	public void showToastMsg(String mString) {
		Toast.makeText(this, mString, Toast.LENGTH_SHORT).show();
	}
	public void showToastMsg(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

}
