/*
 * Shows a list of selectable times for one municipality and identification code, read from the
 * local "menu" table through helper_datahelper. onCreate reads the incoming extras and runs the
 * query. It turns each row into a map, and a SimpleAdapter renders those maps as list rows.
 * Tapping a row copies that row's values into a Bundle and starts menu_qmatic_stap5 for a result.
 * The options menu and onActivityResult use the same result codes, so a menu choice made here or
 * in any later step is handed back with setResult and this screen closes, unwinding the chain one
 * step at a time.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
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

public class menu_qmatic_stap4 extends SherlockActivity {

	private static final String LABEL = "LABEL";
	private static final String AANTAL = "AANTAL";
	private static final String ID = "ID";
	private static final String GEMEENTEID = "GEMEENTEID";
	private ArrayList<Map<String, Object>> mainmenu;
	/**
	 * Request code sent with every startActivityForResult here; onActivityResult does not look at
	 * it and switches on the result code alone.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	/**
	 * Shared by two writers: onCreate reuses it for the row being built, and the click listener
	 * overwrites it with the tapped row.
	 */
	private Map<String, Object> map;
	private SimpleAdapter adapter;
	private int gemeenteonly;
	Intent i;
	private int gemeenteid;
	private helper_datahelper dh;
	private String prod;
	private String identificatie;
	private String datumform;
	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long rowId) {
			// The adapter hands back the same map objects stored in mainmenu, so the keys read
			// below are exactly the ones put there in onCreate.
			map = (Map<String, Object>) adapter.getItem(position);
			
			Bundle b = new Bundle();
			// Fixed parent value that the later steps read back and pass as the second argument of
			// formatdisplay.
			b.putLong("parent", 10010);
			b.putString("identificatie", map.get("identificatie").toString());
			b.putString("datumform", map.get("datumform").toString());
			b.putString("tijdform", map.get("tijdform").toString());
			b.putString("prod", map.get("prod").toString());
			b.putLong("gemeenteid", gemeenteid);
			
			Intent i = new Intent(menu_qmatic_stap4.this, menu_qmatic_stap5.class);
			i.putExtras(b);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
		}
	};

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle b = getIntent().getExtras();
		// The id travels between steps as a long and is narrowed to int here; a value outside the
		// int range would wrap.
		gemeenteid = (int) b.getLong("gemeenteid");	
		// The string resource must hold an integer or parseInt throws; only the value 0 adds the
		// search and favourites items in onCreateOptionsMenu.
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		
		setContentView(R.layout.view_qmatic_stap4);
		dh = new helper_datahelper(this); 
		dh.formatdisplay(gemeenteid,1000);
		prod = b.getString("prod");
		
		
		// If reading the extra throws, an empty code is used instead.
		try{
			identificatie = b.getString("identificatie");
		}catch(Exception e){
			identificatie  = "";
		}
		try{
			datumform = b.getString("datumform");
		}catch(Exception e){
			datumform  = "";
		}
		helper_datahelper dh = new helper_datahelper(this);
		setTitle("Selecteer een tijd");
		// quotes are doubled so the code stays inside the SQL string literal
		String code = identificatie == null ? "null" : identificatie.replace("'", "''");
		// Selects rows of type 2 for this code and municipality, lowest id first; the single
		// projection string yields five columns, read below by index 0 to 4.
		Cursor cursor = dh.query("menu", new String[] {"id,title,aantal,gemeenteid,code" }, "type=2 and code='"+code+"' and gemeenteid="+gemeenteid, "id asc");
		mainmenu = new ArrayList<Map<String, Object>>();

		if (cursor.moveToFirst()) {

			do { 
				map = new HashMap<String, Object>(); 
				map.put(ID, cursor.getString(0)); 
				map.put(LABEL, cursor.getString(1));
				map.put("prod",prod);
				// Column 2 (aantal) becomes the time value that later steps carry as tijdform.
				map.put("tijdform",cursor.getString(2));
				map.put("datumform",datumform);
				map.put(GEMEENTEID, cursor.getString(3));				
				String checkcode = cursor.getString(4);
				// The identification is passed on only for rows that have a code; otherwise the
				// next step receives an empty string.
				if(checkcode!=null){
					map.put("identificatie", identificatie);
				}else{
					
					map.put("identificatie", "");
				}
				
				mainmenu.add(map);
			} while (cursor.moveToNext());
		}
		// All rows have been copied into maps by now, so the cursor is not needed after this
		// point.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}


		ListView lv = (ListView) findViewById(R.id.ListView01);

		// Adapter
		adapter = new SimpleAdapter(
				this, 
				mainmenu, 
				R.layout.listview_submenu, 
				new String[] { LABEL, AANTAL }, 
				new int[] { R.id.label, R.id.aantal }	
		);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(myClickListener);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each of these codes comes from an options menu, here or further down the chain; the same
		// code is forwarded to this screen's caller and the screen finishes, so the whole chain
		// closes. Any other code, such as a cancelled step, keeps this list open.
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
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 8, Menu.NONE, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(Menu.NONE, 3, Menu.NONE, "Info").setIcon(R.drawable.ic_menu_info_details);
		if (gemeenteonly == Integer.parseInt("0")) {
			menu.add(Menu.NONE, 1, Menu.NONE, "Zoeken").setIcon(R.drawable.ic_menu_search);
			menu.add(Menu.NONE, 5, Menu.NONE, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Item ids map to result codes: 8 (home) gives 1000, 1 (search) 1100, 3 (info) 1700 and 5
		// (favourites) 1500; the caller decides what each code does.
		switch (item.getItemId()) {
		case 1:
			setResult(1100, null);
			finish();
			break;
		case 2:
			setResult(1200, null);
			finish();
			break;
		case 3:
			setResult(1700, null);
			finish();
			break;
		case 5:
			setResult(1500, null);
			finish();
			break;
		case 8:
			setResult(1000, null);
			finish();
			break;
		default:
			result = false;
		}
		return result;
	}
}
