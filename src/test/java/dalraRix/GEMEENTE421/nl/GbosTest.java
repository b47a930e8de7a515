/*
 * Drives the GBOS appointment screens one by one through the Host stack, from the main menu to the
 * confirmation screen stap8. It checks what the screens show, the rows the test server holds in
 * server.afspraken, and the local qmatic table. The helpers build on each other: product reaches
 * stap3, tijden reaches the time list stap5, and gegevens reaches stap7 with the form filled in.
 * Every step goes through host.top(Class), so a flow that lands on another screen fails with an
 * AssertionError at that step. The server clock is fixed before each test, so every date and time
 * asserted below follows from it.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Booking a GBOS appointment, and the list, view and cancel of the appointments. */
public class GbosTest extends AppTest {
	/**
	 * Runs before each test; the dates 8 to 12 March and every asserted slot follow from this
	 * instant, so moving it shifts all of them.
	 */
	@Before
	public void friday() {
		// Friday 5 March 2027 on the server: the dates start on the Monday after
		server.klok = Clock.fixed(Instant.parse("2027-03-05T10:00:00Z"), ZoneOffset.UTC);
	}

	/**
	 * Taps the appointment entry on the main menu, then stap1's stap2 button, then the product in
	 * the menu_sub list, and returns the stap3 that should follow.
	 */
	private menu_gbos_stap3 product(Activity main, String product) {
		tap(main, "Afspraak maken");
		click(host.top(menu_gbos_stap1.class), R.id.stap2);
		tap(host.top(menu_sub.class), product);
		return host.top(menu_gbos_stap3.class);
	}

	/** Passport, with the identity card added in stap3. */
	private menu_gbos_stap3 beide() {
		// The options item opens a menu_sub of products that can be added, and the next assertion
		// pins it to the two that were not yet chosen.
		menuItem(product(startApp(), "Paspoort aanvragen"), 10);
		menu_sub erbij = host.top(menu_sub.class);
		assertEquals(Arrays.asList("Identiteitskaart aanvragen", "Rijbewijs aanvragen"), labels(erbij));
		tap(erbij, "Identiteitskaart aanvragen");
		return host.top(menu_gbos_stap3.class);
	}

	/** The times of the first date. */
	private menu_gbos_stap5 tijden(menu_gbos_stap3 stap3) {
		click(stap3, R.id.stepbutton);
		// The screen on top is stap4 at this point, and its first label is the earliest date,
		// which is Monday 8 March under the fixed clock.
		tap(host.top(), labels(host.top(menu_gbos_stap4.class)).get(0));
		return host.top(menu_gbos_stap5.class);
	}

	/** Picks the time, fills in the personal details and the e-mail address. */
	private menu_gbos_stap7 gegevens(menu_gbos_stap5 stap5, String tijd) {
		tap(stap5, tijd);
		Activity stap6 = host.top(menu_gbos_stap6.class);
		// Fields and values pair up by index, and all six are filled because stap6 refuses to go
		// on while any field is missing.
		int[] velden = { R.id.voorletters, R.id.achternaam, R.id.adres, R.id.postcode, R.id.plaats, R.id.land };
		String[] waarden = { "J.", "Jansen", "Kerkstraat 1", "6901 AA", "Zevenaar", "Nederland" };
		for (int i = 0; i < velden.length; i++) {
			((EditText) stap6.findViewById(velden[i])).setText(waarden[i]);
		}
		click(stap6, R.id.stepbutton);
		menu_gbos_stap7 stap7 = host.top(menu_gbos_stap7.class);
		((EditText) stap7.findViewById(R.id.email)).setText("j.jansen@example.nl");
		return stap7;
	}

