/*
 * Shows a pull-to-refresh list of recommended companies, loaded page by page from a remote
 * endpoint. onCreate builds the views and the adapter before the first refreshTask call, because
 * the response handlers use both the adapter and the pull view. A header pull reloads the first
 * page and replaces mList. A footer pull appends the next page, using the current list size as the
 * offset. Both request paths parse the JSON into TuiJianModel, change mList in place, call
 * notifyDataSetChanged and finish the matching pull animation on success and on failure. Tapping a
 * row opens DetailActivityGroup2 with that row's id.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.RecommandGroupListAdapter;
import net.tellador.Job0575.model.TuiJianModel;
import net.tellador.Job0575.ui.ListViewForScrollView;

/**
 * 推荐企业
 */
public class RecommandGroupActivity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private AbPullToRefreshView mAbPullToRefreshView = null;

	private ListViewForScrollView mListView;
	private RecommandGroupListAdapter myListViewAdapter;

	/**
	 * This list is given to the adapter. It is only changed in place (clear or addAll), and each
	 * change is followed by notifyDataSetChanged.
	 */
	private List<TuiJianModel.TuiJianItemModel> mList = new ArrayList<TuiJianModel.TuiJianItemModel>();

	private AbHttpUtil httpUtil;

	private Button mButton;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recommand_group);
		httpUtil = AbHttpUtil.getInstance(this);

		// This must run before refreshTask, whose callbacks use myListViewAdapter and
		// mAbPullToRefreshView.
		initViews();

		refreshTask();
	}

	private void refreshTask() {

		// A refresh always asks for the range 0 to 10, however many rows were loaded before.
		AbRequestParams params = new AbRequestParams();
		params.put("from", "0");
		params.put("to", "10");

		httpUtil.get("http://api.recruit.example/tuijian.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// 获取数据成功会调用这里
				mList.clear();
				// This runs after the list is cleared and before the reply is parsed, so a reply
				// that yields null or no items leaves the list empty instead of showing stale
				// rows.
				myListViewAdapter.notifyDataSetChanged();

				TuiJianModel result = AbJsonUtil.fromJson(content,
						TuiJianModel.class);
				List<TuiJianModel.TuiJianItemModel> tModels = result == null ? null : result.getTuijian();

				if (tModels != null && tModels.size() > 0) {

					mList.addAll(tModels);
					myListViewAdapter.notifyDataSetChanged();
					// addAll has already copied the references into mList, so clearing the parsed
					// list does not remove the rows on screen.
					tModels.clear();

				}

				// This is called on both success and failure, so the header spinner stops either
				// way.
				mAbPullToRefreshView.onHeaderRefreshFinish();

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// 获取数据失败会调用这里
				Log.i("wlf", statusCode + "   " + content + "     " + error);

				mAbPullToRefreshView.onHeaderRefreshFinish();

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

		});

	}

	private void initViews() {

		// 动态控制标题

		title = (TextView) findViewById(R.id.activity_title);
		mButton = (Button) findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title.setText("推荐企业");

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mListView = (ListViewForScrollView) findViewById(R.id.mListView);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources()
						.getDrawable(R.drawable.progress_circular));

		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources()
						.getDrawable(R.drawable.progress_circular));

		myListViewAdapter = new RecommandGroupListAdapter(this, mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TuiJianModel.TuiJianItemModel itemModel = (TuiJianModel.TuiJianItemModel) myListViewAdapter
						.getItem(position);

				Intent intent = new Intent(RecommandGroupActivity.this,
						DetailActivityGroup2.class);

				// The row's id travels to the detail screen under the key "comid".
				intent.putExtra("comid", itemModel.getId());
				startActivity(intent);
			}
		});
		mListView.setAdapter(myListViewAdapter);

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		refreshTask();

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {

		loadMoreTask();
	}

	private void loadMoreTask() {
		AbRequestParams params = new AbRequestParams();
		// The offset is the number of rows already shown. With 10 rows, the request asks for from
		// 10 to 20.
		params.put("from", "" + mList.size());
		params.put("to", "" + (mList.size() + 10));

		httpUtil.get("http://api.recruit.example/tuijian.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// 获取数据成功会调用这里
				TuiJianModel result = AbJsonUtil.fromJson(content,
						TuiJianModel.class);
				List<TuiJianModel.TuiJianItemModel> tModels = result == null ? null : result.getTuijian();

				if (tModels != null && tModels.size() > 0) {

					mList.addAll(tModels);
					myListViewAdapter.notifyDataSetChanged();
					tModels.clear();

				} else {

					// A reply with no items leaves the list unchanged and only shows a short
					// toast.
					loadmorenull();

				}

				mAbPullToRefreshView.onFooterLoadFinish();

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// 获取数据失败会调用这里
				Log.i("wlf", statusCode + "   " + content + "     " + error);

				// The footer load is finished on failure as well as on success.
				mAbPullToRefreshView.onFooterLoadFinish();

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

		});

	}

	public void loadmorenull() {

		Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();

	}

}
