/*
 * Shows one entry of the local "menu" table, picked by the "id" extra, as a detail screen with a
 * title, a date, an HTML description in a WebView and a link that can be opened in a browser,
 * tweeted or mailed. onCreate reads the row into the url, message and message2 fields, and the
 * three click listeners later read those fields. Navigation goes back to the caller through result
 * codes. The options menu and results relayed from child screens use 1000, 1100, 1200, 1500 and
 * 1700, and Back uses 9000.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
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

import java.util.List;

public class info_producten extends SherlockActivity {
	
	
	
	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	        boolean returnValue = true;
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	setResult(9000, null);
	            finish();
	            returnValue = false;
	            break;
	        default:
	            returnValue = super.onKeyUp(keyCode, event);
	            break;
	        }

	        return returnValue;
	    }
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Only the five navigation codes are relayed: each is set unchanged as this screen's
	        // result and the screen closes, so a choice made deeper in the stack unwinds through
	        // here. Any other code, including a plain cancel, leaves this screen open.
	        switch(resultCode){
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
		    // gemeenteonly is read from a string resource in onCreate; with value 0 the search and
		    // favourites items are added, and any other value shows only Home and Info.
		    if (gemeenteonly == Integer.parseInt("0")){
		    	menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
				menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		    }
		    
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item){
			// Each handled item id maps to a result code and finishes the screen; unknown ids
			// return false so the framework can handle them.
			boolean returnValue = true;
			switch(item.getItemId()){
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
				returnValue = false;
				break;
			}
		return returnValue;
	}
	
	
	int id;
	/**
	 * url holds the row's identificatie value: "" when that value contains "[]", and null when no
	 * row matched. message is the HTML mail body and message2 the plain title used in the tweet.
	 */
	String url,title, message,message2;
	private helper_datahelper dh2;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100;
	public static final int SUCCESS_RETURN_CODE = 1;
	private int parent;
	private int gemeenteonly;
	
 
        	
private View.OnClickListener mspeakListener2 = new View.OnClickListener() {
        public void onClick(View v) {
        	// Opens the url field, as set by onCreate, in whatever app handles a browsable VIEW
        	// intent.
        	Intent intent = new Intent();
    	    intent.setAction(Intent.ACTION_VIEW);
    	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    	    intent.setData(Uri.parse(url));
    	    startActivity(intent);
        } };
        
