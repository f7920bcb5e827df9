/*
 * Lists Jobreceived entries (member name, applied job, education and time) in the listview_recode
 * row layout and lets each entry be deleted on the server. Binding attaches a Deletelistener that
 * holds the entry's id, its comid and the row position. A click runs DeleteRecode, which sends
 * both ids with the stored account and password in an asynchronous GET and shows a progress dialog
 * while the request runs. On the exact success reply it removes the entry from the caller's list
 * and refreshes the view.
 */
package net.tellador.Job0575.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import java.util.List;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.Jobreceived;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * 简历接收列表adapter
 */
public class JobReceiveListAdapter extends BaseAdapter{

	private static String TAG = "ImageListAdapter";
	private Context mContext;
	/**
	 * The caller's list, changed in place by successful deletes; every element must be a
	 * Jobreceived.
	 */
	private List mData;
	private LayoutInflater mInflater;
	/**
	 * One dialog per adapter, reused across requests by onStart and released by onFinish.
	 */
	private CustomDialog mCustomDialog;
	private AbHttpUtil httpUtil;

	
	/**
	 * 功能:构造函数
	 * @param context
	 * @param data
	 */
	public JobReceiveListAdapter(Context context,List data) {
		super();
		this.mContext = context;
		this.mData = data;
		httpUtil = AbHttpUtil.getInstance(mContext);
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
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder in the tag, so the lookups below run once per inflated
		// row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_recode, parent,false);
			
			// The view ids belong to the shared record layout, so here jobname holds the member
			// name, jobaddr the applied job and company the education line.
			holder.name = (TextView) convertView.findViewById(R.id.jobname); //应聘者姓名
			holder.jobname = (TextView) convertView.findViewById(R.id.jobaddr);
			holder.education = (TextView) convertView.findViewById(R.id.company);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.mImageView = (ImageView)convertView.findViewById(R.id.imageView);
				
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		Jobreceived mjobreceived = (Jobreceived) mData.get(position);
		holder.name.setText(mjobreceived.membername);
		holder.jobname.setText("应聘职位:" + mjobreceived.jobname);
		holder.education.setText("学历" + mjobreceived.education);
		holder.time.setText(CommonUtil.formateTime(mjobreceived.time));
		
		// Each bind sets a fresh listener carrying both ids, so a recycled row acts on the entry
		// it currently displays.
		holder.mImageView.setOnClickListener(new Deletelistener(mjobreceived.id,mjobreceived.comid,position));
		return convertView;
	}

	class ViewHolder {
		public TextView name;
		public TextView jobname;
		public TextView education;
		public TextView time;
		public ImageView mImageView;
	} 
	
	class  Deletelistener implements View.OnClickListener
	{
		private String delid;
		private int posi;
		/**
		 * Company id that DeleteRecode sends as comid along with the record id.
		 */
		private String comid;

		public Deletelistener(String Id,String companyid, int Posi) {
			this.delid = Id;
			this.posi = Posi;
			this.comid = companyid;
		}
		
		@Override
		public void onClick(View arg0) {
			DeleteRecode(delid,comid,posi);
			
		}

	}
	
	/**
	 * 功能:删除记录
	 * @param id
	 * @param companyid
	 * @param position
	 */
	public void DeleteRecode(String id,String companyid,final int position)
	{
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("type", "delete");
		params.put("id", id);	
		// Unlike the other two delete requests, this one also sends the company id.
		params.put("comid", companyid);
		
		httpUtil.get("https://api.recruit.example/Jobresume.ashx", params, new AbStringHttpResponseListener() 
		{
			@Override
			public void onSuccess(int statusCode, String content) {
				if (content != null && content.length() >0) {
					
					// The list changes only when the reply text is exactly "删除成功"; any other
					// non-empty text is shown to the user unchanged.
					if(content.equals("删除成功"))
					{
						mData.remove(position);
						// Tells the ListView to re-read getCount and rebind rows now that the
						// entry is gone.
						notifyDataSetChanged();
					}
					Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
					
				} else {
					Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onStart() {				
				// Creates the dialog on first use and otherwise re-shows a hidden one, so requests
				// never stack dialogs.
				if (mCustomDialog == null){
					mCustomDialog = new CustomDialog(mContext,R.string.isdelete);
					mCustomDialog.show();
				}else if(!mCustomDialog.isShowing()){		
					mCustomDialog.show();
				}
			}
			
			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					// Setting the field to null lets the next request start with a new dialog.
					mCustomDialog = null;
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Toast.makeText(mContext,"数据读取失败", Toast.LENGTH_LONG).show(); 
				
			}

			
		});
	}
	
}
