/*
 * Shows the outcome of a booking attempt. When the resultid extra is not -1, it loads the matching
 * row from the local "qmatic" table for the municipality. It then shows the appointment number,
 * date, time and the product titles resolved from "menu". Otherwise it shows the error layout with
 * the error extra. The button returns 1000 and finishes. The options menu and onActivityResult
 * pass the usual navigation codes back the same way.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dalraRix.helper.nl.helper_textview;
import dalraRix.helper.nl.helper_textview_boldaction;

public class menu_gbos_stap8 extends SherlockActivity {
    private static SharedPreferences preferences;
    /**
     * It is read from a long extra through an int cast, so only values within int range survive
     * intact. The value -1 selects the error layout.
     */
    private long resultid;
    private helper_datahelper dh;
    private String error;
    private int gemeenteid, gemeenteonly;
    ImageView qrcode;

    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    Intent i;
    String providercheck;

    private OnClickListener mspeakListener = new OnClickListener() {
        // Wat gebeurt er als er geklikt wordt op de knop verder.
        public void onClick(View src) {
            switch (src.getId()) {
                case R.id.stepbutton:
                    TextView view = (TextView) findViewById(R.id.stapdeel1);
                    view.setTextColor(Color.RED);
                    view = (TextView) findViewById(R.id.gbosknopverder);
                    view.setTextColor(Color.RED);
                    // 1000 is the same code the Home menu item sends. Step 5 and step 6 forward
                    // it, so each of them closes in turn.
                    setResult(1000, null);
                    finish();
                    break;

            }
        }
    };


    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);

        Bundle b = getIntent().getExtras();
        dh = new helper_datahelper(this);
        // The resource must parse as an integer, or parseInt throws.
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
        preferences = this.getSharedPreferences("iggis", MODE_PRIVATE);
        gemeenteid = (int) b.getLong("gemeenteid");
        resultid = (int) b.getLong("resultid");
        // This is shown only in the error layout. It may be null when the extra is absent.
        error = b.getString("error");

        if (resultid != -1) {
            this.setContentView(R.layout.view_gbos_stap8);


            dh = new helper_datahelper(this);
            String infotop = preferences.getString("gbosinfotop8" + gemeenteid, "");
            helper_textview infotoptekst = (helper_textview) findViewById(R.id.infotop);
            infotoptekst.setText(infotop);
            String gbosknopverder = preferences.getString("gbosknopverder8" + gemeenteid, "");
            helper_textview_boldaction knopverder = (helper_textview_boldaction) findViewById(R.id.gbosknopverder);
            knopverder.setText(gbosknopverder);

            dh.formatdisplay(gemeenteid, 1000);
            // The column order matters, because indexes 3, 4, 5 and 8 are read below. At most one
            // row is expected per id and municipality, and if several match, the last one's values
            // end up in the views.
            Cursor cursor = dh.query("qmatic", new String[]{"id,gemeenteid,appointmentStatus,appointmentId,productLinkID,Date,name,prodname,time,qrcode"},
                    "gemeenteid=" + gemeenteid + " and id=" + resultid, "id asc");

            if (cursor.moveToFirst()) {
                do {

                    // Zoek de titels van de gekoppelde producten op.
                    // productLinkID holds comma-separated codes. Each one is looked up among menu
                    // rows with parent 12000 and the titles are joined with commas, so codes "3,5"
                    // give "titleA,titleB". A null value makes split throw.
                    String[] separated = cursor.getString(4).split(",");
                    // count tracks how many titles have been added, so that only the first title
                    // goes in without a leading comma.
                    int count = 0;
                    String prod = "";
                    for (String item : separated) {
                        // The code is placed directly inside in(...). Each code can match several
                        // menu rows, and every matching title is appended.
                        Cursor prodcursor = dh.query("menu", new String[]{"id,parent,title,gemeenteid,code,identificatie,aantal"}, "parent=12000 AND code in(" + item + ")  AND gemeenteid=" + gemeenteid, "id asc");
                        if (prodcursor.moveToFirst()) {
                            do {
                                count++;
                                if (count == 1) {
                                    prod = prod + prodcursor.getString(2);
                                } else {
                                    prod = prod + "," + prodcursor.getString(2);
                                }
                            } while (prodcursor.moveToNext());
                        }
                        if ((prodcursor != null) && (prodcursor.isClosed() == false)) {
                            prodcursor.close();
                        }

                    }


                    // Columns 3, 5 and 8 are appointmentId, Date and time, in the order of the
                    // column list above.
                    TextView text = (TextView) findViewById(R.id.nummer);
                    text.setText(cursor.getString(3));
                    TextView text1 = (TextView) findViewById(R.id.datum);
                    text1.setText(cursor.getString(5));
                    TextView text2 = (TextView) findViewById(R.id.tijd);
                    text2.setText(cursor.getString(8));
                    TextView text3 = (TextView) findViewById(R.id.producten);
                    text3.setText(prod);

                } while (cursor.moveToNext());
            }
            if ((cursor != null) && (cursor.isClosed() == false)) {
                cursor.close();
            }


        } else {
            // The error layout is filled from its own infotop key but reuses the button text key
            // "gbosknopverder8" from the success layout.
            this.setContentView(R.layout.view_gbos_stap8error);

            dh.formatdisplay(gemeenteid, 1000);

            String infotop = preferences.getString("gbosinfotop8error" + gemeenteid, "");
            helper_textview infotoptekst = (helper_textview) findViewById(R.id.infotop);
            infotoptekst.setText(infotop);
            String gbosknopverder = preferences.getString("gbosknopverder8" + gemeenteid, "");
            helper_textview_boldaction knopverder = (helper_textview_boldaction) findViewById(R.id.gbosknopverder);
            knopverder.setText(gbosknopverder);


            TextView text = (TextView) findViewById(R.id.error);
            text.setText(error);

        }
        // Both layouts must contain a stepbutton view, or this throws a NullPointerException.
        LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
        speakButton.setOnClickListener(mspeakListener);

        setTitle("Afspraak maken");
    }

    @Override
    // Verwerk event als er uit een van de submenus wordt geroepen.
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The button colours are reset before a returned navigation code is forwarded.
        TextView text = (TextView) findViewById(R.id.stapdeel1);
        text.setTextColor(Color.WHITE);
        text = (TextView) findViewById(R.id.gbosknopverder);
        text.setTextColor(Color.WHITE);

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
    public boolean onCreateOptionsMenu(final Menu menu) {

        menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
        menu.add(0, 3, 0, "Info").setIcon(
                R.drawable.ic_menu_info_details);
        // Search and favourites are added only when gemeenteonly parsed to 0 in onCreate.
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
        // Unknown ids return false.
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
}
