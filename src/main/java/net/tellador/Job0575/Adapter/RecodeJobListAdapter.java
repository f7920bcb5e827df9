/*
 * Shows RecodeJob entries in listview_recode rows, with an image view on each row that deletes
 * that record on the server. Binding gives the image view a Deletelistener that holds the record's
 * delid and the row position. A click calls DeleteRecode, which issues an asynchronous GET with
 * the stored account and password and wraps the request in a progress dialog. On the exact success
 * reply it removes the entry from the caller's list and calls notifyDataSetChanged.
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
import net.tellador.Job0575.model.RecodeJob;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * 职位记录listview适配器
 */
public class RecodeJobListAdapter extends BaseAdapter{

	private static String TAG = "ImageListAdapter";
	private Context mContext;
	/**
	 * The caller's list, edited in place when a delete succeeds; every element must be a
	 * RecodeJob.
	 */
	private List mData;
	private LayoutInflater mInflater;
	/**
	 * Progress dialog shared by this adapter's delete requests; onStart creates or re-shows it and
	 * onFinish drops it.
	 */
	private CustomDialog mCustomDialog;
	private AbHttpUtil httpUtil;
	
	/**
	 * 功能:构造函数
	 * @param context
	 * @param data
	 */
	public RecodeJobListAdapter(Context context,List data) {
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
		// Ids are positions rather than record ids, so they shift when an entry is removed.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_recode, parent,false);
			
			holder.jobname = (TextView) convertView.findViewById(R.id.jobname); //职位名称
			// The jobaddr view of the shared layout displays the pay text here.
			holder.jobpay = (TextView) convertView.findViewById(R.id.jobaddr);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.mImageView = (ImageView)convertView.findViewById(R.id.imageView);
				
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		RecodeJob mRecodeJob = (RecodeJob) mData.get(position);
		holder.jobname.setText(mRecodeJob.job);
		holder.jobpay.setText(mRecodeJob.jobpay);
		holder.company.setText(mRecodeJob.company);
		holder.time.setText(CommonUtil.formateTime(mRecodeJob.time));
		
		// The listener is replaced on every bind, which keeps a recycled row's delete button tied
		// to the record it now shows.
		holder.mImageView.setOnClickListener(new Deletelistener(mRecodeJob.delid,position));
		return convertView;
	}

	class ViewHolder {
		public TextView jobname;
		public TextView jobpay;
		public TextView company;
		public TextView time;
		public ImageView mImageView;
	} 
	
	class  Deletelistener implements View.OnClickListener
	{
		private String delid;
		private int posi;

		public Deletelistener(String Id, int Posi) {
			this.delid = Id;
			this.posi = Posi;
		}
		
		@Override
		public void onClick(View arg0) {
			DeleteRecode(delid,posi);
			
		}

	}
	
	/**
	 * 功能:删除记录
	 * @param id
	 */
	public void DeleteRecode(String id,final int position)
	{
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("type", "delete");
		// The server receives the record's delid under the "id" key.
		params.put("id", id);	
		
		httpUtil.get("https://api.recruit.example/Myrecord.ashx", params, new AbStringHttpResponseListener() 
		{
			@Override
			public void onSuccess(int statusCode, String content) {
				if (content != null && content.length() >0) {
					
					// Only the exact reply "删除成功" removes the entry; other non-empty replies are
					// shown as a toast and leave the list as it is.
					if(content.equals("删除成功"))
					{
						mData.remove(position);
						// Needed so the ListView re-queries the shrunken list instead of showing
						// the stale row.
						notifyDataSetChanged();
					}
				
					Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
					
				} else {
					// A null or empty reply counts as a failure and leaves the list untouched.
					Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onStart() {				
				// The dialog is built only when none exists; an existing hidden one is shown
				// again, and one already showing is left alone.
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
					// Dropping the reference makes the next onStart create a new dialog.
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
