/*
 * Shows the saved announcement locations of one municipality (pushlocaties rows with type 'bm')
 * below a fixed "Alle bekendmakingen" row. onCreate reads parent and gemeenteid from the extras,
 * wires the list listeners and builds the rows with menu(), which onResume runs again on every
 * return. A tap on the fixed row opens menu_sub, while a tap on a saved location opens menu_load
 * with its coordinates and radius. A long press deletes a location after confirmation, and the
 * "Nieuwe locatie" option opens menu_bekendmakingen_stap3. onActivityResult passes navigation
 * codes upward, opens follow-up screens for 102000 and 103000, rebuilds the list on 15000 and
 * shows a postal-area message on 555.
 */
package dalraRix.GEMEENTE421.nl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_bekendmakingen_stap1 extends SherlockActivity{
protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
private helper_datahelper dh;
private ArrayList<Map<String, Object>> mainmenu ;
private int gemeenteonly;
private int parent;
private int gemeenteid;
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
	// Exceptions while reloading are swallowed, leaving the earlier rows in place while
	// super.onResume() still runs.
	try{
		 preferences = getSharedPreferences("iggis",
		            MODE_PRIVATE);
		  dh = new helper_datahelper(this);
		  dh.formatdisplay(this.gemeenteid,this.parent);
		this.menu();
	}catch(Exception e){}
	super.onResume();
}

@Override
public void onCreate(Bundle icicle) {
	  super.onCreate(icicle);
	  Bundle b = this.getIntent().getExtras();

	  preferences = getSharedPreferences("iggis",
	            MODE_PRIVATE);
	  // The intent must carry extras, or getLong on a null bundle throws; the longs are narrowed
	  // to int.
	  this.parent = (int) b.getLong("parent");
	  this.gemeenteid = (int) b.getLong("gemeenteid");
	  gemeenteonly = Integer.parseInt(this.getString(R.string.gemeenteonly));
	  
	  this.setContentView(R.layout.view_bekendmakingen_stap1);
	  dh = new helper_datahelper(this);
	  dh.formatdisplay(this.gemeenteid,this.parent);
	  mainmenu = new ArrayList<Map<String, Object>>();
	  
      lv = (ListView) findViewById(R.id.ListView01);
      lv.setOnItemClickListener(myClickListener);
      
      lv.setLongClickable(true);
  	 lv.setOnItemLongClickListener(mylongClickListener);
      
      arrow = 0;
      arrow = this.getResources().getIdentifier("arrow", "drawable", this.getPackageName());
      
      try{
	    	 String klistarrow = preferences.getString("klistarrow"+this.gemeenteid, "");
	 	    // A drawable name longer than three characters stored under klistarrow<gemeenteid>
	 	    // replaces the default arrow; an unknown name yields 0.
	 	    if(klistarrow.length()>3)
	 		    arrow = this.getResources().getIdentifier(klistarrow, "drawable", this.getPackageName());
 	  }catch(Exception e){}
      
      this.menu();
}

public void menu() {
	mainmenu.clear();
	//first add add option
	 map = new HashMap<String, Object>();
	 map.put("LABEL","Alle bekendmakingen");
	 // Unlike the saved rows, the fixed row gets an icon, the drawable named "bekendmakingen".
	 map.put("ICON", this.getResources().getIdentifier("bekendmakingen","drawable",this.getPackageName()));
	 map.put("ARROW", this.arrow);
	 map.put("GEMEENTEID", this.gemeenteid);
	 map.put("NR", "1000");
	 mainmenu.add(map);
	 // all columns passed as one comma-separated entry
	 String[] vars = new String[1];
	 // Indexes used below: 0 id, 1 straat, 2 postcode, 4 lat, 5 lon, 6 distance, 7 push.
	 vars[0] = "id,straat,postcode,locatie,lat,lon,distance,push";
	  
	  Cursor cursor = this.dh.query("pushlocaties", vars, "type='bm'", "id asc");
	  if (cursor.moveToFirst()) {
		    do {
		    	map = new HashMap<String, Object>();
		    	map.put("LABEL",cursor.getString(1));
		    	// The subtitle shows postcode and radius in metres, e.g. postcode 1234AB, distance
		    	// 500 and push "1" give "1234AB | Straal:500m | Pushberichten".
		    	if(cursor.getString(7).contains("1"))
		    		map.put("DATUM",cursor.getString(2)+" | Straal:"+cursor.getString(6)+"m | Pushberichten");
		    	else
		    	   map.put("DATUM",cursor.getString(2)+" | Straal:"+cursor.getString(6)+"m");	
		    	map.put("ICON", "");
				map.put("ARROW", this.arrow);							
				map.put("LAT", cursor.getString(4));
				map.put("LNG", cursor.getString(5));
				// REGION is parsed as an int when the row is tapped, so the distance column must
				// hold an integer string or that tap throws NumberFormatException.
				map.put("REGION", cursor.getString(6));
				map.put("GEMEENTEID", this.gemeenteid);
				map.put("NR", cursor.getString(0));
				mainmenu.add(map);
		    } while (cursor.moveToNext());
	  }
	  if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
	 }
	  
	  adapter = new menu_listadapter(this, mainmenu,
      	      R.layout.listview_actionmenu, new String[] {"LABEL","ICON","ARROW","DATUM"}, new int[] { R.id.label,R.id.icon,R.id.arrow,R.id.label1 });
        
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
}

