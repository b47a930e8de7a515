/*
 * Checks what a gemeente load through menu_load leaves behind: the stored preferences, the active
 * gemeente after a failed load, the menu after a refresh with the server down, and the menu row
 * count after a reload.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** What menu_load stores and returns for a gemeente load. */
public class LoadRulesTest extends AppTest {
	@Test
	public void settingsAreStoredWithTheTypesTheirReadersTake() {
		startApp();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("iggis", Context.MODE_PRIVATE);
		// Keys end in the gemeente id, 421. SharedPreferences getters throw ClassCastException
		// when a value was stored with another type, so these reads also prove the stored types.
		assertEquals(6900, prefs.getInt("kPostalCodeRangeStart421", 0));
		assertTrue(prefs.getBoolean("kMoromschrijving421", false));
		assertEquals("#00457C", prefs.getString("kButtonColor421", ""));
	}

	@Test
	public void aGemeenteTheServerDoesNotKnowLeavesTheActiveOneShown() {
		menuItem(startApp(), 1);
		// The server does not know this gemeente, so the load fails and gemeente 421 stays active.
		tap(host.top(menu_gemeenten.class), "Aa en Hunze");
		assertEquals("Producten en diensten", labels(host.top(menu_main.class)).get(0));
		assertEquals(Arrays.asList("421"), column("gemeenten", "gemeenteid", "active=1"));
	}

	@Test
	public void aRefreshWithTheServerDownShowsTheStoredMenu() {
		menu_main main = startApp();
		serverDown();
		menuItem(main, 15);
		assertEquals("Producten en diensten", labels(host.top(menu_main.class)).get(0));
	}

	@Test
	public void aReloadReplacesTheGemeentesRows() {
		menu_main main = startApp();
		// Counting the rows before and after the reload proves the rows are replaced rather than
		// added again.
		int rows = column("menu", "id", "gemeenteid=421").size();
		menuItem(main, 15);
		assertEquals(rows, column("menu", "id", "gemeenteid=421").size());
	}
}
