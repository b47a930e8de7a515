/*
 * Shows the saved waste-collection addresses of one municipality as a list, read from the
 * pushlocaties rows with type 'afval' and bak 'main', below a fixed row for adding a new address.
 * onCreate reads parent and gemeenteid from the intent extras, wires the list listeners and builds
 * the rows with menu(). onResume rebuilds the rows too, so the first display runs menu() twice and
 * changes made in child screens appear on return. A tap opens the add flow or the loader for one
 * address, a long press offers to delete it, and navigation result codes from children or from the
 * options menu end this screen with that same code.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_afval_stap5 extends SherlockActivity{
/**
 * Every child screen is started with this code, but onActivityResult only looks at the result
 * code, not at this value.
 */
protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
private helper_datahelper dh;
private ArrayList<Map<String, Object>> mainmenu ;
private int gemeenteonly;
private int parent;
private int gemeenteid;
public  int kPostalCodeRangeStart;
public  int kPostalCodeRangeEnd;
int arrow;
private SimpleAdapter adapter;
private ListView lv;
private static SharedPreferences preferences;
private Map<String, Object> map;
Intent i;
String providercheck;
TextView text;
int linkid = 0;

@Override
public void onResume(){
	// Any exception while reloading is swallowed, so the list keeps its previous rows and
	// super.onResume() still runs.
	try{
		 preferences = getSharedPreferences("iggis",
		            MODE_PRIVATE);
		  dh = new helper_datahelper(this);
		  // parent may have been changed to 11000 by a tap on the add row, and that value is what
		  // is passed here after returning.
		  dh.formatdisplay(this.gemeenteid,this.parent);
		this.menu();
	}catch(Exception e){}
	super.onResume();
}

@Override
public void onCreate(Bundle icicle) {
	  super.onCreate(icicle);
	  Bundle b = this.getIntent().getExtras();
	  // The starting intent must carry extras; both ids are sent as longs and narrowed to int.
	  this.parent = (int) b.getLong("parent");
	  this.gemeenteid = (int) b.getLong("gemeenteid");
	  // The string resource must hold an integer; the value 0 enables the search and favourites
	  // items in onCreateOptionsMenu.
	  gemeenteonly = Integer.parseInt(this.getString(R.string.gemeenteonly));
	  
	  this.setContentView(R.layout.view_afval_stap5);
	  dh = new helper_datahelper(this);
	  preferences = getSharedPreferences("iggis",
	          MODE_PRIVATE);
	  dh.formatdisplay(this.gemeenteid,this.parent);
	  kPostalCodeRangeStart =  preferences.getInt("kPostalCodeRangeStart"+this.gemeenteid,0);
	  kPostalCodeRangeEnd=  preferences.getInt("kPostalCodeRangeEnd"+this.gemeenteid,0);
	  mainmenu = new ArrayList<Map<String, Object>>();
	  
      lv = (ListView) findViewById(R.id.ListView01);
      lv.setOnItemClickListener(myClickListener);
      
      lv.setLongClickable(true);
  	 lv.setOnItemLongClickListener(mylongClickListener);
      
      arrow = 0;
      // Uses the drawable named "arrow" by default; getIdentifier gives 0 when no such drawable
      // exists.
      arrow = this.getResources().getIdentifier("arrow", "drawable", this.getPackageName());
      
      try{
	    	 String klistarrow = preferences.getString("klistarrow"+this.gemeenteid, "");
	 	    // The per-municipality preference klistarrow<gemeenteid> overrides the arrow only when
	 	    // the name is longer than three characters.
	 	    if(klistarrow.length()>3)
	 		    arrow = this.getResources().getIdentifier(klistarrow, "drawable", this.getPackageName());
 	  }catch(Exception e){}
      
      this.menu();
}

