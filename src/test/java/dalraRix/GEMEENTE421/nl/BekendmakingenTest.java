/*
 * Drives the announcements screens in the running app. A location is chosen on stap3 by a postcode
 * search or a device fix and saved with menu item 10. Each save is then checked in three places:
 * stap1's list, the app's database, and the locations the server holds for the device's account.
 * Other tests seed a saved location straight into the database, tap it in stap1, and count the
 * markers on stap2's map. They also follow the map to its list and detail screen, or delete the
 * location by a long press.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Announcements near a saved location, on the map and as a list. */
public class BekendmakingenTest extends AppTest {
	/** A location as menu_bekendmakingen_stap3 saves it: at the Markt, with a radius. */
	private static void bewaard(String adres, String lat, String lon, int straal) {
		// The postcode is passed as 6901AA whatever coordinates are given. The radius goes in as a
		// string, so 500 becomes "500". The row has type bm, which is the type the long-press test
		// later expects to be gone.
		new helper_datahelper(RuntimeEnvironment.getApplication()).insertpushlocaties("6901AA", lat, lon, "bm", "", 1, adres, "6901AA",
				String.valueOf(straal), "0", "", "");
	}

	/**
	 * Reaches stap1 the way a user does, by tapping the Bekendmakingen row on the main menu.
	 */
	private Activity stap1() {
		tap(startApp(), "Bekendmakingen");
		return host.top(menu_bekendmakingen_stap1.class);
	}

	private static List<?> markers(Activity stap2) {
		// Counts rest on the map object's private markers field, read by reflection. A change to
		// that field name breaks every marker assertion here.
		SupportMapFragment fragment = (SupportMapFragment) ((menu_bekendmakingen_stap2) stap2).getSupportFragmentManager().findFragmentById(R.id.map);
		GoogleMap map = fragment.getMap();
		return ReflectionHelpers.getField(map, "markers");
	}

	private menu_bekendmakingen_stap3 nieuweLocatie() {
		// On stap1, menu item 10 opens stap3 for a new location.
		menuItem(stap1(), 10);
		return host.top(menu_bekendmakingen_stap3.class);
	}

	/** "Opslaan" stores the location; the list shows it and the server has the device's locations. */
	private void opslaan(menu_bekendmakingen_stap3 stap3, String adres, String regel) {
		// On stap3 the same item number saves and returns to stap1, whose list then holds the
		// fixed first row plus the saved address.
		menuItem(stap3, 10);
		Activity stap1 = host.top(menu_bekendmakingen_stap1.class);
		assertEquals(Arrays.asList("Alle bekendmakingen", adres), labels(stap1));
		// Row 1's DATUM joins postcode, radius and, when push is on, Pushberichten with " | ". For
		// example, a 1000 m radius without push gives "6901AA | Straal:1000m".
		assertEquals(regel, ((java.util.Map<?, ?>) ((android.widget.ListView) stap1.findViewById(R.id.ListView01)).getAdapter().getItem(1)).get("DATUM"));
		// The device's account guid keys the server's record. Only the straat of its first saved
		// location is compared.
		String guid = new helper_datahelper(stap1).getaccount();
		assertEquals(adres, server.bekendmakingenLocaties.get(guid).get(0).get("straat"));
	}

	@Test
	public void aNewLocationByPostcodeIsSavedWithItsRadius() {
		menu_bekendmakingen_stap3 stap3 = nieuweLocatie();
		zoekPostcode(stap3, "6901 AA");
		android.widget.RadioGroup straal = (android.widget.RadioGroup) stap3.findViewById(R.id.radiosize);
		// Checking child 1 of the radio group gives Straal:1000m. The other tests leave it
		// untouched and get 500m.
		straal.check(straal.getChildAt(1).getId());
		opslaan(stap3, "Markt, Zevenaar", "6901AA | Straal:1000m");
	}

	@Test
	public void aNewLocationIsFoundByPostcodeWithTheDevicesLocationOff() {
		// With location services off, the postcode search alone must still find the Markt.
		shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLocationEnabled(false);
		menu_bekendmakingen_stap3 stap3 = nieuweLocatie();
		zoekPostcode(stap3, "6901 AA");
		opslaan(stap3, "Markt, Zevenaar", "6901AA | Straal:500m");
	}

