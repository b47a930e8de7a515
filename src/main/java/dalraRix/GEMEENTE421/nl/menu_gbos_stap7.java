/*
 * Last input step of an appointment booking. It checks the e-mail address, adds it with parent
 * 12030 to the extras gathered so far and hands them to menu_load. menu_load books the appointment
 * and opens its result screen with the result forwarded back here. onActivityResult and the
 * options menu both finish with a navigation code (1000, 1100, 1200, 1500 or 1700), so a tap in
 * any later screen closes the chain of steps back to the caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.regex.Pattern;

/* E-mailadres van de persoon; daarna boekt menu_load de afspraak (parent 12030) */
public class menu_gbos_stap7 extends SherlockActivity {
    /**
     * Request code for menu_load. onActivityResult does not check it, only the result code.
     */
    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    private Bundle b;
    private int gemeenteid;
    private int gemeenteonly;

    private View.OnClickListener mspeakListener = new View.OnClickListener() {
        public void onClick(View src) {
            TextView view = (TextView) findViewById(R.id.stapdeel1);
            EditText email = (EditText) findViewById(R.id.email);
            // A valid address turns the step label red while the load runs. onActivityResult sets
            // it back to white whatever the result.
            if (validateEmail(email.getText().toString())) {
                view.setTextColor(Color.RED);
                // everything the earlier steps collected goes on, with the e-mail address
                Bundle bb = new Bundle(b);
                bb.putString("email", email.getText().toString());
                // With parent 12030, menu_load stores the answer as a booking and opens
                // menu_gbos_stap8, the default of its stap, with FLAG_ACTIVITY_FORWARD_RESULT, so
                // that screen's result comes back here.
                bb.putLong("parent", 12030L);
                bb.putLong("gemeenteid", gemeenteid);
                Intent i = new Intent(menu_gbos_stap7.this, menu_load.class);
                i.putExtras(bb);
                startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
            } else {
                Toast.makeText(menu_gbos_stap7.this, "Geen (geldig) e-mailadres opgegeven!", Toast.LENGTH_LONG).show();
            }
        }
    };

    /** The same check as menu_gbos_stap6.validateEmail. */
    public boolean validateEmail(String email) {
        String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
        return Pattern.compile(EMAIL_PATTERN).matcher(email).matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TextView text = (TextView) findViewById(R.id.stapdeel1);
        text.setTextColor(Color.WHITE);
        // navigation codes of later steps are passed up, so the chain unwinds to the caller
        switch (resultCode) {
            case 1000:
            case 1100:
            case 1200:
            case 1500:
            case 1700:
                setResult(resultCode, null);
                finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
        menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
        // gemeenteonly is read from a string resource in onCreate, which runs before the options
        // menu is built. Only the value 0 adds search and favourites.
        if (gemeenteonly == 0) {
            menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
            menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                setResult(1100, null);
                break;
            case 3:
                setResult(1700, null);
                break;
            case 5:
                setResult(1500, null);
                break;
            case 8:
                setResult(1000, null);
                break;
            default:
                return false;
        }
        finish();
        return true;
    }

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        b = getIntent().getExtras();
        // The extra is read as a long and narrowed to int for formatdisplay and for the extras
        // handed on.
        gemeenteid = (int) b.getLong("gemeenteid");
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

        setContentView(R.layout.view_gbos_stap7);
        new helper_datahelper(this).formatdisplay(gemeenteid, 1000);
        ((LinearLayout) findViewById(R.id.stepbutton)).setOnClickListener(mspeakListener);
        setTitle("Afspraak maken");
    }
}
