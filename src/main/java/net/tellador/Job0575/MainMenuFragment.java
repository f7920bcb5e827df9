/*
 * Builds and drives the left navigation menu of the main screen as a fragment holding an
 * expandable list whose groups and entries change with login state: a guest menu, a job-seeker
 * menu and an employer menu. Each init method clears the shared group and child lists in place,
 * refills them, notifies the adapter, expands every group and installs a click listener whose
 * group and child indexes match that layout. Login changes reach the fragment through
 * onUserRefresh, registered with ListenerUtil in onCreateView and removed in onDestroy; logout
 * from either logged-in menu rewrites preferences, notifies listeners and falls back to the guest
 * menu. The job-seeker menu can hide, show or refresh the resume over HTTP and keeps its hide/show
 * label in step with the host activity's resume state. Other entries open activities, a share
 * chooser, an about dialog or an update check, and a button clears cached files and bitmaps.
 */
package net.tellador.Job0575;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.cache.image.AbImageBaseCache;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.model.AbMenuItem;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;

import java.util.ArrayList;

import net.tellador.Job0575.Activityuser.More_AddJobActivity;
import net.tellador.Job0575.Activityuser.More_CompanyChongzhiActivity;
import net.tellador.Job0575.Activityuser.More_CompanyFavResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyInfoActivity;
import net.tellador.Job0575.Activityuser.More_CompanyJobResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyMianshiListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyReadResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyResumeDownListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyjobListActivity;
import net.tellador.Job0575.Activityuser.More_UserAccountInfoActivity;
import net.tellador.Job0575.Activityuser.More_UserJobFavListActivity;
import net.tellador.Job0575.Activityuser.More_UserMianshiListActivity;
import net.tellador.Job0575.Activityuser.More_UserResumeActivity;
import net.tellador.Job0575.Activityuser.More_UserSendRusumeListActivity;
import net.tellador.Job0575.Adapter.LeftMenuAdapter;
import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.PreferencesWrapper;
import net.tellador.Job0575.Util.VersionUpdate;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * 左菜单的Fragment
 */
public class MainMenuFragment extends Fragment  implements ListenerUtil.OnUserLoginListener{
    /**
     * Host activity taken from getActivity() in onCreateView; serves as the context for the HTTP
     * helper, preferences, adapter, image loader and the cache-clearing dialog and toasts.
     */
    private MainActivity mActivity = null;

    /**
     * Backed by mAdapter; every init method re-expands all of its groups after refilling the data.
     */
    private ExpandableListView mMenuListView = null;
   
    /**
     * Group titles; index i here pairs with index i of mChilds, so a child list only appears when
     * a group title exists at the same index.
     */
    private ArrayList<String> mGroupName = null;
    /**
     * Holds the four child lists in fixed order; the init methods clear and refill these same list
     * objects rather than replacing them, because the adapter was handed these references once in
     * onCreateView.
     */
    private ArrayList<ArrayList<AbMenuItem>> mChilds = null;
    private ArrayList<AbMenuItem> mChild1 = null;
    private ArrayList<AbMenuItem> mChild2 = null;
    private ArrayList<AbMenuItem> mChild3 = null;
    /**
     * Only the employer menu fills this fourth list; the other menus leave it empty and have fewer
     * groups.
     */
    private ArrayList<AbMenuItem> mChild4 = null;
    private LeftMenuAdapter mAdapter;
    private TextView mNameText = null;
    private ImageView mUserPhoto = null;
    private AbImageLoader mAbImageLoader = null;
    private RelativeLayout loginLayout = null;
    /**
     * Read by RefreshMenuState, which relabels the resume entry only while the job-seeker menu
     * (value 1) is showing.
     */
    private int menuType = 0;
    
    private AbHttpUtil httpUtil;
    /**
     * Wait dialog for resume requests, created when a request starts and set back to null when it
     * finishes, so the next request builds a fresh one.
     */
    private CustomDialog mCustomDialog;
    private PreferencesWrapper mWrapper;
    /**
     * Update prompt; showMyDialog discards and rebuilds it on every call so its confirm button
     * opens the URL passed most recently.
     */
    private AlertDialog mupdateDialog;
    /**
     * About dialog, built on first use and reused afterwards.
     */
    private AlertDialog mDetailDialog;
    
