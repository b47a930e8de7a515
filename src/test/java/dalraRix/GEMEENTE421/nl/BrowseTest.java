/*
 * Walks the main menu's sections by their row labels and checks what the list, information and
 * detail screens show. It also checks which intents leave the app when a link, share, mail,
 * calendar, map or voice button is pressed. open follows a path of labels from the main menu and
 * returns whatever screen is on top after the last tap. Package manager entries built with app let
 * share, mail and speech intents resolve. The last test checks menu_load.scherm, which picks a
 * detail screen class from a section number.
 */
package dalraRix.GEMEENTE421.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Sub menus, search, the information screens and local information. */
public class BrowseTest extends AppTest {
	private Activity open(String... path) {
		Activity screen = startApp();
		for (String label : path) {
			// After each tap the next label is looked up in the newly opened screen. An empty path
			// returns the main menu.
			tap(screen, label);
			screen = host.top();
		}
		return screen;
	}

	private static ResolveInfo app(String packageName, String className) {
		// Only package and class name are set, which is all the tests give the shadow package
		// manager to resolve an intent to this entry.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = className;
		return info;
	}

	@Test
	public void aSectionAndASubListOpenAPage() {
		Activity sub = open("Informatie");
		assertEquals(Arrays.asList("Wonen en verbouwen", "Openingstijden gemeentehuis"), labels(sub));
		tap(sub, "Wonen en verbouwen");
		menu_subsub list = host.top(menu_subsub.class);
		assertEquals(Arrays.asList("Omgevingsvergunning", "Bouwtekeningen inzien"), labels(list));
		tap(list, "Omgevingsvergunning");
		assertTrue(html(host.top(info_page.class), R.id.webview).contains("dakkapel"));
	}

	@Test
	public void aProductShowsItsTextAndSendsLinkShareAndMail() {
		// Twitter is registered for any text/plain intent, the mail entry only for ACTION_SEND
		// with text/plain.
		shadowOf(androidx_pm()).addResolveInfoForIntent(new Intent().setType("text/plain"), app("com.twitter.android", "com.twitter.Composer"));
		shadowOf(androidx_pm()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app("nl.post", "nl.post.MailActivity"));
		info_producten product = (info_producten) open("Producten en diensten", "Paspoort aanvragen");
		assertEquals("Paspoort aanvragen", text(product, R.id.Valuenaame));
		assertEquals("01-01-2027", text(product, R.id.Valuedatum));
		assertTrue(html(product, R.id.webview).contains("pasfoto"));

		// The three clicks leave three intents in host.elsewhere, read back below in click order.
		click(product, R.id.urllink);
		click(product, R.id.twitter);
		click(product, R.id.socialmail);
		assertEquals("https://www.zevenaar.example/paspoort", host.elsewhere.get(0).getDataString());
		// The share click's intent carries the actual share in EXTRA_INTENT, and that share is
		// aimed at the twitter package.
		Intent share = host.elsewhere.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", share.getPackage());
		assertEquals("nl.post.MailActivity", host.elsewhere.get(2).getComponent().getClassName());
	}

	private static android.content.pm.PackageManager androidx_pm() {
		return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
	}

	@Test
	public void anItemNoLongerStoredHidesItsLinkAndSharing() {
		startApp();
		// The intent's id 999999 matches no stored row, while parent and gemeenteid are ordinary
		// values.
		Intent gone = new Intent().putExtra("identificatie", "https://www.zevenaar.example/weg").putExtra("id", 999999L).putExtra("parent", 2000L).putExtra("gemeenteid", 421L);
		for (Class<? extends Activity> screen : Arrays.asList(info_bekendmakingen.class, info_producten.class, info_evenementen.class, info_ikdoe.class)) {
			// Each of the four detail screens gets its own copy of the intent and must hide both
			// rows.
			host.start(screen, new Intent(gone));
			assertEquals(View.GONE, host.top().findViewById(R.id.TableRowwww2).getVisibility());
			assertEquals(View.GONE, host.top().findViewById(R.id.TableRowwww).getVisibility());
		}
	}

	@Test
	public void aProductWithoutLinkOrTextHidesThem() {
		info_producten product = (info_producten) open("Producten en diensten", "Uittreksel BRP");
		assertEquals(View.GONE, product.findViewById(R.id.TableRowwww2).getVisibility());
		// A null here means the WebView was never loaded at all, not loaded with empty text.
		assertNull(html(product, R.id.webview));
	}

