/*
 * Robolectric tests that drive the app as a visitor through the recommended-companies list, the
 * notices and job-fair lists filtered by area, and the sliding menu's update check, share, about
 * and cache clearing. They also cover the settings page of a logged-in seeker and the two links in
 * the first-start terms dialog. Each test gets its own MainActivity from startApp, login or a
 * direct build, clicks views by id, and checks what screens, toasts, dialogs and started intents
 * show. The server fixture shared through AppTest supplies the answers, and one test changes its
 * reported version partway through.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ab.view.pullview.AbPullToRefreshView;

import java.util.concurrent.Callable;

import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.Xxgg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Guest jobs: recommended companies, notices and job fairs, update check, menu items, settings pages, terms links. */
public class GuestTest extends AppTest {

	@Test
	public void guestRecommendedCompaniesPageAndOpenOne() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.tjzp).performClick();
		RecommandGroupActivity rec = open(main, RecommandGroupActivity.class);
		final ListView list = (ListView) rec.findViewById(R.id.mListView);
		// The server is expected to return six rows here, so the footer load below must add none.
		waitForRows(list, 6);
		String shown = texts(rec.getWindow().getDecorView());
		System.out.println("--- 推荐企业 ---\n" + shown);
		assertTrue(shown.contains("推荐企业"));
		((AbPullToRefreshView) rec.findViewById(R.id.mPullRefreshView)).footerLoading(); // pull up: no more
		// The footer load asks for the next page, and the toast says the list is exhausted.
		waitToast("没有更多数据");
		// The count still reads 6 after the toast, which shows nothing was appended.
		assertEquals(6, list.getAdapter().getCount());
		// The position and id are both 3, so the fourth row is opened and its detail group must
		// show that company's name.
		list.performItemClick(null, 3, 3);
		DetailActivityGroup2 detail = open(rec, DetailActivityGroup2.class);
		waitForText(detail, "嵊州天成电器有限公司\n");
		System.out.println("--- 详情 ---\n" + texts(detail.getWindow().getDecorView()));
	}

	@Test
	public void guestNoticesAndJobFairsByArea() throws Exception {
		// Robolectric's spinner calls the listener on every setSelection, the same position too; the
		// app re-selects in its listener, harmless on a device: use the real selection.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// The property is cleared in finally so a failing assertion cannot leave later tests in
		// the same JVM with the real-spinner behaviour.
		try {
			jobFairsAndNotices();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	private void jobFairsAndNotices() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.xxgg).performClick();
		XinxiggActivity xxgg = open(main, XinxiggActivity.class);
		final ListView list = (ListView) xxgg.findViewById(R.id.mListView);
		waitForRows(list, 3);
		Thread.sleep(300); // the spinner's first selection loads the list a second time
		// Waiting again after the pause makes the rows counted those of the second load, not the
		// first one that is about to be replaced.
		waitForRows(list, 3);
		System.out.println("--- 信息公告 ---\n" + texts(xxgg.getWindow().getDecorView()));
		Spinner area = (Spinner) xxgg.findViewById(R.id.spinner_area);
		area.setSelection(1); // 上虞
		// A single row is expected for this area, and the checks below show one notice kept and
		// another gone, so the list was replaced rather than appended to.
		waitForRows(list, 1);
		String shown = texts(xxgg.getWindow().getDecorView());
		assertTrue(shown.contains("高校毕业生就业见习岗位征集公告"));
		assertFalse(shown.contains("关于举办春季人才交流大会的通知"));
		list.performItemClick(null, 0, 0);
		// The expected URL is the notices base URL followed by the id of the adapter's first item,
		// which is the row just clicked.
		assertEquals(Constants.URL_tellador_xxgg + ((Xxgg) list.getAdapter().getItem(0)).id, url(open(xxgg, WebViewActivity.class)));
		area.setSelection(4); // 嵊州: nothing there
		waitForText(xxgg, "无信息公告");
		assertFalse(texts(xxgg.getWindow().getDecorView()).contains("高校毕业生就业见习岗位征集公告")); // no 上虞 row left

		// The job-fair button reuses XinxiggActivity, so the title and rows are what tell the two
		// lists apart.
		main.findViewById(R.id.zph).performClick();
		XinxiggActivity zph = open(main, XinxiggActivity.class);
		waitForRows((ListView) zph.findViewById(R.id.mListView), 3);
		shown = texts(zph.getWindow().getDecorView());
		System.out.println("--- 招聘会 ---\n" + shown);
		assertTrue(shown.contains("招聘会\n") && shown.contains("上虞人才市场周六综合招聘会"));
	}

	@Test
	public void guestUpdateFromMenuCurrentThenNewer() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.top_bar_menu).performClick(); // the home page opens the sliding menu
		menuItem(main, 1); // 检查更新
		waitToast("已经是最新版本了哦");
		// With the server's version raised to 2.0, the same menu item must now open a dialog
		// instead of showing the up-to-date toast.
		server.setVersion("2.0");
		menuItem(main, 1);
		// The dialog appears after an asynchronous check, so the wait requires both a latest
		// dialog and that it is showing.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("--- 更新 ---\n" + texts(dialog.getWindow().getDecorView()));
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
		// Accepting starts the download. String.valueOf turns a missing toast into the text "null"
		// instead of throwing, and only the prefix is compared.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成");
			}
		});
	}

	@Test
	public void guestMenuShareAboutClearCache() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.top_bar_menu).performClick();
		menuItem(main, 2); // 推荐给好友
		// Sharing goes through a chooser, and its EXTRA_INTENT wraps the ACTION_SEND intent that
		// carries the text.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("发现一个不错的人才市场"));
		menuItem(main, 3); // 关于
		// The about dialog is read right after the click with no wait, so it has to be shown
		// synchronously.
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing() && shadowOf(about).getMessage().toString().contains("人力资源"));
		main.findViewById(R.id.cacheClearBtn).performClick();
		waitToast("缓存已清空完成");
	}

	@Test
	public void settingsOfLoggedInSeekerCheckUpdateAndOpenPrivacyAndAbout() throws Exception {
		MainActivity main = login("seeker1", "123456", 0);
		// The settings button sits in the second child of the more_group flipper, so the lookup
		// goes through getChildAt(1).
		ViewFlipper more = (ViewFlipper) main.findViewById(R.id.more_group);
		more.getChildAt(1).findViewById(R.id.top_bar_right_btn).performClick();
		SettingActivity settings = open(main, SettingActivity.class);
		System.out.println("--- 设置 ---\n" + texts(settings.getWindow().getDecorView()));
		settings.findViewById(R.id.update).performClick();
		waitToast("已经是最新版本了哦");
		settings.findViewById(R.id.protocal_see).performClick();
		assertEquals("https://www.talentsite.example/yszc.html", url(open(settings, WebViewActivity.class)));
		settings.findViewById(R.id.about_us).performClick();
		assertEquals("http://www.talentsite.example/aboutus.htm", url(open(settings, WebViewActivity.class)));
	}

	@Test
	public void guestTermsDialogLinks() throws Exception {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get(); // a first start
		TermsOfServiceTispDialog dialog = open(first, TermsOfServiceTispDialog.class);
		TextView content = (TextView) dialog.findViewById(R.id.tv_content);
		Spanned text = (Spanned) content.getText();
		// Exactly two clickable spans are expected. The first covers the terms title, and each
		// span's click must open a web screen with its own page.
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		assertEquals("《青松招聘网服务条款》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
		links[0].onClick(content);
		assertEquals("http://www.recruit.example/xieyi.htm", url(open(dialog, WebViewActivity.class)));
		links[1].onClick(content);
		assertEquals("https://www.recruit.example/yszc.html", url(open(dialog, WebViewActivity.class)));
	}

	/** Clicks the sliding menu's row at the flat position (0 is the group 操作). */
	private static void menuItem(MainActivity main, int position) {
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.menu_list);
		// ExpandableListView.performItemClick takes a flat position, so with the group at 0 the
		// first item is 1. The id passed is 0.
		menu.performItemClick(null, position, 0);
	}

	private static String url(WebViewActivity web) {
		// The URL is read from the shadow of the screen's WebView, which records the last URL
		// loaded.
		return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
	}
}