    /**
     * Activity passed to the second constructor; used for tab switching, resume state, dialog
     * builders, intents and toasts.
     */
    private MainActivity mainActivity;
   
    public MainMenuFragment() {
	
    }
    
    /**
     * 
     * @param mainActivity
     */
    public MainMenuFragment(MainActivity mainActivity) {
	super();
	this.mainActivity = mainActivity;
    }
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	
	// The cast requires the host activity to be a MainActivity; any other host throws
	// ClassCastException here.
	mActivity = (MainActivity) getActivity();
	
	 httpUtil = AbHttpUtil.getInstance(mActivity);
	 
	 mWrapper = new PreferencesWrapper(mActivity);
	
	// Inflated without a parent, so the container's layout parameters are not applied to the root
	// view.
	View view = inflater.inflate(R.layout.main_menu,null);
	mMenuListView = (ExpandableListView)view.findViewById(R.id.menu_list);
	mNameText = (TextView)view.findViewById(R.id.user_name);
	mUserPhoto  = (ImageView)view.findViewById(R.id.user_photo); 
	loginLayout = (RelativeLayout)view.findViewById(R.id.login_layout);
	
	 Button cacheClearBtn = (Button)view.findViewById(R.id.cacheClearBtn);
	 cacheClearBtn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	
	        	// The progress dialog stays up until update() removes it after the clearing work.
	        	AbDialogUtil.showProgressDialog(mActivity, 0,"正在清空缓存...");
		           
