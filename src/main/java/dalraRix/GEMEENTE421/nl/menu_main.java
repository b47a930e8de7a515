/*
 * Runs the app's main menu screen, which decides on each start whether to show menu rows cached in
 * the local database or to fetch them through menu_load. onCreate and onStart find the active
 * gemeente, and sellocationrenew checks how old its cached menu is; menushow then builds the list,
 * while loadgemeente shows a loading view and waits for menu_load. Child activities report back
 * through onActivityResult, which switches on the result code (not the request code) to reload,
 * redraw or open another screen. The fields gemeenteid, block, loaded, refresh and mode carry
 * state between these callbacks. locatie_valid and the two location listeners keep a recent
 * position fix in the locatie table, and several paths depend on that fix.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Activity behind the main menu; the layout it shows depends on the althome resource and on
 * whether a load is still pending.
 */
public class menu_main extends SherlockActivity{

	SensorManager mySensorManager;
	Sensor myLightSensor;


	Context context;
	GoogleCloudMessaging gcm;

	int gemeente;
	/**
	 * Cleared in every onActivityResult; onStart only re-checks the cached menu while it is still
	 * true and mode is 28.
	 */
	private Boolean refresh = true;
	/**
	 * Set once menushow has filled the list; onStart skips all loading while it is true, and the
	 * reload branches clear mainmenu only when it is true.
	 */
	private Boolean loaded = false;
	/**
	 * Set while a menu_load request is pending and cleared when any result arrives, so that
	 * onStart does not start a second load meanwhile.
	 */
	private Boolean block = false;
    private int gemeenteid;
	private int althome;
    private int gemeenteonly;
	SharedPreferences prefs;
    TextView mDisplay;
    /**
     * Selects the branch onStart takes: 28 re-checks the cached menu, and any other value goes
     * through sellocationrenew.
     */
    private int mode = 1;
    /**
     * Request code for child screens; onActivityResult ignores request codes and acts only on the
     * result code each child returns.
     */
    protected static final int SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN = 100;
	private ImageView kalender;

	Location location;

	TextView text;
	private ListView lv;

	private helper_datahelper dh;
	private ArrayList<Map<String, Object>> mainmenu;
	private Map<String, Object> map;
	private SimpleAdapter adapter;

	private LocationListener listenerCoarse;
	private LocationListener listenerFine;
	private LocationManager locationManager;
	private Location currentLocation;

	
	String regid;

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";

	String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Static and reassigned in onResume, so every instance reads the same "iggis" preferences,
     * whose keys carry the gemeente id as a suffix.
     */
    private static SharedPreferences preferences;

	/**
	 * Shared intent field that the result, menu and key handlers overwrite before each launch.
	 */
	Intent i;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		context = getApplicationContext();
		// Registration runs only when GCMRegistrar has no stored id; menu_load then receives
		// parent 700 and the id that was read. Any exception here is swallowed so the menu still
		// loads.
		try {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);

			gcm = GoogleCloudMessaging.getInstance(this);
			if (GCMRegistrar.getRegistrationId(this).equals("")) {
				GCMRegistrar.register(this, SENDER_ID);
				final String regId=GCMRegistrar.getRegistrationId(this);
				final Bundle b = new Bundle();
				b.putLong("parent", 700);
				b.putString("regid", regId);
				b.putLong("gemeenteid", gemeenteid);

				final Intent i = new Intent(menu_main.this, menu_load.class);
				i.putExtras(b);

				startActivityForResult(i, 700);
			}
		} catch (final Exception e) {
		}

		dh = new helper_datahelper(this);
		// The string resources hold the numeric settings and are parsed once: gemeenteid is the
		// fixed gemeente, or 1000 for none; althome selects the event layout; gemeenteonly hides
		// the search, favourites and account items.
		gemeente = Integer.parseInt(getString(R.string.gemeenteid));
        preferences = getSharedPreferences("iggis", Context.MODE_PRIVATE);
        althome = Integer.parseInt(getString(R.string.althome));
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

		// With a fixed gemeente configured (anything other than 1000), that id is passed to
		// dh.updategemeente before the cached menu is checked.
		if (gemeente!=Integer.parseInt("1000")){
			dh.updategemeente(1, gemeente);
		}
		mainmenu = new ArrayList<Map<String, Object>>();

        // Either shows the cached menu, starts a load, or opens gemeente selection. Each outcome
        // sets loaded or block except selection, and that state decides whether onStart repeats
        // the work.
        sellocationrenew();
	}
