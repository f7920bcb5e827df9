/*
 * Lists the jobs this company has posted, loading them once at startup and again after each job
 * action; both pull gestures are turned off. Tapping a job opens a full-screen popup menu whose
 * entries depend on the job's comvip value. Edit starts More_AddJobActivity with the job id. The
 * other entries call JobAction, which sends a hide, refresh or delete request, shows a progress
 * dialog while it runs, and reloads the whole list on success. mPopupWindow is non-null only while
 * the menu is up: closePopupWindow, onBackPressed and the popup's dismiss listener all set it back
 * to null.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

import net.tellador.Job0575.Adapter.CompanyJobListAdapter;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.CompanyJob;
import net.tellador.Job0575.model.CompanyJobResult;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * Description: 职位列表(职位管理)
 * */
public class More_CompanyjobListActivity extends Activity {
	
	//下拉刷新
	private AbPullToRefreshView mAbPullToRefreshView=null;
    private Button mButton=null;//返回键
    private TextView title; // 标题
	private ListView mListView;

	private CompanyJobListAdapter mCompanyJobListAdapter;
	private List<CompanyJob> mList; // 数据源
	private AlertDialog DetailDialog;

	private AbHttpUtil httpUtil;
	private TextView TextViewnull;//为空显示
	private ImageView mloadImageView;
	private View mloadView;
	private PopupWindow mPopupWindow;
	/**
	 * Keeps the inflated root layout so showListPopupWindow can use it as the parent when showing
	 * the popup.
	 */
	private View view;
	private ListView menuListView;
	/**
	 * Rebuilt each time the menu opens, from the tapped job's comvip value.
	 */
	private ArrayList<HashMap<String, String>> mArrayList;
	/**
	 * Progress dialog for JobAction: created lazily in onStart, then dismissed and set to null in
	 * onFinish.
	 */
	private CustomDialog mCustomDialog = null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				this.mList =new ArrayList<CompanyJob>();
				httpUtil = AbHttpUtil.getInstance(this);
			    //去除标题
			  	requestWindowFeature(Window.FEATURE_NO_TITLE);
				//设置布局内容
				
			
		        view = LayoutInflater.from(this).inflate(R.layout.searchlist, null);   
              
