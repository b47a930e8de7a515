/*
 * Shows the local top menu, built from menu rows with parent -2 and gemeenteid 9000, each with an
 * icon looked up by drawable name. A row click turns its label red and opens info_algemeen when
 * the row's nr is 30000, or menu_sub otherwise, passing nr as parent and 9000 as gemeenteid. When
 * no rows match, the screen finishes at once with 11000. Result codes 1000, 1100, 1200 and 1500
 * from children, and each options item, are reported to the caller and close this screen.
 */
package dalraRix.GEMEENTE421.nl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_lokaal extends Activity {

	// Sub Activity request code
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	/**
	 * Used for both child screens. onActivityResult never checks the request code.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN = 100;
	// element names
	private static final String LABEL = "LABEL";
	private static final String AANTAL = "AANTAL";
	TextView text;
	private SimpleAdapter adapter;
	private ArrayList<Map<String, Object>> mainmenu;
	private Map<String, Object> map;
	private helper_datahelper dh2;
	/**
	 * Read from a string resource, which must parse as an integer or onCreate throws. A value of 0
	 * adds Zoeken and Favorieten to the options menu.
	 */
	private int gemeenteonly;
	Intent i;
	String android_id;
	String provider;
	String providercheck;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.view_main);
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		mainmenu = new ArrayList<Map<String, Object>>();
		ListView lv;
		lv = (ListView) findViewById(R.id.ListView01);
		// ICON holds an int resource id, which SimpleAdapter sets as the image of R.id.icon.
		adapter = new SimpleAdapter(this, mainmenu, R.layout.listview_hoofdmenu_lokaal, new String[] { LABEL, "ICON", AANTAL }, new int[] { R.id.label, R.id.icon, R.id.aantal });
		dh2 = new helper_datahelper(this);
		Cursor cursor = dh2.query("menu", new String[] { "title,icoon,nr" }, "parent=-2 and gemeenteid=9000", "id asc");
		if (cursor.moveToFirst())
			do {
				map = new HashMap<String, Object>();
				// icoon holds a drawable name, resolved as menu_main does
				map.put("ICON", getResources().getIdentifier(cursor.getString(1), "drawable", getPackageName()));
				// Fixed at 9000 to match the query, then read back as text and parsed on click.
				map.put("GEMEENTEID", 9000);
				map.put(LABEL, cursor.getString(0));
				// NR is kept as a string, so it must hold a number for the click listener's
				// parseInt.
				map.put("NR", cursor.getString(2));
				mainmenu.add(map);
			} while (cursor.moveToNext());
		// With no rows, the screen reports 11000 and never gets an adapter or click listener. The
		// cursor is still closed below because finish() does not end onCreate.
		if (cursor.getCount() == 0) {
			setResult(11000, null);
			finish();
		} else {

			lv.setAdapter(adapter);
			// add the listener to the list
			lv.setOnItemClickListener(myClickListener);

		}
		cursor.close();
	}

	public void alertbox() {

		new AlertDialog.Builder(this).setMessage("Er zijn geen zoek resultaten").setTitle("Attention").setCancelable(true).setNeutralButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, including a cancelled child, leaves this screen open.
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
		}
		// reset the label colors of the list rows
		try {
			ListView lv;
			lv = (ListView) findViewById(R.id.ListView01);
			// getChildAt covers only the row views currently laid out. Once i passes them it
			// returns null, and the exception ends the loop in the empty catch.
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				text = (TextView) lv.getChildAt(i).findViewById(R.id.label);
				// Sets rgb(0, 69, 124), undoing the red that a row click set.
				text.setTextColor(Color.rgb(0, 69, 124));
			}
		} catch (Exception ex) {

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 8, Menu.NONE, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(Menu.NONE, 3, Menu.NONE, "Info").setIcon(R.drawable.ic_menu_info_details);
		// parseInt("0") is just 0, so Zoeken (id 1) and Favorieten (id 5) appear only when
		// gemeenteonly is 0.
		if (gemeenteonly == Integer.parseInt("0")) {
			menu.add(Menu.NONE, 1, Menu.NONE, "Zoeken").setIcon(R.drawable.ic_menu_search);
			menu.add(Menu.NONE, 5, Menu.NONE, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {

			case 1:
				setResult(1100, null);
				finish();
				handled = true;
				break;
			case 3:
				// Info reports 1700 to the caller instead of opening a screen here.
				setResult(1700, null);
				finish();
				handled = true;
				break;
			case 5:
				setResult(1500, null);
				finish();
				handled = true;
				break;
			case 8:
				setResult(1000, null);
				finish();
				handled = true;
				break;
		}
		return handled;
	}

	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// get the map of the clicked row
			map = (Map<String, Object>) adapter.getItem(position);
			text = (TextView) view.findViewById(R.id.label);
			// Stays red until a child returns and onActivityResult recolours the rows.
			text.setTextColor(Color.RED);
			// Create a bundle to pass datas
			Bundle b = new Bundle();

			b.putLong("parent", Integer.parseInt(map.get("NR").toString()));
			b.putLong("gemeenteid", Integer.parseInt(map.get("GEMEENTEID").toString()));
			// For example, NR "30000" opens info_algemeen with parent 30000, and any other number
			// opens menu_sub with that number as parent.
			if (Integer.parseInt(map.get("NR").toString()) == 30000) {
				// pass datas
				Intent i = new Intent(menu_lokaal.this, info_algemeen.class);
				// copy bundled datas in the intent
				i.putExtras(b);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);

			} else {
				// pass datas
				Intent i = new Intent(menu_lokaal.this, menu_sub.class);
				// copy bundled datas in the intent
				i.putExtras(b);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);

			}
		}
	};
}
