/*
 * Shows a full-screen popup list from which the user picks either an industry or a job category.
 * It then writes the chosen title into a caller-supplied TextView and stores the matching code as
 * that view's tag. showListPopupWindow inflates the layout, binds mListView, fills it through
 * initHangyeData or initjobData, and shows the window, and a tap on a row closes it again.
 * mPopupWindow doubles as the open flag: each close path sets it to null so the next show call
 * builds a fresh window, while a show call made while it is set does nothing.
 */
package net.tellador.Job0575.Util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.tellador.Job0575.R;

/**
 * 弹窗
 */
public class SearchPopUtil {
	private Context mContext;
	private PopupWindow mPopupWindow;
	private ListView mListView;
	private ArrayList<HashMap<String, String>> mArrayList;
	private TextView searchView; // 接收
	private View back;

	/**
	 * Job titles and jobVaue are parallel arrays of 31 entries each, paired by index, so they must
	 * be edited together; for example index 0 pairs the first title with code "3".
	 */
	public String[] jobtype = new String[] { "保险|金融|证券类", "化工|制药类", "园林|园艺类",
			"业务|销售类", "策划|营销|公关类", "店员|收银员|营业员类", "经理|厂长|店长类",
			"行政|人事|培训类", "财务|审计|统计类", "文职|秘书|助理类", "外贸|单证员|报关员类",
			"物流|仓储|采购类", "质检|品质管理类", "通讯|电（气）器类", "仪表|机械类", "技工|普工|轻工类",
			"厨师|保安|驾驶类", "服装|纺织|皮革类", "教育|医学|法律类", "酒店|旅游|后勤类",
			"翻译类", "美工|计算机|IT类", "房产|建筑类", "客服|客户管理类", "设计类",
			"电焊工", "美容美体|理发|桑拿按摩", "畜牧类", "勤杂工|家政", "兼职|假期工",
			"其他类" };
	public String[] jobVaue = new String[] { "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12", "14", "15", "16", "17", "18", "19", "20",
			"21", "22", "23", "30", "31", "33", "34", "35", "38", "39", "40",
			"41", "1000", "32" };
	/**
	 * Industry titles, paired by index with hangyeValue, where the code is the position plus one:
	 * the first entry maps to "1" and the last to "17".
	 */
	public String[] hangyetype = new String[] { "计算机互联网", "电子/通讯/电器",
			"机械/仪器/仪表", "纺织/服装/外贸", "房产/建筑/装饰", "化工/制药", "印刷/包装/造纸",
			"家具/工艺品/玩具", "食品/饮料/粮油/烟酒", "汽车/汽摩配", "教育/培训","酒店/旅游/餐饮",
			"保险/金融/投资", "广告/策划", "医疗/美容/卫生", "交通/物流/运输","其他行业" };
	public String[] hangyeValue = new String[] { "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17" };

	public SearchPopUtil(Context context) {
		mContext = context;
	}

	public void setSearchView(TextView view) {
		searchView = view;
	}

	/**
	 * Fills mListView, which must already be set by showListPopupWindow, because this method
	 * dereferences it directly.
	 */
	public void initHangyeData() {
		mArrayList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < hangyetype.length; i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("ItemTitle", hangyetype[i]);
			map.put("ItemValue", hangyeValue[i]);
			mArrayList.add(map);
		}
		// Only the title is shown, through R.id.text1 of the row layout; the code stays in the map
		// for the click handler.
		String[] keyString = new String[] { "ItemTitle" };
		int[] valueViewID = new int[] { R.id.text1 };
		SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
				R.layout.simple_list_item, keyString, valueViewID);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes straight into mArrayList because the adapter was built
				// from that same list in the same order.
				String selectedItem = mArrayList.get(position).get("ItemTitle");
				String selectedValue = mArrayList.get(position)
						.get("ItemValue");

				// With no target view set, a tap records nothing and leaves the popup open.
				if (searchView != null) {
					searchView.setText(selectedItem);
					// The tag carries the code for the caller to read back, while the text shows
					// the title; for example, picking the last industry shows "其他行业" and tags
					// "17".
					searchView.setTag(selectedValue);
					closePopupWindow();

				}

			}
		});
	}

	/**
	 * Follows the same flow as initHangyeData but over the job arrays; picking the second-to-last
	 * entry, for instance, tags the view with "1000".
	 */
	public void initjobData() {
		mArrayList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < jobtype.length; i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("ItemTitle", jobtype[i]);
			map.put("ItemValue", jobVaue[i]);
			mArrayList.add(map);
		}
		String[] keyString = new String[] { "ItemTitle" };
		int[] valueViewID = new int[] { R.id.text1 };
		SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
				R.layout.simple_list_item, keyString, valueViewID);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String selectedItem = mArrayList.get(position).get("ItemTitle");
				String selectedValue = mArrayList.get(position)
						.get("ItemValue");

				if (searchView != null) {
					searchView.setText(selectedItem);
					searchView.setTag(selectedValue);
					closePopupWindow();

				}

			}
		});
	}

	/**
	 * 关闭弹窗
	 */
	public void closePopupWindow() {
		// The isShowing check makes a repeated call harmless, and nulling the field lets
		// showListPopupWindow build a new window next time.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 以下拉列表弹窗
	 */
	public void showListPopupWindow(View attachView, int flag) {
		// A non-null window means one is already open, so repeated taps do not stack popups.
		if (mPopupWindow == null) {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.fullscreen_listview, null);
			back = contentView.findViewById(R.id.back_bottom);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the field here as well as in the dismiss listener keeps the
					// close-and-reopen cycle working whichever path runs first.
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
			});
			mListView = (ListView) contentView
					.findViewById(R.id.popupwindow_listview);
			// A flag of 0 loads industries; any other value loads jobs.
			if (flag == 0)
				initHangyeData();
			else
				initjobData();
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			int mScreenWidth = dm.widthPixels;
			// The width is the screen width in pixels and the height fills the parent, so the list
			// covers the screen; being focusable lets it take input ahead of the screen below.
			mPopupWindow = new PopupWindow(contentView, mScreenWidth,
					LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Covers dismissals not made through this class, so the next show call
							// still rebuilds the window.
							mPopupWindow = null;
						}
					});
			mPopupWindow.showAtLocation(attachView, Gravity.CENTER, 0, 0);
		}
	}

}