	@Test
	public void aNewLocationIsNotTheOneSavedBefore() {
		menu_bekendmakingen_stap3 stap3 = nieuweLocatie();
		zoekPostcode(stap3, "6901 AA");
		opslaan(stap3, "Markt, Zevenaar", "6901AA | Straal:500m");
		// After one save, a fresh stap3 saved at once only shows a toast. The earlier location is
		// not carried over.
		menuItem(host.top(menu_bekendmakingen_stap1.class), 10);
		menuItem(host.top(menu_bekendmakingen_stap3.class), 10);
		assertEquals("Er is nog geen locatie opgegeven", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewLocationAtTheDevicesPlaceIsSavedWithPush() {
		menu_bekendmakingen_stap3 stap3 = nieuweLocatie();
		fix(stap3, 51.9264, 6.0748);
		((android.widget.CheckBox) stap3.findViewById(R.id.push)).setChecked(true);
		opslaan(stap3, "Stationsplein, Zevenaar", "6901BD | Straal:500m | Pushberichten");
	}

	@Test
	public void eachPressOfTheLocationButtonLooksTheDeviceUp() {
		menu_bekendmakingen_stap3 stap3 = nieuweLocatie();
		// This first fix is refused with a toast about the municipality's postcode area. The
		// second press with a new fix is still looked up and saved.
		fix(stap3, 51.9470, 6.0220);
		assertEquals("U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!", ShadowToast.getTextOfLatestToast());
		fix(stap3, 51.9264, 6.0748);
		opslaan(stap3, "Stationsplein, Zevenaar", "6901BD | Straal:500m");
	}

	@Test
	public void theAnnouncementsNearASavedLocationOnTheMapAndInTheList() {
		bewaard("Markt 1, Zevenaar", "51.9275", "6.0713", 500);
		tap(stap1(), "Markt 1, Zevenaar");
		menu_bekendmakingen_stap2 kaart = host.top(menu_bekendmakingen_stap2.class);
		// At a 500 m radius two announcements fall inside. The 5000 m test below finds 5 from the
		// same centre.
		assertEquals(2, markers(kaart).size());
		assertEquals("Bekendmakingen", kaart.getTitle());

		// Menu item 10 on the map opens the announcements as a list.
		menuItem(kaart, 10);
		menu_list lijst = host.top(menu_list.class);
		assertEquals(Arrays.asList("Omgevingsvergunning Markt 12", "Kapvergunning Stationsplein"), labels(lijst));
		tap(lijst, "Kapvergunning Stationsplein");
		assertEquals("Kapvergunning Stationsplein", text(host.top(info_bekendmakingen.class), R.id.Valuenaame));
	}

	@Test
	public void aWiderRadiusFindsMore() {
		bewaard("Markt 1, Zevenaar", "51.9275", "6.0713", 5000);
		tap(stap1(), "Markt 1, Zevenaar");
		assertEquals(5, markers(host.top(menu_bekendmakingen_stap2.class)).size());
	}

	@Test
	public void noneNearSaysSo() {
		bewaard("Dam 1, Amsterdam", "52.3731", "4.8926", 1000);
		tap(stap1(), "Dam 1, Amsterdam");
		// Far from every announcement, the map screen only toasts. Its list item then toasts again
		// instead of opening an empty list.
		assertEquals("Geen bekendmakingen gevonden", ShadowToast.getTextOfLatestToast());
		menuItem(host.top(menu_bekendmakingen_stap2.class), 10);
		assertEquals("Er zijn geen gegevens gevonden", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSavedLocationIsDeletedByALongPress() {
		bewaard("Markt 1, Zevenaar", "51.9275", "6.0713", 500);
		Activity stap1 = stap1();
		android.widget.ListView list = (android.widget.ListView) stap1.findViewById(R.id.ListView01);
		// Calls the long-click listener directly for row 1, the saved location under "Alle
		// bekendmakingen". The test then confirms the dialog and settles, so the deletion has run
		// before both the list and the table are checked.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals(Arrays.asList("Alle bekendmakingen"), labels(stap1));
		assertTrue(column("pushlocaties", "id", "type='bm'").isEmpty());
	}
}
