package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;


import net.tellador.Job0575.Activityuser.More_UserResumeEditActivity;
import net.tellador.Job0575.model.SearchItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The job seeker's own jobs: personal centre and résumé prompt, apply and favourite, the two lists, invitations. */
public class SeekerTest extends AppTest {

	/** The detail groups' tabs (LocalActivityManager) fail on SDK 35's SDK-sandbox check, which Robolectric can't answer: turn it off. */
	@Test
	public void SeekerCentreShowsAccountAndNewUserIsPromptedToCompleteResume() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.login_regist).performClick();
		final Activity reg = startNext(main);
		type(reg, R.id.et_login_name, "newseeker");
		type(reg, R.id.et_pasword, "654321");
		type(reg, R.id.et_pasword_comfig, "654321");
		type(reg, R.id.et_mobile, "13911112222");
		reg.findViewById(R.id.get_verifi_code).performClick();
		waitFor(() -> server.smsCode("13911112222") != null);
		type(reg, R.id.et_verifi_code, server.smsCode("13911112222"));
		((CheckBox) reg.findViewById(R.id.checkbox111)).setChecked(true);
		reg.findViewById(R.id.btn_regist).performClick();
		waitFor(() -> reg.isFinishing());

		final MainActivity m = login("newseeker", "654321", 0);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && m.findViewById(R.id.resume_hide).isShown());
		assertEquals("会员号:newseeker", text(m, R.id.tv_id));
		assertTrue(text(m, R.id.tv_last_login__time).startsWith("登录时间:20"));
		assertEquals(View.GONE, m.findViewById(R.id.resume_show).getVisibility());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先完善个人简历", shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
		assertEquals(More_UserResumeEditActivity.class, startNext(m).getClass());
	}

	@Test
	public void SeekerAppliesAndFavouritesJobThenDeletesThemFromTheLists() throws Exception {
		startApp();
		assertEquals("请登录", toastOnClick(openJob(), R.id.detail_bt_sq));
		login("company", "123456", 1);
		assertEquals("请使用个人账户登录", toastOnClick(openJob(), R.id.detail_bt_sc));
		MainActivity main = login("seeker1", "123456", 0);
		Activity job = openJob();
		assertEquals("申请成功", toastOnClick(job, R.id.detail_bt_sq));
		assertEquals("收藏成功", toastOnClick(job, R.id.detail_bt_sc));
		String name = text(job, R.id.jobname);
		int[] rows = {R.id.qiuzhi_send_count, R.id.qiuzhi_zhiwei_favo};
		String[] none = {"暂未应聘工作", "暂未收藏职位"};
		for (int i = 0; i < 2; i++) {
			main.findViewById(rows[i]).performClick();
			final ListView list = (ListView) startNext(main).findViewById(R.id.mListView);
			waitFor(() -> list.getAdapter().getCount() == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertTrue(texts(row).contains(name));
			assertEquals("删除成功", toastOnClick(row.findViewById(R.id.imageView)));
			assertEquals(0, list.getAdapter().getCount());
			main.findViewById(rows[i]).performClick();
			final Activity again = startNext(main);
			waitFor(() -> again.findViewById(R.id.textView_null).isShown());
			assertEquals(none[i], text(again, R.id.textView_null));
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // a complete résumé: no prompt
	}

	@Test
	public void SeekerReadsInterviewInvitationSentByCompany() throws Exception {
		login("company", "123456", 1);
		SearchItem key = new SearchItem();
		key.setKey("Java");
		Activity search = start(TalentSearchActivity.class, new Intent().putExtra("searchitem", key));
		clickFirst((ListView) search.findViewById(R.id.mListView));
		Intent talent = shadowOf(search).getNextStartedActivity().putExtra("showmianshi", true);
		final ActivityGroup group = start(TalentDetailActivityGroup2.class, talent);
		waitFor(() -> text(group.getLocalActivityManager().getActivity("TalentInfoActivity"), R.id.jobname).length() > 0);
		group.getLocalActivityManager().getActivity("TalentInfoActivity").findViewById(R.id.detail_bt_mianshi).performClick();
		final AlertDialog send = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) send.findViewById(R.id.mianshi_title2)).setText("Java开发面试");
		((EditText) send.findViewById(R.id.mianshi_content2)).setText("请带上简历到公司面试");
		((EditText) send.findViewById(R.id.mianshi_time2)).setText("2030-05-06 09:30");
		assertEquals("发送成功", toastOnClick(send.findViewById(R.id.company_info)));

		MainActivity main = login("seeker1", "123456", 0);
		((ExpandableListView) main.findViewById(R.id.menu_list)).performItemClick(null, 1, 0); // 应聘管理 › 面试通知
		final ListView list = (ListView) startNext(main).findViewById(R.id.mListView);
		clickFirst(list);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Java开发面试"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != send && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		View detail = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		assertEquals("Java开发面试", text(detail, R.id.mianshi_title2));
		assertEquals("绍兴恒信网络科技有限公司", text(detail, R.id.mianshi_company2));
		assertEquals("请带上简历到公司面试", text(detail, R.id.mianshi_content2));
	}

	/** A job as a seeker finds it: search, tap the first result, the detail group's first tab. */
	private Activity openJob() throws Exception {
		SearchItem key = new SearchItem();
		key.setKey("会计");
		Activity search = start(JobSearchActivity.class, new Intent().putExtra("searchitem", key));
		clickFirst((ListView) search.findViewById(R.id.mListView));
		final ActivityGroup group = (ActivityGroup) startNext(search);
		waitFor(() -> text(group.getLocalActivityManager().getActivity("JobDetailActivity"), R.id.jobname).length() > 0);
		return group.getLocalActivityManager().getActivity("JobDetailActivity");
	}

	@SuppressWarnings("unchecked")
	private static Activity startNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	private static void clickFirst(final ListView list) throws Exception {
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
	}

	private static String toastOnClick(Activity a, int id) throws Exception {
		return toastOnClick(a.findViewById(id));
	}

	/** Clicks and waits for the toast that answers it. */
	private static String toastOnClick(View v) throws Exception {
		final int before = ShadowToast.shownToastCount();
		v.performClick();
		waitFor(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity a, int id) {
		return a == null ? "" : text(a.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
