/*
 * Robolectric tests of the seeker's own résumé. They edit each of its six parts and look for the
 * changes in the preview, switch whether HR can find it, hide, show and refresh it from the home
 * screen and the menu, and keep account-info edits across a reopen. Every test logs in as the same
 * seeker and uses talent searches as the result HR would see. Private helpers open a part and save
 * a field, read a menu label and count search hits.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.model.AbMenuItem;

import net.tellador.Job0575.ActivityResume.Resume1EditActivity;
import net.tellador.Job0575.ActivityResume.Resume2EditActivity;
import net.tellador.Job0575.ActivityResume.Resume3EditActivity;
import net.tellador.Job0575.ActivityResume.Resume4EditActivity;
import net.tellador.Job0575.ActivityResume.Resume5EditActivity;
import net.tellador.Job0575.ActivityResume.Resume6EditActivity;
import net.tellador.Job0575.Activityuser.More_UserAccountInfoActivity;
import net.tellador.Job0575.Activityuser.More_UserResumeActivity;
import net.tellador.Job0575.Activityuser.More_UserResumeEditActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The job seeker's own résumé (preview, the six parts, public to HR, hide/show/refresh) and account info. */
public class ResumeTest extends AppTest {

	@Test
	public void resumeEditEachPartShowsInPreview() throws Exception {
		MainActivity main = login("seeker1", "123456", 0);
		tapMenu(main, 1, 0); // 我的简历
		// The preview is built on its own controller from the intent the menu started, so the test
		// can pause and resume it later.
		final ActivityController<More_UserResumeActivity> preview = Robolectric.buildActivity(More_UserResumeActivity.class, next(main, More_UserResumeActivity.class)).setup();
		final View shown = preview.get().getWindow().getDecorView();
		waitFor(() -> texts(shown).contains("Java开发工程师"));
		preview.get().findViewById(R.id.top_bar_right_btn).performClick(); // 完善简历
		Activity list = open(preview.get(), More_UserResumeEditActivity.class);
		// The preview is paused while the parts are edited, so that its resume later runs the
		// refresh in onResume.
		preview.pause();
		edit(list, R.id.grxx, Resume1EditActivity.class, R.id.edit_basic_info_name, "王小明", "更新成功");
		edit(list, R.id.lxfs, Resume2EditActivity.class, R.id.edit_contact_info_mobile, "13911112222", "更新成功");
		edit(list, R.id.qzyx, Resume3EditActivity.class, R.id.edit_job_intention_jobname, "Android开发工程师", "更新成功");
		edit(list, R.id.jyjl, Resume4EditActivity.class, R.id.edit_edu_history_school, "浙江大学", "更新成功");
		edit(list, R.id.gzjl, Resume5EditActivity.class, R.id.edit_job_history, "2017-2024 绍兴某公司 Android开发", "更新成功");
		// The text for the last part is rejected as sensitive, and the same form is kept for a
		// second save.
		Activity about = edit(list, R.id.zwpj, Resume6EditActivity.class, R.id.edit_aboutmyself, "为人诚实，从不赌博。", "你输入的内容存在敏感词,请修改");
		EditText field = (EditText) about.findViewById(R.id.edit_aboutmyself);
		// Offsets 7 to 9 cover the two flagged characters. The last span found in that range must
		// be red.
		ForegroundColorSpan[] red = field.getText().getSpans(7, 9, ForegroundColorSpan.class); // 赌博 in red
		assertEquals(Color.RED, red[red.length - 1].getForegroundColor());
		// Saving acceptable text on the same form then succeeds.
		save(about, R.id.edit_aboutmyself, "踏实肯干，乐于学习。", "更新成功");
		// back to the preview: its onResume shows what the saves pushed to listener "1"
		waitFor(() -> { preview.pause().resume(); return texts(shown).contains("乐于学习"); });
		String s = texts(shown);
		System.out.println("--- the preview shows ---\n" + s);
		// Each value from the six saves must appear in the preview; the work history is matched on
		// part of what was typed.
		for (String v : new String[] {"王小明", "13911112222", "Android开发工程师", "浙江大学", "绍兴某公司", "踏实肯干"})
			assertTrue(v, s.contains(v));
	}

	@Test
	public void resumePublicToHr() throws Exception {
		MainActivity main = login("seeker1", "123456", 0);
		assertEquals(1, talentsFound(main, "Java开发工程师"));
		main.findViewById(R.id.my_resume).performClick();
		More_UserResumeActivity preview = open(main, More_UserResumeActivity.class);
		preview.findViewById(R.id.top_bar_right_btn).performClick();
		Activity list = open(preview, More_UserResumeEditActivity.class);
		for (int choice : new int[] {1, 0}) { // 不公开, then 公开
			list.findViewById(R.id.enable_hide).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The checked row shows the current state, the opposite of the choice about to be
			// made: choosing 1 finds 0 checked, and choosing 0 finds 1 checked.
			assertEquals(1 - choice, dialog.getListView().getCheckedItemPosition());
			assertEquals("更新成功", toastAfter(() -> shadowOf(dialog).clickOnItem(choice)));
			// App.sfgk holds the public flag as a string, "1" after row 0 and "0" after row 1.
			assertEquals(choice == 0 ? "1" : "0", App.sfgk);
			// The talent search finds 1 - choice résumés: none while hidden and one while public.
			assertEquals(1 - choice, talentsFound(main, "Java开发工程师"));
		}
	}

