/*
 * Feeds a list of Jobreceived résumé records to an AdapterView, one row each with name, education,
 * sex and age, and a formatted date. The caller's list is held by reference, so the adapter must
 * be notified after it changes; item ids are positions.
 */
package net.tellador.Job0575.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.model.Jobreceived;

/**
 * 下载的简历/简历浏览记录列表
 */
public class ResumeReadListAdapter extends BaseAdapter {
	private Context mContext;
	private List mData;
	private LayoutInflater mInflater;

	public ResumeReadListAdapter(Context context, List data) {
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
		// A new row is inflated and its views cached in a ViewHolder; a recycled row takes the
		// holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_resumeread, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.resume_name); //姓名
			holder.education = (TextView) convertView.findViewById(R.id.resume_education);
			holder.info = (TextView) convertView.findViewById(R.id.resume_info);
			holder.time = (TextView) convertView.findViewById(R.id.resume_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element must be a Jobreceived, or this cast throws ClassCastException.
		Jobreceived item = (Jobreceived) mData.get(position);
		holder.name.setText(item.membername);
		holder.education.setText("学历:" + item.education);
		// Sex and age share one TextView, separated by two spaces; a null field appears as the
		// text "null".
		holder.info.setText("性别:" + item.sex + "  年龄:" + item.age);
		// The time goes through CommonUtil.formateTime: a parsable date becomes "yyyy-M-d",
		// anything else is shown as is, null as empty.
		holder.time.setText(CommonUtil.formateTime(item.time));
		return convertView;
	}

	class ViewHolder {
		public TextView name;
		public TextView education;
		public TextView info;
		public TextView time;
	}
}
