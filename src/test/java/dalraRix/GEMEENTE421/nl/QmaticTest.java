package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Booking a Qmatic appointment with its QR code, and the list, view and removal of the appointments. */
public class QmaticTest extends AppTest {
	/**
	 * The server's datums() counts from the day after LocalDate.now(klok), and boek() refuses any
	 * date not after it, so a fixed Friday gives the same dates and slots on every run.
	 */
	@Before
	public void friday() {
		// Friday 5 March 2027 on the server: the dates start on the Monday after
		server.klok = Clock.fixed(Instant.parse("2027-03-05T10:00:00Z"), ZoneOffset.UTC);
	}

	/** From the app's start: product, the first Friday at 09:00, a note, then name and e-mail in stap8. */
	private menu_qmatic_stap8 stap8() {
		tap(startApp(), "Afspraak aan de balie");
		click(host.top(menu_qmatic_stap1.class), R.id.stap2);
		tap(host.top(menu_sub.class), "Paspoort ophalen");
		// datums() offers only days where vrij() finds a free slot, counting from Saturday 6
		// March; the expected list shows no weekend day and no Tuesday or Thursday.
		menu_qmatic_stap3 stap3 = host.top(menu_qmatic_stap3.class);
		// open on Monday, Wednesday and Friday
		assertEquals(Arrays.asList("maandag 8 maart 2027", "woensdag 10 maart 2027", "vrijdag 12 maart 2027", "maandag 15 maart 2027",
				"woensdag 17 maart 2027"), labels(stap3));
		tap(stap3, "vrijdag 12 maart 2027");
		menu_qmatic_stap4 stap4 = host.top(menu_qmatic_stap4.class);
		// For example, with a Friday open 09:00–11:00, 10-minute slots and a 10-minute product,
		// vrij() yields 09:00, 09:10 … 10:50: twelve starts, the last one ending exactly at 11:00,
		// which !isAfter(tot) still accepts.
		assertEquals(12, labels(stap4).size());
		assertEquals("10:50", labels(stap4).get(11));
		tap(stap4, "09:00");
		((EditText) host.top(menu_qmatic_stap5.class).findViewById(R.id.info)).setText("Graag aan balie 2");
		// host.top() without a class takes whatever screen is on top; the next line shows that
		// this flow goes from the note straight to stap8.
		click(host.top(), R.id.stepbutton);
		menu_qmatic_stap8 stap8 = host.top(menu_qmatic_stap8.class);
		((EditText) stap8.findViewById(R.id.naam)).setText("Jan Jansen");
		((EditText) stap8.findViewById(R.id.email)).setText("jan@example.nl");
		return stap8;
	}

	/** The text of the QR code a screen shows. */
	private static String qr(Activity screen) throws Exception {
		// The cast fails unless the ImageView holds a BitmapDrawable, so the image must be set
		// before the screen is checked.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// With the stride equal to the width, the pixels fill the array row by row as ARGB ints,
		// the layout RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// decode() throws when it finds no QR code, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void aWholeBookingEndsWithTheQrCode() throws Exception {
		// Submitting stap8 sends the booking to the server's boek(), which stores it in afspraken.
		click(stap8(), R.id.stepbutton);
		menu_qmatic_stap9 stap9 = host.top(menu_qmatic_stap9.class);
		// The test reads the number the server handed out instead of hard-coding it; boek() counts
		// up from 1000.
		Map<String, String> afspraak = server.afspraken.get(0);
		assertEquals(Arrays.asList(afspraak.get("nummer"), "12-03-2027", "09:00"),
				Arrays.asList(text(stap9, R.id.nummer), text(stap9, R.id.datum), text(stap9, R.id.tijd)));
		// "1001" is the product's identificatie carried through the screens, not the appointment
		// number.
		assertEquals(Arrays.asList("Jan Jansen", "jan@example.nl", "Graag aan balie 2", "1001"),
				Arrays.asList(afspraak.get("naam"), afspraak.get("email"), afspraak.get("info"), afspraak.get("identificatie")));
		// The server's qr() encodes only the appointment number, so the decoded image must give it
		// back unchanged.
		assertEquals(afspraak.get("nummer"), qr(stap9));
		click(stap9, R.id.stepbutton);
		host.top(menu_main.class);
	}

	/**
	 * An e-mail like "jan@" must be refused by the app itself, before any request reaches the
	 * server.
	 */
	@Test
	public void aBadEmailIsStoppedInStap8() {
		menu_qmatic_stap8 stap8 = stap8();
		((EditText) stap8.findViewById(R.id.email)).setText("jan@");
		click(stap8, R.id.stepbutton);
		assertEquals("Geen email opgegeven!", ShadowToast.getTextOfLatestToast());
		host.top(menu_qmatic_stap8.class);
		// An empty afspraken list proves that boek() was never called.
		assertTrue(server.afspraken.isEmpty());
	}

