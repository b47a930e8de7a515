/*
 * Collects the personal details for an appointment: surname, initials, postcode, place, address
 * and country. Tapping the "verder" button checks the six fields. If they pass, it packs them with
 * the prod, identificatie, datumform and tijdform received from step 5, plus gemeenteid, and
 * starts menu_gbos_stap7 for a result. The button texts turn red on tap and back to white when the
 * check fails or a result returns. The navigation result codes 1000, 1100, 1200, 1500 and 1700,
 * from later steps or from this options menu, are passed back with setResult before the screen
 * finishes.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dalraRix.helper.nl.helper_textview;
import dalraRix.helper.nl.helper_textview_boldaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* Gegevens van de persoon zelf */
public class menu_gbos_stap6 extends SherlockActivity {
    private static SharedPreferences preferences;
    /**
     * Filled from the starting extras in onCreate and read again by the button listener. Because
     * they are static, every instance of this screen shares one copy.
     */
    private static String prod, identificatie, datumform, tijdform;
    private helper_datahelper dh;
    private int gemeenteid;

    private int gemeenteonly;
    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    Intent i;
    /**
     * Declared but not read in the code here.
     */
    String providercheck;

    private OnClickListener mspeakListener = new OnClickListener() {
        // Wat gebeurt er als er geklikt wordt op de knop verder.
        public void onClick(View src) {
            // The listener is registered only on the stepbutton layout, so this is the only id
            // handled.
            switch (src.getId()) {
                case R.id.stepbutton:
                    // Red text marks the tap. The else branch and onActivityResult set it back to
                    // white.
                    TextView view = (TextView) findViewById(R.id.stapdeel1);
                    view.setTextColor(Color.RED);
                    view = (TextView) findViewById(R.id.gbosknopverder);
                    view.setTextColor(Color.RED);

                    EditText achternaam = (EditText) findViewById(R.id.achternaam);
                    EditText voorletters = (EditText) findViewById(R.id.voorletters);
                    EditText postcode = (EditText) findViewById(R.id.postcode);
                    EditText plaats = (EditText) findViewById(R.id.plaats);
                    EditText adres = (EditText) findViewById(R.id.adres);
                    EditText land = (EditText) findViewById(R.id.land);

                    // Initials need at least 1 character and each other field at least 3.
                    // Whitespace counts, so a postcode "12" fails while "1234" passes.
                    if (voorletters.getText().length() > 0 && achternaam.getText().length() > 2 && land.getText().length() > 2 && adres.getText().length() > 2 && postcode.getText().length() > 2 && plaats.getText().length() > 2) {

                        Bundle b = new Bundle();
                        b.putString("postcode", postcode.getText().toString());
                        b.putString("plaats", plaats.getText().toString());
                        b.putString("adres", adres.getText().toString());
                        b.putString("land", land.getText().toString());
                        b.putString("achternaam", achternaam.getText().toString());
                        b.putString("voorletters", voorletters.getText().toString());
                        b.putString("prod", prod);
                        b.putString("identificatie", identificatie);
                        b.putString("datumform", datumform);
                        b.putString("tijdform", tijdform);

                        // The fixed parent id 12030 is sent to step 7 together with the collected
                        // fields.
                        b.putLong("parent", 12030L);
                        b.putLong("gemeenteid", gemeenteid);

                        Intent i = new Intent(menu_gbos_stap6.this, menu_gbos_stap7.class);
                        i.putExtras(b);
                        startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);

                    } else {
                        TextView textview = (TextView) findViewById(R.id.stapdeel1);
                        textview.setTextColor(Color.WHITE);
                        textview = (TextView) findViewById(R.id.gbosknopverder);
                        textview.setTextColor(Color.WHITE);
                        Toast.makeText(menu_gbos_stap6.this, "Alle velden zijn verplicht!", Toast.LENGTH_LONG).show();
                    }

                    break;
            }
        }
    };

    public boolean validateEmail(String email) {

        String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    // Verwerk event als er uit een van de submenus wordt geroepen.
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Bundle bg;
        // The colours are reset on every returned result, including those that do not close the
        // screen.
        TextView text = (TextView) findViewById(R.id.stapdeel1);
        text.setTextColor(Color.WHITE);
        text = (TextView) findViewById(R.id.gbosknopverder);
        text.setTextColor(Color.WHITE);

        // The five navigation codes are forwarded unchanged. Any other code except 24010 keeps the
        // form open with what was typed.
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
            // data must carry extras here, or getExtras on a null Intent throws. postcode is
            // filled from the postcode extra and plaats from the adres extra.
            case 24010:
                bg = data.getExtras();
                EditText postcode = (EditText) findViewById(R.id.postcode);
                EditText plaats = (EditText) findViewById(R.id.plaats);
                postcode.setText(bg.getString("postcode"));
                plaats.setText(bg.getString("adres"));


        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // The item ids 8, 3, 1 and 5 are turned into result codes in onOptionsItemSelected. Search
        // and favourites appear only when gemeenteonly is 0.
        menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
        menu.add(0, 3, 0, "Info").setIcon(
                R.drawable.ic_menu_info_details);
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

        // The mapping is 1→1100, 3→1700, 5→1500 and 8→1000. No item with id 2 is added by
        // onCreateOptionsMenu. Unknown ids return false.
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

        dh = new helper_datahelper(this);
        // The resource must parse as an integer, or onCreate throws before the layout is set.
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
        gemeenteid = (int) b.getLong("gemeenteid");

        identificatie = b.getString("identificatie");

        datumform = b.getString("datumform");
        tijdform = b.getString("tijdform");

        prod = b.getString("prod");

        // The layout must be set before the findViewById calls below, or they return null.
        this.setContentView(R.layout.view_gbos_stap6);
        dh = new helper_datahelper(this);


        preferences = this.getSharedPreferences("iggis", MODE_PRIVATE);
        // Both texts come from preferences keyed per municipality, for example "gbosinfotop6" + 7
        // becomes "gbosinfotop67". Missing keys give empty text.
        String infotop = preferences.getString("gbosinfotop6" + gemeenteid, "");
        helper_textview infotoptekst = (helper_textview) findViewById(R.id.infotop);
        infotoptekst.setText(infotop);
        String gbosknopverder = preferences.getString("gbosknopverder6" + gemeenteid, "");
        helper_textview_boldaction knopverder = (helper_textview_boldaction) findViewById(R.id.gbosknopverder);
        knopverder.setText(gbosknopverder);
        dh.formatdisplay(gemeenteid, 1000);

        // A LinearLayout serves as the "verder" button. Its id is the one the listener switches
        // on.
        LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
        speakButton.setOnClickListener(mspeakListener);

        setTitle("Afspraak maken");
    }

}
