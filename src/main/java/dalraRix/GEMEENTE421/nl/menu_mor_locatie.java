/*
 * Lets the user pick the location for a report, either from the device's current position or by
 * looking up a postcode, and hands it back to the calling screen. The location button turns on
 * position mode: the next location fix is stored through helper_datahelper and sent to menu_load
 * with code 24010. The search button asks for a postcode, checks it against the municipality's
 * stored postcode range, and sends it to menu_load with code 24020. onActivityResult places an
 * orange marker for either answer and keeps the address, postcode and coordinates in static
 * fields. The save menu item returns them with result code 15000. Other menu items, and matching
 * child results, finish with their own codes so the caller can navigate.
 */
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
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

/**
 * Results reaching the caller: 15000 with the chosen address, or 1000, 1100, 1200, 1500 or 1700
 * for navigation, which are passed on unchanged from menu_load as well.
 */
public class menu_mor_locatie extends SherlockFragmentActivity {
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	public static SharedPreferences preferences;
	/**
	 * Location the save item returns. It is set by the coarse listener on a location-button fix
	 * and by both menu_load answers. Being static, it outlives a recreated activity.
	 */
	private static LatLng savedLocation;
	private static LatLng selectedLocation;
	/**
	 * Mean Earth radius in metres, used by getPoint to turn metre offsets into degrees.
	 */
	private static int EARTH_RADIUS = 6371000;
	/**
	 * Address and postcode of the chosen location, filled from menu_load results and read by the
	 * save item.
	 */
	public static String adressave="",postcodesave="";
	private Location currentLocation;
	private helper_datahelper dh;
	private int gemeenteid;
	private int gemeenteonly;
	Intent i;
	/**
	 * Postcode range for this municipality, read from preferences. A start of 0 turns the range
	 * check off.
	 */
	public int kPostalCodeRangeEnd,kPostalCodeRangeStart;

	private int parent;
	String providercheck;
	int region;
	public RadioButton rb=null;
	public RadioGroup rbgroup=null;
	public boolean changes=true;
	public boolean postitie=false;
	/**
	 * Set to 1 once a location fix has started menu_load, so further fixes from the same press
	 * start no second lookup.
	 */
	private int load=0;
	private ProgressDialog bar = null;
	private GoogleMap map;
	private LongPressLocationSource mLocationSource;
	private LocationManager locationManager;
	private LocationListener listenerCoarse;
	private LocationListener listenerFine;

	/**
	 * Opens the system location settings screen; called from the OK button of
	 * EnableGpsDialogFragment.
	 */
	private void enableLocationSettings() {
		Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(settingsIntent);
	}