public void menu() {
	// Clearing first keeps repeated calls from onCreate and onResume from doubling the rows; a new
	// adapter is built each time.
	mainmenu.clear();
	//first add add option
	 map = new HashMap<String, Object>();
	 map.put("LABEL","Nieuwe locatie toevoegen");
	 map.put("ICON", "");
	 map.put("ARROW", this.arrow);
	 map.put("GEMEENTEID", this.gemeenteid);
	 // NR "1000" marks the add row; onItemClick switches on this value to tell it apart from saved
	 // addresses.
	 map.put("NR", "1000");
	 mainmenu.add(map);
	 // all columns passed as one comma-separated entry
	 String[] vars = new String[1];
	 // Indexes used below: 0 id, 1 straat, 2 postcode, 3 locatie, 7 push.
	 vars[0] = "id,straat,postcode,locatie,lat,lon,distance,push";
	  
	  Cursor cursor = this.dh.query("pushlocaties", vars, "type='afval' and bak='main'", "id asc");
	  if (cursor.moveToFirst()) {
		    do {
		    	map = new HashMap<String, Object>();
		    	map.put("LABEL",cursor.getString(3));
		    	// The subtitle is the postcode, with a suffix when push contains "1", e.g.
		    	// postcode 1234AB and push "1" give "1234AB |  Pushberichten".
		    	if(cursor.getString(7).contains("1"))
		    		map.put("DATUM",cursor.getString(2)+" |  Pushberichten");
		    	else
		    	   map.put("DATUM",cursor.getString(2));	
		    	map.put("ICON", "");
				map.put("ARROW", this.arrow);							
				map.put("POSTCODE",cursor.getString(2));
				// The straat column is stored under HUISNUMMER and later passed on as huisnummer.
				map.put("HUISNUMMER",cursor.getString(1));
				map.put("GEMEENTEID", this.gemeenteid);
				map.put("NR", cursor.getString(0));
				mainmenu.add(map);
		    } while (cursor.moveToNext());
	  }
	  if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
	 }
	  // The keys LABEL, ICON, ARROW and DATUM fill the label, icon, arrow and label1 views of each
	  // row in that order.
	  adapter = new menu_listadapter(this, mainmenu,
      	      R.layout.listview_loadmenu, new String[] {"LABEL","ICON","ARROW","DATUM"}, new int[] { R.id.label,R.id.icon,R.id.arrow,R.id.label1 });
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
}

public AdapterView.OnItemLongClickListener mylongClickListener = new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int position,
            long rowId) {
    	map=(Map<String, Object>) adapter.getItem(position);
    	// Returning true consumes the long press, so onItemClick does not also fire. The first
    	// row is the fixed add row, which cannot be deleted.
    	if (position > 0) deletevraag(map,position);
        return true;
    }
  };
  
  public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
    @Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
        long rowId) {

      // The tapped row's label is turned red before the next screen opens.
      map =(Map<String, Object>) adapter.getItem(position);
      text = (TextView) view.findViewById(R.id.label);
    
      text.setTextColor(Color.RED);
      Bundle b = new Bundle();
      switch(Integer.parseInt(map.get("NR").toString())){
      	 case(1000):
     		// This assignment changes the field, so later onResume calls pass 11000 to
     		// formatdisplay.
     		parent = 11000;
         	b.putLong("gemeenteid", gemeenteid);
     		b.putLong("parent", parent);
     		b.putLong("add", 1);
     		Intent i = new Intent(menu_afval_stap5.this, menu_afval_stap1.class);
       		i.putExtras(b);
       		menu_afval_stap5.this.startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
     	break;
       	  default:
      		// A saved address opens menu_load with its huisnummer, postcode and row id under the
      		// fixed parent 28010.
      		b.putString("huisnummer",map.get("HUISNUMMER").toString());
      		b.putString("postcode",map.get("POSTCODE").toString());
       		b.putLong("gemeenteid", gemeenteid);
        	b.putLong("id",Integer.parseInt(map.get("NR").toString()));
       		b.putLong("parent", 28010);
       		Intent i2 = new Intent(menu_afval_stap5.this, menu_load.class);
       		i2.putExtras(b);
       		menu_afval_stap5.this.startActivityForResult(i2, SUB_ACTIVITY_REQUEST_CODE);
   		 break;  
      }
      
    }
  };
  
