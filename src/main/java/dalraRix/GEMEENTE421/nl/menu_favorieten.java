/*
 * Shows up to ten "gemeenten" rows with a favoriet value above zero, highest first, as a tappable
 * list of names. Tapping a row opens menu_load for that row's gemeenteid. Every result that comes
 * back from a child screen is passed up to this screen's caller, and then this screen closes, so
 * it only ever opens one child before returning. Options-menu picks also set a result code and
 * close the screen, except Info, which opens info_iggis.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_favorieten extends SherlockActivity
{

     /**
      * Parsed from the gemeenteonly string resource; 0 adds the Zoeken and Favorieten menu items.
      */
     private int gemeenteonly;

    // Code to identify our intent
    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    private static final String ID = "ID";
    private static final String PARENT = "PARENT";
    private static final String LABEL = "LABEL";
    private static final String AANTAL = "AANTAL";
    private SimpleAdapter adapter;
    private int gemeenteid;


    /**
     * Backing list of the adapter. Rows are added after the adapter is built but before
     * setAdapter, so no change notification is needed.
     */
    private ArrayList <Map<String, Object>>mainmenu;
    private Map<String, Object>map; 
    private helper_datahelper dh2;

    ConnectivityManager connectivityManager;
    String  android_id;
    Intent i;
    String provider;
    String providercheck; 




    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

    	connectivityManager = (ConnectivityManager)
		     getSystemService(Context.CONNECTIVITY_SERVICE);
    	android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
    	// Bundle variabelen
    	Bundle extras = getIntent().getExtras();
    	
    	// The starting intent must carry extras; a missing "gemeenteid" key reads as 0, and the
    	// long is cast down to int.
    	gemeenteid = (int) extras.getLong("gemeenteid");
    	
    	setContentView(R.layout.view_list);
    	mainmenu = new ArrayList <Map<String, Object>>();

    	 
    	ListView lv = (ListView) findViewById(R.id.ListView01);

    	 adapter = new SimpleAdapter(
    		        this,
    		        mainmenu,
    		        R.layout.listview_submenu,
    		        new String[] {LABEL,AANTAL},
    		        new int[] {R.id.label,R.id.aantal});

    	dh2 = new helper_datahelper(this);
    	dh2.formatdisplay(gemeenteid, 1000);
    	this.setTitle("Favorieten");
    	// The columns come in as one comma string, so index 1 is gemeenteid and index 2 is naam,
    	// as read in the loop below.
    	Cursor cursor=dh2.query("gemeenten", new String[] {"id,gemeenteid,naam"}, "favoriet>0", "favoriet DESC LIMIT 10");

    	if (cursor.moveToFirst()) {
    	    do 
    		{
    	    	map = new HashMap<String, Object>();
    	    	// ID and PARENT both take the gemeenteid column, once as text and once as a long;
    	    	// the click handler parses ID back into a number.
    	    	map.put(ID, cursor.getString(1));
    	    	map.put(PARENT, cursor.getLong(1));
    	    	map.put(LABEL, cursor.getString(2));
    	    	mainmenu.add(map);

    		} while (cursor.moveToNext());
    	    }
    	if (cursor != null && !cursor.isClosed()) {
    			cursor.close();
    			
    		}
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(myClickListener);

    }

	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {  
		public void onItemClick(AdapterView<?>arg0, View v, int position, long rowId)
        {
		// Returns the map at this position in mainmenu; it also overwrites the shared map field.
		map=(Map<String, Object>)adapter.getItem(position);
		Bundle b2 = new Bundle();       		
        b2.putLong("id", 30000);
        // For example, an ID of "421" is sent as the long 421; non-numeric text would throw
        // NumberFormatException here.
        b2.putLong("gemeenteid", Integer.parseInt(map.get(ID).toString()));
        Intent i = new Intent(menu_favorieten.this, menu_load.class);
        b2.putLong("type", 0);
        b2.putLong("parent", 30000);

        i.putExtras(b2);
        // The request code 500 is not checked on return; onActivityResult looks only at
        // resultCode.
        startActivityForResult(i,500);

        }   

	};


	/**
	 * Codes 1000, 1100, 1200 and 1500 pass through unchanged. Any other code, including a
	 * back-press cancel from menu_load or info_iggis, becomes 500. This screen always finishes
	 * afterwards.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// See which child activity is calling us back.
	    super.onActivityResult(requestCode, resultCode, data);


	    switch (resultCode) 
		{ 	
		case 1000:
			setResult(resultCode, null);
			break;
		case 1100:
			setResult(resultCode, null);
			break;

		case 1200:
			setResult(resultCode, null);
			break;
		
		case 1500:
			setResult(resultCode, null);
			break;
		default:
			setResult(500, null);
			break;
		}   
	    
	    finish();
	    }

	
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0,8,0,"Home").setIcon(R.drawable.ic_menu_home);
 
        
    	// Integer.parseInt("0") is just 0, so these items appear only when gemeenteonly is 0.
    	if (gemeenteonly==(Integer.parseInt("0")))
    	{
        menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
        menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    	}
        
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Ids 1, 2 and 8 map to result codes 1100, 1200 and 1000 and close the screen. Id 3 opens
	    // info_iggis, whose return closes this screen through onActivityResult. Id 5 has no case,
	    // so it falls to default and returns false.
	    switch (item.getItemId()) {
	        case 1:
	        	 setResult(1100, null);
				 finish();
	            return true;
	  
	        case 2:
	        	 setResult(1200, null);
	        	 finish();
	        	 return true;
	            
	        case 3:
	        	i = new Intent(this,info_iggis.class);
	        	startActivityForResult(i,100);
	            
	            
	            return true;
	        case 8:
	        	 setResult(1000, null);
	        	 finish();
	            return true;
	        default:
	            return false;
	    }
	}	
}
