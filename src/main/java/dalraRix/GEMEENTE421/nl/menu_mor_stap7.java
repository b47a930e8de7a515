/*
 * Closing screen of the report flow. It applies the gemeente's display formatting, and both its
 * step button and the back key return result 1000 and finish. stap6 forwards 1000 upward in turn.
 * Menu items, and any codes that reach onActivityResult, are handled as in the earlier steps.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class menu_mor_stap7 extends SherlockActivity {

	Intent i;
	private int gemeenteonly;
	private int gemeenteid;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;

	/**
	 * Step-button handler; it does not move the flow forward, it only ends it with the home code.
	 */
	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.stepbutton) {
				
				TextView text = (TextView) findViewById(R.id.stapdeel1);
				text.setTextColor(Color.RED);
				TextView text1 = (TextView) findViewById(R.id.stapdeel2);
				text1.setTextColor(Color.RED);
				

				// homescherm
				setResult(1000, null);
				finish();
			}
		}
	};

	/**
	 * Back is intercepted so that it returns 1000 instead of the cancelled result, which stap6
	 * would ignore and stay open for; returning true consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			setResult(1000, null);
			finish();
			return true;
		}

		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

		Bundle b = getIntent().getExtras();

		gemeenteid = (int) b.getLong("gemeenteid");

		setContentView(R.layout.view_mor_stap7);
		helper_datahelper dh = new helper_datahelper(this);
		// 1000 is passed where the other steps pass their parent id.
		dh.formatdisplay(gemeenteid, 1000);

		setTitle("Melding openbare ruimte");
		LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
		speakButton.setOnClickListener(mspeakListener);
	}

	/**
	 * This class starts no child screen itself, so this switch acts only on results from screens
	 * launched for a result from here by other means.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TextView text = (TextView) findViewById(R.id.stapdeel1);
		text.setTextColor(Color.WHITE);
		TextView text1 = (TextView) findViewById(R.id.stapdeel2);
		text1.setTextColor(Color.WHITE);

		switch (resultCode) {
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
	    
	    if(gemeenteonly == Integer.parseInt("0")){
			MenuItem item1 = menu.add(0, 1, 0, "Zoeken");
			item1.setIcon(R.drawable.ic_menu_search);
			MenuItem item5 = menu.add(0, 5, 0, "Favorieten");
			item5.setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}
    
	/**
	 * The item ids map to result codes as 8 → 1000, 1 → 1100, 2 → 1200, 3 → 1700 and 5 → 1500;
	 * other ids return false and leave the screen open.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
		
			final int homeMenuId = 8;
			final int favoriteMenuId = 5;
			final int infoMenuId = 3;
			final int searchMenuId = 1;
			int resultcode=0;
		
	       	final int itemId = item.getItemId();
	       	if (itemId == homeMenuId) {
	       	 
	       		resultcode=1000;
	       		
			} else if (itemId == searchMenuId) {
				
				resultcode=1100;
				
			} else if (itemId == 2) {
				
				resultcode=1200;
				
			} else if (itemId == infoMenuId) {
				
				resultcode=1700;
				
			} else if (itemId == favoriteMenuId) {
				
				resultcode=1500;
				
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
