/*
 * Shows the time slots for a product and date the user has already chosen, then hands the tapped
 * slot on to menu_gbos_stap6. onCreate reads the extras and builds one list row per "menu" row of
 * type 2 whose code equals identificatie for the municipality. Tapping a row starts step 6 for a
 * result, with identificatie, datumform, tijdform, prod and gemeenteid. The result codes 1000,
 * 1100, 1200, 1500 and 1700 arrive from later steps or from this screen's own options menu. Each
 * is passed back with setResult before the screen finishes, so one navigation choice closes the
 * whole chain of steps.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dalraRix.helper.nl.helper_textview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/* Tijdstip kiezen */
public class menu_gbos_stap5 extends SherlockActivity {
    private static final String AANTAL = "AANTAL";
    private static final String LABEL = "LABEL";
    private static final String ID = "ID";
    private static final String GEMEENTEID = "GEMEENTEID";
    private static SharedPreferences preferences;
    private SimpleAdapter adapter;
    /**
     * Holds the last row built in onCreate, then is overwritten by the click listener with the row
     * that was tapped.
     */
    private Map<String, Object> map;
    private ArrayList<Map<String, Object>> mainmenu;
    private helper_datahelper dh;
    /**
     * All three come from the starting extras in onCreate. prod is forwarded unchanged to step 6.
     */
    private String prod, datumform, identificatie;
    /**
     * gemeenteonly is parsed from a string resource, and its value decides which options menu
     * items are shown.
     */
    private int gemeenteid, gemeenteonly;

    /**
     * Used when starting step 6. onActivityResult looks only at the result code, not at this
     * value.
     */
    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    Intent i;

