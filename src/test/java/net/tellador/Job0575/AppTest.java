package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.concurrent.Callable;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import net.tellador.Job0575.Activityuser.More_AddJobActivity;
import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.Util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Starts the stand-in backend for each test and drives the app's own screens against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer server;

	@Before
	public void startServer() {
		// Robolectric's package manager can't answer the SDK-sandbox check that embedded (ActivityGroup) screens make
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Replacing the static FEATURE_FLAGS makes every later flag check see the fake. It must
		// happen before any activity is built, which is why it runs first.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		server = BackendServer.start(0);
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		// Constants.account, Constants.password, MainActivity.type and the login listeners are
		// static, so they outlive the activity. Reset them after every test so a login does not
		// carry into the next one.
		server.stop();
		Constants.account = "";
		Constants.password = "";
		// -1 matches neither login type. If a leftover 0 or 1 stayed here, login()'s wait would
		// pass before the new login ends.
		MainActivity.type = -1;
		ListenerUtil.getInstance().clearUserLoginListener();
	}

	/** Lets the main looper run until the condition holds (requests answer on worker threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 1000 rounds with a 20 ms sleep come to at least 20 s, the limit named in the failure
		// message.
		for (int i = 0; i < 1000; i++) {
			// Idle before each check so callbacks posted from worker threads have run. A condition
			// that already holds returns without sleeping.
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in 20 s");
	}

	/** The launcher as a returning user starts it: the terms were accepted before. */
	protected MainActivity startApp() throws Exception {
		// commit() stores the flag before the activity is built and reads it. apply() would write
		// it later.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ShowPrivactPolicy", true).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Logs in through the 更多 tab's login view, as a user types it; type 0 job seeker, 1 company. */
	protected MainActivity login(String user, String password, final int type) throws Exception {
		MainActivity main = startApp();
		((EditText) main.findViewById(R.id.et_login_name)).setText(user);
		((EditText) main.findViewById(R.id.et_pasword)).setText(password);
		((RadioButton) main.findViewById(type == 1 ? R.id.login_company : R.id.login_user)).setChecked(true);
		main.findViewById(R.id.btn_login).performClick();
		// The login counts as done only when MainActivity.type takes the chosen value. A refused
		// login fails here after 20 s.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.type == type;
			}
		});
		return main;
	}

	/** Types key into the home tab's search box and taps 搜职位 or 搜人才 (cls): the results screen. */
	protected static <T extends Activity> T search(MainActivity main, String key, Class<T> cls) {
		type(main, R.id.index_search_edit_text, key);
		// Only TalentSearchActivity taps search_talent. Any other class taps search_job.
		main.findViewById(cls == TalentSearchActivity.class ? R.id.search_talent : R.id.search_job).performClick();
		return open(main, cls);
	}

	/** Taps a row of the sliding menu (job seeker: group 1 = 简历管理; company: group 2 = 我的账户). */
	protected static void tapMenu(MainActivity main, int group, int child) {
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.menu_list);
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	/** 职位发布 from the company centre: fills the form (兼职, ages 20 to 40) and submits it. */
	protected static void publishJob(MainActivity main, String name) throws Exception {
		main.findViewById(R.id.company_addjob).performClick();
		More_AddJobActivity form = open(main, More_AddJobActivity.class);
		type(form, R.id.edit_addjob_name, name);
		type(form, R.id.edit_addjob_people, "3");
		type(form, R.id.edit_addjob_workaddress, "绍兴");
		type(form, R.id.edit_addjob_content, "负责本岗位日常工作");
		type(form, R.id.edit_addjob_contactname, "王女士");
		type(form, R.id.edit_addjob_telephone, "0575-81000001");
		type(form, R.id.edit_addjob_email, "hr@recruit.example");
		type(form, R.id.edit_addjob_address, "绍兴市越城区");
		((Spinner) form.findViewById(R.id.spinner_tv_addjob_age1)).setSelection(5);
		((Spinner) form.findViewById(R.id.spinner_tv_addjob_age2)).setSelection(25);
		((Spinner) form.findViewById(R.id.spinner_tv_addjob_pay)).setSelection(4);
		form.findViewById(R.id.radiobtn_addjob_worktype2).performClick();
		// A year ahead keeps the end date in the future whenever the test runs.
		pickDate(form, R.id.edit_addjob_endday, Calendar.getInstance().get(Calendar.YEAR) + 1);
		assertEquals("发布成功", toastOnClick(form.findViewById(R.id.basic_upload_btn)));
	}

	protected static void pickDate(Activity a, int id, int year) {
		a.findViewById(id).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 5 gives 18 June.
		d.updateDate(year, 5, 18);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void waitToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static String toastOnClick(View button) throws Exception {
		return toastAfter(() -> button.performClick());
	}

	/** Runs what is queued on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first toast that the action brings. */
	protected static String toastAfter(Runnable action) throws Exception {
		// Run what is queued first, so toasts from earlier actions appear now and reset() clears
		// them. Otherwise an older toast could be returned.
		idle();
		ShadowToast.reset();
		action.run();
		// Returns as soon as any toast has appeared after the action.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the first row of the screen's list and starts the screen that opens. */
	protected static <T extends Activity> T tapFirst(Activity a, Class<T> cls) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.mListView);
		// The list fills from a request answered on a worker thread, so a row may not be there
		// yet.
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		return open(a, cls);
	}

	/** The intent of the activity that the app asked for last, after checking which one it is. */
	protected static Intent next(Activity from, Class<? extends Activity> cls) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the activity that the app asked for last, as Android would, after checking which one it is. */
	protected static <T extends Activity> T open(Activity from, Class<T> cls) {
		return start(cls, next(from, cls));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible in turn.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static void waitForRows(ListView list, int rows) throws Exception {
		// The adapter is null until the screen sets it. The count must match exactly, so extra
		// rows keep the wait going.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	protected static void waitForText(Activity a, String text) throws Exception {
		waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
	}

	/** The text of a TextView; "" while the activity (a detail screen's tab) isn't there yet. */
	protected static String text(Activity a, int id) {
		// Returning "" lets waitFor poll before the tab's activity exists.
		return a == null ? "" : text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts that the views under root show. */
	protected static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Hidden or gone views are skipped with all their children, so only what the user can see
		// is collected.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextViews too, so their text is included.
		if (v instanceof TextView) {
			// Each text ends in '\n', so callers can match two views in a row, for example
			// "name\n(发布)".
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
