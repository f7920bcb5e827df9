/*
 * Company management page. The constructor inflates the layout and connects each entry button to
 * the activity at the same index in BTN_ACTIVITYS and the logo to a full-size viewer. setInitdate
 * requests the company record with Constants.account and Constants.password and stores the company
 * id and logo path in the static MainActivity.company_id and MainActivity.imagePath, which the
 * logo click and logoUrl read later. onDestroy clears mContext so that a reply arriving afterwards
 * is ignored.
 */
package net.tellador.Job0575.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbJsonUtil;

import net.tellador.Job0575.Activityuser.More_AddJobActivity;
import net.tellador.Job0575.Activityuser.More_CompanyChongzhiActivity;
import net.tellador.Job0575.Activityuser.More_CompanyFavResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyInfoActivity;
import net.tellador.Job0575.Activityuser.More_CompanyJobResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyMianshiListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyReadResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyResumeDownListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyjobListActivity;
import net.tellador.Job0575.MainActivity;
import net.tellador.Job0575.MorePageFragment;
import net.tellador.Job0575.PagerActivity;
import net.tellador.Job0575.R;
import net.tellador.Job0575.SettingActivity;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.WeChatPay;
import net.tellador.Job0575.model.CompanyInfo;
import net.tellador.Job0575.model.CompanyInfoResult2;

/**
 * 企业管理中心
 */
public class UserCompanyCenterView extends LinearLayout {
	/** 按钮和它们打开的页面（同侧滑菜单的招聘方菜单） */
	private static final int[] BTN_IDS = { R.id.company_chongzhi, R.id.company_addjob, R.id.company_joblist,
			R.id.company_jobresume, R.id.company_favresume, R.id.company_resumedown, R.id.company_resumeread,
			R.id.company_mianshi, R.id.company_edit_info, R.id.top_bar_right_btn };
	/**
	 * Must match BTN_IDS in length and order: the constructor pairs them by index, so index 9,
	 * top_bar_right_btn, opens SettingActivity.
	 */
	private static final Class<?>[] BTN_ACTIVITYS = { More_CompanyChongzhiActivity.class, More_AddJobActivity.class,
			More_CompanyjobListActivity.class, More_CompanyJobResumeListActivity.class,
			More_CompanyFavResumeListActivity.class, More_CompanyResumeDownListActivity.class,
			More_CompanyReadResumeListActivity.class, More_CompanyMianshiListActivity.class,
			More_CompanyInfoActivity.class, SettingActivity.class };
	private Activity mContext;
	private ImageView logo;
	private TextView tvName, tvId;
	private AbHttpUtil httpUtil;
	private AbImageLoader mAbImageLoader;
	private CustomDialog mCustomDialog;
	private MorePageFragment morePageFragment;

	public UserCompanyCenterView(Activity context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.user_company_center, this);
		httpUtil = AbHttpUtil.getInstance(context);
		mAbImageLoader = AbImageLoader.getInstance(context);
		logo = (ImageView) view.findViewById(R.id.company_logo);
		tvName = (TextView) view.findViewById(R.id.company_name);
		tvId = (TextView) view.findViewById(R.id.tv_id);
		for (int i = 0; i < BTN_IDS.length; i++) {
			// The class is copied into a final local so each anonymous listener captures its own
			// entry rather than the loop index.
			final Class<?> cls = BTN_ACTIVITYS[i];
			view.findViewById(BTN_IDS[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, cls));
				}
			});
		}
		logo.setOnClickListener(new OnClickListener() { // 查看大图
			@Override
			public void onClick(View v) {
				// The viewer opens only when a logo path is known; TextUtils.isEmpty also treats
				// null as empty, which keeps logoUrl from being called on null.
				if (!TextUtils.isEmpty(MainActivity.imagePath)) {
					mContext.startActivity(new Intent(mContext, PagerActivity.class).putExtra("url", logoUrl()));
				}
			}
		});
		view.findViewById(R.id.company_logo_change).setOnClickListener(new OnClickListener() { // 上传Logo
			@Override
			public void onClick(View v) {
				new WeChatPay().image(mContext);
			}
		});
	}

	public void setMorePageFragment(MorePageFragment morePageFragment) {
		this.morePageFragment = morePageFragment;
	}

	private String logoUrl() {
		String path = MainActivity.imagePath;
		// A path starting with "http" is used as is; anything else is appended to
		// Constants.URL_tellador, so "/upload/a.jpg" becomes that base followed by
		// "/upload/a.jpg".
		return path.startsWith("http") ? path : Constants.URL_tellador + path;
	}

	/**
	 * 加载企业信息
	 */
	public void setInitdate() {
		// The member number is shown at once, before the request returns.
		tvId.setText("会员号:" + Constants.account);
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get(Constants.URL_STRING + Constants.COMPANYINFO, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// A dialog is created only if none is open, so overlapping requests share one;
				// onFinish dismisses and clears it.
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog(mContext, R.string.companyinfoload);
					mCustomDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// After onDestroy the page is gone, so the reply is dropped.
				if (mContext == null) {
					return;
				}
				// The literal reply "未添加" means no company record exists and is not parsed as
				// JSON.
				CompanyInfoResult2 result = "未添加".equals(content) ? null : AbJsonUtil.fromJson(content, CompanyInfoResult2.class);
				// Path and name are reset before reading the result, so an empty or missing record
				// never leaves a previous account's logo or name on screen.
				MainActivity.imagePath = "";
				tvName.setText("请先完善企业信息");
				if (result != null && result.getItems() != null && result.getItems().size() > 0) {
					CompanyInfo info = result.getItems().get(0);
					// The numeric id is stored as a string.
					MainActivity.company_id = "" + info.id;
					MainActivity.imagePath = info.imgpath;
					tvName.setText(info.companyname);
				}
				if (TextUtils.isEmpty(MainActivity.imagePath)) {
					// Clearing the drawable removes any logo shown before.
					logo.setImageDrawable(null);
				} else {
					mAbImageLoader.display(logo, logoUrl());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			// Failures show nothing, but onFinish still closes the loading dialog.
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
	 * 销毁
	 */
	public void onDestroy() {
		mContext = null;
	}
}
