/*
 * Shows announcement locations as markers on a Google map, and passes the user's menu or
 * sub-screen choice back to the calling activity as a result code. onCreate reads the parent and
 * gemeenteid extras and asks helper_datahelper to format the display. It then loads the stored
 * "locaties" rows with parent 102000, adds one azure marker per row and centres the camera on the
 * first row. The map is fetched lazily and wired to a location source that reports long presses
 * instead of device positions; onResume and onPause switch that source on and off. drawCircle and
 * getPoint approximate a circle of a given radius in metres as a 400-point polygon.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class menu_bekendmakingen_stap2 extends SherlockFragmentActivity {

    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    /**
     * Two helper instances: dh receives formatdisplay, while dh2 is used only for the location
     * query.
     */
    private dalraRix.GEMEENTE421.nl.helper_datahelper dh;
    private dalraRix.GEMEENTE421.nl.helper_datahelper dh2;
    /**
     * gemeenteonly comes from a string resource; when it is 0, the options menu also gets the
     * search and favourites items.
     */
    private int gemeenteid, parent, gemeenteonly;
    private GoogleMap map;

    Intent i;
    String providercheck;
    public boolean changes = true;
    //Location source fed by long presses on the map
    private LongPressLocationSource mLocationSource;

    /**
     * Mean Earth radius in metres, which getPoint uses to turn metre offsets into degrees.
     */
    private static int EARTH_RADIUS = 6371000;

    /**
     * getMap can return null when map services are unavailable; map then stays null, so the next
     * call, for example from onResume, tries again.
     */
    private void setUpMapIfNeeded() {
        if (map == null) {
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (map != null) {
                setUpMap();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries map setup on every resume, so a map that was unavailable at create time still
        // gets wired; mLocationSource is always created in onCreate before this runs.
        setUpMapIfNeeded();
        mLocationSource.onResume();
    }

    /**
     * The map's my-location layer is fed by long presses on the map rather than by a device
     * location provider.
     */
    private void setUpMap() {
        map.setLocationSource(mLocationSource);
        map.setOnMapLongClickListener(mLocationSource);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the source ignores long presses, so no location updates are sent to the
        // map in the background.
        mLocationSource.onPause();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.view_bekendmakingen_stap2);

        // Must exist before setUpMapIfNeeded, because setUpMap hands this object to the map.
        mLocationSource = new LongPressLocationSource();
        setUpMapIfNeeded();

        dh2 = new helper_datahelper(this);
        dh = new helper_datahelper(this);

        //Get data from the calling activity
        Bundle b = getIntent().getExtras();
        // The extras are read as longs and narrowed to int; a missing extras bundle would throw
        // here.
        parent = (int) b.getLong("parent");
        gemeenteid = (int) b.getLong("gemeenteid");
        // The resource must hold an integer string, or parseInt throws NumberFormatException.
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

        //Open database en formateer data voor weergave.
        dh = new helper_datahelper(this);
        dh.formatdisplay(gemeenteid, parent);

        // Without map services there is no map to put the announcements on.
        if (map == null) return;
        map.clear();
        // Columns are read by index: 0 lat, 1 lon, 2 locatie, 3 distance. Sorting by id DESC makes
        // the first row the one with the highest id.
        Cursor cursor = dh2.query("locaties", new String[]{"lat,lon,locatie,distance,identificatie"}, "parent=102000", "id DESC ");
        LatLng firstPosition = null;
        if (cursor.moveToFirst()) {
            do {
                if (cursor.isFirst())
                    firstPosition = new LatLng(Double.valueOf(cursor.getString(0)), Double.valueOf(cursor.getString(1)));
                // Coordinates are stored as strings and parsed, so a non-numeric value throws
                // NumberFormatException.
                LatLng markerPosition = new LatLng(Double.valueOf(cursor.getString(0)), Double.valueOf(cursor.getString(1)));
                map.addMarker(new MarkerOptions()
                        .position(markerPosition)
                        .title(cursor.getString(2))
                        .snippet(cursor.getString(3))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
            // An empty result leaves firstPosition null, so the camera stays put and only a message
            // is shown.
            if (firstPosition!=null) {
                // Jumps to the first location without animation, at zoom 15.5 and a 25-degree
                // tilt.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(firstPosition)      // Sets the center of the map to the first location
                        .zoom(15.5f)                   // Sets the zoom
                        .bearing(0)                // Sets the orientation of the camera to north
                        .tilt(25)                   // Sets the tilt of the camera to 25 degrees
                        .build();                   // Creates a CameraPosition from the builder
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
                else
                Toast.makeText(this, "Geen bekendmakingen gevonden", Toast.LENGTH_LONG).show();

    }

    /**
     * Points are spaced 2π/400 radians (0.9°) apart. The zoom is chosen from the radius: 500→15,
     * 1000→14, 2000→13, 5000→11, and any other radius keeps 10. Only the zoom is animated, so the
     * camera keeps its current target.
     */
    public Polygon drawCircle(LatLng location, int radius) {
        // Alpha 50 of 255 with hue 1°, full saturation and full value gives a faint, almost pure
        // red fill.
        int fillColor = Color.HSVToColor(50, new float[]{1, 1, 1});
        List<LatLng> cpoints = new ArrayList<LatLng>();
        int totalPonts = 400;
        for (int i = 0; i < totalPonts; i++) {
            cpoints.add(getPoint(location, radius, i * 2 * Math.PI / totalPonts));
        }
        int zoom = 10;


        switch (radius) {
            case 500:
                zoom = 15;
                break;
            case 1000:
                zoom = 14;
                break;
            case 2000:
                zoom = 13;
                break;
            case 5000:
                zoom = 11;
                break;
        }


        CameraUpdate zoomc = CameraUpdateFactory.zoomTo(zoom);


        map.animateCamera(zoomc);

        // The stroke colour is ARGB, with alpha 0x70 making the outline partly transparent.
        return map.addPolygon(new PolygonOptions().addAll(cpoints).strokeWidth(2).strokeColor(0x700A420B).fillColor(fillColor));

    }

    /**
     * Switches on resultCode, not requestCode. 555 only shows a message and keeps this screen
     * open. 1000, 1100, 1200, 1500 and 1700 are passed on to this activity's caller before
     * finishing, so a navigation choice unwinds the whole chain. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 555:
                Toast.makeText(this, "U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente Lisse!", Toast.LENGTH_LONG).show();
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
            case 1700:
                setResult(resultCode, null);
                finish();
                break;
        }

    }

    /**
     * Returns whole seconds since a millisecond timestamp, truncating; for example, 2999 ms
     * elapsed gives 2.
     */
    public static long getElapsedTime(long lastUpdateTime) {
        long time = System.currentTimeMillis() - lastUpdateTime;
        return TimeUnit.MILLISECONDS.toSeconds(time);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids map to result codes in onOptionsItemSelected: 8→1000, 3→1700, 1→1100, 5→1500,
        // 10→103000.
        menu.add(0, 8, 0, "Home")
                .setIcon(R.drawable.ic_menu_home);

        menu.add(0, 3, 0, "Info")
                .setIcon(R.drawable.ic_menu_info_details);

        if (gemeenteonly == Integer.parseInt("0")) {
            menu.add(0, 1, 0, "Zoeken")
                    .setIcon(R.drawable.ic_menu_search);
            menu.add(0, 5, 0, "Favorieten")
                    .setIcon(R.drawable.ic_menu_star);
        }

        menu.add(0, 10, 0, "Toon lijst")
                .setIcon(R.drawable.content_new)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case 1:
                setResult(1100, null);
                finish();
                return true;
            // Id 2 also maps to 1200, the same code onActivityResult forwards.
            case 2:
                setResult(1200, null);
                finish();
                return true;
            case 3:
                setResult(1700, null);
                finish();
                return true;
            case 5:
                setResult(1500, null);
                finish();
                return true;

            case 8:
                setResult(1000, null);
                finish();
                return true;
            case 10:
                // 103000 tells the caller to show the announcements as a list instead of the map.
                setResult(103000, null);
                finish();
                return true;

            default:
                // Returning false lets other menu handlers process ids not listed here.
                return false;
        }
    }


    public RadioButton rb = null;
    public RadioGroup rbgroup = null;

    /**
     * Flat-earth approximation: metre offsets become degree offsets. For radius 1000 at angle 0
     * and latitude 52: 1000/6371000 × 57.2958 ≈ 0.008993°, divided by cos 52° ≈ 0.6157, gives a
     * longitude shift of about 0.0146°.
     */
    private LatLng getPoint(LatLng location, int radius, double angle) {
        double x_offset = radius * Math.cos(angle);
        double y_offset = radius * Math.sin(angle);

        double longitude = location.longitude;
        double latitude = location.latitude;
        double new_latitude = latitude + (y_offset / EARTH_RADIUS) * (180 / Math.PI);
        // Dividing by cos(latitude) widens longitude steps away from the equator, because
        // meridians converge; near the poles the divisor approaches zero.
        double new_longitude = longitude + (x_offset / EARTH_RADIUS) * (180 / Math.PI) / Math.cos(latitude * Math.PI / 180);

        return new LatLng(new_latitude, new_longitude);
    }

    /**
     * The map calls activate with its listener when the my-location layer turns on. After that,
     * each long press, unless paused, is reported as the user's location.
     */
    private static class LongPressLocationSource implements LocationSource, GoogleMap.OnMapLongClickListener {

        private OnLocationChangedListener mListener;

        private boolean mPaused;

        public void activate(OnLocationChangedListener listener) {
            mListener = listener;
        }

        public void deactivate() {
            mListener = null;
        }

        public void onMapLongClick(LatLng point) {
            if (mListener != null && !mPaused) {
                Location location = new Location("LongPressLocationProvider");
                location.setLatitude(point.latitude);
                location.setLongitude(point.longitude);
                // Every long-press fix gets a fixed accuracy of 100 metres.
                location.setAccuracy(100);
                mListener.onLocationChanged(location);
            }
        }

        public void onPause() {
            mPaused = true;
        }

        public void onResume() {
            mPaused = false;
        }
    }
}
