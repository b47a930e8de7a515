/*
 * Shows the date choices for a product. onCreate queries menu rows of type 1 whose code equals the
 * whole identificatie extra for this gemeenteid and lists their titles with an arrow. Tapping a
 * row opens menu_load with parent 12010, the prod string received from the previous step, that
 * row's code, and its aantal value under the key datumform. Result codes 1000, 1100, 1200, 1500
 * and 1700, from menu_load or from this screen's options menu, end the screen and go up to its
 * caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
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

import dalraRix.helper.nl.helper_textview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_gbos_stap4 extends SherlockActivity{ 
	Intent i;
	private int gemeenteid;
	private int gemeenteonly;
	  /**
	   * Static, so shared by every instance of this class; each onCreate overwrites both from its
	   * own extras.
	   */
	  private static String identificatie;
	   private static String prod;

		protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
		private helper_datahelper dh;
		private static final String ID = "ID";
		private static final String LABEL = "LABEL";
		private static final String AANTAL = "AANTAL";
		private static final String GEMEENTEID = "GEMEENTEID";
		private SimpleAdapter adapter;
		private Map<String,Object> map;
		private ArrayList<Map<String,Object>> mainmenu;
		private static SharedPreferences preferences;


		public void onCreate(Bundle icicle) {
			    super.onCreate(icicle);
			    Bundle b = this.getIntent().getExtras();
			
			    gemeenteid = (int) b.getLong("gemeenteid");
			    gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
			    setContentView(R.layout.view_gbos_stap4);
			    dh = new helper_datahelper(this);
			    preferences = getSharedPreferences("iggis", MODE_PRIVATE);
				String infotop = "";
				// Keys are suffixed with the gemeenteid, e.g. with gemeenteid 7 this reads
				// "gbosinfotop47".
				infotop = preferences.getString("gbosinfotop4"+this.gemeenteid,"");
				helper_textview infotoptekst = (helper_textview)findViewById(R.id.infotop);
				infotoptekst.setText(infotop);
			    dh.formatdisplay(this.gemeenteid,1000);
			    prod = b.getString("prod");
			    try {
				    identificatie = b.getString("identificatie");
				} catch(Exception e) {
					identificatie = "";
				} 

			    helper_datahelper dh = new helper_datahelper(this);
			    mainmenu = new ArrayList<Map<String,Object>>(); 
			    setTitle("Selecteer een datum");
				// Defaults to the drawable named arrow; a stored klistarrow name longer than three
				// characters replaces it.
				int arrow = getResources().getIdentifier("arrow", "drawable", getPackageName());
				try{
					String klistarrow = preferences.getString("klistarrow"+this.gemeenteid,"");
					if(klistarrow.length() > 3)
					{
						arrow = getResources().getIdentifier(klistarrow, "drawable", getPackageName());
					}
				}
				catch( Exception e) {
					
				} 
			    // identificatie is used whole here, not split, so a comma-separated value matches
			    // only a row whose code is that exact string. Columns: 0 id, 1 title, 2 aantal, 3
			    // gemeenteid, 4 code.
			    Cursor cursor = dh.query("menu", new String[]{"id,title,aantal,gemeenteid,code"},"type=1 and code="+DatabaseUtils.sqlEscapeString(String.valueOf(identificatie))+" and gemeenteid="+gemeenteid, "id asc");
				if (cursor.moveToFirst()) {
					do {
						map = new HashMap<String,Object>();
						map.put(ID, cursor.getString(0));
						map.put("ARROW", arrow);
						map.put(LABEL, cursor.getString(1));
						// datumform takes the aantal column; the row click passes it on under the
						// same key.
						map.put("datumform", cursor.getString(2));
						map.put(GEMEENTEID, cursor.getString(3));
						if(cursor.getString(4) !=null)
						{
							map.put("identificatie",cursor.getString(4));
						}
						else
						{
							map.put("identificatie","");
						}
						mainmenu.add(map);
					} while (cursor.moveToNext());
				}
				if(cursor !=null) {
					if(!cursor.isClosed()){
						cursor.close();
					}
				}
				ListView lv = (ListView)findViewById(R.id.ListView01);
			    adapter = new menu_listadapter(this, mainmenu,R.layout.listview_submenu, new String[]{LABEL,AANTAL,"ARROW"}, new int[]{R.id.label,R.id.aantal,R.id.arrow});
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(myClickListener);
		}
		public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener()	{
			public void onItemClick(AdapterView<?> arg0, View view, final int position, long rowId) {
			// The tapped row supplies the code and datumform, while prod is the static value read
			// in onCreate, the same for every row.
			map = (Map<String, Object>) adapter.getItem(position);
			Bundle b = new Bundle();
			  
		   		
			   	b.putLong("parent", 12010);		    
		   		b.putString("prod", prod);
		   		b.putString("identificatie", map.get("identificatie").toString());
		    	b.putString("datumform", map.get("datumform").toString());
		    	b.putLong("gemeenteid",gemeenteid);
			    Intent myIntent = new Intent(menu_gbos_stap4.this, menu_load.class);
			 	myIntent.putExtras(b);
			 	startActivityForResult(myIntent,SUB_ACTIVITY_REQUEST_CODE);
			}
		};
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        
	        // Unlike the earlier steps, this screen changes no captions on return; listed codes
	        // are forwarded and close it, and others keep it open.
	        switch (resultCode) {
	    		case 1100:
	    			setResult(resultCode, null);
	    			finish();
	    			break;
	    		case 1200:
	    			setResult(resultCode, null);
	    			finish();
	    			break;
	    		case 1000:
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
	    			
		        default:
		            break;
		        }
		}
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(0, 8, 0, "Home")
		       .setIcon(R.drawable.ic_menu_home);
			menu.add(0, 3, 0, "Info")
		       .setIcon(R.drawable.ic_menu_info_details);
			   if(gemeenteonly == Integer.parseInt("0"))
		       {
		    	   menu.add(0, 1, 0, "Zoeken")
		           .setIcon(R.drawable.ic_menu_search); 
		    	   menu.add(0, 5, 0, "Favorieten")
		           .setIcon(R.drawable.ic_menu_star);  
		       }
			   return true;
		 	}
     /**
      * Uses the same mapping of menu ids to result codes as the earlier steps, so a choice here
      * closes every screen on the way up that forwards that code.
      */
     public boolean onOptionsItemSelected(MenuItem item) {
          boolean result = true;

          switch(item.getItemId()) {
          case 8: 
        	  this.setResult(1000, null);
		    	this.finish();
	    	
          break;
          case 1: 
            	 this.setResult(1100, null);
            	 this.finish();
          break;
          case 2: 
          	 this.setResult(1200, null);
          	 this.finish();
          	 
          break;
          case 3: 
        	 this.setResult(1700, null);
        	 this.finish();
        	 
          break;
          case 5: 
        	 this.setResult(1500, null);
        	 this.finish();
	    	
          break;
          default:
              result = false;
          }

          return result;

      }

}
