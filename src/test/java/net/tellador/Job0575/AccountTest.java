/*
 * Robolectric tests that drive the account flows through the real screens against the test server
 * and helpers inherited from AppTest. The logged-in markers are Constants.account,
 * MainActivity.type and the ViewFlipper child (0 login, 1 personal centre, 2 company centre);
 * logged out means "", -1 and child 0. Replies arrive asynchronously, so steps after a request
 * poll through waitFor, waitToast, waitNext and waitCentre instead of asserting at once. The
 * private helpers at the end type into fields, read the sliding menu as text and wait for the next
 * started activity.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import java.util.concurrent.Callable;

import com.ab.model.AbMenuItem;

import net.tellador.Job0575.Activityuser.ModifiPswActivity;
import net.tellador.Job0575.Activityuser.More_UserAccountInfoActivity;
import net.tellador.Job0575.Activityuser.More_UserResumeEditActivity;
import net.tellador.Job0575.Util.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in (both kinds, auto-login), register, recover and change the password, log out, delete the account. */
public class AccountTest extends AppTest {

	@Test
	public void accountLoginAsSeekerRefusesEmptyFieldAndWrongPassword() throws Exception {
		MainActivity main = startApp();
		// An empty password is refused before any request, so the toast can be checked right away.
		typeLogin(main, "seeker1", "", false);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		typeLogin(main, "seeker1", "654321", false);
		waitToast("用户名或密码错误");
		// A wrong password must leave every logged-out marker unchanged.
		assertEquals(-1, MainActivity.type);
		assertEquals("", Constants.account);
		assertEquals(0, flipper(main).getDisplayedChild());
		typeLogin(main, "seeker1", "123456", false);
		// Success shows the personal centre with the member number and switches the sliding menu
		// to the seeker groups.
		waitCentre(main, 1, "会员号:seeker1");
		assertTrue(texts(flipper(main).getChildAt(1)).contains("个人管理中心"));
		assertTrue(menu(main).startsWith("应聘管理:面试通知 已投职位 收藏职位 简历管理:"));
	}

	@Test
	public void accountLoginAsCompanyThenAutoLoginAtNextStart() throws Exception {
		MainActivity main = startApp();
		((CheckBox) main.findViewById(R.id.login_autologin)).setChecked(true);
		// The auto-login box is ticked first so the preferences keep what the restart below needs.
		typeLogin(main, "company", "123456", true);
		waitCentre(main, 2, "绍兴恒信网络科技有限公司");
		assertTrue(menu(main).startsWith("应聘管理:账户充值 职位发布 职位管理 "));
		// Group 2, child 2 of the company menu opens the account information page.
		tapMenu(main, 2, 2); // 我的账户 → 账户信息
		next(main, More_UserAccountInfoActivity.class);
		// the next start: a new process knows nothing but the saved preferences
		Constants.account = "";
		MainActivity.type = -1;
		// This start must log in from the preferences alone and reach the company centre, child 2.
		main = startApp();
		waitCentre(main, 2, "绍兴恒信网络科技有限公司");
		assertEquals("company", Constants.account);
	}

