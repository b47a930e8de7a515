/*
 * Shows an information screen whose layout and HTML text depend on a municipality id read from the
 * string resources. onCreate parses that id, picks a layout and a page of HTML in one switch, then
 * hands the page to the WebView found in whichever layout the branch set. The options menu offers
 * navigation items; choosing one ends the activity with a fixed result code, so the activity that
 * launched this one decides where to go next. onCreate also parses the gemeenteonly flag, and
 * Android builds the options menu only after onCreate, so the flag is set by the time
 * onCreateOptionsMenu reads it.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

//******************************************************************
//Laat de informatie zien van deze applicatie
//******************************************************************
public class info_iggis extends SherlockActivity {

	/**
	 * Static, and reassigned on every onCreate to the private "iggis" preference file. Here it is
	 * read only for the "appinfo" key of the current id.
	 */
	public static SharedPreferences preferences;
	/**
	 * Parsed from R.string.gemeenteid. It selects the switch branch, and it is appended to the
	 * preference key and, in the 86 branch, to drawable names.
	 */
	private int gemeente;
	/**
	 * Parsed from R.string.gemeenteonly. A value of 0 adds the search and favourites items to the
	 * menu; any other value leaves them out.
	 */
	private int gemeenteonly;
	
	/**
	 * Item ids given to menu.add and matched again in onOptionsItemSelected, where each id maps to
	 * its own result code.
	 */
	private static final int MENU_HOME = 8;
	private static final int MENU_BEKENDMAKINGEN = 2;
	private static final int MENU_SEARCH = 1;
	private static final int MENU_INFO = 3;
	private static final int MENU_FAVORIETEN = 5;
	
	@Override
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // The up affordance stays off, which fits onOptionsItemSelected having no case for the
        // action bar home button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        
        preferences = getSharedPreferences("iggis", android.content.Context.MODE_PRIVATE);   
        // Integer.parseInt throws NumberFormatException if either resource string is not a plain
        // integer, so onCreate fails before any layout is set.
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
        gemeente = Integer.parseInt(getString(R.string.gemeenteid));
        // The key for id 371 is "appinfo371", and the default is "" when nothing is stored. Every
        // other branch, default included, overwrites this value, so stored text reaches the
        // WebView only for 371. With nothing stored, that screen shows an empty page.
        String Htmltext = preferences.getString("appinfo" + gemeente, "");
        // Each branch must call setContentView with a layout that contains R.id.webview, because
        // the lookup after the switch depends on it. findViewById is only meaningful after
        // setContentView.
        switch (gemeente){
        case 86:       
        	setContentView(R.layout.view_deventer);
            ImageView logotop4 = (ImageView)findViewById(R.id.startlogo);
            ImageView bottomlogo4 = (ImageView)findViewById(R.id.bottomlogo);
            // The drawable name is built by appending the id, so for 86 the lookup is
            // "bottomback86". getIdentifier returns 0 when no drawable has that name.
            TableLayout bottomrow4 = (TableLayout)findViewById(R.id.bottomrow); bottomrow4.setBackgroundResource(getResources().getIdentifier("bottomback" + gemeente, "drawable", getPackageName()));
            // setMinimumHeight takes pixels, so the row's minimum height in dp changes with screen
            // density.
            bottomrow4.setMinimumHeight(90);
            // Same suffix scheme: "infologo86" for the top image and "bottomlogo86" for the bottom
            // one.
            logotop4.setImageResource(getResources().getIdentifier("infologo" + gemeente, "drawable", getPackageName()));
            bottomlogo4.setImageResource(getResources().getIdentifier("bottomlogo" + gemeente, "drawable", getPackageName()));
            // The inline page replaces whatever text came from the preferences.
            Htmltext = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"+
            "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"nl\" lang=\"nl\">"+
           "<head>"+
           "	<title>Zevenaar - Info</title>"+
           "</head>"+
            "<body><table style=\"padding-left: 5px; padding-right: 5px;\">" +
            "<tr><td style=\"font-family:Arial; color:#061556; font-size:0.8em;\"><h2>Over deze app</h2>"+
            "        <p>Dit is de officiële app van de gemeente Deventer met o.a. het laatste nieuws en een overzicht van de evenementen.</p>"+
            "      <p>Informatie van de gemeente Deventer is voor deze app beschikbaar voor iPhone, iPad en Android-toestel.</p>" +
			"    	<p>Functies</p>"+
			"	<ul>"+
			"		<li>Algemene informatie (contactgegevens, zetelverdeling)</li>"+
			"		<li>Actuele informatie (nieuws)</li>"+
			"		<li>Bestuurlijke informatie</li>"+
			"		<li>Evenementen</li>"+
			"	</ul>"+
			"	<p>Deze app wordt u aangeboden door de gemeente Deventer en is ontwikkeld door Voorbeeld Apps en Kompas BV op het iGGIS framewerk.</p>"+
			"    <p>Meer informatie over het iGGIS framewerk vindt u op de website: http://www.kompas.example/framework.</p></td></tr>"+
            "</table>"+
        	"</body>"+
        	"</html>";
        	break;
        // The 175 branch only sets a layout, so its images come from the layout XML itself.
        case 175:
        	setContentView(R.layout.view_huizen);
            Htmltext = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"+
             "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"nl\" lang=\"nl\">"+
            "<head>"+
            "	<title>Huizen - Info</title>"+
            "</head>"+
             "<body><table style=\"padding-left: 5px; padding-right: 5px;\">"+       
             "     <tr>"+
             "        <td style=\"font-family:Arial; color:#061556; font-size:0.7em;\">"+
             "      	<h2>Over deze app</h2>"+
             "     	<p>De gemeente Huizen is mobiel bereikbaar! Informatie van de gemeente Huizen wordt met deze app ter plaatse gepresenteerd op een iPhone,Andriod en iPad toestel.</p>" +
        	"      	<p>Functies</p>"+     
        	"       	<ul>"+
        	"        		<li>Algemene informatie (contactgegevens, zetelverdeling)</li>"+
        	"      		<li>Actuele informatie (nieuws)</li>"+
        	"     		<li>Bestuurlijke informatie</li>"+ 
        	"	                <li>Overige informatie (gemeentegidsen informatie van uitgeverij De Kleine Media)</li>"+
        	"     	</ul>"+
        	"    	<p>Deze app wordt u aangeboden door de gemeente Huizen en is ontwikkeld door Voorbeeld Apps en Kompas BV op het iGGIS framewerk.</p>"+
        	"       <p>Meer informatie over de mogelijkheden van het iGGIS framewerk vindt u op de Kompas website: http://www.kompas.example/framework.</p>"+
        	"     </p>"+
        	"   </td>"+
           "   </tr>"+
           "   </table>"+
            "</body>"+
       	" </html>";         	
        	break;
        // The 208 branch likewise sets no images in code. Its page has more sections than the
        // others, separated by table rows with hr rules.
        case 208:
        	setContentView(R.layout.view_lisseinfo);
            Htmltext = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"+
            "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"nl\" lang=\"nl\">"+
            "<head>"+
            "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"+
            "<meta http-equiv=\"Content-language\" content=\"NL\" />"+
            "<meta name=\"author\" content=\"Voorbeeld Apps\" />"+
            "<meta name=\"description\" content=\"Software developer for Smartphones\" />"+
            "<meta name=\"keywords\" content=\"Google, Android, Apple, iPhone, Smartphone, Apps, iTunes\" />"+
            "	<title>Lisse - Info</title>"+
            "</head>"+
            "<body><table style=\"padding-left: 5px; padding-right: 5px;\">"+
            "<tr><td style=\"font-family:Arial; color:#061556; font-size:0.7em;\">"+
        	"	<h2>Over deze app</h2>"+
        	"	<p>De gemeente Lisse is mobiel bereikbaar! Informatie van de gemeente Lisse wordt met deze app ter plaatse gepresenteerd op een iPhone en iPad toestel.</p>"+
        	"	<p>Functies</p>"+
        	"	<ul>"+
        	"		<li>Algemene informatie (contactgegevens, zetelverdeling)</li>"+
        	"		<li>Actuele informatie (nieuws)</li>"+
        	"		<li>Bekendmakingen (van de gemeente en lokaal)</li>"+
        	"		<li>Bestuurlijke informatie</li>"+
        	"		<li>Producten en diensten (voor particulieren en ondernemers)</li>"+
        	"		<li>Melding openbare ruimte (Hiermee kunt u snel een probleem melden bij de gemeente)</li>"+
        	"<li>Afspraak maken</li>"+
        	"	</ul>"+
        	"	<p>Deze app wordt u aangeboden door de gemeente Lisse en is ontwikkeld door Voorbeeld Apps en Kompas BV op het iGGIS framewerk.</p>"+
            "    <p>Meer informatie over de mogelijkheden van het iGGIS framewerk vindt u op de Kompas website: http://www.kompas.example/framework.</p></p></td></tr><tr><td>"+
        	"	<hr/></td></tr><tr><td style=\"font-family:Arial; color:#061556; font-size:0.7em;\">"+
        	"	<h2>Over de bekendmakingen</h2>"+
        	"	<p>De bekendmakingen zijn afkomstig van Overheid.nl. In principe komen de bekendmakingen overeen met de publicaties van de overheden in de papieren media (lokale en/of regionale bladen). De overheden zelf zijn verantwoordelijk voor de volledigheid en de inhoud van de collectie. Ook zorgen de overheden zelf voor het beheer en de actualisatie van de collectie die wordt getoond. De informatie van gemeenten, provincies en waterschappen via internet vormt geen formele bekendmaking. In gevallen waarin zekerheid essentieel is, dient u de juistheid van de tekst te verifiëren in de officiële bronnen.</p></td></tr><tr><td>"+
        	"	<hr/></td></tr><tr><td style=\"font-family:Arial; color:#061556; font-size:0.7em;\">"+
        	"	<h2>Over Voorbeeld Apps</h2>"+
        	"	<p>Voorbeeld Apps is opgericht in 2009. Dit is gedaan uit enthousiasme over de mogelijkheden die er zijn ontstaan op het gebied van applicatieontwikkeling op Smartphones. Voorbeeld Apps heeft ervoor gekozen mobiele applicaties te gaan ontwikkelen die zullen gaan bijdragen aan de realisatie van een beter presterende en moderne overheid. Met als doel: betere dienstverlening aan burgers.</p>"+
        	"<p>We zijn voortdurend bezig onze apps uit te breiden en te verbeteren. Uiteraard willen we graag weten wat de meningen en ervaringen zijn van de gebruikers. Mail ze ons!</p>"+
        	"	<p>Je kunt ons mailen op: <a href=\"mailto:info@voorbeeldapps.example\">info@voorbeeldapps.example</a></p></td></tr>"+
            "</table></body></html>";
        	break;
        case 371:
        	// Venlo gebruikt de app-informatie uit de opgeslagen voorkeuren
        	setContentView(R.layout.view_venloinfo);
        	break;
        case 421:
        	setContentView(R.layout.view_zevenaar);
            Htmltext = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"+
            "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"nl\" lang=\"nl\">"+
           "<head>"+
           "	<title>Zevenaar - Info</title>"+
           "</head>"+
            "<body><table style=\"padding-left: 5px; padding-right: 5px;\">" +
            "<tr><td style=\"font-family:Arial; color:#061556; font-size:0.8em;\"><h2>Over deze app</h2>"+
            "        <p>Dit is de officiële app van de gemeente Zevenaar met o.a. het laatste nieuws en een overzicht van de evenementen.</p>"+
            " <p>De vermelding van activiteiten uit de evenementenkalender inDeLiemers.nl in onze Zevenaarapp staat los van een eventuele vergunningsaanvraag.</p>   "+
            "  <p>Informatie van de gemeente Zevenaar is voor deze app beschikbaar voor iPhone, iPad en Android-toestel.</p>" +
			"    	<p>Functies</p>"+
			"	<ul>"+
			"		<li>Algemene informatie (contactgegevens, zetelverdeling)</li>"+
			"		<li>Actuele informatie (nieuws)</li>"+
			"		<li>Bestuurlijke informatie</li>"+
			"		<li>Evenementen</li>"+
			"	</ul>"+
			"	<p>Deze app wordt u aangeboden door de gemeente Zevenaar en is ontwikkeld door Voorbeeld Apps en Kompas BV op het iGGIS framewerk.</p>"+
			"    <p>Meer informatie over het iGGIS framewerk vindt u op de website: http://www.kompas.example/framework.</p></td></tr>"+
            "</table>"+
        	"</body>"+
        	"</html>";
        	break;
        // The 867 branch uses the same layout and the same page text as 86, but it does not set
        // the logos or the bottom row background in code.
        case 867:
        	setContentView(R.layout.view_deventer);
            Htmltext = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"+
            "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"nl\" lang=\"nl\">"+
           "<head>"+
           "	<title>Zevenaar - Info</title>"+
           "</head>"+
            "<body><table style=\"padding-left: 5px; padding-right: 5px;\">" +
            "<tr><td style=\"font-family:Arial; color:#061556; font-size:0.8em;\"><h2>Over deze app</h2>"+
            "        <p>Dit is de officiële app van de gemeente Deventer met o.a. het laatste nieuws en een overzicht van de evenementen.</p>"+
            "      <p>Informatie van de gemeente Deventer is voor deze app beschikbaar voor iPhone, iPad en Android-toestel.</p>" +
			"    	<p>Functies</p>"+
			"	<ul>"+
			"		<li>Algemene informatie (contactgegevens, zetelverdeling)</li>"+
			"		<li>Actuele informatie (nieuws)</li>"+
			"		<li>Bestuurlijke informatie</li>"+
			"		<li>Evenementen</li>"+
			"	</ul>"+
			"	<p>Deze app wordt u aangeboden door de gemeente Deventer en is ontwikkeld door Voorbeeld Apps en Kompas BV op het iGGIS framewerk.</p>"+
			"    <p>Meer informatie over het iGGIS framewerk vindt u op de website: http://www.kompas.example/framework.</p></td></tr>"+
            "</table>"+
        	"</body>"+
        	"</html>";
        	break;
        // Any id not listed above lands here, including 0. Here the drawable names are fixed and
        // carry no id suffix.
        default:
        	setContentView(R.layout.view_iggis);
            ImageView logotop = (ImageView)findViewById(R.id.startlogo);
            TableLayout bottomrow = (TableLayout)findViewById(R.id.bottomrow); 
            ImageView bottomlogo = (ImageView)findViewById(R.id.bottomlogo);
            // The name is "bottomback" with no suffix, unlike the per-id name in the 86 branch.
            bottomrow.setBackgroundResource(getResources().getIdentifier("bottomback", "drawable", getPackageName()));
            bottomrow.setMinimumHeight(90);
            logotop.setImageResource(getResources().getIdentifier("logostart", "drawable", getPackageName()));
            bottomlogo.setImageResource(getResources().getIdentifier("bottomlogo", "drawable", getPackageName()));
            // A generic page that describes the framework rather than a single municipality.
            Htmltext = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"+
            "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"nl\" lang=\"nl\">"+
           "<head>"+
           "	<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"+
           "	<meta http-equiv=\"Content-language\" content=\"NL\" />"+
           "	<meta name=\"author\" content=\"Voorbeeld Apps\" />"+
           "	<meta name=\"description\" content=\"Software developer for Smartphones\" />"+
           "	<meta name=\"keywords\" content=\"Google, Android, Apple, iPhone, Smartphone, Apps, iTunes\" />"+
           "	<title>Voorbeeld Apps - iGGIS Info</title>"+
           "</head>"+
            "<body><table style=\"padding-left: 5px; padding-right: 5px;\">" +
            "<tr><td style=\"font-family:Arial; color:#061556; font-size:0.7em;\">"+
        	"	<h2>Elke gemeente mobiel bereikbaar</h2>"+
        	"	<p>Deze mobiele applicatie is beschikbaar voor álle gemeenten van Nederland. Vrij beschikbare overheidsinformatie van de gemeente wordt met iGGIS ter plaatse gepresenteerd op een iPhone en iPad toestel.</p>"+
        	"    <p>Functies*</p>"+
        	"    <ul>"+
        	"        <li>Algemene informatie (contactgegevens, zetelverdeling)</li>"+
        	"        <li>Actuele informatie (nieuws, persberichten, evenementen, vacatures, ...)</li>"+
        	"        <li>Bekendmakingen (per gemeente en lokaal)</li>"+
        	"        <li>Bestuurlijke informatie</li>"+
        	"        <li>Producten en diensten (voor particulieren en ondernemers)</li>"+
        	"        <li>Informatie over deelgemeenten/stadsdelen</li>"+
        	"        <li>Evenementen</li>"+
        	"        <li>Overige informatie (gemeentegidsen informatie van uitgeverij De Kleine Media)</li>"+
        	"        <li>Melding openbare ruimte (Hiermee kunt u snel een probleem melden bij de gemeente)</li>"+
        	"    </ul>"+
        	"    <p>* de getoonde informatie kan per gemeente verschillen</p>"+
        	"    <p>Deze app wordt u aangeboden door Voorbeeld Apps en Kompas BV</p>"+
        	"    <p>Meer informatie over het iGGIS framewerk vindt u op de website: <a href=\"http://www.framework.example\" target=\"_blank\">www.framework.example</a></p></td></tr>"+
        	"        <tr>"+
        	"        <td>"+
        	"            <hr/>"+
        	"        </td>"+
        	"    </tr>"+
        	"        <tr>"+
        	"        <td style=\"font-family:Arial; color:#061556; font-size:0.7em;\">"+
        	"            <h2>Contact</h2>"+
        	"            <p>We zijn voortdurend bezig onze apps uit te breiden en te verbeteren. Uiteraard willen we graag weten wat de meningen en ervaringen zijn van de gebruikers. Mail ze ons!</p>"+
        	"            <p>Je kunt ons mailen op: <a href=\"mailto:info@voorbeeldapps.example\">info@voorbeeldapps.example</a></p>"+
        	"        </td>"+
        	"    </tr>"+
        	"    </table>"+
        	"        <p style=\"font-family:Arial; color:#061556; font-size:0.7em; text-align:center\">powered by iGGIS framework (2.8)</p>"+
        	"    <p style=\"font-family:Arial; color:#061556; font-size:0.7em; text-align:center\">Copyright © 2012 Voorbeeld Apps - Alle Rechten Voorbehouden</p>"+
        	"    </body></html>";
            break;
        }
    	// The lookup comes after the switch because the view belongs to the layout that the chosen
    	// branch inflated.
    	WebView webView = (WebView)findViewById(R.id.webview);
    	// The layout's background shows behind the page instead of the WebView's own white.
    	webView.setBackgroundColor(Color.TRANSPARENT);
    	WebSettings webSettings = webView.getSettings();
    	// The pages size their text in em, so this base sets the real size. For example, 0.7em of
    	// 14 gives about 9.8 and 0.8em gives 11.2.
    	webSettings.setDefaultFontSize(14);
    	// Pinch zoom plus the built-in zoom controls let the user enlarge the small em-based text.
    	webSettings.setBuiltInZoomControls(true);
    	webSettings.setSupportZoom(true);
    	webView.loadDataWithBaseURL("file:///android_asset/", Htmltext, "text/html", "utf-8", "");
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Home and Info are added for every id. The items whose ids match MENU_SEARCH and
        // MENU_FAVORIETEN are added only under the condition below.
        menu.add(0, MENU_HOME, 0, "Home").setIcon(R.drawable.ic_menu_home);
        menu.add(0, MENU_INFO, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
	   
	   //haal zoeken weg als het een gemeenteapp is.
	   if (gemeenteonly == Integer.parseInt("0")){
		   menu.add(0, MENU_SEARCH, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
		   menu.add(0, MENU_FAVORIETEN, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
	   }
	   // Returning true makes the menu display.
	   return true;
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matching case stores a result code and finishes the activity. The activity that
        // started this one for a result receives the code and chooses the next screen.
        switch (item.getItemId()) {
        case MENU_HOME:
        	// The data Intent is null, so the integer code is the only thing the caller receives.
        	setResult(1000, null);
	        finish();
            return true;
        // Info returns 1700.
        case MENU_INFO:
	       	setResult(1700, null);
	        finish();
   	        return true;
        case MENU_FAVORIETEN:
			// Favourites maps to 1500.
			setResult(1500, null);
	    	finish();
	    	return true;
        case MENU_SEARCH:
			// Search maps to 1100.
			setResult(1100, null);
	    	finish();
	    	return true;
        case MENU_BEKENDMAKINGEN:
        	// Id 2 maps to 1200.
        	setResult(1200, null);
	        finish();
            return true;
        }
        // Returning false for unmatched ids leaves those items to the framework's default
        // handling.
        return false;
	 }
}