	@Test
	public void anAnnouncementShowsItsTextAndGoesInTheCalendar() {
		Activity alle = open("Bekendmakingen", "Alle bekendmakingen");
		tap(alle, "Kapvergunning Stationsplein");
		info_bekendmakingen bekendmaking = host.top(info_bekendmakingen.class);
		assertEquals("Kapvergunning Stationsplein", text(bekendmaking, R.id.Valuenaame));
		assertEquals("05-03-2027", text(bekendmaking, R.id.Valuedatum));
		assertTrue(html(bekendmaking, R.id.webview).contains("eiken"));
		click(bekendmaking, R.id.calitem);
		// The calendar button hands out an edit intent titled with the announcement's name.
		assertEquals(Intent.ACTION_EDIT, host.elsewhere.get(0).getAction());
		assertEquals("Kapvergunning Stationsplein", host.elsewhere.get(0).getStringExtra("title"));
	}

	@Test
	public void anEventShowsItsDatesAddressAndMap() {
		info_evenementen event = (info_evenementen) open("Evenementen", "Deze maand", "Koningsdag in het centrum");
		assertEquals("Koningsdag in het centrum", text(event, R.id.Valuenaame));
		assertEquals("27-04-2027", text(event, R.id.Valueeinddatum));
		assertEquals("Markt 1", text(event, R.id.straat));
		click(event, R.id.adreslink);
		click(event, R.id.calitem);
		// The map link builds a geo URI from the event's coordinates with the street in brackets.
		// The calendar intent comes second, with a begin time set.
		assertEquals("geo:0,0?q=51.9275,6.0713 (Markt 1)", host.elsewhere.get(0).getDataString());
		assertTrue(host.elsewhere.get(1).getLongExtra("beginTime", 0) > 0);
	}

	@Test
	public void anEventWithoutTextOrPlaceHidesThem() {
		info_evenementen event = (info_evenementen) open("Evenementen", "Deze maand", "Open dag brandweer");
		assertEquals(View.GONE, event.findViewById(R.id.omschrijvingrow3).getVisibility());
		assertEquals(View.GONE, event.findViewById(R.id.locatie).getVisibility());
		// Without a place, the address link starts nothing outside the app.
		click(event, R.id.adreslink);
		assertTrue(host.elsewhere.isEmpty());
	}

	@Test
	public void anIkDoeItemShowsItsTextAndPlace() {
		info_ikdoe ikdoe = (info_ikdoe) open("Ik doe mee", "Voorlezen in de bibliotheek");
		assertEquals("Voorlezen in de bibliotheek", text(ikdoe, R.id.Valuenaame));
		assertTrue(html(ikdoe, R.id.webview).contains("woensdagmiddag"));
		assertEquals("Raadhuisplein 4", text(ikdoe, R.id.straat));
		click(ikdoe, R.id.adreslink);
		// Only the start of the geo URI is compared, so the label after the coordinates is not
		// checked.
		assertTrue(host.elsewhere.get(0).getDataString().startsWith("geo:0,0?q=51.9281,6.0701"));
	}

	@Test
	public void aGuideEntryShowsOnlyTheFieldsItHas() {
		info_dekleinemedia gids = (info_dekleinemedia) open("Gemeentegids", "Bibliotheek Zevenaar");
		assertEquals("Bibliotheek Zevenaar", text(gids, R.id.Valuenaam));
		assertEquals("0316-654321", text(gids, R.id.Valuetelefoon));
		// The phone row shows because the entry has a phone number, while TableRowwww stays
		// hidden.
		assertEquals(View.VISIBLE, gids.findViewById(R.id.TableRowtelefoon).getVisibility());
		assertEquals(View.GONE, gids.findViewById(R.id.TableRowwww).getVisibility());
	}

	@Test
	public void theCompanyGuideIsLoadedWhenItIsOpened() {
		Activity gids = open("Bedrijvengids");
		assertEquals(Arrays.asList("Bakkerij De Korenschoof", "Fietsenmaker Rijwiel"), labels(gids));
		tap(gids, "Fietsenmaker Rijwiel");
		assertEquals("Grietsestraat 20", text(host.top(info_dekleinemedia.class), R.id.Valueadres));
	}

	@Test
	public void theContactCardsAndTheSeatDistribution() {
		Activity bestuur = open("Gemeente en bestuur");
		tap(bestuur, "Contact");
		info_algemeen contact = host.top(info_algemeen.class);
		assertEquals("Gemeente Zevenaar", text(contact, R.id.Valuenaam));
		assertEquals("M. de Vries", text(contact, R.id.Valueburgemeester));
		// host.back returns to the Gemeente en bestuur list, so the next tap is made on
		// host.top().
		host.back();

		tap(host.top(), "Dorpsraad Angerlo");
		assertEquals("Dorpsstraat 5", text(host.top(info_algemeendeel.class), R.id.Valueadres));
		host.back();

		tap(host.top(), "Zetelverdeling gemeenteraad");
		menu_list zetels = host.top(menu_list.class);
		assertEquals(Arrays.asList("VVD", "CDA", "PvdA", "GroenLinks", "D66"), labels(zetels));
	}

