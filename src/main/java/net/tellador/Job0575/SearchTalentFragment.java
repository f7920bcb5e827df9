/*
 * Builds a talent search form of seven rows and launches the search with the chosen criteria. Rows
 * 0 to 5 each get a spinner whose SearcherAdapterUtil is handed the shared SearchItem mItem, and
 * the last row opens a SearchPopUtil list that writes into selectedtext. The search button copies
 * selectedtext's tag and the keyword field into mItem and starts TalentSearchActivity with mItem
 * as the "searchitem" extra. onAttach must run before onCreateView, because the stored activity is
 * the context used to inflate the rows.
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
import android.widget.Spinner;
import android.widget.TextView;

import net.tellador.Job0575.Util.SearchPopUtil;
import net.tellador.Job0575.Util.SearcherAdapterUtil;
import net.tellador.Job0575.model.SearchItem;

public class SearchTalentFragment extends Fragment {
	private View view;
	private Context context;
	private String flag="2";
	int i=0;
	
	private TextView selectedtext;
	/**
	 * One spinner per row except the last, so indices 0 to 5 are used.
	 */
	private Spinner[] spinner = new Spinner[6];
	private EditText et_key;
	private PopupWindow pop;
	
	private Activity activity;
	private Button search_btn;
	
	/**
	 * Parallel to layoutIds: index i is also the row's tag, its label index in menu2 and the
	 * argument given to initAdapter.
	 */
	private LinearLayout[] layouts = new LinearLayout[7];
	private static final int[] layoutIds = { R.id.xueli1, R.id.xueli2,
		R.id.age1, R.id.age2, R.id.Sex, R.id.jobage, R.id.zhiwei1};
	
	/**
	 * Shared by every spinner adapter and by the search button, and sent as an Intent extra, so
	 * SearchItem must be Serializable or Parcelable.
	 */
	private SearchItem mItem;
	private TextView selected_text;
	Dialog dialog;
	View localView;
	private LinearLayout linear_type_s;	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.search_talent_page, null);
		
		// Set from the activity stored in onAttach, which runs before onCreateView, so inflation
		// below has a context.
		context=activity;
		// Created before initSearchItem because each spinner adapter receives this instance.
		mItem=new SearchItem();
		initSearchItem();
		initView();
        return view;
	}
	
	public void initSearchItem() {
		// menu2 needs one label for each of the seven rows; menu3 needs at least seven entries,
		// since entry 6 is the popup row's initial text.
		String[] itemmenu = getResources().getStringArray(R.array.menu2);
		String[] itemmenu2 = getResources().getStringArray(R.array.menu3);
		for (int i = 0; i < layoutIds.length; i++) {
			layouts[i] = (LinearLayout) view.findViewById(layoutIds[i]);
			layouts[i].setTag(i);

			// This local shadows the fragment's root view field, so the popup anchor below uses
			// SearchTalentFragment.this.view.
			View view;
			// the last item opens a popup list, the others are spinners
			if (i >= layoutIds.length - 1) {
				view = LayoutInflater.from(context).inflate(R.layout.search_item, null);
				selectedtext = (TextView) view.findViewById(R.id.ItemText);
				selectedtext.setText(itemmenu2[6]);
				layouts[layoutIds.length - 1].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if ((Integer) v.getTag() == layoutIds.length - 1) {
									SearchPopUtil searchPop=new SearchPopUtil(context);
									searchPop.setSearchView(selectedtext);
									searchPop.showListPopupWindow(SearchTalentFragment.this.view, 1);
								}
							}
						});
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.search_item2, null);
				spinner[i] = (Spinner) view.findViewById(R.id.spinner);
				SearcherAdapterUtil spin=new SearcherAdapterUtil(getActivity(), spinner[i]);
				spin.setSearchTalent(mItem);
				spin.initAdapter(i);
				
			}

			// Both row layouts must contain an item_text view, or this lookup returns null.
			TextView text = (TextView) view.findViewById(R.id.item_text);
			text.setText(itemmenu[i]);
			layouts[i].addView(view);
		}
	}
	
	private void initView() {
		search_btn =(Button)view.findViewById(R.id.searbutton);
		search_btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TalentSearchActivity.class);

				// worktype is overwritten only when selectedtext carries a tag; the cast requires
				// that tag to be a String.
				if (selectedtext.getTag() != null) {
					String numcode = (String) selectedtext.getTag();
					mItem.setWorktype(numcode);
				}
				if(et_key.getText().toString()!=null){
					mItem.setKey(et_key.getText().toString());
				}
				
				// The same mItem is reused on every click, so a value set in an earlier search
				// stays until it is overwritten.
				intent.putExtra("searchitem", mItem);
				startActivity(intent);
			}
		});
		// Assigned after the listener is registered; that is enough because et_key is read only
		// when the button is clicked.
		et_key =(EditText)view.findViewById(R.id.et_key);
	}
	
	public void showPopWindow(){
	}	
	class MyRecordSearchItemClickListener implements View.OnClickListener {
		public MyRecordSearchItemClickListener() {
		}

		@Override
		public void onClick(View v) {			
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
