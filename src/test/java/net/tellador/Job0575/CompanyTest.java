/*
 * Drives a logged-in company's screens against the backend: completing the profile after the
 * first-login prompt, uploading a logo, and publishing, listing, editing, hiding, refreshing and
 * deleting jobs. Each test logs in through the base class and reaches screens from the company
 * centre view, which is found by climbing up from one of its buttons; it then checks toasts and
 * texts after waiting on the main looper. A tap on a job row opens a popup menu whose items depend
 * on the VIP state set on the server. Before a test logs in again, it resets MainActivity.type to
 * -1, because login waits for type to equal the requested value and would otherwise return at
 * once.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

import net.tellador.Job0575.Activityuser.More_AddJobActivity;
import net.tellador.Job0575.Activityuser.More_CompanyInfoActivity;
import net.tellador.Job0575.Activityuser.More_CompanyjobListActivity;
import net.tellador.Job0575.Activityuser.More_SendInterviewActivity;
import net.tellador.Job0575.ui.UserCompanyCenterView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Company jobs: centre, profile prompt and edit, logo, publish / list / delete / VIP edit, hide, refresh of jobs. */
public class CompanyTest extends AppTest {

	@Test
	public void companyInfoPromptThenProfileSavedAndLocked() throws Exception {
		// The account has no profile yet, so logging in brings up the prompt dialog.
		MainActivity main = login("company2", "123456", 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先完善企业信息", shadowOf(prompt).getTitle());
		// Until a profile is saved, the centre shows the prompt text in place of the company name.
		waitFor(() -> text(centre(main), R.id.company_name).equals("请先完善企业信息"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The default given is true, so false proves that the intent carried check=false.
		assertFalse(intent.getBooleanExtra("check", true));
		More_CompanyInfoActivity form = start(More_CompanyInfoActivity.class, intent);
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == prompt); // check=false: no second prompt
		View save = form.findViewById(R.id.basic_upload_btn);
		assertEquals("请输入企业名称", toastOnClick(save)); // an empty name is refused
		type(form, R.id.edit_companyinfo_name, "绍兴新星机械有限公司");
		// pickDate sets the given year through the date dialog and confirms it.
		pickDate(form, R.id.edit_companyinfo_buildday, 2010);
		type(form, R.id.edit_companyinfo_registermoney, "300万元");
		type(form, R.id.edit_companyinfo_regnum, "330600012345");
		((Spinner) form.findViewById(R.id.spinner_tv_companyinfo_industry)).setSelection(2);
		type(form, R.id.edit_companyinfo_legal_representative, "张三");
		type(form, R.id.edit_companyinfo_addr, "绍兴市越城区1号");
		type(form, R.id.edit_companyinfo_contactname, "李女士");
		type(form, R.id.edit_companyinfo_fx, "0575-81234567");
		type(form, R.id.edit_companyinfo_email, "hr@xx.example");
		type(form, R.id.edit_companyinfo_mobile, "13811112222");
		type(form, R.id.edit_companyinfo_content, "机械制造企业");
		type(form, R.id.edit_companyinfo_jyfw, "机械加工");
		assertEquals("更新成功", toastOnClick(save));
		// Once the save succeeds, the name field is disabled and the profile is locked.
		waitFor(() -> !form.findViewById(R.id.edit_companyinfo_name).isEnabled());

		// A new form with an empty intent reloads the saved profile from the server.
		More_CompanyInfoActivity again = start(More_CompanyInfoActivity.class, new Intent());
		waitFor(() -> "绍兴新星机械有限公司".equals(text(again, R.id.edit_companyinfo_name)));
		assertFalse(again.findViewById(R.id.edit_companyinfo_regnum).isEnabled());
		assertEquals("张三", text(again, R.id.edit_companyinfo_legal_representative));
		// Index 2 of the industry spinner is the option with this label.
		assertEquals("机械/仪器/仪表", selected(again, R.id.spinner_tv_companyinfo_industry));
		MainActivity.type = -1; // the centre loads the profile at the next login
		MainActivity next = login("company2", "123456", 1);
		waitFor(() -> "绍兴新星机械有限公司".equals(text(centre(next), R.id.company_name)));
	}

	@Test
	public void companyLogoUploadShowsInCentreAndPager() throws Exception {
		MainActivity main = login("company", "123456", 1);
		UserCompanyCenterView centre = centre(main);
		waitFor(() -> "绍兴恒信网络科技有限公司".equals(text(centre, R.id.company_name)));
		ImageView logo = (ImageView) centre.findViewById(R.id.company_logo);
		// The company has no logo yet.
		assertNull(logo.getDrawable());
		centre.findViewById(R.id.company_logo_change).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// Request code 101 together with ACTION_PICK is the image pick.
		assertEquals(101, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The decoded PNG bytes are written to the cache directory, so the returned URI points to
		// a real file.
		File png = new File(main.getCacheDir(), "logo.png");
		FileOutputStream out = new FileOutputStream(png);
		out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0));
		out.close();
		// receiveResult delivers the pick result as the picker would. toastAfter resets the toasts
		// first and returns the first one that the upload brings.
		assertEquals("上传成功", toastAfter(() -> shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)))));
		// The uploaded logo's address ends up in the static imagePath.
		waitFor(() -> MainActivity.imagePath != null && MainActivity.imagePath.contains("/upload/logo"));
		String url = MainActivity.imagePath;

		MainActivity.type = -1; // the centre loads the new logo at the next login
		MainActivity next = login("company", "123456", 1);
		ImageView shown = (ImageView) centre(next).findViewById(R.id.company_logo);
		waitFor(() -> shown.getDrawable() != null);
		shown.performClick();
		Intent view = shadowOf(next).getNextStartedActivity();
		// Tapping the logo opens the pager with that same address.
		assertEquals(url, view.getStringExtra("url"));
		assertFalse(start(PagerActivity.class, view).isFinishing());
	}

	@Test
	public void companyPublishJobListItAndDeleteItWithoutVip() throws Exception {
		MainActivity main = login("company", "123456", 1);
		publishJob(main, "数控车床操作工");
		More_CompanyjobListActivity list = openJobList(main, "数控车床操作工");
		String[] items = popup(list, 0);
		// Without VIP, the menu offers only 删除.
		assertEquals("删除", String.join(",", items)); // no VIP: only 删除 is offered
		// Item 0 is 删除.
		assertEquals("删除成功", toastAfter(() -> popupList().performItemClick(null, 0, 0)));
		waitFor(() -> "暂未发布职位".equals(text(list, R.id.textView_null)));
		waitFor(() -> ((ListView) list.findViewById(R.id.mListView)).getChildCount() == 0); // the deleted job's row goes too
	}

	@Test
	public void companyVipEditsHidesAndRefreshesJob() throws Exception {
		MainActivity main = login("company", "123456", 1);
		publishJob(main, "数控车床操作工");
		// VIP is set on the server before the list opens, so the popup offers all four actions.
		server.setVip("company", 1);
		More_CompanyjobListActivity list = openJobList(main, "数控车床操作工");
		assertEquals("修改,屏蔽/解除屏蔽,刷新,删除", String.join(",", popup(list, 0)));
		popupList().performItemClick(null, 0, 0);
		Intent edit = shadowOf(list).getNextStartedActivity();
		// oldid marks the form as an edit of the existing job.
		assertNotNull(edit.getStringExtra("oldid"));
		More_AddJobActivity form = start(More_AddJobActivity.class, edit);
		waitFor(() -> "数控车床操作工".equals(text(form, R.id.edit_addjob_name)));
		// idle lets the spinner selections taken from the loaded job take effect.
		idle();
		assertEquals("40", selected(form, R.id.spinner_tv_addjob_age2)); // the saved upper age, not the lower one
		assertEquals("20", selected(form, R.id.spinner_tv_addjob_age1));
		assertEquals(R.id.radiobtn_addjob_worktype2, ((RadioGroup) form.findViewById(R.id.radiogroup_worktype)).getCheckedRadioButtonId()); // 兼职 was sent
		type(form, R.id.edit_addjob_name, "数控车床技师");
		assertEquals("修改成功", toastOnClick(form.findViewById(R.id.basic_upload_btn)));
		// The same edit intent opens the other screen that uses this form.
		More_SendInterviewActivity copy = start(More_SendInterviewActivity.class, edit); // the same form in its other screen
		waitFor(() -> "数控车床技师".equals(text(copy, R.id.edit_addjob_name)));
		idle();
		assertEquals("40", selected(copy, R.id.spinner_tv_addjob_age2));
		pickDate(copy, R.id.edit_addjob_endday, Calendar.getInstance().get(Calendar.YEAR) + 1);
		assertEquals("修改成功", toastOnClick(copy.findViewById(R.id.basic_upload_btn))); // an update of the job, not a new one

		popup(list, 0);
		// Item 1 is 屏蔽/解除屏蔽.
		assertEquals("屏蔽成功", toastAfter(() -> popupList().performItemClick(null, 1, 1)));
		// texts puts a newline after each text view, so the hidden job's row reads as its name
		// followed by (屏蔽).
		waitFor(() -> texts(list.findViewById(R.id.mListView)).contains("数控车床技师\n(屏蔽)"));
		popup(list, 0);
		// Item 2 is 刷新.
		assertEquals("刷新成功", toastAfter(() -> popupList().performItemClick(null, 2, 2)));
	}

	/** 职位管理 from the centre: waits for the list to show the job. */
	private More_CompanyjobListActivity openJobList(MainActivity main, String job) throws Exception {
		centre(main).findViewById(R.id.company_joblist).performClick();
		More_CompanyjobListActivity list = open(main, More_CompanyjobListActivity.class);
		// A row shows the job name and then its state; a newly published job is in the (发布) state.
		waitFor(() -> texts(list.findViewById(R.id.mListView)).contains(job + "\n(发布)"));
		return list;
	}

	/** Taps a row of the job list; answers the items its popup menu offers. */
	private static String[] popup(More_CompanyjobListActivity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.mListView);
		// The row number also serves as the item id.
		lv.performItemClick(null, row, row);
		ListAdapter a = popupList().getAdapter();
		String[] items = new String[a.getCount()];
		for (int i = 0; i < items.length; i++) {
			// The popup items are maps that keep their label under ItemTitle.
			items[i] = (String) ((Map<?, ?>) a.getItem(i)).get("ItemTitle");
		}
		return items;
	}

	private static ListView popupList() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's list shares the id mListView with the job list, but here it is looked up
		// inside the popup's content.
		return (ListView) p.getContentView().findViewById(R.id.mListView);
	}

	private static UserCompanyCenterView centre(MainActivity main) {
		View v = main.findViewById(R.id.company_logo_change);
		// The loop climbs the parents of the logo button until it reaches the centre view that
		// contains it.
		while (!(v instanceof UserCompanyCenterView)) {
			v = (View) v.getParent();
		}
		return (UserCompanyCenterView) v;
	}

	private static String selected(Activity a, int id) {
		// Reads the ItemTitle label of the spinner's selected map item.
		return (String) ((Map<?, ?>) ((Spinner) a.findViewById(id)).getSelectedItem()).get("ItemTitle");
	}
}