	@Test
	public void searchingASectionListsTheHitsOrSaysThereAreNone() {
		Activity nieuws = open("Nieuws");
		EditText box = (EditText) nieuws.findViewById(R.id.search_box);
		box.setText("xyz123");
		// IME_ACTION_SEARCH runs the search as the keyboard's search key does. No hits give an
		// alert dialog rather than a new screen.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle();
		assertEquals("Er zijn geen zoek resultaten", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// the list screen builds its views again when it comes back
		((EditText) nieuws.findViewById(R.id.search_box)).setText("zwembad");
		// The search button, unlike the keyboard action, is pressed here after the box is looked
		// up again.
		click(nieuws, R.id.btn_search);
		menu_subsub hits = host.top(menu_subsub.class);
		assertEquals(Arrays.asList("Nieuw zwembad open"), labels(hits));
		tap(hits, "Nieuw zwembad open");
		assertEquals("12-03-2027", text(host.top(info_producten.class), R.id.Valuedatum));

		// Home from the detail screen goes back through the search to the main menu
		menuItem(host.top(), 8);
		host.top(menu_main.class);
	}

	@Test
	public void enterInTheSearchHitsSearchesOnce() {
		Activity nieuws = open("Nieuws");
		EditText box = (EditText) nieuws.findViewById(R.id.search_box);
		box.setText("zwembad");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle();
		EditText hitsBox = (EditText) host.top(menu_subsub.class).findViewById(R.id.search_box);
		hitsBox.setText("zwembad");
		pressEnter(hitsBox);
		// menu_subsub opened twice: once for the first search and once for Enter in the hits box.
		// So the key-down and key-up pair starts only one search.
		assertEquals(2, java.util.Collections.frequency(host.opened, menu_subsub.class));
	}

	@Test
	public void voiceSearchFillsTheSearchBox() {
		shadowOf(androidx_pm()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), app("nl.spraak", "nl.spraak.Luister"));
		Activity nieuws = open("Nieuws");
		click(nieuws, R.id.btn_speak);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, host.elsewhere.get(0).getAction());
		ArrayList<String> heard = new ArrayList<String>(Arrays.asList("zwembad", "zwemband"));
		// Request code 1234 is passed with two heard candidates, and only the first fills the
		// search box.
		shadowOf(nieuws).callOnActivityResult(1234, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		assertEquals("zwembad", text(nieuws, R.id.search_box));
	}

	@Test
	public void localInformationAroundAFreshLocation() {
		menu_main main = startApp();
		// A location row timestamped now is stored before menu_local is called directly, so the
		// local screen has a fresh fix to work from.
		new helper_datahelper(main).insertlocatie("51.9270", "6.0720", "20", System.currentTimeMillis());
		main.menu_local();
		host.settle();
		menu_lokaal lokaal = host.top(menu_lokaal.class);
		assertEquals(Arrays.asList("In de buurt", "Wijkteam in de buurt"), labels(lokaal));
		// Row 0's ICON must be a non-zero resource id.
		assertTrue((Integer) ((java.util.Map<?, ?>) ((android.widget.ListView) lokaal.findViewById(R.id.ListView01)).getAdapter().getItem(0)).get("ICON") != 0);
		tap(lokaal, "In de buurt");
		tap(host.top(menu_sub.class), "Speeltuin De Hoge Boom");
		assertTrue(html(host.top(info_page.class), R.id.webview).contains("12 jaar"));
	}

	@Test
	public void noLocalInformationFarFromAnyArea() {
		menu_main main = startApp();
		// These coordinates lie far from every local area, so the app toasts and menu_lokaal is
		// never opened.
		new helper_datahelper(main).insertlocatie("52.3700", "4.8900", "20", System.currentTimeMillis());
		main.menu_local();
		host.settle();
		assertEquals("Er is geen lokale informatie beschikbaar", ShadowToast.getTextOfLatestToast());
		assertFalse(host.opened.contains(menu_lokaal.class));
	}

	@Test
	public void eachSectionOpensItsOwnScreen() {
		// Different section numbers can share a screen: 2000 and 102000 both give
		// info_bekendmakingen, and 4000 and 100001 both give info_page.
		assertEquals(info_evenementen.class, menu_load.scherm(8000));
		assertEquals(info_ikdoe.class, menu_load.scherm(107000));
		assertEquals(info_bekendmakingen.class, menu_load.scherm(2000));
		assertEquals(info_bekendmakingen.class, menu_load.scherm(102000));
		assertEquals(info_producten.class, menu_load.scherm(1000));
		assertEquals(info_producten.class, menu_load.scherm(3000));
		assertEquals(info_dekleinemedia.class, menu_load.scherm(7000));
		assertEquals(info_dekleinemedia.class, menu_load.scherm(7010));
		assertEquals(info_page.class, menu_load.scherm(4000));
		assertEquals(info_page.class, menu_load.scherm(100001));
	}
}
