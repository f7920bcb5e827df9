/*
 * Binds one of four fixed option lists to a single Spinner and forwards each user selection to a
 * listener. Call initAdapter(type) first to install the list's adapter and selection handler.
 * After that, setValue with the same type moves the selection to a stored value. The industry list
 * uses a SimpleAdapter over maps holding a title and a numeric code, and reports both through
 * OnSpinnerlistener2. The other three lists use plain ArrayAdapters and report only the shown text
 * through OnSpinnerlistener. Both listeners must be registered before the user picks an item.
 */
package net.tellador.Job0575.Util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import net.tellador.Job0575.R;

public class CompanyInfoAdapterUtil {
	private Context mContext;
	private Spinner mSpinner;
	/**
	 * Only initHangye fills this list, and the same list backs the SimpleAdapter. A spinner
	 * position therefore indexes the matching map directly.
	 */
	private ArrayList<HashMap<String, String>> mArrayList;
	/**
	 * Receives the selected text from the property, head-count and qiyebianhao lists; register it
	 * with setSearchTalent.
	 */
	private OnSpinnerlistener mOnSpinnerlistener;
	/**
	 * Receives the code and the title from the industry list; register it with setSearchTalent2.
	 */
	private OnSpinnerlistener2 mOnSpinnerlistener2;

	private View back;

	public String[] EntProperty = { "私营企业", "三资企业", "股份制企业", "行政机关", "社会团体",
			"事业单位", "国有企业", "集体企业", "集体事业", "乡镇企业", "其它" };

	public String[] commembernum = { "50人以下", "50—100人", "100—200人",
			"200—500人", "500—1000人", "1000人以上" };

	public String[] qiyebianhao = { "上虞", "绍兴", "柯桥", "嵊州", "诸暨", "新昌", "余姚", "慈溪" };

	public String[] hangyetype = { "计算机互联网", "电子/通讯/电器", "机械/仪器/仪表",
			"纺织/服装/外贸", "房产/建筑/装饰", "化工/制药", "印刷/包装/造纸", "家具/工艺品/玩具",
			"食品/饮料/粮油/烟酒", "汽车/汽摩配", "教育/培训", "酒店/旅游/餐饮", "保险/金融/投资",
			"广告/策划", "医疗/美容/卫生", "交通/物流/运输", "其他行业" };

	/**
	 * Runs parallel to hangyetype, 17 entries each, and initHangye reads both with the same index.
	 * Position 0 pairs "计算机互联网" with code "1". Adding a title without a code would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] hangyeValue = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "11", "12", "13", "14", "15", "16", "17" };

	public CompanyInfoAdapterUtil(Context context, Spinner spinner) {
		mContext = context;
		mSpinner = spinner;
	}

	public void setSearchTalent(OnSpinnerlistener spinnerlistener) {
		this.mOnSpinnerlistener = spinnerlistener;
	}

	public void setSearchTalent2(OnSpinnerlistener2 spinnerlistener2) {
		this.mOnSpinnerlistener2 = spinnerlistener2;
	}

	/**
	 * 行业选择信息
	 */
	private void initHangye() {
		// The list is rebuilt on every call, so calling initAdapter(2) twice does not duplicate
		// rows.
		mArrayList = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < hangyetype.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ItemTitle", hangyetype[i]);
			map.put("ItemValue", hangyeValue[i]);
			mArrayList.add(map);
		}

		// Only the title is bound to R.id.text1. The code rides along in the map unseen.
		String[] from = { "ItemTitle" };
		int[] to = { R.id.text1 };
		SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
				R.layout.simple_list_item, from, to);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position comes from the same mArrayList the adapter shows, so the code and
				// the title always belong to one row.
				String hangyeValue = mArrayList.get(position).get("ItemValue");
				String hangyeTitle = mArrayList.get(position).get("ItemTitle");

				// Arguments go in code-then-title order, matching OnSpinnerlistener2's (value,
				// name).
				mOnSpinnerlistener2.OnSpinnerSelected(hangyeValue, hangyeTitle);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 公司性质选择
	 */
	private void initEntProperty() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item, R.id.text1, EntProperty);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same array the adapter was built from, so the value is
				// exactly the text shown.
				String value = EntProperty[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 企业编号选择
	 */
	private void initqiyebianhao() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item, R.id.text1, qiyebianhao);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = qiyebianhao[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 公司人数选择
	 */
	private void initcommembernum() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item, R.id.text1, commembernum);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = commembernum[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 初始化适配器
	 */
	public void initAdapter(int type) {
		// Each call replaces the adapter and the selection handler on the one shared spinner. An
		// unknown type leaves the spinner as it was.
		switch (type) {
		case 0: // 公司性质
			initEntProperty();
			break;
		case 1: // 人数选择
			initcommembernum();
			break;
		case 2: // 行业选择
			initHangye();
			break;
		case 3: // 企业编号
			initqiyebianhao();
			break;
		default:
			break;
		}
	}

	/**
	 * 按值选中对应项，未找到时选中第一项
	 */
	public void setValue(int type, String value) {
		// Stays 0 when nothing matches, so an unknown value selects the first item.
		int index = 0;
		switch (type) {
		case 0: // 公司性质
			for (int i = 0; i < EntProperty.length; i++) {
				// value must not be null, because equals is called on it. Matching is exact text
				// comparison.
				if (value.equals(EntProperty[i])) {
					index = i;
					break;
				}
			}
			break;
		case 1: // 人数选择
			for (int i = 0; i < commembernum.length; i++) {
				if (value.equals(commembernum[i])) {
					index = i;
					break;
				}
			}
			break;
		case 2: // 行业选择
			// The industry list is matched by code, not by title. For example, "3" selects index
			// 2, "机械/仪器/仪表"; passing a title here falls back to index 0.
			for (int i = 0; i < hangyeValue.length; i++) {
				if (value.equals(hangyeValue[i])) {
					index = i;
					break;
				}
			}
			break;
		case 3: // 企业编号
			for (int i = 0; i < qiyebianhao.length; i++) {
				if (value.equals(qiyebianhao[i])) {
					index = i;
					break;
				}
			}
			break;
		default:
			break;
		}
		// type must match the one last passed to initAdapter. Otherwise the index points into a
		// different list than the one displayed.
		mSpinner.setSelection(index, true);
	}

	/**
	 * Spinner点中触发
	 */
	public interface OnSpinnerlistener {
		public void OnSpinnerSelected(String value);
	}

	/**
	 * Used only by the industry list, which reports a code along with its display name.
	 */
	public interface OnSpinnerlistener2 {
		public void OnSpinnerSelected(String value, String name);
	}

}
