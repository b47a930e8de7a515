/*
 * Lists the stored "qmatic" appointments for one gemeenteid, highest id first, each labelled with
 * its product titles and its Date column. An appointment's productLinkID text is split on commas,
 * and each piece is matched against "code" in the "menu" rows under parent 12000 for the same
 * gemeenteid. The matched titles are joined with commas. Tapping a row opens
 * menu_gbos_afsprakeninfo with that appointment's id. Listed result codes that come back are
 * passed to the caller and close this screen; any other code leaves the list open and unchanged. A
 * header text is read from the "iggis" shared preferences, keyed by gemeenteid.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dalraRix.helper.nl.helper_textview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_gbos_afspraken extends SherlockActivity
{

     private int gemeenteonly;

    // Code to identify our intent
    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    private static final String ID = "ID";
    private static final String LABEL = "LABEL";
    private static final String DATUM = "DATUM";
    private static final String GEMEENTEID = "GEMEENTEID";
    private SimpleAdapter adapter;


    private ArrayList <Map<String, Object>>mainmenu;

    private Map<String, Object>map; 
    private int gemeenteid;
    private int parent;

    Intent i;
    /**
     * Static, but reassigned on each onCreate.
     */
    private static SharedPreferences preferences;
    private helper_datahelper dh;



    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	// Bundle variabelen
    	Bundle extras = getIntent().getExtras();
    	
    	// Both extras are longs cast down to int; a missing key reads as 0.
    	parent = (int) extras.getLong("parent");
    	gemeenteid = (int) extras.getLong("gemeenteid");
    	
    	gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

    	setContentView(R.layout.view_gbos_afspraken);

    	preferences = getSharedPreferences("iggis", Context.MODE_PRIVATE);  
		// For example, gemeenteid 421 reads the key "gbosinfotopafspraken421"; an unset key shows
		// an empty header.
		String infotop=preferences.getString("gbosinfotopafspraken"+gemeenteid, "");
		
		helper_textview infotoptekst = (helper_textview) findViewById(R.id.infotop);
		infotoptekst.setText(infotop);


// dh runs the per-product "menu" lookups, while the outer "qmatic" cursor comes from dh2 and stays
// open across them.
dh = new helper_datahelper(this);
    	dh.formatdisplay(gemeenteid, parent);
       	mainmenu = new ArrayList <Map<String, Object>>();
    	helper_datahelper dh2 = new helper_datahelper(this);



    	

    	// Column indexes used below: 0 id, 1 gemeenteid, 4 productLinkID, 5 Date.
    	Cursor cursor=dh2.query("qmatic", new String[] {"id,gemeenteid,appointmentStatus,appointmentId,productLinkID,Date,name,prodname"}, "gemeenteid="+gemeenteid, "id desc");

    	if (cursor.moveToFirst()) {
    	    do 
    		{
    		   // For example, "12,15" gives the pieces "12" and "15", and each piece is queried
    		   // separately.
    		   String[] bits = cursor.getString(4).split(",");

    		   String productTitles ="";
    		   
    		   // Counts titles across all pieces of one appointment, so only the very first title
    		   // has no leading comma. For example, if piece 12 matches A and piece 15 matches B
    		   // and C, the label is "A,B,C". The count is reset for each appointment.
    		   int o = 0;
    		   
    		   	for(String bit : bits)
    		   	{	
    				// The piece is pasted into the SQL text, for example "parent=12000 AND code
    				// in(12)  AND gemeenteid=421".
    				Cursor cursor2=dh.query("menu", new String[] {"id,parent,title,gemeenteid,code,identificatie,aantal"}, "parent="+12000+" AND code in("+bit+")  AND gemeenteid="+gemeenteid, "id asc");

    		   		if (cursor2.moveToFirst()) {
    					do 
    					{
    						o = o+1;
    					   	if(o==1)
    					{	
        						productTitles = productTitles+cursor2.getString(2);
    					}
        					else 
    					{
        						productTitles = productTitles+","+cursor2.getString(2);
    					}
    					}while (cursor2.moveToNext());
    		   		}

				if (cursor2 != null && !cursor2.isClosed()) {
					cursor2.close();
					
				}
    		   	}
	    	map = new HashMap<String, Object>();
	    	// Stored as a Long because the click handler casts it back with (Long); storing a
	    	// String would make that cast fail.
	    	map.put(ID, cursor.getLong(0));
	    	map.put(LABEL, productTitles);
	    	map.put(DATUM, cursor.getString(5));
	    	map.put(GEMEENTEID, cursor.getString(1));
	    	mainmenu.add(map);

    		} while (cursor.moveToNext());
    	    }
    	if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			
		}	
    	ListView lv = (ListView) findViewById(R.id.ListView01);

    	 // Built after the list is fully filled; the third from-key is null and is paired with
    	 // R.id.verder.
    	 adapter = new menu_listadapter(
    		        this,
    		        mainmenu,
    		        R.layout.listview_loadmenu,
    		        new String[] {LABEL,DATUM,null},
    		        new int[] {R.id.label, R.id.label1, R.id.verder});

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(myClickListener);




    }

	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {  
		public void onItemClick(AdapterView<?>arg0, View v, int position, long rowId)
        {
		map=(Map<String, Object>)adapter.getItem(position) ;
		Bundle b2 = new Bundle();
	    b2.putLong("ID", (Long)map.get(ID));
	    // Uses the gemeenteid field from the extras, not the GEMEENTEID value stored in the row
	    // map.
	    b2.putLong("gemeenteid", gemeenteid);
    	Intent i = new Intent(menu_gbos_afspraken.this, menu_gbos_afsprakeninfo.class);

    	i.putExtras(b2);
    	// The request code 301 is not checked on return; onActivityResult looks only at
    	// resultCode.
    	startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		
        }   

	};

	/**
	 * Passes 565, 666, 1000, 1100, 1200, 1500 and 1700 up to the caller and closes. Any other
	 * code, including a plain back-press cancel, keeps this list open without reloading it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// See which child activity is calling us back.
	    super.onActivityResult(requestCode, resultCode, data);

	    switch (resultCode) 
		{ 	
			case 565:
				setResult(resultCode, null);
				finish();
				break;
		
			case 666:
				setResult(resultCode, null);
				finish();
				break;
		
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
			 
		}   
	    }

	
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Home and Info are always shown; Zoeken and Favorieten are shown only when gemeenteonly
        // is 0.
        menu.add(0,8,0,"Home").setIcon(R.drawable.ic_menu_home);
        
        menu.add(0,3,0,"Info").setIcon(R.drawable.ic_menu_info_details);
        

    	if (gemeenteonly==(Integer.parseInt("0")))
    	{
        menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
        menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    	}
        
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Each handled id sets a code for the caller and closes: 1 to 1100, 2 to 1200, 3 to 1700,
	    // 5 to 1500, 8 to 1000. Other ids return false.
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
	    		setResult(1700, null);
				finish();
	            
	            return true;
	        case 5:
	        	 setResult(1500, null);
	        	 finish();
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
