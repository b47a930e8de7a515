/*
 * Shows one step of a booking flow that asks for an email address and a name, and checks the email
 * against a regular expression before it continues. The launching intent's extras (municipality
 * id, identification, date, time, info and product) are kept in fields by onCreate. When the step
 * button is clicked, those values are bundled with the entered email and name and handed to
 * menu_load with startActivityForResult. Result codes that come back from later screens, or that
 * menu items produce, are passed up the activity stack by finishing with the same code.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class menu_qmatic_stap8 extends SherlockActivity {
	
	String providercheck;
	Intent i;
	
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	
	private int gemeenteid;
	private int gemeenteonly;
	/**
	 * Copied from the launching intent in onCreate and forwarded unchanged in the bundle the click
	 * listener builds.
	 */
	private String identificatie;
	private String datumform;
	private String tijdform;
	private String info;
	private String prod;
	private helper_datahelper dh;
	
	/**
	 * Returns true only when the whole string matches, because Matcher.matches requires a full
	 * match rather than a substring match.
	 */
	public boolean validateEmail(String email) {
		String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
	    Pattern pattern = Pattern.compile(EMAIL_PATTERN);
	    Matcher matcher = pattern.matcher(email);
	    return matcher.matches();

	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);		
		Bundle b = getIntent().getExtras();
        dh = new helper_datahelper(this);
        // The resource must hold a decimal integer or parseInt throws; a value of 0 adds the
        // search and favourites items in onCreateOptionsMenu.
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
        // Stored by the caller as a long and narrowed to int here; Bundle.getLong yields 0 if the
        // key is absent.
        gemeenteid = (int)b.getLong("gemeenteid");
        identificatie = b.getString("identificatie");
        datumform = b.getString("datumform");
        tijdform = b.getString("tijdform");
        info = b.getString("info");
        prod = b.getString("prod");
		setContentView(R.layout.view_qmatic_stap8);
        dh = new helper_datahelper(this);
        dh.formatdisplay(gemeenteid,1000);
        LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
        // The same listener checks the view id, so only R.id.stepbutton triggers validation.
        speakButton.setOnClickListener(mspeakListener);
        setTitle("Afspraak maken");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Resets the header colours that the click listener turned red before starting the next
	    // screen.
	    TextView headerText = (TextView)findViewById(R.id.stapdeel1);
	    headerText.setTextColor(Color.WHITE);
	    headerText = (TextView)findViewById(R.id.stapdeel2);
	    headerText.setTextColor(Color.WHITE);
	    // Navigation codes 1000, 1100, 1200, 1500 and 1700 are passed straight to this activity's
	    // own caller and the step is closed, so a choice made deeper in the flow unwinds every
	    // step.
	    switch (resultCode) {
		    case 1000: 
			    setResult(resultCode, null);
				finish();
			    break;
		    case 1100:
			    setResult(resultCode, null);
				finish();
			    break;
		    case 1200: 
			    setResult(resultCode, null);
				finish();
			    break;
		    case 1500: 
			    setResult(resultCode, null);
				finish();
			    break;
		    case 1700: 
			    setResult(resultCode, null);
				finish();
			    break;
		    // Fills the postcode and place fields from the returned extras; this case assumes data
		    // is non-null and carries the "postcode" and "adres" keys.
		    case 24010:
		    	Bundle bg = data.getExtras();
		    	EditText eposcode = (EditText) findViewById(R.id.postcode);
		        EditText eplaats = (EditText) findViewById(R.id.plaats);
		    	eposcode.setText(bg.getString("postcode"));
		    	eplaats.setText(bg.getString("adres"));
		    	break;
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
		// Search and favourites appear only when gemeenteonly equals 0.
		if (gemeenteonly == Integer.parseInt("0")) {
			menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
			menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Maps item ids to result codes (1 to 1100, 2 to 1200, 5 to 1500, 3 to 1700, 8 to 1000),
        // and onActivityResult in the earlier steps relays these codes upward.
        switch (item.getItemId()) {
	        case 1:
			    setResult(1100, null);
				finish();
			    break;
	        case 2:
			    setResult(1200, null);
				finish();
			    break;
	        case 5:
			    setResult(1500, null);
				finish();
			    break;
	        case 3:
			    setResult(1700, null);
				finish();
			    break;
	        case 8:
			    setResult(1000, null);
				finish();
			    break;
            default:
                // Unhandled ids return false so the framework may process them.
                result = false;
                break;
        }
        return result;
}
    
    private View.OnClickListener mspeakListener =  new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		switch (v.getId()) {
                case R.id.stepbutton:
    	        	//validate email
    	        	TextView headerText = (TextView)findViewById(R.id.stapdeel1);
    	    	    // Both header lines turn red while the next screen is launched and are
    	    	    // restored to white when a result comes back.
    	    	    headerText.setTextColor(Color.RED);
    	    	    headerText = (TextView)findViewById(R.id.stapdeel2);
    	    	    headerText.setTextColor(Color.RED);
    	    	    EditText eemail = (EditText) findViewById(R.id.email);
    	    		EditText enaam = (EditText) findViewById(R.id.naam);
        		    if (validateEmail(eemail.getText().toString()))
    				{
    					Bundle b = new Bundle();
    					b.putString("email", eemail.getText().toString());
    					b.putString("naam", enaam.getText().toString());
    					b.putString("info", info);
    					b.putString("identificatie", identificatie);
    					b.putString("datumform", datumform);
    					b.putString("tijdform", tijdform);
    					b.putString("prod", prod);
    					// The municipality id goes out as a long, matching how onCreate reads it
    					// back with getLong.
    					b.putLong("parent", 10030);
    					b.putLong("gemeenteid", gemeenteid);
    					Intent i = new Intent(menu_qmatic_stap8.this, menu_load.class);
    					i.putExtras(b);
    					
    					// Whatever code menu_load finishes with arrives in onActivityResult above.
    					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
    				} else {
 	        					// A failed match restores the white headers and shows a long
 	        					// toast, and no activity is started.
 	        					headerText = (TextView)findViewById(R.id.stapdeel1);
 	   	    					headerText.setTextColor(Color.WHITE);
 	   	    					headerText = (TextView)findViewById(R.id.stapdeel2);
 	   	    					headerText.setTextColor(Color.WHITE);
 	   	    					Toast.makeText(menu_qmatic_stap8.this, "Geen email opgegeven!",
 				    					   Toast.LENGTH_LONG).show();	
    				}
    	        	break;
    	            
    			}
    	}
    };

}
