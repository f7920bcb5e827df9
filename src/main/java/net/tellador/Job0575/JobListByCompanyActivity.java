/*
 * Lists the jobs posted by one company, identified by the "comid" extra, and opens a job's detail
 * when a row is tapped. onCreate binds the list and loading views, then calls refreshTask, which
 * fetches the jobs once. The listener's onStart shows a spinning loading indicator. onSuccess
 * appends the parsed jobs to mList. onFinish hides the indicator, and onFailure swaps in a
 * not-found message; both stop the spin through loadStop.
 */
package net.tellador.Job0575;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.JobListAdapter;
import net.tellador.Job0575.model.BaseJobDetail;
import net.tellador.Job0575.model.BaseJobDetailResult;

public class JobListByCompanyActivity extends AbActivity {
	private List<BaseJobDetail> mList = null;
	private ListView mListView = null;
	private JobListAdapter mJobListAdapter = null;
	private ImageView mloadImageView;
	private View mloadView;
	private TextView textView;
	private String comid;
	private AbHttpUtil httpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
		} else {
			comid = intent.getStringExtra("comid");
			if (comid == null) {
				finish();
			}
		}
		setContentView(R.layout.joblistbycompany);
		mListView = (ListView) findViewById(R.id.mListView);
		mloadImageView = (ImageView) findViewById(R.id.loading);
		textView = (TextView) findViewById(R.id.textView);
		mloadView = findViewById(R.id.loadView);
		httpUtil = AbHttpUtil.getInstance(this);
		mList = new ArrayList<BaseJobDetail>();
		mJobListAdapter = new JobListAdapter(this, mList);
		mListView.setAdapter(mJobListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				BaseJobDetail job = (BaseJobDetail) mJobListAdapter
						.getItem(arg2);
				Intent intent = new Intent(JobListByCompanyActivity.this,
						DetailActivityGroup.class);
				// ID is turned into a string for the "jobid" extra. This list screen then
				// finishes, so back from the detail returns to the screen before it.
				intent.putExtra("jobid", "" + job.ID);
				startActivity(intent);
				JobListByCompanyActivity.this.finish();
			}
		});
		refreshTask();
	}

	public void refreshTask() {
		AbRequestParams params = new AbRequestParams();
		params.put("comid", comid);
		httpUtil.get("http://az.recruitportal.example/jobsbycompany.ashx", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.i("wlf", content + " statuscode=" + statusCode);
						loadError();
					}

					@Override
					public void onFinish() {
						loadFinish();
					}

					@Override
					public void onStart() {
						textView.setText("数据加载中，请稍后");
						mloadView.setVisibility(View.VISIBLE);
						// One rotation takes 300 ms and repeats without end until loadStop clears
						// the animation.
						AbAnimationUtil.playRotateAnimation(mloadImageView,
								300, Animation.INFINITE, Animation.RESTART);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						BaseJobDetailResult result = AbJsonUtil.fromJson(
								content, BaseJobDetailResult.class);
						// A null result or an empty item list adds nothing, so the list stays
						// empty while the loading view is hidden by onFinish.
						if (result != null) {
							List<BaseJobDetail> list = result.getItems();
							if (null != list && list.size() > 0) {
								mList.addAll(list);
								mJobListAdapter.notifyDataSetChanged();
								list.clear();
							}
						}
					}
				});
	}

	public void loadFinish() {
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}

	/**
	 * Keeps the loading view but replaces its text with a not-found message and stops the spin;
	 * hiding the view is left to loadFinish.
	 */
	public void loadError() {
		textView.setText("没有找到相职位");
		loadStop(mloadImageView);
	}

	/**
	 * Clears the animation 200 ms later on the view's own message queue, and returns at once for a
	 * null view.
	 */
	public void loadStop(final View view) {
		if (view == null)
			return;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.clearAnimation();
			}
		}, 200);
	}
}
