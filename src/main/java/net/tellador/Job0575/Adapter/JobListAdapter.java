/*
 * Feeds a list of BaseJobDetail items to an AdapterView, one row each with the job name, pay,
 * company and a formatted date. The caller's list is held by reference, so rows follow later
 * changes to it once the adapter is notified, and the item id is simply the position.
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
import net.tellador.Job0575.model.BaseJobDetail;

/**
 * 职位列表
 */
public class JobListAdapter extends BaseAdapter {
	private Context mContext;
	private List mData;
	private LayoutInflater mInflater;

	public JobListAdapter(Context context, List data) {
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
		// Views are looked up only when a row is first inflated; recycled rows reuse the
		// ViewHolder kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_job, parent, false);
			holder.jobname = (TextView) convertView.findViewById(R.id.job_name); //职位名称
			holder.jobpay = (TextView) convertView.findViewById(R.id.job_pay);
			holder.company = (TextView) convertView.findViewById(R.id.job_company);
			holder.time = (TextView) convertView.findViewById(R.id.job_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element must be a BaseJobDetail, or this cast throws ClassCastException.
		BaseJobDetail job = (BaseJobDetail) mData.get(position);
		holder.jobname.setText(job.jobname);
		holder.jobpay.setText(job.jobpay);
		holder.company.setText(job.companyname);
		// CommonUtil.formateTime turns a recognised date such as "2017-03-05 08:00:00" into
		// "2017-3-5"; text it cannot parse is shown unchanged, and null becomes an empty string.
		holder.time.setText(CommonUtil.formateTime(job.addtime));
		return convertView;
	}

	class ViewHolder {
		public TextView jobname;
		public TextView jobpay;
		public TextView company;
		public TextView time;
	}
}
