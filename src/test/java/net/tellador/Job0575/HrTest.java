/*
 * Robolectric tests of the company account: a job is published and a seeker applies for it. The
 * tests then drive the lists of received applications, downloaded, read and favourite résumés,
 * sent interview invitations and the membership purchase page. They switch between company and
 * seeker logins on the shared server fixture and change its state midway, setting membership or
 * deleting accounts, then reopen or refresh a list to see the effect. The fields main and received
 * carry screens from applicant() back to the calling test, and each later login replaces main.
 * Private helpers wait for a list's first answer, pick popup rows, fill the invitation dialog and
 * pull lists down or up.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;

import net.tellador.Job0575.Activityuser.More_CompanyChongzhiActivity;
import net.tellador.Job0575.Activityuser.More_CompanyFavResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyJobResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyMianshiListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyReadResumeListActivity;
import net.tellador.Job0575.Activityuser.More_CompanyResumeDownListActivity;
import net.tellador.Job0575.Activityuser.More_UserMianshiListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The company's résumés, interview invitations and membership. */
public class HrTest extends AppTest {
	/**
	 * The home screen of whoever logged in last. open(main, id, cls) clicks its buttons, so it
	 * must hold the right account's screen before those calls.
	 */
	private MainActivity main;
	/**
	 * Set by applicant(); later refreshes and row deletions in the same test use this screen.
	 */
	private More_CompanyJobResumeListActivity received;

