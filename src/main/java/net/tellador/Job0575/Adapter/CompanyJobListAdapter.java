/*
 * Binds a list of CompanyJob records to rows of listview_companyjob for a ListView. getView reuses
 * recycled rows through a ViewHolder stored as the row's tag, then fills in the job title, view
 * count, received-resume count, two formatted times and a status label built by getStatus. The
 * adapter only reads the list it was given, so a caller that changes that list must call
 * notifyDataSetChanged itself.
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
import net.tellador.Job0575.model.CompanyJob;

/**
 * 企业职位列表类
 */
public class CompanyJobListAdapter extends BaseAdapter{

	private static String TAG = "ImageListAdapter";
	private Context mContext;
	/**
	 * Untyped list whose elements must all be CompanyJob, because getView casts each one without a
	 * check.
	 */
	private List mData;
	private LayoutInflater mInflater;
	
	/**
	 * 功能:构造函数
	 * @param context
	 * @param data
	 */
	public CompanyJobListAdapter(Context context,List data) {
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
		// Row ids are plain positions, so an id names a different record once the list is
		// reordered or shrunk.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row runs inflate and the findViewById lookups; a recycled row
		// gets its holder back from getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_companyjob, parent,false);
			
			holder.jobname = (TextView) convertView.findViewById(R.id.jobname); //职位名称
			holder.click = (TextView) convertView.findViewById(R.id.click);
			holder.resume = (TextView) convertView.findViewById(R.id.receive_resume);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
				
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		CompanyJob job = (CompanyJob) mData.get(position);
		holder.jobname.setText(job.job);
		holder.click.setText("浏览次数:" + job.click);
		holder.resume.setText("收到简历:" + job.receiveResume);
		holder.status.setText(getStatus(job));
		holder.time1.setText(CommonUtil.formateTime(job.time));
		holder.time2.setText(CommonUtil.formateTime(job.endtime));
		
		return convertView;
	}

	/**
	 * When isguoqi is "1" the label starts with (过期) and showset is not checked; otherwise showset
	 * "1" gives (发布) and any other value falls back to (屏蔽). isjptj and issearchzhidingtj are then
	 * tested independently, so both words can be appended. For example, isguoqi "0", showset "1",
	 * isjptj "1" and issearchzhidingtj "0" give "(发布)推荐".
	 */
	public String getStatus(CompanyJob job){
		//(发布, 推荐, 搜置, 过期,屏蔽)
		 StringBuilder statusBuilder = new StringBuilder();
		 if(job.isguoqi.equals("1"))
		 {
			 statusBuilder.append("(过期)");
		 }
		else if(job.showset.equals("1"))
		{
			 statusBuilder.append("(发布)");
		}
		else{
			statusBuilder.append("(屏蔽)");
		}
		if(job.isjptj.equals("1"))
		{
			statusBuilder.append("推荐");
		}
		if(job.issearchzhidingtj.equals("1"))
		{
			statusBuilder.append("搜置");
		}
		
		return statusBuilder.toString();
		
	}
	
	
	class ViewHolder {
		public TextView jobname;
		public TextView click;
		public TextView resume;
		public TextView status;
		public TextView time1;
		public TextView time2;
	}


	
}
