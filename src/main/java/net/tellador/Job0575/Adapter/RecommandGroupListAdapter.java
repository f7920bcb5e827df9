/*
 * Binds TuiJianModel.TuiJianItemModel entries to rows of listview_recommdna_group, filling each
 * row with the item's company name, industry name and address through getter calls. Rows are
 * recycled through a ViewHolder kept in the view tag. The adapter only reads the list it was
 * given, so whoever changes that list must call notifyDataSetChanged.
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
import net.tellador.Job0575.model.TuiJianModel;

/**
 * 推荐企业listview适配器
 */
public class RecommandGroupListAdapter extends BaseAdapter{

	private static String TAG = "ImageListAdapter";
	private Context mContext;
	/**
	 * Untyped list whose elements must all be TuiJianModel.TuiJianItemModel, because getView casts
	 * each one without a check.
	 */
	private List mData;
	private LayoutInflater mInflater;
	
	/**
	 * 功能:构造函数
	 * @param context
	 * @param data
	 */
	public RecommandGroupListAdapter(Context context,List data) {
		super();
		this.mContext = context;
		this.mData = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list changes.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for new rows; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_recommdna_group, parent,false);
			
			holder.company = (TextView) convertView.findViewById(R.id.company); //企业名称
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.address = (TextView) convertView.findViewById(R.id.address);
				
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		TuiJianModel.TuiJianItemModel mTuiJianItemModel = (TuiJianModel.TuiJianItemModel) mData.get(position);
		holder.company.setText(mTuiJianItemModel.getCompanyname());
		holder.type.setText(mTuiJianItemModel.getIndustryname());
		holder.address.setText(mTuiJianItemModel.getCompanyAddress());
		
		return convertView;
	}

	class ViewHolder {
		public TextView company;
		public TextView type;
		public TextView address;
	} 
	

}
