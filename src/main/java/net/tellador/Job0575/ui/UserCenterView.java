/*
 * Builds the personal management center screen as a LinearLayout inflated from a layout resource,
 * wires its rows and buttons to open other activities, and sends requests to a resume endpoint
 * over HTTP. The host calls setMorePageFragment and then setInitdate, which fills the account
 * labels and calls loadDate. loadDate keeps the first returned ResumeState, passes it to the
 * fragment and switches the show and hide rows. SetResumeType sends a hide, show or refresh
 * request and updates that stored state from the plain-text reply. Both requests share one
 * progress dialog field, which is created on start and cleared on finish.
 */
package net.tellador.Job0575.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbJsonUtil;

import java.util.List;

import net.tellador.Job0575.Activityuser.ModifiPswActivity;
import net.tellador.Job0575.Activityuser.More_UserAccountInfoActivity;
import net.tellador.Job0575.Activityuser.More_UserJobFavListActivity;
import net.tellador.Job0575.Activityuser.More_UserMianshiListActivity;
import net.tellador.Job0575.Activityuser.More_UserResumeActivity;
import net.tellador.Job0575.Activityuser.More_UserSendRusumeListActivity;
import net.tellador.Job0575.App;
import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.MorePageFragment;
import net.tellador.Job0575.R;
import net.tellador.Job0575.SettingActivity;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.ResumeState;
import net.tellador.Job0575.model.ResumeStateResult;

/**
 * 个人管理中心
 */
public class UserCenterView extends LinearLayout {
	/** 上下文. */
	private static Activity mContext;
	private View view;
	/** 右侧按钮. */
	private Button rightBtn;
	/** 标题. */
	private TextView activity_title;
	private FrameLayout headLay;
	
	private ImageView camera;
	private Button modifyPwdTv;
	private TextView tvLastLoginTime;
	private TextView tvId;
	private LinearLayout qiuzhiMianshiNotif;
	private ImageView notifyImg;
	private TextView notifyTv;
	private LinearLayout qiuzhiSendCount;
	private ImageView applyImg;
	private TextView applyTv;
	private LinearLayout qiuzhiZhiweiFavo;
	private ImageView keepImg;
	private TextView keepTv;
	private RelativeLayout myResume;
	private RelativeLayout spreadResume;
	private RelativeLayout qiuzhiRefreshResume;
	private RelativeLayout showResume;
	private RelativeLayout hideResume;
	private RelativeLayout Aboutaccount;
	/**
	 * Holds the first item of the latest loadDate reply; SetResumeType writes its jlzt,
	 * setResumeShow_Hide reads it, and onDestroy clears it.
	 */
	private ResumeState mResumeState;
	private AbHttpUtil httpUtil;
	/**
	 * Shared by both requests: onStart reuses it while it is still set, and onFinish dismisses it
	 * and sets it to null so the next request builds a new one.
	 */
	private CustomDialog mCustomDialog;
	/**
	 * Set by the host through setMorePageFragment; loadDate's success handler calls it whenever a
	 * state is present, so it must be set before setInitdate or loadDate runs.
	 */
	private MorePageFragment morePageFragment;
	/** 网络图片加载工具类. */
	private AbImageLoader mAbImageLoader = null;
	private ImageView headImg;

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            the context
	 */
	public UserCenterView(Activity context) {
		super(context);
		mContext = context;
		// Inflating with this view as the root attaches the layout's children here, so the later
		// findViewById calls on view search them.
		view = LayoutInflater.from(context).inflate(R.layout.user_center, this);
		httpUtil = AbHttpUtil.getInstance(context);
		mAbImageLoader=AbImageLoader.getInstance(context);
		// initMainUI must run first, because initEvent attaches listeners to the fields that
		// initMainUI assigns, and those fields would still be null otherwise.
		initMainUI();
		initEvent();
	}

	public ResumeState getmResumeState() {
		return mResumeState;
	}

	public MorePageFragment getMorePageFragment() {
		return morePageFragment;
	}

	public void setMorePageFragment(MorePageFragment morePageFragment) {
		this.morePageFragment = morePageFragment;
	}

	/***
	 * 
	 * 跳转页面
	 * 
	 * */
	private void startActivity(Intent intent) {
		// Every click handler in initEvent routes through here, so each screen is launched from
		// the Activity given to the constructor.
		mContext.startActivity(intent);
	}

