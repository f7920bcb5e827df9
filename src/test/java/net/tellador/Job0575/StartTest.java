/*
 * Starts MainActivity under Robolectric in two tests. The first waits for the home company list,
 * prints the screen's text, checks the home tab label and writes a PNG screenshot. The second uses
 * three starts to show that declining the terms dialog closes the app, accepting it closes the
 * dialog, and a later start no longer opens it. Native graphics mode makes the screenshot draw
 * real pixels.
 */
package net.tellador.Job0575;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher with the first requests answered; also the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void launcherShowsHomeTabWithCompaniesAndBanner() throws Exception {
		final MainActivity main = startApp();
		final ListView companies = (ListView) main.findViewById(R.id.mListView);
		// More than one row is required, not just an adapter, so the list must hold loaded data
		// before the screen is read.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return companies.getAdapter() != null && companies.getAdapter().getCount() > 1;
			}
		});
		Thread.sleep(500); // the banner pictures
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return true;
			}
		});
		View root = main.getWindow().getDecorView().getRootView();
		String shown = texts(root);
		System.out.println("--- the screen shows ---\n" + shown);
		assertTrue(shown.contains("首页"));
		// The folder comes from the screenshotDir system property and defaults to
		// target/screenshots.
		screenshot(root, new File(System.getProperty("screenshotDir", "target/screenshots"), "start.png"));
	}

	@Test
	public void termsDialogAtFirstStartOnly() throws Exception {
		MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
		TermsOfServiceTispDialog no = open(declined, TermsOfServiceTispDialog.class);
		no.findViewById(R.id.tv_left_btn).performClick(); // declining closes the app
		assertTrue(declined.isFinishing());
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dialog must show again on this second start, because declining did not count as
		// accepting.
		TermsOfServiceTispDialog dialog = open(first, TermsOfServiceTispDialog.class);
		dialog.findViewById(R.id.tv_right_btn).performClick();
		assertTrue(dialog.isFinishing());
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// After the acceptance, a new start may open nothing or another screen, but not the terms
		// dialog.
		Intent next = shadowOf(again).getNextStartedActivity();
		assertTrue(next == null || !TermsOfServiceTispDialog.class.getName().equals(next.getComponent().getClassName()));
	}

	static void screenshot(View root, File file) throws Exception {
		// The view must already be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