//setcontentview + start intent
	public void loadgemeente(int gemeenteid, int type) {

		// Shows the loading layout, then starts menu_load with request code 556. Type 1 sends
		// parent 20000 and every other type sends parent 30000; type 6 also adds refresh "1". For
		// example, the Refresh item calls this with type 6, giving parent 30000 and the refresh
		// flag.
		setContentView(R.layout.view_loading);
			dh.formatdisplay(gemeenteid, 1000);

		 final Bundle b = new Bundle();
			 b.putLong("id", 0);
			 b.putLong("gemeenteid", gemeenteid);
			 final Intent i = new Intent(menu_main.this, menu_load.class);




                b.putLong("type", 0);
                if (type==6)
                b.putString("refresh", "1");

			if (type==1){
			b.putLong("parent", 20000);
				i.putExtras(b);
				startActivityForResult(i, 556);

			}
			else{
			b.putLong("parent", 30000);
				i.putExtras(b);
				startActivityForResult(i, 556);

			}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Cursor cursor;
		// Both flags are cleared first, so a returning child always unblocks onStart. Case 600
		// then sets block again.
		refresh = false;
		block = false;

		switch (resultCode) {
		case 100001:
			mode = 1;
			i = new Intent(this, menu_lokaal.class);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			break;
		case 11000: // lokale informatie, informatie nog niet beschikbaar
			Toast.makeText(menu_main.this, "Er is geen lokale informatie beschikbaar", Toast.LENGTH_LONG).show();
			break;

		case 500:


            // Codes 500 and 1000 do the same thing: re-read the first active gemeente, drop the
            // old list if one was built, and show the cached top-level rows (parent=-1). If there
            // are none, a type-0 load is requested instead.
            cursor = dh.query("gemeenten", new String[] { "gemeenteid" },
                    "active=1", "id asc");
            if (cursor.moveToFirst()) {
                gemeenteid = cursor.getInt(0);
            }
            if ((cursor != null) && !cursor.isClosed()) {
                cursor.close();
            }


			if (loaded){
			mainmenu.clear();}

            cursor = dh.query("menu", new String[] {"title,icoon,nr" },
                        "parent=-1 and gemeenteid="+gemeenteid, "id asc");

			if (cursor.moveToFirst()) {
				menushow();

			} else {
                loadgemeente(gemeenteid,0);
			}

			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
			}


			break;
		case 600:
            // Code 600 re-blocks onStart and loads the active gemeente with type 1, so menu_load
            // receives parent 20000.
            block=true;

            cursor = dh.query("gemeenten", new String[] { "gemeenteid" },
                    "active=1", "id asc");

            if (cursor.moveToFirst()) {
                gemeenteid = cursor.getInt(0);
            }
            if ((cursor != null) && !cursor.isClosed()) {
                cursor.close();
            }
		    loadgemeente(gemeenteid,1);

			break;
		case 3020:

			cursor = dh.query("gemeenten", new String[] { "gemeenteid" },
					"active=1", "id asc");
			if (cursor.moveToFirst()) {
				gemeenteid = cursor.getInt(0);
			}
			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
			}


            // Code 3020 differs from 600 only in type 2, which loadgemeente treats like any non-1
            // type, giving parent 30000, and in not setting block.
            loadgemeente(gemeenteid,2);

			break;
		case 1000: // opnieuw laden
            cursor = dh.query("gemeenten", new String[] { "gemeenteid" },
                        "active=1", "id asc");
			if (cursor.moveToFirst()) {
				gemeenteid = cursor.getInt(0);
			}
			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
			}


            if (loaded){
			mainmenu.clear(); }

            cursor = dh.query("menu", new String[] { "title,icoon,nr" },
			"parent=-1 and gemeenteid="+gemeenteid, "id asc");

			if (cursor.moveToFirst()) {
				menushow();
			} else {
                loadgemeente(gemeenteid,0);

			}

			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
			}



			break;
		case 666:
			menushow();
			break;
		case 1100: // new gemeente
			mode = 1;
			i = new Intent(this, menu_gemeenten.class);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			break;
		case 1200: // local info
			mode = 3;
			menu_local();
			break;
		case 1500: // menu_favorieten
			final Bundle b = new Bundle();
			mode = 1;
			b.putLong("gemeenteid", gemeenteid);
			i = new Intent(menu_main.this, menu_favorieten.class);

			i.putExtras(b);

			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			break;
		case 1700: // Info iGGIS
			mode = 1;
			i = new Intent(this, info_iggis.class);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			break;
		default:

			break;
		}
		
		// Restyles the list after any result. A colour stored under kTableSeperartorColor plus the
		// gemeente id becomes the divider; if it is empty or Color.parseColor rejects it, the
		// mainmenudivider resource is used instead. Exceptions, for example when the current
		// layout has no ListView01 and lv is null, are ignored.
		try{

            lv=(ListView) findViewById(R.id.ListView01);
            String kTableSeperartorColor = preferences.getString("kTableSeperartorColor"+gemeenteid, "");
            if (kTableSeperartorColor.length()>0){
                try {
                    ColorDrawable divider=new ColorDrawable(Color.parseColor(kTableSeperartorColor));
                    lv.setDivider(divider);
                } catch (Exception e) {
                    ColorDrawable divider=new ColorDrawable(getResources().getColor(R.color.mainmenudivider));
                    lv.setDivider(divider);
                }
            } else {
                ColorDrawable divider=new ColorDrawable(getResources().getColor(R.color.mainmenudivider));
                lv.setDivider(divider);
            }

		// getChildAt only returns rows that currently have views; a null row throws and ends the
		// loop through the outer catch.
		int listItemCount = lv.getAdapter().getCount();

		for (int i=0; i<listItemCount; i++){
			text = (TextView) lv.getChildAt(i).findViewById(R.id.label);
			text.setTextColor(Color.rgb(0, 69, 124));
		}
		} catch (Exception e) {
		}
		
	}

	public void menushow() {
		// Starts true and is only ever set to true, so the list is always built in the main-layout
		// branch.
		boolean run = true;
        Cursor cursor;
		// A non-zero althome shows the event layout. Its four text views come from the first menu
		// row with parent 8000, and tijd and locatie are filled from the partij and functie
		// columns.
		if (althome!=Integer.parseInt("0")){
			setContentView(R.layout.view_mainevent);
			kalender = (ImageView) findViewById(R.id.kalender);
			kalender.setOnClickListener(calClickListener);
            cursor = dh.query("menu", new String[] {"id,title,datum,partij,functie" },
                            "parent=8000 and gemeenteid="+gemeenteid, "id asc");

            if (cursor.moveToFirst()) {
                    TextView Valuenaam = (TextView) findViewById(R.id.eventtitle);
                    Valuenaam.setText(cursor.getString(1));

                    TextView Valuedatum = (TextView) findViewById(R.id.eventdatum);
                    Valuedatum.setText(cursor.getString(2));

                    TextView Valuetijd = (TextView) findViewById(R.id.eventtijd);
                    Valuetijd.setText(cursor.getString(3));

                    TextView Valuelocatie = (TextView) findViewById(R.id.eventlocatie);
                    Valuelocatie.setText(cursor.getString(4));
            }
            cursor.close();

		} else {

		setContentView(R.layout.view_main);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);

		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		// Called with 1000, as in loadgemeente, before the list is built.
		dh.formatdisplay(gemeenteid, 1000);

		if (gemeenteonly==Integer.parseInt("0")){
            cursor = dh.query("gemeenten", new String[] {"naam" },
                                  "active=1", "id asc");
                    if (cursor.moveToFirst()) {
                                   run = true;
                    }
                    if ((cursor != null) && !cursor.isClosed()) {
                        cursor.close();
                    }
		}
		if (run){
			mainmenu = new ArrayList<Map<String, Object>>();
			ListView lv=(ListView) findViewById(R.id.ListView01);
			lv.setOnItemClickListener(myClickListener);
			
			cursor = dh.query("menu", new String[] {"title,icoon,nr" },
						"parent=-1 and gemeenteid="+gemeenteid, "id asc");

				// The arrow drawable defaults to "arrow". A preference name longer than 3
				// characters replaces it, and getIdentifier returns 0 when no drawable of that
				// name exists.
				int arrow = getResources().getIdentifier("arrow", "drawable", getPackageName()); //default arrow
			    try {
                    String klistarrow = preferences.getString("klistarrow"+gemeenteid, "");
                    if (klistarrow.length()>3) {
                        arrow = getResources().getIdentifier(klistarrow, "drawable",getPackageName());
                    }
                } catch (Exception e) {
                }

				if (cursor.moveToFirst()) {
					do {
						// Each row becomes a map. LABEL, ICON and ARROW are bound to the row
						// views, while NR and GEMEENTEID are read back by myClickListener to
						// choose and parameterise the next screen.
						map = new HashMap<String, Object>();
						map.put("LABEL", cursor.getString(0));
							// The icoon column holds a drawable name that is resolved to a
							// resource id here.
							map.put("ICON", getResources().getIdentifier(cursor.getString(1), "drawable",getPackageName()));
						map.put("ARROW", arrow);
						map.put("GEMEENTEID", gemeenteid);
						map.put("NR", cursor.getString(2));
						mainmenu.add(map);
					} while (cursor.moveToNext());

				}
				if ((cursor != null) && !cursor.isClosed()) {
					cursor.close();
				}

			adapter = new menu_listadapter(this, mainmenu//
					, R.layout.listview_hoofdmenu,
					new String[] { "LABEL", "ICON","ARROW" }, new int[] {
							R.id.label, R.id.icon, R.id.arrow });
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Marks the menu as built, so later reloads clear mainmenu and onStart stops loading.
			loaded = true;
		}
		}
	}

	/**
	 * Converts a stored epoch-millisecond timestamp to whole seconds elapsed. For example, a row
	 * added 7,200,000 ms ago gives 7200.
	 */
	public static long getElapsedTime(long startDate){
		return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startDate);
	}

	public void sellocationrenew() {
		Cursor cursor;
        cursor = dh.query("gemeenten", new String[] { "gemeenteid" },
                "active=1", "id asc");
        if (cursor.moveToFirst()) {
            gemeenteid = cursor.getInt(0);
        }
        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }


    // The newest top-level row (id desc) decides freshness. Under 2*3600 = 7200 s the cache is
    // shown: a row 90 minutes old gives 5400 s and calls menushow, while one 3 hours old gives
    // 10800 s and triggers a blocked reload.
    cursor = dh.query("menu", new String[] {"adddate" },
                "parent=-1 and gemeenteid="+gemeenteid, "id desc");

				if (cursor.moveToFirst()) {
                        long time = menu_main.getElapsedTime(cursor.getLong(0));
                        if (time < 2*3600) {
                            menushow();
                        } else{
                            block = true;
                            loadgemeente(gemeenteid, 0);
                        }
				} else {
                    cursor.close();
                    cursor = dh.query("gemeenten", new String[] {"gemeenteid" },
                            "active=1", "id asc");

                    if(cursor.moveToFirst()) {
                        block = true;
                        loadgemeente(gemeenteid, 0);
                    }
                    else{
                               if (locatie_valid()) {
                                   block = true;
                                   loadgemeente(0,0);
                               } else
                                   selgemeente();

                    }
                    if ((cursor != null) && !cursor.isClosed()) {
                        cursor.close();
                    }
				}
			

		if ((cursor != null) && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public void onStart() {
        super.onStart();
		Cursor cursor;
            // Runs only when neither a load is pending nor a menu is built. After onCreate has
            // shown or started loading the menu, this block is skipped.
            if (block==false && loaded==false){

                cursor = dh.query("gemeenten", new String[] { "gemeenteid" },
                        "active=1", "id asc");
                if (cursor.moveToFirst()) {
                    gemeenteid = cursor.getInt(0);
                }
                if ((cursor != null) && !cursor.isClosed()) {
                    cursor.close();
                }

                // A configured gemeente always takes the freshness check. The location-based
                // branch below applies only when the resource holds 1000.
                if (gemeente!=Integer.parseInt("1000")){
                    sellocationrenew();
                }else

			if (locatie_valid()){

				cursor = dh.query("locatie", new String[] {"adddate,type" },
						null, "id asc");
				// No stored fix yet; sellocation loads gemeente 0 once locatie_valid reports a
				// recent fix.
				if (cursor.getCount()==0){
					sellocation();
				}

				if (cursor.moveToFirst()) {
					switch (mode) {
					case 28:
						// Mode 28 re-checks the cache only while refresh is still true, which
						// means before any child result has arrived.
						if (refresh){

                            Cursor menucursor = dh.query("menu", new String[] {"title,icoon,nr" },
                                     "parent=-1 and gemeenteid="+gemeenteid, "id asc");


	                        if (menucursor.getCount()>0){
								menushow();
	                        } else{
								if (locatie_valid()) {
									loadgemeente(0,0);
                                    mode = 1;
									}
							}
			
							if ((menucursor != null) && !menucursor.isClosed()) {
								menucursor.close();
							}
						}
						break;
					default:
						sellocationrenew();
						break;
					}
				}

				if ((cursor != null) && !cursor.isClosed()) {
					cursor.close();
				}
			} else {
				// Without a valid fix, mode 2 is recorded and nothing is loaded here.
				mode=2;
					}


		}
	}

	@Override
	public void onStop() {
		// locationManager stays null until registerLocationListeners has run; the catch covers
		// that case and any removal failure.
		try {
			locationManager.removeUpdates(listenerCoarse);
			locationManager.removeUpdates(listenerFine);
		} catch (final Exception e) {
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			locationManager.removeUpdates(listenerCoarse);
			locationManager.removeUpdates(listenerFine);
		} catch (final Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        boolean run = true;
		MenuItem item;
        // When gemeenteonly is 1, the search, favourites and account items are left out. Info and
        // Refresh are always added.
        if (gemeenteonly==Integer.parseInt("1")){
            run = false;
        }
        if (run){
		item = menu.add(Menu.NONE, 1, Menu.NONE, "Zoeken");
		item.setIcon(R.drawable.ic_menu_search);

			// Calling locatie_valid here can register location listeners when the stored fix is
			// missing or older than five minutes.
			run = locatie_valid();

		}
		 item = menu.add(Menu.NONE, 3, Menu.NONE, "Info");
         item.setIcon(R.drawable.action_about)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        if (gemeenteonly!=Integer.parseInt("1")){

	    item = menu.add(Menu.NONE, 5, Menu.NONE, "Favorieten");
		item.setIcon(R.drawable.ic_menu_star);
                }

		// The item ids added here (1, 3, 5, 10, 15) are the cases that onOptionsItemSelected
		// handles.
		item = menu.add(Menu.NONE, 15,Menu.NONE, "Refresh");
		item.setIcon(R.drawable.ic_menu_refresh);

		if (gemeenteonly!=Integer.parseInt("1")){

		item = menu.add(Menu.NONE, 10, Menu.NONE, "Account");
		item.setIcon(R.drawable.ic_menu_star);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case 1: // zoeken
			mode = 1;
			i = new Intent(this, menu_gemeenten.class);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);

			break;
		case 2: // local info
			mode = 3;
			menu_local();
			break;
		case 3: // Info iGGIS
			i = new Intent(this, info_iggis.class);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			break;
		case 5: // favorieten
			final Bundle b = new Bundle();
			mode = 1;

			b.putLong("gemeenteid", gemeenteid);
			i = new Intent(this, menu_favorieten.class);

			i.putExtras(b);

			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			break;
		case 10: // account toevoegen
			i = new Intent(this, account_add.class);

			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			break;
		case 15: // refresh gemeente

			// Refresh passes the current gemeente to dh.updategemeente, then reloads with type 6,
			// which makes loadgemeente add refresh "1".
			dh.updategemeente(1, gemeenteid);
			loadgemeente(gemeenteid,6);
			break;
		
		default:
			result = false;
			break;
		}
		return result;
	}

	public void onResume() {
		try{
            // Applies the colour stored under kBackgroundColorIco plus the gemeente id to each
            // visible label and icon background. An empty or invalid value makes Color.parseColor
            // throw, and a null lv also throws; both are caught and leave the rows as they are.
            menu_main.preferences = getSharedPreferences( "iggis", MODE_PRIVATE );
            String kBackgroundColorIco = preferences.getString("kBackgroundColorIco"+gemeenteid, "");

            int listItemCount = lv.getAdapter().getCount();

            for (int i=0; i<listItemCount; i++){
                text = (TextView) lv.getChildAt(i).findViewById(R.id.label);
                text.setTextColor(Color.parseColor(kBackgroundColorIco));
                ImageView imgView = (ImageView) lv.getChildAt(i).findViewById(R.id.icon);
                imgView.setBackgroundColor(Color.parseColor(kBackgroundColorIco));
            }
            } catch(Exception e) {
		}     
		super.onResume();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// The hardware search key opens gemeente selection like the Zoeken item and returns false.
		case KeyEvent.KEYCODE_SEARCH:

			i = new Intent(this, menu_gemeenten.class);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);

			result = false;
			break;

		default:
			result = super.onKeyUp(keyCode, event);

			break;
		}
		return result;
	}
	
	/**
	 * Loads gemeente 0 only when a fix under five minutes old is stored; otherwise locatie_valid
	 * has just started listening and nothing is loaded yet.
	 */
	public void sellocation() {
        boolean run = locatie_valid();
		if (run){
			loadgemeente(0,0);
			mode = 1;
		}
	}
	 String providercheck;
	 
    /**
     * Returns true only when location providers are allowed and the newest locatie row is at most
     * 300 s old. For example, a fix stored 240 s ago passes, while one stored 400 s ago, or an
     * empty table, starts the listeners and returns false. Any exception also yields false.
     */
    public boolean locatie_valid() {
            boolean run = false;
            try{

            // A null value for this setting skips the check entirely, so run stays false.
            providercheck = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (providercheck != null) {
                Cursor cursor = dh.query("locatie", new String[] {"adddate,type,lat" },
                		"", "id desc");
               
                if (cursor.getCount()==0){
                	registerLocationListeners();
                } else
                if (cursor.moveToFirst()) {
                        long time = menu_main.getElapsedTime(cursor.getLong(0));
                        if (time > 300) {
                            registerLocationListeners();
                        } else {
                            run = true;
                        }
                }
                if ((cursor != null) && !cursor.isClosed()) {
					cursor.close();
				}
            } 
    } catch (Exception e) {
    	
    }
      return run;
    }
    
    /**
     * Opens the local-information screen through menu_load with id 100002 and parent 100001 for
     * the current gemeente.
     */
    public void local(){
		final Bundle b = new Bundle();
		b.putLong("id", 100002);
		b.putLong("parent", 100001);
		b.putLong("gemeenteid", gemeenteid);

		final Intent i = new Intent(this, menu_load.class);
		i.putExtras(b);
		startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
    }
    /**
     * Local information opens only with a fresh fix; otherwise the call just refreshes the
     * location in the background.
     */
    public void menu_local(){
        boolean run = locatie_valid();
		if (run){
			local();
		}
    }
    
	/**
	 * Clearing loaded lets onStart run the loading logic again when this activity returns to the
	 * foreground.
	 */
	public void selgemeente() {
        loaded = false;
        i = new Intent(this, menu_gemeenten.class);
		startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
	}
    
	public void registerLocationListeners() {

		// Get the location manager
		locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
		// Define the criteria how to select the location provider
		final Criteria fineaccuracy = new Criteria();
		// Two criteria are used: the fine one gives the last known location and the fine updates,
		// and the coarse one picks a second provider.
		fineaccuracy.setAccuracy(Criteria.ACCURACY_FINE);

		final Criteria coarseaccuracy = new Criteria();
		coarseaccuracy.setAccuracy(Criteria.ACCURACY_COARSE);

		try {
			String provider = locationManager.getBestProvider(fineaccuracy, true);

			// first use the last known location
			currentLocation = locationManager.getLastKnownLocation(provider);
		} catch (final Exception e) {
		}

		// Listeners are created lazily once and reused, so the same instances are passed to
		// removeUpdates in onStop and onDestroy.
		if (listenerFine == null || listenerCoarse == null)
			createLocationListeners();

		// asynchronous getting updates
		String provider = locationManager.getBestProvider(coarseaccuracy, true);
		// Coarse updates come at most every 500 ms after 1000 m of movement, fine ones every 500
		// ms after 50 m. If getBestProvider finds no enabled provider it returns null, and
		// requestLocationUpdates then throws to the caller.
		locationManager.requestLocationUpdates(provider, 500, 1000, listenerCoarse);

		provider = locationManager.getBestProvider(fineaccuracy, true);
		// get updates from fine accuracy provider
		locationManager.requestLocationUpdates(provider, 500, 50, listenerFine);

	}

	/**
	 * Create location listeners for getting fine and coarse location updates
	 */
	private void createLocationListeners() {
		listenerCoarse = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				currentLocation = location;
				// Without braces the two ifs guard only deletelocatie, which runs when the
				// accuracy is known and above 1000 m. insertlocatie always stores the fix with the
				// current time as adddate, and locatie_valid later ages rows by that adddate.
				if (location.getAccuracy()>1000)
				if (location.hasAccuracy())
				dh.deletelocatie();
				dh.insertlocatie(String.valueOf(currentLocation.getLatitude()),String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getAccuracy()),System.currentTimeMillis());
				
				// Unregisters after the first fix, so each registration stores one location per
				// listener.
				locationManager.removeUpdates(this);
			}
		};

		listenerFine = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				currentLocation = location;
				// Same nesting as in the coarse listener: deletelocatie only for a known accuracy
				// above 1000 m, then the fix is always inserted.
				if (location.getAccuracy()>1000)
				if (location.hasAccuracy())
				dh.deletelocatie();
				dh.insertlocatie(String.valueOf(currentLocation.getLatitude()),String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getAccuracy()),System.currentTimeMillis());
   				
				// One fix per registration; locatie_valid registers again once the stored row is
				// older than 300 s.
				locationManager.removeUpdates(this);
			}
		};
	}

	public View.OnClickListener calClickListener = new View.OnClickListener() {
        public void onClick(View v) {

			// Week numbers follow the Dutch locale. The corrections below keep the year consistent
			// with the week, for example the last days of December in week 1 count toward the next
			// year.
			Locale locale2 = new Locale("nl");
			Calendar _calendar = Calendar.getInstance(locale2);
			String year = String.valueOf(_calendar.get(Calendar.YEAR));
			String week = String.valueOf(_calendar.get(Calendar.WEEK_OF_YEAR));
			// The last days of December can lie in week 1 of the next year, the first days of
			// January in the last week of the year before.
			if (_calendar.get(Calendar.MONTH) == Calendar.DECEMBER && _calendar.get(Calendar.WEEK_OF_YEAR) == 1) {
				year = String.valueOf(_calendar.get(Calendar.YEAR) + 1);
			} else if (_calendar.get(Calendar.MONTH) == Calendar.JANUARY && _calendar.get(Calendar.WEEK_OF_YEAR) > 50) {
				year = String.valueOf(_calendar.get(Calendar.YEAR) - 1);
			}
			
			if (v == kalender) {
				// The year and the unpadded week are concatenated as text: week 7 gives the year
				// followed by "7", week 12 the year followed by "12". The result is parsed into
				// the id and type sent with parent 8000.
				String jaarweek = year+week;
				int tid = Integer.parseInt(jaarweek);

				Bundle b = new Bundle();
				b.putLong("parent", 8000);
				b.putLong("id", tid);
				b.putLong("type", tid);
				// Uses the gemeente id from the string resource rather than the field set from the
				// database.
				b.putLong("gemeenteid", Integer.parseInt(getString(R.string.gemeenteid)));

				final Intent i = new Intent(menu_main.this, menu_load.class);

				i.putExtras(b);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
			}

        }
    };
    
    public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View view,int position, long id) {
            final Bundle b = new Bundle();
			// The map is the one menushow built for this row. The clicked label turns red before
			// the next screen opens.
			map = (Map<String, Object>) adapter.getItem(position);

			text = (TextView) view.findViewById(R.id.label);
			text.setTextColor(Color.RED);

				    // NR must be numeric: it becomes the parent id and selects the target screen,
				    // and a non-numeric value throws NumberFormatException here.
				    b.putLong("parent", Integer.parseInt(map.get("NR").toString()));
					b.putLong("gemeenteid", Integer.parseInt(map.get("GEMEENTEID").toString()));

				    Intent i;
				    // NR values 8100, 11000, 12000, 10000 and 2000 open their own first-step
				    // screens. Any other value opens menu_sub with the same bundle.
				    switch (Integer.parseInt(map.get("NR").toString())) {
				    case 8100:
				    	i = new Intent(menu_main.this, menu_mor_stap1.class);
						i.putExtras(b);
						startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
				    	break;
				    case 11000:

						i = new Intent(menu_main.this, menu_afval_stap1.class);
						i.putExtras(b);
						startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
				    	break;
				    case 12000:

						i = new Intent(menu_main.this, menu_gbos_stap1.class);
						i.putExtras(b);
						startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
				    	break;
				    case 10000:
						i = new Intent(menu_main.this, menu_qmatic_stap1.class);
						i.putExtras(b);
						startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
				    	break;
				    case 2000:
						i = new Intent(menu_main.this, menu_bekendmakingen_stap1.class);
						i.putExtras(b);
						startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
				        break;
				    default:
						i = new Intent(menu_main.this, menu_sub.class);
						i.putExtras(b);
						startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_ALGEMEEN);
						break;
				    }    
        }
    };

}
