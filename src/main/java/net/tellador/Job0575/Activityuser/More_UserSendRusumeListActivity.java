/*
 * Lists the jobs the signed-in account has applied to, loading them once from the server when the
 * screen is created. Pull-to-refresh and load-more are both switched off, so refreshTask runs only
 * from onCreate. Its callbacks drive a loading spinner, refill the shared mList that backs the
 * adapter, and show a placeholder text when nothing came back. Tapping a row opens
 * DetailActivityGroup with that row's job id.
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

import net.tellador.Job0575.Adapter.RecodeJobListAdapter;
import net.tellador.Job0575.DetailActivityGroup;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.RecodeJob;
import net.tellador.Job0575.model.RecodeJobResult;

public class More_UserSendRusumeListActivity extends Activity {
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Backing list handed to the adapter in onCreate; it is refilled in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<RecodeJob> mList;
	private ListView mListView;
	private TextView TextViewnull;
	private Button mButton;
	private TextView title;
	private AbHttpUtil httpUtil;
	private RecodeJobListAdapter mRecodeJobListAdapter;
	private View mloadView;
	private ImageView mloadImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<RecodeJob>();
		httpUtil = AbHttpUtil.getInstance(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchlist);
		mAbPullToRefreshView = (AbPullToRefreshView) this
				.findViewById(R.id.mPullRefreshView);

		mButton = (Button) findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// Both gestures are disabled, leaving no way to reload from the list itself.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.setLoadMoreEnable(false);

		title = (TextView) findViewById(R.id.activity_title);
		title.setText("求职申请");

		mListView = (ListView) this.findViewById(R.id.mListView);
		mRecodeJobListAdapter = new RecodeJobListAdapter(this, mList);
		mListView.setAdapter(mRecodeJobListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				RecodeJob mRecodeJob = (RecodeJob) mRecodeJobListAdapter
						.getItem(position);

				Intent intent = new Intent(More_UserSendRusumeListActivity.this,
						DetailActivityGroup.class);
				// The row's id travels as "jobid" to the detail screen.
				intent.putExtra("jobid", mRecodeJob.id);
				startActivity(intent);

			}
		});

		mloadImageView = (ImageView) this.findViewById(R.id.loading);
		mloadView = (View) this.findViewById(R.id.loadView);
		TextViewnull = (TextView) this.findViewById(R.id.textView_null);
		// Runs after every view is looked up, because the request callbacks touch TextViewnull,
		// mloadView and mloadImageView.
		refreshTask();
	}

	public void refreshTask() {

		AbRequestParams params = new AbRequestParams();
		// Sends the stored account and password with a GET request.
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://api.recruit.example/Myrecord.ashx", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// Cleared before parsing, so a repeat call cannot show duplicate rows.
						mList.clear();
						RecodeJobResult mRecodeJobResult = AbJsonUtil
								.fromJson(content, RecodeJobResult.class);
						if (mRecodeJobResult != null) {
							List<RecodeJob> mRecodeJoblist = mRecodeJobResult
									.getItems();
							// A null or empty item list counts as no applications and shows the
							// placeholder text instead of rows.
							if (mRecodeJoblist != null
									&& mRecodeJoblist.size() > 0) {
								mList.addAll(mRecodeJoblist);
								mRecodeJobListAdapter.notifyDataSetChanged();
							} else {
								TextViewnull.setVisibility(View.VISIBLE);
								TextViewnull.setText("暂未应聘工作");
							}
						}

					}
					@Override
					public void onStart() {
						// Hides any placeholder left from an earlier load before the spinner
						// appears.
						TextViewnull.setVisibility(View.GONE);
						mloadView.setVisibility(View.VISIBLE);
						// Spins the loading image with a 300 ms period, repeating until loadStop
						// clears the animation.
						AbAnimationUtil.playRotateAnimation(mloadImageView,
								300, Animation.INFINITE, Animation.RESTART);

					}

					@Override
					public void onFinish() {
						// Hides the loading view and stops the spin once the request ends.
						loadFinish();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Only a generic toast; the list keeps whatever it held before.
						Toast.makeText(More_UserSendRusumeListActivity.this, "error",
								Toast.LENGTH_LONG).show();
					}

				});
	}

	public void loadFinish() {

		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}

	/**
	 * Clears the animation 200 ms later on the view's own message queue; a null view is ignored.
	 */
	public void loadStop(final View view) {
		if (view == null)
			return;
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

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int msgId) {
		Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
	}
}
