/*
 * Feeds a list of BaseCompany items to an AdapterView, one row each showing the company name and
 * its job titles. The adapter keeps the caller's list by reference, so the count and rows follow
 * that list, and after changing it the caller has to notify the adapter.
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
import net.tellador.Job0575.model.BaseCompany;

/**
 * 首页名企急聘列表
 */
public class CompanyListAdapter extends BaseAdapter {
	private Context mContext;
	private List mData;
	private LayoutInflater mInflater;

	public CompanyListAdapter(Context context, List data) {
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
		// Only a new row is inflated and searched; a recycled row brings its ViewHolder back
		// through the tag, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_company, parent, false);
			holder.companyname = (TextView) convertView.findViewById(R.id.company_name); //企业名称
			holder.jobs = (TextView) convertView.findViewById(R.id.company_jobs);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element must be a BaseCompany or the cast throws ClassCastException; a null jobs
		// field is appended to the label as the text "null".
		BaseCompany company = (BaseCompany) mData.get(position);
		holder.companyname.setText(company.companyname);
		holder.jobs.setText("招聘职位:" + company.jobs);
		return convertView;
	}

	class ViewHolder {
		public TextView companyname;
		public TextView jobs;
	}
}
