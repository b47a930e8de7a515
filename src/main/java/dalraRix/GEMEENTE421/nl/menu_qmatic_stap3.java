/*
 * Lists the dates that can be chosen for a product in the appointment flow. onCreate reads the
 * municipality id, product and identification code from the intent. It loads the menu rows of type
 * 1 whose code equals that identification and shows their titles in a list. Picking an entry
 * starts menu_load with the product, the code and the row's aantal value under "datumform".
 * Navigation result codes that come back are forwarded to the caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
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

public class menu_qmatic_stap3 extends SherlockActivity {

	private int gemeenteid;
	private int gemeenteonly;
	protected static final int SUB_ACTIVITY_REQUEST_CODE=301;
    /**
     * Map keys shared by the rows built in onCreate and the adapter's from-array.
     */
    private static final String ID = "ID";
    private static final String LABEL = "LABEL";
    private static final String GEMEENTEID = "GEMEENTEID";
    private static final String AANTAL = "AANTAL";
    private ArrayList<Map<String, Object>> mainmenu;
    /**
     * Reused: onCreate fills it row by row, and the click handler later overwrites it with the map
     * of the clicked row.
     */
    private Map<String, Object> map;
    private SimpleAdapter adapter;
	private String prod;
	private String identificatie;
    Intent i;
    private helper_datahelper dh;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        //De doorgegeven variabelen worden ingeladen
    	Bundle b = getIntent().getExtras();
    	gemeenteid = (int)b.getLong("gemeenteid");
    	
    	gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
    	
    	setContentView(R.layout.view_qmatic_stap3);

		dh = new helper_datahelper(this);
		// Uses a fixed 1000 where the other screens pass their menu number.
		dh.formatdisplay(gemeenteid, 1000);

    	// The product is copied into every row's map so the click handler can pass it on.
    	prod= b.getString("prod");
    	
    	try{
    		identificatie= b.getString("identificatie");
    	}catch(Exception ex){
    		identificatie="";
    	}
    	
		//Datahelper wordt geinitialiseerd  
    	helper_datahelper dh = new helper_datahelper(this);

    	//Title wordt ingeladen
    	this.setTitle("Selecteer een datum");
        
    	mainmenu = new ArrayList<Map<String,Object>>();

        //Alle menu items worden uit de database geladen
        Cursor cr = dh.query("menu", new String[] {"id,title,aantal,gemeenteid,code"}, "type=1 and code="+DatabaseUtils.sqlEscapeString(String.valueOf(identificatie))+" and gemeenteid="+gemeenteid, "id asc");

        // sqlEscapeString wraps the identification in single quotes and doubles any quote inside,
        // so it is compared as a string literal; gemeenteid is an int and is concatenated
        // directly.
        if (cr.moveToFirst()) {
            do { 
                map = new HashMap<String, Object>();
                map.put(ID, cr.getString(0));
                map.put(LABEL, cr.getString(1));
                map.put("prod", prod);
                // The aantal column is kept under "datumform" and handed to menu_load on click.
                map.put("datumform", cr.getString(2));
                map.put(GEMEENTEID, cr.getString(3));
                // A null code is stored as an empty string, so the click handler's toString() on
                // it has a value.
                if (cr.getString(4)!=null){
                	map.put("identificatie" ,cr.getString(4));
                } else{
                	map.put("identificatie" ,"");
                }
                mainmenu.add(map);
            } while (cr.moveToNext());
        }
        if (cr != null && !cr.isClosed()) {
            cr.close();
        }

        ListView lv = (ListView) findViewById(R.id.ListView01);

        // Only LABEL and AANTAL are bound to the row layout; rows keep the query's id order.
        adapter = new SimpleAdapter(this, mainmenu, R.layout.listview_submenu, new String[] {LABEL,AANTAL}, new int[] { R.id.label,R.id.aantal});
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(myClickListener);
    }

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//Bij deze resultaatcodes wordt de code doorgegeven en het scherm gesloten.
		switch(resultCode) {
		// The navigation codes are forwarded and close the screen; this screen has no highlighted
		// labels to reset.
		case 1000:
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1100:
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1200: 
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1500: 
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1700:
			setResult(resultCode,null);
			this.finish();
			break;		
		}
	}

	//Opties menu wordt ingeladen
	@Override
	public boolean onCreateOptionsMenu(Menu hMenu) {
	    // Home and Info are always added; search and favourites only when gemeenteonly is 0.
	    hMenu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
	    hMenu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
	    if (gemeenteonly == Integer.parseInt("0")){
	    	hMenu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
	    	hMenu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
	    }
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem hItem) {
		boolean result = true;
	    // Same mapping as the other steps: 1 to 1100, 2 to 1200, 3 to 1700, 5 to 1500, 8 to 1000,
	    // and any other id returns false.
	    switch (hItem.getItemId()) {
	        case 1: 
					setResult(1100, null);
					this.finish();
	            break;
	        case 2: 
					setResult(1200, null);
					this.finish();
	            break;
	        case 3: 
	        		setResult(1700, null);
	        		this.finish();
	        		break;
	        case 5: 
					setResult(1500, null);
					this.finish();
	            break;
	        case 8: 
					setResult(1000, null);
					this.finish();
	            break;
	        default: result = false;
	    }
	    return result;
	}
	//Deze opdracht wordt uitgevoerd als je op een item in de lijst drukt.
	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View view, int position, long rowId){
		    
			// getItem returns the map at the tapped position in mainmenu, which follows the query
			// order.
			map = (Map<String, Object>) adapter.getItem(position);
      		Bundle b =new Bundle();
      		// parent is the fixed value 10010 rather than a menu number taken from the intent.
      		b.putLong("parent", 10010);
        	b.putString("prod", map.get("prod").toString());
        	b.putString("identificatie", map.get("identificatie").toString());
        	b.putString("datumform", map.get("datumform").toString());
    		b.putLong("gemeenteid", gemeenteid);
    		//ga door naar volgend scherm
   			Intent i = new Intent(menu_qmatic_stap3.this,menu_load.class);
    		i.putExtras(b);
    		// Request code 301 as on the other steps; onActivityResult looks only at the result
    		// code.
    		startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);

		}	
	};
}
