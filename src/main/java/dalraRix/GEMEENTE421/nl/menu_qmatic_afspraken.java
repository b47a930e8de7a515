/*
 * Lists the stored appointments of one gemeente. onCreate reads rows from the "qmatic" table,
 * highest id first, into a list of maps shown through a SimpleAdapter. Tapping a row opens
 * menu_qmatic_afsprakeninfo with that row's id. Result codes that come back (565 and the
 * navigation codes 1000 to 1700) are passed to the caller before this screen finishes, and the
 * options menu sends the same navigation codes itself.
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

public class menu_qmatic_afspraken extends SherlockActivity {
	private int parent;
	private int gemeenteid;
	private int gemeenteonly;
	Intent i;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	/**
	 * Backing list for the adapter, with one map per appointment row in cursor order.
	 */
	private ArrayList<Map<String, Object>> mainmenu;
	private helper_datahelper dh;
	private SimpleAdapter adapter;
	/**
	 * Reused map: onCreate fills a fresh one for each row, and the click listener reassigns it to
	 * the tapped row's map.
	 */
	private Map<String, Object> map;
	/**
	 * Map keys: LABEL and DATUM are shown, ID is read on click, and GEMEENTEID is stored but bound
	 * to no view.
	 */
	private static final String LABEL = "LABEL";
	private static final String ID = "ID";
	private static final String GEMEENTEID = "GEMEENTEID";
	private static final String DATUM = "DATUM";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Bundle b = getIntent().getExtras();

		// A missing extra reads as 0.
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");

		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		setContentView(R.layout.view_qmatic_afspraken);

		dh = new helper_datahelper(this);
		dh.formatdisplay(gemeenteid, parent);

		helper_datahelper dh = new helper_datahelper(this);

		mainmenu = new ArrayList<Map<String, Object>>();
		// The filter is built by concatenating the int gemeenteid, e.g. "gemeenteid=12". The
		// columns are read by position: 0 is id, 1 is gemeenteid, 5 is Date, 7 is prodname.
		Cursor cursor = dh.query(
				"qmatic",
				new String[] { "id,gemeenteid,appointmentStatus,appointmentId,productLinkID,Date,name,prodname" },
				"gemeenteid=" + gemeenteid, "id desc");
		if (cursor.moveToFirst()) {
			do {
				map = new HashMap<String, Object>();
				// The id is stored as a Long, which the click listener later unboxes with a (Long)
				// cast.
				map.put(ID, cursor.getLong(0));
				map.put(LABEL, cursor.getString(7));
				map.put(DATUM, cursor.getString(5));
				map.put(GEMEENTEID, cursor.getString(1));
				mainmenu.add(map);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		ListView lv = (ListView) findViewById(R.id.ListView01);

		// the third view (verder) is bound to no key and stays empty
		adapter = new SimpleAdapter(this, mainmenu,
				R.layout.listview_loadmenu, new String[] { LABEL, DATUM, null }, new int[] {
						R.id.label,  R.id.label1, R.id.verder });

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(myClickListener);
	}
	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {

			// getItem returns the list entry at that position, which is the same map object built
			// in onCreate.
			map = (Map<String, Object>) adapter.getItem(position);

			Bundle b = new Bundle();
			// The row id is stored under the key "ID", the value of the ID constant.
			b.putLong(ID, (Long) map.get(ID));
			b.putLong("gemeenteid", gemeenteid);

			Intent i = new Intent(menu_qmatic_afspraken.this,
					menu_qmatic_afsprakeninfo.class);
			i.putExtras(b);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);

		}

	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 565 is forwarded like the navigation codes; any other result, such as a plain back from
		// the detail screen, keeps the list open without querying it again.
		switch (resultCode) {
		case (565):
			setResult(resultCode, null);
			finish();
			break;
		case 1000:
			// menu Home
			setResult(resultCode, null);
			finish();
			break;

		case 1100:
			// menu onSearch
			setResult(resultCode, null);
			finish();
			break;
		case (1200):
			setResult(resultCode, null);
			finish();
			break;
		case (1500):
			// menu Favorieten
			setResult(resultCode, null);
			finish();
			break;
		case (1700):
			// menu onInfo
			setResult(resultCode, null);
			finish();
			break;

		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item0 = menu.add(0, 8, 0, "Home");
		item0.setIcon(R.drawable.ic_menu_home);
		MenuItem item3 = menu.add(0, 3, 0, "Info");
		item3.setIcon(R.drawable.ic_menu_info_details);

		// Search and favourites are offered only when gemeenteonly is 0.
		if (gemeenteonly == Integer.parseInt("0")) {
			MenuItem item1 = menu.add(0, 1, 0, "Zoeken");
			item1.setIcon(R.drawable.ic_menu_search);
			MenuItem item5 = menu.add(0, 5, 0, "Favorieten");
			item5.setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		final int homeMenuId = 8;
		final int favoriteMenuId = 5;
		final int infoMenuId = 3;
		final int searchMenuId = 1;
		int resultcode = 0;

		// The item ids map to result codes as 8 → 1000, 1 → 1100, 2 → 1200, 3 → 1700 and 5 → 1500;
		// any other id returns false.
		final int itemId = item.getItemId();
		if (itemId == homeMenuId) {

			resultcode = 1000;

		} else if (itemId == searchMenuId) {

			resultcode = 1100;

		} else if (itemId == 2) {

			resultcode = 1200;

		} else if (itemId == infoMenuId) {

			resultcode = 1700;

		} else if (itemId == favoriteMenuId) {

			resultcode = 1500;

		} else {
			result = false;
		}
		if (result) {
			setResult(resultcode, null);
			finish();
		}
		return result;
	}
}
