package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The job seeker's own jobs: apply and favourite, the two lists (the invitations are in HrTest). */
public class SeekerTest extends AppTest {

	@Test
	public void seekerAppliesAndFavouritesJobThenDeletesThemFromTheLists() throws Exception {
		assertEquals("请登录", toastOnClick(openJob(startApp()), R.id.detail_bt_sq));
		assertEquals("请使用个人账户登录", toastOnClick(openJob(login("company", "123456", 1)), R.id.detail_bt_sc));
		MainActivity main = login("seeker1", "123456", 0);
		Activity job = openJob(main);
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

	/** A job as a seeker finds it: the home search box, tap the first result, the detail group's first tab. */
	private static Activity openJob(MainActivity main) throws Exception {
		Activity search = search(main, "会计", JobSearchActivity.class);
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
