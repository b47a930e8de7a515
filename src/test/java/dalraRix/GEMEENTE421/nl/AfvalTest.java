/*
 * Robolectric tests of the waste calendar screens, run against the test server's data. An address
 * typed in menu_afval_stap1 leads to menu_afval_stap2, whose rows are checked against the server's
 * collection rules for the postcode's area. Further tests cover a waste type's detail screen, the
 * refusal of addresses outside the gemeente, and the saved-address list in menu_afval_stap5. The
 * reminders of menu_afval_stap4 are checked both as sent to the server and as shown again when
 * reopened.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The waste calendar: collection days of an address, the waste types, saved addresses, reminders. */
public class AfvalTest extends AppTest {
	/**
	 * Titles of the four waste types in the order the calendar lists them. The reminder helpers
	 * index allToggles in the same type order.
	 */
	private static final List<String> SOORTEN = Arrays.asList("GFT-afval", "Restafval", "Plastic, blik en drinkpakken", "Oud papier");

	/** Types a postcode and house number in stap1 and asks for the calendar. */
	private void adres(String postcode, String huisnummer) {
		// Expects stap1 on top. The click sends the address, so what opens next depends on the
		// server's answer.
		Activity stap1 = host.top(menu_afval_stap1.class);
		((EditText) stap1.findViewById(R.id.postcode)).setText(postcode);
		((EditText) stap1.findViewById(R.id.huisnummer)).setText(huisnummer);
		click(stap1, R.id.stepbutton);
	}

	/** The calendar of the first address, from the app's start. */
	private menu_afval_stap2 kalender(String postcode, String huisnummer) {
		tap(startApp(), "Afvalkalender");
		adres(postcode, huisnummer);
		return host.top(menu_afval_stap2.class);
	}

	private static Map<?, ?> rij(Activity screen, int position) {
		return (Map<?, ?>) ((ListView) screen.findViewById(R.id.ListView01)).getAdapter().getItem(position);
	}

	/** The collection rules of the postcode area that holds the postcode, in the order of the types. */
	private List<Element> regels(int postcode) {
		List<Element> regels = new ArrayList<Element>();
		// Each ophaling sits in an element whose postcodes attribute holds a range such as
		// 6900-6910, and 6901 falls inside because 6900 <= 6901 <= 6910.
		NodeList all = server.data.getElementsByTagName("ophaling");
		for (int i = 0; i < all.getLength(); i++) {
			String[] range = ((Element) all.item(i).getParentNode()).getAttribute("postcodes").split("-");
			if (postcode >= Integer.parseInt(range[0]) && postcode <= Integer.parseInt(range[1])) {
				regels.add((Element) all.item(i));
			}
		}
		return regels;
	}

	/** Each row's dates: the rule's weekday, every so many weeks from its start, the first the next one from today. */
	private void volgtDeRegels(Activity kalender, int postcode) {
		List<Element> regels = regels(postcode);
		assertEquals(regels.size(), ((ListView) kalender.findViewById(R.id.ListView01)).getAdapter().getCount());
		for (int i = 0; i < regels.size(); i++) {
			Element regel = regels.get(i);
			int weken = Integer.parseInt(regel.getAttribute("weken"));
			LocalDate vanaf = LocalDate.parse(regel.getAttribute("vanaf"));
			// LABEL1 holds the weekday name, one space, then dd-MM-yyyy dates separated by comma
			// and space. The split limit of 2 keeps all dates together in datum[1].
			String[] datum = rij(kalender, i).get("LABEL1").toString().split(" ", 2);
			assertEquals(regel.getAttribute("dag"), datum[0]);
			LocalDate vorige = null;
			for (String tekst : datum[1].split(", ")) {
				LocalDate dag = LocalDate.parse(tekst, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
				assertEquals(regel.getAttribute("dag"), dag.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("nl")));
				// A day lies on the rule's cycle when its distance from vanaf, modulo the cycle,
				// is under a week. With weken 2, 15 days gives 15 % 14 = 1 and passes, while 21
				// days gives 7 and fails.
				assertTrue(ChronoUnit.DAYS.between(vanaf, dag) % (7 * weken) < 7);
				if (vorige == null) {
					// The first date must be neither in the past nor before vanaf, and one cycle
					// earlier must be one of those, so it is the earliest allowed collection.
					assertFalse(dag.isBefore(LocalDate.now()) || dag.isBefore(vanaf));
					assertTrue(dag.minusWeeks(weken).isBefore(LocalDate.now()) || dag.minusWeeks(weken).isBefore(vanaf));
				} else {
					// Later dates must lie exactly one cycle apart, so no collection day is
					// skipped.
					assertEquals(vorige.plusWeeks(weken), dag);
				}
				vorige = dag;
			}
		}
	}

