/*
 * Shows one menu row, chosen by the id extra: its title, an icon downloaded in the background and
 * its omschrijving text as HTML in a WebView. onCreate reads the row, sets the icon view and
 * starts GetXMLTask, whose onPostExecute fills that view. Menu choices and result codes from child
 * screens are passed to the caller with finish, using the same id-to-code scheme as the list
 * screen that opens this one.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class menu_afval_stap3 extends SherlockActivity {

	public static final int SUCCESS_RETURN_CODE = 1;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100;
	int gemeenteid;
	int id;
	int parent;
	private helper_datahelper dh2;
	ImageView icon;
	
	String title;
	String message;
	String message2;
	String url;
	int gemeenteonly;
	
	//This method is call when the sub activity is closed
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards each listed result code to the caller and closes; any other code leaves this
		// screen open.
		switch (resultCode){
		case 1000 :
			//home
			setResult(resultCode,null);
			finish();
			break;
		case 1100 :
			//search
			setResult(resultCode,null);
			finish();
			break;

		case 1200 :
			setResult(resultCode,null);
			finish();
			break;
			
		case 1500 :
			//favoriet
			setResult(resultCode,null);
			finish();
			break;
		case 1700 :
			//info
			setResult(resultCode,null);
			finish();
			break;	
		}

	}
	 public boolean onCreateOptionsMenu(Menu menu) {
    		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
     		menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
     
    		// gemeenteonly is set in onCreate, which runs before the options menu is built.
    		if (gemeenteonly == Integer.parseInt("0")){
			menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
    			menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    		}
     		return true;
    	}

    	public boolean onOptionsItemSelected(MenuItem item) {
    	   // Same id-to-result-code mapping as the list screen, which forwards these codes further
    	   // up; this screen adds no push item.
    	   switch (item.getItemId()) {
    	      case 8:
    		  //home
    		  setResult(1000,null);
    		  finish();
    	         break;
    	      
    	      case 1:
    		  //search
 			  setResult(1100,null);
 			  finish();
 			  break;
    		  
    	      case 2:
    		     setResult(1200,null);
    		     finish();
    			  break;				  

    	      case 3:
    		 //info
    		  setResult(1700,null);
    		  finish();
    	         break;
    		
    	      case 5:
			  //favoriet
			  setResult(1500,null);
			  finish();
			  break;

    	      default:
    		  return false;
    	   }
    	   return true;
    }	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = this.getIntent().getExtras();
		// Extras are longs narrowed to int; a missing key gives 0, and a missing extras bundle
		// throws a NullPointerException here.
		this.id = (int) b.getLong("id", 0);
		this.parent = (int) b.getLong("parent", 0);
		this.gemeenteid = (int) b.getLong("gemeenteid", 0);
		
		setContentView(R.layout.view_afval_stap3);
	
		dh2 = new helper_datahelper(this);
		// The resource must parse as an integer, or onCreate throws.
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		
		dh2.formatdisplay(gemeenteid, parent);

		//Naam bovenin
		this.setTitle("Afvalsoort");
		
		//Info actie opvragen uit de database
		Cursor cursoroption = dh2.query("menu",new String[] { "icoon","gemeenteid","type","title","omschrijving","datum","identificatie","typename"},"id=" + id,"id asc");
		
		// The query selects by id alone, so normally one row matches; if several did, each pass
		// would overwrite the title and page and start another download, and the last download to
		// finish would set the icon.
		if (cursoroption.moveToFirst()){
			do{ 

				//Title tonen
				TextView Valuetitle2 = (TextView)findViewById(R.id.Valuenaam);
				Valuetitle2.setText(cursoroption.getString(cursoroption.getColumnIndex("title")));
				
				//Icoon view
		        icon = (ImageView) findViewById(R.id.icon);
				//file URL address
				GetXMLTask task = new GetXMLTask();
	            // The icoon column is used as a URL; an empty or bad one only gives a null bitmap,
	            // which clears the icon view.
	            task.execute(new String [] {cursoroption.getString(cursoroption.getColumnIndex("icoon"))});

				WebView webView = (WebView) findViewById(R.id.webview);
				// A description containing "[]" hides the WebView; any other text is wrapped in an
				// HTML body with black text.
				if (cursoroption.getString(cursoroption.getColumnIndex("omschrijving")).contains("[]")){
					webView.setVisibility(View.GONE);
				}else{
					webView.setBackgroundColor(Color.TRANSPARENT);
					WebSettings webSettings = webView.getSettings();
					webSettings.setDefaultFontSize(14);
					webSettings.setBuiltInZoomControls(true);
					webSettings.setSupportZoom(true); 
					String summary = "<html><body style='color:#000000;font-size:14sp;'>" + cursoroption.getString(cursoroption.getColumnIndex("omschrijving")) + "</body></html>";
					// The assets base URL makes relative references in the HTML resolve to files
					// in the app's assets folder.
					webView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", "");
				}	
			}
			while (cursoroption.moveToNext());
		}
		cursoroption.close();
	}
	
private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            // With several URLs, each is downloaded in turn and only the last bitmap is kept;
            // onCreate passes one.
            Bitmap map = null;
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }

        // Sets the Bitmap returned by doInBackground
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread; a null result clears the icon.
            icon.setImageBitmap(result);
        }

        // Creates Bitmap from InputStream and returns it
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            InputStream stream = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution.
            bmOptions.inSampleSize = 1;

            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.
                        decodeStream(stream, null, bmOptions);
                // The stream is closed only when decoding returns normally; a null stream from a
                // failed connection gives a null bitmap.
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString)
                throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                // The cast is inside the try, so a non-HTTP URL is caught and gives null like any
                // other failure.
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                // Only a 200 response yields a stream; any other status returns null without
                // reading the body.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }

    }


}