	@Test
	public void accountRegisterNewSeekerThenLogIn() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.login_regist).performClick();
		RegistActivity reg = open(main, RegistActivity.class);
		type(reg, R.id.et_login_name, "newbie");
		type(reg, R.id.et_mobile, "13812345678");
		server.stop(); // no network: the code can't be sent, and it can be asked for again at once
		// With the server stopped the code request fails, and the button label returning to its
		// default shows it can be tapped again at once.
		assertEquals("验证码发送失败", toastOnClick(reg.findViewById(R.id.get_verifi_code)));
		assertEquals("获取验证码", text(reg, R.id.get_verifi_code));
		startServer(); // the network is back
		reg.findViewById(R.id.get_verifi_code).performClick();
		// The code is read back from the server once it has recorded one for this number.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.smsCode("13812345678") != null;
			}
		});
		type(reg, R.id.et_verifi_code, server.smsCode("13812345678"));
		type(reg, R.id.et_pasword, "abc12345");
		type(reg, R.id.et_pasword_comfig, "abc12345");
		reg.findViewById(R.id.btn_regist).performClick();
		// Without the consent box ticked, registration is refused locally.
		assertEquals("请同意隐私政策和服务条款", ShadowToast.getTextOfLatestToast());
		((CheckBox) reg.findViewById(R.id.checkbox111)).setChecked(true);
		reg.findViewById(R.id.btn_regist).performClick();
		waitToast("注册成功,赶紧体验吧");
		assertTrue(reg.isFinishing());
		typeLogin(main, "newbie", "abc12345", false);
		waitCentre(main, 1, "会员号:newbie");
		// The centre shows a login time beginning with the century digits, proving the time field
		// was filled.
		assertTrue(texts(flipper(main).getChildAt(1)).contains("登录时间:20"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		// A fresh account has no résumé, so the prompt appears and its positive button must open
		// the résumé editor.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog(); // a new user has no résumé yet
		assertEquals("请先完善个人简历", shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(More_UserResumeEditActivity.class.getName(), waitNext(main).getComponent().getClassName());
	}

	@Test
	public void accountRecoverPasswordByQuestionThenLogIn() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.login_find_psw).performClick();
		FindPSWActivity find = open(main, FindPSWActivity.class);
		find.findViewById(R.id.btn_find_psw).performClick();
		// An empty user name is refused and no next screen is started.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(find).getNextStartedActivity());
		type(find, R.id.et_login_name, "seeker2");
		find.findViewById(R.id.btn_find_psw).performClick();
		FindQuestionActivity question = start(FindQuestionActivity.class, waitNext(find));
		// The question screen comes from the intent FindPSWActivity started, run here by hand.
		assertTrue(texts(question.getWindow().getDecorView()).contains("密保问题:我的出生地？"));
		type(question, R.id.et_login_name, "绍兴");
		question.findViewById(R.id.btn_find_psw).performClick();
		waitToast("密保答案有误，请核对");
		type(question, R.id.et_login_name, "上虞");
		question.findViewById(R.id.btn_find_psw).performClick();
		ModifiPswActivity modify = start(ModifiPswActivity.class, waitNext(question));
		// The password page reached through recovery hides the old-password field.
		assertEquals(View.GONE, modify.findViewById(R.id.ori_psw_layout).getVisibility());
		newPassword(modify, "654321");
		waitToast("密码修改成功");
		typeLogin(main, "seeker2", "654321", false);
		waitCentre(main, 1, "会员号:seeker2");
	}

	@Test
	public void accountRecoverPasswordByPhoneThenLogIn() throws Exception {
		// The screen is started directly; the phone option replaces the question step.
		FindPSWActivity find = start(FindPSWActivity.class, new Intent());
		type(find, R.id.et_login_name, "seeker1");
		((RadioButton) find.findViewById(R.id.mobile)).setChecked(true);
		type(find, R.id.answer, "13900000001");
		find.findViewById(R.id.btn_find_psw).performClick();
		waitToast("请检查手机，并及时重置新密码");
		// The code the server sent by SMS works as the new password.
		login("seeker1", server.smsCode("13900000001"), 0);
	}

	@Test
	public void accountChangePasswordFromCentreRefusesWrongOldOne() throws Exception {
		MainActivity main = login("seeker1", "123456", 0);
		flipper(main).getChildAt(1).findViewById(R.id.modify_pwd_tv).performClick();
		ModifiPswActivity modify = open(main, ModifiPswActivity.class);
		type(modify, R.id.et_ori_psw, "111111");
		newPassword(modify, "abcdef");
		// A wrong old password is rejected, and the same screen is then reused with the right one.
		waitToast("密码修改失败，请重试");
		type(modify, R.id.et_ori_psw, "123456");
		newPassword(modify, "abcdef");
		waitToast("密码修改成功");
		assertTrue(modify.isFinishing());
		login("seeker1", "abcdef", 0);
	}

	@Test
	public void accountLogOutFromSettingsAndFromMenu() throws Exception {
		MainActivity main = login("seeker1", "123456", 0);
		SettingActivity settings = openSettings(main);
		settings.findViewById(R.id.exit).performClick();
		assertLoggedOut(main);
		typeLogin(main, "seeker1", "123456", false);
		waitCentre(main, 1, "会员号:seeker1");
		// Group 2, child 3 of the personal menu is the logout entry.
		tapMenu(main, 2, 3); // 操作 → 注销
		assertLoggedOut(main);
	}

	@Test
	public void accountDeleteFromSettingsThenLoginFails() throws Exception {
		MainActivity main = login("seeker2", "123456", 0);
		SettingActivity settings = openSettings(main);
		settings.findViewById(R.id.delete_account).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The delete button asks for confirmation before any request is made.
		assertEquals("注销后,账号将无法登录", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("注销成功");
		assertLoggedOut(main);
		typeLogin(main, "seeker2", "123456", false);
		// The deleted account can no longer log in, and the type stays -1.
		waitToast("用户名或密码错误");
		assertEquals(-1, MainActivity.type);
	}

	private SettingActivity openSettings(MainActivity main) {
		// The settings button sits on the personal centre, child 1 of the flipper.
		flipper(main).getChildAt(1).findViewById(R.id.top_bar_right_btn).performClick();
		SettingActivity settings = open(main, SettingActivity.class);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.delete_account).getVisibility());
		return settings;
	}

	private void assertLoggedOut(MainActivity main) {
		assertEquals("", Constants.account);
		assertEquals(-1, MainActivity.type);
		assertEquals(0, flipper(main).getDisplayedChild());
		// When logged out, the menu holds only the one group with three entries; the trailing
		// space comes from menu().
		assertEquals("操作:检查更新 推荐给好友 关于 ", menu(main));
	}

	private static void newPassword(ModifiPswActivity modify, String pw) {
		// The same value goes into both fields so the confirmation check passes.
		type(modify, R.id.et_pasword, pw);
		type(modify, R.id.et_pasword_comfig, pw);
		modify.findViewById(R.id.btn_ok).performClick();
	}

	private static void typeLogin(MainActivity main, String user, String pw, boolean company) {
		type(main, R.id.et_login_name, user);
		type(main, R.id.et_pasword, pw);
		((RadioButton) main.findViewById(company ? R.id.login_company : R.id.login_user)).setChecked(true);
		main.findViewById(R.id.btn_login).performClick();
	}

	private static ViewFlipper flipper(MainActivity main) {
		return (ViewFlipper) main.findViewById(R.id.more_group);
	}

	/** The sliding menu as "group:child child ..." */
	private static String menu(MainActivity main) {
		ExpandableListAdapter a = ((ExpandableListView) main.findViewById(R.id.menu_list)).getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		// Each child is followed by a space and groups are not separated, so two groups read "A:x
		// y B:z "; the startsWith checks rely on that layout.
		for (int g = 0; g < a.getGroupCount(); g++) {
			sb.append(a.getGroup(g)).append(':');
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				sb.append(((AbMenuItem) a.getChild(g, c)).getText()).append(' ');
			}
		}
		return sb.toString();
	}

	private static Intent waitNext(final Activity a) throws Exception {
		// A one-element array lets the anonymous Callable hand its result out.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so the value is kept at
				// the moment it appears rather than fetched again.
				return (next[0] = shadowOf(a).getNextStartedActivity()) != null;
			}
		});
		return next[0];
	}

	private static void waitCentre(final MainActivity main, final int child, final String shows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both the displayed child and its text must match, since the centre can appear
				// before its data has loaded.
				return flipper(main).getDisplayedChild() == child && texts(flipper(main).getChildAt(child)).contains(shows);
			}
		});
	}
}
