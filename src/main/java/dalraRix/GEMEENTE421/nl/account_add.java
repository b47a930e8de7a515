/*
 * Shows the device's account guid and, from the step button, switches to the guid typed in. An
 * empty or unchanged guid only raises a toast. Home and a successful switch both finish with 1000,
 * the code the other screens pass up to return to the start.
 */
package dalraRix.GEMEENTE421.nl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The device's account: shows its guid and takes another one to join that account. A new guid
 * empties the menu cache (updateaccount) and returns 1000, so menu_main loads the menu again.
 */
public class account_add extends SherlockActivity {
	private helper_datahelper dh;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.view_account);
		dh = new helper_datahelper(this);
		dh.formatdisplay(0, 1000);
		setTitle("Account");
		((TextView) findViewById(R.id.guid)).setText(dh.getaccount());
		((LinearLayout) findViewById(R.id.stepbutton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String guid = ((EditText) findViewById(R.id.nieuweguid)).getText().toString().trim();
				// The input is trimmed before the check, so "  abc " counts as the current guid
				// abc and is refused.
				if (guid.length() == 0 || guid.equals(dh.getaccount())) {
					Toast.makeText(account_add.this, "Vul de code van een ander account in", Toast.LENGTH_LONG).show();
				} else {
					dh.updateaccount(guid);
					setResult(1000, null);
					finish();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 8 is the Home entry added in onCreateOptionsMenu. Any other id is left to the
		// framework by returning false.
		if (item.getItemId() == 8) {
			setResult(1000, null);
			finish();
			return true;
		}
		return false;
	}
}