	/**
	 * 事件监听
	 */
	private void initEvent() {
		qiuzhiMianshiNotif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, More_UserMianshiListActivity.class);
				startActivity(intent);
			}
		});
		qiuzhiSendCount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext,		More_UserSendRusumeListActivity.class);
				startActivity(intent);
			}
		});
		qiuzhiZhiweiFavo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext,		More_UserJobFavListActivity.class);
				startActivity(intent);
			}
		});
		myResume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, More_UserResumeActivity.class);
				startActivity(intent);
			}
		});
		modifyPwdTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, ModifiPswActivity.class);
				// The password screen receives the current account under the username extra.
				intent.putExtra("username",Constants.account);
				startActivity(intent);
			}
		});
		qiuzhiRefreshResume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Codes for SetResumeType: 2 here for refresh, 1 from the show row and 0 from the
				// hide row.
				SetResumeType(2);
			}
		});
		//公开简历
		showResume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetResumeType(1);
			}
		});
		//隐藏简历
		hideResume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetResumeType(0);
			}
		});
		Aboutaccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,More_UserAccountInfoActivity.class);
				startActivity(intent);
			}
		});
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext,		SettingActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始主界面
	 * */
	private void initMainUI() {
		// The right button of the top bar is made visible and labelled as the settings entry,
		// which initEvent links to SettingActivity.
		rightBtn=(Button) view.findViewById(R.id.top_bar_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("设置");
		
		activity_title=(TextView) view.findViewById(R.id.activity_title);
		activity_title.setText("个人管理中心");
		
		headLay = (FrameLayout) view.findViewById(R.id.head_lay);
		headImg = (ImageView) view.findViewById(R.id.head_img);
		
		
		camera = (ImageView) view.findViewById(R.id.camera);
		modifyPwdTv = (Button) view.findViewById(R.id.modify_pwd_tv);
		tvLastLoginTime = (TextView) view.findViewById(R.id.tv_last_login__time);
		tvId = (TextView) view.findViewById(R.id.tv_id);
		qiuzhiMianshiNotif = (LinearLayout) view.findViewById(R.id.qiuzhi_mianshi_notif);
		notifyImg = (ImageView) view.findViewById(R.id.notify_img);
		notifyTv = (TextView) view.findViewById(R.id.notify_tv);
		qiuzhiSendCount = (LinearLayout) view.findViewById(R.id.qiuzhi_send_count);
		applyImg = (ImageView) view.findViewById(R.id.apply_img);
		applyTv = (TextView) view.findViewById(R.id.apply_tv);
		qiuzhiZhiweiFavo = (LinearLayout) view.findViewById(R.id.qiuzhi_zhiwei_favo);
		keepImg = (ImageView) view.findViewById(R.id.keep_img);
		keepTv = (TextView) view.findViewById(R.id.keep_tv);
		myResume = (RelativeLayout) view.findViewById(R.id.my_resume);
		spreadResume = (RelativeLayout) view.findViewById(R.id.spread_resume);
		qiuzhiRefreshResume = (RelativeLayout) view.findViewById(R.id.qiuzhi_refresh_resume);

		showResume = (RelativeLayout) view.findViewById(R.id.resume_show);
		hideResume = (RelativeLayout) view.findViewById(R.id.resume_hide);
		Aboutaccount = (RelativeLayout) view.findViewById(R.id.account);
	}

	/**
	 * Shows only the row for the action opposite the current state: a jlzt of "1" leaves the hide
	 * row visible and "0" leaves the show row visible. Any other value, or no state yet, leaves
	 * both rows as they were.
	 */
	private void setResumeShow_Hide() {
		if (mResumeState == null) {
			return;
		}
		if (mResumeState.jlzt.equals("1")) {
			showResume.setVisibility(View.GONE);
			hideResume.setVisibility(View.VISIBLE);
		} else if (mResumeState.jlzt.equals("0")) {
			showResume.setVisibility(View.VISIBLE);
			hideResume.setVisibility(View.GONE);
		}
	}

	/**
	 * The account labels come from Constants and the current clock rather than the server; the
	 * resume data arrives later through loadDate's callback.
	 */
	public void setInitdate() {
		tvId.setText("会员号:"+Constants.account);
		tvLastLoginTime.setText("登录时间:" + CommonUtil.getCurrentTime());
		loadDate();
	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
		// Clearing mContext lets SetResumeType's success handler detect a destroyed page and
		// return early.
		mContext = null;
		mResumeState = null;
	}

	/**
	 * 加载数据
	 */
	public void loadDate() {
		String url = "https://az.recruit.example/MyResumeAndroid.ashx";
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		// The type jlxx selects this query; the same endpoint takes hide, show and refresh in
		// SetResumeType.
		params.put("type", "jlxx");
		httpUtil.get(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// A dialog left by an earlier request that has not finished is reused instead of a
				// second one being created.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(mContext,
							R.string.login_ing_title);
					mCustomDialog.show();
				} else if (!mCustomDialog.isShowing()) {
					mCustomDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// A reply that does not parse, or that has an empty item list, leaves mResumeState
				// at its earlier value, so a previous state is still pushed below.
				ResumeStateResult datas = AbJsonUtil.fromJson(content, ResumeStateResult.class);
				if (datas != null) {
					List<ResumeState> items = datas.getItems();
					if(items != null && items.size() > 0)
					{
						mResumeState = items.get(0);
					}
				}
				if (mResumeState != null) {
					// Copies sfgk into the app-wide App field and hands the state to the fragment
					// before the head image is reset.
					App.sfgk = mResumeState.sfgk;
					morePageFragment.setmResumeState(mResumeState);
					// The default head image is set first; when imgpath is present, its full
					// address is passed to the shared listener with the flag "1".
					headImg.setImageResource(R.drawable.resume_head_default);
					if (mResumeState.imgpath != null) {
						ListenerUtil.getInstance().DoUserImageListener("https://www.recruit.example" + mResumeState.imgpath,"1");
					}
				}
				// Runs even when no state was loaded, in which case it returns at once.
				setResumeShow_Hide();
			}

			@Override
			public void onFinish() {
				// Setting the dialog to null lets the next request's onStart create a fresh one
				// with its own message.
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {

			}

		});
	}

	/**
	 * 
	 * 设置简历公开，还是隐藏
	 * 
	 * int type:0为隐藏，1为公开,2为刷新
	 * */
	public void SetResumeType(int type) {
		String url = "https://az.recruit.example/MyResumeAndroid.ashx";
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		// Example: type 1 sends show, and a type outside 0 to 2 sends no type parameter at all.
		if (type == 0) {
			params.put("type", "hide");
		} else if (type == 1) {
			params.put("type", "show");
		}
		else if (type == 2) {
			params.put("type", "refresh");
		}
		httpUtil.get(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(mContext,
							R.string.resume_type_waite);
					mCustomDialog.show();
				} else if (!mCustomDialog.isShowing()) {
					mCustomDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (mContext == null) { // 页面已销毁
					return;
				}
				// An empty reply does nothing beyond the dialog teardown in onFinish.
				if (TextUtils.isEmpty(content)) {
				} else {
					// The refresh failure text is checked first and ends the handler with a toast,
					// before any change to the state.
					if("刷新失败".equals(content)){
						showToastMsg("刷新失败");
						return;
					}
					if (content != null) {
						try {
							// Only the two confirmation texts change jlzt, to "1" or "0"; other
							// replies, such as a refresh result, keep it but still redraw the rows
							// and show the text.
							if (content.equals("已经设置为公开")) {
								mResumeState.jlzt = "1";
							} else if (content.equals("已经设置为隐藏")) {
								mResumeState.jlzt = "0";
							}
							ListenerUtil.getInstance().DoUserImageListener("https://www.recruit.example" + mResumeState.imgpath,"1");
							setResumeShow_Hide();
							showToastMsg(content);
						} catch (Exception e) {
							e.printStackTrace();
							showToastMsg("数据异常");
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
			}

			@Override
			public void onFinish() {
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
					mCustomDialog = null;
				}
			}
		});
	}

	/**
	 * 显示通知Toast.
	 * 
	 * @param message
	 *            the message
	 */
	public void showToastMsg(String message) {
		// Uses mContext, so it is meant to be called before onDestroy clears that field.
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示通知Toast.
	 * 
	 * @param messageResId
	 *            the message
	 */
	public void showToastMsg(int messageResId) {
		// Same as the string version, but the message is resolved from a string resource id.
		Toast.makeText(mContext, messageResId, Toast.LENGTH_SHORT).show();
	}

}
