/*
 * Last input step of the report. onCreate loads the fields from the earlier steps and two
 * per-gemeente flags, one for the feedback option and one for a mandatory phone number, then
 * prefills name and email from a stored "mor" row. The step button writes name and email back
 * through helper_datahelper, validates the contact fields and hands every collected value to
 * menu_load. When menu_load returns 8100 this screen opens menu_mor_stap7; the navigation codes
 * 1000 to 1700 are passed upward with setResult, followed by finish.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class menu_mor_stap6 extends SherlockActivity {

	private int parent;
	private int id;
	private int gps;
	private int subparent;
	private String picture;
	private String postcode;
	private String huisnummer;
	private String plaats;
	private String info;
	/**
	 * Database helper created in onCreate; the click listener uses it to store name and email.
	 */
	private helper_datahelper dh;
	private int gemeenteid;
	Intent i;
	
	
	/**
	 * Per-gemeente flag read from the key "kMorTel" plus the gemeente id; when true, a phone
	 * number longer than two characters is required.
	 */
	public boolean kMorTel;
	/**
	 * Per-gemeente flag read from the key "kMorNotify" plus the gemeente id; when false, the
	 * feedback row is hidden.
	 */
	public boolean kMorNotify;
	private int gemeenteonly;
	public static SharedPreferences preferences;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	
	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId() == R.id.stepbutton){
				TextView text= (TextView) findViewById(R.id.stapdeel1);
				text.setTextColor(Color.RED);
				TextView text1 = (TextView) findViewById(R.id.stapdeel2);
				text1.setTextColor(Color.RED);
				
				EditText naam = (EditText) findViewById(R.id.naam);
				EditText email = (EditText) findViewById(R.id.email);
				EditText telefoonummer = (EditText) findViewById(R.id.telefoonummer);
				ToggleButton terugkoppeling = (ToggleButton) findViewById(R.id.terugkoppeling);
				// A checked feedback toggle makes name and email mandatory.
				boolean on = terugkoppeling.isChecked();
				
				ToggleButton geslacht = (ToggleButton) findViewById(R.id.geslacht);
				// Checked is sent as "Vrouw" and unchecked as "Man" in the bundle below.
				boolean ongeslacht = geslacht.isChecked();

				//update personalia
				if(naam.getText().length() > 2 || email.getText().length() > 2){
					dh.insertmor(naam.getText().toString(), email.getText().toString(), "mor");
				} 
				// The checks run in the order name, email, phone, and the first failure wins: with
				// feedback on, a two-character name such as "Jo" stops here even if the email is
				// fine.
				if (naam.getText().length() <= 2 && on) {
					
					TextView text2= (TextView) findViewById(R.id.stapdeel1);
					text2.setTextColor(Color.WHITE);
					TextView text3 = (TextView) findViewById(R.id.stapdeel2);
					text3.setTextColor(Color.WHITE);
					
					Toast.makeText(menu_mor_stap6.this, "Uw naam en email adres zijn verplicht", Toast.LENGTH_LONG).show();
				}else if(email.getText().length() <= 2 && on){
					
					TextView text4 = (TextView) findViewById(R.id.stapdeel1);
					text4.setTextColor(Color.WHITE);
					TextView text5 = (TextView) findViewById(R.id.stapdeel2);
					text5.setTextColor(Color.WHITE);
					
					
					Toast.makeText(menu_mor_stap6.this, "Uw naam en email adres zijn verplicht", Toast.LENGTH_LONG).show();
					
				}else if (!kMorTel || telefoonummer.getText().length() > 2) {
					
					Bundle b = new Bundle();
					// Both toggles are sent as strings, "1"/"0" and "Vrouw"/"Man", not as
					// booleans.
					if (on) {
						b.putString("terugkoppeling", "1");
					} else {
						b.putString("terugkoppeling", "0");
					}
					if (ongeslacht) {
						b.putString("geslacht", "Vrouw");
					} else {
						b.putString("geslacht", "Man");
					}
					b.putLong("morid", id);
					b.putString("postcode", postcode);
					b.putString("huisnummer", huisnummer);
					b.putString("plaats", plaats);
					// info is the description entered in stap5, carried through unchanged.
					b.putString("info", info);
					b.putString("naam", naam.getText().toString());
					b.putString("email", email.getText().toString());
					b.putString("telefoon", telefoonummer.getText().toString());
					b.putLong("subparent", subparent);
					b.putString("picture", picture);
					b.putLong("gps", gps);
					b.putLong("parent", parent);
					b.putLong("gemeenteid", gemeenteid);
					
					Intent i = new Intent(menu_mor_stap6.this, menu_load.class);
					i.putExtras(b);
					// menu_load answers through onActivityResult, where a result of 8100 leads on
					// to stap7.
					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
					
					
					
				}else{
					
					TextView text6 = (TextView) findViewById(R.id.stapdeel1);
					text6.setTextColor(Color.WHITE);
					TextView text7 = (TextView) findViewById(R.id.stapdeel2);
					text7.setTextColor(Color.WHITE);
					
					Toast.makeText(menu_mor_stap6.this, "Telefoonnummer is verplicht", Toast.LENGTH_LONG).show();
				}
			}
		} 
	};     
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		preferences  = getSharedPreferences("iggis", MODE_PRIVATE);
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		Bundle b = getIntent().getExtras();
		
		id = (int) b.getLong("morid");
		subparent = (int) b.getLong("subparent");
		parent = (int) b.getLong("parent");
		picture = b.getString("picture");
		gemeenteid = (int) b.getLong("gemeenteid");
		postcode = b.getString("postcode");
		huisnummer = b.getString("huisnummer");
		plaats = b.getString("plaats");
		info = b.getString("info");
		parent = (int) b.getLong("parent");
		gps = (int) b.getLong("gps");
		// The keys end in the gemeente id so that each gemeente has its own settings; both default
		// to false when unset.
		kMorNotify = preferences.getBoolean("kMorNotify"+gemeenteid, false);
		kMorTel = preferences.getBoolean("kMorTel"+gemeenteid, false);
		

		setContentView(R.layout.view_mor_stap6);
		
		dh = new helper_datahelper(this);
    	dh.formatdisplay(gemeenteid, parent);
    	
		helper_datahelper dh = new helper_datahelper(this);
		
		setTitle("Afronden");
		
		if(!kMorNotify){
			//verberg optie
			TableRow terugkoppelingrow = (TableRow) findViewById(R.id.terugkoppelingrow);
			terugkoppelingrow.setVisibility(View.GONE);
		}
		//mor (naam,email)
		Cursor cursor = dh.query("mor", new String[] {"naam,email"}, "type='mor'", "id asc");
	    // The projection is the single string "naam,email", which the query yields as columns 0
	    // and 1; only the first row in ascending id order is used, so the row with the lowest id
	    // fills the form.
	    if (cursor.moveToFirst()) {
	    	EditText naam = (EditText) findViewById(R.id.naam);
			EditText email = (EditText) findViewById(R.id.email);
			naam.setText(cursor.getString(0));
			email.setText(cursor.getString(1));
	    }
	    
	    // The cursor is closed right after the prefill; an empty result leaves both fields as the
	    // layout defines them.
	    if (cursor != null && !cursor.isClosed()) {
	    	cursor.close();
	   	}
	    
	    LinearLayout speakButton = (LinearLayout)findViewById(R.id.stepbutton);
        speakButton.setOnClickListener(mspeakListener);
	}
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        TextView text = (TextView) findViewById(R.id.stapdeel1);
		text.setTextColor(Color.WHITE);
		TextView text1 = (TextView) findViewById(R.id.stapdeel2);
		text1.setTextColor(Color.WHITE);
         
        // Codes 1000 to 1700 listed here are handed upward and this screen finishes, the same way
        // the earlier step does it.
        switch (resultCode) { 
            case 1000: 
            	//menu Home
            	setResult(resultCode, null);
    			finish();
            break; 
                
		    case 1100: 
		    	//menu onSearch
		    	setResult(resultCode, null);
				finish();
		    break; 
		    case (1200): 
		    	setResult(resultCode, null);
				finish();
		    break; 
		    case (1500): 
		    	//menu Favorieten
		    	setResult(resultCode, null);
				finish();
		    break; 
		    case (1700): 
		    	//menu onInfo
		    	setResult(resultCode, null);
				finish();
		    break; 
		    // 8100 is the one code that opens a new screen instead of finishing; this screen stays
		    // below stap7 and closes when stap7 returns 1000.
		    case (8100): 
		    	//menu_mor_stap7
				Bundle b = new Bundle();
				b.putLong("gemeenteid", gemeenteid);
				Intent i = new Intent(menu_mor_stap6.this, menu_mor_stap7.class);
				i.putExtras(b);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
		    break; 
			
		} 
    }
    
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuItem item0 = menu.add(0, 8, 0, "Home");
	    item0.setIcon(R.drawable.ic_menu_home);
	    MenuItem item3 = menu.add(0, 3, 0, "Info");
	    item3.setIcon(R.drawable.ic_menu_info_details);
	    
	    if(gemeenteonly == Integer.parseInt("0")){
			MenuItem item1 = menu.add(0, 1, 0, "Zoeken");
			item1.setIcon(R.drawable.ic_menu_search);
			MenuItem item5 = menu.add(0, 5, 0, "Favorieten");
			item5.setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}
    
	/**
	 * The item ids map to result codes the same way as in the other steps (8 → 1000, 1 → 1100, 2 →
	 * 1200, 3 → 1700, 5 → 1500); other ids return false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
		
			final int homeMenuId = 8;
			final int favoriteMenuId = 5;
			final int infoMenuId = 3;
			final int searchMenuId = 1;
			int resultcode=0;
		
	       	final int itemId = item.getItemId();
	       	if (itemId == homeMenuId) {
	       	 
	       		resultcode=1000;
	       		
			} else if (itemId == searchMenuId) {
				
				resultcode=1100;
				
			} else if (itemId == 2) {
				
				resultcode=1200;
				
			} else if (itemId == infoMenuId) {
				
				resultcode=1700;
				
			} else if (itemId == favoriteMenuId) {
				
				resultcode=1500;
				
			} else {
	           result = false;
			}
			if (result) {
				setResult(resultcode, null);
				finish();
			}
		return result;
	}
}