	@Test
	public void resumeHideShowRefresh() throws Exception {
		final MainActivity main = login("seeker1", "123456", 0);
		final View hide = main.findViewById(R.id.resume_hide), show = main.findViewById(R.id.resume_show);
		// A public résumé starts with the hide button visible and the show button gone.
		waitFor(() -> hide.getVisibility() == View.VISIBLE && show.getVisibility() == View.GONE);
		assertEquals("已经设置为隐藏", toastOnClick(hide));
		assertEquals(View.VISIBLE, show.getVisibility());
		// After hiding, the menu item at group 1, child 3 offers showing instead.
		assertEquals("简历显示", menuLabel(main, 1, 3));
		assertEquals(0, talentsFound(main, "Java开发工程师"));
		assertEquals("已经设置为公开", toastAfter(() -> tapMenu(main, 1, 3))); // 简历显示
		assertEquals("简历隐藏", menuLabel(main, 1, 3));
		assertEquals(1, talentsFound(main, "Java开发工程师"));
		assertEquals("刷新成功", toastOnClick(main.findViewById(R.id.qiuzhi_refresh_resume)));
		assertEquals("刷新成功", toastAfter(() -> tapMenu(main, 1, 2))); // 刷新简历
		main.findViewById(R.id.qiuzhi_refresh_resume).performClick();
		// The waiting dialog is captured before the screen is destroyed.
		final Dialog wait = ShadowDialog.getLatestDialog();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main); // the app closed before the reply came
		waitFor(() -> !wait.isShowing()); // the late reply is dropped: no toast on a closed screen
	}

	@Test
	public void resumeAccountInfoKeepsEditedIdCard() throws Exception {
		MainActivity main = login("seeker1", "123456", 0);
		main.findViewById(R.id.account).performClick();
		Activity info = open(main, More_UserAccountInfoActivity.class);
		final EditText card = (EditText) info.findViewById(R.id.edit_account_ICcard);
		// Waits for the stored ID card to load before overwriting it, so the edit is not replaced
		// by the load.
		waitFor(() -> card.getText().toString().equals("330602199505120011"));
		card.setText("330602199505120099");
		((EditText) info.findViewById(R.id.edit_account_phone)).setText("0575-85000001");
		// Only one save is clicked; the ID card and phone typed into other fields are expected to
		// go up with it.
		save(info, R.id.edit_account_addr, "绍兴市越城区解放路1号", "更新成功");
		tapMenu(main, 1, 1); // 帐号信息: opened again, it shows what the server kept
		final Activity again = open(main, More_UserAccountInfoActivity.class);
		waitFor(() -> texts(again.getWindow().getDecorView()).contains("解放路1号"));
		String s = texts(again.getWindow().getDecorView());
		System.out.println("--- account info shows ---\n" + s);
		// Both edits made before the save must survive the reopen.
		assertTrue(s.contains("330602199505120099") && s.contains("0575-85000001"));
	}

	/** Opens one part from the 简历修改 list, types value into field and saves it. */
	private static Activity edit(Activity list, int row, Class<? extends Activity> cls, int field, String value, String toast) throws Exception {
		list.findViewById(row).performClick();
		// The form is the screen that the row click started.
		Activity form = open(list, cls);
		save(form, field, value, toast);
		return form;
	}

	private static void save(Activity form, int field, String value, final String toast) throws Exception {
		((EditText) form.findViewById(field)).setText(value);
		// toastOnClick returns the text of the toast that the click raised, and it is compared
		// exactly.
		assertEquals(toast, toastOnClick(form.findViewById(R.id.basic_upload_btn)));
	}

	private static String menuLabel(MainActivity main, int group, int child) {
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.menu_list);
		// The label is read from the adapter's menu item model for that group and child.
		return ((AbMenuItem) menu.getExpandableListAdapter().getChild(group, child)).getText();
	}

	/** How many résumés a talent search for key finds (what HR sees). */
	private static int talentsFound(MainActivity main, String key) throws Exception {
		Activity found = search(main, key, TalentSearchActivity.class);
		final ListView list = (ListView) found.findViewById(R.id.mListView);
		final TextView none = (TextView) found.findViewById(R.id.textView_null);
		// Either rows arrive or the empty text shows, so the count returned is 0 or more.
		waitFor(() -> list.getAdapter().getCount() > 0 || none.getVisibility() == View.VISIBLE);
		return list.getAdapter().getCount();
	}
}
