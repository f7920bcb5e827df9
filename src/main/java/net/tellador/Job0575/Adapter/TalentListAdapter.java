/*
 * Shows BaseTalentInfo records as read-only rows with labelled id, career, education, job
 * intention and a formatted action time. It uses the same holder-and-recycle pattern as the other
 * list adapters. The caller's list is read directly and never changed here.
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
import net.tellador.Job0575.model.BaseTalentInfo;

public class TalentListAdapter extends BaseAdapter {
	private static String TAG = "ImageListAdapter";
	private Context mContext;
	private List mData;
	private LayoutInflater mInflater;

	public TalentListAdapter(Context context, List data) {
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no view to recycle; otherwise the cached
		// ViewHolder from the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_talent, parent, false);
			holder.talentId = (TextView) convertView.findViewById(R.id.talentId);
			holder.degree = (TextView) convertView.findViewById(R.id.degree);
			holder.major = (TextView) convertView.findViewById(R.id.major);
			holder.intention = (TextView) convertView.findViewById(R.id.intention);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element of the list must be a BaseTalentInfo, or this cast throws.
		BaseTalentInfo info = (BaseTalentInfo) mData.get(position);
		holder.talentId.setText("NO:" + info.id);
		// The degree view shows career and the major view shows education, so the label each one
		// gets comes from the text set here, not from the view's name.
		holder.degree.setText("专业:" + info.career);
		holder.major.setText("学历:" + info.education);
		holder.intention.setText("求职意向:" + info.jobname);
		holder.time.setText(CommonUtil.formateTime(info.actiontime));

		return convertView;
	}

	class ViewHolder {
		public TextView talentId;
		public TextView degree;
		public TextView major;
		public TextView intention;
		public TextView time;
	}

}
