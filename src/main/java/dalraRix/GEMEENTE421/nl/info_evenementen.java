/*
 * Shows one event. onCreate loads the event's row from the menu table into name, date, end date,
 * description, location text and link, and starts a background download of its image. It then
 * looks up the matching address in the locaties table, using the row's code. Fields whose value
 * contains "[]" count as empty and hide their rows. The fields url, message, message2, datum, lat,
 * lng and adres are filled during onCreate and read later by the click listeners, which share the
 * event through Twitter or mail, open its link or map position, or start a calendar entry. Menu
 * choices, back and forwarded child results end the screen with a result code, as in
 * info_dekleinemedia.
 */
package dalraRix.GEMEENTE421.nl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class info_evenementen extends SherlockActivity {

	int gemeenteid, id, parent,gemeenteonly;
	/**
	 * dh is used only for formatdisplay, and dh2 runs every query.
	 */
	private helper_datahelper dh2,dh;	
	 /**
	  * message2 holds the event title, which is used as the tweet text and as the calendar title.
	  */
	 String message2;
	 /**
	  * Set in onCreate for the listeners: url from identificatie, message as the HTML mail body,
	  * datum from the aantal column, and lat, lng and adres from the first locaties row. Each
	  * stays null when its source row is absent.
	  */
	 String url,lng,lat,adres,message,datum;
	 /**
	  * Written by onCreate and read by GetXMLTask.onPostExecute on the UI thread.
	  */
	 ImageView image;
	 TableRow tableRow3;
		
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(9000, null);
			finish();
			result=false;
			break;

		default:
			result=super.onKeyUp(keyCode, event);			
		}
		return result;
	}

	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100;
	public static final int SUCCESS_RETURN_CODE = 1;
		
	/**
	 * Tries the package prefixes in the array's order, and for each one scans every activity that
	 * accepts a text/plain intent. The first prefix with a match wins, so an earlier entry is
	 * preferred when several are installed. null means none of the listed clients was found.
	 */
	public Intent findTwitterClient() {
		final String[] twitterApps = { "com.twitter.android", "com.twidroid",
				"com.handmark.tweetcaster", "com.thedeck.android" };
		Intent tweetIntent = new Intent();
		tweetIntent.setType("text/plain");
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent,
						PackageManager.MATCH_DEFAULT_ONLY);
		for (int i = 0; i < twitterApps.length; i++) {
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;
				// startsWith lets a prefix also match packages whose names extend the listed one.
				if (p != null && p.startsWith(twitterApps[i])) {
					tweetIntent.setPackage(p);
					return tweetIntent;
				}
			}

		}

		return null;
	}
	
	/**
	 * Forwards the same codes as info_dekleinemedia, plus 1700 for the Info choice.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);	 
	    switch (resultCode){
	    case 1100:
	    	setResult(resultCode, null);
			finish();
	    	break;
	    case 1200:
	    	setResult(resultCode, null);
			finish();
	    	break;
	    case 1000:
	    	setResult(resultCode, null);
			finish();
	    	break;	 
	    case 1700:
	    	setResult(resultCode, null);
			finish();
	    	break;
	    case 1500:
	    	setResult(resultCode, null);
			finish();
	    	break;
	    }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		// Home and Info are always shown, while search and favourites are added only when
		// gemeenteonly is 0.
		menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
		if (gemeenteonly==Integer.parseInt("0")){
		
			 menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
			 menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
	    return true;
	}
	/**
	 * Item 3 (Info) finishes with 1700. The other ids map as in info_dekleinemedia: 8 to 1000, 1
	 * to 1100, 5 to 1500 and 2 to 1200.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toreturn = true;
		switch (item.getItemId()) {
		case 8:
			 setResult(1000, null);
			finish();			
			break;
		case 3:
			 setResult(1700, null);
			finish();			
			break;	
		case 1:
			 setResult(1100, null);
			finish();
			break;
		case 5:
			 setResult(1500, null);
			finish();
			break;	
		case 2:
			 setResult(1200, null);
			finish();
			break;
		default:			
			toreturn=false;
		}
		return toreturn;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
	     id = (int)b.getLong("id");
	     parent = (int)b.getLong("parent");
	     gemeenteid = (int)b.getLong("gemeenteid");
		setContentView(R.layout.view_evenementen);			
		dh =  new helper_datahelper(this);
		gemeenteonly=Integer.parseInt(getString(R.string.gemeenteonly));
		dh.formatdisplay(gemeenteid,parent);
		dh2 = new helper_datahelper(this);
		// The title ends up as that of the last matching parent row.
		Cursor cc =  dh2.query("menu", new String[] { "title"}, "nr="+parent+" AND gemeenteid="+gemeenteid, "id asc");
		if (cc.moveToFirst()) {
            do {
           	 setTitle(cc.getString(0));
            } while (cc.moveToNext());
        }
	   if (cc != null && !cc.isClosed()) {
	        cc.close();
	     }
	    TextView Valuenaam = (TextView) findViewById(R.id.Valuenaame);
	    TextView Valuedatum = (TextView) findViewById(R.id.Valuedatum);
	    TextView Valueeinddatum = (TextView) findViewById(R.id.Valueeinddatum);
	    LinearLayout urllink = (LinearLayout) findViewById(R.id.urllink);
	    // Listeners are attached now but read their fields only at click time, after the queries
	    // below have filled them.
	    urllink.setOnClickListener(mspeakListener2);
	    ImageView twitter = (ImageView) findViewById(R.id.twitter); 
	    twitter.setOnClickListener(mspeakListener);
	    ImageView socialmail = (ImageView) findViewById(R.id.socialmail); 
	    socialmail.setOnClickListener(socialmail2);	    
	    LinearLayout adreslink = (LinearLayout) findViewById(R.id.adreslink); 
	    final TableRow rowadres = (TableRow)findViewById(R.id.rowadres);	 
	    final TableRow rowadresdivider = (TableRow)findViewById(R.id.rowadresdivider);	 
	    ImageView cal = (ImageView) findViewById(R.id.calitem); 
	    cal.setOnClickListener(calitem);
	    String idevent=null;	    
	    // The image row stays hidden until GetXMLTask delivers a result.
	    tableRow3 = (TableRow)findViewById(R.id.imageview3);
	    tableRow3.setVisibility(View.GONE);  //   hide images
	    Cursor c2 = dh2.query("menu", new String[] { "code","gemeenteid", "type","partij","title","omschrijving","datum","identificatie","typename","functie","aantal"},
				"id=" + id, "id asc");

		if (c2.moveToFirst()) {
         do {
             // For each row, the functie column is taken as an image URL and downloaded off the UI
             // thread. idevent keeps the code of the last row for the address lookup.
             image = (ImageView) findViewById(R.id.imageView);
             idevent=c2.getString(c2.getColumnIndex("code"));
             GetXMLTask task = new GetXMLTask();
             task.execute(new String[] { c2.getString(c2.getColumnIndex("functie")) });
 	    	 	 
	    	if (c2.getString(c2.getColumnIndex("title")).contains("[]")){
		    	Valuenaam.setText("");					    	
		    }else{
		    	Valuenaam.setText(c2.getString(c2.getColumnIndex("title")));			    	
		    }
	    	message2=c2.getString(c2.getColumnIndex("title"));
	    	// message is HTML that links the title to the identificatie URL; socialmail2 turns it
	    	// into styled text with Html.fromHtml.
	    	message="Hoi <br/>ik wil je graag attenderen op het volgende bericht via de app:<br/> <a href='"+c2.getString(c2.getColumnIndex("identificatie"))+"'>"+c2.getString(c2.getColumnIndex("title"))+"</a>";
	    	
	    	if (c2.getString(c2.getColumnIndex("omschrijving")).contains("[]")){						    	
	    		final TableRow omschrijvingrow2 = (TableRow)findViewById(R.id.omschrijvingrow2);
			    omschrijvingrow2.setVisibility(View.GONE);
			    final TableRow omschrijvingrow3 = (TableRow)findViewById(R.id.omschrijvingrow3);
			    omschrijvingrow3.setVisibility(View.GONE);
			    
		    }else{		    
		    	final WebView webView = (WebView) findViewById(R.id.webview);
		        webView.setBackgroundColor(Color.TRANSPARENT);
		        WebSettings webSettings = webView.getSettings();
		        webSettings.setDefaultFontSize(14);
		        webSettings.setBuiltInZoomControls(true);
		        webSettings.setSupportZoom(true);
				    // The description is wrapped in a body with black text and loaded with the
				    // assets folder as base URL, so relative references inside it resolve against
				    // the app's assets.
				    String summary = "<html><body style='color:#000000;font-size:14sp;'>"+ c2.getString(c2.getColumnIndex("omschrijving")) + "</body></html>";
				    webView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", "");
		    }
	    	
	    	if (c2.getString(c2.getColumnIndex("typename")).contains("[]")){						    	
	    		final TableRow locatierow3 = (TableRow)findViewById(R.id.locatie3);
			    locatierow3.setVisibility(View.GONE);
			    
			    final TableRow locatierow = (TableRow)findViewById(R.id.locatie);
			    locatierow.setVisibility(View.GONE);
			    
		    }else{		    
		    	final WebView webView = (WebView) findViewById(R.id.webviewloc);
		    	webView.setBackgroundColor(Color.TRANSPARENT);
		        WebSettings webSettings = webView.getSettings();
		        webSettings.setDefaultFontSize(14);
		        webSettings.setBuiltInZoomControls(true);
		        webSettings.setSupportZoom(true);
				    // typename is shown as HTML in a second WebView as the location text.
				    String summary = "<html><body style='color:#000000;font-size:14sp;'>"+ c2.getString(c2.getColumnIndex("typename")) + "</body></html>";
				    webView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", "");
		    }
	    	
	    	if (c2.getString(c2.getColumnIndex("datum")).contains("[]")){
		    	Valuedatum.setText("");					    	
		    	datum="";
		    }else{
		    	Valuedatum.setText(c2.getString(c2.getColumnIndex("datum")));
		    	// The visible date comes from datum, but the calendar button uses the aantal
		    	// column, which calitem parses.
		    	datum=c2.getString(c2.getColumnIndex("aantal"));
		    }
			if (c2.getString(c2.getColumnIndex("partij")).contains("[]")){
				Valueeinddatum.setText("");				
			}else{	
				Valueeinddatum.setText(c2.getString(c2.getColumnIndex("partij")));
			}
			
			// An empty identificatie hides the link rows and leaves url empty. The tweet for title
			// T is then "T " with a trailing space.
			if (c2.getString(c2.getColumnIndex("identificatie")).contains("[]")){
			    	url="";
				    final TableRow tableRow1 = (TableRow)findViewById(R.id.TableRowwww2);
				    tableRow1.setVisibility(View.GONE);
				    final TableRow tableRow2 = (TableRow)findViewById(R.id.TableRowwww);
				    tableRow2.setVisibility(View.GONE);
			 }else{
			    	url=c2.getString(c2.getColumnIndex("identificatie"));
			}
	   } while (c2.moveToNext());
       } else {
		    // Without a row there is no link to open or share either.
		    findViewById(R.id.TableRowwww2).setVisibility(View.GONE);
		    findViewById(R.id.TableRowwww).setVisibility(View.GONE);
       }
		   if (c2 != null && !c2.isClosed()) {
             c2.close();
          }
		   
		   // idevent is quoted by sqlEscapeString. If no menu row was found it is still null, and
		   // String.valueOf turns it into the text null. Only the first matching location row is
		   // used.
		   c2 = dh2.query("locaties", new String[] { "locatie","lat","lon","type","parent","straat","postcode"},
					"identificatie=" + DatabaseUtils.sqlEscapeString(String.valueOf(idevent)), "id asc");
			  if (c2.moveToFirst()) {
			  TextView straat = (TextView) findViewById(R.id.straat);
			  straat.setText(c2.getString(c2.getColumnIndex("straat")));
			  TextView postcode = (TextView) findViewById(R.id.postcode);
			  // Without a postcode only the place (locatie) is shown; otherwise the text is
			  // postcode, a space and the place.
			  if (c2.getString(c2.getColumnIndex("postcode")).contains("[]"))
			  {
				  postcode.setText(c2.getString(c2.getColumnIndex("locatie")));
			  }else{
				  postcode.setText(c2.getString(c2.getColumnIndex("postcode"))+" "+c2.getString(c2.getColumnIndex("locatie")));
			  }
			  // The address is clickable only when lat holds a value, but lat, lng and adres are
			  // stored in either case.
			  if (c2.getString(c2.getColumnIndex("lat")).contains("[]")){
			  	    	
			  }else{
				  adreslink.setOnClickListener(mspeakListener3);	
			  } 		
			  lat=c2.getString(c2.getColumnIndex("lat"));
			  lng=c2.getString(c2.getColumnIndex("lon"));
			  adres=c2.getString(c2.getColumnIndex("straat"));
			  } else{
				  rowadres.setVisibility(View.GONE);
				  rowadresdivider.setVisibility(View.GONE);
			  }			 
			  if (c2 != null && !c2.isClosed()) {
				  c2.close();
			  }
	}

	 /**
	  * Tweets the title followed by the link, so title T and url U give "T U". The intent carries
	  * the package chosen by findTwitterClient.
	  */
	 private View.OnClickListener mspeakListener = new View.OnClickListener() {
		    public void onClick(View v) {
		    	Intent tweetIntent = findTwitterClient();
		    	if (tweetIntent!=null) {
		    	    tweetIntent.putExtra(Intent.EXTRA_TEXT, message2+" "+url);
		    	    startActivity(Intent.createChooser(tweetIntent, "Delen"));
		    	}else{
		    	    Toast.makeText(info_evenementen.this, "Geen twitter app gevonden!", Toast.LENGTH_LONG).show();
		    	}
		    }
	  };
	  
	  /**
	   * Sends the HTML message as styled text. Every activity accepting text/plain is checked, and
	   * the last one whose class name contains "mail" is chosen, because later matches overwrite
	   * earlier ones. If none matches, the click does nothing.
	   */
	  private View.OnClickListener socialmail2 = new View.OnClickListener() {
		    @SuppressLint("DefaultLocale")
		    public void onClick(View v) {
		    	Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
				ResolveInfo best = null;
				PackageManager packageManager = getPackageManager();
				List<ResolveInfo> allEmailApps = packageManager.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);

				for (ResolveInfo resInfo : allEmailApps) {
					if (resInfo.activityInfo.name.toLowerCase().contains("mail")) {
						best = resInfo;
					}
				}
	
				if (best != null) {
					emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
					startActivity(emailIntent);
				}		    	
		    }
	  };
	  
	  /**
	   * Opens the calendar's event editor for an all-day event titled with the event name.
	   * startTime is the parsed datum in milliseconds since the epoch.
	   */
	  private View.OnClickListener calitem = new View.OnClickListener() {
			 @SuppressLint("SimpleDateFormat")
			public void onClick(View v) {
				 
				 long startTime = 0;
				 SimpleDateFormat std = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
				 try {
				     // Any failure here, including an empty datum or a null one when no row was
				     // found, is caught and leaves startTime at 0.
				     Date strDate = std.parse(datum);            
				     startTime = strDate.getTime(); 
				   } catch (Exception e) {
				     e.printStackTrace();
				   }
			  Intent intent = new Intent(Intent.ACTION_EDIT); 
			    intent.setType("vnd.android.cursor.item/event"); 
			    intent.putExtra("beginTime",startTime); 
			    intent.putExtra("allDay", true);
			    intent.putExtra("title", message2); 
			    startActivity(intent); 
			  
			  }
			};
	  /**
	   * Opens url, taken from identificatie, in a browser.
	   */
	  private View.OnClickListener mspeakListener2 = new View.OnClickListener() {
		    public void onClick(View v) {						    	
		   	    Intent i = new Intent();
			    i.setAction(Intent.ACTION_VIEW);
			    i.addCategory(Intent.CATEGORY_BROWSABLE);
			    i.setData(Uri.parse(url));
			    startActivity(i);
		    }
	  }; 
	  private View.OnClickListener mspeakListener3 = new View.OnClickListener() {
		    public void onClick(View v) {						    	
		    	 // With lat 52.1, lng 5.2 and street S this builds geo:0,0?q=52.1,5.2 (S), a map
		    	 // query for that point labelled with the street.
		    	 String uri = "geo:0,0?q="+lat+","+lng+" ("+adres+")";
		    	 startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
		    }
	  };
	/**
	 * Downloads the event image off the UI thread and reveals the image row when it is done.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * With several URLs, each is downloaded in turn and only the last bitmap is returned;
		 * onCreate passes one.
		 */
		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			for (String url : urls) {
				map = downloadImage(url);
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground
		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread, so views can be touched here. image is whichever view
			// onCreate assigned last.
			image.setImageBitmap(result);
			// The row is shown even when result is null, so a failed download still makes the
			// image row visible.
			tableRow3.setVisibility(View.VISIBLE);  //   show images
		}

		// Downloads the image and decodes it into a Bitmap
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// An inSampleSize of 1 decodes at full resolution, without downsampling.
			bmOptions.inSampleSize = 1;

			try {
				// getHttpConnection returns null on a non-200 response or a failed connect. An
				// IOException from building the URL or opening the connection is caught below, and
				// null is returned.
				stream = getHttpConnection(url);
				bitmap = BitmapFactory.
						decodeStream(stream, null, bmOptions);
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString) throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				// The cast is inside the try block, so a URL whose connection is not HTTP or HTTPS
				// ends in the catch and returns null instead of throwing.
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				// Only a 200 response yields a stream; any other code returns null.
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
