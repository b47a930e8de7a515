/*
 * Second-to-last data-entry step of a report flow. onCreate reads the report fields handed over by
 * the previous screen, plus a per-gemeente setting that decides whether a description is required.
 * The step button checks the description and forwards every field, together with the description,
 * to menu_mor_stap6. Navigation codes travel upward: a menu choice here, or one of the codes that
 * stap6 returns to onActivityResult, is passed on with setResult and this screen finishes. The two
 * step labels turn red while a step runs and back to white when it is rejected or a child screen
 * returns.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class menu_mor_stap5 extends SherlockActivity {

	private int parent;
	private int id;
	private int gps;
	private int subparent;
	private String picture;
	private String postcode;
	private String huisnummer;
	private String plaats;
	private int gemeenteid;
	Intent i;
	/**
	 * Loaded in onCreate from the key "kMoromschrijving" plus the gemeente id, e.g.
	 * "kMoromschrijving12" for gemeenteid 12; it is false when the key is absent, which makes the
	 * description optional.
	 */
	public boolean kMoromschrijving;
	private int gemeenteonly;
	/**
	 * Static field, reassigned on each onCreate from the private "iggis" preferences file.
	 */
	public static SharedPreferences preferences;
	/**
	 * Request code used when starting stap6; onActivityResult switches only on the result code, so
	 * this value is not checked on return.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	
	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId() == R.id.stepbutton){
				TextView text = (TextView) findViewById(R.id.stapdeel1);
				text.setTextColor(Color.RED);
				TextView text1 = (TextView) findViewById(R.id.stapdeel2);
				text1.setTextColor(Color.RED);	
				
				EditText info = (EditText) findViewById(R.id.info);
				// A description of two characters or fewer counts as empty, but only when the
				// gemeente requires one: "ab" is rejected and "abc" passes, and with
				// kMoromschrijving false even an empty field goes through.
				if (info.getText().length() <= 2 && kMoromschrijving) {
					
					TextView text2 = (TextView) findViewById(R.id.stapdeel1);
					// The labels go back to white so the rejected step no longer shows as in
					// progress.
					text2.setTextColor(Color.WHITE);
					TextView text3 = (TextView) findViewById(R.id.stapdeel2);
					text3.setTextColor(Color.WHITE);
					
					Toast.makeText(menu_mor_stap5.this, "Omschrijving is verplicht", Toast.LENGTH_LONG).show();
				}else{
					Bundle b = new Bundle();
					// The ints are stored with putLong because stap6 reads them back with getLong
					// and casts them to int; a getLong on a key stored with putInt would return
					// its default instead.
					b.putLong("morid", id);
					b.putString("postcode", postcode);
					b.putString("huisnummer", huisnummer);
					b.putString("plaats", plaats);
					b.putString("info", info.getText().toString());
					b.putLong("subparent", subparent);
					b.putLong("gps", gps);
					b.putString("picture", picture);
					b.putLong("parent", parent);
					b.putLong("gemeenteid", gemeenteid);
					
					Intent i = new Intent(menu_mor_stap5.this, menu_mor_stap6.class);
					i.putExtras(b);
					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
				}
			}
		} 
	};     
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		preferences  = getSharedPreferences("iggis", MODE_PRIVATE);
		Bundle b = getIntent().getExtras();
		// R.string.gemeenteonly must hold an integer string, or parseInt throws
		// NumberFormatException here; its value decides in onCreateOptionsMenu whether search and
		// favourites are offered.
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

		// A missing numeric extra reads as 0 and a missing string as null; if the starting Intent
		// carried no extras at all, getExtras returns null and these reads throw.
		id = (int) b.getLong("morid");
		subparent = (int) b.getLong("subparent");
		parent = (int) b.getLong("parent");
		picture = b.getString("picture");
		gemeenteid = (int) b.getLong("gemeenteid");
		postcode = b.getString("postcode");
		huisnummer = b.getString("huisnummer");
		plaats = b.getString("plaats");
		gps = (int) b.getLong("gps");
		
		setContentView(R.layout.view_mor_stap5);
		
    	helper_datahelper dh = new helper_datahelper(this);
    	dh.formatdisplay(gemeenteid, parent);
    	
    	kMoromschrijving = preferences.getBoolean("kMoromschrijving"+gemeenteid, false);
    	
    	setTitle("Omschrijving");
    	LinearLayout speakButton = (LinearLayout)findViewById(R.id.stepbutton);
        speakButton.setOnClickListener(mspeakListener);
	}
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        // Any return from stap6, whatever its code, resets the step labels to white.
        TextView text = (TextView) findViewById(R.id.stapdeel1);
		text.setTextColor(Color.WHITE);
		TextView text1 = (TextView) findViewById(R.id.stapdeel2);
		text1.setTextColor(Color.WHITE);
         
        // Result codes 1000, 1100, 1200, 1500 and 1700 are passed unchanged to this screen's
        // caller and the screen finishes; any other code, such as the cancelled result of a plain
        // back press in stap6, leaves this screen open for editing.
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
			
		} 
    }
    
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuItem item0 = menu.add(0, 8, 0, "Home");
	    item0.setIcon(R.drawable.ic_menu_home);
	    MenuItem item3 = menu.add(0, 3, 0, "Info");
	    item3.setIcon(R.drawable.ic_menu_info_details);
	    
	    // Search (id 1) and favourites (id 5) are added only when gemeenteonly is 0.
	    if(gemeenteonly == Integer.parseInt("0")){
			MenuItem item1 = menu.add(0, 1, 0, "Zoeken");
			item1.setIcon(R.drawable.ic_menu_search);
			MenuItem item5 = menu.add(0, 5, 0, "Favorieten");
			item5.setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}
    
	public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
		
			final int homeMenuId = 8;
			final int favoriteMenuId = 5;
			final int infoMenuId = 3;
			final int searchMenuId = 1;
			int resultcode=0;
		
	       	// Item ids map to result codes as 8 → 1000, 1 → 1100, 2 → 1200, 3 → 1700 and 5 → 1500;
	       	// id 2 is not among the items onCreateOptionsMenu adds, and any other id returns false
	       	// so the framework can handle it.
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
			// The caller receives the code and, as onActivityResult here does for stap6, can pass
			// it further up.
			if (result) {
				setResult(resultcode, null);
				finish();
			}
		return result;
	}
}
