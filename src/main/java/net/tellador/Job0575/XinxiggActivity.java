/*
 * Lists announcements fetched from an announcement endpoint, filtered by an area chosen in a
 * spinner. The "key" Intent extra is sent with every request, and the value "zphxx" switches the
 * title. refreshTask replaces the list contents, and loadMoreTask appends a page sized from the
 * current list length. Changing the area stores it in areaStr and triggers a fresh refresh.
 * Tapping a row opens a web page for that item's id through WebViewActivity.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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

import net.tellador.Job0575.Adapter.XxggListAdapter;
import net.tellador.Job0575.Util.ResumeAdapterUtil;
import net.tellador.Job0575.model.Xxgg;
import net.tellador.Job0575.model.XxggResult;

/**
 * 信息公告
 *
 */
public class XinxiggActivity extends Activity implements	 OnFooterLoadListener,OnHeaderRefreshListener{

	private AbPullToRefreshView mAbPullToRefreshView;
	private XxggListAdapter mXxggListAdapter;
	private ListView mListView;
	/**
	 * Shared with mXxggListAdapter and only changed in place, each change followed by
	 * notifyDataSetChanged.
	 */
	private List<Xxgg> mList;
	private ImageView mloadImageView;
	private View mloadView;
	/**
	 * Empty-state label. It is hidden when a refresh starts and shown with a message when no items
	 * come back.
	 */
	private TextView TextViewnull;
	private AbHttpUtil httpUtil;
	private Button mButton;
	/**
	 * Read from the Intent's "key" extra. It is sent as the "key" parameter and selects the title.
	 */
	private String key;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<Xxgg>();
		httpUtil = AbHttpUtil.getInstance(this);
		// Window features must be requested before setContentView, which follows here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.searchlist);
		Intent it= this.getIntent();
		if(it!=null)
		{
			key = it.getStringExtra("key");
		}
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		
		mButton = (Button) findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XinxiggActivity.this.finish();
			}
		});
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		//设置下拉刷新或者上拉加载的模式
		mAbPullToRefreshView.setPullRefreshEnable(true);
		mAbPullToRefreshView.setLoadMoreEnable(true);
		title = (TextView) findViewById(R.id.activity_title);
		area_layout = (RelativeLayout) findViewById(R.id.area_layout);
		title.setText("信息公告");
		spinner_area = (Spinner) findViewById(R.id.spinner_area);
		
		area_layout.setVisibility(View.GONE);
		// Starts from the default title and switches to the job-fair title only for the "zphxx"
		// key.
		if(key.equals("zphxx"))
		{
			title.setText("招聘会");
		}
		// The area filter row is shown and populated only when the title matches one of the two
		// texts set above. Otherwise it stays hidden.
		if(title.getText().equals("信息公告") ||title.getText().equals("招聘会"))
		{
			area_layout.setVisibility(View.VISIBLE);
			// The spinner shows ResumeAdapterUtil.areaType, so a selection position indexes that
			// same array to get the area string.
			ArrayAdapter<String> mdapter = new ArrayAdapter<String>( XinxiggActivity.this, R.layout.simple_list_item2,R.id.text1, ResumeAdapterUtil.areaType);
			spinner_area.setAdapter(mdapter);
			spinner_area.setOnItemSelectedListener(new OnItemSelectedListener() {


				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					areaStr = ResumeAdapterUtil.areaType[arg2];
					spinner_area.setSelection(arg2);
					// Each selection reloads the list with the new area, replacing the previous
					// results.
					refreshTask();
				}


				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});
		}
		
		mListView = (ListView) findViewById(R.id.mListView);
		mXxggListAdapter = new XxggListAdapter(XinxiggActivity.this,mList);
		mListView.setAdapter(mXxggListAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Xxgg item = (Xxgg) mXxggListAdapter.getItem(position);

				// The item's id is appended as a query value to build the detail page address.
				WebViewActivity.startSelf(XinxiggActivity.this, "http://app.recruit.example/rcw/xxgg.aspx?id="+item.id);
			}
		});
		
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);
		TextViewnull = (TextView) findViewById(R.id.textView_null);
		refreshTask();
	}

	
	private TextView title;
	private RelativeLayout area_layout;
	/**
	 * Sent as the "htmlfile" parameter. It keeps this initial value until the spinner reports a
	 * selection.
	 */
	private String areaStr = "全部";
	private ResumeAdapterUtil jobaddAdapterUtil;
	private Spinner spinner_area;
	/**
	 * Requests the first page for the current key and area and replaces the list with it.
	 */
	public void refreshTask(){

		AbRequestParams params = new AbRequestParams();
		params.put("key", key);
		params.put("htmlfile", areaStr);
		
		httpUtil.get("http://az.recruit.example/xxgg.ashx", params,
				new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// Hiding the empty label first keeps a stale message from showing over new
				// results.
				TextViewnull.setVisibility(View.GONE);
				mloadView.setVisibility(View.VISIBLE);
				AbAnimationUtil.playRotateAnimation(mloadImageView, 300,
						Animation.INFINITE, Animation.RESTART);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The list is cleared before parsing, so a null parse result leaves it empty
				// without showing the empty label.
				mList.clear();
				mXxggListAdapter.notifyDataSetChanged();
				XxggResult result = AbJsonUtil.fromJson(content,
						XxggResult.class);
				if (result != null) {
					List<Xxgg> rlist = result.getItems();
					if (rlist != null && rlist.size() > 0) {
						mList.addAll(rlist);
						mXxggListAdapter.notifyDataSetChanged();
					} else {
						TextViewnull.setVisibility(View.VISIBLE);
						TextViewnull.setText("无信息公告");
					}
				}
				// The header refresh is ended in both onSuccess and onFailure, while onFinish only
				// hides the loading overlay.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onFinish() {
				loadFinish();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(XinxiggActivity.this, "error", Toast.LENGTH_LONG).show();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	/**
	 * 功能描述:加载更多数据的方法
	 */
	public void loadMoreTask() {
		AbRequestParams params = new AbRequestParams();
		// 请求参数
		params.put("from", mList.size() + "");
		params.put("to", (mList.size() + 20) + "");
		params.put("key", key);
		params.put("htmlfile", areaStr);
		httpUtil.get("http://az.recruit.example/xxgg.ashx", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				XxggResult result = AbJsonUtil.fromJson(content,
						XxggResult.class);
				if (result != null) {
					List<Xxgg> rlist = result.getItems();
					if (rlist != null && rlist.size() > 0) {
						mList.addAll(rlist);
						mXxggListAdapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
					} else {

						// An empty page with rows already shown means there is no more data. With
						// no rows, the empty label is shown instead.
						if (mList.size() > 0)
							loadmorenull();
						else {	
							TextViewnull.setVisibility(View.VISIBLE);
							TextViewnull.setText("无信息公告");
						}
						// Every outcome, including a null parse and a failure, calls
						// onFooterLoadFinish so the footer stops loading.
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				} else {
					mAbPullToRefreshView.onFooterLoadFinish();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(XinxiggActivity.this, "error", Toast.LENGTH_LONG).show();
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onFinish() {

			}
		});
	}

	public void loadFinish() {
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}


	public void loadmorenull() {
		Toast.makeText(XinxiggActivity.this, "没有更多数据", Toast.LENGTH_SHORT)
		.show();
	}

	/**
	 * Clears the rotation 200 ms later through the view's message queue. A null view is ignored.
	 */
	public void loadStop(final View view) {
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

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Overloads show a short toast from either literal text or a string resource id.
	 */
	public void showToastMsg(String text) {
		Toast.makeText(XinxiggActivity.this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int resId) {
		Toast.makeText(XinxiggActivity.this, resId, Toast.LENGTH_SHORT).show();

	}


	/**
	 * A header pull reloads from scratch, and a footer pull appends the next page.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

}
