/*
 * Covers the screens a visitor reaches without logging in: the home tab, job search and detail,
 * talent search and résumé. Each test starts the launcher, taps list rows, bottom tabs, spinners
 * and popup lists through the private helpers, starts the activity the app asked for, and then
 * waits for the expected text, because answers arrive on worker threads. Detail and résumé screens
 * are activity groups, and child() gives the activity of their current tab. Where one detail
 * screen replaces another, the test drives the controllers by hand so the new screen is created
 * before the old one is destroyed.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Map;

import com.ab.view.pullview.AbPullToRefreshView;

import net.tellador.Job0575.model.BaseJobDetail;
import net.tellador.Job0575.model.SearchItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs anyone can do: the home tab, job search and detail, talent search and résumé. */
public class BrowseTest extends AppTest {

	@Test
	public void homeShowsCompaniesAndBannerWhichOpenTheirDetail() throws Exception {
		MainActivity main = startApp();
		ListView companies = (ListView) main.findViewById(R.id.mListView);
		// waitForRows waits for exactly 5 rows. The footer load that follows must add nothing,
		// which the 没有更多数据 toast and the unchanged count of 5 confirm.
		waitForRows(companies, 5);
		((AbPullToRefreshView) main.findViewById(R.id.mPullRefreshView)).footerLoading();
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, companies.getAdapter().getCount());

		// click builds the row's real view through the adapter, so the item listener receives a
		// view and not null.
		click(companies, 1);
		Activity company = open(main, DetailActivityGroup2.class);
		waitForText(company, "柯桥锦绣纺织品有限公司");
		// Without a login, the company's contact details stay behind the notice for registered
		// personal members.
		assertTrue(texts(company.getWindow().getDecorView()).contains("仅注册个人会员可见"));

