/*
 * Starts info_iggis on its own, without the Host stack, and checks that its WebView loaded a page
 * mentioning the gemeente and that the Home menu item finishes the screen with result code 1000.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InfoIggisTest {
	@Test
	public void showsThePageOfGemeente421AndHomeReturns1000() {
		// Built directly with Robolectric, so the finish and result code stay readable on the
		// activity's shadow.
		ActivityController<info_iggis> controller = Robolectric.buildActivity(info_iggis.class).setup();
		info_iggis activity = controller.get();

		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Zevenaar"));

		shadowOf(activity).clickMenuItem(8 /* Home */);
		assertTrue(activity.isFinishing());
		assertEquals(1000, shadowOf((Activity) activity).getResultCode());
	}
}