	@Test
	public void theCalendarOfAnAddressHasARowPerWasteTypeWithItsDatesAndIcon() {
		menu_afval_stap2 kalender = kalender("6901 AA", "12");
		assertEquals(SOORTEN, labels(kalender));
		volgtDeRegels(kalender, 6901);
		// The row's icon reaches the adapter as a Bitmap, while the stored menu row under 28010
		// keeps the icon's URL.
		assertTrue(rij(kalender, 0).get("ICON") instanceof Bitmap);
		assertEquals(Arrays.asList("http://localhost:8421/icons/gft.png"), column("menu", "icoon", "parent=28010 and code='GFT'"));
		// The address is saved once as the main afval row, written as postcode without space,
		// house number and place.
		assertEquals(Arrays.asList("6901AA 12, Zevenaar"), column("pushlocaties", "locatie", "type='afval' and bak='main'"));
	}

	@Test
	public void aWasteTypeShowsItsTitleIconAndDescription() {
		tap(kalender("6901 AA", "12"), "GFT-afval");
		menu_afval_stap3 soort = host.top(menu_afval_stap3.class);
		assertEquals("GFT-afval", text(soort, R.id.Valuenaam));
		assertTrue(html(soort, R.id.webview).contains("tuinafval"));
		assertTrue(((ImageView) soort.findViewById(R.id.icon)).getDrawable() != null);
	}

	@Test
	public void anAddressOutsideTheGemeenteGetsNoCalendar() {
		tap(startApp(), "Afvalkalender");
		// Comparing the count of opened screens shows that the refusal opens nothing new.
		int opened = host.opened.size();
		adres("7001 AB", "1");
		assertEquals("U kunt alleen een melding doen binnen het postcodegebied van de gemeente !", ShadowToast.getTextOfLatestToast());
		assertEquals(opened, host.opened.size());

		// the server's range is smaller than the one the app holds
		((Element) server.data.getElementsByTagName("gemeente").item(0)).setAttribute("postcodes", "6900-6904");
		adres("6907 AB", "1");
		assertEquals("U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!", ShadowToast.getTextOfLatestToast());
		host.top(menu_afval_stap1.class);
		assertTrue(column("pushlocaties", "id", "type='afval'").isEmpty());
	}

