/*
 * Shows the outcome of a booking: when resultid is not -1, it reads the stored "qmatic" row for
 * this municipality and id, displays its number, date and time, and loads a QR image from the URL
 * in the row. When resultid is -1, it shows an error layout with the "error" extra instead. The
 * image download runs in GetXMLTask off the UI thread, and onPostExecute places the bitmap into
 * the qrcode field set during onCreate. Both the step button and the menu finish with result codes
 * that earlier steps relay back up the stack.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class menu_qmatic_stap9 extends SherlockActivity {
	
	String providercheck;
	Intent i;
	
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	
	private int gemeenteid;
	private int gemeenteonly;
	/**
	 * A value of -1 selects the error layout in onCreate; any other value is used as the row id in
	 * the query.
	 */
	private long resultid;
	private String error;
	private helper_datahelper dh;
	ImageView qrcode;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);		
		Bundle b = getIntent().getExtras();
        dh = new helper_datahelper(this);
        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
        gemeenteid = (int)b.getLong("gemeenteid");
        // Read as a long, narrowed to int, then widened back into the long field.
        resultid = (int)b.getLong("resultid");
        error = b.getString("error");
        if (resultid != -1) {
	        setContentView(R.layout.view_qmatic_stap9);
	        dh = new helper_datahelper(this);
	        dh.formatdisplay(gemeenteid,1000);
	        // The projection is a single comma-separated string, so the column indexes follow that
	        // order: 3 appointmentId, 5 Date, 8 time, 9 qrcode.
	        Cursor mCursor = dh.query("qmatic", 
	        		new String[] {"id,gemeenteid,appointmentStatus,appointmentId,productLinkID,Date,name,prodname,time,qrcode"},
					"gemeenteid=" + gemeenteid +" and id="+resultid,
					"id asc");
					// Each matching row overwrites the same three text views and starts its own
					// download into the same image view, so when several rows match, the last
					// values written are the ones shown.
					if (mCursor.moveToFirst()) {
						do {
			               TextView nummer = (TextView) findViewById(R.id.nummer);
					       nummer.setText(mCursor.getString(3));
					       TextView datum = (TextView) findViewById(R.id.datum);
					       datum.setText(mCursor.getString(5));
					       TextView tijd = (TextView) findViewById(R.id.tijd);
					       tijd.setText(mCursor.getString(8));
					       qrcode = (ImageView) findViewById(R.id.qrcode);
					       GetXMLTask task = new GetXMLTask();
	     			       // The URL in column 9 is fetched in the background; the view is updated
	     			       // later in onPostExecute.
	     			       task.execute(new String[] { mCursor.getString(9) });
						} while (mCursor.moveToNext());
					}
					// The cursor is closed once all rows are read; the task has already received
					// the URL string, so it does not touch the cursor.
					if (mCursor != null && !mCursor.isClosed()) mCursor.close();
        } else {
        	// This branch skips the query, so the qrcode field stays null and no download is
        	// started.
        	setContentView(R.layout.view_qmatic_stap9error);
            dh.formatdisplay(gemeenteid,1000);
        	TextView text = (TextView) findViewById(R.id.error);
		    	text.setText(error);
        }
        // Both layouts are expected to contain R.id.stepbutton, because this lookup runs after
        // either branch.
        LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
        speakButton.setOnClickListener(mspeakListener);
        setTitle("Afspraak maken");
        
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    TextView headerText = (TextView)findViewById(R.id.stapdeel1);
	    headerText.setTextColor(Color.WHITE);
	    headerText = (TextView)findViewById(R.id.stapdeel2);
	    headerText.setTextColor(Color.WHITE);
	    // Navigation codes from deeper screens are passed up unchanged and this screen is closed.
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
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
		if (gemeenteonly == Integer.parseInt("0")) {
			menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
			menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}
	
    @Override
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
	        case 5:
			    setResult(1500, null);
				finish();
			    break;
	        case 3:
			    setResult(1700, null);
				finish();
			    break;
	        case 8:
			    setResult(1000, null);
				finish();
			    break;
            default:
                result = false;
                break;
        }
        return result;
}
    
    private View.OnClickListener mspeakListener =  new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		switch (v.getId()) {
                case R.id.stepbutton:
    	        	TextView headerText = (TextView)findViewById(R.id.stapdeel1);
    	    	    headerText.setTextColor(Color.RED);
    	    	    headerText = (TextView)findViewById(R.id.stapdeel2);
    	    	    headerText.setTextColor(Color.RED);
    	    	    // The step button behaves like the Home menu item, returning 1000 to the
    	    	    // caller.
    	    	    setResult(1000, null);
					finish();
        		    //ga naar home
        	        break;
    	            
    			}
    	}
    };
    
    /**
     * Downloads a bitmap from one or more URLs on a background thread and shows it in the
     * activity's qrcode view.
     */
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
             Bitmap map = null;
             // With several URLs, each one is downloaded but only the last bitmap is returned.
             for (String url : urls) {
                 map = downloadImage(url);
             }
             return map;
        }
         
         // Sets the Bitmap returned by doInBackground
         @Override
         protected void onPostExecute(Bitmap result) {
        	 // Runs on the UI thread; a failed download passes null here.
        	 qrcode.setImageBitmap(result);
         }
          
         // Creates Bitmap from InputStream and returns it
         private Bitmap downloadImage(String url) {
              Bitmap bitmap = null;
              BitmapFactory.Options bmOptions = new BitmapFactory.Options();
              // A sample size of 1 decodes the image at full resolution.
              bmOptions.inSampleSize = 1;
              InputStream stream = null;
                  try {
                	  stream = getHttpConnection(url);
                      bitmap = BitmapFactory.decodeStream(stream , null, bmOptions);
                      // The stream is closed only after decodeStream has consumed it.
                      if (stream != null) stream.close();
                  } 
                  catch (IOException e1) {
                      e1.printStackTrace();
                  }
                  // On IOException the stack trace is printed and the method returns null instead
                  // of throwing.
                  return bitmap;                
         }
 
         // Makes HttpURLConnection and returns InputStream
          private InputStream getHttpConnection(String urlString) throws IOException {                 
              InputStream stream = null;
              URL url = new URL(urlString);
              URLConnection connection = url.openConnection();
  
              try {
                  // The cast sits inside the try, so a non-HTTP URL throws a ClassCastException
                  // that the catch below absorbs, and null is returned.
                  HttpURLConnection httpConnection = (HttpURLConnection) connection;
                  httpConnection.setRequestMethod("GET");
                  httpConnection.connect();
  
                  // Only a 200 response yields a stream; any other status leaves the result null.
                  if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                      stream = httpConnection.getInputStream();
                  }
              } 
              catch (Exception ex) {
                  ex.printStackTrace();
              }
              return stream;
          }
    }

}
