/*
 * Shows Jobreceived records as rows and lets the image in each row delete that record on the
 * server. getView fills a recycled row from the shared list and attaches a Deletelistener that
 * holds the record's id, comid and row position. A click calls DeleteRecode, which sends a GET
 * request and shows a progress dialog while it runs. On the success reply it removes the item from
 * the caller's list in place and refreshes the view.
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

public class ResumeFavListAdapter extends BaseAdapter {
	private static String TAG = "ImageListAdapter";
	/**
	 * Holds the caller's own list rather than a copy, so a successful delete also removes the item
	 * from the caller's data.
	 */
	@SuppressWarnings("unchecked")
	private List mData;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Created and shown in onStart, then dismissed and set back to null in onFinish, so each
	 * request normally gets a fresh dialog.
	 */
	private CustomDialog mCustomDialog;
	private AbHttpUtil httpUtil;

	@SuppressWarnings("unchecked")
	public ResumeFavListAdapter(Context context, List data) {
		mContext = context;
		mData = data;

		httpUtil = AbHttpUtil.getInstance(context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Views are inflated and looked up once per row; reused rows get their ViewHolder back
		// from the tag, which skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_recode, parent,
					false);
			holder.Noid = (TextView) convertView
					.findViewById(R.id.jobname);
			holder.name = (TextView) convertView.findViewById(R.id.jobaddr);
			holder.education = (TextView) convertView
					.findViewById(R.id.company);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element must be a Jobreceived, or this cast throws.
		Jobreceived info=(Jobreceived)mData.get(position);

		holder.Noid.setText("NO."+info.id);
		holder.name.setText(info.membername);
		holder.education.setText("学历:" + info.education);
		holder.time.setText(CommonUtil.formateTime(info.time));

		// A new listener is set on every bind, so a recycled row deletes the record it shows now,
		// not the one it showed before.
		holder.mImageView.setOnClickListener(new Deletelistener(info.id, info.comid,
				position));

		return convertView;
	}

	class Deletelistener implements View.OnClickListener {
		private String delid;
		private String comid;
		private int posi;

		public Deletelistener(String DeleteId,String Comid, int position) {
			delid = DeleteId;
			posi = position;
			comid=Comid;
		}

		public void onClick(View v) {
			DeleteRecode(delid,comid, posi);
		}

	}

	class ViewHolder {
		public TextView Noid;
		public TextView name;
		public TextView education;
		public TextView time;
		public ImageView mImageView;
	}

	/**
	 * Sends the stored account and password with type delete, the record id and the company id,
	 * and reports the outcome with a toast.
	 */
	public void DeleteRecode(String Id, String Com_Id, final int position) {
		String url = "https://az.recruit.example/ResumeFavorite.ashx";
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("type", "delete");
		params.put("id", Id);
		params.put("comid", Com_Id);

		httpUtil.get(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				if (content != null && content.length() > 0) {
					// Only this exact reply removes the row; any other non-empty reply is shown as
					// a toast and the list stays as it is.
					if (content.equals("删除成功")) {
						// Uses the position captured when the row was bound, which is why it is
						// passed in as final.
						mData.remove(position);
						notifyDataSetChanged();
					}
					Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onStart() {
				// Reuses a dialog that was not cleared and only shows it if it is hidden, so
				// overlapping requests share one dialog.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(mContext,
							R.string.isdelete);
					mCustomDialog.show();
				} else if (!mCustomDialog.isShowing()) {
					mCustomDialog.show();
				}
			}

			@Override
			public void onFinish() {
				// Nulling the field means the next onStart builds a new dialog.
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(mContext, "数据读取失败", Toast.LENGTH_LONG).show();
			}

		});
	}

}