    // Wordt aangeroepen als er op een item in de lijst gedrukt wordt
    public OnItemClickListener myClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long rowId) {
            // The adapter's items are the HashMaps built in onCreate. datumform comes from the
            // extras and tijdform from column aantal, so a null in either makes toString throw.
            map = (Map<String, Object>) adapter.getItem(position);

            Bundle b = new Bundle();

            b.putLong("parent", 12010);
            b.putString("identificatie", map.get("identificatie").toString());
            b.putString("datumform", map.get("datumform").toString());
            b.putString("tijdform", map.get("tijdform").toString());
            b.putString("prod", prod);
            // The int is widened to long because the receiving screen reads it with getLong, as
            // this one does.
            b.putLong("gemeenteid", gemeenteid);

            Intent i = new Intent(menu_gbos_stap5.this, menu_gbos_stap6.class);

            i.putExtras(b);
            startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);

        }
    };

    @Override
    // Verwerk event als er uit een van de submenus wordt geroepen.
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other code leaves this screen open on the list, for example 0 from a plain back
        // press.
        switch (resultCode) {
            case 1000:
                this.setResult(resultCode, null);
                finish();
                break;
            case 1100:
                this.setResult(resultCode, null);
                finish();
                break;
            case 1200:
                this.setResult(resultCode, null);
                finish();
                break;
            case 1500:
                this.setResult(resultCode, null);
                finish();
                break;
            case 1700:
                this.setResult(resultCode, null);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // The item ids 8, 3, 1 and 5 are turned into result codes in onOptionsItemSelected.
        menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
        menu.add(0, 3, 0, "Info").setIcon(
                R.drawable.ic_menu_info_details);
        // Search and favourites are added only when the gemeenteonly resource parses to 0.
        if (gemeenteonly == Integer.parseInt("0")) {
            menu.add(0, 1, 0, "Zoeken").setIcon(
                    R.drawable.ic_menu_search);

            menu.add(0, 5, 0, "Favorieten").setIcon(
                    R.drawable.ic_menu_star);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        // The mapping is 1→1100, 3→1700, 5→1500 and 8→1000. No item with id 2 is added above.
        // Unknown ids return false so the framework can handle them.
        switch (item.getItemId()) {

            case 1:
                this.setResult(1100, null);
                finish();
                break;
            case 2:
                this.setResult(1200, null);
                finish();
                break;
            case 3:
                this.setResult(1700, null);
                finish();
                break;
            case 5:
                this.setResult(1500, null);
                finish();
                break;
            case 8:
                this.setResult(1000, null);
                finish();
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        Bundle b = getIntent().getExtras();
        // The caller stores gemeenteid as a long, and it is narrowed to int here. Missing extras
        // make b null and this line throws.
        gemeenteid = (int) b.getLong("gemeenteid");
        // The resource must hold an integer, or parseInt throws NumberFormatException.
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

        this.setContentView(R.layout.view_gbos_stap5);
        dh = new helper_datahelper(this);

        preferences = this.getSharedPreferences("iggis", MODE_PRIVATE);
        // The key is built per municipality, so gemeenteid 7 reads "gbosinfotop57". A missing key
        // gives empty text.
        String infotop = preferences.getString("gbosinfotop5" + gemeenteid, "");
        helper_textview infotoptekst = (helper_textview) findViewById(R.id.infotop);
        infotoptekst.setText(infotop);

        dh.formatdisplay(gemeenteid, 1000);

        prod = b.getString("prod");
        // getString returns null for a missing key rather than throwing, so the empty fallback
        // applies only if an exception occurs.
        try {
            datumform = b.getString("datumform");
        } catch (Exception e) {
            datumform = "";
        }
        try {
            identificatie = b.getString("identificatie");
        } catch (Exception e) {
            identificatie = "";
        }

        Cursor mentries;

        helper_datahelper dh = new helper_datahelper(this);

        setTitle("Selecteer een tijd");

        // The default arrow is resolved by resource name, and getIdentifier returns 0 when no such
        // drawable exists.
        int arrow = this.getResources().getIdentifier("arrow", "drawable",
                this.getPackageName());

        try {
            String klistarrow = preferences.getString("klistarrow"
                    + gemeenteid, "");
            // Only a stored name longer than 3 characters replaces the default. An empty or short
            // value keeps the default arrow.
            if (klistarrow.length() > 3) {
                arrow = this.getResources().getIdentifier(klistarrow,
                        "drawable", this.getPackageName());
            }
        } catch (Exception e) {
            // Standaard pijl blijft in gebruik.
        }

        // identificatie is quoted by sqlEscapeString. String.valueOf turns a null identificatie
        // into the text "null" rather than failing. Rows come back ordered by id.
        mentries = dh.query("menu", new String[]{
                        "id,title,aantal,gemeenteid,code"},
                "type=2 and code=" + DatabaseUtils.sqlEscapeString(String.valueOf(identificatie)) + " and gemeenteid=" + gemeenteid, "id asc");

        // Maak een ArrayList om alles op het scherm te presenteren.
        mainmenu = new ArrayList<Map<String, Object>>();

        // An empty result leaves mainmenu empty, so the list shows no rows.
        if (mentries.moveToFirst()) {
            // Zoek de record(s) die voldoen.
            do {
                map = new HashMap<String, Object>();
                map.put(ID, mentries.getString(0));
                map.put(LABEL, mentries.getString(1));
                map.put("ARROW", arrow);
                // Column 2 (aantal) supplies the time value that is later sent to step 6 as
                // tijdform.
                map.put("tijdform", mentries.getString(2));

                map.put("datumform", datumform);
                map.put(GEMEENTEID, mentries.getString(3));

                // A row with a non-null code carries the incoming identificatie, otherwise an
                // empty string, so the click listener never reads a null for this key.
                if (mentries.getString(4) != null) {
                    map.put("identificatie", identificatie);
                } else {
                    map.put("identificatie", "");

                }
                // Voeg de regel toe aan de ArrayList om op het scherm te
                // tonen.
                mainmenu.add(map);

            } while (mentries.moveToNext());
        }
        // The cursor is closed once its rows are copied into maps, because the adapter reads only
        // from mainmenu.
        if ((mentries != null) && (mentries.isClosed() == false)) {
            mentries.close();
        }

        ListView lv = (ListView) findViewById(R.id.ListView01);

        // Mapping van de data naar een tekst-view (Titel per item).
        adapter = new menu_listadapter(this, mainmenu,
                R.layout.listview_submenu, new String[]{LABEL, "AANTAL", "ARROW"}, new int[]{
                R.id.label, R.id.aantal, R.id.arrow});

        // The listener below reads the adapter field, so the adapter must be assigned before any
        // tap can arrive.
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(myClickListener);
    }


}