	/**
	 * Does anything only while map is null. If getMap also returns null, setup is tried again on
	 * the next onResume.
	 */
	private void setUpMapIfNeeded() {
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if (map != null) {
				// The Map is verified. It is now safe to manipulate the map.
				setUpMap();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}

	/**
	 * Routes both the map's my-location layer and its long presses to mLocationSource.
	 */
	private void setUpMap() {
		map.setLocationSource(mLocationSource);
		map.setOnMapLongClickListener(mLocationSource);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.view_mor_locatie);
		region=500;
		// A new visit starts without the location chosen in an earlier one; a rotation keeps it.
		if (icicle == null) {
			savedLocation = null;
			adressave = "";
			postcodesave = "";
		}
		
		preferences = getSharedPreferences("iggis",MODE_PRIVATE);
		bar = new ProgressDialog(this);

		dh = new helper_datahelper(this);
		registerLocationListeners();
		// The caller passes "parent" as a long; it is narrowed to int and used with gemeenteid to
		// lay out the top menu.
		parent = (int) getIntent().getExtras().getLong("parent");
		gemeenteid=Integer.parseInt(getString(R.string.gemeenteid));
		gemeenteonly=Integer.parseInt(getString(R.string.gemeenteonly));
		
		// Keys carry the municipality id, so each municipality has its own range; a missing key
		// gives 0 and disables the check.
		kPostalCodeRangeStart=preferences.getInt("kPostalCodeRangeStart"+gemeenteid, 0);
		kPostalCodeRangeEnd=preferences.getInt("kPostalCodeRangeEnd"+gemeenteid, 0);
		
		//legger topmenu
		dh.formatdisplay(gemeenteid, parent);
		
		map = ((com.google.android.gms.maps.SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		// knop klik instellen
		try {
			LinearLayout zoeken = (LinearLayout) findViewById(R.id.zoeken);

			zoeken.setOnClickListener(mspeakListener);

			LinearLayout opslaan = (LinearLayout) findViewById(R.id.locatie);

			opslaan.setOnClickListener(mspeakListener);

		
		} catch (Exception e) {
		}

	}
	
	

	// klik-afhandeling voor de knoppen locatie en zoeken
	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		// Both buttons share this listener and are told apart by view id.
		public void onClick(View v) {

			if (v.getId() == R.id.locatie) { // huidige locatie bepalen
				// Position mode makes the next fix the report location instead of only moving the
				// camera. Resetting load lets that fix start one lookup.
				postitie=true;
				load=0;
				registerLocationListeners();
				Toast.makeText(menu_mor_locatie.this,
						"U Locatie wordt bepaald!",
						Toast.LENGTH_LONG).show();
				

			}
			if (v.getId() == R.id.zoeken) { // zoeken op postcode

				postcodevraag();
				
			}
		}
	};
	/**
	 * Only acts while the progress dialog is showing. Then it dismisses it and stops both
	 * listeners; otherwise it leaves them running.
	 */
	public void closefast(){
		try {
			if(bar.isShowing()){
				bar.dismiss();
				locationManager.removeUpdates(listenerCoarse);
				locationManager.removeUpdates(listenerFine);
				
			}
		} catch (Exception e) {
		}
	}

	// resultaat van de subactiviteiten verwerken
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		((TextView) findViewById(R.id.stapdeel1)).setTextColor(Color.WHITE);
		((TextView) findViewById(R.id.stapdeel2)).setTextColor(Color.WHITE);
		// Leaving position mode means later fixes only re-centre the map, so the chosen marker
		// stays until a new choice.
		postitie=false;
		switch (resultCode) {
  		case 555:
  			Toast.makeText(menu_mor_locatie.this,"U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!",Toast.LENGTH_LONG).show();
  			break;
		// Codes 1000 to 1700 are the same navigation codes the menu uses, so they are forwarded to
		// the caller and this screen closes too.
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
		case 24020: {
			map.clear();
			Bundle bg3=data.getExtras();
			String lat2=bg3.getString("lat");
			// An empty "lat" is how menu_load reports that the postcode was not found.
			if(lat2.length()!=0){
				String lng2= bg3.getString("lng");
				String straat= bg3.getString("adres");
				// Coordinates come back as strings. For example, "52.1" and "4.3" become
				// LatLng(52.1, 4.3), which also becomes savedLocation.
				selectedLocation = new LatLng(Double.valueOf(lat2), Double.valueOf(lng2));
				adressave=bg3.getString("adres");
				postcodesave=bg3.getString("postcode");
				savedLocation=selectedLocation;
				map.addMarker((new MarkerOptions()).position(selectedLocation).title(straat)
						.snippet("").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
				map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(selectedLocation).zoom(15.5f).bearing(0).tilt(25).build()));
				InputMethodManager imm = (InputMethodManager) 
						getSystemService(INPUT_METHOD_SERVICE);
				// Toggles the soft keyboard after the map has been moved to the result.
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

			}else{
				Toast.makeText(menu_mor_locatie.this, "Postcode is niet gevonden", Toast.LENGTH_LONG).show();
			}
			break;
		}
			
		case 24010: {
			map.clear();
			Bundle bg2=data.getExtras();
			String lat=bg2.getString("lat");
			if(lat.length()!=0){
				adressave=bg2.getString("adres");
				postcodesave=bg2.getString("postcode");
				// The marker is put at the last device fix (currentLocation), not at the returned
				// "lat"; only the address and postcode come from menu_load.
				selectedLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
				savedLocation=selectedLocation;
				map.addMarker((new MarkerOptions()).position(selectedLocation).title(adressave)
						.snippet("").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
				map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(selectedLocation).zoom(15.5f).bearing(0).tilt(25).build()));
				InputMethodManager imm = (InputMethodManager) 
						getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

			}else{
				Toast.makeText(menu_mor_locatie.this, "Postcode is niet gevonden", Toast.LENGTH_LONG).show();
			}
			break;
		}
		}

	}
	/**
	 * Shows a dialog with a text field. "Zoek postcode" checks the entry and on success starts
	 * menu_load with parent 24020; "annuleer" just closes.
	 */
	protected void postcodevraag() {
		final EditText input =new EditText(this);
		new AlertDialog.Builder(this)
		.setMessage("Geef een postcode op")
		.setCancelable(true)
		.setView(input)
		.setPositiveButton("Zoek postcode",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(
					DialogInterface dialog,final int whichButton){
				Bundle bb  = new Bundle();
				bb.putLong("parent", 24020);
				bb.putLong("gemeenteid", gemeenteid);

				// Spaces are removed before the length check, so "1012 AB" counts as the six
				// characters "1012AB".
				String post=input.getText().toString().replace(" ", "");
				if (post.length() !=6){
					Toast.makeText(menu_mor_locatie.this,
							"De postcode invoer is niet juist voorbeeld '1000ab'", Toast.LENGTH_LONG).show();

				}else{
				boolean valid=true;
				// If the first four characters are not digits, post2 stays 1000 and the range
				// check is done with that value.
				int post2=1000;
				try {
					post2=Integer.parseInt(post.substring(0, 4));
				} catch (Exception e) {
				}
				
				// Example: with range 1000 to 1099, "1012AB" passes and "1100AB" fails with a
				// toast and no lookup.
				if(kPostalCodeRangeStart!=0){
					if (post2<kPostalCodeRangeStart)
						valid=false;
					if (post2>kPostalCodeRangeEnd)
						valid=false;
					if(!valid){
						Toast.makeText(menu_mor_locatie.this,"U kunt alleen een melding doen binnen het postcodegebied van de gemeente !",Toast.LENGTH_LONG).show();
					}
				}
				if(valid){
				// The text is sent as typed, with any spaces, not in the stripped form that was
				// checked.
				bb.putString("postcode", input.getText().toString()); 
				Intent i = new Intent(menu_mor_locatie.this, menu_load.class);
				i.putExtras(bb);

				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
				}}
			}
		})

		.setNeutralButton("annuleer",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(
					DialogInterface dialog,
					final int whichButton){
			}
		})

		.show();

	}
	public void registerLocationListeners() {
		this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria locationCritera = new Criteria();
		locationCritera.setAccuracy(Criteria.ACCURACY_FINE);
		Criteria coarse = new Criteria();
		coarse.setAccuracy(Criteria.ACCURACY_COARSE);

		// Listeners are created only once and reused, so each press of the location button
		// re-registers the same two objects.
		if(listenerFine == null || listenerCoarse == null) {
			createLocationListeners();
		}

		// The coarse listener gets updates every 500 ms but only after moving 1000 m. The fine
		// listener uses 500 ms and 50 m. With every provider off there is none to ask.
		String providerCoarse = locationManager.getBestProvider(coarse, true);
		if (providerCoarse != null)
			locationManager.requestLocationUpdates(providerCoarse, 500,
				1000, listenerCoarse);

		String providerFine = locationManager.getBestProvider(locationCritera,true);
		if (providerFine != null)
			locationManager.requestLocationUpdates(providerFine, 500,
				50, listenerFine);
	}
	/**
	 * Dialog whose OK button opens the location settings.
	 */
	@SuppressLint("ValidFragment")
	public class EnableGpsDialogFragment extends DialogFragment{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity()).setTitle("").setMessage("")
					.setPositiveButton("oke", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							enableLocationSettings();
						}
					}).create();
		}
	}

	/**
	 * Builds the coarse and fine listeners. They behave alike, except that only the coarse one
	 * updates the progress dialog and stores the fix in selectedLocation and savedLocation before
	 * the lookup.
	 */
	private void createLocationListeners() {
		listenerCoarse = new LocationListener() {
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {

			}

			public void onLocationChanged(Location location) {

				if(!bar.isShowing())
					bar.setProgress(40);
				currentLocation = location;
				if(postitie){
					// A fix known to be worse than 1000 m first deletes the stored locations. The
					// new fix is inserted either way, with its accuracy and the current time in
					// milliseconds.
					if(location.getAccuracy()>1000 && location.hasAccuracy()){
						dh.deletelocatie();
					}
					dh.insertlocatie(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getAccuracy()), System.currentTimeMillis());

					// This listener stops itself, then closefast stops both while the progress
					// dialog is showing, so one fix ends the position request.
					locationManager.removeUpdates(this);
					closefast();
					// load is reset by each press of the location button, so the lookup screen
					// is started once per press.
					if(load==0){
						Bundle bb  = new Bundle();
						bb.putLong("parent", 24010);
						bb.putLong("gemeenteid", gemeenteid);
						Intent i = new Intent(menu_mor_locatie.this, menu_load.class);
						i.putExtras(bb);

						startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);	
						load=1;
						selectedLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
						savedLocation=selectedLocation;
						
					}
				}else{
					// Outside position mode, each fix clears the map and centres it on the device
					// at zoom 15.5 with a 25 degree tilt.
					map.clear();
					selectedLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

					map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(selectedLocation).zoom(15.5f).bearing(0).tilt(25).build()));
				}

			}
		};

		listenerFine = new LocationListener() {
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {

			}

			public void onLocationChanged(Location location) {
				currentLocation = location;
				if(postitie){
					if(location.getAccuracy()>1000 && location.hasAccuracy()){
						dh.deletelocatie();
					}
					dh.insertlocatie(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getAccuracy()), System.currentTimeMillis());

					locationManager.removeUpdates(this);
					closefast();
					// Unlike the coarse listener, the fine listener leaves savedLocation unset
					// here; it is filled when menu_load answers with 24010.
					if(load==0){
						Bundle bb  = new Bundle();
						bb.putLong("parent", 24010);
						bb.putLong("gemeenteid", gemeenteid);
						Intent i = new Intent(menu_mor_locatie.this, menu_load.class);
						i.putExtras(bb);

						startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);	
						load=1;
						
					}
				}else{
					map.clear();
					selectedLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

					map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(selectedLocation).zoom(15.5f).bearing(0).tilt(25).build()));
				}

			}
		};
	}
	/**
	 * Stops updates when the screen is no longer visible; failures while removing them are
	 * ignored.
	 */
	public void onStop(){
		try {
			locationManager.removeUpdates(listenerCoarse);
			locationManager.removeUpdates(listenerFine);
		} catch (Exception e) {
		} 
		super.onStop();
	}
	protected void onDestroy() {
		try {
			locationManager.removeUpdates(listenerCoarse);
			locationManager.removeUpdates(listenerFine);
		} catch (Exception e) {
		} 
		super.onDestroy();
	}
	//hulp voor timer
	public static long getElapsedTime(long startTime)
	{
		// Whole seconds since startTime, rounded down: a start 2500 ms ago gives 2.
		long duration = System.currentTimeMillis() - startTime;
		return TimeUnit.MILLISECONDS.toSeconds(duration);
	}
	//laat het menu zien

			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				menu.add(0, 10, 0, "Opslaan").setIcon(R.drawable.content_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
				menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
				// Search and favourites are offered only when the gemeenteonly resource is 0.
				if(gemeenteonly==Integer.parseInt("0")){
					menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
					menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
				}
				return true;
			}
		
		
		// menu handelingen
		
		@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				boolean retval = true;
				Intent result;
				// Menu ids map to result codes: 1 gives 1100, 2 gives 1200, 3 gives 1700, 8 gives
				// 1000 and 5 gives 1500, each closing this screen.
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
				case 8:
					setResult(1000, null);
					finish();
					// gaat naar het hoofdmenu
					break;
				case 5:
					setResult(1500, null);
					finish();

					// gaat naar favorieten menu
					break;
				case 10:
					// savedLocation is static, so a location chosen before a rotation can still be
					// set here; onCreate clears it for a new visit.
					if (savedLocation != null) {
						boolean valid=true;
						int post2=1000;
						try {
							// Uses the same range rule as the postcode dialog. A saved postcode
							// shorter than four characters or not numeric is checked as 1000.
							post2=Integer.parseInt(postcodesave.substring(0, 4));
						} catch (Exception e) {
						}
						
						if(kPostalCodeRangeStart!=0){
							if (post2<kPostalCodeRangeStart)
								valid=false;
							if (post2>kPostalCodeRangeEnd)
								valid=false;
							if(!valid){
								Toast.makeText(menu_mor_locatie.this,"U kunt alleen een melding doen binnen het postcodegebied van de gemeente !",Toast.LENGTH_LONG).show();
							}
						}
						if(valid){
					Bundle b = new Bundle();
					result = new Intent();
					// FLAG_ACTIVITY_FORWARD_RESULT is set on the result intent passed to setResult
					// with code 15000.
					result.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					
					b.putString("adres", adressave);
					b.putString("postcode", postcodesave);
					// The location goes back as LatLng's string form, not as separate numbers.
					b.putString("latlong", savedLocation.toString());
					result.putExtras(b);
					setResult(15000, result);
					finish();
						}
					} else {
						Toast.makeText(menu_mor_locatie.this,
								"Er is nog geen locatie opgegeven",
								Toast.LENGTH_LONG).show();
					}
					break;
				default:
					retval = false;
				}
				return retval;

			}
	
	/**
	 * Uses a flat-earth step: metres north become degrees of latitude, and metres east are scaled
	 * by the circle of latitude. Example at latitude 52 with radius 500 and angle 0: latRadius is
	 * about 3,922,000 m, so the longitude grows by about 0.0073 degrees and the latitude is
	 * unchanged.
	 */
	private LatLng getPoint(LatLng center, int radius, double angle) {
		double east = radius * Math.cos(angle);
		double north = radius * Math.sin(angle);
		double cLat = center.latitude;
		double cLng = center.longitude;
		double latRadius =  EARTH_RADIUS * Math.cos(cLat / 180 * Math.PI);
		double newLat = cLat + north / EARTH_RADIUS / Math.PI * 180;
		double newLng = cLng + east / latRadius  / Math.PI * 180;
		return new LatLng(newLat, newLng);
	}

	public Polygon drawCircle(LatLng center, int radius) {
		// Fill colour with alpha 50 out of 255, so the area under the circle stays visible.
		int fillColor = Color.HSVToColor(50, new float[]{1, 1, 1});
		List<LatLng> points = new ArrayList<LatLng>();
		// 400 points spaced 2π/400 radians apart approximate the circle.
		for (int i = 0, totalPonts = 400; i < totalPonts; i++) {
			points.add(getPoint(center, radius, i * 2 * Math.PI / totalPonts));
		}
		int zoom=10;
		// Larger radii zoom further out; a radius not listed here falls back to zoom 10.
		switch (radius) {
		
		case 500:					zoom=15;
		
			break;
		case 1000:					zoom=14;
			
			break;
		case 2000:
						zoom=13;
							break;
		case 5000:
						zoom=11;
			
			break;
		
		
		}
		CameraUpdate zoomc=CameraUpdateFactory.zoomTo(zoom);
		map.animateCamera(zoomc);
		// The polygon is added to the map, and the returned Polygon lets the caller remove or
		// change it.
		return map.addPolygon(new PolygonOptions().addAll(points).strokeWidth(2).strokeColor(0x700A420B).fillColor(fillColor));

	}
	/**
	 * Location source that reports a long-pressed map point as the position, but only while the
	 * map has activated it and mPaused is false.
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
				// A long-press position is given a fixed accuracy of 100 m.
				location.setAccuracy(100);
				mListener.onLocationChanged(location);
			}
		}
	}
}
