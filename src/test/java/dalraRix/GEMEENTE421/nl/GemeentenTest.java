/*
 * Drives the gemeente picker that main menu item 1 opens, both filtering the list locally and
 * searching the server by keyboard action or Enter, and then the favourites, info and account
 * screens. Each test checks the screen it lands on, and where a gemeente is loaded it checks which
 * row of the local gemeenten table is marked active=1. The Enter and account tests count menu_load
 * entries in host.opened to prove how many loads ran.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Picking another gemeente (Zoeken), the favourites, Info and the account. */
public class GemeentenTest extends AppTest {
	@Test
	public void zoekenListsTheGemeentenAndTypingNarrowsTheList() throws Exception {
		menuItem(startApp(), 1);
		menu_gemeenten gemeenten = host.top(menu_gemeenten.class);
		final ListView list = (ListView) gemeenten.findViewById(R.id.ListView01);
		// The full list before any filter is typed.
		assertEquals(420, list.getAdapter().getCount());

		EditText box = (EditText) gemeenten.findViewById(R.id.search_box);
		box.append("z");
		box.append("e");
		box.append("v");
		// The list narrows only after the text changes are handled, so the test waits for the
		// count instead of asserting at once.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Zevenaar"), labels(gemeenten));

		// a pasted name filters on its last word
		box.setText("Den Haag");
		// The condition also checks the label, because the earlier one-item result would satisfy
		// the count on its own.
		waitFor(() -> list.getAdapter().getCount() == 1 && labels(gemeenten).contains("Den Haag"));
		assertEquals(Arrays.asList("Den Haag"), labels(gemeenten));
	}

	@Test
	public void tappingAGemeenteLoadsItAndShowsItsMainMenu() {
		menuItem(startApp(), 1);
		tap(host.top(menu_gemeenten.class), "Duiven");
		menu_main main = host.top(menu_main.class);
		assertEquals(Arrays.asList("Producten", "Nieuws uit Duiven", "Gemeente Duiven"), labels(main));
		// The loaded gemeente becomes the only active row.
		assertEquals(Arrays.asList("99"), column("gemeenten", "gemeenteid", "active=1"));
	}

	@Test
	public void theKeyboardsSearchActionFindsTheGemeenteOnTheServer() {
		menuItem(startApp(), 1);
		EditText box = (EditText) host.top(menu_gemeenten.class).findViewById(R.id.search_box);
		box.setText("6921");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Settles after the search action so that the server lookup and the load it starts finish
		// before the menu is read.
		host.settle();
		assertEquals("Nieuws uit Duiven", labels(host.top(menu_main.class)).get(1));
	}

	@Test
	public void enterInTheSearchBoxSearchesOnce() {
		menuItem(startApp(), 1);
		EditText box = (EditText) host.top(menu_gemeenten.class).findViewById(R.id.search_box);
		box.setText("6921");
		// Counts loads before and after one Enter press, so a second search started by the same
		// key press would fail the count.
		int loads = Collections.frequency(host.opened, menu_load.class);
		pressEnter(box);
		assertEquals(loads + 1, Collections.frequency(host.opened, menu_load.class));
		assertEquals("Nieuws uit Duiven", labels(host.top(menu_main.class)).get(1));
	}

	@Test
	public void favorietenListsTheGemeentenPickedBeforeMostUsedFirst() {
		menu_main main = startApp();
		// Duiven is picked twice and Zevenaar once, which is what puts Duiven first in the
		// favourites.
		for (String naam : new String[] { "Duiven", "Zevenaar", "Duiven" }) {
			menuItem(main, 1);
			tap(host.top(menu_gemeenten.class), naam);
		}
		menuItem(main, 5);
		menu_favorieten favorieten = host.top(menu_favorieten.class);
		assertEquals(Arrays.asList("Duiven", "Zevenaar"), labels(favorieten));

		tap(favorieten, "Zevenaar");
		assertEquals("Producten en diensten", labels(host.top(menu_main.class)).get(0));
		// Tapping a favourite makes its gemeente the active row again.
		assertEquals(Arrays.asList("421"), column("gemeenten", "gemeenteid", "active=1"));
	}

	@Test
	public void infoOpensTheAppInformation() {
		menuItem(startApp(), 3);
		host.top(info_iggis.class);
	}

	@Test
	public void accountShowsTheGuidAndAnotherOneReloadsTheMenu() {
		menuItem(startApp(), 10);
		account_add account = host.top(account_add.class);
		// A fresh helper_datahelper reads the stored account guid, to compare with what the
		// account screen shows.
		String guid = new helper_datahelper(RuntimeEnvironment.getApplication()).getaccount();
		assertEquals(guid, ((TextView) account.findViewById(R.id.guid)).getText().toString());

		((EditText) account.findViewById(R.id.nieuweguid)).setText("0f8fad5b-d9cb-469f-a165-70867728950e");
		account.findViewById(R.id.stepbutton).performClick();
		host.settle();
		assertEquals("Producten en diensten", labels(host.top(menu_main.class)).get(0));
		assertEquals("0f8fad5b-d9cb-469f-a165-70867728950e", new helper_datahelper(RuntimeEnvironment.getApplication()).getaccount());
		// The menu reload must come after account_add opened, which ties it to saving the new
		// guid.
		assertTrue(host.opened.lastIndexOf(menu_load.class) > host.opened.indexOf(account_add.class));
	}
}