	@Test
	public void aSlotTakenInTheMeantimeEndsInTheErrorPage() {
		menu_qmatic_stap8 stap8 = stap8();
		// The slot is taken directly on the server. bezet() matches on the gemeente, parent 10030
		// (soort 10000 + 30) and the date, and [09:00, 09:10) overlaps the requested 09:00 slot,
		// so boek() answers 409.
		server.afspraken.add(new HashMap<String, String>(
				Map.of("gemeenteid", "421", "parent", "10030", "datumform", "12-03-2027", "tijdform", "09:00", "duur", "10", "nummer", "1")));
		click(stap8, R.id.stepbutton);
		assertEquals("Het gekozen tijdstip is niet meer vrij. Kies een ander tijdstip.", text(host.top(menu_qmatic_stap9.class), R.id.error));
		// After the 409, the app's qmatic table holds no row.
		assertTrue(column("qmatic", "id", "").isEmpty());
	}

	@Test
	public void theAppointmentIsListedShownWithItsQrCodeAndRemoved() throws Exception {
		click(stap8(), R.id.stepbutton);
		click(host.top(menu_qmatic_stap9.class), R.id.stepbutton);
		String nummer = server.afspraken.get(0).get("nummer");
		tap(host.top(menu_main.class), "Afspraak aan de balie");
		click(host.top(menu_qmatic_stap1.class), R.id.oudeafspraken);
		menu_qmatic_afspraken lijst = host.top(menu_qmatic_afspraken.class);
		// The list shows the product title, which boek() returns as prodname.
		assertEquals(Arrays.asList("Paspoort ophalen"), labels(lijst));
		tap(lijst, "Paspoort ophalen");
		menu_qmatic_afsprakeninfo info = host.top(menu_qmatic_afsprakeninfo.class);
		assertEquals(Arrays.asList(nummer, "12-03-2027", "09:00"), Arrays.asList(text(info, R.id.nummer), text(info, R.id.datum), text(info, R.id.tijd)));
		assertEquals(nummer, qr(info));

		// stepbutton2 removes the appointment; the check below looks only at the app's local
		// table.
		click(info, R.id.stepbutton2);
		assertTrue(column("qmatic", "id", "").isEmpty());
		tap(host.top(menu_main.class), "Afspraak aan de balie");
		// With no stored appointment left, stap1 hides its button for old appointments.
		assertEquals(View.GONE, host.top(menu_qmatic_stap1.class).findViewById(R.id.oudeafspraken).getVisibility());
	}

	@Test
	public void stap6AndStap7HandOnWhatTheyCollect() {
		startApp();
		// stap6 is started on its own with the extras an earlier step would pass, so the test can
		// check that nothing is dropped between screens.
		Intent intent = new Intent().putExtra("gemeenteid", 421L).putExtra("parent", 10010L).putExtra("identificatie", "1001")
				.putExtra("datumform", "12-03-2027").putExtra("tijdform", "09:00").putExtra("info", "balie 2").putExtra("prod", "Paspoort ophalen");
		Activity stap6 = host.start(menu_qmatic_stap6.class, intent).top(menu_qmatic_stap6.class);
		((EditText) stap6.findViewById(R.id.adres)).setText("Kerkstraat");
		((EditText) stap6.findViewById(R.id.huisnummer)).setText("1");
		((EditText) stap6.findViewById(R.id.postcode)).setText("6901 AA");
		((EditText) stap6.findViewById(R.id.plaats)).setText("Zevenaar");
		click(stap6, R.id.stepbutton);
		Activity stap7 = host.top(menu_qmatic_stap7.class);
		((EditText) stap7.findViewById(R.id.naam)).setText("Jan Jansen");
		((EditText) stap7.findViewById(R.id.geboortedatum)).setText("05-06-1980");
		((EditText) stap7.findViewById(R.id.bsn)).setText("123456782");
		click(stap7, R.id.stepbutton);
		android.os.Bundle b = host.top(menu_qmatic_stap8.class).getIntent().getExtras();
		// The stap8 bundle must hold both the fields typed on stap6 and stap7 and the extras given
		// to stap6.
		assertEquals(Arrays.asList("Kerkstraat", "1", "6901 AA", "Zevenaar", "Jan Jansen", "05-06-1980", "123456782", "balie 2", "1001", "09:00"),
				Arrays.asList(b.getString("adres"), b.getString("huisnummer"), b.getString("postcode"), b.getString("plaats"), b.getString("naam"),
						b.getString("geboortedatum"), b.getString("bsn"), b.getString("info"), b.getString("identificatie"), b.getString("tijdform")));
	}
}
