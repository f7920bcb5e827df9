/*
 * Fills one Spinner with one of several fixed résumé choice lists and reports the user's pick
 * through a callback. A caller builds it with a Context and the Spinner, registers a listener,
 * calls initAdapter with a type code from 0 to 11 to choose the list, and may then call setValue
 * with the same code to move the selection to a stored value. Most lists report the shown text
 * itself, while work years, education and age report a separate value kept beside each title in
 * mArrayList. Type 1 calls the two-argument listener and every other type calls the one-argument
 * one, so the matching listener must be registered before any selection reaches the handlers.
 */
package net.tellador.Job0575.Util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import net.tellador.Job0575.R;

public class ResumeAdapterUtil {
	public static String[] areaType = { "全部", "上虞","绍兴","柯桥", "嵊州", "杭州", "上海","新昌","诸暨","余姚","慈溪","宁波", "其他"};
	private Context mContext;
	private Spinner mSpinner;
	private OnSpinnerlistener mOnSpinnerlistener;
	private OnSpinnerlistener2 mOnSpinnerlistener2;
	/**
	 * Rows for the SimpleAdapter-based lists, each mapping "ItemTitle" to the shown text and
	 * "ItemValue" to the reported value. Each such initializer replaces it, and the selection
	 * handlers read it at selection time, so it must stay the same list the adapter was given.
	 */
	private ArrayList<HashMap<String, String>> mArrayList;
	/**
	 * The Type and Vaue arrays form pairs: index i of a title array goes with index i of its value
	 * array, so both must keep the same length and order. For example "3年" at index 3 reports "3",
	 * and "10年以上" at index 11 reports "11".
	 */
	private String[]
			educationType = { "初中", "高中", "职高", "中专", "大专", "本科", "研究生", "硕士", "博士" },
			educationVaue = { "1", "2", "3", "4", "5", "6", "7", "8", "9"},
			workyearType = { "无", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年", "10年以上"},
			workyearVaue = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"},
			langleve = { "二级", "三级", "四级", "六级", "八级"},
			otherlanguage = {"无", "英语", "日语", "法语", "德语", "西班牙语", "阿拉伯语", "俄语", "韩语", "其它", },
			otherlanguagelev = {"无", "初级", "一般", "良好", "熟练", },
			computer = { "无实际的应用能力", "计算机能力一般", "办公类软件熟练", "熟练使用财务软件", "熟练收发邮件和排版", "软件|网络|办公|硬件",
					"精通电脑软件", "精通电脑硬件", "精通软件硬件", "计算机编程单机", "初步INTERNET编程", "精通INTERNET编程", };
	/**
	 * The shown text is also the reported value, and setValue matches against these same strings,
	 * so renaming an entry stops previously stored values from restoring.
	 */
	public String[] jobtype = { "保险|金融|证券类", "化工|制药类", "园林|园艺类", "业务|销售类", "策划|营销|公关类", "店员|收银员|营业员类", "经理|厂长|店长类",
					"行政|人事|培训类", "财务|审计|统计类", "文职|秘书|助理类", "外贸|单证员|报关员类", "物流|仓储|采购类", "质检|品质管理类", "通讯|电（气）器类",
					 "仪表|机械类", "技工|普工|轻工类", "厨师|保安|驾驶类", "服装|纺织|皮革类", "教育|医学|法律类", "酒店|旅游|后勤类", "翻译类",
					"美工|计算机|IT类", "房产|建筑类", "客服|客户管理类", "设计类", "电焊工", "美容美体|理发|桑拿按摩", "畜牧类", "勤杂工|家政", "兼职|假期工","其他类"};
	/**
	 * Like jobtype, these entries are reported and matched as plain text.
	 */
	private String[]
			housingtype = { "提供住房", "自行解决", "面议协商" },
			jobpaytype = { "面议", "1000-以下", "1000-2000", "2000-3000", "3000-5000", "5000-10000", "10000-以上", },
			zzmmtype = { "共青团员", "中共党员", "民主党派", "群众", "其他" };
	private View back;


	/**
	 * Receives only the reported value; each type except 1 uses it.
	 */
	public interface OnSpinnerlistener {
		void OnSpinnerSelected(String value);
	}

	/**
	 * Receives both value and title; only the education list (type 1) calls it.
	 */
	public interface OnSpinnerlistener2 {
		void OnSpinnerSelected(String value, String title);
	}

	/**
	 * No adapter or listener is attached here; the Spinner stays empty until initAdapter runs.
	 */
	public ResumeAdapterUtil(Context mContext, Spinner mSpinner) {
		this.mContext = mContext;
		this.mSpinner = mSpinner;
	}

	public void setSearchTalent(OnSpinnerlistener mOnSpinnerlistener) {
		this.mOnSpinnerlistener = mOnSpinnerlistener;
	}

	public void setSearchTalent2(OnSpinnerlistener2 mOnSpinnerlistener2) {
		this.mOnSpinnerlistener2 = mOnSpinnerlistener2;
	}

	/**
	 * Builds one row per work-year entry, binds "ItemTitle" to R.id.text1 of simple_list_item, and
	 * reports the row's "ItemValue" on selection.
	 */
	private void initworkyearType() {
		mArrayList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < workyearType.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ItemTitle", workyearType[i]);
			map.put("ItemValue", workyearVaue[i]);
			mArrayList.add(map);
		}
		String[] from = { "ItemTitle" };
		int[] to = { R.id.text1 };
		SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
				R.layout.simple_list_item, from, to);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter holds these same maps in the same order, so the Spinner position
				// indexes mArrayList directly; picking "无" at position 0 reports "0".
				String value = mArrayList.get(position).get("ItemValue");
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Same row layout as the work-year list, but the education values run "1" to "9" and both
	 * value and title are reported.
	 */
	private void initeducationType() {
		mArrayList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < educationType.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ItemTitle", educationType[i]);
			map.put("ItemValue", educationVaue[i]);
			mArrayList.add(map);
		}
		String[] from = { "ItemTitle" };
		int[] to = { R.id.text1 };
		SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
				R.layout.simple_list_item, from, to);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = mArrayList.get(position).get("ItemValue");
				String title = mArrayList.get(position).get("ItemTitle");
				// Picking "本科" at position 5 passes ("6", "本科").
				mOnSpinnerlistener2.OnSpinnerSelected(value,title);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * ArrayAdapter lists the array in order, so position p maps back to langleve[p] and the text
	 * itself is reported.
	 */
	private void initLanleve() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, langleve);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = langleve[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	//语言
	private void initLanguage() {
		// Reports the chosen language name, for example "英语" at position 1.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, otherlanguage);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				String value = otherlanguage[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	//语言程度
	private void initothLanguageLev() {
		// Reports the level text, with "无" at position 0.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, otherlanguagelev);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				String value = otherlanguagelev [position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Entries that contain "|" are single strings; the whole string is reported.
	 */
	private void initComputer() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, computer);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = computer[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Reports one of the three housing options as text.
	 */
	private void initHousing() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, housingtype);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = housingtype[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Position p reports jobtype[p], so "其他类" at the last position is reported as written.
	 */
	private void initJobtype() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, jobtype);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = jobtype[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}


	/**
	 * Reports the pay range text, for example "2000-3000" at position 3.
	 */
	private void initJobPay() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, jobpaytype);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = jobpaytype[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	/**
	 * Reports the chosen entry of zzmmtype as text.
	 */
	private void initZZMM() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_list_item,R.id.text1, zzmmtype);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = zzmmtype[position];
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	/**
	 * Builds 46 rows for the ages 15 to 60, so row p holds age p + 15. The first row is titled
	 * "不限" and reports "15" when type is 0 and "60" otherwise. Every other row shows and reports
	 * the age, for example row 5 reports "20".
	 */
	public void initageType(int type){
		mArrayList=new ArrayList<HashMap<String, String>>();
		for (int i = 15; i < 61; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			if (i==15){
				if (type==0){
					map.put("ItemTitle", "不限");
					map.put("ItemValue", i+"");
				}else{
					map.put("ItemTitle", "不限");
					map.put("ItemValue", "60");
				}
			}else{
				map.put("ItemTitle",i+"");
				map.put("ItemValue", i+"");
			}

			mArrayList.add(map);
		}
		String from[]={"ItemTitle"};
		int[] to={R.id.text1};
		SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList, R.layout.simple_list_item, from, to);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				String value = mArrayList.get(position).get("ItemValue");
				mOnSpinnerlistener.OnSpinnerSelected(value);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Maps a type code to one list: 0 work years, 1 education, 2 to 4 language lists, 5 computer,
	 * 6 pay, 7 job type, 8 housing, 9 zzmmtype, 10 and 11 age. Any other code leaves the Spinner
	 * unchanged.
	 */
	public void initAdapter(int type) {
		switch (type) {
		case 0:
			initworkyearType();
			break;
		case 1:
			initeducationType();
			break;
			case 2:
			    initLanleve();
				break;
			case 3:
				initLanguage();
				break;
			case 4:
				initothLanguageLev();
				break;
		case 5:// computer
			initComputer();
			break;
		case 6:// jobpaytype
			initJobPay();
			break;
		case 7:// jobtype
			initJobtype();
			break;
		case 8:// housing
			initHousing();
			break;
		case 9://政治面貌
			initZZMM();
			break;
		case 10://年龄
			initageType(0);
			break;
		case 11://年龄
			initageType(1);
			break;

		}
	}

	/**
	 * 锁定position
	 * 
	 * @param type
	 * @param value
	 */
	public void setValue(int type, String value) {
		// Stays 0 when no entry matches, so an unknown or empty value selects the first row.
		int position = 0;
		switch (type) {
		case 0:
			// Type 0 matches against the value array ("0" to "11"), not the titles, because that
			// is what its listener reported.
			for (int i = 0; i < workyearVaue.length; i++) {
				if (value.equals(workyearVaue[i])) {
					position = i;
					break;
				}
			}
			break;
		case 1:
			// Type 1 matches against the titles, for example "本科", not the numeric values its
			// listener also reports, so a caller must store the title to restore it.
			for (int i = 0; i < educationType.length; i++) {
				if (value.equals(educationType[i])) {
					position = i;
					break;
				}
			}
			break;
			case 2:
				// For this type and the ones through case 9, value must be non-null, since equals
				// is called on it.
				for (int i = 0; i < langleve.length; i++) {
					if (value.equals(langleve[i])) {
						position = i;
						break;
					}
				}
				break;

			case 3:
				for (int i = 0; i < otherlanguage.length; i++) {
					if (value.equals(otherlanguage[i])) {
						position = i;
						break;
					}
				}
				break;
			case 4:
				for (int i = 0; i < otherlanguagelev.length; i++) {
					if (value.equals(otherlanguagelev[i])) {
						position = i;
						break;
					}
				}
				break;
		case 5:
			for (int i = 0; i < computer.length; i++) {
				if (value.equals(computer[i])) {
					position = i;
					break;
				}
			}
			break;
	
		case 6:
			for (int i = 0; i < jobpaytype.length; i++) {
				if (value.equals(jobpaytype[i])) {
					position = i;
					break;
				}
			}
			break;
		case 7:
			for (int i = 0; i < jobtype.length; i++) {
				if (value.equals(jobtype[i])) {
					position = i;
					break;
				}
			}
			break;
		case 8:
			for (int i = 0; i < housingtype.length; i++) {
				if (value.equals(housingtype[i])) {
					position = i;
					break;
				}
			}
			break;
		case 9:
			for (int i = 0; i < zzmmtype.length; i++) {
				if (value.equals(zzmmtype[i])) {
					position = i;
					break;
				}
			}
			break;
		case 10:
			// Reverses the age row mapping: "30" gives row 15. For type 11, "60" selects row 45
			// titled "60", not the "不限" row that also reports "60". A non-numeric value throws
			// NumberFormatException, and an age outside 15 to 60 gives an index outside the 46
			// rows.
			position=Integer.parseInt(value)-15;
			break;
			case 11:
				position=Integer.parseInt(value)-15;

		}
		// The position indexes whatever list the Spinner currently holds, so call initAdapter with
		// the same type first. When the position changes, the Spinner's selection listener fires
		// and passes the value on to the registered callback.
		mSpinner.setSelection(position, true);
	}

}