	@Test
	public void hrReceivedApplicationInviteSeeContactFavouriteAndDeleteThenSeekerReadsInvitation() throws Exception {
		TalentInfoActivity talent = applicant();
		talent.findViewById(R.id.detail_bt_mianshi).performClick();
		AlertDialog send = ShadowAlertDialog.getLatestAlertDialog();
		send.findViewById(R.id.company_info).performClick();
		// Sending before any field is filled must be refused. The toast is read at once with no
		// wait, so the check runs on the click itself.
		assertEquals("请检查标题,预约时间或内容是否添加", ShadowToast.getTextOfLatestToast());
		invite(send, "人事专员面试", "发送成功");
		// The applicant's number stays hidden for a free company; membership is switched on in the
		// server next.
		assertFalse(texts(talent.getWindow().getDecorView()).contains("13900000001"));
		server.setVip("company", 1);
		talent.findViewById(R.id.detail_bt_sq).performClick();
		waitToast("操作成功，请下拉查看联系方式");
		assertTrue(texts(talent.getWindow().getDecorView()).contains("13900000001"));
		talent.findViewById(R.id.detail_bt_sc).performClick();
		waitToast("收藏成功");
		ListView list = (ListView) received.findViewById(R.id.mListView);
		// Row 0's imageView deletes the application, after which the adapter must be empty.
		list.getChildAt(0).findViewById(R.id.imageView).performClick();
		waitToast("删除成功");
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(shown(open(main, R.id.company_jobresume, More_CompanyJobResumeListActivity.class)).contains("暂未收到应聘请求"));

		// From here main is the seeker's home, so open(main, ...) clicks seeker buttons.
		main = login("seeker1", "123456", 0);
		More_UserMianshiListActivity inbox = open(main, R.id.qiuzhi_mianshi_notif, More_UserMianshiListActivity.class);
		assertTrue(shown(inbox).contains("人事专员面试"));
		((ListView) inbox.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
		// send is kept so the wait can tell the new detail dialog apart from the invitation
		// dialog, which stays the latest until the new one shows.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && ShadowAlertDialog.getLatestAlertDialog() != send);
		View detail = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		assertEquals("人事专员面试", text(detail, R.id.mianshi_title2));
		assertEquals("绍兴恒信网络科技有限公司", text(detail, R.id.mianshi_company2));
		assertEquals("请带上简历到公司面试", text(detail, R.id.mianshi_content2));
	}

	@Test
	public void hrFavouriteDownloadedAndReadResumes() throws Exception {
		main = login("company", "123456", 1);
		// Search, open the first hit, then wait until the résumé child screen has loaded.
		TalentInfoActivity talent = talent(tapFirst(search(main, "会计", TalentSearchActivity.class), TalentDetailActivityGroup2.class));
		talent.findViewById(R.id.detail_bt_sq).performClick(); // a free company: contact details are for members
		waitToast("此功能仅对VIP会员开放");
		assertFalse(texts(talent.getWindow().getDecorView()).contains("13900000002"));
		// Before membership the downloaded list is still empty, so the refused request stored
		// nothing.
		assertTrue(shown(open(main, R.id.company_resumedown, More_CompanyResumeDownListActivity.class)).contains("暂未下载简历"));
		server.setVip("company", 1);
		talent.findViewById(R.id.detail_bt_sq).performClick();
		waitToast("操作成功，请下拉查看联系方式");
		talent.findViewById(R.id.detail_bt_sc).performClick();
		waitToast("收藏成功");
		More_CompanyResumeDownListActivity down = open(main, R.id.company_resumedown, More_CompanyResumeDownListActivity.class);
		assertTrue(shown(down).contains("李丽"));
		More_CompanyReadResumeListActivity read = open(main, R.id.company_resumeread, More_CompanyReadResumeListActivity.class);
		assertTrue(shown(read).contains("李丽"));
		More_CompanyFavResumeListActivity favs = open(main, R.id.company_favresume, More_CompanyFavResumeListActivity.class);
		assertTrue(shown(favs).contains("李丽"));
		((ListView) favs.findViewById(R.id.mListView)).getChildAt(0).findViewById(R.id.imageView).performClick();
		waitToast("删除成功");
		// After the delete, reopening the list shows its empty text.
		assertTrue(shown(open(main, R.id.company_favresume, More_CompanyFavResumeListActivity.class)).contains("暂未收藏简历"));
		// The same résumé screen is still open, so favouriting it again adds it back.
		talent.findViewById(R.id.detail_bt_sc).performClick();
		waitToast("收藏成功");
		favs = open(main, R.id.company_favresume, More_CompanyFavResumeListActivity.class);
		assertTrue(shown(favs).contains("李丽"));

		deleteAccount("seeker2"); // 李丽 leaves: the lists that show her are empty at their next refresh
		// The company logs in again, since the account deletion was done from the seeker's login.
		main = login("company", "123456", 1);
		// down, read and favs are the screens opened earlier. Refreshing them in place checks that
		// a header refresh clears rows they had shown.
		refreshEmpty(down, "暂未下载简历");
		refreshEmpty(read, "暂未查看简历");
		refreshEmpty(favs, "暂未收藏简历");
		main = login("company2", "123456", 1); // no profile yet: the lists get a text, not a list, also when loading more
		pullUp(open(main, R.id.company_jobresume, More_CompanyJobResumeListActivity.class));
		pullUp(open(main, R.id.company_favresume, More_CompanyFavResumeListActivity.class));
		pullUp(open(main, R.id.company_resumedown, More_CompanyResumeDownListActivity.class));
		pullUp(open(main, R.id.company_resumeread, More_CompanyReadResumeListActivity.class));
	}

	@Test
	public void hrSentInvitationsEditAndDelete() throws Exception {
		TalentInfoActivity talent = applicant();
		talent.findViewById(R.id.detail_bt_mianshi).performClick();
		invite(ShadowAlertDialog.getLatestAlertDialog(), "人事专员面试", "发送成功");
		// The sent-invitations list is opened from the company screen that applicant() left in
		// main.
		More_CompanyMianshiListActivity sent = open(main, R.id.company_mianshi, More_CompanyMianshiListActivity.class);
		assertTrue(shown(sent).contains("人事专员面试"));
		ListView list = (ListView) sent.findViewById(R.id.mListView);
		list.performItemClick(null, 0, 0);
		menu(0); // 修改
		// Backing out of the edit dialog once checks that the row menu can be opened again
		// afterwards.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed(); // closed with the back key, then opened again
		list.performItemClick(null, 0, 0);
		menu(0);
		// The edit reuses the invitation form, and sending a new title answers with the edit toast
		// instead.
		invite(ShadowAlertDialog.getLatestAlertDialog(), "人事专员复试", "修改成功");
		sent = open(main, R.id.company_mianshi, More_CompanyMianshiListActivity.class);
		assertTrue(shown(sent).contains("人事专员复试"));
		list = (ListView) sent.findViewById(R.id.mListView);
		list.performItemClick(null, 0, 0);
		menu(1); // 删除
		waitToast("删除成功");
		// The deleted row leaves the adapter of the list that is already open empty.
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(shown(open(main, R.id.company_mianshi, More_CompanyMianshiListActivity.class)).contains("暂未发送面试通知"));

		deleteAccount("seeker1"); // the applicant leaves: 收到的简历 is empty at its next refresh
		main = login("company", "123456", 1);
		// received is the list applicant() opened at the start of this test.
		refreshEmpty(received, "暂未收到应聘请求");
	}

	@Test
	public void hrMembershipAndPurchasesEndUnpaid() throws Exception {
		main = login("company", "123456", 1);
		More_CompanyChongzhiActivity page = open(main, R.id.company_chongzhi, More_CompanyChongzhiActivity.class);
		// A fresh company starts as a free member.
		assertTrue(shown(page).contains("免费会员"));
		page.findViewById(R.id.normalVip).performClick();
		pay(1, 0, "普通会员1个月"); // 支付宝
		// Payment is never completed, and the toast confirms the purchase ended unpaid.
		waitToast("支付未完成");
		page.findViewById(R.id.highVip).performClick();
		pay(3, 1, "高级会员1年"); // 微信
		// This wait is on the server having stored a second order, one for each purchase tried so
		// far.
		waitFor(() -> server.orderCount() == 2);
		String shown = shown(open(main, R.id.company_chongzhi, More_CompanyChongzhiActivity.class));
		// Unpaid orders leave the account free, with a permanent expiry and no renewal button.
		assertTrue(shown, shown.contains("免费会员") && shown.contains("到期时间：永久") && !shown.contains("续费"));

		server.setVip("company", 1);
		page = open(main, R.id.company_chongzhi, More_CompanyChongzhiActivity.class);
		assertTrue(shown(page).contains("普通会员"));
		// Only a member's page has the renewal button. Its row 0 tariff makes a third order, still
		// unpaid, so the level shown stays the same.
		page.findViewById(R.id.xufei).performClick();
		pay(0, 0, "普通会员7天");
		waitToast("支付未完成");
		assertEquals(3, server.orderCount());
		assertTrue(shown(open(main, R.id.company_chongzhi, More_CompanyChongzhiActivity.class)).contains("普通会员"));
	}

	/** Picks a tariff of the ShoufeiUtil popup, then 支付宝 (0) or 微信 (1). */
	private void pay(int row, int method, String tariff) throws Exception {
		// Resetting toasts stops a later waitToast from matching the previous purchase's toast.
		ShadowToast.reset();
		// The tariff popup appears asynchronously, so popup() is polled until one is showing.
		waitFor(() -> popup() != null);
		ListView fees = (ListView) popup().getContentView().findViewById(R.id.popupwindow_listview);
		// The row's view is built from the adapter to confirm that the expected tariff sits at
		// that index before it is clicked.
		assertTrue(texts(fees.getAdapter().getView(row, null, fees)).contains(tariff));
		fees.performItemClick(null, row, 0);
		// The payment method is chosen from a list dialog by index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(method);
	}

	/** The popup menu of the sent-invitations list: 修改 (0) or 删除 (1). */
	private static void menu(int item) throws Exception {
		// The row menu shows as a popup after the item click, so the test polls for it before
		// picking a row.
		waitFor(() -> popup() != null);
		((ListView) popup().getContentView().findViewById(R.id.mListView)).performItemClick(null, item, 0);
	}

	private static PopupWindow popup() {
		// Only a showing popup counts, so pay() and menu() do not click rows of one already
		// dismissed.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}

	/** The job seeker logs in and deletes the account in 设置. */
	private void deleteAccount(String seeker) throws Exception {
		// The screen returned by login is not used. SettingActivity is started directly with an
		// empty intent.
		login(seeker, "123456", 0);
		start(SettingActivity.class, new Intent()).findViewById(R.id.delete_account).performClick();
		// Deletion needs the confirmation dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("注销成功");
	}

	/** Pulls the list down (its refresh listener: the stand-in's header would resize the list): it says it is empty, and no row is left. */
	private static void refreshEmpty(Activity list, String empty) throws Exception {
		((AbPullToRefreshView.OnHeaderRefreshListener) list).onHeaderRefresh((AbPullToRefreshView) list.findViewById(R.id.mPullRefreshView));
		waitForText(list, empty);
		// Waiting for zero children as well as the empty text catches a list that shows the text
		// but still holds old rows.
		waitFor(() -> ((ListView) list.findViewById(R.id.mListView)).getChildCount() == 0);
	}

	/** Pulls the list up to load more once its first request has answered: the footer goes again. */
	private static void pullUp(Activity list) throws Exception {
		// shown() is called only for its wait on the first answer; its text is discarded.
		shown(list);
		AbPullToRefreshView pull = (AbPullToRefreshView) list.findViewById(R.id.mPullRefreshView);
		pull.footerLoading();
		// A hidden footer shows the load-more request has finished, even on a screen that shows a
		// text instead of rows.
		waitFor(() -> pull.getFooterView().getVisibility() == View.GONE);
	}

	/** Fills and sends the sendmianshi dialog. */
	private static void invite(AlertDialog send, String title, String reply) throws Exception {
		((EditText) send.findViewById(R.id.mianshi_title2)).setText(title);
		((EditText) send.findViewById(R.id.mianshi_time2)).setText("2030-05-06 09:30");
		((EditText) send.findViewById(R.id.mianshi_content2)).setText("请带上简历到公司面试");
		// company_info is the dialog's send button, as the refused first click in the
		// received-application test shows.
		send.findViewById(R.id.company_info).performClick();
		// The reply toast tells a new invitation from an edit.
		waitToast(reply);
	}

	/** company publishes a job, seeker1 applies for it, the company opens the application from 收到的简历: the résumé. */
	private TalentInfoActivity applicant() throws Exception {
		// The company publishes first, so the seeker's search below can find the job.
		publishJob(login("company", "123456", 1), "人事专员");
		// The job detail is a child of the group's LocalActivityManager, looked up by its id
		// string. It only exists once the group has started it.
		ActivityGroup job = tapFirst(search(login("seeker1", "123456", 0), "人事专员", JobSearchActivity.class), DetailActivityGroup.class);
		waitFor(() -> job.getLocalActivityManager().getActivity("JobDetailActivity") != null);
		job.getLocalActivityManager().getActivity("JobDetailActivity").findViewById(R.id.detail_bt_sq).performClick();
		waitToast("申请成功");

		// main is the company's home again, ready for the list buttons the calling test clicks.
		main = login("company", "123456", 1);
		received = open(main, R.id.company_jobresume, More_CompanyJobResumeListActivity.class);
		// Applications show the position applied for.
		assertTrue(shown(received).contains("应聘职位:人事专员"));
		// The first row opens the applicant's résumé, which talent() waits on.
		return talent(tapFirst(received, TalentDetailActivityGroup2.class));
	}

	private static TalentInfoActivity talent(final ActivityGroup group) throws Exception {
		// The résumé screen is a child activity found by its id string.
		waitFor(() -> group.getLocalActivityManager().getActivity("TalentInfoActivity") != null);
		final TalentInfoActivity talent = (TalentInfoActivity) group.getLocalActivityManager().getActivity("TalentInfoActivity");
		// NO. appearing in the text marks that the résumé details have loaded.
		waitFor(() -> texts(talent.getWindow().getDecorView()).contains("NO."));
		return talent;
	}

	private static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		// Clicks the button, then takes the screen it started as the given class.
		from.findViewById(button).performClick();
		return open(from, cls);
	}

	/** What a list screen (or the 充值 page) shows once its first request has answered. */
	private static String shown(Activity a) throws Exception {
		// A screen without loadView is taken to be the membership page, whose wait ends when
		// vipstatus has text.
		final View loading = a.findViewById(R.id.loadView), root = a.getWindow().getDecorView();
		final TextView status = (TextView) a.findViewById(R.id.vipstatus);
		waitFor(() -> loading != null ? loading.getVisibility() != View.VISIBLE : status.length() > 0);
		System.out.println("--- " + a.getClass().getSimpleName() + " ---\n" + texts(root));
		return texts(root);
	}
}