	@Test
	public void savedAddressesOpenAddAndDelete() {
		kalender("6901 AA", "12");
		host.back();
		menu_afval_stap5 stap5 = host.top(menu_afval_stap5.class);
		assertEquals(Arrays.asList("Nieuwe locatie toevoegen", "6901AA 12, Zevenaar"), labels(stap5));

		tap(stap5, "Nieuwe locatie toevoegen");
		adres("6906 BB", "7");
		volgtDeRegels(host.top(menu_afval_stap2.class), 6906);
		host.back();
		stap5 = host.top(menu_afval_stap5.class);
		assertEquals(Arrays.asList("Nieuwe locatie toevoegen", "6901AA 12, Zevenaar", "6906BB 7, Babberich"), labels(stap5));

		tap(stap5, "6901AA 12, Zevenaar");
		volgtDeRegels(host.top(menu_afval_stap2.class), 6901);
		host.back();

		// Long-clicking position 2, the second saved address after the add entry, and confirming
		// deletes it, leaving only house number 12.
		stap5.mylongClickListener.onItemLongClick(null, null, 2, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals(Arrays.asList("Nieuwe locatie toevoegen", "6901AA 12, Zevenaar"), labels(stap5));
		assertEquals(Arrays.asList("12"), column("pushlocaties", "straat", "type='afval'"));
	}

	/** Opens the reminders of the calendar on top. */
	private menu_afval_stap4 herinneringen() {
		menuItem(host.top(menu_afval_stap2.class), 10);
		return host.top(menu_afval_stap4.class);
	}

	private static List<Boolean> aan(menu_afval_stap4 stap4) {
		List<Boolean> aan = new ArrayList<Boolean>();
		for (ToggleButton toggle : stap4.allToggles) {
			aan.add(toggle.isChecked());
		}
		// After the waste toggles, the list ends with the toggle with view id 100000 and a flag
		// that is true only when the picker shows 07:30.
		aan.add(((ToggleButton) stap4.findViewById(100000)).isChecked());
		TimePicker picker = (TimePicker) stap4.findViewById(R.id.timePicker1);
		aan.add(picker.getCurrentHour() == 7 && picker.getCurrentMinute() == 30);
		return aan;
	}

	/** Puts GFT and PMD on, the day before and 07:30, and saves. */
	private void zetAan(menu_afval_stap4 stap4) {
		stap4.allToggles.get(0).setChecked(true);
		stap4.allToggles.get(2).setChecked(true);
		((ToggleButton) stap4.findViewById(100000)).setChecked(true);
		TimePicker picker = (TimePicker) stap4.findViewById(R.id.timePicker1);
		picker.setCurrentHour(7);
		picker.setCurrentMinute(30);
		click(stap4, R.id.zoeken);
	}

	@Test
	public void remindersAreSavedShownAgainAndSent() {
		kalender("6901 AA", "12");
		menu_afval_stap4 stap4 = herinneringen();
		assertEquals(Color.BLACK, stap4.allToggles.get(0).getCurrentTextColor());
		zetAan(stap4);

		List<Map<String, String>> sent = server.afvalpush.get(new helper_datahelper(RuntimeEnvironment.getApplication()).getaccount());
		List<String> rows = new ArrayList<String>();
		for (Map<String, String> row : sent) {
			rows.add(row.get("bak") + " " + row.get("push") + " " + row.get("time") + " " + row.get("identificatie") + " " + row.get("postcode") + " " + row.get("straat"));
		}
		// One row per type plus the main row. Main carries push 1, 07:30 and identificatie 1,
		// while type rows carry push 1 or 0 with empty time and identificatie, hence the double
		// spaces.
		assertEquals(Arrays.asList("main 1 07:30 1 6901AA 12", "GFT 1   6901AA 12", "REST 0   6901AA 12", "PMD 1   6901AA 12",
				"PAPIER 0   6901AA 12"), rows);

		// Reopening shows the saved state: GFT and PMD on, REST and paper off, the 100000 toggle
		// on and 07:30.
		assertEquals(Arrays.asList(true, false, true, false, true, true), aan(herinneringen()));
	}

	@Test
	public void eachSavedAddressKeepsItsOwnReminders() {
		kalender("6901 AA", "112");
		zetAan(herinneringen());
		host.back();
		menu_afval_stap5 stap5 = host.top(menu_afval_stap5.class);
		// The saved address row shows its postcode and that reminders are on.
		assertEquals("6901AA |  Pushberichten", rij(stap5, 1).get("DATUM"));

		tap(stap5, "Nieuwe locatie toevoegen");
		adres("6906 BB", "7");
		menu_afval_stap4 stap4 = herinneringen();
		assertEquals(Arrays.asList(false, false, false, false, false, false), aan(stap4));
		stap4.allToggles.get(1).setChecked(true);
		click(stap4, R.id.zoeken);
		List<String> rows = new ArrayList<String>();
		for (Map<String, String> row : server.afvalpush.get(new helper_datahelper(RuntimeEnvironment.getApplication()).getaccount())) {
			rows.add(row.get("bak") + " " + row.get("push") + " " + row.get("straat"));
		}
		// Only these rows need to be present; other rows in the account's sent list are allowed.
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("main 1 7", "REST 1 7", "GFT 0 7")));
		// Two backs lead to stap5 again, where the first address must still show its own GFT, PMD,
		// day-before and 07:30 settings.
		host.back();
		host.back();

		tap(host.top(menu_afval_stap5.class), "6901AA 112, Zevenaar");
		assertEquals(Arrays.asList(true, false, true, false, true, true), aan(herinneringen()));
	}

	@Test
	public void aNewAddressInTheSamePostcodeStartsWithoutTheRemindersOfAnother() {
		kalender("6901 AA", "12");
		zetAan(herinneringen());
		host.back();
		tap(host.top(menu_afval_stap5.class), "Nieuwe locatie toevoegen");
		adres("6901 AA", "112");
		// Only the house number differs from the first address, yet every flag must be off.
		assertEquals(Arrays.asList(false, false, false, false, false, false), aan(herinneringen()));
	}

	@Test
	public void remindersSaveAfterTheGemeenteChangesItsWasteTypes() {
		kalender("6901 AA", "12");
		zetAan(herinneringen());
		// The first afvalsoort is renamed to GLAS on the server before the address is reopened.
		// Saving again must still work, and the last check expects every flag on.
		Element gft = (Element) server.data.getElementsByTagName("afvalsoort").item(0);
		gft.setAttribute("code", "GLAS");
		gft.setAttribute("title", "Glas");
		host.back();
		tap(host.top(menu_afval_stap5.class), "6901AA 12, Zevenaar");
		zetAan(herinneringen());
		assertEquals(Arrays.asList(true, true, true, true, true), aan(herinneringen()));
	}
}
