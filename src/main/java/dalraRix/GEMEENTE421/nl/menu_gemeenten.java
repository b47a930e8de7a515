/*
 * Lists every row of the gemeenten table by name and lets the user narrow the list, search by
 * typed or spoken text, or open one municipality. onCreate picks a layout with a speak button when
 * a speech recognizer activity resolves, then menu() fills the shared mainmenu list behind the
 * adapter and stores the first active row's id in gemeenteid. A row click sends that row's own id
 * to menu_load. A search of three or more characters sends the stored active id and the term to
 * menu_load. Result codes 500, 1000, 1100, 1200 and 1500 from child screens are passed to the
 * caller and close this screen, so a chain of screens unwinds together.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class menu_gemeenten extends SherlockActivity {
	// Sub Activity request code
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	/**
	 * Marks the speech recognizer's reply in onActivityResult. Any other request code that reaches
	 * the default branch there closes this screen.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	// element names
	private static final String LABEL = "LABEL";
	private static final String AANTAL = "AANTAL";
	private static final String GEMEENTEID = "GEMEENTEID";
	/**
	 * Built over mainmenu by reference, so rows that menu() adds later show up. Its filter narrows
	 * what getItem returns.
	 */
	private SimpleAdapter adapter;
	private ArrayList<Map<String, Object>> mainmenu;
	/**
	 * Holds whichever row map was built or clicked last. menu() and the row click listener both
	 * overwrite it.
	 */
	private Map<String, Object> map;
	private helper_datahelper dh2;
	/**
	 * Id of the first active gemeente found by menu(), or 0 if there is none. Searches send this
	 * value; row clicks send the clicked row's id instead.
	 */
	private int gemeenteid;
	private EditText filterText = null;
	String parent;
	Document gemeenten = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The switch is on resultCode, not requestCode, so any child that returns one of these
		// five codes makes this screen pass the code on and close.
		switch (resultCode) {
			case 500:
				setResult(resultCode, null);
				finish();
				break;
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
			default:
				// Any unlisted result code lands here. For the voice request, only RESULT_OK (-1)
				// does anything, and a cancelled recognition leaves the screen unchanged.
				if (requestCode == VOICE_RECOGNITION_REQUEST_CODE) {
					if (resultCode == RESULT_OK) {
						// Only the first candidate is used. Setting it as text fires
						// filterTextWatcher, so the list is filtered, but no search is started.
						ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						EditText textsearch = ((EditText) findViewById(R.id.search_box));
						textsearch.setText(thingsYouSaid.get(0).toString());
					}
				} else if (requestCode != VOICE_RECOGNITION_REQUEST_CODE) {
					setResult(500, null);
					finish();
				}
		}
	}

	// Create a message handling object as an anonymous class.
	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		public void onClick(View v) {
			// btn_speak exists only in the voice layout, which onCreate picks when a recognizer
			// resolves.
			if (v.getId() == R.id.btn_speak) {
				startVoiceRecognitionActivity();
			}
			if (v.getId() == R.id.btn_search) {
				EditText textsearch = ((EditText) findViewById(R.id.search_box));
				// Terms of one or two characters are ignored silently. The bundle is the same one
				// the keyboard search builds.
				if (textsearch.getText().toString().length() > 2) {
					Bundle b = new Bundle();
					b.putLong("id", -10);
					b.putLong("gemeenteid", gemeenteid);
					b.putString("searchterm", textsearch.getText().toString());
					// Create the intent to start another activity
					Intent ls = new Intent(menu_gemeenten.this, menu_load.class);
					ls.putExtras(b);
					// Now we call it
					startActivityForResult(ls, SUB_ACTIVITY_REQUEST_CODE);
				}
			}
		}
	};
	private TextView.OnEditorActionListener msearchListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			try {
				// The keyboard's Search action, or Enter. A hardware Enter comes here on
				// its key down and again on its key up, so only the key down searches. Other
				// soft-keyboard actions may send a null event, which ends in the empty catch.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					EditText textsearch = ((EditText) findViewById(R.id.search_box));
					if (textsearch.getText().toString().length() > 2) {
						Bundle b = new Bundle();
						b.putLong("id", -10);
						b.putLong("gemeenteid", gemeenteid);
						b.putString("searchterm", textsearch.getText().toString());
						// Create the intent to start another activity
						Intent ls = new Intent(menu_gemeenten.this, menu_load.class);
						ls.putExtras(b);
						// Now we call it
						startActivityForResult(ls, SUB_ACTIVITY_REQUEST_CODE);
					}
				}
			} catch (Exception ex) {

			}
			// Returns true for every editor action, including the ones that start no search, so
			// each is consumed here.
			return true;
		}
	};

	/**
	 * The reply comes back through onActivityResult with request code 1234, and the best match is
	 * written into the search box.
	 */
	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.ACTION_WEB_SEARCH);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Spreek uw zoekterm in");
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);

	}

	/**
	 * The type parameter is not read, and type is always sent as 0. The request code 500 only
	 * matters in that it is not 1234, so the result is handled like any other child's.
	 */
	public void loadgemeentezoek(int gemeenteid, int type) {
		Bundle b = new Bundle();
		b.putLong("id", 0);
		b.putLong("gemeenteid", gemeenteid);
		Intent i = new Intent(this, menu_load.class);
		b.putLong("type", 0);
		b.putLong("parent", 30000);
		i.putExtras(b);
		startActivityForResult(i, 500);

	}

	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// getItem indexes the filtered rows, so a click after filtering still finds the row
			// that was shown.
			map = (Map<String, Object>) adapter.getItem(position);
			// GEMEENTEID was stored from cursor.getInt, so the Integer cast holds.
			loadgemeentezoek((Integer) map.get(GEMEENTEID), 0);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		dh2 = new helper_datahelper(this);
		try {
			PackageManager pm = getPackageManager();
			// An empty list means no app handles speech recognition, so the layout without a speak
			// button is used.
			List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if (activities.size() != 0) {
				setContentView(R.layout.view_listsearchvoicegem);
				Button speakButton = (Button) findViewById(R.id.btn_speak);
				speakButton.setOnClickListener(mspeakListener);
			} else {
				setContentView(R.layout.view_listsearchgem);
			}
			EditText textsearch = (EditText) findViewById(R.id.search_box);
			textsearch.setOnEditorActionListener(msearchListener);
			Button searchButton = (Button) findViewById(R.id.btn_search);
			// The search button is hidden in both layouts, so searching runs through the
			// keyboard's Search key or Enter.
			searchButton.setVisibility(View.GONE);
		} catch (Exception ex) {
			// Any exception in the try falls back to this layout. The code after it still looks up
			// search_box and ListView01.
			setContentView(R.layout.view_listgemeenten);
		}
		filterText = (EditText) findViewById(R.id.search_box);
		filterText.addTextChangedListener(filterTextWatcher);
		mainmenu = new ArrayList<Map<String, Object>>();

		// Only LABEL and AANTAL are bound to views. GEMEENTEID stays in the map for the click
		// listener.
		adapter = new SimpleAdapter(this, mainmenu, R.layout.listview_submenu, new String[] { LABEL, AANTAL }, new int[] { R.id.label, R.id.aantal });
		menu();
	}

	private void menu() {
		ListView lv = (ListView) findViewById(R.id.ListView01);
		Cursor cursor;
		cursor = dh2.query("gemeenten", new String[] { "naam,gemeenteid" }, null, "naam");
		if (cursor.moveToFirst())
			do {
				map = new HashMap<String, Object>();
				map.put(LABEL, cursor.getString(0));
				// An empty AANTAL leaves the count view blank in every row.
				map.put(AANTAL, "");
				map.put(GEMEENTEID, cursor.getInt(1));
				mainmenu.add(map);
			} while (cursor.moveToNext());
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		// The lowest id among rows with active=1 wins. If there is no such row, gemeenteid keeps
		// its previous value, which is 0 on first creation.
		cursor = dh2.query("gemeenten", new String[] { "gemeenteid" }, "active=1", "id asc");
		if (cursor.moveToFirst())
			gemeenteid = cursor.getInt(0);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		dh2.formatdisplay(gemeenteid, 1000);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(myClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the watcher added in onCreate, so the destroyed activity's adapter is no longer
		// filtered.
		filterText.removeTextChangedListener(filterTextWatcher);
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) { // you can check for
			// enter key here
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Filters on the last word before the end of the change. For example, setText("den haag")
		// gives start 0 and count 8, i stops at 4, and the filter is "haag".
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			int i = start + count;
			while (i > 0 && s.charAt(i - 1) != ' ')
				i--;

			adapter.getFilter().filter(s.toString().substring(i, start + count));
		}
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			// The Search key closes the screen and reports the key as unhandled.
			case KeyEvent.KEYCODE_SEARCH: {
				// Hard key pressed
				finish();
				result = false;
				break;
			}
			default: {
				// Let other keys get processed by the default handler
				result = super.onKeyUp(keyCode, event);
			}
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 8, 3 and 5 match the cases in onOptionsItemSelected.
		menu.add(Menu.NONE, 8, Menu.NONE, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(Menu.NONE, 3, Menu.NONE, "Info").setIcon(R.drawable.ic_menu_info_details);
		menu.add(Menu.NONE, 5, Menu.NONE, "Favorieten").setIcon(R.drawable.ic_menu_star);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		Intent i;
		switch (item.getItemId()) {
			case 2:
				setResult(1200, null);
				finish();
				handled = true;
				break;
			case 3:
				i = new Intent(this, info_iggis.class);
				// When info_iggis returns with an unlisted code, onActivityResult closes this
				// screen with 500.
				startActivityForResult(i, 100);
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
}