private View.OnClickListener mspeakListener = new View.OnClickListener() {
        public void onClick(View v) {
        	
        	// findTwitterClient returns an intent already tied to an installed Twitter package, or
        	// null. The shared text is the title, a space and the link, e.g. title "X" and url "u"
        	// give "X u".
        	Intent shareIntent = findTwitterClient();
            if (shareIntent != null)
            {
                  shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message2 + " " + url );
                  startActivity(Intent.createChooser(shareIntent, "Delen"));
            }
            else
            {
                Toast.makeText(info_producten.this, "Geen twitter app gevonden!", Toast.LENGTH_LONG).show();
            }
           } };
           
       private View.OnClickListener socialmail = new View.OnClickListener() {
           public void onClick(View v) {
       		// Builds a plain-text SEND intent with an empty subject; the body is message converted
       		// from HTML to styled text, so the link shows as its title.
       		Intent emailIntent = new Intent(Intent.ACTION_SEND); 
       		emailIntent.setType("text/plain");
       		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
       		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(message));
       		// Among all activities able to take the intent, the loop keeps the last one whose
       		// class name contains "mail" in any case, and the intent is then aimed at that exact
       		// class. If none matches, nothing starts and no message is shown.
       		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
       		ResolveInfo best = null;
       		for (ResolveInfo info : matches)
       		    if (info.activityInfo.name.toLowerCase().contains("mail")) best = info;
       		if (best != null) {
       			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
       			startActivity(emailIntent);
       		}
           } };
        
	        @Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        
		        Bundle b = getIntent().getExtras();
		        id = (int) b.getLong("id");
		        gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		        
		        setContentView(R.layout.view_actueel);
		        parent = (int) b.getLong("parent");
		        int gemeenteid;
		        gemeenteid = (int) b.getLong("gemeenteid");
		        helper_datahelper dh = new helper_datahelper(this);     
		        dh.formatdisplay(gemeenteid, parent);
		        dh2 = new helper_datahelper(this);     
			    // Sets the screen title from the menu row whose nr equals parent and whose
			    // gemeenteid matches; with several such rows, the loop leaves the last one's title
			    // in place.
			    Cursor cursor = dh2.query("menu", new String[] {"title"}, "nr=" + parent + " AND gemeenteid=" + gemeenteid ,"id asc");
		        if(cursor.moveToFirst()) { 
		        	do { 
		        		setTitle(cursor.getString(0));
		        	} 
		        	while(cursor.moveToNext()); 

		        } 
		         
		        if(cursor != null && !cursor.isClosed()){ 
		            cursor.close(); 
		        } 
		        
		        TextView Valuenaam = (TextView)findViewById(R.id.Valuenaame);
		        TextView Valuedatum = (TextView)findViewById(R.id.Valuedatum);
		        LinearLayout urllink = (LinearLayout) findViewById(R.id.urllink);
		        urllink.setOnClickListener(mspeakListener2);
		        
		        ImageView twitter = (ImageView) findViewById(R.id.twitter);
		        twitter.setOnClickListener(mspeakListener);
		        
		        ImageView social = (ImageView) findViewById(R.id.socialmail);
		        social.setOnClickListener(socialmail);
		        
			    // The detail row is looked up by id alone. In this loop, any text column whose
			    // value contains "[]" is treated as empty.
			    Cursor cursor3 = dh2.query("menu", new String[] {"gemeenteid","type","title","omschrijving","datum","identificatie","typename"}, "id=" + id,"id asc");
		    	
				if(cursor3.moveToFirst()) { 
		        	do { 
			        	if (cursor3.getString(cursor3.getColumnIndex("title")).contains("[]")) {
			        		Valuenaam.setText("");
			        	} else { 
			            	Valuenaam.setText(cursor3.getString(cursor3.getColumnIndex("title"))); 
						}
				        message2 = cursor3.getString(cursor3.getColumnIndex("title"));
				        // The href is identificatie and the link text is the title, after two
				        // <br/> line breaks; this body is built even when identificatie contains
				        // "[]".
				        message = "Hoi <br/>" + "ik wil je graag attenderen op het volgende bericht via de app:" + "<br/>" + " <a href='" + cursor3.getString(cursor3.getColumnIndex("identificatie")) + "'>" + cursor3.getString(cursor3.getColumnIndex("title")) + "</a>";
			        	// Only a description without "[]" is loaded; otherwise the WebView keeps
			        	// what the layout gives it.
			        	if (!cursor3.getString(cursor3.getColumnIndex("omschrijving")).contains("[]")) { 
			        		final WebView webView = (WebView) findViewById(R.id.webview);
			        		
			        		webView.setBackgroundColor(Color.TRANSPARENT);
			        		final WebSettings webSettings = webView.getSettings();
				        	webSettings.setDefaultFontSize(14);
				        	webSettings.setBuiltInZoomControls(true);
				        	webSettings.setSupportZoom(true);
			        		
			        		// The description is inserted as raw HTML in a body styled black at
			        		// 14sp. Using the app's asset folder as base URL makes relative
			        		// references inside it resolve to bundled files, and the transparent
			        		// background lets the layout show through.
			        		String summary = "<html><body style='color:#000000;font-size:14sp;'>" + (cursor3.getString(cursor3.getColumnIndex("omschrijving")))
				        	+ "</body></html>";
				        		
				        		webView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", "");
						}
			        	if (cursor3.getString(cursor3.getColumnIndex("datum")).contains("[]")) { 
			            	Valuedatum.setText(""); 
			        	} else { 
			        		Valuedatum.setText(cursor3.getString(cursor3.getColumnIndex("datum"))); 
						}
				        	
			        	// An empty link hides the two table rows TableRowwww2 and TableRowwww and
			        	// sets url to ""; otherwise url takes the identificatie value.
			        	if (cursor3.getString(cursor3.getColumnIndex("identificatie")).contains("[]")) { 
			        		url = "";
			        		TableRow InfoRow = (TableRow) findViewById(R.id.TableRowwww2);
			                InfoRow.setVisibility(TableRow.GONE);
			                InfoRow = (TableRow) findViewById(R.id.TableRowwww);
			                InfoRow.setVisibility(TableRow.GONE);
			        	} else { 
			        		url = cursor3.getString(cursor3.getColumnIndex("identificatie"));
			        	}
					} 
		        	while(cursor3.moveToNext()); 

			    } else {
			    	// Without a row there is no link to open or share either.
			    	findViewById(R.id.TableRowwww2).setVisibility(TableRow.GONE);
			    	findViewById(R.id.TableRowwww).setVisibility(TableRow.GONE);
			    }
				if(cursor3 != null && !cursor3.isClosed()){ 
				    cursor3.close(); 
				} 
		    }
	         
	        /**
	         * Queries activities that match a text/plain intent and returns that intent tied to
	         * the first package whose name begins with one of the four prefixes, taken in array
	         * order. Because the match is by prefix, longer package names that extend a prefix
	         * also count. Returns null when nothing matches.
	         */
	        public Intent findTwitterClient() {
	         
		        final String[] twitterApps = {
		                "com.twitter.android",
		                "com.twidroid",
		                "com.handmark.tweetcaster",
		                "com.thedeck.android"
		        };
	            Intent tweetIntent = new Intent();
	            tweetIntent.setType("text/plain");
		        final PackageManager packageManager = getPackageManager();
		        List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
		         
		        // the first known Twitter client in list order wins
		        for (int i = 0; i < twitterApps.length; i++) {
		            for (ResolveInfo resolveInfo : list) {
		                String p = resolveInfo.activityInfo.packageName;
		                if (p != null && p.startsWith(twitterApps[i])) {
		                    tweetIntent.setPackage(p);
		                    return tweetIntent;
		                }
		            }
		        }
		        return null;
		    }
	}