	          	 // AbTask runs the item: get() does the clearing and update() then closes the
	          	 // dialog and reports completion.
	          	 AbTask mAbTask = AbTask.newInstance();
	             AbTaskItem item = new AbTaskItem();
	             item.setListener(new AbTaskListener() {
	             	
					@Override
	             	public void update() {
	             	   AbDialogUtil.removeDialog(mActivity);
	                   AbToastUtil.showToast(mActivity, "缓存已清空完成");
	             	}
	             	
	             	@Override
	             	public void get() {
	             		try {
	             			AbFileUtil.clearDownloadFile();
	             			// Downloaded files are removed first, then the bitmap cache; an
	             			// exception from the first skips the second, and its message is
	             			// toasted with showToastInThread.
	             			AbImageBaseCache.getInstance().clearBitmap();
	             		} catch (Exception e) {
	             		   AbToastUtil.showToastInThread(mActivity, e.getMessage());
	                   }
	             	}
	             });
	             mAbTask.execute(item);
	        }
	    });

	// These start empty; initMenu at the end of this method fills them, after the adapter and
	// views below exist.
	mGroupName = new ArrayList<String>();
	mChild1 = new ArrayList<AbMenuItem>();
	mChild2 = new ArrayList<AbMenuItem>();
	mChild3 = new ArrayList<AbMenuItem>();
	mChild4 = new ArrayList<AbMenuItem>();
	mChilds = new ArrayList<ArrayList<AbMenuItem>>();
	mChilds.add(mChild1);
	mChilds.add(mChild2);
	mChilds.add(mChild3);
	mChilds.add(mChild4);

	mAdapter = new LeftMenuAdapter(mActivity,mGroupName,mChilds);
	mMenuListView.setAdapter(mAdapter);
	// mGroupName is still empty here, so this loop runs zero times; the expansion that takes
	// effect happens inside initMenu.
	for (int i = 0; i < mGroupName.size(); i++) {
	    mMenuListView.expandGroup(i); // 初始化时，将ExpandableListView以展开的方式呈现
	}

	mMenuListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
	    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	    	return true; // 返回true，分组不能收起
	    }
	});
	// Child clicks are forwarded as group and child indexes to whichever listener the most recent
	// init method installed; returning true marks the click as handled.
	mMenuListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
	    	if(mOnChangeViewListener != null){
	    		mOnChangeViewListener.onChangeView(groupPosition, childPosition);
	    	}
		return true;
	    }
	});
	
	// Must exist before initMenu runs below, which also needs mAdapter, mMenuListView, mNameText
	// and loginLayout, all assigned above; the fragment is then registered under key "1" so login
	// changes call onUserRefresh.
	mAbImageLoader = new AbImageLoader(mActivity);
	
	//初始化菜单
	initMenu();
	
	/**注册资料刷新监听器*/
	ListenerUtil.getInstance().AddUserListener("1", this);
	
	return view;
    }
    
    /**
     * Replaced by each init method; while it is null, child clicks do nothing.
     */
    private OnChangeViewListener mOnChangeViewListener = null;
    public void setOnChangeViewListener(OnChangeViewListener changeViewListener){
    	this.mOnChangeViewListener = changeViewListener;
    }

    /*
   * 页面切换实现类
   */
    public static interface OnChangeViewListener {
    	/**
    	 * position is the group index and childPosition the index inside that group, both as laid
    	 * out by the current init method.
    	 */
    	public void onChangeView(int position,int childPosition);
    }
    
    @Override
    public void onStart() {
	super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
	super.onActivityCreated(arg0);
    }
  
    /**
   * 初始化菜单 未登录
   */
    public void initMenu(){
	// menuType = 0:用户未登录  1：人才登录 2：招聘方登录
	menuType = 0;
	// Clearing all four child lists, not just the first, removes entries left by a logged-in menu;
	// the guest layout then uses only mChild1.
	mGroupName.clear();
	mChild1.clear();mChild2.clear();mChild3.clear();mChild4.clear();
	
	mGroupName.add("操作");
	AbMenuItem childItem = new AbMenuItem();
	childItem.setText("检查更新");
	mChild1.add(childItem);
	childItem = new AbMenuItem();
	childItem.setText("推荐给好友");
	mChild1.add(childItem);
	childItem = new AbMenuItem();
	childItem.setText("关于");
	mChild1.add(childItem);
	
	// Must follow the list changes so the view rebuilds from the refilled data; the loop then
	// opens the single group.
	mAdapter.notifyDataSetChanged();
	for (int i = 0; i < mGroupName.size(); i++) {
	    mMenuListView.expandGroup(i); // 初始化时，将ExpandableListView以展开的方式呈现
	}
	
	// The guest header shows a login prompt with the default photo, and tapping it switches to the
	// login tab.
	setNameText("登录");
	setUserPhoto(R.drawable.photo01);
	mNameText.setCompoundDrawables(null,null,null,null);
	loginLayout.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		// 用户登录 跳到用户登录页面
		mainActivity.changetoLoginTab();
	    }
	});
	
	// 点击事件
	setOnChangeViewListener(new OnChangeViewListener() {
	    @Override
	    public void onChangeView(int groupPosition, int childPosition) {
		
		// Only group 0 exists here; children 0, 1 and 2 are update check, share and about, in the
		// order added above.
		if (groupPosition == 0) {
		    if (childPosition == 0) { 
			    LoadInfo();
		    }else if(childPosition==1){
			// Example: tapping the second guest entry (0, 1) builds a plain-text ACTION_SEND
			// intent and opens a chooser titled with the activity title.
			Intent share_intent = new Intent();  
				share_intent.setAction(Intent.ACTION_SEND);//设置分享行为  
				share_intent.setType("text/plain");//设置分享内容的类型  
				share_intent.putExtra(Intent.EXTRA_SUBJECT, "Share");//添加分享内容标题  
				share_intent.putExtra(Intent.EXTRA_TEXT, "发现一个不错的人才市场，推荐给你，http://www.jobsite.example/");//添加分享内容  
				//创建分享的Dialog  
				share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(share_intent, mainActivity.getTitle()));  
			
		    }else if(childPosition==2){
			    showDetailDialog();
		    }
		}
	    }
	});
    }
    
    /**
     * 初始化菜单   人才
     */
    public void initTalentMenu(){
	// Job-seeker layout: groups 0, 1 and 2 use mChild1, mChild2 and mChild3, and mChild4 stays
	// empty.
	menuType = 1;
	mGroupName.clear();
	mChild1.clear();mChild2.clear();mChild3.clear();mChild4.clear();
	mGroupName.add("应聘管理");
	mGroupName.add("简历管理");
	mGroupName.add("操作");

	AbMenuItem childItem1 = new AbMenuItem();
	childItem1.setText("面试通知");
	mChild1.add(childItem1);
	AbMenuItem childItem2 = new AbMenuItem();
	childItem2.setText("已投职位");
	mChild1.add(childItem2);
	AbMenuItem childItem3 = new AbMenuItem();
	childItem3.setText("收藏职位");
	mChild1.add(childItem3);

	AbMenuItem childItem4 = new AbMenuItem();
	childItem4.setText("我的简历");
	mChild2.add(childItem4);
	AbMenuItem childItem5 = new AbMenuItem();
	childItem5.setText("帐号信息");
	mChild2.add(childItem5);
	AbMenuItem childItem6 = new AbMenuItem();
	childItem6.setText("刷新简历");
	mChild2.add(childItem6);
	AbMenuItem childItem7 = new AbMenuItem();
	childItem7.setText("简历隐藏");
	// This entry must stay at index 3 of mChild2, because RefreshMenuState rewrites its text from
	// the resume state by that index.
	mChild2.add(childItem7);

	AbMenuItem childItem8 = new AbMenuItem();
	childItem8.setText("检查更新");
	mChild3.add(childItem8);
	AbMenuItem childItem9 = new AbMenuItem();
	childItem9.setText("推荐给好友");
	mChild3.add(childItem9);
	AbMenuItem childItem10 = new AbMenuItem();
	childItem10.setText("关于");
	mChild3.add(childItem10);

	AbMenuItem childItem11 = new AbMenuItem();
	childItem11.setText("注销");
	mChild3.add(childItem11);

	mAdapter.notifyDataSetChanged();

	for (int i = 0; i < mGroupName.size(); i++) {
	    mMenuListView.expandGroup(i);
	}

	// Logged-in headers show the account name held in Constants.
	setNameText(Constants.account);
	setUserPhoto(R.drawable.photo01);
	mNameText.setCompoundDrawables(null, null, null, null);
	loginLayout.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// 我的账户 跳到用户登录页面
		mainActivity.changetoLoginTab();
	    }
	});

	// 点击事件
	setOnChangeViewListener(new OnChangeViewListener() {
	    @Override
	    public void onChangeView(int groupPosition, int childPosition) {
		// Indexes mirror the add order above; inserting or reordering an entry requires updating
		// these branches to match.
		if (groupPosition == 0) { // 应聘管理
		    if (childPosition == 0) { // 面试通知
			Intent intent = new Intent();
	           	intent.setClass(mainActivity, More_UserMianshiListActivity.class);
	           	startActivity(intent);
		    } else if (childPosition == 1) { // 已投职位
			Intent intent = new Intent();
	           	intent.setClass(mainActivity, More_UserSendRusumeListActivity.class);
	           	startActivity(intent);
		    } else if (childPosition == 2) { // 收藏职位
			Intent intent = new Intent();
	           	intent.setClass(mainActivity, More_UserJobFavListActivity.class);
	           	startActivity(intent);
		    }
		} else if (groupPosition == 1) { // 简历管理
		    if (childPosition == 0) { // 我的简历
			Intent intent = new Intent();
			intent.setClass(mainActivity, More_UserResumeActivity.class);
			startActivity(intent);
		    } else if (childPosition == 1) { // 帐号信息
			Intent intent = new Intent();
	           	intent.setClass(mainActivity, More_UserAccountInfoActivity.class);
	           	startActivity(intent);
		    } else if (childPosition == 2) { // 刷新简历
			// Sends type "refresh"; the visibility flag changes only if the server replies with
			// one of the two strings checked in SetResumeType.
			SetResumeType(2);
		    }else if (childPosition == 3) { // 简历隐藏/显示
			// The toggle reads jlzt: "1" (public) sends hide, "0" (hidden) sends show; a null
			// state or any other value sends nothing.
			if(mainActivity.getmResumeState() != null){
			    if (mainActivity.getmResumeState().jlzt.equals("1")) {
			    	//显示 可以设置为隐藏
				    SetResumeType(0); //隐藏
			    } else if(mainActivity.getmResumeState().jlzt.equals("0")){
				//隐藏 可以设置为显示
				SetResumeType(1); //显示
			    }
			}
		    }
		} else if (groupPosition == 2) { // 操作
		    if (childPosition == 0) { // 检查更新
			LoadInfo();
		    }else if (childPosition == 1) { // 推给好友
			Intent share_intent = new Intent();  
				share_intent.setAction(Intent.ACTION_SEND);//设置分享行为  
				share_intent.setType("text/plain");//设置分享内容的类型  
				share_intent.putExtra(Intent.EXTRA_SUBJECT, "Share");//添加分享内容标题  
				share_intent.putExtra(Intent.EXTRA_TEXT, "发现一个不错的人才市场，推荐给你，http://www.jobsite.example/");//添加分享内容  
				//创建分享的Dialog  
				share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(share_intent, mainActivity.getTitle()));  
		    }else if (childPosition == 2) { // 关于
			showDetailDialog();
		    }else if (childPosition == 3) { // 注销
			// Logout clears both stored flags, notifies listeners under keys "1" and "2" with -1,
			// which matches neither 0 nor 1 in onUserRefresh, then rebuilds the guest menu
			// directly.
			mWrapper.setBooleanValueAndCommit("autologin", false);
			mWrapper.setBooleanValueAndCommit("onLine", false);
			ListenerUtil.getInstance().DoUserLoginListener(-1,"1");
			ListenerUtil.getInstance().DoUserLoginListener(-1,"2");
			initMenu();
		    }
		}
	    }
	});
    }
    
    /**
     * 更新提示对话框
     */
    public void showMyDialog(final String url){
	// Any earlier prompt still on screen is closed before a new one is built for this URL.
	if (mupdateDialog != null){
	    if(mupdateDialog.isShowing()){
	    	mupdateDialog.dismiss();
	    }
	}	
	mupdateDialog = null;

	mupdateDialog = new AlertDialog.Builder(this.mainActivity).setMessage("检查到更新，前去下载")
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Opens the download URL with ACTION_VIEW, leaving the choice of handler to the
				// system.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				mupdateDialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mupdateDialog.dismiss();
			}
		}).create();// 创建
	mupdateDialog.show();
    }

    /**
     * 关于
     */
    public void showDetailDialog(){
	// A visible about dialog is dismissed first and the cached instance is then shown again, so
	// repeated taps show one dialog.
	if (mDetailDialog != null){
	    	if(mDetailDialog.isShowing()){
	    	    mDetailDialog.dismiss();
	    	}
	}
	
	// Built only on first use; later calls skip this and reuse it.
	if (mDetailDialog == null){
	    mDetailDialog = new AlertDialog.Builder(this.mainActivity).setMessage("示例站点(www.jobsite.example) 是示例公司旗下的网站，是面向企业和人才的专业人力资源网站，采用国内领先的技术平台，提供人才求职、招聘信息发布、全能搜索、人才测评、人才培训等多方位的人力资源服务。我们一直专注于人才招聘市场，致力于服务本地企业和人才，为广大招聘企业和求职者提供快捷、高效、优质的网络交流平台。我们已先后为数千家企业提供了专业、个性化的网上人力资源解决方案，并受到了这些企业用户和个人的一致好评。本网站集合了传统媒体、网络媒体及先进的信息技术，加上一支经验丰富的专业顾问队伍，立足本地，覆盖浙东地区，辐射全国。网站每日总访问量超过20万，是本地最具影响力的专业人力资源网站。本网站秉承“诚信、创新、主动高效、一切以客户为中心”的经营理念，不断推出贴近客户需求的服务，提高招聘满意度及求职成功率，倾力打造国内一流的地方性人才招聘求职专业平台，为本地企业的腾飞与人力资源的优化配置提供永久助力！")
	    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
			mDetailDialog.dismiss();
	    		}
	    	}).create();// 创建
	}
	mDetailDialog.show();
    }
    
    /**
     * 初始化菜单   招聘方
     */
    public void initConpanyMenu() {
	// Employer layout uses all four child lists, so this is the only menu where mChild4 is filled.
	menuType = 2;

	mGroupName.clear();
	mChild1.clear();mChild2.clear();mChild3.clear();mChild4.clear();
	mGroupName.add("应聘管理");
	mGroupName.add("简历管理");
	mGroupName.add("我的账户");
	mGroupName.add("操作");

	AbMenuItem childItem1 = new AbMenuItem();
	childItem1.setText("账户充值");
	mChild1.add(childItem1);
	AbMenuItem childItem2 = new AbMenuItem();
	childItem2.setText("职位发布");
	mChild1.add(childItem2);
	AbMenuItem childItem3 = new AbMenuItem();
	childItem3.setText("职位管理");
	mChild1.add(childItem3);

	AbMenuItem childItem4 = new AbMenuItem();
	childItem4.setText("收到的简历");
	mChild2.add(childItem4);
	AbMenuItem childItem5 = new AbMenuItem();
	childItem5.setText("收藏的简历");
	mChild2.add(childItem5);
	AbMenuItem childItem6 = new AbMenuItem();
	childItem6.setText("下载记录");
	mChild2.add(childItem6);
	AbMenuItem childItem7 = new AbMenuItem();
	childItem7.setText("浏览记录");
	mChild2.add(childItem7);

	AbMenuItem childItem8 = new AbMenuItem();
	childItem8.setText("面试预约列表");
	mChild3.add(childItem8);
	AbMenuItem childItem9 = new AbMenuItem();
	childItem9.setText("单位资料修改");
	mChild3.add(childItem9);
	AbMenuItem childItem10 = new AbMenuItem();
	childItem10.setText("账户信息");
	mChild3.add(childItem10);

	AbMenuItem childItem11 = new AbMenuItem();
	childItem11.setText("检查更新");
	mChild4.add(childItem11);
	
	AbMenuItem childItem12 = new AbMenuItem();
	childItem12.setText("推荐给好友");
	mChild4.add(childItem12);
	
	AbMenuItem childItem13 = new AbMenuItem();
	childItem13.setText("关于");
	mChild4.add(childItem13);

	AbMenuItem childItem14 = new AbMenuItem();
	childItem14.setText("注销");
	mChild4.add(childItem14);

	mAdapter.notifyDataSetChanged();
	for (int i = 0; i < mGroupName.size(); i++) {
	    mMenuListView.expandGroup(i); // 初始化时，将ExpandableListView以展开的方式呈现
	}
	
	setNameText(Constants.account);
	setUserPhoto(R.drawable.photo01);
	mNameText.setCompoundDrawables(null, null, null, null); // 去掉角标
	
	loginLayout.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
	    	//我的账户 跳到用户登录页面
		mainActivity.changetoLoginTab();
	    }
	});

	// 点击事件
	setOnChangeViewListener(new OnChangeViewListener() {
	    @Override
	    public void onChangeView(int groupPosition, int childPosition) {
		// Same index scheme as the other menus: group 3 child 3 is logout, and group 2 child 2
		// opens the same account-info activity as the job-seeker menu.
		if (groupPosition == 0) { //应聘管理
		    if (childPosition == 0) { // 账户充值
			Intent intent = new Intent();
			intent.setClass(mainActivity, More_CompanyChongzhiActivity.class);
			startActivity(intent);
		    } else if (childPosition == 1) { // 职位发布
			Intent intent = new Intent();
			intent.setClass(mainActivity, More_AddJobActivity.class);
			startActivity(intent);
		    } else if (childPosition == 2) { // 职位管理
			Intent intent = new Intent();
	           	intent.setClass(mainActivity, More_CompanyjobListActivity.class);
	           	startActivity(intent);
		    }
		} else if (groupPosition == 1) { // 简历管理
		    if (childPosition == 0) { // 收到的简历
			Intent intent = new Intent();
			intent.setClass(mainActivity, More_CompanyJobResumeListActivity.class);
			startActivity(intent);
		    } else if (childPosition == 1) { // 收藏的简历
			Intent intent = new Intent();
			intent.setClass(mainActivity, More_CompanyFavResumeListActivity.class);
			startActivity(intent);
		    } else if (childPosition == 2) { // 下载记录
			Intent intent = new Intent();
			intent.setClass(mainActivity, More_CompanyResumeDownListActivity.class);
			startActivity(intent);
		    } else if (childPosition == 3) { // 浏览记录
			Intent intent = new Intent();
			intent.setClass(mainActivity, More_CompanyReadResumeListActivity.class);
			startActivity(intent);
		    }
		} else if (groupPosition == 2) { //我的账户
		    if (childPosition == 0) { // 面试预约列表
				Intent intent = new Intent();
				intent.setClass(mainActivity, More_CompanyMianshiListActivity.class);
				startActivity(intent);
		    } else if (childPosition == 1) { //单位资料修改
				Intent intent = new Intent();
				intent.setClass(mainActivity, More_CompanyInfoActivity.class);
				startActivity(intent);
		    }else if (childPosition == 2) { //账户信息
				Intent intent = new Intent();
				intent.setClass(mainActivity, More_UserAccountInfoActivity.class);
				startActivity(intent);
		    }
		} else if (groupPosition == 3) { //操作
		    if (childPosition == 0) { // 检查更新
			  LoadInfo();
		    }else if(childPosition==1){
			Intent share_intent=new Intent();  
				share_intent.setAction(Intent.ACTION_SEND);//设置分享行为  
				share_intent.setType("text/plain");//设置分享内容的类型  
				share_intent.putExtra(Intent.EXTRA_SUBJECT, "Share");//添加分享内容标题  
				share_intent.putExtra(Intent.EXTRA_TEXT, "发现一个不错的人才市场，推荐给你，http://www.jobsite.example/");//添加分享内容  
				//创建分享的Dialog  
				share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(share_intent, mainActivity.getTitle()));  
			
		    }else if(childPosition==2){
			    showDetailDialog();
		    } else if (childPosition == 3) { //注销
			// Same logout sequence as the job-seeker menu.
			mWrapper.setBooleanValueAndCommit("autologin", false);
			mWrapper.setBooleanValueAndCommit("onLine", false);
			ListenerUtil.getInstance().DoUserLoginListener(-1,"1");
			ListenerUtil.getInstance().DoUserLoginListener(-1,"2");
			initMenu();
		    }
		}
	    }
	});

    }
    
    public void setNameText(String name){
	   mNameText.setText(name);
    }
 
    /**
	   * 下载图片
	   */
    public void downSetPhoto(String url){
    	// Loads the photo from url into the header image, passing 150 for both size arguments.
    	mAbImageLoader.display(mUserPhoto, url, 150 , 150);
    }
    
	/**
	* 设置用户头像
	* @param imgId
	*/
	public void setUserPhoto(int imgId){
	    mUserPhoto.setImageResource(imgId);
	}

    @Override
	public void onDestroy() {
	    	super.onDestroy();
	    	// Removes the registration made under key "1" in onCreateView, so this fragment stops
	    	// receiving login callbacks once destroyed.
	    	ListenerUtil.getInstance().removeUserLoginListener("1");
	}

	@Override
	public void onUserRefresh(int userType) {
	    // 0 selects the job-seeker menu, 1 the employer menu, and any other value, such as the -1
	    // sent on logout, the guest menu.
	    if(userType == 0){
			initTalentMenu();
		} else if(userType == 1){
			initConpanyMenu();
		} else {
		    initMenu();
		}
	}

	@Override
	public void OnImageLoad(String url) {
	    	// After the photo load starts, the resume toggle label is resynced with the current
	    	// resume state.
	    	downSetPhoto(url);
	    	RefreshMenuState();
	}

	/**
	 * 刷新左边导航栏 简历隐藏按钮
	 */
	public void RefreshMenuState(){
	    
	    	// menuType is checked because the employer menu also has a fourth entry in mChild2,
	    	// which must not be relabeled.
	    	if(menuType == 1){
	    	    	AbMenuItem hideResumeItem = mChild2.get(3);
	    	    	if(mainActivity.getmResumeState() != null){
	    	    	    	// Example: jlzt "1" means the resume is public, so the entry offers
	    	    	    	// hiding; "0" or any other value gives the show label. A null state
	    	    	    	// leaves both label and adapter untouched.
	    	    	    	if (mainActivity.getmResumeState().jlzt.equals("1")) {
	    	    	    	    hideResumeItem.setText("简历隐藏");
	    	    	    	} else {
	    	    	    	    hideResumeItem.setText("简历显示");
	    	    	    	}
	    	    	    	mAdapter.notifyDataSetChanged();
	    	    	}
	    	}
	}
	   
		/**
		 * 设置简历隐藏状态
		 * @param type 0 隐藏 1 显示 2 刷新
		 */
		public void SetResumeType(int type){
			// The account and password come from the static fields in Constants and go out as
			// query parameters on every call.
			AbRequestParams params = new AbRequestParams();
			params.put("username",Constants.account);
			params.put("password",Constants.password);
			// type 0, 1 and 2 map to hide, show and refresh; any other value sends no type
			// parameter at all.
			if(type == 0){
			    params.put("type","hide");
			} else if(type == 1){
			    params.put("type","show");
			}else if(type == 2){
			    params.put("type","refresh");
			}
			
			AbStringHttpResponseListener response = new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
				    // The reply is compared as an exact string: the public reply sets jlzt to "1",
				    // the hidden reply to "0"; any other reply, such as a refresh result, leaves
				    // jlzt alone but is still shown as a toast after the label refresh.
				    if(content != null){
					if(content.equals("已经设置为公开")){
					    	if(mainActivity.getmResumeState() != null){
	    	    	    	    mainActivity.getmResumeState().jlzt = "1";
					    	}
					} else if(content.equals("已经设置为隐藏")){
						if(mainActivity.getmResumeState() != null){
	    	    	    	    mainActivity.getmResumeState().jlzt = "0";
					    	}
					}
					RefreshMenuState();
					showToastMsg(content);
				    }
				}
				
				@Override
				public void onStart() {
				    // A wait dialog that is still held is reused and only shown if hidden, so
				    // overlapping requests share one dialog.
				    if(mCustomDialog == null){
					mCustomDialog = new CustomDialog(mainActivity, R.string.resume_type_waite);
					mCustomDialog.show();
				    } else {
				        if(!mCustomDialog.isShowing()){
				            mCustomDialog.show();
				        }
				    }
				}
				
				@Override
				public void onFinish() {
				    // Nulling the field makes the next onStart create a new dialog.
				    if(mCustomDialog != null){
					mCustomDialog.dismiss();
					mCustomDialog = null;
				    }
				}
				
				@Override
				public void onFailure(int statusCode, String content,
				    Throwable error) {
				   
				}
			};
		    String getUrl = "https://api.jobsite.example/MyResumeAndroid.ashx";
		    // Sent as a GET; the listener above drives the wait dialog, updates the resume state
		    // and refreshes the menu label.
		    httpUtil.get(getUrl,params,response);
		}
		
	/**
	 * 检查更新方法
	 */
	public void LoadInfo() {
		// Runs the version check with this fragment's host activity; the update entry of every
		// menu calls this.
		new VersionUpdate(MainMenuFragment.this.getActivity()).update(true);
	}

	/**
	 * Both overloads show a short toast, one from literal text and the other from a string
	 * resource id.
	 */
	public void showToastMsg(String string){
		Toast.makeText(mainActivity, string,Toast.LENGTH_SHORT).show();
	}
	
	public void showToastMsg(int rid){
		Toast.makeText(mainActivity, rid,Toast.LENGTH_SHORT).show();
	}

  
}
