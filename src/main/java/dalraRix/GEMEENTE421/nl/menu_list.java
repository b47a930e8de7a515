/*
 * Lists the menu rows whose parent is the id extra for one gemeente, each with its title, count
 * and an arrow icon the gemeente can override in its preferences. When the query finds nothing, a
 * toast is shown and menu_list_closetask is scheduled on a Timer after three seconds. Rows under
 * parent 102000 open info_bekendmakingen with their identificatie. Navigation codes from the
 * options menu or from later screens finish this list with the same code.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * A list of the rows under id for one gemeente, such as the seat distribution (parent 80000:
 * party and seats) or the announcements near a location (parent 102000, which open in
 * info_bekendmakingen). Without rows it says so and closes itself.
 */
public class menu_list extends SherlockActivity {
	private static final String LABEL = "LABEL", AANTAL = "AANTAL";
	/**
	 * Holds the last list created. onDestroy clears it only while it still points at that
	 * instance, so destroying an older list does not drop a newer one.
	 */
	private static menu_list open;
	private helper_datahelper dh;
	private SimpleAdapter adapter;
	/**
	 * Backing list of the adapter. Each map holds LABEL, AANTAL, identificatie and ARROW, but only
	 * LABEL, AANTAL and ARROW are bound to views.
	 */
	private ArrayList<Map<String, Object>> mainmenu = new ArrayList<Map<String, Object>>();
	private Timer timer;
	private int parent, gemeenteid, gemeenteonly;
	private long id;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle b = getIntent().getExtras();
		id = b.getLong("id");
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		SharedPreferences preferences = getSharedPreferences("iggis", MODE_PRIVATE);

		setContentView(R.layout.view_list);
		dh = new helper_datahelper(this);
		dh.formatdisplay(gemeenteid, parent);

		// This is the default arrow drawable. A preference klistarrow<gemeenteid> longer than
		// three characters names a drawable to use instead; an unknown name gives identifier 0.
		int arrow = getResources().getIdentifier("arrow", "drawable", getPackageName());
		String klistarrow = preferences.getString("klistarrow" + gemeenteid, "");
		if (klistarrow.length() > 3) {
			arrow = getResources().getIdentifier(klistarrow, "drawable", getPackageName());
		}
		// Children are matched on parent = id. The parent extra only picks the display format and
		// the click action.
		Cursor cursor = dh.query("menu", new String[] { "title", "aantal", "identificatie" }, "parent=? and gemeenteid=?",
				new String[] { String.valueOf(id), String.valueOf(gemeenteid) });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(LABEL, cursor.getString(0));
			// A null count or identificatie becomes "", so the adapter and the click handler's
			// toString never see null.
			map.put(AANTAL, cursor.getString(1) == null ? "" : cursor.getString(1));
			map.put("identificatie", cursor.getString(2) == null ? "" : cursor.getString(2));
			map.put("ARROW", arrow);
			mainmenu.add(map);
		}
		cursor.close();

		adapter = new SimpleAdapter(this, mainmenu, R.layout.listview_submenu, new String[] { LABEL, AANTAL, "ARROW" },
				new int[] { R.id.label, R.id.aantal, R.id.arrow });
		ListView lv = (ListView) findViewById(R.id.ListView01);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(myClickListener);

		open = this;
		if (mainmenu.isEmpty()) {
			Toast.makeText(this, "Er zijn geen gegevens gevonden", Toast.LENGTH_LONG).show();
			timer = new Timer();
			// The Handler is created on the UI thread, so it belongs to that thread's looper
			// rather than to the Timer's thread.
			timer.schedule(new menu_list_closetask(new Handler()), 3000);
		}
	}

	/** Closes the list that is open; menu_list_closetask_runnable calls it. */
	static void close() {
		if (open != null) {
			open.finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Cancelling stops a pending close when the screen goes away within the three seconds.
			timer.cancel();
		}
		if (open == this) {
			open = null;
		}
		super.onDestroy();
	}

	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
			// announcements open in full; a seat row has nothing more to show
			if (parent == 102000) {
				// The adapter item at position is a map built in onCreate, so identificatie is a
				// non-null string.
				Map<String, Object> map = (Map<String, Object>) adapter.getItem(position);
				Bundle b = new Bundle();
				b.putString("identificatie", map.get("identificatie").toString());
				b.putLong("parent", parent);
				b.putLong("gemeenteid", gemeenteid);
				Intent i = new Intent(menu_list.this, info_bekendmakingen.class);
				i.putExtras(b);
				startActivityForResult(i, 301);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// navigation codes are passed up, so the chain unwinds to menu_main
		switch (resultCode) {
		case 1000:
		case 1100:
		case 1200:
		case 1500:
		case 1700:
			setResult(resultCode, null);
			finish();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
		if (gemeenteonly == 0) {
			menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
			menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 8:
			setResult(1000, null);
			break;
		case 3:
			setResult(1700, null);
			break;
		case 1:
			setResult(1100, null);
			break;
		case 5:
			setResult(1500, null);
			break;
		default:
			return false;
		}
		finish();
		return true;
	}
}
