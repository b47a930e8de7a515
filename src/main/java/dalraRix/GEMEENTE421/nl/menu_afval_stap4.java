/*
 * Lets the user choose which waste categories of one saved address get push notifications, whether
 * to be told on the collection day or the day before, and at what time, then stores the choices
 * and moves on to menu_load. onCreate finds the address's main row in pushlocaties by the id
 * extra, then builds one labelled toggle per category: from the address's saved category rows when
 * any exist, otherwise from every menu row under parent 11000 for this gemeente, all off. Each
 * category toggle carries its menu row id and the day toggle the id 100000, so save() can find
 * them again with findViewById. save() rewrites the category rows, updates the main row, starts
 * menu_load and finishes with result 15000. Result codes from the options menu and from child
 * activities are handed back to the caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class menu_afval_stap4  extends SherlockFragmentActivity{


	public static String adressave = "";
	public static String postcodesave = "";
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	/**
	 * Static, so every instance shares it; onCreate assigns it before reading the postcode range.
	 */
	public static SharedPreferences preferences;
	GoogleCloudMessaging gcm;
	private helper_datahelper dh;
	private helper_datahelper dh2;
	/**
	 * Read in onCreate from the key "kPostalCodeRangeEnd" plus gemeenteid, and 0 when that key was
	 * never stored; the start field below works the same way.
	 */
	public int kPostalCodeRangeEnd;
	public int kPostalCodeRangeStart;
	/**
	 * Passed to GCMRegistrar.register in save() when the device has no registration id yet.
	 */
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	String providercheck;
	private int parent;
	private int id;
	public RadioButton rb = null;
	public RadioGroup rbgroup = null;
	public boolean changes = true;
	public boolean postitie = false;
	Intent i;
	private int gemeenteid;
	private int gemeenteonly;
	private ProgressDialog bar = null;
	/**
	 * Holds only the category toggles; the day toggle with id 100000 is never added.
	 */
	public List<ToggleButton> allToggles = new ArrayList<ToggleButton>();

	/**
	 * A tap on the zoeken layout marks the first step label red and saves at once, the same as the
	 * Opslaan menu item.
	 */
	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.zoeken) {
				TextView text = (TextView) findViewById(R.id.stapdeel1);
				text.setTextColor(Color.RED);

				save();

			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.setContentView(R.layout.view_afval_stap4);

		preferences = this.getSharedPreferences("iggis", MODE_PRIVATE);
		// The resource string must be a plain integer, or parseInt throws and the activity fails
		// to start.
		this.gemeenteid = Integer.parseInt(this.getString(R.string.gemeenteid));
		kPostalCodeRangeStart = preferences.getInt("kPostalCodeRangeStart"+ gemeenteid, 0);
		kPostalCodeRangeEnd = preferences.getInt("kPostalCodeRangeEnd"+ gemeenteid, 0);

		bar = new ProgressDialog(this);
		this.dh = new helper_datahelper(this);
		this.dh2 = new helper_datahelper(this);

		// *** ophalen gegevens ***

		Bundle b = this.getIntent().getExtras();
		// The launching intent must carry extras; without them b is null and this line throws.
		// Both values arrive as long and are narrowed to int.
		this.id=(int) b.getLong("id");
		this.parent=(int) b.getLong("parent");
		this.gemeenteonly = Integer.parseInt(this.getString(R.string.gemeenteonly));
		boolean nooldresult = true;

		TableLayout soorten = (TableLayout) this.findViewById(R.id.soorten);

		// This one cursor is walked three times from moveToFirst; columns by index are 1 straat, 2
		// postcode, 4 push, 5 bak, 6 time, 7 identificatie.
		Cursor cursor = dh.query("pushlocaties", new String[] { "id,straat,postcode,locatie,push,bak,time,identificatie" }, "type='afval'", "id asc");

		LinearLayout speakButton = (LinearLayout)this.findViewById(R.id.zoeken);  
		speakButton.setOnClickListener(mspeakListener);

		// These stay empty when no main row has the given id, so the next pass then matches only
		// rows whose postcode and straat are empty too.
		String postcodepush = "";
		String huisnummer = "";

		if (cursor != null){
			if (cursor.moveToFirst()){
				do { 
					// The main row with the id passed in sets the address used below.
					if(cursor.getString(5).contains("main") && cursor.getInt(0)==id){
						postcodepush=cursor.getString(2);
						huisnummer=cursor.getString(1);		 
					}
				}while(cursor.moveToNext());
			}
		}


		if (cursor != null){
			if (cursor.moveToFirst()){
				do { 
					if(!cursor.getString(5).contains("main")){
						// Only rows of the main address itself count: postcode and straat equal, as
						// save() writes and deletes them.
						if (postcodepush.equals(cursor.getString(2)) && huisnummer.equals(cursor.getString(1))){

							// Any matching row switches to the saved layout, even one whose
							// category later gets no toggle.
							nooldresult = false;
							LinearLayout ll = new LinearLayout(this);
							ll.setOrientation(LinearLayout.HORIZONTAL);
							ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

							TextView tv3 = new TextView(this);
							tv3.setTextSize(14);
							// The category code is escaped with sqlEscapeString; gemeenteid is an
							// int, so concatenating it adds no quoting issue.
							Cursor cursor2 = dh.query(true, "menu", new String[] { "id,title,code" }, "parent=11000 and gemeenteid="+gemeenteid+" and code="+ DatabaseUtils.sqlEscapeString(cursor.getString(5)), "id asc", "10");
							cursor2.moveToFirst();


							// Categories with a title of two characters or fewer, or no longer in the
							// menu, get no row.
							if(cursor2.getCount()>0 && cursor2.getString(1).length()>2){

								tv3.setText(cursor2.getString(1));
								ToggleButton toggle = new ToggleButton(this);	
								this.allToggles.add(toggle);
								// save() finds the toggle by the menu row's id, as in the other
								// branch.
								toggle.setId(cursor2.getInt(0));
								tv3.setPadding(15, 0, 15, 0);
								tv3.setGravity(Gravity.CENTER_VERTICAL);
								ll.addView(tv3);	
								toggle.setTextOff("");	
								toggle.setWidth(125);
								toggle.setPadding(10, 0, 10, 0);

								// A push value containing "1" shows the category as switched on.
								if(cursor.getString(4).contains("1")){
									toggle.setChecked(true);
								}

								toggle.setTextOn("");
								toggle.setHeight(30);
								toggle.setTextColor(Color.BLACK);	
								toggle.setBackgroundResource(R.drawable.togglejanee);
								ll.addView(toggle);
								soorten.addView(ll);
							}
							if (cursor2 != null && !cursor2.isClosed()) {
								cursor2.close();
							}
						}
					}
				}while(cursor.moveToNext());
			}
		}

		// Saved category rows exist, so the time and the day flag are restored from the main row
		// as well.
		if(nooldresult == false){

			if (cursor != null){
				if (cursor.moveToFirst()){
					do { 
						if (cursor.getInt(0)==id && cursor.getString(5).contains("main")){
							String pushtijdstip = cursor.getString(6);
							LinearLayout ll2 = new LinearLayout(this);
							TimePicker picker =  (TimePicker)this.findViewById(R.id.timePicker1);
							try {
								// The time is stored as "HH:MM", as save() writes it: "07:05"
								// gives hour 7 from characters 0 to 2 and minute 5 from characters
								// 3 to 5. Strings of two characters or fewer leave the picker as
								// it is, and parse errors are ignored.
								if (pushtijdstip.length() > 2) {
									picker.setCurrentHour(Integer.parseInt(pushtijdstip.substring(0, 2)));
									picker.setCurrentMinute(Integer.parseInt(pushtijdstip.substring(3, 5)));
								}
							}
							catch (Exception e) {}

							ll2.setOrientation(LinearLayout.HORIZONTAL);
							ll2.setGravity(Gravity.RIGHT);
							TextView tv2 = new TextView(this);
							tv2.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
							tv2.setTextSize(14);
							tv2.setText("Ophaaldag (standaard) of: dag van te voren");
							tv2.setMaxWidth(600);
							ll2.addView(tv2);				
							ToggleButton toggle2 = new ToggleButton(this);	
							toggle2.setTextOff("");		
							toggle2.setWidth(125);
							toggle2.setTextOn("");
							// save() finds this toggle by the fixed id 100000, so it must not
							// clash with a menu id used for the other toggles.
							toggle2.setId(100000);
							toggle2.setHeight(30);
							// Column 7 of the main row holding "1" shows the day toggle as on.
							if(cursor.getString(7).contains("1")){
								toggle2.setChecked(true);
							}
							toggle2.setPadding(15, 0, 15, 0);
							toggle2.setGravity(Gravity.RIGHT);
							toggle2.setTextColor(Color.BLACK);

							toggle2.setText("dag");
							toggle2.setBackgroundResource(R.drawable.togglejanee);
							ll2.addView(toggle2);							
							soorten.addView(ll2);
						}
					}while(cursor.moveToNext());
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}		 
		}



		// Nothing saved yet for this address: every category of the gemeente is listed, all
		// toggles off.
		if(nooldresult == true){

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			cursor = dh.query(true, "menu", new String[] { "id,title,datum,icoon,gemeenteid,code" }, "parent=11000 and gemeenteid="+gemeenteid, "id asc", "10");

			if (cursor != null){
				if (cursor.moveToFirst()){
					do { 
						LinearLayout ll = new LinearLayout(this);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

						TextView tv3 = new TextView(this);
						tv3.setTextSize(14);
						tv3.setText(cursor.getString(1));
						ToggleButton toggle = new ToggleButton(this);		
						this.allToggles.add(toggle);
						tv3.setPadding(15, 0, 15, 0);
						tv3.setGravity(Gravity.CENTER_VERTICAL);
						ll.addView(tv3);	
						toggle.setTextOff("");	
						toggle.setWidth(125);
						toggle.setPadding(10, 0, 10, 0);
						toggle.setTextOn("");
						toggle.setHeight(30);
						toggle.setId(cursor.getInt(0));
						toggle.setTextColor(Color.BLACK);	
						toggle.setBackgroundResource(R.drawable.togglejanee);
						ll.addView(toggle);					
						soorten.addView(ll);

					}while(cursor.moveToNext());
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			// Built the same way as in the saved branch, but never checked here.
			LinearLayout ll2 = new LinearLayout(this);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			ll2.setGravity(Gravity.RIGHT);
			TextView tv2 = new TextView(this);
			tv2.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tv2.setTextSize(14);
			tv2.setText("Ophaaldag (standaard) of: dag van te voren");
			tv2.setMaxWidth(600);
			ll2.addView(tv2);				
			ToggleButton toggle2 = new ToggleButton(this);	
			toggle2.setTextOff("");		
			toggle2.setWidth(125);
			toggle2.setTextOn("");
			toggle2.setId(100000);
			toggle2.setHeight(30);
			toggle2.setPadding(15, 0, 15, 0);
			toggle2.setGravity(Gravity.RIGHT);
			toggle2.setTextColor(Color.BLACK);

			toggle2.setText("dag");
			toggle2.setBackgroundResource(R.drawable.togglejanee);
			ll2.addView(toggle2);							
			soorten.addView(ll2);


		}

		dh.formatdisplay(gemeenteid,parent);

	}




	/**
	 * Saves the screen's choices for the address whose main row has this.id, then moves on to
	 * menu_load. It relies on onCreate having built the toggles and on the layout holding
	 * timePicker1.
	 */
	public void save(){


		// Only the main row's straat and postcode are needed; they key every category row of the
		// address.
		Cursor cursor = dh.query("pushlocaties", new String[] { "id,straat,postcode,locatie,lat,lon,distance,push" }, "type='afval' and bak='main' and id="+id, "id asc");
		TimePicker picker =  (TimePicker)this.findViewById(R.id.timePicker1);
		String time = "";
		// Hour and minute are padded to two digits, so 9:05 becomes "09:05", matching the fixed
		// positions onCreate reads back.
		if(picker.getCurrentHour().toString().length()==1){
			time = "0"+picker.getCurrentHour().toString()+":";

		}else{
			time = picker.getCurrentHour().toString()+":";
		}

		if(picker.getCurrentMinute().toString().length()==1){
			time = time+"0"+picker.getCurrentMinute().toString();
		}else{
			time =time + picker.getCurrentMinute().toString();
		}
		String postcode = "";
		String huisnummer = "";
		// Without a main row postcode and huisnummer stay empty, and the delete and lookups below
		// then work on rows with empty address fields.
		if (cursor.moveToFirst()) {
			postcode = cursor.getString(2);
			huisnummer = cursor.getString(1);

		}		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}


		// Each row's toggle is found by the row's id, which onCreate gave it.
		cursor = dh.query(true, "menu", new String[] { "id,title,datum,icoon,gemeenteid,code" }, "parent=11000 and gemeenteid="+gemeenteid, "id asc", "10");

		// Clears every category row of the address before the loop writes them again; bak<>'main'
		// keeps the main row itself.
		dh.delete("pushlocaties","postcode="+DatabaseUtils.sqlEscapeString(postcode)+" AND straat="+DatabaseUtils.sqlEscapeString(huisnummer)+" AND type='afval' AND bak<>'main'");		

		ToggleButton pushc2 = (ToggleButton) findViewById(100000);
		String push2 = "0";
		if (pushc2.isChecked()) {
			push2 = "1";
		}

		// Becomes true once any category toggle is on, and decides the push value written to the
		// main row.
		boolean p = false;
		if (cursor.moveToFirst()) {
			do {
				// A row without a toggle (a type added since the address's rows were saved) is
				// skipped.
				ToggleButton pushc = (ToggleButton) findViewById(cursor.getInt(0));
				if (pushc != null) {
					String push = "0";
					if (pushc.isChecked()) {
						push = "1";
						p = true;
					}


					// A row for this address and category code decides the path: none found means
					// insert a new row, otherwise update row nr.
					Cursor cursor5 = dh.query("pushlocaties", new String[] { "id" }, 
							"postcode="+DatabaseUtils.sqlEscapeString(postcode)+" and straat="+DatabaseUtils.sqlEscapeString(huisnummer)+" and type='afval' and bak="+DatabaseUtils.sqlEscapeString(cursor.getString(5)), "" );
					cursor5.moveToFirst();

					if (cursor5.getCount() == 0) {
						dh2.insertpushlocaties("", "", "",  "afval", "", 0, huisnummer, postcode, "", push, "",cursor.getString(5));
					} else {
						int nr = cursor5.getInt(0);
						dh2.updatepushlocaties2("", "", push, nr);

					}
					if (cursor5 != null && !cursor5.isClosed()) {
						cursor5.close();
					}
				}
			} while (cursor.moveToNext());
		}

		// The main row gets the day flag, the padded time, and "1" only when at least one category
		// is on.
		if(p == true){
			dh2.updatepushlocaties2(push2, time, "1", id);	
		}else{
			dh2.updatepushlocaties2(push2, time, "0", id);	
		}		 

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		Bundle b = new Bundle();
		// Any GCM failure is swallowed; the bundle then has no regid, but menu_load is still
		// started.
		try{
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// ophalen registrationID
			gcm = GoogleCloudMessaging.getInstance(this);
			String regId = GCMRegistrar.getRegistrationId(this);

			// opslaan/controleren GCM id 
			if (regId.equals("")) {
				GCMRegistrar.register(this, SENDER_ID);
				regId = GCMRegistrar.getRegistrationId(this);
				b.putString("regid", regId);	
			} 
			b.putString("regid", regId);	
		}catch(Exception e){
		}
		// menu_load gets parent 650 plus the regid, if one was found.
		b.putLong("parent", 650);
		Intent i = new Intent(this, menu_load.class);
		i.putExtras(b);	
		this.startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);

		// Result 15000 goes to this screen's caller once finish() runs, after menu_load has been
		// started.
		setResult(15000, null);
		finish();

	}

	/**
	 * Hides the progress dialog if it is showing; any exception while doing so is ignored.
	 */
	public void closefast(){

		try{		
			if (this.bar.isShowing()){
				this.bar.dismiss();  
			} 
		}catch(Exception e){}
	}

	/**
	 * Resets both step labels to white and clears postitie before acting on the child's result
	 * code.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		TextView text = (TextView) findViewById(R.id.stapdeel1);
		text.setTextColor(Color.WHITE);
		TextView text2 = (TextView) findViewById(R.id.stapdeel2);
		text2.setTextColor(Color.WHITE);
		postitie = false;


		// Codes 1000, 1100, 1200, 1500 and 1700 are the ones the options menu sets, so a
		// navigation choice made further down is passed up and this screen closes. 555 only shows
		// a toast and keeps the screen open, and any other code does nothing.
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
		case 555:
			Toast.makeText(this, "U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Whole seconds since starttime, in milliseconds since the epoch, truncated: a gap of 2500 ms
	 * gives 2.
	 */
	public static long getElapsedTime(long starttime){
		long millis = System.currentTimeMillis() - starttime;
		return TimeUnit.MILLISECONDS.toSeconds(millis);

	}

	/**
	 * Opslaan (id 10) is shown in the action bar when there is room; the others go to the overflow
	 * menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		menu.add(0, 10, 0, "Opslaan").setIcon(	R.drawable.content_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 8, 0, "Home").setIcon(	R.drawable.ic_menu_home);		
		menu.add(0, 3, 0, "Info").setIcon(	R.drawable.ic_menu_info_details);

		// Zoeken and Favorieten appear only when the gemeenteonly resource is 0.
		if(gemeenteonly==Integer.parseInt("0")){
			menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
			menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}


	/**
	 * Each item id maps to a result code for the caller and closes this screen, except 10, which
	 * saves. Unknown ids return false so the framework can handle them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) { 
	             

		case 3:
			setResult(1700, null);          
			finish();
			break;			
		case 10:			
			save();			 			
			break;
		case 5:
			setResult(1500, null);
			finish();
			break;
		case 1:

			setResult(1100, null);			
			finish();

			break;

		case 2:			
			setResult(1200, null);          
			finish();
			break;

		case 8:			
			setResult(1000, null);
			finish();
			break;

		default:
			return false;
		}
		return true;
	}
}
