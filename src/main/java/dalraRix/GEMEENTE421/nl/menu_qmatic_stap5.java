/*
 * Lets the user type free text for an appointment after a time has been chosen, then passes it on.
 * onCreate copies the appointment values from the incoming extras into fields. The step button
 * turns the step labels red, bundles those fields with the typed text and starts menu_qmatic_stap8
 * for a result. When that screen returns, the labels turn white again, and a navigation result
 * code is passed up while this screen closes.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.concurrent.TimeUnit;

public class menu_qmatic_stap5 extends SherlockActivity {

	private int gemeenteonly;
	Intent i;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	private int parent;
	private int gemeenteid;
	private helper_datahelper dh;
	private String identificatie;
	private String datumform;
	private String tijdform;
	private String prod;
	String providercheck;
	private OnClickListener mspeakListener = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.stepbutton) {
				TextView text = (TextView) findViewById(R.id.stapdeel1);
				// Red labels show the step is being submitted; onActivityResult sets them back to
				// white when the next screen returns.
				text.setTextColor(Color.RED);
				TextView text2 = (TextView) findViewById(R.id.stapdeel2);
				text2.setTextColor(Color.RED);
				EditText info = (EditText) findViewById(R.id.info);
				Bundle b = new Bundle();						
				// The text is read at click time, so it holds whatever the field contains at the
				// moment of the tap.
				b.putString("info",info.getText().toString());
				b.putString("identificatie", identificatie);
				b.putString("datumform", datumform);
				b.putString("tijdform", tijdform);
				b.putString("prod", prod);
				// parent and gemeenteid go back into the bundle as longs, matching how every step
				// reads them.
				b.putLong("parent", parent);
				b.putLong("gemeenteid", gemeenteid);
				Intent i = new Intent(menu_qmatic_stap5.this, menu_qmatic_stap8.class);
				i.putExtras(b);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
			}
		}
	};
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle b = getIntent().getExtras();
		dh = new helper_datahelper(this);
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		// These extras come from the previous step; parent and gemeenteid arrive as longs and are
		// narrowed to int.
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");
		identificatie = b.getString("identificatie");
		datumform = b.getString("datumform");
		tijdform = b.getString("tijdform");
		prod = b.getString("prod");
		setContentView(R.layout.view_qmatic_stap5);
		dh = new helper_datahelper(this); 
		dh.formatdisplay(gemeenteid,parent);
		LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
		speakButton.setOnClickListener(mspeakListener);
		setTitle("Afspraak maken");
		EditText info = (EditText) findViewById(R.id.info);
		// Combining the text class with the multi-line flag lets the info field accept line
		// breaks.
		info.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reset runs on every return, including a cancelled next step, so the labels turn
		// white again before the result code is checked.
		TextView text = (TextView) findViewById(R.id.stapdeel1);
		text.setTextColor(Color.WHITE);
		TextView text2 = (TextView) findViewById(R.id.stapdeel2);
		text2.setTextColor(Color.WHITE);
		// Same result codes the options menu below produces; any other code keeps this screen
		// open.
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
	
    /**
     * Whole seconds since startTime, truncated toward zero: a start 2500 ms ago gives 2, and a
     * start 2500 ms in the future gives -2.
     */
    public static long getElapsedTime(long startTime) {
        long elapsedTime = System.currentTimeMillis() - startTime;
        return TimeUnit.MILLISECONDS.toSeconds(elapsedTime);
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

	/**
	 * Item ids map to result codes that each calling step forwards: 8 to 1000, 1 to 1100, 3 to
	 * 1700, 5 to 1500.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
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
