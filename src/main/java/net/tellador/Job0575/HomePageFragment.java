/*
 * Builds the home screen from a pull-to-refresh company list, an advert slider, a search box with
 * talent and job buttons, and shortcut tiles. onCreateContentView only builds views and wires
 * listeners. Data arrives later through refreshTask, which runs on the AbFragment load callback
 * and on a header pull. loadMoreTask appends pages on a footer pull. Both work on mList, the list
 * the adapter renders. refreshTask also fills ADInfoList from the same response, and initAdds then
 * rebuilds the slider. The sliding menu is supplied from outside through setSlidMenu.
 */
package net.tellador.Job0575;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingPlayView;
import com.ab.view.slidingmenu.SlidingMenu;
import com.ab.view.titlebar.AbTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.CompanyListAdapter;
import net.tellador.Job0575.model.ADInfo;
import net.tellador.Job0575.model.ADInfoResult;
import net.tellador.Job0575.model.BaseCompany;
import net.tellador.Job0575.model.BaseCompanyResult;
import net.tellador.Job0575.model.SearchItem;
import net.tellador.Job0575.ui.ListViewForScrollView;

public class HomePageFragment extends AbFragment implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbFragment.AbFragmentOnLoadListener {
	/**
	 * Set only through setSlidMenu; while it is null, the menu button does nothing.
	 */
	private SlidingMenu menu;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListViewForScrollView mListView = null;
	private AbTitleBar mAbTitleBar = null;
	private CompanyListAdapter myListViewAdapter = null;
	private Button talent_btn;
	private Button job_btn;
	private EditText index_search_edit_text;
	private AbSlidingPlayView mSlidingPlayView;
	/**
	 * Backing list shared with myListViewAdapter. It is changed in place and followed by
	 * notifyDataSetChanged, never replaced, so the adapter keeps seeing the same object.
	 */
	private List<BaseCompany> mList = null;
	private AbHttpUtil httpUtil;
	private LinearLayout xxggLayout;
	private LinearLayout zphLayout;
	private LinearLayout tjzpLayout;
	/**
	 * Slider page position i maps to ADInfoList index i, because initAdds adds one page per entry
	 * in list order.
	 */
	private List<ADInfo> ADInfoList = null;
	/**
	 * Kept from onCreateContentView so initAdds can inflate slider pages after the fragment's
	 * views exist.
	 */
	private LayoutInflater inflater;
	private AbImageLoader mAbImageLoader;
	private ImageButton top_bar_menu;

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.home_page, null);
		httpUtil = AbHttpUtil.getInstance(getActivity());
		mList = new ArrayList<BaseCompany>();
		ADInfoList = new ArrayList<ADInfo>();
		// Registers this fragment with the AbFragment base, whose load callback onLoad starts the
		// first refresh.
		setAbFragmentOnLoadListener(this);
		mAbImageLoader = AbImageLoader.getInstance(getActivity());
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mListView = (ListViewForScrollView) view.findViewById(R.id.mListView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		myListViewAdapter = new CompanyListAdapter(this.getActivity(), mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row position; that row's compid is passed to the detail
				// screen as "comid".
				BaseCompany company = (BaseCompany) myListViewAdapter
						.getItem(arg2);
				Intent intent = new Intent(getActivity(),
						DetailActivityGroup2.class);
				intent.putExtra("comid", company.compid);
				startActivity(intent);
			}
		});
		mSlidingPlayView = (AbSlidingPlayView) view
				.findViewById(R.id.mAbSlidingPlayView);
		mSlidingPlayView.setNavPageResources(R.drawable.shape_point_select,
				R.drawable.shape_point_noraml);
		// Hidden until initAdds receives at least one advert.
		mSlidingPlayView.setVisibility(View.GONE);
		mSlidingPlayView
				.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
					@Override
					public void onClick(int position) {
						ADInfo adInfo = ADInfoList.get(position);
						// An advert titled "zpxx" opens the in-app job detail with adurl as the
						// job id, but only when compid is not "0". Any other advert opens adurl
						// through ACTION_VIEW, for example in a browser.
						if (adInfo.adtitle.equals("zpxx")) {
							if (!adInfo.compid.equals("0")) {
								Intent intent = new Intent(getActivity(),
										DetailActivityGroup.class);
								intent.putExtra("jobid", adInfo.adurl);
								startActivity(intent);
							}
						} else {
							Intent viewIntent = new Intent();
							viewIntent.setAction(Intent.ACTION_VIEW);
							viewIntent.setData(Uri.parse(adInfo.adurl));
							startActivity(viewIntent);
						}
					}
				});
		mSlidingPlayView
				.setOnPageChangeListener(new AbSlidingPlayView.AbOnChangeListener() {
					@Override
					public void onChange(int position) {
					}
				});

		mListView.setAdapter(myListViewAdapter);
		talent_btn = (Button) view.findViewById(R.id.search_talent);
		job_btn = (Button) view.findViewById(R.id.search_job);
		index_search_edit_text = (EditText) view.findViewById(R.id.index_search_edit_text);
		// Both search buttons pass the raw, untrimmed box text in a SearchItem under "searchitem";
		// only the target activity differs.
		talent_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(HomePageFragment.this.getActivity(), TalentSearchActivity.class);
				SearchItem item=new SearchItem();
				item.setKey(index_search_edit_text.getText().toString());
				intent.putExtra("searchitem", item);
				startActivity(intent);
			}
		});
		
		job_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(HomePageFragment.this.getActivity(), JobSearchActivity.class);
				SearchItem item=new SearchItem();
				item.setKey(index_search_edit_text.getText().toString());
				intent.putExtra("searchitem", item);
				startActivity(intent);
				
			}
		});
		top_bar_menu=(ImageButton)view.findViewById(R.id.top_bar_menu);
		top_bar_menu.setBackgroundResource(R.drawable.icon_menu);
		top_bar_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the menu: closes it when open, opens it otherwise.
				if (null != menu) {
					if (menu.isMenuShowing()) {
						menu.showContent();
					} else {
						menu.showMenu();
					}
				}
			}
		});
		top_bar_menu.setVisibility(View.VISIBLE);
		xxggLayout = (LinearLayout) view.findViewById(R.id.xxgg);
		zphLayout = (LinearLayout) view.findViewById(R.id.zph);
		tjzpLayout = (LinearLayout) view.findViewById(R.id.tjzp);
		// The xxgg and zph tiles open the same XinxiggActivity, told apart only by the "key"
		// extra.
		xxggLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomePageFragment.this.getActivity(),
						XinxiggActivity.class);
				intent.putExtra("key", "xxgg");
				startActivity(intent);
			}
		});
		tjzpLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomePageFragment.this.getActivity(),
						 RecommandGroupActivity.class);
				startActivity(intent);
			}
		});
		zphLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomePageFragment.this.getActivity(),
						XinxiggActivity.class);
				intent.putExtra("key", "zphxx");
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setSlidMenu(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Replaces the list with the first page from the home endpoint. The same JSON body is parsed
	 * twice, once as companies and once as adverts.
	 */
	public void refreshTask() {
		AbRequestParams params = new AbRequestParams();
		httpUtil.get("http://az.recruitportal.example/HomePage.ashx", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.i("wlf", statusCode + "   " + content + "     "
								+ error);
						// On failure the header spinner stops and the retry view configured in
						// setResource is shown; the list is left unchanged.
						mAbPullToRefreshView.onHeaderRefreshFinish();
						showRefreshView();
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Cleared before parsing, so a response with no items ends with an empty
						// list and the retry view instead of stale rows.
						mList.clear();
						BaseCompanyResult result = AbJsonUtil.fromJson(content,
								BaseCompanyResult.class);
						List<BaseCompany> list = result.getItems();
						if (null != list && list.size() > 0) {
							mList.addAll(list);
							myListViewAdapter.notifyDataSetChanged();
							// Clearing the parsed list is done only after its items have been
							// copied into mList.
							list.clear();
						}
						mAbPullToRefreshView.onHeaderRefreshFinish();
						if (mList.size() == 0) {
							showRefreshView();
						} else {
							showContentView();
						}
						// Adverts are replaced on every refresh; initAdds acts only when at least
						// one advert arrived.
						ADInfoList.clear();
						ADInfoResult adResult = AbJsonUtil.fromJson(content,
								ADInfoResult.class);
						List<ADInfo> adList = adResult.getItems();
						if (null != adList && adList.size() > 0) {
							ADInfoList.addAll(adList);
							adList.clear();
						}
						initAdds();
					}
				});

	}

	/**
	 * Pages by offset from the current row count. With 25 companies shown, it sends from=25 and
	 * to=35. An empty page shows the no-more-data toast. A failure only stops the footer spinner.
	 */
	public void loadMoreTask() {
		AbRequestParams params = new AbRequestParams();
		params.put("from", "" + mList.size());
		params.put("to", "" + (mList.size() + 10));
		httpUtil.get("http://az.recruitportal.example/mqjp.ashx", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.i("wlf", statusCode + "   " + content + "     "
								+ error);
						mAbPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						BaseCompanyResult result = AbJsonUtil.fromJson(content,
								BaseCompanyResult.class);
						List<BaseCompany> list = result.getItems();
						if (null != list && list.size() > 0) {
							mList.addAll(list);
							myListViewAdapter.notifyDataSetChanged();
							list.clear();
						} else {
							loadmorenull();
						}
						mAbPullToRefreshView.onFooterLoadFinish();
						showContentView();
					}
				});

	}

	/**
	 * Rebuilds the slider. It removes the old pages, inflates one play_view_item per advert in
	 * list order, loads each image by prefixing a fixed site address to the relative adpic path,
	 * then starts autoplay.
	 */
	public void initAdds() {
		if (ADInfoList.size() > 0) {
			mSlidingPlayView.removeAllViews();
			mSlidingPlayView.setVisibility(View.VISIBLE);
			for (int i = 0; i < ADInfoList.size(); i++) {
				ADInfo tempADInfo = ADInfoList.get(i);
				View view = inflater.inflate(R.layout.play_view_item, null);
				mSlidingPlayView.addView(view);
				ImageView mPlayImage = (ImageView) view
						.findViewById(R.id.mPlayImage);
				mAbImageLoader.display(mPlayImage,
						"https://www.recruitportal.example" + tempADInfo.adpic);
			}
			mSlidingPlayView.startPlay();
		}
	}

	/**
	 * Supplies the AbFragment base with the loading and retry drawables, messages and text color;
	 * showRefreshView displays the retry set.
	 */
	@Override
	public void setResource() {
		setLoadDrawable(R.drawable.progress_circular);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.progress_loading2);
		setRefreshMessage("请求出错，请重试，点击图片重试");
		setTextColor(Color.BLACK);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}

	/**
	 * The initial load and a header pull both call refreshTask, while a footer pull calls
	 * loadMoreTask.
	 */
	@Override
	public void onLoad() {
		refreshTask();
	}
	public void loadnull() {
		Toast.makeText(getActivity(), "搜索结果为空，请更换搜索关键字或条件",
				Toast.LENGTH_SHORT).show();
	}

	public void loadmorenull() {
		Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();

	}
}