		// the banner: the job ad (zpxx) opens that job, the other ad its web address
		ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mAbSlidingPlayView)).getChildAt(0);
		// The sliding play view's first child holds the pages, one per ad, and two ads are
		// expected.
		assertEquals(2, pages.getChildCount());
		pages.getChildAt(0).performClick();
		waitForText(open(main, DetailActivityGroup.class), "化工操作工");
		pages.getChildAt(1).performClick();
		// The second ad asks for a browser view, not an app screen, so action and data string are
		// joined and checked as one string.
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://www.recruit.example/", web.getAction() + " " + web.getDataString());
	}

	@Test
	public void searchJobsByIndustryTypeAndKeywordPagesOnAndSaysWhenEmpty() throws Exception {
		MainActivity main = startApp();
		// Bottom tab 2 is the job search page, and its view is kept in page for the later
		// searches.
		View page = tab(main, 2, SearchJobFragment.class);
		page.findViewById(R.id.hangye1).performClick();
		// pick reads the latest popup window, so each pick has to follow straight after the tap
		// that opened its popup.
		pick("化工/制药");
		page.findViewById(R.id.zhiwei1).performClick();
		pick("化工|制药类");
		((EditText) page.findViewById(R.id.et_key)).setText("员");
		page.findViewById(R.id.searbutton).performClick();
		JobSearchActivity found = open(main, JobSearchActivity.class);
		waitForText(found, "安全员");
		String shown = texts(found.getWindow().getDecorView());
		// The whole shown text is the assertion message. Keyword 员 within the chosen industry and
		// job type must match these jobs and exclude jobs of other types.
		assertTrue(shown, shown.contains("药品研发员") && !shown.contains("化工操作工") && !shown.contains("跟单员"));

		// the home page's search with no keyword: every job, 20 a page
		tab(main, 0, HomePageFragment.class);
		main.findViewById(R.id.search_job).performClick();
		JobSearchActivity all = open(main, JobSearchActivity.class);
		ListView rows = (ListView) all.findViewById(R.id.mListView);
		// The first page holds 20 rows, and one footer load raises the count to 26, so the second
		// page holds 6.
		waitForRows(rows, 20);
		((AbPullToRefreshView) all.findViewById(R.id.mPullRefreshView)).footerLoading();
		waitForRows(rows, 26);

		((EditText) page.findViewById(R.id.et_key)).setText("宇航员");
		page.findViewById(R.id.searbutton).performClick();
		waitForText(open(main, JobSearchActivity.class), "搜索结果为空，请更换搜索关键字或条件");
	}

	@Test
	public void jobDetailShowsJobCompanyAndItsJobsSharesAndFindsSimilar() throws Exception {
		MainActivity main = startApp();
		JobSearchActivity found = search(main, "化工操作工", JobSearchActivity.class);
		ListView rows = (ListView) found.findViewById(R.id.mListView);
		waitForRows(rows, 1);
		click(rows, 0);
		// The controller is kept in first so the screen can be torn down by hand once a second
		// detail screen replaces it.
		ActivityController<DetailActivityGroup> first = Robolectric.buildActivity(DetailActivityGroup.class, next(main, DetailActivityGroup.class)).setup();
		Activity detail = first.get();
		waitForText(detail, "上虞华丰化工有限公司");
		String job = texts(detail.getWindow().getDecorView());
		assertTrue(job, job.contains("化工操作工") && job.contains("化工|制药类") && job.contains("3000-5000") && job.contains("王女士"));

		detail.findViewById(R.id.detail_tab2).performClick();
		waitForText(detail, "浙江省上虞经济开发区104号");
		detail.findViewById(R.id.detail_tab3).performClick();
		waitForText(detail, "安全员");
		// The company's job list lives in the current tab's child activity, not in the group.
		ListView jobs = (ListView) child(detail).findViewById(R.id.mListView);
		assertEquals(6, jobs.getCount());

		// another of its jobs: a new detail screen, then the old one closes (on a device after the new one started)
		BaseJobDetail other = (BaseJobDetail) jobs.getAdapter().getItem(2);
		click(jobs, 2);
		// Only create runs here, then the old screen is destroyed, then start, resume and visible
		// follow, which mirrors the order on a device.
		ActivityController<DetailActivityGroup> second = Robolectric.buildActivity(DetailActivityGroup.class, next(main, DetailActivityGroup.class)).create();
		first.pause().stop().destroy();
		detail = second.start().resume().visible().get();
		waitForText(detail, "会计");
		detail.findViewById(R.id.detail_tab2).performClick();
		waitForText(detail, "浙江省上虞经济开发区104号");

		detail.findViewById(R.id.detail_tab1).performClick();
		waitForText(detail, "财务|审计|统计类");
		child(detail).findViewById(R.id.detail_bt_fx).performClick();
		// The share intent comes wrapped in a chooser, and EXTRA_INTENT holds the ACTION_SEND
		// intent inside it.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/jobinfo-" + other.ID + ".aspx"));

		// similar jobs: the same job type, in place of the earlier result list
		child(detail).findViewById(R.id.detail_bt_xs).performClick();
		assertTrue(found.isFinishing() && child(detail).isFinishing()); // (Robolectric does not pass a child's finish to its group)
		JobSearchActivity similar = open(main, JobSearchActivity.class);
		waitForRows((ListView) similar.findViewById(R.id.mListView), 2);
		assertTrue(texts(similar.getWindow().getDecorView()).contains("出纳"));

		// no network: the detail stays empty; the company tabs and 相似职位 wait for it instead of closing or crashing
		server.stop();
		click((ListView) similar.findViewById(R.id.mListView), 0);
		detail = open(main, DetailActivityGroup.class);
		View loading = child(detail).findViewById(R.id.loadView);
		// loadView turning GONE shows that the failed load has ended.
		waitFor(() -> loading.getVisibility() == View.GONE);
		Activity info = child(detail);
		detail.findViewById(R.id.detail_tab2).performClick();
		idle();
		// The same child activity after tapping tab 2 shows the company tab did not replace the
		// job tab, and neither screen closed.
		assertTrue(child(detail) == info && !info.isFinishing() && !detail.isFinishing());
		info.findViewById(R.id.detail_bt_xs).performClick();
		assertFalse(info.isFinishing());
	}

	@Test
	public void searchTalentByEveryCriterionOpensResumeAndSimilarTalent() throws Exception {
		MainActivity main = startApp();
		View page = tab(main, 1, SearchTalentFragment.class);
		// select matches the option by its ItemTitle text, not by its index.
		select(page, R.id.xueli1, "大专");
		select(page, R.id.xueli2, "本科");
		select(page, R.id.age1, "20");
		select(page, R.id.age2, "35");
		select(page, R.id.jobage, "3年");
		page.findViewById(R.id.searbutton).performClick();
		// Education 大专 to 本科, age 20 to 35 and 3 years of work together match 2 talents.
		waitForRows((ListView) open(main, TalentSearchActivity.class).findViewById(R.id.mListView), 2);

		select(page, R.id.Sex, "女");
		page.findViewById(R.id.zhiwei1).performClick();
		pick("财务|审计|统计类");
		((EditText) page.findViewById(R.id.et_key)).setText("会计");
		page.findViewById(R.id.searbutton).performClick();
		// peek leaves the intent queued, so open() below still finds it.
		Intent search = shadowOf(main).peekNextStartedActivity();
		SearchItem item = (SearchItem) search.getSerializableExtra("searchitem");
		// The search item carries codes rather than labels: education 5 and 6, age 20 and 35, sex
		// 0 for the chosen 女, work years 3, job type 11, and the keyword. They are joined with
		// spaces into a single string so one assertion checks them all.
		assertEquals("5 6 20 35 0 3 11 会计", item.getEducation1() + " " + item.getEducation2() + " " + item.getAge1() + " " + item.getAge2() + " "
				+ item.getSex() + " " + item.getWorkyear() + " " + item.getWorktype() + " " + item.getKey());
		TalentSearchActivity found = open(main, TalentSearchActivity.class);
		ListView rows = (ListView) found.findViewById(R.id.mListView);
		waitForRows(rows, 1);
		click(rows, 0);
		ActivityController<TalentDetailActivityGroup2> first = Robolectric.buildActivity(TalentDetailActivityGroup2.class,
				next(main, TalentDetailActivityGroup2.class)).setup();
		Activity resume = first.get();
		waitForText(resume, "绍兴文理学院");
		String shown = texts(resume.getWindow().getDecorView());
		// The résumé shows the talent's data, and the contact part stays behind the notice for
		// registered company members.
		assertTrue(shown, shown.contains("女") && shown.contains("1998年9月") && shown.contains("仅注册企业会员可见"));

		resume.findViewById(R.id.detail_tab2).performClick();
		waitForText(resume, "求职意向:会计");
		ListView similar = (ListView) child(resume).findViewById(R.id.mListView);
		// One similar talent with the same job type is listed.
		assertEquals(1, similar.getCount());

		// a similar talent: a new résumé screen, then the old one closes; its 相似人才 still searches by the job type
		click(similar, 0);
		ActivityController<TalentDetailActivityGroup2> second = Robolectric.buildActivity(TalentDetailActivityGroup2.class,
				next(main, TalentDetailActivityGroup2.class)).create();
		first.pause().stop().destroy();
		resume = second.start().resume().visible().get();
		waitForText(resume, "绍兴文理学院");
		resume.findViewById(R.id.detail_tab2).performClick();
		waitForText(resume, "求职意向:会计");
		assertEquals(1, ((ListView) child(resume).findViewById(R.id.mListView)).getCount());
	}

	// ---- helpers

	/** Taps bottom tab i of the launcher and returns the view of its page. */
	private static View tab(MainActivity main, int i, Class<? extends Fragment> page) {
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.mBottomTabView)).getChildAt(1)).getChildAt(i).performClick();
		// The bottom tab view's child 1 is the row of tab buttons. The fragment manager holds the
		// tab fragments, so the page is found by its class.
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + page.getSimpleName());
	}

	/** Chooses the option with this text in the spinner inside the given row of a search page. */
	private static void select(View page, int row, String text) throws Exception {
		Spinner spinner = (Spinner) page.findViewById(row).findViewById(R.id.spinner);
		for (int i = 0; i < spinner.getCount(); i++) {
			// Spinner items are maps, and their label is under the ItemTitle key.
			if (text.equals(((Map<?, ?>) spinner.getItemAtPosition(i)).get("ItemTitle"))) {
				spinner.setSelection(i);
				// idle runs the selection listener before the next step reads the page.
				idle();
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** Picks the row with this text in the popup list that is showing. */
	private static void pick(String text) {
		// The popup is taken from the application's shadow as the latest one shown.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView list = (ListView) content.findViewById(R.id.popupwindow_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("ItemTitle"))) {
				click(list, i);
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** The activity that a detail screen's current tab shows. */
	private static Activity child(Activity group) {
		return ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}

	private static void click(ListView list, int position) {
		// The row position also serves as the item id, and getView with a null convert view builds
		// a new row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
