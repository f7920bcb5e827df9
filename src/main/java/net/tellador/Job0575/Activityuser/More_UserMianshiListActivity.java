/*
 * Shows the signed-in user's interview notices in a list, and a detail popup for a tapped item.
 * refreshTask fetches the list once from onCreate, sending the stored account and password as
 * query parameters. It fills mList, which is the same list the adapter wraps, or shows an
 * empty-state label instead. A tap passes the item id to ShowDetail, which fetches that notice
 * again behind a progress dialog and hands the first returned item to the ShowDetail overload that
 * builds the popup. The popup can open the company page in DetailActivityGroup2 or close, and
 * either button dismisses it and drops the dialog reference.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.MianshiListAdapter;
import net.tellador.Job0575.DetailActivityGroup2;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.Mianshi;
import net.tellador.Job0575.model.MianshiResult;
import net.tellador.Job0575.ui.CustomDialog;

public class More_UserMianshiListActivity extends Activity  {
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	private MianshiListAdapter mianshiListAdapter = null;
	/**
	 * Shared with mianshiListAdapter, which is built on this same instance, so refreshTask changes
	 * the list in place and then notifies the adapter rather than replacing the list.
	 */
	private List<Mianshi> mList = null;
	private Button mButton = null ;
	private TextView title;
	/**
	 * Popup for one notice. It is set to null whenever one of its buttons dismisses it, so the
	 * next ShowDetail builds a new dialog.
	 */
	private AlertDialog DetailDialog = null;
	/**
	 * Empty-state label, hidden at the start of each list request and shown when the response
	 * carries no items.
	 */
	private TextView TextViewnull = null;
	private  AbHttpUtil httpUtil = null;
	private ImageView mloadImageView;
    /**
     * Progress dialog for the detail request, created lazily in onStart and set back to null in
     * onFinish.
     */
    private CustomDialog mCustomDialog = null;
    private View mloadView;

	private TextView titleTextView;
	private TextView companyTextView;
	private TextView contentTextView;
	private Button  company_info;
	private Button  close;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<Mianshi>();
        httpUtil = AbHttpUtil.getInstance(this);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.searchlist);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);		
		mButton = (Button) findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);	
		mButton.setOnClickListener(new View.OnClickListener(){
				  
				@Override
				public void onClick(View v) {
				 finish();
				}
				   
			   });
	
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView()
				.setFooterProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
		
		// Both gestures are off, so the list is loaded only by the single refreshTask call at the
		// end of onCreate.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		title = (TextView) findViewById(R.id.activity_title);
		title.setText("面试预约");
		mListView = (ListView)this.findViewById(R.id.mListView);
		mianshiListAdapter = new MianshiListAdapter(this,mList);
		mListView.setAdapter(mianshiListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
				Mianshi mianshi = (Mianshi)mianshiListAdapter.getItem(position);
				// Only the id is passed on, so the popup shows the fields from the detail
				// response, not the data of the list row.
				ShowDetail(mianshi.id);
			}
		});
		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView = findViewById(R.id.loadView);	
		TextViewnull = (TextView) findViewById(R.id.textView_null);
		refreshTask();
			 
	}

	/**
	 * Inflates a fresh copy of mianshi_detail on each call and reuses DetailDialog if one is still
	 * held. The content is only filled in and shown when the dialog is not already on screen, so a
	 * second call while it is open changes nothing visible.
	 */
	@SuppressWarnings("deprecation")
	public void ShowDetail(final Mianshi mianshi)
	{
		
		
		LayoutInflater factory = LayoutInflater.from(this);
		final View DialogView = factory.inflate(R.layout.mianshi_detail, null);
		
		// the views must belong to the layout that becomes the dialog content
		titleTextView = (TextView) DialogView.findViewById(R.id.mianshi_title2);
		companyTextView = (TextView) DialogView.findViewById(R.id.mianshi_company2);
		contentTextView = (TextView) DialogView.findViewById(R.id.mianshi_content2);
		
		company_info = (Button) DialogView.findViewById(R.id.company_info);
		close = (Button) DialogView.findViewById(R.id.close);
		
		if(DetailDialog==null)
		{
			DetailDialog = new AlertDialog.Builder(this).create();
		}
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DetailDialog.isShowing())
				{
					DetailDialog.dismiss();
					DetailDialog = null;
				}
				
			}
		});
		company_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(More_UserMianshiListActivity.this, DetailActivityGroup2.class);
				// The company id goes out as a string extra under "comid"; concatenating it with
				// the empty string converts whatever type fromcomid has.
				intent.putExtra("comid", "" + mianshi.fromcomid);
				startActivity(intent);				
				if(DetailDialog.isShowing())
				{
					DetailDialog.dismiss();
					DetailDialog = null;
				}
			}
		});

		// This stops only outside touches. The back key can still cancel the dialog, in which case
		// DetailDialog stays non-null and is reused by the next call because it is no longer
		// showing.
		DetailDialog.setCanceledOnTouchOutside(false);
		
		if(!DetailDialog.isShowing())
		{
			titleTextView.setText(mianshi.title);
			companyTextView.setText(mianshi.companyname);
			contentTextView.setText(mianshi.content);
			// The content view is set after show() because an AlertDialog installs its own layout
			// when first shown, and that layout would replace DialogView if it were set earlier.
			DetailDialog.show();
			DetailDialog.getWindow().setContentView(DialogView);
		}

	}

	/**
	 * Loads the interview list. onStart hides the empty-state label and starts the spinner, and
	 * onFinish stops it again through loadFinish.
	 */
	public  void refreshTask()
	{	
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		String url ="https://api.recruit.example/Interviewlist.ashx";
    	httpUtil.get(url,params,new AbStringHttpResponseListener(){
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				 Toast.makeText(More_UserMianshiListActivity.this, "error", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onFinish() {
				loadFinish();			
			}
			@Override
			public void onStart() {
				TextViewnull.setVisibility(View.GONE);
				mloadView.setVisibility(View.VISIBLE);
		        AbAnimationUtil.playRotateAnimation(mloadImageView, 300L, Animation.INFINITE, Animation.RESTART);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				// Cleared before parsing, so earlier rows are dropped before any new ones are
				// added.
				mList.clear();
				MianshiResult result = AbJsonUtil.fromJson(content,MianshiResult.class);
				if(result == null) 
					return;
				
				List< Mianshi> items = result.getItems();
				if(items!=null && items.size()>0)
				{
					mList.addAll(items);	
				    mianshiListAdapter.notifyDataSetChanged();
				}
				else
				{
					// An empty or missing items list ends here and shows the empty-state message
					// in place of rows.
					TextViewnull.setVisibility(View.VISIBLE);
					TextViewnull.setText("暂未收到面试通知");
				}
			}
		});
		 
	}

	/**
	 * Fetches one notice by id using the same account credentials. On success it shows the first
	 * returned item through the popup overload; an empty result only shows a failure toast.
	 */
	public  void ShowDetail(String ID)
	{	
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("id", ID);
		String url ="https://api.recruit.example/Interviewdetail.ashx";
    	httpUtil.get(url,params,new AbStringHttpResponseListener(){
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Toast.makeText(More_UserMianshiListActivity.this, "数据读取失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onStart() {
		        // Created on first use. If an earlier instance is still held but hidden, it is
		        // shown again rather than rebuilt.
		        if(mCustomDialog == null){
		        	mCustomDialog = new CustomDialog(More_UserMianshiListActivity.this, R.string.verifying_please_wait);
		        	mCustomDialog.show();
		        }
		        else if(mCustomDialog.isShowing()==false){
		      	      	mCustomDialog.show();
		        }
			}
			@Override
			public void onFinish() {
				// Dismissed and set to null so the next detail request creates a fresh progress
				// dialog.
				if(mCustomDialog!=null){
			        	mCustomDialog.dismiss();
			        	mCustomDialog = null;
                }
			}
			@Override
			public void onSuccess(int statusCode, String content) {

				MianshiResult result = AbJsonUtil.fromJson(content,MianshiResult.class);
				if(result == null) 
					return;
				
				List< Mianshi> items = result.getItems();
				if(items!=null && items.size()>0)
				{
					Mianshi mianshi = items.get(0);
					ShowDetail(mianshi);
				}
				else
				{
					showToastMsg("数据读取失败");
				}
			}
		});
		 
	}	
     
	  /**
	   * Hides the loading overlay and stops its spinner; it is called from the list request's
	   * onFinish.
	   */
	  public void loadFinish()
	   {
		   mloadView.setVisibility(View.GONE);
		   this.loadStop(mloadImageView);		   
	   }
	   
	   
	  /**
	   * Clears the rotation 200 ms later through the view's own message queue; a null view is
	   * ignored.
	   */
	  public void loadStop(final View view) {
	        if (view == null) {
	            return;
	        }
	        view.postDelayed(new Runnable() {
	            public void run() {
	                view.clearAnimation();
	            }
	        }, 200);
	    }
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	/**
	 * Short toast helpers; the int overload takes a string resource id instead of text.
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showToastMsg(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
	 	
}
