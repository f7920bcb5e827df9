/*
 * Runs the app's main screen: a bottom tab bar with four fragment pages, a left sliding menu, and
 * a few startup network checks. onCreate builds the sliding menu and tabs, registers the IWXAPI
 * handle, and then checks either the personal resume or the company info, chosen by the static
 * type. It also starts the version check, the company-info load and, on first launch, the terms
 * dialog. Results are kept in public static fields (company_id, imagePath, type, iwxapi) that
 * other screens read and that MorePageFragment resets on logout. onActivityResult uploads one
 * picked image and reports the outcome.
 */
package net.tellador.Job0575;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.sliding.AbBottomTabView;
import com.ab.view.slidingmenu.SlidingMenu;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Activityuser.More_CompanyInfoActivity;
import net.tellador.Job0575.Activityuser.More_UserResumeEditActivity;
import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.FileUpload;
import net.tellador.Job0575.Util.PreferencesWrapper;
import net.tellador.Job0575.Util.VersionUpdate;
import net.tellador.Job0575.model.CompanyInfoResult2;
import net.tellador.Job0575.model.ResumeState;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.model.TalentInfoResult;

import org.json.JSONObject;

/**
 * Hosts the tab pager and the sliding menu; page4 is kept so resume state and the login tab can be
 * reached from outside the pager.
 */
public class MainActivity extends AbActivity {

	private static final String TAG = "MainActivity";
	/**
	 * Set from the first item of a company-info reply by loadVIPMoney or checkCompanyInfo, and
	 * reset to "" by MorePageFragment on logout.
	 */
	public static String company_id = "";
	public static String imagePath;
	// 底部菜单选项卡对象
	private AbBottomTabView mBottomTabView;

	// 底部菜单资源图片集合.
	private List<android.graphics.drawable.Drawable> tabDrawables = null;
	private PreferencesWrapper mWrapper;
	public static IWXAPI iwxapi;
	/**
	 * Read in onCreate: 0 runs the personal resume check, and any other value (including -1, which
	 * logout restores) runs the company check. MorePageFragment also needs it to be other than -1
	 * to treat the user as online.
	 */
	public static int type = -1;
	private VersionUpdate versionUpdate;
	private SlidingMenu menu;
	private MainMenuFragment mMainMenuFragment = null;
	private MorePageFragment page4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		setAbContentView(R.layout.tab_bottom);
		//配置文件操作类
		mWrapper = new PreferencesWrapper(this);
		//找到底部菜单page的导航视图
		mBottomTabView = (AbBottomTabView) findViewById(R.id.mBottomTabView);

		//初始化page的参数
		mBottomTabView.getViewPager().setOffscreenPageLimit(5);
		//添加滑动菜单
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		/**
		 * SLIDING_WINDOW will include the Title/ActionBar in the content
		 * section of the SlidingMenu, while SLIDING_CONTENT does not.
		 */
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		// Must run after the SlidingMenu is created because it writes the menu width directly.
		SetSlideMenuSize();

		//为侧滑菜单设置布局
		menu.setMenu(R.layout.sliding_menu_menu);

		// setMenu above must come first, since menu_frame is inside the sliding_menu_menu layout
		// this transaction targets.
		mMainMenuFragment = new MainMenuFragment(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, mMainMenuFragment).commit();

		//添加page视图
		Fragment page1 = new HomePageFragment();
		((HomePageFragment) page1).setSlidMenu(menu);
		Fragment page2 = new SearchTalentFragment();
		Fragment page3 = new SearchJobFragment();
		page4 = new MorePageFragment();
		// List order fixes the page index: index 3 is MorePageFragment, which changetoLoginTab
		// selects. The off-screen limit of 5 set above keeps all four pages alive.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(page1);
		fragments.add(page2);
		fragments.add(page3);
		fragments.add(page4);

		//tab显示的文字
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("首页");
		tabTexts.add("人才");
		tabTexts.add("职位");
		tabTexts.add("更多");
		//设置文字颜色
		mBottomTabView.setTabTextColor(0xff000000);
		mBottomTabView.setTabSelectColor(Color.rgb(255, 255, 255));
		mBottomTabView.setTabBackgroundResource(R.drawable.tab_bg2);
		mBottomTabView.setTabLayoutBackgroundResource(R.drawable.tablayout_bg2);

