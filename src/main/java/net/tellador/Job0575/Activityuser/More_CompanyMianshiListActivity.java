/*
 * Shows the company's interview list from the server and lets the user act on one row through a
 * two-entry popup menu. onCreate builds the list and calls refreshTask, which refills mList and
 * notifies the adapter. Tapping a row calls showListPopupWindow. Its first entry opens the
 * editable dialog in ShowDetail, and its second sends a delete request through UpdateDetail.
 * UpdateDetail shows the server's reply text as a toast and, on the delete reply, removes the row
 * from mList. mPopupWindow and DetailDialog are set to null when they close, so the next call
 * builds them again.
 */
package net.tellador.Job0575.Activityuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tellador.Job0575.Adapter.MianshiListAdapter;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.Mianshi;
import net.tellador.Job0575.model.MianshiResult;
import net.tellador.Job0575.ui.CustomDialog;

@SuppressLint("ShowToast")
public class More_CompanyMianshiListActivity extends Activity {
	/**
	 * send and close are looked up again in ShowDetail whenever it builds a new dialog, so they
	 * point at that dialog's buttons.
	 */
	private Button mButton,send,close;
	private TextView title;
	private ListView mListView;
	private ListView menuListView;
	private AbHttpUtil httpUtil;
	private View mloadView;
	private ImageView mloadImageView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private MianshiListAdapter mianshiListAdapter;
	/**
	 * Passed to the adapter at construction; every later clear, addAll or remove here is followed
	 * by notifyDataSetChanged.
	 */
	private List<Mianshi> mList;
	/**
	 * Progress dialog for UpdateDetail requests; created or reshown in onStart, then dismissed and
	 * set to null in onFinish.
	 */
	private CustomDialog mCustomDialog = null;
	private TextView TextViewnull;
	/**
	 * Root layout kept as a field because showListPopupWindow uses it as the anchor for
	 * showAtLocation.
	 */
	private View view;
	/**
	 * Backing rows for the popup menu's SimpleAdapter; each map holds a single "ItemTitle" key.
	 */
	private ArrayList<HashMap<String, String>> mArrayList;
	/**
	 * Non-null only while a popup exists; closePopupWindow, onBackPressed and the dismiss listener
	 * all reset it to null.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Reused while it is showing; set to null when closed or after a server reply, so ShowDetail
	 * then creates a new one.
	 */
	private AlertDialog DetailDialog;
	private EditText titleTextView,contentTextView,timeTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<Mianshi>();
		//初始化网络请求
		httpUtil = AbHttpUtil.getInstance(this);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(this).inflate(R.layout.searchlist, null);
		setContentView(view);

		mAbPullToRefreshView = (AbPullToRefreshView) this
				.findViewById(R.id.mPullRefreshView);

