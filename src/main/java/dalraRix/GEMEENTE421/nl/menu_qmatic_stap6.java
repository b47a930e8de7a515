/*
 * Collects an address for the appointment and forwards it with the values gathered in the earlier
 * steps. onCreate stores those earlier values from the extras. The step button checks the form,
 * then bundles the address fields with the stored values and starts menu_qmatic_stap7 for a
 * result. A returned result code either unwinds the chain the same way the menu items do or, for
 * 24010, fills the postcode and place fields from the returned extras.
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

public class menu_qmatic_stap6 extends SherlockActivity {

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
	private String prod;
	String providercheck;
	private OnClickListener mspeakListener = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.stepbutton) {
				TextView text = (TextView) findViewById(R.id.stapdeel1);
				text.setTextColor(Color.RED);
				TextView text2 = (TextView) findViewById(R.id.stapdeel2);
				text2.setTextColor(Color.RED);
				EditText huisnummer = (EditText) findViewById(R.id.huisnummer);
				EditText postcode = (EditText) findViewById(R.id.postcode);
				EditText plaats = (EditText) findViewById(R.id.plaats);
				EditText adres = (EditText) findViewById(R.id.adres);
				// Only the place field is checked: a value of two characters or fewer, such as
				// "AB", sets error and blocks the next step.
				int error = 0;
				if(plaats.getText().length()<=2){
					error = 1;
				}				
				if(error==0){					
					Bundle b = new Bundle();
					b.putString("huisnummer", huisnummer.getText().toString());
					b.putString("postcode", postcode.getText().toString());
					b.putString("plaats", plaats.getText().toString());
					b.putString("adres", adres.getText().toString());
					// info is the free text typed in the previous step, passed through unchanged.
					b.putString("info",info);
					b.putString("prod",prod);
					b.putString("identificatie", identificatie);
					b.putString("datumform", datumform);
					b.putString("tijdform", tijdform);
					b.putLong("parent", parent);
					b.putLong("gemeenteid", gemeenteid);
					Intent i = new Intent(menu_qmatic_stap6.this, menu_qmatic_stap7.class);
					i.putExtras(b);
					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
				}else{
					// After a failed check the labels go back to white so the step can be tried
					// again.
					TextView tv1 = (TextView) findViewById(R.id.stapdeel1);
					tv1.setTextColor(Color.WHITE);
					TextView tv2 = (TextView) findViewById(R.id.stapdeel2);
					tv2.setTextColor(Color.WHITE);
					CharSequence text3 = "Alle velden zijn verplicht!";
					Toast toast = Toast.makeText(menu_qmatic_stap6.this, text3, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	};
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle b = getIntent().getExtras();
		dh = new helper_datahelper(this);
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");
		identificatie = b.getString("identificatie");
		datumform = b.getString("datumform");
		tijdform = b.getString("tijdform");
		// These earlier values are kept only so they can be forwarded with the address.
		info = b.getString("info");
		prod = b.getString("prod");
		setContentView(R.layout.view_qmatic_stap6);
		dh = new helper_datahelper(this); 
		dh.formatdisplay(gemeenteid,parent);
		LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
		speakButton.setOnClickListener(mspeakListener);
		setTitle("Bepaal Locatie");

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resetting the labels on every return also covers a cancelled next step.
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
		// 24010 returns data instead of closing the screen: the returned postcode fills the
		// postcode field and the returned "adres" value fills the place field; data must carry
		// extras here.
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
	 * Same id-to-result-code mapping as the other steps, so the previous screens forward the code
	 * and close.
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
