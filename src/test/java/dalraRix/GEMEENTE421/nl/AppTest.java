package dalraRix.GEMEENTE421.nl;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import gemeenteserver.GemeenteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app against the gemeente server's stand-in, started for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AppTest {
	protected GemeenteServer server;
	protected Host host;

	@Before
	public void startServer() throws Exception {
		server = GemeenteServer.start(GemeenteServer.PORT, new File("stubs/server/gemeenten.xml"));
		host = new Host();
	}

	@After
	public void stopServer() {
		serverDown();
	}

	protected void serverDown() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** The app from its launcher screen to the main menu. */
	protected menu_main startApp() {
		host.start(info_startup.class);
		return host.top(menu_main.class);
	}

	/** The labels of a screen's list. */
	protected static List<String> labels(View screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.ListView01)).getAdapter();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			labels.add(String.valueOf(((Map<?, ?>) adapter.getItem(i)).get("LABEL")));
		}
		return labels;
	}

	protected static List<String> labels(android.app.Activity screen) {
		return labels(screen.getWindow().getDecorView());
	}

	/** Taps the row with this label in the screen's list. */
	protected void tap(android.app.Activity screen, String label) {
		ListView list = (ListView) screen.findViewById(R.id.ListView01);
		int position = labels(screen).indexOf(label);
		if (position < 0) {
			throw new AssertionError(label + " not in " + labels(screen));
		}
		shadowOf(list).performItemClick(position);
		host.settle();
	}

	protected void menuItem(android.app.Activity screen, int id) {
		shadowOf(screen).clickMenuItem(id);
		host.settle();
	}

	/** Runs the main looper until the condition holds (for the list filter's thread). */
	protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The text of a screen's TextView. */
	protected static String text(android.app.Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	/** The HTML last loaded in a screen's WebView. */
	protected static String html(android.app.Activity screen, int id) {
		org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) screen.findViewById(id));
		if (web.getLastLoadDataWithBaseURL() != null) {
			return web.getLastLoadDataWithBaseURL().data;
		}
		return web.getLastLoadData() == null ? null : web.getLastLoadData().data;
	}

	/** Taps a view and lets the app run. */
	protected void click(android.app.Activity screen, int id) {
		screen.findViewById(id).performClick();
		host.settle();
	}

	/** Presses a hardware Enter key in a text box: its key down and its key up. */
	protected void pressEnter(android.widget.TextView box) {
		box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
		host.settle();
	}

	/** A map screen's postcode search: the "zoeken" button and the dialog that follows. */
	protected void zoekPostcode(android.app.Activity screen, String postcode) {
		click(screen, R.id.zoeken);
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.EditText) shadowOf(dialog).getView()).setText(postcode);
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
	}

	/** A map screen's "locatie" button, and the device's fix that follows. */
	protected void fix(android.app.Activity screen, double lat, double lon) {
		click(screen, R.id.locatie);
		android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		shadowOf((android.location.LocationManager) screen.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
		host.settle();
	}

	/** Runs a statement on the app's database. */
	protected static void sql(String statement) {
		android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("iggis.db", 0, null);
		db.execSQL(statement);
		db.close();
	}

	/** Column 0 of every row that a query gives. */
	protected static List<String> column(String table, String column, String where) {
		Cursor cursor = new helper_datahelper(RuntimeEnvironment.getApplication()).query(table, new String[] { column }, where, "id asc");
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}
}
