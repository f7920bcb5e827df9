/*
 * Feeds a list of Xxgg announcement items to an AdapterView, one row each with a title in an
 * optional colour and a formatted update date. The caller's list is held by reference and item ids
 * are positions.
 */
package net.tellador.Job0575.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.model.Xxgg;

/**
 * 信息公告/招聘会列表
 */
public class XxggListAdapter extends BaseAdapter {
	private Context mContext;
	private List mData;
	private LayoutInflater mInflater;

	public XxggListAdapter(Context context, List data) {
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and searched; recycled rows return their ViewHolder through
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_xxgg, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.xxgg_title); //标题
			holder.time = (TextView) convertView.findViewById(R.id.xxgg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Xxgg item = (Xxgg) mData.get(position);
		holder.title.setText(item.titles);
		// The colour is set on every bind, so a recycled row never keeps the previous item's
		// colour; the default is opaque dark grey in ARGB.
		int color = 0xff333333;
		// A null or empty titlescolor keeps the default; otherwise Color.parseColor accepts forms
		// such as "#ff0000" or "red", and an unparsable value throws IllegalArgumentException,
		// which is caught so the default stays.
		if (!TextUtils.isEmpty(item.titlescolor)) {
			try {
				color = Color.parseColor(item.titlescolor); //标题颜色
			} catch (IllegalArgumentException e) {
			}
		}
		holder.title.setTextColor(color);
		// The update field is formatted to "yyyy-M-d" when it parses; otherwise it is shown
		// unchanged.
		holder.time.setText(CommonUtil.formateTime(item.update));
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView time;
	}
}
