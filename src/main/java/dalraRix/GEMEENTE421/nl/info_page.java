/*
 * Shows a page whose content comes from the "menu" rows whose parent equals the id passed in the
 * launching intent. The last such row's description is rendered as HTML in a WebView. Its menu and
 * back-key handling close the screen with result codes in the same way as the item screen. It also
 * adds an Info entry with its own code, 1700.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class info_page extends SherlockActivity {

 
	public static final int SUCCESS_RETURN_CODE = 1;

	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100;

	int id;
	String message;
	String message2;
	String url;

	int parent;
	int gemeenteid;
	int gemeenteonly;
	String title;
	private helper_datahelper dh2;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(9000, null);

			finish();
			return false;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Test sul tipo di risultato emesso dall'activity chiamata

		switch (resultCode) {
		case 1000: {
			setResult(resultCode, null);
			finish();
			break;
		}
		case 1200: {
			setResult(resultCode, null);
			finish();
			break;
		}
		case 1100: {
			setResult(resultCode, null);
			finish();
			break;
		}
		case 1500: {
			setResult(resultCode, null);
			finish();
			break;
		}
		case 1700: {
			setResult(resultCode, null);
			finish();
			break;
		}
		}
		return;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, Menu.FIRST + 7, Menu.NONE, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, "Info").setIcon(R.drawable.ic_menu_info_details);
		// Search and Favorites appear only when the gemeenteonly resource parses to 0; Home and
		// Info are always shown.
		if (gemeenteonly == Integer.parseInt("0"))
		{
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Zoeken").setIcon(R.drawable.ic_menu_search);
		menu.add(Menu.NONE, Menu.FIRST + 4, Menu.NONE, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case Menu.FIRST + 7: {
			setResult(1000, null);
			finish();
			break;
		}
		case Menu.FIRST: {
			setResult(1100, null);
			finish();
			break;
		}
		case Menu.FIRST + 1: {
			setResult(1200, null);
			finish();
			break;
		}
		case Menu.FIRST + 4: {
			setResult(1500, null);
			finish();
			break;
		}

		// Info returns 1700, the same code that onActivityResult forwards from children.
		case Menu.FIRST + 2: {
			setResult(1700, null);
			finish();
			break;
		}

		default:
			result = false;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = this.getIntent().getExtras();

		id = (int) b.getLong("id");
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");

		// The layout must be set before the WebView lookup inside the loop.
		setContentView(R.layout.view_page);
		dh2 = new helper_datahelper(this);
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		dh2.formatdisplay(gemeenteid, parent);
		Cursor query = dh2.query("menu", new String[] { "gemeenteid",
				"type", "title", "omschrijving",

				"datum", "identificatie", "typename" },
				"parent=" + id, "id asc");
		if (query.moveToFirst()) {
			do {
				// A title containing "[]" is skipped. The last row without it sets the title.
				if (!query.getString(query.getColumnIndex("title")).contains("[]")) {
					setTitle(query.getString(query.getColumnIndex("title")));
				}
				WebView webview = (WebView) this.findViewById(R.id.webview);
				webview.setBackgroundColor(Color.TRANSPARENT);
				WebSettings settings = webview.getSettings();
				settings.setDefaultFontSize(14);
				settings.setBuiltInZoomControls(true);
				settings.setSupportZoom(true);
				String text = "<html><body style='color:#000000;font-size:14sp;'>" + query.getString(query.getColumnIndex("omschrijving")) + "</body></html>";

				// Each row reloads the same WebView, so only the last row's description stays
				// visible.
				webview.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", "");

			} while (query.moveToNext());
		}
		query.close();
	}
}
