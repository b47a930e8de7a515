/*
 * An Android screen that shows a single announcement, picked by the string extra identificatie. It
 * lets the user open, share or add that announcement to the calendar. onCreate sets the title from
 * the menu row whose nr equals parent, then loads the rows whose identificatie matches. From them
 * it fills the name, date and an HTML description in a WebView, and stores message, message2 and
 * url. Four click listeners read that stored state later: the link opens url in a browser, and the
 * twitter icon shares message2 and url. The mail icon sends message by mail, and the calendar icon
 * opens a new one-hour event titled message2. Back and the menu items finish the screen with
 * result codes, and onActivityResult passes some child codes upward.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.Calendar;
import java.util.List;

public class info_bekendmakingen extends SherlockActivity {
	private helper_datahelper dh;
	private helper_datahelper dh2;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100 ;
	String title;
	/**
	 * Holds the row's identificatie column, opened by the link row and added to the shared tweet
	 * text; it is the empty string when that column holds a placeholder.
	 */
	String url;
	/**
	 * Value of the "identificatie" extra that selects the announcement rows; it is null if the
	 * extra is missing.
	 */
	String identificatie;
	/**
	 * HTML mail body built from the row's identificatie as link target and its title as link text.
	 */
	String message;
	/**
	 * Raw title of the last matching row, used as the calendar event title and the tweet text,
	 * even when it contains "[]".
	 */
	String message2;
	public static final int SUCCESS_RETURN_CODE = 1;
	private int parent;
	private int gemeenteid;
	private int gemeenteonly;
	
	private OnClickListener calitem = new OnClickListener() {

	    @Override
	    public void onClick(View arg0) {
	    	
	        // The event starts at the current time and lasts one hour, and is handed to whatever
	        // app handles the event item type.
	        Calendar cal = Calendar.getInstance();                         
	        Intent intent = new Intent(Intent.ACTION_EDIT);
	        intent.setType("vnd.android.cursor.item/event");
	       
	       
	        intent.putExtra("title", message2);
	        intent.putExtra("allDay", false);       
	        intent.putExtra("beginTime", cal.getTimeInMillis());
	        // 60*60*1000L is 3,600,000 ms, computed in long arithmetic and added to the start
	        // time.
	        intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000L);

	        startActivity(intent);
	    }
	};
	
	
	@Override
	public boolean onKeyUp(final int keyCode,
			final android.view.KeyEvent event) {
		switch (keyCode) {
		// Back finishes with 9000 and returns false without passing the key to the superclass.
		case KeyEvent.KEYCODE_BACK:
			setResult(9000, null);
			finish();
			return false;
		}

		return super.onKeyUp(keyCode, event);
	}

  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
  // Unlike the general info screens, this one also passes 1700 upward, so an Info choice made in a
  // child closes this screen too.
  switch (resultCode){
    case 1000:
    case 1200:
    case 1500:
    case 1100:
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
    // Zoeken and Favorieten are added only when gemeenteonly is 0; otherwise only Home and Info
    // appear.
    if (gemeenteonly == Integer.parseInt("0")){
      menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
      menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    }
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		// Item 8 gives 1000, 3 gives 1700, 5 gives 1500, 1 gives 1100 and 2 gives 1200; other ids
		// return false.
		switch (item.getItemId()) {
		case 8:
			setResult(1000, null);
			finish();
			result = true;
			break;
      case 3:
        setResult(1700, null);
        finish();
        result = true;
        break;
		case 5:
			setResult(1500, null);
			finish();
			result = true;
			break;
		case 1:
			setResult(1100, null);
			finish();
			result = true;
			break;
		case 2:
			setResult(1200, null);
			finish();
			result = true;
			break;

		}

		return result;
	}

    @Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState); 
     Bundle b = getIntent().getExtras();
     // Read before setContentView; the extras must exist, since getExtras is not checked.
     identificatie = b.getString("identificatie");

     setContentView(R.layout.view_actueel);
    this.parent  = (int) b.getLong("parent");
    this.gemeenteid = (int) b.getLong("gemeenteid");
    dh = new helper_datahelper(this);
    gemeenteonly = Integer.parseInt(this.getString(R.string.gemeenteonly));
    dh.formatdisplay(this.gemeenteid, this.parent);
    
    dh2 = new helper_datahelper(this);
    // Matches nr against this screen's parent; the last matching row in id order sets the title.
    Cursor cursor = dh2.query("menu", new String[] {"title"}, "nr=" + parent  + " AND gemeenteid=" + gemeenteid, "id asc");

    if (cursor.moveToFirst()){
      do {
        
        this.setTitle(cursor.getString(0));
       
      } while (cursor.moveToNext());
    }
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
    // message, message2 and url are filled in only by the row loop. If no row matches, they stay
    // null and the rows with the link and the sharing buttons are hidden.
    TextView Valuenaam = (TextView) findViewById(R.id.Valuenaame);
    TextView Valuedatum = (TextView) findViewById(R.id.Valuedatum);
    

    LinearLayout urllink = (LinearLayout) findViewById(R.id.urllink);
    // The link row opens url through mspeakListener2.
    urllink.setOnClickListener(mspeakListener2);
    
    ImageView twitter = (ImageView) findViewById(R.id.twitter);
    twitter.setOnClickListener(mspeakListener);
    
    ImageView social = (ImageView) findViewById(R.id.socialmail);
    social.setOnClickListener(socialmail);
    
    
    ImageView cal = (ImageView) findViewById(R.id.calitem);
    cal.setOnClickListener(calitem);
      
          
    // sqlEscapeString quotes the value and doubles any inner quote, e.g. O'X becomes 'O''X'. A
    // null identificatie becomes the text "null" through String.valueOf, so the query then looks
    // for that literal value.
    cursor = dh2.query("menu", new String[] {"gemeenteid","type","title","omschrijving","datum","identificatie","typename"}, "identificatie=" + DatabaseUtils.sqlEscapeString(String.valueOf(identificatie)), "id asc");

    if (cursor.moveToFirst()){
      do {
       
       if(cursor.getString(cursor.getColumnIndex("title")).contains("[]")){
          // Unlike the other fields, a placeholder title clears the label instead of leaving it
          // untouched.
          Valuenaam.setText("");
        }else{
          Valuenaam.setText(cursor.getString(cursor.getColumnIndex("title")));
        }
       message2 = cursor.getString(cursor.getColumnIndex("title"));
       // Html.fromHtml later turns the br tags and the anchor into styled text for the mail body.
       message = "Hoi <br/>ik wil je graag attenderen op het volgende bericht via de app:<br/> <a href='" + cursor.getString(cursor.getColumnIndex("identificatie")) + "'>" + cursor.getString(cursor.getColumnIndex("title"))  + "</a>";
       // When the description is a placeholder, the WebView is neither set up nor loaded and keeps
       // its layout state.
       if(cursor.getString(cursor.getColumnIndex("omschrijving")).contains("[]")){
        }else{
          WebView wv = (WebView) this.findViewById(R.id.webview);
          wv.setBackgroundColor(Color.TRANSPARENT);
          WebSettings ws = wv.getSettings();
          ws.setDefaultFontSize(14);
          ws.setBuiltInZoomControls(true);
          ws.setSupportZoom(true);

          String html = "<html><body style='color:#000000;font-size:14sp;'>";
          html+=cursor.getString(cursor.getColumnIndex("omschrijving"));
          html +="</body></html>";
          // The asset base URL lets relative references in the stored HTML resolve against the
          // app's assets folder.
          wv.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
          
                
        }

        if(cursor.getString(cursor.getColumnIndex("datum")).contains("[]")){
          Valuedatum.setText("");
        }else{
          Valuedatum.setText(cursor.getString(cursor.getColumnIndex("datum")));
        }
        // The identificatie column doubles as the link; a placeholder empties url and hides both
        // rows that hold the link and sharing controls.
        if(cursor.getString(cursor.getColumnIndex("identificatie")).contains("[]")){
          url="";
          TableRow row2 = (TableRow) findViewById(R.id.TableRowwww2);
          row2.setVisibility(View.GONE);
          TableRow row = (TableRow) findViewById(R.id.TableRowwww);
          row.setVisibility(View.GONE);
        }else{
          url = cursor.getString(cursor.getColumnIndex("identificatie")); 
        }   
       
        
      } while (cursor.moveToNext());
    } else {
      // Without a row there is no link to open or share either.
      findViewById(R.id.TableRowwww2).setVisibility(View.GONE);
      findViewById(R.id.TableRowwww).setVisibility(View.GONE);
    }
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
  
    
	}
    
    /**
     * Returns a text/plain intent pinned to the first known client found, or null when none is
     * installed.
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
	
	// Known clients are tried in order of preference
	for (int i = 0; i < twitterApps.length; i++) {
	    // The outer loop runs over the preference list, so the earliest prefix in twitterApps
	    // wins, not the first app returned; startsWith also accepts packages that only begin with
	    // a listed name.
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
    
    private OnClickListener mspeakListener = new OnClickListener() { 
	    public void onClick(View view) { 

	    // The tweet text is message2, a space, then url, shown through a chooser titled "Delen";
	    // without a client, a long toast reports that no app was found.
	    Intent intent = findTwitterClient();
	    if (intent != null) {
	        intent.putExtra(Intent.EXTRA_TEXT, message2 + " " + url);
	        startActivity(Intent.createChooser(intent, "Delen"));
	    } else {
			Toast.makeText(info_bekendmakingen.this, "Geen twitter app gevonden!",
					Toast.LENGTH_LONG).show();   
	    }
	    } 
    };
	
    private OnClickListener socialmail = new OnClickListener() {

	    @Override
	    public void onClick(View arg0) {
	    	
	        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	        final PackageManager pm = getPackageManager();
	        emailIntent.setType("text/plain");
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
	        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(message));
            // The loop keeps the last match whose activity class name contains "mail" in lower
            // case. If none matches, nothing is started and the user gets no feedback.
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
            ResolveInfo best = null;
	        for (final ResolveInfo info : matches)
	            if (info.activityInfo.name.toLowerCase().contains("mail")) 
	                best = info;
	        if (best != null) {
	            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
	            startActivity(emailIntent);
	        }
	    }
	};
	
	private OnClickListener mspeakListener2 = new OnClickListener() { 
            public void onClick(View view) { 
		// Opens url as a browsable link with ACTION_VIEW in whichever app handles it.
		Intent i = new Intent();
	        i.setAction(Intent.ACTION_VIEW);
	        i.addCategory(Intent.CATEGORY_BROWSABLE);
	
	        i.setData(Uri.parse(url));
	        startActivity(i);
            }
        };
}
