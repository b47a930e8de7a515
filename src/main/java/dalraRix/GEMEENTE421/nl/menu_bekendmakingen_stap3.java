package dalraRix.GEMEENTE421.nl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class menu_bekendmakingen_stap3 extends SherlockFragmentActivity {

	private GoogleMap map;
	private LongPressLocationSource mLocationSource;
	private helper_datahelper dh;
	int region;
	String providercheck;
	public int kPostalCodeRangeStart;
	public int kPostalCodeRangeEnd;
	private int parent;
	private int gemeenteid;
	private int gemeenteonly;
	private Polygon mMutablePolygon;
	public static SharedPreferences preferences;
	private int load=0;
	/**
	 * Mean earth radius in meters; the circle math treats the earth as a sphere.
	 */
	private static int EARTH_RADIUS = 6371000;
	Intent i;
	private static LatLng selectedLocation;
	public static String adressave = "";
	public static String postcodesave = "";
	

	/**
	 * Request code used when starting menu_load for a result.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	// maak de toggle knoppen aan!
	public RadioButton rb = null;
	public RadioGroup rbgroup = null;
	public boolean changes = true;
	public boolean postitie = false;
	private Location currentLocation;
	private LocationListener listenerFine;
	private LocationListener listenerCoarse;
	private LocationManager locationManager;
	private ProgressDialog bar = null;

	private void enableLocationSettings() {
		Intent settingsIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(settingsIntent);
	}

	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (map == null) {
			// Try to obtain the map from the SupportMapFragment.
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Check if we were successful in obtaining the map.
			if (map != null) {
				setUpMap();

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}

	private void setUpMap() {
		map.setLocationSource(mLocationSource);
		map.setOnMapLongClickListener(mLocationSource);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.view_bekendmakingen_stap3);
		// Initial radius in meters; matches one of the radii drawCircle has a zoom for.
		region = 500;
		// A new visit starts without the location chosen in an earlier one; a rotation keeps it.
		if (icicle == null) {
			selectedLocation = null;
			adressave = "";
			postcodesave = "";
		}
		preferences = this
				.getSharedPreferences("iggis", MODE_PRIVATE);
		bar = new ProgressDialog(menu_bekendmakingen_stap3.this);
		dh = new helper_datahelper(menu_bekendmakingen_stap3.this);
		registerLocationListeners();
		// ophalen van de parent dit vertelt wat wij gaan doen
		parent = (int) getIntent().getExtras().getLong("parent");
		gemeenteid = Integer.parseInt(getString(R.string.gemeenteid));
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		// Range keys are stored per gemeenteid; 0 when absent, which turns the save-time range
		// check off.
		kPostalCodeRangeStart = preferences.getInt(
				"kPostalCodeRangeStart" + gemeenteid, 0);
		kPostalCodeRangeEnd = preferences
				.getInt("kPostalCodeRangeEnd" + gemeenteid, 0);
		dh.formatdisplay(gemeenteid, parent);
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map)).getMap();

		rbgroup = new RadioGroup(menu_bekendmakingen_stap3.this);
		try{
		LinearLayout zoeken = (LinearLayout) findViewById(R.id.zoeken);
		zoeken.setOnClickListener(mspeakListener);
		LinearLayout opslaan = (LinearLayout) findViewById(R.id.locatie);
		opslaan.setOnClickListener(mspeakListener);

		RadioGroup radiusGroup = (RadioGroup) findViewById(R.id.radiosize);
		radiusGroup.setOnCheckedChangeListener(mspeakListener2);
		} catch (Exception e) {
		}
		
	}

	

	
	
	/**
	 * Location updates are removed only when the progress dialog is showing; any failure is
	 * ignored.
	 */
	public void closefast() {
		try {
			if (bar.isShowing()) {
				bar.dismiss();
				locationManager.removeUpdates(listenerCoarse);
				locationManager.removeUpdates(listenerFine);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Called when an activity launched exits, giving you the requestCode you
	 * started it with, the resultCode it returned, and any additional data from
	 * it.
	 * 
	 * @param requestCode
	 *            The request code originally supplied to startActivityForResult,
	 *            allowing you to identify who this result came from.
	 * @param resultCode
	 *            The integer result code returned by the child activity through
	 *            its setResult().
	 * @param data
	 *            An Intent, which can return result data to the caller (various
	 *            data can be attached to Intent "extras").
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		TextView irtext = (TextView) findViewById(R.id.stapdeel1);
		irtext.setTextColor(Color.WHITE);

		TextView irtext2 = (TextView) findViewById(R.id.stapdeel2);
		irtext2.setTextColor(Color.WHITE);
		// After any returned result, later location fixes only move the camera, unless the
		// location button is pressed again.
		postitie=false;
		
		// Result codes 1000–1700 are the same codes this screen sets from its own menu; passing
		// them on and finishing lets the choice bubble back through every open step.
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
		// Result of the postcode search started with parent 24020 in postcodevraag.
		case 24020:
			// Clears the old marker and circle first, so mMutablePolygon is reassigned to the new
			// circle below.
			map.clear();
			
			Bundle bg3 = data.getExtras();
			String lat2 = bg3.getString("lat");
			// An empty lat means the lookup found no match; the previous selectedLocation,
			// adressave and postcodesave then stay unchanged.
			if (lat2.length() != 0) {
				String lng2 = bg3.getString("lng");
				String straat2 = bg3.getString("adres");
				selectedLocation = new LatLng(Double.valueOf(lat2), Double.valueOf(lng2));
				adressave = bg3.getString("adres");
				postcodesave = bg3.getString("postcode");
				map.addMarker(new MarkerOptions().position(selectedLocation).title(straat2)
						.snippet("")
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
				map.moveCamera(CameraUpdateFactory
						.newCameraPosition(new CameraPosition.Builder()
								.target(selectedLocation).zoom(15.5f).bearing(0).tilt(25)
								.build()));
				mMutablePolygon = drawCircle(selectedLocation, region);
			
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}else{
				
				Toast.makeText(menu_bekendmakingen_stap3.this, "Postcode is niet gevonden",Toast.LENGTH_LONG).show();
			}

			break;
		// Result of the location lookup started with parent 24010 from the location listeners.
		case 24010:
			map.clear();
			Bundle bg2 = data.getExtras();
			String lat = bg2.getString("lat");
			if (lat.length() != 0) {
				String lng = bg2.getString("lng");
				adressave = bg2.getString("adres");
				postcodesave = bg2.getString("postcode");
				selectedLocation = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
				map.addMarker(new MarkerOptions().position(selectedLocation)
						.title(adressave).snippet("")
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
				map.moveCamera(CameraUpdateFactory
						.newCameraPosition(new CameraPosition.Builder()
								.target(selectedLocation).zoom(15.5f).bearing(0).tilt(25)
								.build()));
				mMutablePolygon = drawCircle(selectedLocation, region);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}else{
				Toast.makeText(menu_bekendmakingen_stap3.this, "Postcode is niet gevonden",Toast.LENGTH_LONG).show();
			}
			
			
			break;
		case 555:
			Toast.makeText(menu_bekendmakingen_stap3.this,
					"U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!",
					Toast.LENGTH_LONG).show();
			break;
		default:
		}
	}

	private  View.OnClickListener mspeakListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.locatie) {
				postitie=true;
				load=0;
				registerLocationListeners();
				Toast.makeText(menu_bekendmakingen_stap3.this,
						"U Locatie wordt bepaald!", Toast.LENGTH_LONG).show();
			}
		
			if (v.getId() == R.id.zoeken) {
				postcodevraag();
			}
		}
	};

	protected void postcodevraag() {
		final EditText input = new EditText(this);

		AlertDialog.Builder dialog = new AlertDialog.Builder(menu_bekendmakingen_stap3.this)
				.setMessage("Geef een postcode op").setCancelable(true)
				.setView(input)

				.setPositiveButton("Zoek postcode",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Bundle bb = new Bundle();
								// geef heem een referentie!
								bb.putLong("parent", 24020);
								bb.putLong("gemeenteid", gemeenteid);
								// The length is checked with spaces removed, so "1000 ab" passes,
								// but the text is sent exactly as typed, space included.
								if (input.getText().toString()
										.replace(" ", "").length() != 6) {
									Toast.makeText(
											menu_bekendmakingen_stap3.this,
											"De postcode invoer is niet juist voorbeeld '1000ab'",
											Toast.LENGTH_LONG).show();
								} else {
									bb.putString("postcode",
											input.getText().toString());
									Intent i = new Intent(
											menu_bekendmakingen_stap3.this,
											menu_load.class);
									i.putExtras(bb);
									startActivityForResult(i,
											SUB_ACTIVITY_REQUEST_CODE);
								}
							}
						})

				.setNeutralButton("annuleer",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
		dialog.show();
	}
	

	public void registerLocationListeners() {
		// maak de locationmanager aan!
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// maak een criteria aan om een provider te kiezen
		Criteria criteriaFine = new Criteria();
		criteriaFine.setAccuracy(Criteria.ACCURACY_FINE);

		Criteria criteriaCoarse = new Criteria();
		criteriaCoarse.setAccuracy(Criteria.ACCURACY_COARSE);

		if (listenerFine == null || listenerCoarse == null) {
			createLocationListeners();
		}

		// bepaal de beste provider
		String bestProviderCoarse = locationManager.getBestProvider(
				criteriaCoarse, true);
		// Coarse updates: at most every 500 ms and only after 1000 m of movement; fine updates
		// below use 50 m. Calling this again with the same listener replaces its earlier request.
		// With every provider off there is none to ask.
		if (bestProviderCoarse != null)
			locationManager.requestLocationUpdates(bestProviderCoarse, 500, 1000,
				listenerCoarse);

		// bepaal de beste provider
		String bestProviderFine = locationManager.getBestProvider(criteriaFine,
				true);
		if (bestProviderFine != null)
			locationManager.requestLocationUpdates(bestProviderFine, 500, 50,
				listenerFine);

	}

	
	private void createLocationListeners() {

		listenerCoarse = new LocationListener() {
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}

			// With postitie set, a fix is stored and, the first time only, sent to menu_load;
			// without it, the fix only recenters the map and sets selectedLocation.
			public void onLocationChanged(final Location location) {
				// kijk of er een bar om beeld is indien niet doen

				// haal onze laatste locatie op
				if (!bar.isShowing()) {
					bar.setProgress(40);
				}
					currentLocation = location;
					if(postitie){
						
					
					// Fixes with a known accuracy worse than 1000 m first clear the stored
					// locations before being inserted.
					if (location.getAccuracy() > 1000 && location.hasAccuracy()) {
						dh.deletelocatie();
					}
					dh.insertlocatie(
							String.valueOf(currentLocation.getLatitude()),
							String.valueOf(currentLocation.getLongitude()),
							String.valueOf(currentLocation.getAccuracy()),
							System.currentTimeMillis());
				
					// Stops only this listener; closefast also stops the other one, but only while
					// the progress dialog is showing.
					locationManager.removeUpdates(this);
					closefast();
					// load is reset by each press of the location button, so the first stored fix
					// after a press starts a lookup and the other listener's fix does not.
					if(load==0){
					Bundle bb = new Bundle();
					// geef heem een referentie!
					bb.putLong("parent", 24010);
					bb.putLong("gemeenteid", gemeenteid);
					Intent i = new Intent(menu_bekendmakingen_stap3.this,
							menu_load.class);
					i.putExtras(bb);
					startActivityForResult(i,
							SUB_ACTIVITY_REQUEST_CODE);
					load=1;
					// leidt naar het nieuwe window
					}
				
					}else{
						
						map.clear();
						selectedLocation = new LatLng(
								currentLocation.getLatitude(),
								currentLocation.getLongitude());
						map.moveCamera(CameraUpdateFactory
								.newCameraPosition(new CameraPosition.Builder()
										.target(selectedLocation).zoom(15.5f).bearing(0)
										.tilt(25).build()));
					}
				} 
			
		};
		listenerFine = new LocationListener() {
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}

			public void onLocationChanged(final Location location) {
				// haal onze laatste locatie op
				
					currentLocation = location;
					if(postitie){
					if (location.getAccuracy() > 1000 && location.hasAccuracy()) {
						dh.deletelocatie();
					}
					dh.insertlocatie(
							String.valueOf(currentLocation.getLatitude()),
							String.valueOf(currentLocation.getLongitude()),
							String.valueOf(currentLocation.getAccuracy()),
							System.currentTimeMillis());
					
					locationManager.removeUpdates(this);
					closefast();
					// leidt naar het nieuwe window
					if(load==0){
					Bundle bb = new Bundle();
					// geef heem een referentie!
					bb.putLong("parent", 24010);
					bb.putLong("gemeenteid", gemeenteid);
					Intent i = new Intent(menu_bekendmakingen_stap3.this,
							menu_load.class);
					i.putExtras(bb);
					startActivityForResult(i,
							SUB_ACTIVITY_REQUEST_CODE);
					load=1;}}else{
						
							map.clear();
							selectedLocation = new LatLng(
									currentLocation.getLatitude(),
									currentLocation.getLongitude());
							map.moveCamera(CameraUpdateFactory
									.newCameraPosition(new CameraPosition.Builder()
											.target(selectedLocation).zoom(15.5f).bearing(0)
											.tilt(25).build()));
						
					}
				} 
			
		};

	}

	@Override
	public void onStop() {
		try {
			locationManager.removeUpdates(listenerCoarse);
			locationManager.removeUpdates(listenerFine);
		} catch (Exception e) {
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			locationManager.removeUpdates(listenerCoarse);
			locationManager.removeUpdates(listenerFine);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Truncates to whole seconds: 2500 ms elapsed gives 2.
	 */
	public static long getElapsedTime(long startTimeInMillis) {
		long elapsedTimeInMillis = System.currentTimeMillis()
				- startTimeInMillis;
		return TimeUnit.MILLISECONDS.toSeconds(elapsedTimeInMillis);
	}

	/**
	 * Invoked by the Android system to let you initialize the Activity's
	 * options menu.
	 * 
	 * @param menu
	 *            The Menu you provide.
	 * @return To make the menu visible, return true, else return false.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 10, 0, "Opslaan")
		.setIcon(R.drawable.content_save)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
		if (gemeenteonly==Integer.parseInt("0")) menu.add(0,1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
		if (gemeenteonly==Integer.parseInt("0")) menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		return true;
		
	}

	/**
	 * Callback that is invoked when a menu item was selected.
	 * 
	 * @param item
	 *            The selected menu item.
	 * @return Return false to allow normal menu processing to proceed, true to
	 *         consume it here.
	 */

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 8:
			setResult(1000, null);
			finish();
			return true;
		case 1:
			setResult(1100, null);
			finish();
			return true;
		case 2:
			setResult(1200, null);
			finish();
			return true;
		case 5:
			setResult(1500, null);
			finish();
			return true;
		case 3:
			setResult(1700, null);
			finish();
			return true;
		case 10:
			CheckBox pushn = (CheckBox) findViewById(R.id.push);
            String push="0";
			if (pushn.isChecked()) {
			    push="1";
			} 
			
			// selectedLocation is set by a postcode or location lookup, or by a passive fix
			// recentering the map; without one, nothing is saved.
			if (selectedLocation!=null){
				boolean valid=true;
				// If postcodesave has fewer than four characters or they are not all digits, 1000
				// is checked against the range instead.
				int post2=1000;
				try{
					post2 = Integer.parseInt(postcodesave.substring(0,4));
				} catch (Exception e) {}
				// A start of 0 is the preference default and means no range is stored, so the
				// check is skipped. With range 1000–1099, postcode "1234AB" gives 1234 > 1099 and
				// is refused.
				if(kPostalCodeRangeStart!=0){
					   if(post2<kPostalCodeRangeStart) valid=false;
					   if(post2>kPostalCodeRangeEnd)valid=false;
					   if(valid==false){
						   Toast.makeText(this,"U kunt alleen een melding doen binnen het postcodegebied van de gemeente !", Toast.LENGTH_LONG).show();  
					   }
					   }
				if(valid){
			    dh.insertpushlocaties(postcodesave, 
			    		String.valueOf(selectedLocation.latitude), 
			    		String.valueOf(selectedLocation.longitude),
			    		"bm", "", 1, adressave, 
			    		postcodesave, 
			    		String.valueOf(region), 
			    		push, "", "");
			    Bundle b = new Bundle();
				b.putLong("parent", 700);
				try{
				// Make sure the device has the proper dependencies.
				GCMRegistrar.checkDevice(this);

				// Make sure the manifest was properly set.
				GCMRegistrar.checkManifest(this);
				gcm = GoogleCloudMessaging.getInstance(this);
				String regId = GCMRegistrar.getRegistrationId(this);
						// GCM registration runs asynchronously, so the id read right after
						// register may still be empty; the bundle then carries an empty regid.
						if (regId.equals("")) {
							// Registers the application with GCM when no id is stored yet.
							GCMRegistrar.register(this,SENDER_ID);
							regId = GCMRegistrar.getRegistrationId(this);
							b.putString("regid", regId);
						}
					b.putString("regid", regId);
				} catch (Exception e) {}
				
				Intent i = new Intent(this,
						menu_load.class);
				i.putExtras(b);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE); 
			    // This screen finishes right after starting menu_load, so menu_load's result does
			    // not return here; the caller gets 15000.
			    setResult(15000, null);
			    finish();
				}
			}else{
			Toast.makeText(this,"Er is nog geen locatie opgegeven", Toast.LENGTH_LONG).show();
			}
			return true;
		}

		return false;
	}

	/**
	 * Turns a long press on the map into a fix at that point with 100 m accuracy, only while the
	 * map has activated this source.
	 */
	private static class LongPressLocationSource implements LocationSource,
			GoogleMap.OnMapLongClickListener {
		private LocationSource.OnLocationChangedListener mListener;
		private boolean mPaused;

		@Override
		public void activate(LocationSource.OnLocationChangedListener listener) {
			mListener = listener;
		}

		@Override
		public void deactivate() {
			mListener = null;
		}

		@Override
		public void onMapLongClick(LatLng point) {
			if (mListener != null && !mPaused) {
				Location location = new Location("LongPressLocationProvider");
				location.setLatitude(point.latitude);
				location.setLongitude(point.longitude);
				location.setAccuracy(100);
				mListener.onLocationChanged(location);
			}
		}
	}

	@SuppressLint("ValidFragment")
	public class EnableGpsDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			return new AlertDialog.Builder(getActivity())
					.setTitle("")
					.setMessage("")
					.setPositiveButton("oke",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									enableLocationSettings();
								}
							}).create();
		}
	}

	/**
	* Computes the point at the given distance in meters and angle from the center.
	*/
	private LatLng getPoint(LatLng center, int radius, double angle) {
	    // Convert distances
	    double xCoordinate  = radius * Math.cos(angle);
	    double yCoordinate  = radius * Math.sin(angle);

	    // Get the x and y of the center point
	    double centerLat = center.latitude;
	    double centerLng = center.longitude;

	    // Radius of the circle of latitude through the center
	    double radLat = EARTH_RADIUS * Math.cos(centerLat / 180 * Math.PI);

	    // Get the new point on the circle
	    double cLat = centerLat + (yCoordinate / EARTH_RADIUS) / Math.PI * 180;
	    // Converts the east-west offset in meters to degrees of longitude. For radius 500 at angle
	    // 0 and latitude 52°: 500 / 3,922,000 ≈ 1.275e-4 rad ≈ 0.0073°, while cLat stays equal to
	    // the center.
	    double cLong = centerLng + (xCoordinate / radLat ) / Math.PI * 180;

	    return new LatLng(cLat, cLong);
	}

	public Polygon drawCircle(LatLng center, int radius) {
	    // Fill is near-pure red with alpha 50 of 255, so the map stays visible under the circle.
	    int color = Color.HSVToColor(50, new float[]{1,1,1});

	    List<LatLng> points = new ArrayList<LatLng>();

	    int totalPonts = 400;

	    for( int i = 0; i < totalPonts; ++i) {
	    	// 400 points spaced 2π/400 ≈ 0.0157 rad (0.9°) apart; the last point is not a copy of
	    	// the first, and the map closes the polygon itself.
	    	points.add(getPoint(center, radius, i * 2 * Math.PI / totalPonts));
	    }
	  
	    int zoom = 10;
	    // Only the four radii offered by the buttons have a tuned zoom; any other radius falls
	    // back to zoom 10.
	    switch(radius) {
		   case 500: zoom = 15 ; break;
		   case 1000: zoom = 14 ;break;
		   case 2000: zoom = 13 ;    break;
		   case 5000:  zoom = 11 ; break;
		}
	    
		// The zoom is animated after the caller's moveCamera to 15.5, so the radius-based zoom
		// wins (500 m ends at zoom 15).
		CameraUpdate zoomc = CameraUpdateFactory.zoomTo(zoom);
		map.animateCamera(zoomc);
		// Add the circle to the map
		return map.addPolygon(new PolygonOptions()
				.addAll(points)
				.strokeWidth(2)
				.strokeColor(0x700A420B)
				.fillColor(color)
				);
	 }
	
	private RadioGroup.OnCheckedChangeListener mspeakListener2 = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try{
			RadioButton radiusButton = (RadioButton) findViewById(checkedId);
			String radiusText = (String) radiusButton.getText();
			// The button label is the radius in meters and must be plain integer text. region
			// changes before the old circle is removed, so a choice made before any location still
			// applies to the next circle.
			region=Integer.parseInt(radiusText);
			mMutablePolygon.remove();	
			mMutablePolygon = drawCircle(selectedLocation, region);
			} catch (Exception e) {
			}
		}
	};
	
	

	GoogleCloudMessaging gcm;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