		        // The root is inflated by hand rather than by layout id, so the reference kept in
		        // view can anchor the popup.
		        setContentView(view);  
				//获取刷新view
				mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.mPullRefreshView);
				 mButton=(Button)findViewById(R.id.top_bar_back_btn);
				 mButton.setVisibility(View.VISIBLE);
				 mButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				 mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
				 mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
				 // Both gestures are off and no listeners are set, so the list changes only
				 // through refreshTask: at startup and after each successful JobAction.
				 mAbPullToRefreshView.setPullRefreshEnable(false);
				 mAbPullToRefreshView.setLoadMoreEnable(false);
				 
				title = (TextView) findViewById(R.id.activity_title);
				title.setText("职位列表");

				mListView = (ListView) findViewById(R.id.mListView);
				mCompanyJobListAdapter = new CompanyJobListAdapter(More_CompanyjobListActivity.this, mList);
				mListView.setAdapter(mCompanyJobListAdapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// The cast expects the adapter to hold CompanyJob rows; the tapped job
						// goes to the menu, which captures it for its actions.
						CompanyJob item = (CompanyJob)mCompanyJobListAdapter.getItem(position);
						showListPopupWindow(item);
						
					}
				});
				mloadImageView=(ImageView)findViewById(R.id.loading);
				mloadView=findViewById(R.id.loadView);
				
				TextViewnull=(TextView)findViewById(R.id.textView_null);
				refreshTask();
	}

	/**
	 * 刷新
	 */
	public void  refreshTask(){
				
				AbRequestParams params = new AbRequestParams();
				params.put("username",Constants.account);
				params.put("password", Constants.password);
				httpUtil.get("https://api.recruit.example/Companyjoblist.ashx", params,new AbStringHttpResponseListener() {
                    
					@Override
					public void onSuccess(int statusCode, String content) {
						
                        // The list is cleared before parsing, so a failed parse still leaves an
                        // empty list, and the else branch below shows the placeholder.
                        mList.clear();
                        mCompanyJobListAdapter.notifyDataSetChanged();
						CompanyJobResult result = AbJsonUtil.fromJson(content, CompanyJobResult.class);
						if(result!=null){
						List<CompanyJob> items = result.getItems();
					
							if(items!=null&&items.size()>0){
							mList.addAll(items);
							 mCompanyJobListAdapter.notifyDataSetChanged();
							
							}else{
								TextViewnull.setVisibility(View.VISIBLE);
								TextViewnull.setText("暂未发布职位");
							}
							
						}else{
							TextViewnull.setVisibility(View.VISIBLE);
							TextViewnull.setText("暂未发布职位");
						}
						
					}
			       
					@Override
					public void onStart() {
						TextViewnull.setVisibility(View.GONE);
						mloadView.setVisibility(View.VISIBLE);
						AbAnimationUtil.playRotateAnimation(mloadImageView, 300,
								Animation.INFINITE, Animation.RESTART);
					}

					@Override
					public void onFinish() {
						loadFinish();
						
					}
					
					// Only shows a toast; the list is not reloaded.
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						Toast.makeText(More_CompanyjobListActivity.this, "error", Toast.LENGTH_LONG).show();
					}
				
				});
	}


	/**
	 * 加载完毕
	 */
	public void loadFinish(){
		mloadView.setVisibility(View.GONE);
		loadStop(mloadImageView);
	}
	
	public void loadStop(final View v) {
		if(v==null)
			return;
		v.postDelayed(new Runnable() {

			@Override
			public void run() {

				v.clearAnimation();// 取消动画

		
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


	public void showToastMsg(String str) {
		Toast.makeText(More_CompanyjobListActivity.this, str, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int resId) {
		Toast.makeText(More_CompanyjobListActivity.this, resId, Toast.LENGTH_SHORT).show();
	}
	  /**
     * 关闭浮动提示窗口
     */
    public void closePopupWindow() {
        // Guards against both a null field and a popup that is already hidden, and clears the
        // field so the next tap builds a fresh menu.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
        	mPopupWindow.dismiss();
        	mPopupWindow = null;
        }
    }
    
    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // While the menu is showing, back closes only the menu; otherwise the activity finishes as
        // usual.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
        	mPopupWindow.dismiss();
        	mPopupWindow = null;
        } else {
            super.onBackPressed();
        }
    }
    

	/**
	 * 显示菜单
	 */
	public void showListPopupWindow(final CompanyJob mCompanyJob) {
		View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.menulist, null);
		menuListView = (ListView) popupWindow_view.findViewById(R.id.mListView);
		mArrayList = new ArrayList<HashMap<String,String>>();
		// 非VIP只显示删除
		if(!"0".equals(mCompanyJob.comvip)){
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("ItemTitle", "修改");
			mArrayList.add(map1);
			HashMap<String, String> map2 = new HashMap<String, String>();
			map2.put("ItemTitle", "屏蔽/解除屏蔽");
			mArrayList.add(map2);
			HashMap<String, String> map3 = new HashMap<String, String>();
			map3.put("ItemTitle", "刷新");
			mArrayList.add(map3);
		}
		HashMap<String, String> map4 = new HashMap<String, String>();
		map4.put("ItemTitle", "删除");
		mArrayList.add(map4);
		String[] from = {"ItemTitle"};
		int[] to = {R.id.text1};
		SimpleAdapter mAdapter = new SimpleAdapter(
				More_CompanyjobListActivity.this,
				mArrayList,
				R.layout.simple_list_item,
				from,
				to);
		menuListView.setAdapter(mAdapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With comvip "0" the only entry is 删除, so any tap is sent as type 3 (delete).
				if("0".equals(mCompanyJob.comvip)){
					JobAction(mCompanyJob, 3);
				}
					else{
						// Position 0 edits the job: More_AddJobActivity gets the job id as
						// "oldid". Positions 1 to 3 go to JobAction as its type.
						if (0 == position) {
							//修改
							Intent mIntent = new Intent();
							mIntent.setClass(More_CompanyjobListActivity.this, More_AddJobActivity.class);
							mIntent.putExtra("oldid", mCompanyJob.id);
							startActivity(mIntent);
							} else {
							JobAction(mCompanyJob, position);
							}
							closePopupWindow();
					}
			}
		});
		getResources().getDisplayMetrics();
		// A full-screen popup over a translucent black backdrop. Setting a background drawable
		// lets the popup be dismissed by touches outside its content.
		mPopupWindow = new PopupWindow(popupWindow_view,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Focusable, so the popup receives key and touch events while it is shown.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
		// Any dismissal, including touches outside the list, clears the field here, so isShowing
		// checks never run on a stale popup.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			public void onDismiss() {
            	mPopupWindow = null;
            }
        });
		// Shown centred over the activity's root view.
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	

	/**
	 * 刷新、屏蔽、删除职位
	 * 
	 * @param mCompanyJob
	 * @param type 1 屏蔽/解除屏蔽, 2 刷新, 3 删除
	 */
	public void JobAction(final CompanyJob mCompanyJob, final int type) {
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		// For type 1, showset is flipped before sending: "1" sends "0" and anything else sends
		// "1". showset is read with equals, so it must not be null. Types other than 1 to 3 add no
		// type parameter.
		if (type == 1) {
			params.put("type", "hide");
			if(mCompanyJob.showset.equals("1")){
				params.put("showset", "0");
			}else{
				params.put("showset", "1");
			}
			
		} else if (type == 2) {
			params.put("type", "refresh");
		} else if (type == 3) {
			params.put("type", "delete");
		}
		params.put("oldid", mCompanyJob.id);
		httpUtil.get("https://api.recruit.example/AddJobAndroid.ashx", params,new AbStringHttpResponseListener() {
							@Override
							public void onSuccess(int statusCode, String content) {
								if (type == 1) {
									// The longer suffix "解除屏蔽成功" is tested first because it also
									// ends with "屏蔽成功"; in the other order an unhide reply would
									// set showset to "0".
									if (content.endsWith("解除屏蔽成功")) {
										mCompanyJob.showset = "1";
									} else if (content.endsWith("屏蔽成功")) {
										mCompanyJob.showset = "0";
									}
									showToastMsg(content);
								} else if (type == 2) {
									showToastMsg(content);
								} else if (type == 3) {
									showToastMsg(content);
								}
									// Reloads the whole list from the server; the local showset
									// change is shown at once by the notify and then replaced by
									// the reloaded rows.
									refreshTask();
									mCompanyJobListAdapter.notifyDataSetChanged();
								
							}
							@Override
							public void onStart() {
								// Creates the dialog on first use, or shows the existing one again
								// if it is hidden.
								if (mCustomDialog == null) {
									mCustomDialog = new CustomDialog(More_CompanyjobListActivity.this, R.string.companyinfoUpdate);
									mCustomDialog.show();
								} else {
									if (!mCustomDialog.isShowing()) {
										mCustomDialog.show();
									}
								}
							}

							@Override
							public void onFinish() {
								// Dismissing and clearing the field here means the next JobAction
								// creates a new dialog in onStart.
								if (mCustomDialog != null) {
									mCustomDialog.dismiss();
									mCustomDialog = null;
								}
							}

							@Override
							public void onFailure(int statusCode, String content,Throwable error) {
								// On failure only this toast is shown; the list and showset are
								// left unchanged.
								Toast.makeText(More_CompanyjobListActivity.this,"操作失败", Toast.LENGTH_LONG).show();
							}

						});
	}
	
}