		//tab显示的图片
		tabDrawables = new ArrayList<Drawable>();
		// Two drawables per tab in tab order, eight for four tabs; addItemViews pairs them with
		// tabTexts and fragments by position.
		tabDrawables.add(getResources().getDrawable(R.drawable.menu1_n));
		tabDrawables.add(getResources().getDrawable(R.drawable.menu1_f));
		tabDrawables.add(getResources().getDrawable(R.drawable.menu2_n));
		tabDrawables.add(getResources().getDrawable(R.drawable.menu2_f));
		tabDrawables.add(getResources().getDrawable(R.drawable.menu3_n));
		tabDrawables.add(getResources().getDrawable(R.drawable.menu3_f));
		tabDrawables.add(getResources().getDrawable(R.drawable.menu4_n));
		tabDrawables.add(getResources().getDrawable(R.drawable.menu4_f));
		//设置图片大小
		mBottomTabView.setTabCompoundDrawablesBounds(0, 0, 40, 40);
		//加载
		mBottomTabView.addItemViews(tabTexts, fragments, tabDrawables);
		//设置tab的间距
		mBottomTabView.setTabPadding(10, 10, 10, 10);
		//滑动视图忽略page视图
		menu.addIgnoredView(mBottomTabView.getViewPager());

		final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
		// Stored statically so other classes can use the same registered handle.
		iwxapi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
		iwxapi.registerApp(WEIXIN_APP_ID);
		if (type == 0) {
			checkUserInfo();
		} else {
			checkCompanyInfo();
		}
		// Failures from VersionUpdate are caught and dropped, so startup continues either way.
		checkUpdate();
		loadVIPMoney();
		// While the flag is missing or false, the terms dialog opens with request code 100 on
		// every launch.
		if (!AbSharedUtil.getBoolean(this, "ShowPrivactPolicy", false)) { // 首次启动先同意用户协议和隐私政策
			startActivityForResult(new Intent(this, TermsOfServiceTispDialog.class), 100);
		}
	}

	/**
	 * Sends no account parameters and copies the first item's id and imgpath into the static
	 * fields. It fills the same fields as the success branch of checkCompanyInfo.
	 */
	private void loadVIPMoney() {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(MainActivity.this);
		AbRequestParams params = new AbRequestParams();
		mAbHttpUtil.get("http://portal.example/CompanyInfo.ashx", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					CompanyInfoResult2 result2 = AbJsonUtil.fromJson(content, CompanyInfoResult2.class);
					// A null result, null item list or empty list leaves company_id and imagePath
					// unchanged.
					if (result2 != null && result2.getItems() != null && result2.getItems().size() >= 1) {
						// Concatenating with "" turns the id into a String whatever its field
						// type.
						company_id = "" + result2.getItems().get(0).id;
						imagePath = result2.getItems().get(0).imgpath;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.i(TAG, "onFailure: " + content + ":" + error);
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}
		});
	}

	private void checkUpdate() {
		try {
			versionUpdate = new VersionUpdate(this);
			versionUpdate.update(false);
		} catch (Exception e) {

		}
	}

	/**
	 * 公司信息检查
	 */
	public void checkCompanyInfo() {
		// With no stored account, for example before login, no request is sent.
		if (TextUtils.isEmpty(Constants.account)) {
			return;
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		mAbHttpUtil.get("https://portal.example/CompanyInfo.ashx", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// A plain-text reply of "未添加" replaces the JSON and means no company info exists
				// yet. Confirming opens the company editor with check=false.
				if ("未添加".equals(content)) {
					new AlertDialog.Builder(MainActivity.this).setTitle("请先完善企业信息")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									// 跳转
									Intent intent = new Intent();
									intent.putExtra("check", false);
									intent.setClass(MainActivity.this, More_CompanyInfoActivity.class);
									startActivity(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
				} else {
					// Any other reply is parsed as company JSON, and the first item updates the
					// static fields as in loadVIPMoney.
					CompanyInfoResult2 result2 = AbJsonUtil.fromJson(content, CompanyInfoResult2.class);
					if (result2 != null && result2.getItems() != null && result2.getItems().size() >= 1) {
						company_id = "" + result2.getItems().get(0).id;
						imagePath = result2.getItems().get(0).imgpath;
					}
				}
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.i(TAG, "onFailure: " + content + ":" + error);
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 用户信息检查
	 */
	public void checkUserInfo() {
		if (TextUtils.isEmpty(Constants.account)) {
			return;
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		mAbHttpUtil.get("https://portal.example/UserApi.ashx", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// An empty body is ignored, so no dialog is shown.
				if (TextUtils.isEmpty(content)) {
					return;
				}
				try {
					JSONObject object = new JSONObject(content);
					// optInt returns 0 for a missing or non-numeric field, so such a reply also
					// counts as incomplete.
					boolean isIncomplete = object.optInt("iscomplete") == 0;
					if (isIncomplete) {
						new AlertDialog.Builder(MainActivity.this).setTitle("请先完善个人简历")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
										// A second request loads the resume. The editor opens only
										// if at least one TalentInfo comes back, and it receives
										// the first one.
										AbRequestParams params = new AbRequestParams();
										params.put("username", Constants.account);
										params.put("password", Constants.password);
										AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(MainActivity.this);
										mAbHttpUtil
												.get("https://portal.example/MyResumeAndroid.ashx", params, new AbStringHttpResponseListener() {
													@Override
													public void onSuccess(int statusCode, String jsondata) {
														//将返回的对象数据解析为对象结合
														TalentInfoResult result = AbJsonUtil.fromJson(jsondata, TalentInfoResult.class);
														if (result != null) {
															ArrayList<TalentInfo> mdate = result.getItems();
															if (mdate != null && mdate.size() > 0) {
																TalentInfo info = mdate.get(0);
																// 跳转
																Intent intent = new Intent();
																intent.putExtra("resume", info);
																intent.setClass(MainActivity.this, More_UserResumeEditActivity.class);
																MainActivity.this.startActivity(intent);
															}
														}
													}

													@Override
													public void onStart() {
													}

													@Override
													public void onFailure(int statusCode, String content, Throwable error) {
													}

													@Override
													public void onFinish() {
													}
												});
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}
		});
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the online flag, so the next MorePageFragment.onResume shows the login page or
		// auto-logs in instead of a center view.
		mWrapper.setBooleanValueAndCommit("onLine", false);
		ListenerUtil.getInstance().clearallTalentInfoListener();
		ListenerUtil.getInstance().clearUserLoginListener();
	}

	/**
	 * Moves the pager to index 3 (MorePageFragment) and toggles the sliding menu: closes it if
	 * open, opens it otherwise.
	 */
	public void changetoLoginTab() {
		mBottomTabView.getViewPager().setCurrentItem(3);
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			menu.showMenu();
		}
	}

	public ResumeState getmResumeState() {
		// page4 is set in onCreate; the returned state is null until set on the fragment, and
		// again after logout.
		return page4.getmResumeState();
	}

	public void SetSlideMenuSize() {
		Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		// Half the display width in pixels; for example, a 1080-pixel-wide display gives a
		// 540-pixel menu.
		int slideMenuWidth = outSize.x / 2;
		menu.setBehindWidth(slideMenuWidth);
	}

	@Override
	public void onBackPressed() {
		// Ends the activity directly instead of using the default back handling.
		finish();
	}


	/**
	 * 上传选中的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 with RESULT_OK is handled; the terms dialog's code 100 and
		// cancelled picks fall through.
		if (requestCode == 101 && RESULT_OK == resultCode) {
			List<String> path = Matisse.obtainPathResult(data);
			// Exactly one picked path is required; none or several uploads nothing.
			if (path == null || path.size() != 1) return;
			AbDialogUtil.showProgressDialog(this, 0, "正在上传...");
			FileUpload upload = new FileUpload(MainActivity.this);
			upload.upload(path.get(0), new FileUpload.CallBack() {
				@Override
				public void progress(int progress) {
				}

				@Override
				public void success(String filename) {
					// The progress dialog shown before upload is removed in both success and fail.
					AbDialogUtil.removeDialog(MainActivity.this);
					Log.i(TAG, "success: " + filename);
					Toast.makeText(abApplication, "上传成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void fail(String errCode) {
					AbDialogUtil.removeDialog(MainActivity.this);
					// The same "未添加" reply as in checkCompanyInfo leads to the same prompt to fill
					// in company info. Any other error code only shows a failure toast.
					if ("未添加".equals(errCode)) {
						new AlertDialog.Builder(MainActivity.this).setTitle("请先完善企业信息")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
										// 跳转
										Intent intent = new Intent();
										intent.putExtra("check", false);
										intent.setClass(MainActivity.this, More_CompanyInfoActivity.class);
										MainActivity.this.startActivity(intent);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					} else {
						Toast.makeText(abApplication, "上传失败", Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
	}
}