		mButton = (Button) this.findViewById(R.id.top_bar_back_btn);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// Both pull gestures are off, so the list loads only once, from onCreate.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		title = (TextView) this.findViewById(R.id.activity_title);
		title.setText("面试预约");
		mListView = (ListView) this.findViewById(R.id.mListView);
		mianshiListAdapter = new MianshiListAdapter(this, mList);
		mListView.setAdapter(mianshiListAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's object is captured here so the popup menu acts on that row.
				final Mianshi mianshi = (Mianshi)mianshiListAdapter.getItem(position);
				showListPopupWindow(mianshi);
			}
		});

		mloadImageView = (ImageView) findViewById(R.id.loading);
		mloadView=findViewById(R.id.loadView);
		TextViewnull=(TextView) findViewById(R.id.textView_null);
		refreshTask();
	}

	
	public void refreshTask(){
		
		AbRequestParams params = new AbRequestParams();	
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		String url = "https://hr-portal.example/CompanyInterview.ashx";
		httpUtil.get(url, params, new AbStringHttpResponseListener() {
			@SuppressWarnings("ConstantConditions")
			@Override
			public void onSuccess(int statusCode, String content) {	
				// Clearing first makes a successful reply replace the rows instead of appending to
				// them.
				mList.clear();
				MianshiResult mianshiResult = AbJsonUtil.fromJson(content,MianshiResult.class);
				
				if(mianshiResult != null){					
					List<Mianshi> info = mianshiResult.getItems();				
					if(info != null &&info.size()>0){
					   
						mList.addAll(info);
						mianshiListAdapter.notifyDataSetChanged();
					}else{
						// The placeholder ("no interview notice sent yet") appears when the reply
						// parses but has a null or empty item list.
						TextViewnull.setVisibility(View.VISIBLE);
                        TextViewnull.setText("暂未发送面试通知");
					}
				}
				

			}
			@Override
			public void onStart() {
				// Before the request, the placeholder is hidden and the loading image spins at 300
				// ms per turn, repeating without end until loadStop clears it.
				TextViewnull.setVisibility(View.GONE);
				mloadView.setVisibility(View.VISIBLE);
				AbAnimationUtil.playRotateAnimation(mloadImageView,300,Animation.INFINITE,Animation.RESTART);
			}
			
			@Override
			public void onFinish() {
				loadFinish();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{	Toast.makeText(More_CompanyMianshiListActivity.this, "error", Toast.LENGTH_LONG).show();		
			}
		});
	}
	
	public void loadFinish(){
		// Hides the loading overlay, then stops the spinner through loadStop.
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	
	/**
	 * Clears the view's animation 200 ms later by posting to the view's message queue. A null view
	 * returns without doing anything.
	 */
	public void loadStop(View mImageView){
		if(mImageView == null)return;
		Runnable action = new Runnable() { 
			public void run() {
				mImageView.clearAnimation(); 
			};
		
		};
		mImageView.postDelayed(action, 200); 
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
	 * 简化Toast
	 * @param msg
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(More_CompanyMianshiListActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 简化Toast
	 * @param msg
	 */
	public void showToastMsg(int msg) {
		Toast.makeText(More_CompanyMianshiListActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	public void closePopupWindow() {
		// Acts only on a visible popup; nulling the field lets the next showListPopupWindow build
		// a new one.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open popup; the activity finishes on a later press.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		} else {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("deprecation")
	public void showListPopupWindow(final Mianshi mianshi) {
		if (mPopupWindow == null) {
			View popupView = LayoutInflater.from(this).inflate(R.layout.menulist, null);
			menuListView = (ListView) popupView.findViewById(R.id.mListView);
			
			// Two rows, "修改" (modify) at position 0 and "删除" (delete) at position 1, mapped onto
			// R.id.text1 of each item layout.
			mArrayList = new ArrayList<HashMap<String,String>>();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("ItemTitle","修改");
			mArrayList.add(hashMap);
			
			HashMap<String, String> hashMap1 = new HashMap<String, String>();
			hashMap1.put("ItemTitle","删除");
			mArrayList.add(hashMap1);
			
			String[] from = { "ItemTitle" };
			int[] to = { R.id.text1 };
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, mArrayList, R.layout.simple_list_item, from, to);
			menuListView.setAdapter(simpleAdapter);
			menuListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The popup is closed before the action, so the dialog or progress view
					// appears over the list.
					closePopupWindow();
					  // Position 0 opens ShowDetail; any other position (only 1 exists) sends a
					  // type 2 (delete) request.
					  if(position == 0){
						  ShowDetail(mianshi);
					  }else{
						  UpdateDetail(2,mianshi);
					  }
				}
			});
			this.getResources().getDisplayMetrics();
			// MATCH_PARENT in both directions makes the popup cover the whole screen behind the
			// menu.
			mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);
			// ARGB 0x30000000 is black with alpha 0x30 (48 of 255), a light translucent dim.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
			mPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					// Runs on every dismissal path, including outside touches, so the field never
					// points at a closed popup.
					mPopupWindow = null;
				}
			});
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	public void ShowDetail(final Mianshi mianshi){
		// A new view is inflated on each call. It is used only when no dialog is showing;
		// otherwise the fields keep the open dialog's views and only the listeners below are
		// replaced.
		View mView = LayoutInflater.from(this).inflate(R.layout.sendmianshi, null);
		if (DetailDialog == null || !DetailDialog.isShowing()) {
			titleTextView=(EditText)mView.findViewById(R.id.mianshi_title2);
			contentTextView=(EditText)mView.findViewById(R.id.mianshi_content2);
			timeTextView=(EditText)mView.findViewById(R.id.mianshi_time2);
			close=(Button)mView.findViewById(R.id.close);
			send=(Button)mView.findViewById(R.id.company_info);
			DetailDialog = new AlertDialog.Builder(this).create();

		}
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Setting the dialog to null makes the next ShowDetail create a fresh dialog with
				// the new view.
				if(DetailDialog.isShowing()){
					DetailDialog.dismiss();
					DetailDialog = null;
				}
			}
		});
		send.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// The entered text is written into mianshi before the check, so the object holds
				// it even when the toast is shown.
				mianshi.title=titleTextView.getText().toString().trim();
				mianshi.content=contentTextView.getText().toString().trim();
                mianshi.yuyuetime=timeTextView.getText().toString().trim();
				// All three values must be non-empty after trim; a title of "   " trims to "" and
				// triggers the toast.
				if(mianshi.title.length()>0 && mianshi.content.length()>0 && mianshi.yuyuetime.length()>0){
					UpdateDetail(1,mianshi);
				}else{
					showToastMsg("请检查标题,预约时间或内容是否添加");
				}
			}
		});
		// Outside touches don't close the dialog; only the close button or a server reply does.
		DetailDialog.setCanceledOnTouchOutside(false);
		if(!DetailDialog.isShowing()){
			// The content view is set after show() because the window's content is replaced once
			// the dialog is displayed. Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets
			// the EditTexts take focus and bring up the keyboard that SOFT_INPUT_STATE_VISIBLE
			// asks for.
			DetailDialog.show();
			DetailDialog.getWindow().setContentView(mView);
			DetailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			DetailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}

	}

	/**
	 * type picks the request. 0 sends "add" to Interviewdetail.ashx. 1 sends "update" with id,
	 * title, time and content to SendInterview.ashx. 2 sends "delete" with id to
	 * CompanyInterview.ashx. Any other value sends only the credentials to Interviewdetail.ashx.
	 */
	public void UpdateDetail(int type,final Mianshi mianshi){
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		String url = "https://hr-portal.example/Interviewdetail.ashx";
		if(type==0){
			params.put("type","add");
			url = "https://hr-portal.example/Interviewdetail.ashx";
		}else if(type==1){
			params.put("type","update");
			params.put("id",mianshi.id);
			params.put("title",mianshi.title);
			params.put("time",mianshi.yuyuetime);
			params.put("content",mianshi.content);
			url = "https://hr-portal.example/SendInterview.ashx";
		}else if(type==2){
			params.put("type","delete");
			params.put("id",mianshi.id);
			url = "https://hr-portal.example/CompanyInterview.ashx";
		}

		httpUtil.get(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// Any non-empty reply is shown as a toast. Only the three exact texts "发送成功"
				// (sent), "修改成功" (modified) and "删除成功" (deleted) also update the list.
				if(content != null && content.length()>0){
					showToastMsg(content);
					if(content.equals("发送成功")){
						mianshiListAdapter.notifyDataSetChanged();
					}else if(content.equals("修改成功")){
						mianshiListAdapter.notifyDataSetChanged();
					}else if(content.equals("删除成功")){
						// Removes the first element of mList equal to mianshi, then refreshes the
						// list view.
						mList.remove(mianshi);
						mianshiListAdapter.notifyDataSetChanged();
					}

				}else{
					showToastMsg("操作失败，请重试");
				}

				if(DetailDialog != null && DetailDialog.isShowing()){
					DetailDialog.dismiss();
					// the next ShowDetail must bind its listeners to a freshly inflated view
					DetailDialog = null;
				}
			}

			@Override
			public void onStart() {
				// Creates the progress dialog on first use, or shows it again if it exists but is
				// hidden.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(More_CompanyMianshiListActivity.this,R.string.resume_type_waite);
					mCustomDialog.show();
				} else if (!mCustomDialog.isShowing()) {
					mCustomDialog.show();
				}
			}

			@Override
			public void onFinish() {
				// Setting it to null makes the next onStart create a new progress dialog.
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{	Toast.makeText(More_CompanyMianshiListActivity.this, "error", Toast.LENGTH_LONG).show();
			}
		});
	}



}
