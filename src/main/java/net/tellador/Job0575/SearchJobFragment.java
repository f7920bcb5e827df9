/*
 * Search form with two picker rows and a keyword field that opens JobSearchActivity with the
 * chosen criteria. onAttach stores the activity, and onCreateView uses it as the context before it
 * builds the views. Each picker row shows a label and a value TextView. Tapping a row opens a
 * SearchPopUtil list of the matching type, bound to that value view. The search button copies the
 * value views' tags and the keyword into one SearchItem and passes it under the extra
 * "searchitem".
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.tellador.Job0575.Util.SearchPopUtil;
import net.tellador.Job0575.model.SearchItem;

public class SearchJobFragment extends Fragment {

	private EditText et_key;
	private TextView selected_text;
	private LinearLayout linear_type_s;

	Dialog dialog;

	View localView;

	private Button search_btn;

	private String flag = "2";
	int i = 0;

	private View view;

	private Activity activity;
	private Context context;

	private SearchItem mItem;

	private PopupWindow pop;

	/**
	 * Row containers for the pickers. An index here is also the list type given to SearchPopUtil
	 * and the index into txts.
	 */
	private static final int[] layoutIds = new int[] { R.id.hangye1,
			R.id.zhiwei1 };
	private LinearLayout[] layouts = new LinearLayout[3];
	/**
	 * Value views of the two picker rows. The search button reads their tags.
	 */
	private TextView[] txts = new TextView[2];

	/**
	 * 初始化控件
	 */
	private void initView() {
		search_btn = (Button) view.findViewById(R.id.searbutton);
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 跳转到列表界面页面
				Intent intent = new Intent();
				intent.setClass(getActivity(), JobSearchActivity.class);
				// 所属行业
				if (txts[0].getTag() != null) {
					mItem.setHangye((String) txts[0].getTag());
				}

				// 工作性质
				if (txts[1].getTag() != null) {
					mItem.setWorktype((String) txts[1].getTag());
				}
				// 搜索内容
				if (et_key.getText().toString() != null) {
					// getText().toString() returns a string even when the field is empty, so the
					// keyword is always copied, possibly as "".
					mItem.setKey(et_key.getText().toString());
				}

				intent.putExtra("searchitem", mItem);
				startActivity(intent);

			}
		});

		et_key = (EditText) view.findViewById(R.id.et_key);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.search_job_page, null);

		// activity is set in onAttach, which runs before onCreateView.
		context = activity;

		// One SearchItem is made per created view, and every search reuses and overwrites it.
		mItem = new SearchItem();

		initView();
		initSearchItem();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void initSearchItem() {

		final String[] mItems = getResources().getStringArray(R.array.menu);
		String[] tvItems = getResources().getStringArray(R.array.menu1);

		// This local hides the field of the same name, so the fragment's root view is reached as
		// this.view below.
		View view;
		for (int i = 0; i < layoutIds.length; i++) {
			layouts[i] = (LinearLayout) this.view.findViewById(layoutIds[i]);
			// The tag stores the row index so that each row's click handler can tell which row was
			// tapped.
			layouts[i].setTag(i);
			// 加载数据视图
			view = LayoutInflater.from(context).inflate(R.layout.search_item,
					null);
			TextView tv = (TextView) view.findViewById(R.id.item_text);
			tv.setText(mItems[i]);
			txts[i] = (TextView) view.findViewById(R.id.ItemText);
			txts[i].setText(tvItems[i]);
			layouts[i].addView(view);

			layouts[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Index 0 opens list type 0 and index 1 opens list type 1. Each list is bound
					// to the matching txts entry, whose tag the search button later reads.
					int key = (Integer) v.getTag();

					switch (key) {

					case 0:
						SearchPopUtil sp = new SearchPopUtil(context);
						sp.setSearchView(txts[key]);
						sp.showListPopupWindow(SearchJobFragment.this.view, 0);
						break;
					case 1:
						SearchPopUtil sp2 = new SearchPopUtil(context);
						sp2.setSearchView(txts[key]);
						sp2.showListPopupWindow(SearchJobFragment.this.view, 1);

						break;

					}

				}
			});
		}

	}

	class MyRecordSearchItemClickListener implements View.OnClickListener {

		public MyRecordSearchItemClickListener() {
			super();
		}

		@Override
		public void onClick(View v) {
		}

	}

	public void showPopWindow() {

	}

}
