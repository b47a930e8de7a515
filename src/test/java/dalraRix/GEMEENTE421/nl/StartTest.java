package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The start: splash, load and gemeente 421's main menu; the push registration. */
public class StartTest extends AppTest {
	@Test
	public void startShowsTheMainMenuOf421WithItsIconsAndColours() {
		menu_main main = startApp();

		// the main menu rows of gemeente 421 in the server's data, in their order
		java.util.List<String> titles = new java.util.ArrayList<String>();
		// The expected titles are the top-level rows (parent -1) of gemeente 421 in document
		// order, the order in which laadGemeente() copies them into the answer.
		org.w3c.dom.NodeList rows = server.data.getElementsByTagName("menu");
		for (int i = 0; i < rows.getLength(); i++) {
			org.w3c.dom.Element row = (org.w3c.dom.Element) rows.item(i);
			if (row.getAttribute("parent").equals("-1") && ((org.w3c.dom.Element) row.getParentNode()).getAttribute("id").equals("421")) {
				titles.add(row.getAttribute("title"));
			}
		}
		assertEquals(titles, labels(main));
		ListView list = (ListView) main.findViewById(R.id.ListView01);
		Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
		assertEquals(main.getResources().getIdentifier("ic_menu_info_details", "drawable", main.getPackageName()), first.get("ICON"));
		assertEquals(0xFFB0C4DE, ((ColorDrawable) list.getDivider()).getColor());
		TextView label = (TextView) list.getChildAt(0).findViewById(R.id.label);
		assertEquals(0xFF00457C, label.getCurrentTextColor());
	}

	@Test
	public void firstStartSendsThePushRegistrationToTheServer() {
		startApp();
		String guid = new helper_datahelper(RuntimeEnvironment.getApplication()).getaccount();
		assertTrue(server.registraties.get(guid).length() > 0);
	}

	@Test
	public void aSecondStartSoonAfterShowsTheStoredMenuWithoutALoad() {
		startApp();
		// A new Host works on the same app database, so the menu stored by the first start is
		// found there.
		Host again = new Host();
		again.start(info_startup.class);
		assertEquals("Producten en diensten", labels(again.top(menu_main.class)).get(0));
		assertFalse(again.opened.contains(menu_load.class));
	}

	@Test
	public void theMainMenuIsLoadedAgainWhenItIsTwoHoursOld() {
		startApp();
		// adddate is in milliseconds: 1000*60*60 = 3,600,000 moves the rows back one hour, which
		// must not trigger a load.
		sql("update menu set adddate=adddate-1000*60*60 where parent=-1");
		Host hourLater = new Host();
		hourLater.start(menu_main.class);
		assertFalse(hourLater.opened.contains(menu_load.class));

		// This adds 61 minutes to the first hour, so the rows are now 121 minutes old, which must
		// start menu_load.
		sql("update menu set adddate=adddate-1000*60*61 where parent=-1");
		Host twoHoursLater = new Host();
		twoHoursLater.start(menu_main.class);
		assertTrue(twoHoursLater.opened.contains(menu_load.class));
		assertEquals("Producten en diensten", labels(twoHoursLater.top(menu_main.class)).get(0));
	}

	@Test
	public void anInstallFromBeforeTheReportsTableStartsOnTheNewDatabase() {
		android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("iggis.db", 0, null);
		// Setting version 113 on iggis.db before the start makes the app open a database at an
		// earlier version.
		db.setVersion(113);
		db.close();
		assertEquals("Producten en diensten", labels(startApp()).get(0));
	}

	@Test
	public void startWithTheServerDownSaysThereIsNoConnection() {
		serverDown();
		host.start(info_startup.class);
		assertEquals("Er is geen internet verbinding", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Without a connection the app stays on its startup screen.
		assertTrue(host.top() instanceof info_startup);
	}

	@Test
	public void refreshFetchesTheMenuAgain() {
		menu_main main = startApp();
		// The server reads its DOM on every request, so the changed title shows up in the next
		// load.
		org.w3c.dom.Element nieuws = (org.w3c.dom.Element) server.data.getElementsByTagName("menu").item(1);
		nieuws.setAttribute("title", "Laatste nieuws");
		menuItem(main, 15);
		assertEquals("Laatste nieuws", labels(host.top(menu_main.class)).get(1));
	}
}
