/*
 * Lists the products named in the comma-separated identificatie extra and lets the user drop some
 * before going on. onCreate splits identificatie, queries menu rows with parent 12000 whose code
 * matches each part for this gemeenteid, and builds one map per row for the list adapter. A long
 * press asks for confirmation and removes the row from mainmenu. The step button joins the codes
 * of the rows still listed into prod and opens menu_gbos_stap4 with it, and the Toon lijst option
 * opens menu_sub with parent 12020. Child results 1000, 1100, 1200, 1500 and 1700 are passed up
 * and end this screen, and 6666 ends it without a result.
 */
package dalraRix.GEMEENTE421.nl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dalraRix.helper.nl.helper_textview;
import dalraRix.helper.nl.helper_textview_boldaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_gbos_stap3 extends SherlockActivity{ 
	Intent i;
	private int gemeenteid;

	private int gemeenteonly;
	  /**
	   * Static, so shared by every instance of this class; each onCreate overwrites identificatie
	   * and prod from its own extras.
	   */
	  private static String identificatie;
	   private static String prod;

		protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
		private helper_datahelper dh;
		private static final String ID = "ID";
		private static final String LABEL = "LABEL";
		private static final String AANTAL = "AANTAL";
		private static final String GEMEENTEID = "GEMEENTEID";
		/**
		 * Built over mainmenu itself, so removing an entry from mainmenu and calling
		 * notifyDataSetChanged updates the visible list.
		 */
		private SimpleAdapter adapter;
		private Map<String,Object> map;
		/**
		 * One map per listed product, grouped in the order the codes appear in identificatie; it
		 * feeds both the list and the prod string.
		 */
		private ArrayList<Map<String,Object>> mainmenu;
		private static SharedPreferences preferences;


		public void onCreate(Bundle icicle) {
			    super.onCreate(icicle);
			    Bundle b = this.getIntent().getExtras();	
			    gemeenteid = (int) b.getLong("gemeenteid");
			    gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
			    setContentView(R.layout.view_gbos_stap3);
			    dh = new helper_datahelper(this);
				preferences = getSharedPreferences("iggis", MODE_PRIVATE);
				String infotop = "";
				// Keys are suffixed with the gemeenteid, e.g. with gemeenteid 7 this reads
				// "gbosinfotop37"; a missing key gives an empty text.
				infotop = preferences.getString("gbosinfotop3"+this.gemeenteid,"");
				helper_textview infotoptekst = (helper_textview)findViewById(R.id.infotop);
				infotoptekst.setText(infotop);
				String gbosknopverder = "";
				gbosknopverder = preferences.getString("gbosknopverder3"+this.gemeenteid,"");
				helper_textview_boldaction knopverder = (helper_textview_boldaction)findViewById(R.id.gbosknopverder);
				knopverder.setText(gbosknopverder);
			    dh.formatdisplay(this.gemeenteid,1000);
			    prod = b.getString("prod");
			    try {
		    	    identificatie = b.getString("identificatie");
		    	} catch(Exception e) {
		    		identificatie = "";
		    	} 
			    helper_datahelper dh = new helper_datahelper(this);
			   		
			    dh.query("menu", new String[]{"id,title,aantal,gemeenteid,code"},"type=3 and code="+DatabaseUtils.sqlEscapeString(String.valueOf(identificatie))+" and gemeenteid="+gemeenteid, "id asc").close();
			    mainmenu = new ArrayList<Map<String,Object>>(); 
			    this.dh.formatdisplay(this.gemeenteid,1000);
				// Defaults to the drawable named arrow; a stored klistarrow name longer than three
				// characters replaces it, and an exception during that lookup keeps the default.
				int arrow = getResources().getIdentifier("arrow", "drawable", getPackageName());
				try{
					String klistarrow = preferences.getString("klistarrow"+this.gemeenteid,"");
					if(klistarrow.length() > 3)
					{
						arrow = getResources().getIdentifier(klistarrow, "drawable", getPackageName());
					}
				}
				catch( Exception e) {}
				
				// Example: identificatie "A, B" splits into "A" and " B"; each part is trimmed and
				// escaped before it goes into the query, so the second query looks for code 'B'.
				String[] separated = identificatie.split(",");
				setTitle("Uw product");

				for (String item : separated)
				{ 
				
			    // The IN list holds one escaped literal, so it matches rows whose code equals this
			    // part. Column indexes follow the selected list: 0 id, 2 title, 3 gemeenteid, 4
			    // code, 6 aantal.
			    Cursor cursor = dh.query("menu", new String[]{"id,parent,title,gemeenteid,code,identificatie,aantal"},"parent=12000 AND code in("+DatabaseUtils.sqlEscapeString(item.trim())+")  AND gemeenteid="+gemeenteid, "id asc");
				if (cursor.moveToFirst()) {
					
					do {
						map = new HashMap<String,Object>();
						map.put(ID, cursor.getString(0));
						map.put(LABEL, cursor.getString(2));
						map.put("ARROW", arrow);
						map.put("prod", prod);
						// datumform holds the title column here, the same value as LABEL.
						map.put("datumform", cursor.getString(2));
						// Example: an aantal of 15 is shown as "Tijdsduur: 15 minuten".
						map.put("AANTAL", "Tijdsduur: "+cursor.getString(6)+" minuten");
						map.put(GEMEENTEID, cursor.getString(3));
						// A null code is stored as an empty string, so the later toString calls on
						// this entry have a value.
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
				// Each per-part cursor is closed before the next part is queried.
				if(cursor !=null) {
					if(!cursor.isClosed()){
						cursor.close();
					}
				}
				}
				ListView lv = (ListView)findViewById(R.id.ListView01);
			    // LABEL and AANTAL fill the two text views of each row; no key is given for the
			    // verder view.
			    adapter = new menu_listadapter(this, mainmenu,R.layout.listview_loadmenu, new String[]{LABEL,AANTAL,null}, new int[]{R.id.label,R.id.label1,R.id.verder});
				lv.setAdapter(adapter);
			    lv.setLongClickable(true);
				lv.setOnItemLongClickListener(mylongClickListener);
				LinearLayout myButton = (LinearLayout) findViewById(R.id.stepbutton);
				myButton.setOnClickListener(mspeakListener);
		}
		public AdapterView.OnItemLongClickListener mylongClickListener = new AdapterView.OnItemLongClickListener()	{
			// The list position is also the index in mainmenu, because the adapter shows that list
			// in order; deletevraag relies on this.
			public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position, long rowId) {
				
				map = (Map<String, Object>) adapter.getItem(position);	
				deletevraag(map, position);
				return false;
				
			}
		};	
	    private View.OnClickListener mspeakListener = new View.OnClickListener() {
	        public void onClick(View v) {
	        	if(v.getId() == R.id.stepbutton) { 		
	        		String prod = "";
	        		// Joins the identificatie values of the rows still listed with commas, e.g.
	        		// rows with codes A and B give "A,B"; rows removed by a long press are left
	        		// out, and an empty list gives an empty prod.
	        		for (Map<String, Object> item : mainmenu) { 
	        			if(prod =="")
	        			{
	        				prod = prod + item.get(("identificatie")).toString();
	        			} else
	        			{
	        				prod = prod + ","+ item.get(("identificatie")).toString();
	        			}
	        		}	   	
	        		TextView title;
		 			title = (TextView)findViewById(R.id.stapdeel1);
		 			title.setTextColor(Color.RED);
		 			TextView title2;
			 		title2 = (TextView)findViewById(R.id.gbosknopverder);
			 		title2.setTextColor(Color.RED);
			        
	        		// The next step gets both the joined codes of the kept rows and the original
	        		// identificatie string.
	        		Bundle b = new Bundle();				 
	        		b.putLong("parent", 12000);		    
			 		b.putString("prod", prod);
			 		b.putString("identificatie", identificatie);
		    		   b.putLong("gemeenteid",gemeenteid);
	        		Intent myIntent = new Intent(menu_gbos_stap3.this, menu_gbos_stap4.class);
	        		myIntent.putExtras(b);
	        		startActivityForResult(myIntent,SUB_ACTIVITY_REQUEST_CODE);       		 
	        	}   
	        }
	    };
		public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener()	{
			public void onItemClick(AdapterView<?> arg0, View view, final int position, long rowId) {
			map = (Map<String, Object>) adapter.getItem(position);
			Bundle b = new Bundle();
			
			String prod = "";
    		for (Map<String, Object> item : mainmenu) { 
    			if(prod =="")
    			{
    				prod = prod + item.get(("identificatie")).toString();
    			} else
    			{
    				prod = prod + ","+ item.get(("identificatie")).toString();
    			}
    		}	   	
    				 
	   		b.putLong("parent", 12000);		    
	 		b.putString("prod", prod);
	 		b.putString("identificatie", identificatie);
     		b.putLong("gemeenteid",gemeenteid);
     		Intent myIntent = new Intent(menu_gbos_stap3.this, menu_gbos_stap4.class);
	 		myIntent.putExtras(b);
	 		startActivityForResult(myIntent,SUB_ACTIVITY_REQUEST_CODE);
			}
		};
		 /**
		  * posdel is captured as final for the dialog callback; the row at that index is removed
		  * only when verwijderen is tapped, while annuleer or cancelling the dialog leave mainmenu
		  * unchanged.
		  */
		 protected void deletevraag(Map<String, Object> mapinput, int pos) {
			   final int posdel = pos;

			new AlertDialog.Builder(this)

			.setMessage("Wilt u product verwijderen")
			
		   .setCancelable(true)
		               
		   .setPositiveButton("verwijderen", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int whichButton) {
		    	   	mainmenu.remove(posdel);
					adapter.notifyDataSetChanged();
					
		       }
		   })
		   	.setNeutralButton("annuleer",
			        
			        new DialogInterface.OnClickListener()
				        {
						public void onClick(DialogInterface dialog,int whichButton) {
							
						}
				        }).show();

			
		}  
		/**
		 * Both captions are reset first, since any return from the child ends the step-button
		 * highlight.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        TextView title;
 			title = (TextView)findViewById(R.id.stapdeel1);
 			title.setTextColor(Color.WHITE);
 			TextView title2;
	 		title2 = (TextView)findViewById(R.id.gbosknopverder);
	 		title2.setTextColor(Color.WHITE);
	 		
	 		// 6666 closes this screen without calling setResult, so no code from the child is
	 		// passed up.
	 		if(resultCode == 6666)
				{
	 			finish();  		
				}
	 		// Listed codes go up to the caller and close this screen; other codes keep it open.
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
			 // Toon lijst appears in the action bar with its text when there is room; its id 10
			 // opens menu_sub instead of finishing.
			 MenuItem item=menu.add(0, 10, 0, "Toon lijst")
			 	.setIcon(R.drawable.content_new);  
			 item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			 return true;
		 	}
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
        // Opens menu_sub with parent 12020 and the current identificatie; its result comes back
        // through onActivityResult, like the step button's.
        case 10: 
        	
        	 	Bundle b = new Bundle();
        		b.putLong("parent", 12020);
        		b.putLong("gemeenteid",gemeenteid);
        		b.putString("identificatie", identificatie);
        		Intent myIntent = new Intent(menu_gbos_stap3.this, menu_sub.class);
        		myIntent.putExtras(b);
        		startActivityForResult(myIntent,SUB_ACTIVITY_REQUEST_CODE);
        		
        break;
        default:
            result = false;
        }

        return result;

    }


}
