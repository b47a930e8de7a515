/*
 * Shows one item from the local "menu" table with its date, an HTML description and, when a
 * matching "locaties" row exists, its address. onCreate reads the ids from the launching intent
 * and runs three queries in turn: the screen title, the item itself, then its location. That last
 * query is keyed on the item's "code" column. The item query fills the shared fields url, message,
 * message2, lat, lng and adres. The click listeners later read those fields to open a browser, a
 * map, a share chooser or a mail app. Menu choices and the back key close the screen with a
 * numeric result code.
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

public class info_ikdoe extends SherlockActivity {

	String title;
	String lng;
	String lat;
	String adres;
	public static final int SUCCESS_RETURN_CODE = 1;

	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100;
	String urllink;
	int id;
	String message;
	String message2;
	String url;
	String identificatie;
	int parent;
	boolean resolved = false;
	int gemeenteid;
	int gemeenteonly;
	private helper_datahelper dh, dh2;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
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

		// Test sul tipo di risultato emesso dall'activity chiamata

		switch (resultCode) {
		case 1000: {
			setResult(resultCode, null);
			finish();
			break;
		}
		case 1200: {
			setResult(resultCode, null);
			finish();
			break;
		}
		case 1100: {
			setResult(resultCode, null);
			finish();
			break;
		}
		case 1500: {
			setResult(resultCode, null);
			finish();
			break;
		}
		}
		return;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, Menu.FIRST + 7, Menu.NONE, "Home").setIcon(R.drawable.ic_menu_home);
		// Search and Favorites are added only when the gemeenteonly resource parses to 0.
		if (gemeenteonly == Integer.parseInt("0"))
		{
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Zoeken").setIcon(R.drawable.ic_menu_search);
		menu.add(Menu.NONE, Menu.FIRST + 4, Menu.NONE, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		// Each item maps to its own result code: Home 1000, Menu.FIRST 1100, FIRST+1 1200, FIRST+4
		// 1500. Unmatched ids return false.
		switch (item.getItemId()) {
		case Menu.FIRST + 7: {
			setResult(1000, null);
			finish();
			break;
		}
		case Menu.FIRST: {
			setResult(1100, null);
			finish();
			break;
		}
		case Menu.FIRST + 1: {
			setResult(1200, null);
			finish();
			break;
		}
		case Menu.FIRST + 4: {
			setResult(1500, null);
			finish();
			break;
		}
		default:
			result = false;
		}

		return result;
	}

	/**
	 * Returns the plain-text intent bound to the first preferred package that has a matching
	 * installed activity, or null if none matches. The list order decides, not the resolver's
	 * order. With both "com.twidroid" and "com.twitter.android" installed, "com.twitter.android"
	 * is chosen.
	 */
	public Intent findTwitterClient() { 
		// package prefixes of known Twitter clients, in order of preference
		final String[] twitterApps = {
		  "com.twitter.android",
		  "com.twidroid",
		  "com.handmark.tweetcaster",
		  "com.thedeck.android" };
		Intent tweetIntent = new Intent(); 
		tweetIntent.setType("text/plain"); 
		final PackageManager packageManager = getPackageManager(); 
		List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY); 
		for (int i = 0; i < twitterApps.length; i++) { 
			for (ResolveInfo resolveInfo : list) { 
				String p = resolveInfo.activityInfo.packageName; 
				// A prefix match lets any package whose name starts with a listed entry qualify.
				if (p != null && p.startsWith(twitterApps[i])) { 
					tweetIntent.setPackage(p); 
					return tweetIntent; 
				} 
			} 
		} 
		return null; 
	} 
	private View.OnClickListener mspeakListener2 = new View.OnClickListener() {
		// Opens url, which onCreate sets from the item's "identificatie" column, in any browsable
		// viewer.
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));

			startActivity(intent);

		}
	};
	
	private View.OnClickListener mspeakListener3 = new View.OnClickListener() {
		public void onClick(View v) {
			// Builds a geo query from lat, lng and adres, which the location lookup in onCreate
			// sets. For example, lat "52.1", lng "5.1" and adres "Markt 1" give
			// "geo:0,0?q=52.1,5.1 (Markt 1)".
			Uri uri = Uri.parse("geo:"+"0,0?q="+lat+","+lng+" ("+adres+")");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
	};


	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		public void onClick(View v) {
			 
			// Shares message2 (the item title) followed by url through the chooser; without a
			// matching client only a toast is shown.
			Intent shareIntent = findTwitterClient(); 
			if (shareIntent!=null) { 
			// code if the app is installed
				shareIntent.putExtra(Intent.EXTRA_TEXT, message2+" "+url); 
				startActivity(Intent.createChooser(shareIntent, "Delen"));
			}else {
				Toast.makeText(info_ikdoe.this, "Geen twitter app gevonden!", Toast.LENGTH_LONG).show();
			}
	

		}
	};

	private View.OnClickListener socialmail = new View.OnClickListener() {

		public void onClick(View v) {

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "");
			// message is HTML, so Html.fromHtml turns it into styled text for the body.
			i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));

			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo best = null;
			// The loop does not stop on a match, so the last handler whose class name contains
			// "mail" wins. If none matches, nothing is started.
			for (final ResolveInfo app : activities)
				if (app.activityInfo.name.toLowerCase().contains("mail")) {
					best = app;

				}

			if (best != null) {
				i.setClassName(best.activityInfo.packageName, best.activityInfo.name);

				startActivity(i);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_event);
		
		// Must be set before the options menu is built, since onCreateOptionsMenu reads it.
		gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

		Bundle b = this.getIntent().getExtras();

		ImageView twitter = (ImageView) this.findViewById(R.id.twitter);
		twitter.setOnClickListener(mspeakListener);

		ImageView social = (ImageView) this.findViewById(R.id.socialmail);

		social.setOnClickListener(socialmail);

		// Extras arrive as longs and are narrowed to int.
		id = (int) b.getLong("id");
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");

		dh = new helper_datahelper(this);

		dh.formatdisplay(gemeenteid, parent);
		dh2 = new helper_datahelper(this);
		Cursor query2 = dh2.query("menu", new String[] { 
				"title"}, "nr=" + parent+ " AND gemeenteid=" + gemeenteid
				, "id asc");
		// setTitle runs for every matching row, so the last row in id order supplies the title.
		if (query2.moveToFirst()) {
			do {
			
				setTitle(query2.getString(0));
				
			} while (query2.moveToNext());
		}
		if ((query2 != null) && (!query2.isClosed()))
			query2.close();
		
		
		TextView Valuenaam = (TextView) this.findViewById(R.id.Valuenaame);
		TextView Valuedatum = (TextView) this.findViewById(R.id.Valuedatum);


		LinearLayout urllink = (LinearLayout) this.findViewById(R.id.urllink);
		urllink.setOnClickListener(mspeakListener2);
		
		LinearLayout adreslink = (LinearLayout) this.findViewById(R.id.adreslink);
		adreslink.setOnClickListener(mspeakListener3);


		String idevent = null;
		Cursor query;
		// Parent 107000 looks the item up by its "identificatie" extra; every other parent looks
		// it up by the numeric id. String.valueOf turns a missing extra into the text "null",
		// which is then escaped and matched literally.
		switch (parent) {
		case 107000: {

			identificatie = b.getString("identificatie");

			query = dh2.query("menu", new String[] { 
					"code",
					"aantal",
					"gemeenteid",
					"type",
					"title", 
					"omschrijving",

					"datum",
					"identificatie",
					"typename"},
					"identificatie=" + DatabaseUtils.sqlEscapeString(String.valueOf(identificatie)), "id asc");
		}
			break;
		default: {
			query = dh2.query("menu", new String[] { 
					"code",
					"aantal",
					"gemeenteid",
					"type",
					"title", 
					"omschrijving",

					"datum",
					"identificatie",
					"typename"},
					"id=" + id, "id asc");
			break;
		}

		}
		if (query.moveToFirst()) {
			do {
				Valuenaam.setText(query.getString(query.getColumnIndex("title")));
				// Saved for the location lookup below. If no row is found it stays null, and the
				// lookup then searches for the text "null".
				idevent = query.getString(query.getColumnIndex("code"));
				WebView webview = (WebView) this.findViewById(R.id.webview);
				webview.setBackgroundColor(Color.TRANSPARENT);
				WebSettings settings = webview.getSettings();
				settings.setDefaultFontSize(14);
				settings.setBuiltInZoomControls(true);
				settings.setSupportZoom(true);

				String text = "<html><body style='color:#000000;font-size:14sp;'>" + query.getString(query.getColumnIndex("omschrijving")) + "</body></html>";

				// The asset base URL lets relative references in the description resolve against
				// the app's bundled assets.
				webview.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", "");

				message2 = query.getString(query.getColumnIndex("title"));
				// The mail body links the title to the item's "identificatie" value, the same
				// value stored in url below.
				message = "Hoi <br/>ik wil je graag attenderen op het volgende bericht via de Voorbeeldstad app:<br/> <a href='" + query.getString(query.getColumnIndex("identificatie")) + "'>" + query.getString(query.getColumnIndex("title")) + "</a>";

				Valuedatum.setText(query.getString(query.getColumnIndex("datum")));

				url = query.getString(query.getColumnIndex("identificatie"));
				// An empty link hides both link rows, so the browser and share actions are not
				// offered for it.
				if (url.length() == 0) {
					TableRow row2 = (TableRow) this.findViewById(R.id.TableRowwww2);
					row2.setVisibility(View.GONE);

					TableRow row = (TableRow) this.findViewById(R.id.TableRowwww);
					row.setVisibility(View.GONE);

				}

			} while (query.moveToNext());

		} else {
			// Without a row there is no link to open or share either.
			findViewById(R.id.TableRowwww2).setVisibility(View.GONE);
			findViewById(R.id.TableRowwww).setVisibility(View.GONE);
		}
		if ((query != null) && (!query.isClosed()))
			query.close();

		query = dh2.query("locaties", new String[] { 
				"locatie",
				"lat",
				"lon",
				"type",
				"parent",
				"straat", 
				"postcode"},
				"identificatie=" + DatabaseUtils.sqlEscapeString(String.valueOf(idevent)), "id asc");
		// Only the first location row is used. Without one, the address row and its divider are
		// hidden, and lat, lng and adres stay unset.
		if (query.moveToFirst()) {
			TextView straat = (TextView) this.findViewById(R.id.straat);
			straat.setText(query.getString(query.getColumnIndex("straat")));
			TextView postcode = (TextView) this.findViewById(R.id.postcode);
			postcode.setText(query.getString(query.getColumnIndex("postcode")) + " " + query.getString(query.getColumnIndex("locatie")));
			
			 lat=query.getString(query.getColumnIndex("lat"));
			 lng= query.getString(query.getColumnIndex("lon"));
			 adres=query.getString(query.getColumnIndex("straat"));

		}else {
			TableRow row2 = (TableRow) this.findViewById(R.id.rowadres);
			row2.setVisibility(View.GONE);
			TableRow row =(TableRow) this.findViewById(R.id.rowadresdivider);
			row.setVisibility(View.GONE);
			
		}
		if ((query != null) && (!query.isClosed()))
			query.close();
		

	}
}
