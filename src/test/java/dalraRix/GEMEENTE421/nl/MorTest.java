/*
 * Drives the MOR report flow: main menu, category and subcategory, the photo step stap3, the
 * location step stap4 (optionally through the map picker menu_mor_locatie), the description in
 * stap5, the contact details in stap6, and the confirmation in stap7. The server's received
 * reports in server.meldingen are then checked. A photo comes either from the camera path, where
 * the test writes the JPEG to the file named in the camera intent's EXTRA_OUTPUT and delivers the
 * result itself, or from the gallery path, through a chooser intent and a registered content
 * stream. The Media provider is registered under the MediaStore authority before each test. The
 * helpers chain: stap3 leads to camera or the gallery, then stap6 and contact.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ToggleButton;

import gemeenteserver.GemeenteServer.Melding;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Reporting a problem in public space (MOR): category, photo, location, description, contact. */
public class MorTest extends AppTest {
	/** The media store's stand-in: it has the gallery's one photo; a scanned file keeps its own Uri. */
	public static class Media extends ContentProvider {
		/**
		 * Static and shared by every query; query dereferences it, so a test must set it before
		 * the app asks the media store.
		 */
		static File foto;

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { foto.getPath() });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		/**
		 * Returning true tells the platform the provider started.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Before
	public void media() {
		// Runs before each test, so every content resolver call to the MediaStore authority
		// reaches Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** A small JPEG, as a camera or the gallery gives it. */
	private static byte[] foto() {
		// A 40 by 30 bitmap in one colour, compressed as JPEG at quality 90; tests compare these
		// exact bytes with what the server received.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF336699);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** From the app's start to the photo step of "Losliggende stoeptegel". */
	private menu_mor_stap3 stap3() {
		// Reuses the main menu when it is already on top, so a second report in the same test
		// continues from it instead of starting the app again.
		Activity main = host.top() instanceof menu_main ? host.top() : startApp();
		tap(main, "Melding openbare ruimte");
		click(host.top(menu_mor_stap1.class), R.id.stepbutton);
		menu_sub categorieen = host.top(menu_sub.class);
		assertEquals(Arrays.asList("Straat en stoep", "Verlichting", "Afval"), labels(categorieen));
		tap(categorieen, "Straat en stoep");
		tap(host.top(menu_subsub.class), "Losliggende stoeptegel");
		return host.top(menu_mor_stap3.class);
	}

	/** The camera writes its file and hands the photo step RESULT_OK. */
	private File camera(menu_mor_stap3 stap3, byte[] foto) throws Exception {
		click(stap3, R.id.makepicture);
		// The camera intent targets another app, so Host records it in elsewhere, and the last
		// entry is the one just started.
		Uri output = host.elsewhere.get(host.elsewhere.size() - 1).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(output.getPath());
		// The app always names the same file on external storage for the camera's output.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "iggismor.jpg"), file);
		// The directory may not exist in the test environment, and Files.write would fail without
		// it.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), foto);
		// Delivers RESULT_OK with no data on request 100, as a capture that wrote to EXTRA_OUTPUT
		// does, so the app must read the photo from the file.
		shadowOf(stap3).callOnActivityResult(100, Activity.RESULT_OK, null);
		host.settle();
		return file;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** From the photo step with a typed address and a description to the contact step. */
	private menu_mor_stap6 stap6(menu_mor_stap3 stap3) {
		click(stap3, R.id.stepbutton);
		menu_mor_stap4 stap4 = host.top(menu_mor_stap4.class);
		// A postcode that the location step accepts for this gemeente;
		// eachStepStopsUntilItHasWhatItNeeds shows one from another gemeente being refused.
		type(stap4, R.id.postcode, "6901AA");
		type(stap4, R.id.huisnummer, "3");
		type(stap4, R.id.plaats, "Markt, Zevenaar");
		click(stap4, R.id.stepbutton);
		menu_mor_stap5 stap5 = host.top(menu_mor_stap5.class);
		type(stap5, R.id.info, "Tegel ligt los voor de bakker");
		click(stap5, R.id.stepbutton);
		return host.top(menu_mor_stap6.class);
	}

	private void contact(menu_mor_stap6 stap6, String naam, String email, String telefoon) {
		type(stap6, R.id.naam, naam);
		type(stap6, R.id.email, email);
		type(stap6, R.id.telefoonummer, telefoon);
		click(stap6, R.id.stepbutton);
	}

	@Test
	public void aReportWithAGalleryPhotoArrivesWithItsFieldsAndPhoto() throws Exception {
		menu_mor_stap3 stap3 = stap3();
		byte[] foto = foto();
		Media.foto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "galerij.jpg");
		Files.write(Media.foto.toPath(), foto);
		click(stap3, R.id.pictureselect);
		// The chooser is the first intent for another app that this test starts.
		assertEquals(Intent.ACTION_CHOOSER, host.elsewhere.get(0).getAction());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The app reads the picked photo through the content resolver, so the stream is registered
		// for that Uri before the gallery result on request 1 arrives.
		shadowOf(stap3.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(foto));
		shadowOf(stap3).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
		host.settle();

		contact(stap6(stap3), "Anna de Boer", "anna@example.nl", "0612345678");
		menu_mor_stap7 stap7 = host.top(menu_mor_stap7.class);
		Melding melding = server.meldingen.get(0);
		// The photo must arrive byte for byte as it was picked.
		assertArrayEquals(foto, melding.foto);
		assertEquals("8101", melding.velden.get("morid"));
		assertEquals("Markt, Zevenaar", melding.velden.get("plaats"));
		assertEquals("Tegel ligt los voor de bakker", melding.velden.get("info"));
		assertEquals("0612345678", melding.velden.get("telefoon"));
		// Each report carries the account guid of the device.
		assertEquals(new helper_datahelper(stap7).getaccount(), melding.velden.get("guid"));

		click(stap7, R.id.stepbutton);
		host.top(menu_main.class);
	}

	@Test
	public void aReportWithTheCamerasPhotoAndNameAndEmailRememberedForTheNext() throws Exception {
		byte[] foto = foto();
		menu_mor_stap3 stap3 = stap3();
		camera(stap3, foto);
		contact(stap6(stap3), "Piet Jansen", "piet@example.nl", "0316123456");
		click(host.top(menu_mor_stap7.class), R.id.stepbutton);
		assertArrayEquals(foto, server.meldingen.get(0).foto);
		assertEquals("Piet Jansen", server.meldingen.get(0).velden.get("naam"));

		// A second report in the same test, to show that the name and e-mail of the first are
		// filled in again at stap6.
		stap3 = stap3();
		camera(stap3, foto);
		menu_mor_stap6 stap6 = stap6(stap3);
		assertEquals("Piet Jansen", text(stap6, R.id.naam));
		assertEquals("piet@example.nl", text(stap6, R.id.email));
	}

	@Test
	public void eachStepStopsUntilItHasWhatItNeeds() throws Exception {
		menu_mor_stap3 stap3 = stap3();
		// Without a photo the step refuses to go on.
		click(stap3, R.id.stepbutton);
		assertEquals("Geen foto opgegeven!", ShadowToast.getTextOfLatestToast());
		camera(stap3, foto());
		click(host.top(menu_mor_stap3.class), R.id.stepbutton);

		menu_mor_stap4 stap4 = host.top(menu_mor_stap4.class);
		// A postcode from another gemeente is refused; changing only the postcode to one inside
		// the gemeente lets the step go on.
		type(stap4, R.id.postcode, "6921GL");
		type(stap4, R.id.plaats, "Koekoek, Duiven");
		click(stap4, R.id.stepbutton);
		assertEquals("U kunt alleen een melding doen binnen het postcodegebied van de gemeente !", ShadowToast.getTextOfLatestToast());
		type(stap4, R.id.postcode, "6905AA");
		click(stap4, R.id.stepbutton);

		menu_mor_stap5 stap5 = host.top(menu_mor_stap5.class);
		// An empty description is refused.
		click(stap5, R.id.stepbutton);
		assertEquals("Omschrijving is verplicht", ShadowToast.getTextOfLatestToast());
		type(stap5, R.id.info, "Lamp brandt niet");
		click(stap5, R.id.stepbutton);

		menu_mor_stap6 stap6 = host.top(menu_mor_stap6.class);
		((ToggleButton) stap6.findViewById(R.id.terugkoppeling)).setChecked(true);
		contact(stap6, "Anna de Boer", "", "0612345678");
		assertEquals("Uw naam en email adres zijn verplicht", ShadowToast.getTextOfLatestToast());
		contact(stap6, "Anna de Boer", "anna@example.nl", "0612345678");
		host.top(menu_mor_stap7.class);
		assertEquals("1", server.meldingen.get(0).velden.get("terugkoppeling"));
	}

	@Test
	public void aRefusedOrFailedSendKeepsWhatWasTypedAndSaysWhy() throws Exception {
		menu_mor_stap3 stap3 = stap3();
		File file = camera(stap3, foto());
		menu_mor_stap6 stap6 = stap6(stap3);
		// the photo is gone before the report is sent
		file.delete();
		contact(stap6, "Anna de Boer", "anna@example.nl", "0612345678");
		assertEquals("De melding is niet verstuurd: Geen foto ontvangen", ShadowToast.getTextOfLatestToast());
		// After the refusal stap6 is still on top with the typed phone number kept.
		assertEquals("0612345678", text(host.top(menu_mor_stap6.class), R.id.telefoonummer));
		assertTrue(server.meldingen.isEmpty());

		// The same send with the server unreachable gives the no-connection message and still
		// keeps the typed fields.
		serverDown();
		click(stap6, R.id.stepbutton);
		assertEquals("Er is geen internet verbinding", ShadowToast.getTextOfLatestToast());
		assertEquals("Anna de Boer", text(host.top(menu_mor_stap6.class), R.id.naam));
	}

	/** From a report's location step to the map picker. */
	private menu_mor_locatie picker() throws Exception {
		menu_mor_stap3 stap3 = stap3();
		camera(stap3, foto());
		click(stap3, R.id.stepbutton);
		// The search button of the location step opens the map picker.
		click(host.top(menu_mor_stap4.class), R.id.zoeken);
		return host.top(menu_mor_locatie.class);
	}

	/** "Opslaan" in the picker fills the location step with the address it found. */
	private void opslaan(menu_mor_locatie picker, String postcode, String adres) {
		// After saving, the location step must show the postcode and address that the picker
		// found.
		menuItem(picker, 10);
		menu_mor_stap4 stap4 = host.top(menu_mor_stap4.class);
		assertEquals(postcode, text(stap4, R.id.postcode));
		assertEquals(adres, text(stap4, R.id.plaats));
	}

	@Test
	public void thePickerFindsATypedPostcodeOrSaysWhyNot() throws Exception {
		menu_mor_locatie picker = picker();
		// Three cases: an unknown postcode, a postcode outside the gemeente, and a lower-case
		// postcode with a space, which is found and saved as 6901AA.
		zoekPostcode(picker, "6909ZZ");
		assertEquals("Postcode is niet gevonden", ShadowToast.getTextOfLatestToast());
		zoekPostcode(picker, "6921GL");
		assertEquals("U kunt alleen een melding doen binnen het postcodegebied van de gemeente !", ShadowToast.getTextOfLatestToast());
		zoekPostcode(picker, "6901 aa");
		opslaan(picker, "6901AA", "Markt, Zevenaar");
	}

	@Test
	public void aPhotoStaysThroughARotation() throws Exception {
		menu_mor_stap3 stap3 = stap3();
		camera(stap3, foto());
		// Recreating the screen keeps the photo, so the step still goes on.
		stap3.recreate();
		host.settle();
		click(host.top(menu_mor_stap3.class), R.id.stepbutton);
		host.top(menu_mor_stap4.class);
	}

	@Test
	public void aReportWithoutAPhoneWhereTheGemeenteAsksNone() throws Exception {
		menu_mor_stap3 stap3 = stap3();
		camera(stap3, foto());
		// An empty phone number is accepted and sent as an empty field.
		contact(stap6(stap3), "Anna de Boer", "anna@example.nl", "");
		host.top(menu_mor_stap7.class);
		assertEquals("", server.meldingen.get(0).velden.get("telefoon"));
	}

	/** The location step after the picker found the Markt by its postcode. */
	private menu_mor_stap4 markt() throws Exception {
		menu_mor_locatie picker = picker();
		zoekPostcode(picker, "6901 aa");
		opslaan(picker, "6901AA", "Markt, Zevenaar");
		return host.top(menu_mor_stap4.class);
	}

	@Test
	public void theLocationStepClearsWhatThePickerFilledIn() throws Exception {
		menu_mor_stap4 stap4 = markt();
		// The location button clears both fields that the picker filled in.
		click(stap4, R.id.locatie);
		assertEquals("", text(stap4, R.id.postcode) + text(stap4, R.id.plaats));
	}

	@Test
	public void thePickerWorksWithTheDevicesLocationOff() throws Exception {
		// With device location off, the picker's location button still answers with a toast.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		click(markt(), R.id.zoeken);
		click(host.top(menu_mor_locatie.class), R.id.locatie);
		assertEquals("U Locatie wordt bepaald!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePickerForgetsTheLocationOfAnEarlierVisit() throws Exception {
		// On a second visit to the picker, saving without a new location is refused, so the
		// earlier location was not kept.
		click(markt(), R.id.zoeken);
		menuItem(host.top(menu_mor_locatie.class), 10);
		assertEquals("Er is nog geen locatie opgegeven", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePickerLooksUpEachPressOfTheLocationButton() throws Exception {
		menu_mor_locatie picker = picker();
		// Two lookups, the first outside the gemeente and the second inside it; saving uses the
		// last one.
		fix(picker, 51.9470, 6.0220);
		fix(picker, 51.9264, 6.0748);
		opslaan(picker, "6901BD", "Stationsplein, Zevenaar");
	}

	@Test
	public void thePickerFindsTheAddressAtTheDevicesLocationInsideTheGemeente() throws Exception {
		// A location outside the gemeente is refused with its own message.
		fix(picker(), 51.9470, 6.0220);
		assertEquals("U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!", ShadowToast.getTextOfLatestToast());
		// the user opens the picker again
		host.back();
		click(host.top(menu_mor_stap4.class), R.id.zoeken);
		menu_mor_locatie picker = host.top(menu_mor_locatie.class);
		fix(picker, 51.9264, 6.0748);
		opslaan(picker, "6901BD", "Stationsplein, Zevenaar");
	}
}