public AdapterView.OnItemLongClickListener mylongClickListener = new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int position,
            long rowId) {
    	// Returning true consumes the press, so the tap listener does not also fire.
    	map=(Map<String, Object>) adapter.getItem(position);
    	// The first row is the fixed "Alle bekendmakingen" row, which cannot be deleted.
    	if (position > 0) deletevraag(map,position);
        return true;
    }
  };
  
  public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
    @Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
        long rowId) {

      map =(Map<String, Object>) adapter.getItem(position);
      text = (TextView) view.findViewById(R.id.label);
    
      text.setTextColor(Color.RED);
      Bundle b = new Bundle();
      // This id is kept for the fixed row; the default branch below replaces it with 102000.
      b.putLong("id",Integer.parseInt(map.get("NR").toString()));
      linkid = Integer.parseInt(map.get("NR").toString());
      b.putLong("gemeenteid", gemeenteid);
 
      switch(Integer.parseInt(map.get("NR").toString())){
      	 case(1000):
      		// Changing the field means later onResume calls and the 102000 result pass parent 2000
      		// on.
      		parent = 2000;
      		b.putLong("parent", parent);
    		Intent i = new Intent(menu_bekendmakingen_stap1.this, menu_sub.class);
      		i.putExtras(b);
      		menu_bekendmakingen_stap1.this.startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
     	break;
       	  default:
       		b.putString("lng",map.get("LNG").toString());
       		b.putString("lat",map.get("LAT").toString());
       		// menu_load gets the location through lat, lng and type (the radius), with id and
       		// parent both 102000.
       		b.putLong("id", 102000);
       		b.putLong("parent", 102000);
       		b.putLong("type", Integer.parseInt(map.get("REGION").toString()));
       		Intent i2 = new Intent(menu_bekendmakingen_stap1.this, menu_load.class);
       		i2.putExtras(b);
       		menu_bekendmakingen_stap1.this.startActivityForResult(i2, SUB_ACTIVITY_REQUEST_CODE);
   		 break;
   
      }
     
    }
  };
  
protected void deletevraag(Map<String, Object> mapinput,int pos) {
	final Map<String, Object> mapdel = mapinput;
	final int posdel=pos;
	new AlertDialog.Builder(this)
			.setMessage("Wilt u deze locatie verwijderen")
			.setCancelable(true)
			.setPositiveButton("verwijderen",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// Deletes only this row by its id, then removes it from the list by
							// the long-pressed position without re-querying.
							menu_bekendmakingen_stap1.this.dh.delete("pushlocaties", "id="+mapdel.get("NR").toString());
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
	// Codes 1000, 1100, 1200, 1500 and 1700 end this screen with the same code, so navigation
	// requests travel up the chain of screens.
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
			// Opens menu_bekendmakingen_stap2 with the current parent field, which is 2000 after a
			// tap on the fixed row.
			case(102000):
		      		Bundle b = new Bundle();
		      		b.putLong("parent", parent);
		      		b.putLong("gemeenteid", gemeenteid);
		      		Intent i = new Intent(menu_bekendmakingen_stap1.this, menu_bekendmakingen_stap2.class);
		      		i.putExtras(b);
		      		menu_bekendmakingen_stap1.this.startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
		      	break;
			// Opens menu_list with id and parent fixed at 102000.
			case(103000):
		      		Bundle bb = new Bundle();
		      		bb.putLong("gemeenteid", this.gemeenteid);
		      		bb.putLong("id", 102000);
		      		bb.putLong("parent", 102000);
		      		Intent ii = new Intent(menu_bekendmakingen_stap1.this, menu_list.class);
		      		ii.putExtras(bb);
		      		menu_bekendmakingen_stap1.this.startActivityForResult(ii, SUB_ACTIVITY_REQUEST_CODE);
		    	break;
			case(15000):
				 // Rebuilds the rows from the database so a location added in a child screen shows
				 // up.
				 this.menu();
				 break;
			case(555):
				// This screen stays open and only shows a message that information can be
				// requested only inside the municipality's postal code area.
				Toast.makeText(this, "U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!", Toast.LENGTH_LONG).show();
		    	break;
	 }
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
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
	// Added whether or not gemeenteonly is 0, and shown in the action bar when there is room.
	mi = menu.add(0,Menu.FIRST + 9, 0, "Nieuwe locatie");
	mi.setIcon(R.drawable.content_new).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
			MenuItem.SHOW_AS_ACTION_WITH_TEXT);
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
	case (Menu.FIRST + 9):{
		// menu_bekendmakingen_stap3 is started with an empty bundle; its result comes back through
		// onActivityResult.
		Bundle b = new Bundle();
		Intent i = new Intent(menu_bekendmakingen_stap1.this, menu_bekendmakingen_stap3.class);
  		i.putExtras(b);
  		menu_bekendmakingen_stap1.this.startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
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
