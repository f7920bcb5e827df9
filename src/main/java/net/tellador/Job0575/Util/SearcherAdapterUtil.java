/*
 * Fills one Spinner with a fixed list of search filter choices (education, age, sex or years of
 * work) and writes the code of the selected entry into a shared SearchItem. The caller builds it
 * with the spinner, passes the SearchItem through setSearchTalent, then calls initAdapter with a
 * flag that picks both the list and the field it feeds. Each init method rebuilds mArrayList as
 * title/code maps, binds only the titles to the spinner, and installs a selection listener. That
 * listener looks up the code by position in the same list.
 */
package net.tellador.Job0575.Util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import net.tellador.Job0575.R;
import net.tellador.Job0575.model.SearchItem;

/**
 * 人才搜索
 */
public class SearcherAdapterUtil {
    private Context mContext;
    private View back;
    private Spinner mSpinner;
    /**
     * Holds the list currently bound to the spinner; each init call replaces it together with the
     * listener, so the listener's position lookup matches the adapter.
     */
    private ArrayList<HashMap<String, String>> mArrayList;

    /**
     * Receives the selected codes and must be set before any selection reaches a listener, since
     * the listeners call it without a null check.
     */
    private SearchItem mItem;
    /**
     * Education titles, paired by index with educationVaue; "不限" maps to "-1", which is also the
     * no-limit code in the age, sex and work-year lists.
     */
    private String[] educationType = new String[]{"不限", "初中", "高中", "职高", "中专", "大专",
            "本科", "研究生", "硕士", "博士"};
    private String[] educationVaue = new String[]{"-1", "1", "2", "3", "4",
            "5", "6", "7", "8", "9"};

    public SearcherAdapterUtil(Context context, Spinner spinner) {
        mContext = context;
        mSpinner = spinner;

    }

    public void setSearchTalent(SearchItem item) {
        mItem = item;

    }

    /**
     * A flag of 0 sends the chosen code to setAge1, and any other value sends it to setAge2.
     */
    public void initageType(final int flag) {
        mArrayList = new ArrayList<HashMap<String, String>>();
        // Runs i from 17 to 60 for 44 rows, and the 17 slot becomes the no-limit row, so position
        // k above zero means age 17 + k; for example, position 1 gives "18" and position 43 gives
        // "60".
        for (int i = 17; i < 61; i++) {
            HashMap<String, String> map = new HashMap<>();
            if (i == 17) {
                map.put("ItemTitle", "不限");
                map.put("ItemValue", "-1");
            } else {
                map.put("ItemTitle", i + "");
                map.put("ItemValue", i + "");
            }

            mArrayList.add(map);
        }

        String[] keyString = new String[]{"ItemTitle"};
        int[] valueViewID = new int[]{R.id.text1};
        SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
                R.layout.simple_list_item, keyString, valueViewID);
        mSpinner.setAdapter(adapter);

        // Spinners also report their initial selection, so mItem can receive the first row's "-1"
        // even if the user never opens the list.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes mArrayList directly because the adapter wraps that
                // list unchanged.
                String value = mArrayList.get(position).get("ItemValue");
                if (flag == 0)
                    mItem.setAge1(value);
                else
                    mItem.setAge2(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Eleven work-year choices: no limit as "-1", then 1 to 10 years, whose codes are the bare
     * numbers.
     */
    private String[] workyearType = new String[]{"不限", "1年", "2年", "3年", "4年",
            "5年", "6年", "7年", "8年", "9年", "10年"};
    private String[] workyearVaue = new String[]{"-1", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "10"};

    public void initworkyearType() {
        mArrayList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < workyearType.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ItemTitle", workyearType[i]);
            map.put("ItemValue", workyearVaue[i]);
            mArrayList.add(map);
        }

        String[] keyString = new String[]{"ItemTitle"};
        int[] valueViewID = new int[]{R.id.text1};
        SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
                R.layout.simple_list_item, keyString, valueViewID);
        mSpinner.setAdapter(adapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = mArrayList.get(position).get("ItemValue");
                mItem.setWorkyear(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private String[] sexType = new String[]{"不限", "男", "女"};
    /**
     * Sex codes by index: no limit is "-1", 男 is "1" and 女 is "0", so "0" is a real choice here
     * and not an unset value.
     */
    private String[] sexVaue = new String[]{"-1", "1", "0"};

    public void initsexType() {
        mArrayList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < sexType.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ItemTitle", sexType[i]);
            map.put("ItemValue", sexVaue[i]);
            mArrayList.add(map);
        }

        String[] keyString = new String[]{"ItemTitle"};
        int[] valueViewID = new int[]{R.id.text1};
        SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
                R.layout.simple_list_item, keyString, valueViewID);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = mArrayList.get(position).get("ItemValue");
                mItem.setSex(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //学历

    public void initeducationType(final int flag) {
        // Builds the same list for either flag; only the listener differs, with 0 routing to
        // setEducation1 and any other value to setEducation2.
        mArrayList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < educationType.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ItemTitle", educationType[i]);
            map.put("ItemValue", educationVaue[i]);
            mArrayList.add(map);
        }

        String[] keyString = new String[]{"ItemTitle"};
        int[] valueViewID = new int[]{R.id.text1};
        SimpleAdapter adapter = new SimpleAdapter(mContext, mArrayList,
                R.layout.simple_list_item, keyString, valueViewID);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = mArrayList.get(position).get("ItemValue");
                if (flag == 0)
                    mItem.setEducation1(value);
                else
                    mItem.setEducation2(value);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    // 0/1：学历   2/3：年龄   4：性别   5：工作年限
    public void initAdapter(int flag) {
        // Within each pair, the even flag feeds the first field (setEducation1, setAge1) and the
        // odd flag the second; a flag outside 0 to 5 matches no case and leaves the spinner's
        // adapter and listener as they were.
        switch (flag) {
            case 0:
                initeducationType(0);
                break;
            case 1:
                initeducationType(1);
                break;
            case 2:
                initageType(0);
                break;
            case 3:
                initageType(1);
                break;
            case 4:
                initsexType();
                break;
            case 5:
                initworkyearType();
                break;
        }
    }

}
