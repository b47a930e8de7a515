/*
 * Shows one saved appointment and lets the user close it or delete it. onCreate reads the menu
 * number and municipality id from the intent and takes the title from the menu table. It fills the
 * number, date and time fields from the matching qmatic row, and starts a GetXMLTask that fetches
 * the QR image from the URL in that row and puts it into the qrcode view once loaded. The two step
 * buttons and the options menu each end the screen and pass a result code back to the caller.
 * Codes returned by child screens are forwarded the same way in onActivityResult.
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

public class menu_qmatic_afsprakeninfo extends SherlockActivity {

	private int parent;
	private int gemeenteid;
	private int gemeenteonly;
	protected static final int SUB_ACTIVITY_REQUEST_CODE=301;
    Intent i;
    /**
     * Kept as a field because the delete button's listener removes the shown appointment through
     * it.
     */
    private helper_datahelper dh;
    ImageView qrcode;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        //De doorgegeven variabelen worden ingeladen
    	Bundle b = getIntent().getExtras();
    	// The appointment id arrives under the key "ID" as a long and is narrowed to int; it
    	// selects both the menu title row and the qmatic row.
    	parent = (int)b.getLong("ID");
    	gemeenteid = (int)b.getLong("gemeenteid");
    	
    	// A string resource that must parse as an integer, else parseInt throws; a value of 0 adds
    	// the search and favourites entries to the options menu.
    	gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
    	
    	setContentView(R.layout.view_qmatic_afsprakeninfo);

		dh = new helper_datahelper(this);
		dh.formatdisplay(gemeenteid, parent);

		//Datahelper wordt geinitialiseerd  
    	helper_datahelper dh = new helper_datahelper(this);

    	//Title wordt ingeladen
    	Cursor cr = dh.query("menu", new String[] {"title"}, "nr="+parent +" AND gemeenteid="+gemeenteid, "id asc");

    	// Every matching row sets the title in turn, so with several rows the last one in id order
    	// wins.
    	if (cr.moveToFirst()) {
    		do {
    			this.setTitle(cr.getString(0));
    		} while (cr.moveToNext());
    	}
    	if (cr != null && !cr.isClosed()) {
    		cr.close();
    	}
    	
    	//Haal de afspraken op
    	cr = dh.query("qmatic", new String[]{"id,gemeenteid,appointmentStatus,appointmentId,productLinkID,Date,name,prodname,time,qrcode"}, "gemeenteid=" + gemeenteid+" and id=" + parent, "id asc");
		// The column list is one comma-joined string, so positions follow its order: 3 is
		// appointmentId, 5 Date, 8 time and 9 the QR image URL.
		if (cr.moveToFirst()){
			do {
				TextView tView = (TextView) findViewById(R.id.nummer);
				tView.setText(cr.getString(3));
				tView = (TextView) findViewById(R.id.datum);
				tView.setText(cr.getString(5));
				tView = (TextView) findViewById(R.id.tijd);
				tView.setText(cr.getString(8));
				qrcode =(ImageView) findViewById(R.id.qrcode);
				GetXMLTask task = new GetXMLTask();
				// The download runs off the UI thread; each matching row starts its own task and
				// all of them write to the same qrcode view, so the one finishing last is shown.
				task.execute(cr.getString(9));
			} while (cr.moveToNext());
		}
		if (cr != null && !cr.isClosed()) {
			cr.close();
		}
		
    	LinearLayout speakButton = (LinearLayout)findViewById(R.id.stepbutton);
    	speakButton.setOnClickListener(mspeakListener);
    	
    	speakButton = (LinearLayout)findViewById(R.id.stepbutton2);
    	speakButton.setOnClickListener(mspeakListener2);
    	
    }
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Resets the four step labels that the button listeners turn red, before deciding whether
		// to close.
		TextView txtField = (TextView)findViewById(R.id.stapdeel1);
		txtField.setTextColor(Color.WHITE);
		txtField = (TextView)findViewById(R.id.stapdeel2);
		txtField.setTextColor(Color.WHITE);
		txtField = (TextView)findViewById(R.id.stapdeel11);
		txtField.setTextColor(Color.WHITE);
		txtField = (TextView)findViewById(R.id.stapdeel22);
		txtField.setTextColor(Color.WHITE);
		
		//Bij deze resultaatcodes wordt de code doorgegeven en het scherm gesloten.
		switch(resultCode) {
		// Only these navigation codes are passed up and end the screen; any other result leaves it
		// open.
		case 1000:
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1100:
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1200: 
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1500: 
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1700:
			setResult(resultCode,null);
			this.finish();
			break;
		}
	}

	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
			//Verander de kleur
			TextView txtField = (TextView)findViewById(R.id.stapdeel1);
			txtField.setTextColor(Color.RED);
			txtField = (TextView)findViewById(R.id.stapdeel2);
			txtField.setTextColor(Color.RED);
			finish();
		}
	};
	private View.OnClickListener mspeakListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
			//Verander de kleur
			TextView txtField = (TextView)findViewById(R.id.stapdeel11);
			txtField.setTextColor(Color.RED);
			txtField = (TextView)findViewById(R.id.stapdeel22);
			txtField.setTextColor(Color.RED);
			// Result 565 is returned to the caller; the row is then removed by id alone, without
			// the gemeenteid filter used to load it.
			setResult(565,null);
			dh.delete("qmatic", "id="+parent );
			finish();
		}
	};

	protected void onResume(){
		super.onResume();
	}

	//Opties menu wordt ingeladen
	@Override
	public boolean onCreateOptionsMenu(Menu hMenu) {
	    // Home and Info are always present; the item ids set here are the ones
	    // onOptionsItemSelected turns into result codes.
	    hMenu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
	    hMenu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
	    if (gemeenteonly == Integer.parseInt("0")){
	    	hMenu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
	    	hMenu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
	    }
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem hItem) {
		boolean result = true;
	    // Each known item becomes a result code and closes the screen: 1 gives 1100, 2 gives 1200,
	    // 3 gives 1700, 5 gives 1500 and 8 gives 1000. Unknown ids return false so the framework
	    // can handle them.
	    switch (hItem.getItemId()) {
	        case 1: 
					setResult(1100, null);
					this.finish();
	            break;
	        case 2: 
					setResult(1200, null);
					this.finish();
	            break;
	        case 3: 
	        		setResult(1700, null);
	        		this.finish();
	        		break;
	        case 5: 
					setResult(1500, null);
					this.finish();
	            break;
	        case 8: 
					setResult(1000, null);
					this.finish();
	            break;
	        default: result = false;
	    }
	    return result;
	}
	
	@SuppressWarnings("unused")
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			// Only the bitmap of the last URL is returned; onCreate passes exactly one.
			for (String url : urls) {
				map = downloadImage(url);
			}
			return map;
		}

		// zodra data is toegekend
		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread; a failed download gives null, which clears the image.
			qrcode.setImageBitmap(result);
		}

		// http connection
		private Bitmap downloadImage(String url) {
			// initialisatie 
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions;
			bmOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution.
			bmOptions.inSampleSize = 1;

			try {
				stream = getHttpConnection(url);
				// decodeStream returns null when the stream is null, so a failed connection yields
				// a null bitmap rather than an exception.
				bitmap = BitmapFactory.
						decodeStream(stream, null, bmOptions);
				if (stream != null) {
					stream.close();
				}
			}
			catch (IOException e1) {
				// A malformed URL or a failed open ends up here, and the method returns null.
				e1.printStackTrace();
			}
			return bitmap;                
		}

		// op de achtergrond
		private InputStream getHttpConnection(String urlString) throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				// The cast fails for non-HTTP URLs; that and any other failure from here on is
				// printed and gives a null stream.
				HttpURLConnection httpConnection = (HttpURLConnection)connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				} else {
					// On any status other than 200 the connection is dropped and null is returned.
					httpConnection.disconnect();
				}
			}	            
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			return stream;        
		}
	}
}
