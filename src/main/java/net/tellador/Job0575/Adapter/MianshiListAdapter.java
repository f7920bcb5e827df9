/*
 * Feeds a list of Mianshi interview records to an AdapterView, one row each with title, company,
 * interviewee, appointment time and a formatted creation date. The list is held by reference and
 * item ids are positions, as in the other list adapters here.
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
import net.tellador.Job0575.model.Mianshi;

/**
 * 面试通知/面试预约列表
 */
public class MianshiListAdapter extends BaseAdapter {
	private Context mContext;
	private List mData;
	private LayoutInflater mInflater;

	public MianshiListAdapter(Context context, List data) {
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
		// New rows are inflated once and their five TextViews cached in a ViewHolder on the tag;
		// recycled rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_mianshi, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.mianshi_list_title); //标题
			holder.company = (TextView) convertView.findViewById(R.id.mianshi_list_company);
			holder.name = (TextView) convertView.findViewById(R.id.mianshi_list_name);
			holder.yuyuetime = (TextView) convertView.findViewById(R.id.mianshi_list_yuyuetime);
			holder.time = (TextView) convertView.findViewById(R.id.mianshi_list_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element must be a Mianshi, or the cast throws ClassCastException.
		Mianshi mianshi = (Mianshi) mData.get(position);
		holder.title.setText(mianshi.title);
		holder.company.setText(mianshi.companyname);
		// The contact name wins whenever it is not null, even when it is empty; only a null
		// contact name falls back to the user name.
		holder.name.setText("面试人:" + (mianshi.tocontactname != null ? mianshi.tocontactname : mianshi.tousername));
		// The appointment time is shown as received, unlike addtime below, which goes through
		// CommonUtil.formateTime.
		holder.yuyuetime.setText("面试时间:" + mianshi.yuyuetime);
		holder.time.setText(CommonUtil.formateTime(mianshi.addtime));
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView company;
		public TextView name;
		public TextView yuyuetime;
		public TextView time;
	}
}
