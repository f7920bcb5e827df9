/*
 * Drives a job seeker through applying to and favouriting one job found by search, then deletes
 * each record from its list screen, all through the AppTest helpers. The test first checks two
 * refusals, one with no login and one with a company login. Then, for applications and for
 * favourites in turn, it opens the same list twice, deletes the row on one screen and retries on
 * the other. Finally it reopens the list to see its empty message.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import net.tellador.Job0575.Activityuser.More_UserJobFavListActivity;
import net.tellador.Job0575.Activityuser.More_UserSendRusumeListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The job seeker's own jobs: apply and favourite, the two lists (the invitations are in HrTest). */
public class SeekerTest extends AppTest {

	@Test
	public void seekerAppliesAndFavouritesJobThenDeletesThemFromTheLists() throws Exception {
		// Without a login the apply button only toasts; the next line tries the favourite button
		// under the company account.
		assertEquals("请登录", toastOnClick(openJob(startApp()).findViewById(R.id.detail_bt_sq)));
		assertEquals("请使用个人账户登录", toastOnClick(openJob(login("company", "123456", 1)).findViewById(R.id.detail_bt_sc)));
		MainActivity main = login("seeker1", "123456", 0);
		Activity job = openJob(main);
		assertEquals("申请成功", toastOnClick(job.findViewById(R.id.detail_bt_sq)));
		assertEquals("收藏成功", toastOnClick(job.findViewById(R.id.detail_bt_sc)));
		// Read after both clicks, so the list rows below can be matched to this job by its name.
		String name = text(job, R.id.jobname);
		int[] rows = {R.id.qiuzhi_send_count, R.id.qiuzhi_zhiwei_favo};
		List<Class<? extends Activity>> screens = Arrays.asList(More_UserSendRusumeListActivity.class, More_UserJobFavListActivity.class);
		String[] none = {"暂未应聘工作", "暂未收藏职位"};
		// Index 0 walks the applications row, screen and empty text, and index 1 the favourites
		// ones, so the three arrays must stay in the same order.
		for (int i = 0; i < 2; i++) {
			main.findViewById(rows[i]).performClick();
			// Both screens are opened before any delete. The wait below needs exactly one row in
			// each, so the seeker must start without earlier applications or favourites.
			final ListView list = (ListView) open(main, screens.get(i)).findViewById(R.id.mListView);
			main.findViewById(rows[i]).performClick();
			final ListView stale = (ListView) open(main, screens.get(i)).findViewById(R.id.mListView);
			waitFor(() -> list.getAdapter().getCount() == 1 && stale.getAdapter().getCount() == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertTrue(texts(row).contains(name));
			assertEquals("删除成功", toastOnClick(row.findViewById(R.id.imageView)));
			// The successful delete empties this list at once, with no wait for a reload.
			assertEquals(0, list.getAdapter().getCount());
			// the same record deleted again from a screen opened before: the server refuses, the row stays
			assertEquals("删除失败", toastOnClick(stale.getAdapter().getView(0, null, stale).findViewById(R.id.imageView)));
			assertEquals(1, stale.getAdapter().getCount());
			main.findViewById(rows[i]).performClick();
			final Activity again = open(main, screens.get(i));
			// A newly opened screen is checked, since the two older ones still hold their rows;
			// waiting until the empty-text view is shown covers its load.
			waitFor(() -> again.findViewById(R.id.textView_null).isShown());
			assertEquals(none[i], text(again, R.id.textView_null));
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // a complete résumé: no prompt
	}

	/** A job as a seeker finds it: the home search box, tap the first result, the detail group's first tab. */
	private static Activity openJob(MainActivity main) throws Exception {
		final ActivityGroup group = tapFirst(search(main, "会计", JobSearchActivity.class), DetailActivityGroup.class);
		// Waits until the detail tab shows a job name, so the apply and favourite buttons are
		// clicked on a loaded job.
		waitFor(() -> text(group.getLocalActivityManager().getActivity("JobDetailActivity"), R.id.jobname).length() > 0);
		return group.getLocalActivityManager().getActivity("JobDetailActivity");
	}
}