	/**
	 * Builds a server appointment row that occupies a slot; Map.of is immutable, so the row is
	 * copied into a HashMap that can be changed.
	 */
	private static Map<String, String> bezet(String datum, String tijd, String duur) {
		return new HashMap<String, String>(Map.of("gemeenteid", "421", "parent", "12030", "datumform", datum, "tijdform", tijd, "duur", duur, "nummer", "1"));
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list, so an empty time list fails the test
	 * right here.
	 */
	private static String laatste(List<String> lijst) {
		return lijst.get(lijst.size() - 1);
	}

	@Test
	public void aBookingOfOneProduct() {
		menu_gbos_stap3 stap3 = product(startApp(), "Paspoort aanvragen");
		assertEquals(Arrays.asList("Paspoort aanvragen"), labels(stap3));
		click(stap3, R.id.stepbutton);
		menu_gbos_stap4 stap4 = host.top(menu_gbos_stap4.class);
		assertEquals(Arrays.asList("maandag 8 maart 2027", "dinsdag 9 maart 2027", "woensdag 10 maart 2027", "donderdag 11 maart 2027",
				"vrijdag 12 maart 2027"), labels(stap4));
		tap(stap4, "donderdag 11 maart 2027");
		List<String> tijden = labels(host.top(menu_gbos_stap5.class));
		// Thursday is open in the morning and in the evening, 30 minutes each 15 minutes
		assertEquals(22, tijden.size());
		// Slots run every 15 minutes: 09:00 to 11:30 gives 11 slots (indexes 0 to 10), and 17:00
		// to 19:30 gives another 11 (indexes 11 to 21), for 22 in all; a 30-minute slot at 11:30
		// ends at 12:00.
		assertEquals(Arrays.asList("09:00", "11:30", "17:00", "19:30"), Arrays.asList(tijden.get(0), tijden.get(10), tijden.get(11), laatste(tijden)));

		click(gegevens(host.top(menu_gbos_stap5.class), "17:00"), R.id.stepbutton);
		menu_gbos_stap8 stap8 = host.top(menu_gbos_stap8.class);
		// The booking just made is the only row the server holds, so index 0 is that booking.
		Map<String, String> afspraak = server.afspraken.get(0);
		assertEquals(afspraak.get("nummer"), text(stap8, R.id.nummer));
		assertEquals(Arrays.asList("11-03-2027", "17:00", "Paspoort aanvragen"),
				Arrays.asList(text(stap8, R.id.datum), text(stap8, R.id.tijd), text(stap8, R.id.producten)));
		// The server row carries the e-mail and surname typed in gegevens, plus the product id
		// 1201 that the qmatic table also records for the passport.
		assertEquals(Arrays.asList("j.jansen@example.nl", "Jansen", "1201"), Arrays.asList(afspraak.get("email"), afspraak.get("achternaam"), afspraak.get("prod")));
		click(stap8, R.id.stepbutton);
		// Asserts that stap8's button leads back to the main menu.
		host.top(menu_main.class);
	}

	@Test
	public void aBookingOfTwoProductsFitsTheirTotalDuration() {
		menu_gbos_stap3 stap3 = beide();
		assertEquals(Arrays.asList("Paspoort aanvragen", "Identiteitskaart aanvragen"), labels(stap3));
		menu_gbos_stap5 stap5 = tijden(stap3);
		// 45 minutes before Monday's closing at 12:00
		assertEquals("11:15", laatste(labels(stap5)));
		click(gegevens(stap5, "11:15"), R.id.stepbutton);
		assertEquals("Paspoort aanvragen,Identiteitskaart aanvragen", text(host.top(menu_gbos_stap8.class), R.id.producten));
		// The local qmatic row joins the product ids with a comma in the order of the stap3 list,
		// so the passport's id comes first.
		assertEquals(Arrays.asList("1201,1202"), column("qmatic", "productLinkID", ""));
		click(host.top(), R.id.stepbutton);
		host.top(menu_main.class);
	}

	@Test
	public void aRemovedProductIsLeftOutOfTheTimesAndTheBooking() {
		menu_gbos_stap3 stap3 = beide();
		ListView lijst = (ListView) stap3.findViewById(R.id.ListView01);
		// A long press on position 0, the passport, opens a confirmation dialog, and its positive
		// button removes the passport; settle lets the list update before labels are read.
		lijst.getOnItemLongClickListener().onItemLongClick(lijst, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals(Arrays.asList("Identiteitskaart aanvragen"), labels(stap3));
		menu_gbos_stap5 stap5 = tijden(stap3);
		// The pair needs 45 minutes and the passport alone 30, so the identity card takes 15: the
		// last start before 12:00 is 11:45.
		assertEquals("11:45", laatste(labels(stap5)));
		click(gegevens(stap5, "11:45"), R.id.stepbutton);
		assertEquals("Identiteitskaart aanvragen", text(host.top(menu_gbos_stap8.class), R.id.producten));
		assertEquals(Arrays.asList("1202"), column("qmatic", "productLinkID", ""));
	}

	@Test
	public void aSlotTakenInTheMeantimeEndsInTheErrorPage() {
		// Reaches stap7 for Monday 09:00 with the passport, then has the server take an
		// overlapping slot only after the times were listed.
		menu_gbos_stap7 stap7 = gegevens(tijden(product(startApp(), "Paspoort aanvragen")), "09:00");
		// A 15-minute appointment at 09:15 overlaps the 09:00 to 09:30 passport slot, so only the
		// check made when the booking is sent can notice it.
		server.afspraken.add(bezet("08-03-2027", "09:15", "15"));
		click(stap7, R.id.stepbutton);
		menu_gbos_stap8 stap8 = host.top(menu_gbos_stap8.class);
		assertEquals("Het gekozen tijdstip is niet meer vrij. Kies een ander tijdstip.", text(stap8, R.id.error));
		// A refused booking leaves no row in the local qmatic table.
		assertTrue(column("qmatic", "id", "").isEmpty());
		click(stap8, R.id.stepbutton);
		host.top(menu_main.class);
	}

	@Test
	public void stap6AndStap7CheckTheirFields() {
		menu_gbos_stap7 stap7 = gegevens(tijden(product(startApp(), "Paspoort aanvragen")), "09:00");
		((EditText) stap7.findViewById(R.id.email)).setText("j.jansen@example");
		// An address with no top-level domain is refused with a toast, and the user stays on
		// stap7.
		click(stap7, R.id.stepbutton);
		assertEquals("Geen (geldig) e-mailadres opgegeven!", ShadowToast.getTextOfLatestToast());
		host.top(menu_gbos_stap7.class);

		host.back();
		Activity stap6 = host.top(menu_gbos_stap6.class);
		((EditText) stap6.findViewById(R.id.achternaam)).setText("Ja");
		click(stap6, R.id.stepbutton);
		assertEquals("Alle velden zijn verplicht!", ShadowToast.getTextOfLatestToast());
		host.top(menu_gbos_stap6.class);
		// Neither refusal reaches the server.
		assertTrue(server.afspraken.isEmpty());
	}

	@Test
	public void theAppointmentIsListedShownAndCancelledWhichFreesItsTime() {
		click(gegevens(tijden(product(startApp(), "Paspoort aanvragen")), "09:00"), R.id.stepbutton);
		click(host.top(menu_gbos_stap8.class), R.id.stepbutton);
		String nummer = server.afspraken.get(0).get("nummer");
		// The 30-minute booking at 09:00 takes 09:00 to 09:30, so Monday's first free time becomes
		// 09:30.
		assertEquals("09:30", labels(tijden(product(host.top(menu_main.class), "Paspoort aanvragen"))).get(0));
		// Leaves the time list so that the main menu is on top, as the next tap requires.
		menuItem(host.top(), 8);

		tap(host.top(menu_main.class), "Afspraak maken");
		menu_gbos_stap1 stap1 = host.top(menu_gbos_stap1.class);
		// The button for earlier appointments is visible because a booking is now stored.
		assertEquals(View.VISIBLE, stap1.findViewById(R.id.oudeafspraken).getVisibility());
		click(stap1, R.id.oudeafspraken);
		tap(host.top(menu_gbos_afspraken.class), "Paspoort aanvragen");
		menu_gbos_afsprakeninfo info = host.top(menu_gbos_afsprakeninfo.class);
		assertEquals(Arrays.asList(nummer, "08-03-2027", "09:00", "Paspoort aanvragen"),
				Arrays.asList(text(info, R.id.nummer), text(info, R.id.datum), text(info, R.id.tijd), text(info, R.id.producten)));

		// The red button cancels the appointment, which removes both the local qmatic row and the
		// server's row.
		click(info, R.id.stepbuttonred2);
		host.top(menu_main.class);
		assertTrue(column("qmatic", "id", "").isEmpty());
		assertTrue(server.afspraken.isEmpty());
		// With the booking cancelled, 09:00 is offered again as the first time.
		assertEquals("09:00", labels(tijden(product(host.top(menu_main.class), "Paspoort aanvragen"))).get(0));
	}
}