protected void deletevraag(Map<String, Object> mapinput,int pos) {
	// Copied into finals so the dialog listener can use them after this method returns.
	final Map<String, Object> mapdel = mapinput;
	final int posdel=pos;
	new AlertDialog.Builder(this)
			.setMessage("Wilt u deze locatie verwijderen")
			.setCancelable(true)
			.setPositiveButton("verwijderen",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							 // all columns passed as one comma-separated entry
							 String[] vars = new String[1];
							 vars[0] = "id,straat,postcode,locatie,push,bak,time,identificatie";
							  
							  // Only rows whose bak contains "main" supply the address; if none
							  // match, postcodepush and huisnummer stay "" and the address delete
							  // matches only rows with those values.
							  Cursor cursor = dh.query("pushlocaties", vars, "id="+mapdel.get("NR").toString(), "id asc");
							  String postcodepush ="";
							  String huisnummer ="";
							  if (cursor.moveToFirst()) {
							 	    do {
							 	        if(cursor.getString(5).contains("main")){
							 	        	postcodepush = cursor.getString(2);
							 	        	huisnummer = cursor.getString(1);
							 	        }
							 	    } while (cursor.moveToNext());
							  }
							  cursor.close();

							  // remove all afval rows belonging to the same address, then the row itself
							  String where = "postcode="+DatabaseUtils.sqlEscapeString(String.valueOf(postcodepush)) + " AND straat="+DatabaseUtils.sqlEscapeString(String.valueOf(huisnummer)) +" AND type='afval'";
							  dh.delete("pushlocaties", where);
							  dh.delete("pushlocaties", "id="+mapdel.get("NR").toString());
							  
							  // Removes by the position captured at the long press instead of
							  // re-querying, so the list reflects the deletion at once.
							  mainmenu.remove(posdel);
							  adapter.notifyDataSetChanged();
						}
					})
			.setNeutralButton("annuleer", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							
						}
					}).show();
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data); 
	// Codes 1000, 1100, 1200, 1500 and 1700 are the navigation codes that onOptionsItemSelected
	// also sends; they are passed upward by finishing with the same code, and any other code
	// leaves this screen open.
	switch(resultCode){
			case(1000):
				 this.setResult(resultCode, null);
				 this.finish();
			break;
			case(1100):
				 this.setResult(resultCode, null);
				 this.finish();
					break;
			case(1200):
				 this.setResult(resultCode, null);
				 this.finish();
					break;
			case(1500):
				 this.setResult(resultCode, null);
				 this.finish();
				break;
			case(1700):
				 this.setResult(resultCode, null);
				 this.finish();
				 break;
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Item ids map to result codes in onOptionsItemSelected: Home FIRST+7 to 1000, Info FIRST+2 to
	// 1700, Zoeken FIRST to 1100, Favorieten FIRST+4 to 1500.
	MenuItem mi = menu.add(0, Menu.FIRST + 7, 0, "Home");
	mi.setIcon(R.drawable.ic_menu_home);
	mi = menu.add(0, Menu.FIRST + 2, 0, "Info");
	mi.setIcon(R.drawable.ic_menu_info_details);
	
	if(gemeenteonly==Integer.parseInt("0")){
		mi = menu.add(0, Menu.FIRST, 0, "Zoeken");
		mi.setIcon(R.drawable.ic_menu_search);
		mi = menu.add(0, Menu.FIRST + 4, 0, "Favorieten");
		mi.setIcon(R.drawable.ic_menu_star);
	}
	return true;
}

@Override
public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
    switch (item.getItemId()) {
	case (Menu.FIRST + 7): {
		this.setResult(1000, null);
		this.finish();
		return true;
	}
    
    case (Menu.FIRST):{
        this.setResult(1100, null);
        this.finish();
    	return true;
    }
    case (Menu.FIRST +1):{
        this.setResult(1200, null);
        this.finish();
        return true;
    }
    case (Menu.FIRST +2):{
        this.setResult(1700, null);
        this.finish();
        return true;
    }

    case (Menu.FIRST +4):{
        this.setResult(1500, null);
        this.finish();
        return true;
    }

   
    }
    // Unknown ids return false so the framework can handle the item itself.
    return false;
}

}
