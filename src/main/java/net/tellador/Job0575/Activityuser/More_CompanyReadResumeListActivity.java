/*
 * Lists the resumes the company has viewed, loaded from one endpoint with pull-down refresh and
 * pull-up load-more. refreshTask replaces mList with the first reply. loadMoreTask requests the
 * next range, using mList's current size as the offset, and appends the result. Both tell the pull
 * view to end its header or footer animation once a reply or failure arrives. Tapping a row opens
 * TalentDetailActivityGroup2 with that row's userid.
 */
package net.tellador.Job0575.Activityuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

@SuppressLint("ShowToast")
public class More_CompanyReadResumeListActivity extends Activity implements AbPullToRefreshView.OnFooterLoadListener,
AbPullToRefreshView.OnHeaderRefreshListener {
	private Button mButton;
	private TextView title;
	private ListView mListView;
	private AbHttpUtil httpUtil;
	private View mloadView;
	private ImageView mloadImageView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ResumeReadListAdapter mResumeReadListAdapter;
	/**
	 * Rows shown by the adapter; its size is also the "from" offset for the next load-more
	 * request.
	 */
	private List<Jobreceived> mList;
	private TextView TextViewnull;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<Jobreceived>();
		//初始化网络请求
		httpUtil = AbHttpUtil.getInstance(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchlist);

		mAbPullToRefreshView = (AbPullToRefreshView) this
				.findViewById(R.id.mPullRefreshView);

		mButton = (Button) this.findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// With both gestures enabled, a pull down calls onHeaderRefresh and a pull up calls
		// onFooterLoad.
		mAbPullToRefreshView.setPullRefreshEnable(true);
		mAbPullToRefreshView.setLoadMoreEnable(true);
		title = (TextView) this.findViewById(R.id.activity_title);
		title.setText("简历浏览记录");
		mListView = (ListView) this.findViewById(R.id.mListView);
		mResumeReadListAdapter = new ResumeReadListAdapter(this, mList);
		mListView.setAdapter(mResumeReadListAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Jobreceived jobreceived = (Jobreceived)mResumeReadListAdapter.getItem(position);
				Intent intent = new Intent(More_CompanyReadResumeListActivity.this,TalentDetailActivityGroup2.class);
				// The detail screen receives the row's userid under the key "talentid".
				intent.putExtra("talentid",jobreceived.userid);
				startActivity(intent);

			}
		});

		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView=findViewById(R.id.loadView);
		TextViewnull=(TextView) findViewById(R.id.textView_null);
		// Initial load with no range parameters.
		refreshTask();
	}


	public void refreshTask(){

		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);

		String url = "https://hr-portal.example/ResumeRead.ashx";
		httpUtil.get(url, params, new AbStringHttpResponseListener() {
			@SuppressWarnings("ConstantConditions")
			@Override
			public void onSuccess(int statusCode, String content) {
				// Clearing and notifying before parsing removes old rows even when the reply fails
				// to parse.
				mList.clear();
				mResumeReadListAdapter.notifyDataSetChanged();

				JobreceivedResult jobreceivedResult = AbJsonUtil.fromJson(content,JobreceivedResult.class);

				if(jobreceivedResult != null){
					List<Jobreceived> info = jobreceivedResult.getItems();
					if(info != null&& info.size()>0){

						mList.addAll(info);
						mResumeReadListAdapter.notifyDataSetChanged();
					}else{
						TextViewnull.setVisibility(View.VISIBLE);
						// Placeholder text ("no resumes viewed yet") for a parsed reply with no
						// items.
						TextViewnull.setText("暂未查看简历");
					}
				}
				// Ends the header animation after a pull-down refresh; onFailure does the same.
				mAbPullToRefreshView.onHeaderRefreshFinish();


			}
			@Override
			public void onStart() {
				TextViewnull.setVisibility(View.GONE);
				mloadView.setVisibility(View.VISIBLE);
				AbAnimationUtil.playRotateAnimation(mloadImageView,300,Animation.INFINITE,Animation.RESTART);
			}

			@Override
			public void onFinish() {
				loadFinish();

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{	Toast.makeText(More_CompanyReadResumeListActivity.this, "error", Toast.LENGTH_LONG).show();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	public void loadMoreTask(){
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		// The offset comes from rows already loaded: with 20 rows the request sends from=20,
		// to=40, and an empty list sends 0 and 20.
		params.put("from", ""+(mList.size()));
		params.put("to", ""+(mList.size()+20));
		String url = "https://hr-portal.example/ResumeRead.ashx";
		httpUtil.get(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content)
			{
				JobreceivedResult jobreceivedResult = AbJsonUtil.fromJson(content,JobreceivedResult.class);

				if(jobreceivedResult != null){
					List<Jobreceived> info = jobreceivedResult.getItems();
					if(info != null&& info.size()>0){
						mList.addAll(info);
						mResumeReadListAdapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
					}else{
						// An empty page with rows already shown means the end of the data was
						// reached; with no rows at all, the placeholder is shown.
						if(mList.size()>0) {
							loadmorenull();
						}else{
							TextViewnull.setVisibility(View.VISIBLE);
							TextViewnull.setText("暂未查看简历");
						}
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				}else{
					// A reply that doesn't parse only ends the footer animation; the list stays as
					// it is.
					mAbPullToRefreshView.onFooterLoadFinish();
				}

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{	Toast.makeText(More_CompanyReadResumeListActivity.this, "error", Toast.LENGTH_LONG).show();
			    mAbPullToRefreshView.onFooterLoadFinish();
			}
			@Override
			public void onStart() {}
			@Override
			public void onFinish() {

			}
		});
	}

	public void loadFinish(){
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}

	/**
	 * Toast "没有更多数据" (no more data) for an empty page after rows exist.
	 */
	public  void loadmorenull(){
	    Toast.makeText(More_CompanyReadResumeListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Clears the spinner's animation 200 ms later through the view's queue; a null view is
	 * ignored.
	 */
	public void loadStop(View mImageView){
		if(mImageView == null)return;
		Runnable action = new Runnable() {
			public void run() {
				mImageView.clearAnimation();
			};

		};
		mImageView.postDelayed(action, 200);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 简化Toast
	 * @param msg
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(More_CompanyReadResumeListActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 简化Toast
	 * @param msg
	 */
	public void showToastMsg(int msg) {
		Toast.makeText(More_CompanyReadResumeListActivity.this, msg, Toast.LENGTH_SHORT).show();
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
