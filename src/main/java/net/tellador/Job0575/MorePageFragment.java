/*
 * Shows the "more" tab as a ViewFlipper with three children: the login view at 0, the personal
 * center at 1 and the company center at 2. mHandler switches between them by message code. The
 * code comes from onResume (based on saved online state and user type), from reg_after after
 * registration, or from the child views. Login state is kept in PreferencesWrapper keys "onLine",
 * "usertype" and "autologin". The fragment registers with ListenerUtil as user-login listener "2",
 * and on code -1 clears the account and MainActivity's static fields.
 */
package net.tellador.Job0575;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ViewFlipper;

import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.PreferencesWrapper;
import net.tellador.Job0575.model.ResumeState;
import net.tellador.Job0575.ui.UserCenterView;
import net.tellador.Job0575.ui.UserCompanyCenterView;
import net.tellador.Job0575.ui.UserLoginView;

public class MorePageFragment extends Fragment implements ListenerUtil.OnUserLoginListener {
	private static final String TAG = "MyResumeCenterPage====>";// 日志TAG
	public static Activity activity; // 父容器
	private static Context mContext; // 上下文容器
	/**
	 * Static, so the view instances are shared by every instance of this fragment. They are nulled
	 * in onDestroyView and onDetach.
	 */
	private static UserLoginView mLoginView; // 登录页面视图
	private static UserCenterView mCenterView; // 登录成功页面视图
	private static UserCompanyCenterView mCompanyCenterView;
	private static ViewFlipper mFlipper; // 页面切换器
	private View view;
	private PreferencesWrapper mWrapper; // 配置参数类
	private ResumeState mResumeState;

	public ResumeState getmResumeState() {
		return mResumeState;
	}

	public void setmResumeState(ResumeState mResumeState) {
		this.mResumeState = mResumeState;
	}

	/**
	 * Messages run later on the handler's looper, so the flipper changes after the sending method
	 * returns. Codes 1 and 2 show a center view, codes 3 and 4 also record the login, and code 5
	 * shows the login view.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 登录成功
				mFlipper.setDisplayedChild(1);
				break;
			case 2: // 登录成功
				mFlipper.setDisplayedChild(2);
				break;
			case 3: // 注册成功
				mFlipper.setDisplayedChild(1);
				// Marks the user online as type 0 (personal) before the center view loads its
				// data; code 4 does the same with type 1 and the company view.
				mWrapper.setBooleanValueAndCommit("onLine", true); // 标记登录状态
				mWrapper.setIntValueAndCommit("usertype", 0);
				mCenterView.setInitdate();
				break;
			case 4: // 注册成功
				mFlipper.setDisplayedChild(2);
				mWrapper.setBooleanValueAndCommit("onLine", true); // 标记登录状态
				mWrapper.setIntValueAndCommit("usertype", 1);
				mCompanyCenterView.setInitdate();
				break;
			case 5: // 切换用户
				mFlipper.setDisplayedChild(0);
				break;
			}
		}
	};

	/**
	 * 初始化主页面
	 *
	 * @Title: initMainUI
	 */
	private void initMainUI() {
		// Uses the attached activity, so it must run after onAttach; onCreateView calls it only
		// after inflating view.
		mLoginView = new UserLoginView(activity);
		mLoginView.setMorePageFragment(this);
		mCenterView = new UserCenterView(activity);
		mCenterView.setMorePageFragment(this);
		mCompanyCenterView = new UserCompanyCenterView(activity);
		mCompanyCenterView.setMorePageFragment(this);
		mFlipper = (ViewFlipper) view.findViewById(R.id.more_group);
		// If the layout has no more_group, no children are added and the flipper stays null.
		if (mFlipper != null) {
			mFlipper.addView(mLoginView, 0);
			mFlipper.addView(mCenterView, 1);
			mFlipper.addView(mCompanyCenterView, 2);
		}
	}

	/**
	 * 注册用户回调
	 */
	public void reg_after(int resultcode, Context context) {
		// Only result code 1 is handled; it refreshes the login view and sends code 3 to show the
		// personal center.
		switch (resultcode) {
		case 1: // "注册成功"
			showToastMsg(mContext.getResources().getString(
					R.string.reg_successfully));
			mLoginView.refreshAccount(); // 刷新数据
			// 跳转
			Message msg = new Message();
			msg.what = 3;
			mHandler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		MorePageFragment.activity = activity;
		MorePageFragment.mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.more_page, null);
		// 配置参数类
		mWrapper = new PreferencesWrapper(mContext);
		initMainUI(); // 初始化主页面
		// Registered under key "2"; onDestroy removes the same key.
		ListenerUtil.getInstance().AddUserListener("2", this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ListenerUtil.getInstance().removeUserLoginListener("2");
	}

	@Override
	public void onDestroyView() {
		if (mCenterView != null) {
			mCenterView.onDestroy();
			mCenterView = null;
		}
		if (mLoginView != null) {
			mLoginView.onDestroy();
			mLoginView = null;
		}
		if (mCompanyCenterView != null) {
			mCompanyCenterView.onDestroy();
			mCompanyCenterView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
		mContext = null;
		mFlipper = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("wlf", "MorePageFragment onResume");
		// Needs both the saved online flag and a MainActivity.type other than -1; for example,
		// after logout type is -1, so the else branch runs.
		if (mWrapper.getBooleanValue("onLine", false) && MainActivity.type != -1) { // 如果用户已经登录，切换到我的简历首页
			if (mWrapper.getIntValue("usertype", 0) == 0) {
				mHandler.sendMessage(mHandler.obtainMessage(1));// 显示简历页面
			} else {
				mHandler.sendMessage(mHandler.obtainMessage(2));// 显示简历页面
			}
		} else { // 用户未在线登录的情况下，如果设置了自动登录，刷新数据
			// Without auto-login, the login page is shown with empty fields. With auto-login, it
			// logs in again as the saved user type (0 for personal, otherwise 1).
			if (!mWrapper.getBooleanValue("autologin", false)) { // 清除
				mHandler.sendMessage(mHandler.obtainMessage(5)); // 显示登录页面
				mLoginView.setAccountEmpty();
			} else { // 自动登录
				if (mWrapper.getIntValue("usertype", 0) == 0) {
					mLoginView.refreshAccount(); // 刷新数据
					mLoginView.Login(0);
				} else {
					mLoginView.refreshAccount(); // 刷新数据
					mLoginView.Login(1);
				}
			}
		}
	}

	/**
	 * 显示Toast消息
	 *
	 * @Title: showToastMsg
	 * @param msg
	 *            ：Toast消息
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onUserRefresh(int refreshcode) {
		// Code -1 is logout: it clears credentials and MainActivity's static state, then shows the
		// login child directly instead of going through the handler.
		if (refreshcode == -1) { // 注销（侧滑菜单或设置）：清除登录状态
			Constants.account = "";
			Constants.password = "";
			MainActivity.type = -1;
			MainActivity.company_id = "";
			MainActivity.imagePath = "";
			mResumeState = null;
			mLoginView.setAccountEmpty();
			mFlipper.setDisplayedChild(0);
		}
	}

	@Override
	public void OnImageLoad(String url) {
	}
}
