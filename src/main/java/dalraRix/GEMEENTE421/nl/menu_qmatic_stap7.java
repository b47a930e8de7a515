/*
 * Collects name, birth date and bsn, then forwards them with the address and appointment values
 * from the earlier steps. onCreate copies every incoming extra into a field. The step button
 * checks the birth date with validate, then bundles the form input and stored fields and starts
 * menu_qmatic_stap8 for a result. Returned result codes unwind the chain like the menu items do,
 * and 24010 writes the returned postcode and place values into the form.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class menu_qmatic_stap7 extends SherlockActivity {

	private int gemeenteonly;
	Intent i;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	private int parent;
	private int gemeenteid;
	private helper_datahelper dh;
	private String identificatie;
	private String datumform;
	private String tijdform;
	private String info;
	/**
	 * Address values from the previous step, kept only to be forwarded.
	 */
	private String huisnummer;
	private String postcode;
	private String plaats;
	private String adres;
	private String prod;
	String providercheck;
	private OnClickListener mspeakListener = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.stepbutton) {
				TextView text = (TextView) findViewById(R.id.stapdeel1);
				text.setTextColor(Color.RED);
				TextView text2 = (TextView) findViewById(R.id.stapdeel2);
				text2.setTextColor(Color.RED);
				EditText geboortedatum = (EditText) findViewById(R.id.geboortedatum);
				// Only the birth date is checked; name and bsn are sent exactly as typed.
				if(validate(geboortedatum.getText().toString())){
					Bundle b = new Bundle();
					EditText naam = (EditText) findViewById(R.id.naam);
					EditText bsn = (EditText) findViewById(R.id.bsn);
					// The bundle carries everything gathered so far, so the next screen needs
					// nothing from earlier steps.
					b.putString("naam",naam.getText().toString());
					b.putString("geboortedatum",geboortedatum.getText().toString());	
					b.putString("bsn",bsn.getText().toString());
					b.putString("huisnummer",huisnummer);	
					b.putString("postcode",postcode);	
					b.putString("plaats",plaats);	
					b.putString("adres",adres);	
					b.putString("info",info);
					b.putString("identificatie", identificatie);
					b.putString("datumform", datumform);
					b.putString("tijdform", tijdform);
					b.putString("prod",prod);
					b.putLong("parent", parent);
					b.putLong("gemeenteid", gemeenteid);
					Intent i = new Intent(menu_qmatic_stap7.this, menu_qmatic_stap8.class);
					i.putExtras(b);
					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
				}else{
					// A rejected date restores the white labels so the user can correct it and tap
					// again.
					TextView tv1 = (TextView) findViewById(R.id.stapdeel1);
					tv1.setTextColor(Color.WHITE);
					TextView tv2 = (TextView) findViewById(R.id.stapdeel2);
					tv2.setTextColor(Color.WHITE);
					CharSequence text3 = "Geen valide geboortedatum opgegeven!";
					Toast toast = Toast.makeText(menu_qmatic_stap7.this, text3, Toast.LENGTH_LONG);
					toast.show();
				}

			}
		}
	};
	private boolean validate(String registerdate){
		// Month first, then day, then a four-digit year from 1900 to 2099, split by dash, space,
		// slash or dot. For example, "03/15/1990" passes but "15/03/1990" fails because 15 is not
		// a month. The day range does not depend on the month, so "02/31/1990" passes, and the two
		// separators may differ, as in "03-15.1990".
		String regEx = "^(0[1-9]|1[012])[- /.](0[1-9]|[12][0-9]|3[01])[- /.](19|20)\\d{2}$";
		// matches() requires the whole string to fit the pattern, and the pattern is compiled
		// again on every call.
		Matcher matcherObj = Pattern.compile(regEx).matcher(registerdate);
		return matcherObj.matches();
	}
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle b = getIntent().getExtras();
		dh = new helper_datahelper(this);
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		// parent and gemeenteid arrive as longs and are narrowed to int, as in the earlier steps.
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");
		identificatie = b.getString("identificatie");
		datumform = b.getString("datumform");
		tijdform = b.getString("tijdform");
		info = b.getString("info");
		huisnummer = b.getString("huisnummer");
		postcode = b.getString("postcode");
		plaats = b.getString("plaats");
		adres = b.getString("adres");
		prod = b.getString("prod");
		setContentView(R.layout.view_qmatic_stap7);
		dh = new helper_datahelper(this); 
		dh.formatdisplay(gemeenteid,parent);
		LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
		speakButton.setOnClickListener(mspeakListener);
		setTitle("Bepaal Locatie");

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The labels are reset before the result is handled, so they turn white again even after a
		// cancelled next step.
		TextView text = (TextView) findViewById(R.id.stapdeel1);
		text.setTextColor(Color.WHITE);
		TextView text2 = (TextView) findViewById(R.id.stapdeel2);
		text2.setTextColor(Color.WHITE);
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
		// 24010 keeps this screen open and writes the returned postcode and "adres" values into
		// the postcode and place views; data must carry extras here.
		case 24010:
			Bundle bg = data.getExtras();
			EditText postcode = (EditText) findViewById(R.id.postcode);
			EditText plaats = (EditText) findViewById(R.id.plaats);
			postcode.setText(bg.getString("postcode"));
			plaats.setText(bg.getString("adres"));
			break;
		}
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
	 * Ids map to the shared result codes: 8 to 1000, 1 to 1100, 3 to 1700, 5 to 1500; each earlier
	 * step forwards the code and closes.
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
