/*
 * An Android screen that shows one level of a municipal menu kept in a local "menu" table, chosen
 * by the parent id and gemeenteid in the launching intent. onCreate reads those extras and the
 * "iggis" preferences, and onStart queries the rows for that level. onStart can also hand off at
 * once to menu_load, then picks a layout per parent and fills a ListView with one map per row. Row
 * clicks, typed or spoken searches and the options menu start child screens for a result or finish
 * with a result code. onActivityResult passes navigation codes up with setResult and finish, so a
 * stack of these screens unwinds one by one. parent, gemeenteid and identificatie are set once in
 * onCreate and shared by every handler.
 */
package dalraRix.GEMEENTE421.nl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dalraRix.helper.nl.helper_textview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class menu_sub extends SherlockActivity {
	/**
	 * Keys of the per-row maps that feed the adapter; "ARROW" and "identificatie" are also used as
	 * literal keys.
	 */
	private static final String ID = "ID",PARENT = "PARENT", LABEL = "LABEL", AANTAL = "AANTAL", TYPE = "TYPE", GEMEENTEID="GEMEENTEID";
	/**
	 * Static, but reassigned from the "iggis" file in each onCreate; onStart reads the list-arrow
	 * and intro-text settings from it per gemeenteid.
	 */
	private static SharedPreferences preferences;
	private SimpleAdapter adapter;
	/**
	 * gemeenteonly comes from a string resource and decides whether the search and favourites menu
	 * items are added.
	 */
	private int parent,gemeenteid,gemeenteonly;
	/**
	 * Code carried in from the caller; the 12020 query filters on it and a 12000 row clicked on a
	 * 12020 screen extends it.
	 */
	private String identificatie;
	private helper_datahelper dh2;

	/**
	 * Rebuilt on each onStart, so the list shows fresh rows after returning from a child screen.
	 */
	private ArrayList<Map<String, Object>> mainmenu;
	/**
	 * Shared row map: onStart leaves it at the last row built, a click replaces it with the
	 * clicked row, and the search button reads its LABEL for parent 10000.
	 */
	private Map<String, Object> map;
	
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	protected static final int SUB_ACTIVITY_REQUEST_CODE_zoek = 302;
	/**
	 * Child screens started from list clicks; only their result code matters here, read in the
	 * switch of onActivityResult.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	/**
	 * Used when this screen hands off on its own; any result for it finishes this screen too.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE_single = 601;
	
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 	// Hardware Enter searches the same way as the keyboard action, but starts menu_load
	 	// without waiting for a result and finishes this screen.
	 	if (keyCode == KeyEvent.KEYCODE_ENTER) { 
	 		EditText textsearch = (EditText) findViewById(R.id.search_box);
			// Terms need at least three characters, so "ab" does nothing.
			if(textsearch.getText().toString().length()>2){
				Bundle b = new Bundle();
				// An id of -10 is what every search path here sends as the id.
				b.putLong("id", -10);
				b.putLong("parent", parent);
				b.putLong("gemeenteid", gemeenteid);
				b.putString("searchterm", textsearch.getText().toString());
				Intent i = new Intent(menu_sub.this,menu_load.class);
				i.putExtras(b);
				startActivity(i);
	     		finish();
	     		}
		}
		return super.onKeyDown(keyCode, event);		
	 
	 
	 
	 }

	@Override
	public void onStart() {
		super.onStart();
		Cursor cursor;
		switch (parent) {
			// Two-step lookup: first the type=3 rows whose code equals identificatie, then the
			// children of 12000 whose code is in the list of those rows' titles.
			case 12020:
					 cursor = dh2.query(
					"menu",
					new String[] { "id,title,aantal,gemeenteid,code" },
					"type=3 and code=" + DatabaseUtils.sqlEscapeString(String.valueOf(identificatie)) + " and gemeenteid=" + gemeenteid,
					"id asc");
					// The projection is one string, so column 1 is title; titles "5" and "9" build
					// "5,9" and the next query uses "code in(5,9)".
					String prodids = "";
					if (cursor.moveToFirst()){
						do{
						     if(cursor.getPosition()==0){
						    	 prodids = cursor.getString(1);
						      }
						     else{
						   	 prodids =  prodids +","+cursor.getString(1);
						      }
						 	 }
						while (cursor.moveToNext());
						}
					
					// The first cursor is closed before the variable is reused for the second
					// query.
					if (cursor != null && !cursor.isClosed()) { cursor.close(); }
					 cursor = dh2.query(
							"menu",
							new String[] { "id,parent,title,'' as aantal,gemeenteid,code,identificatie" },
							"parent=12000 AND code in("+ prodids +") " + " AND gemeenteid=" + gemeenteid,
							"id asc");		
					break;
			default:
					 // Direct children of this parent for this municipality; the empty aantal
					 // column keeps the layout id, parent, title, aantal, gemeenteid, code,
					 // identificatie at indexes 0 to 6, which the list code below reads.
					 cursor = 		dh2.query(
						"menu",
						new String[] { "id,parent,title,'' as aantal,gemeenteid,code,identificatie" },
						"parent=" + parent + " AND gemeenteid=" + gemeenteid,
						"id asc");
				break;
			}
		
		// An empty 7010 level is built by menu_load (type 1); its result comes back under the
		// single code and finishes this screen.
		if(parent==7010){
			// The code below still runs with the empty cursor and sets its own layout over the
			// loading one.
			if (!cursor.moveToFirst()){
				setContentView(R.layout.view_loading);
				dh2.formatdisplay(gemeenteid, parent);
				//query op opbouw menu terugoproep
				Bundle bb = new Bundle();
				bb.putLong("parent", parent);
				bb.putLong("gemeenteid", gemeenteid);
				bb.putLong("type", 1);
				//intent to menuview
				Intent i = new Intent(menu_sub.this,menu_load.class);
				i.putExtras(bb);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_single);
				
				
				}
		}
		
		// 12010 always hands off to menu_load with an empty prod and no list of its own.
		if(parent==12010){
			
			setContentView(R.layout.view_loading);
			dh2.formatdisplay(gemeenteid, parent);
			//query op opbouw menu terugoproep
			Bundle bb = new Bundle();
			bb.putLong("parent", parent);
			bb.putLong("gemeenteid", gemeenteid);
			bb.putString("prod", "");
			//intent to menuview
			Intent i = new Intent(menu_sub.this,menu_load.class);
			i.putExtras(bb);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_single);
		
		}
		
		//bij maar 1 resultaat meteen automatisch doorsturen
		if (cursor.getCount()==1 && parent==1000){
			if (cursor.moveToFirst()){
				setContentView(R.layout.view_loading);
				dh2.formatdisplay(gemeenteid, parent);
				//query op opbouw menu terugoproep
				Bundle bb = new Bundle();
				bb.putLong("id", Integer.parseInt(cursor.getString(0)));
				bb.putLong("parent", parent);
				bb.putLong("gemeenteid", Integer.parseInt(cursor.getString(4)));
				bb.putString("identificatie", cursor.getString(6));
				//intent to menuview
				Intent i = new Intent(menu_sub.this,menu_load.class);
				// The row's code goes in as type and must parse as an integer; it is added before
				// putExtras because putExtras copies the bundle's contents at that moment.
				bb.putLong("type", Integer.parseInt(cursor.getString(5)));
				i.putExtras(bb);
				startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE_single);
			}
		}
		else{
			switch (parent) {
			
			case 1000:
			case 2000:
			case 3000:
			case 4000:
			case 7000:
			case 8000:
				// Search levels: the voice layout is used only when some installed activity
				// handles speech recognition, else the plain search layout.
				try{
					
					PackageManager pm = getPackageManager();
					List<ResolveInfo> activities = pm.queryIntentActivities(
					new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
					if (activities.size() != 0) {
					setContentView(R.layout.view_listsearchvoice);
					Button speakButton = (Button) findViewById(R.id.btn_speak);
					speakButton.setOnClickListener(mspeakListener);
					} else {
					setContentView(R.layout.view_listsearch);
					}
					EditText textsearch = (EditText) findViewById(R.id.search_box);
					textsearch.setOnEditorActionListener(msearchListener);
					
					Button searchButton = (Button) findViewById(R.id.btn_search);
					// The search and speak buttons share one listener that tells them apart by
					// view id.
					searchButton.setOnClickListener(mspeakListener);
					
					dh2.formatdisplay(gemeenteid, parent);
			break;
				}catch (Exception e) {
			break;
				}
			
			case 10000:
				setContentView(R.layout.view_qmatic_stap2);
				dh2.formatdisplay(gemeenteid, parent);
				break;
			case 12000:		
				setContentView(R.layout.view_gbos_stap2);
				dh2.formatdisplay(gemeenteid, parent);
				
					  // The intro text for this level is stored per gemeenteid under
					  // "gbosinfotop2", empty when unset.
					  String infotop = preferences.getString("gbosinfotop2"+gemeenteid, ""); 
				      helper_textview infotoptekst = (helper_textview) findViewById(R.id.infotop);
						      infotoptekst.setText(infotop);
				
				
				break;
			case 12020:		
				setContentView(R.layout.view_gbos_stap2add);
				dh2.formatdisplay(gemeenteid, parent);
				break;
				
			default:
				setContentView(R.layout.view_list);
				dh2.formatdisplay(gemeenteid, parent);
				break;
			}
	
	mainmenu = new ArrayList<Map<String, Object>>();
	//fill the result as a list
	
	ListView lv = (ListView) findViewById(R.id.ListView01);
	// Default arrow image; a "klistarrow" preference longer than three characters names a drawable
	// that replaces it, so "abc" is ignored.
	int arrow = getResources().getIdentifier("arrow", "drawable", getPackageName());
	try{
		String klistarrow = preferences.getString("klistarrow"+gemeenteid, "");
				if(klistarrow.length()>3){
				 arrow = getResources().getIdentifier(klistarrow, "drawable", getPackageName());
				}
	}catch (Exception e) {}
	if (cursor.moveToFirst()){
				do{
					map = new HashMap<String, Object>();
					 map.put(ID, cursor.getString(0));
					 map.put(PARENT, cursor.getString(1));
					 map.put("ARROW", arrow);
					 map.put(LABEL, cursor.getString(2));
					 map.put(AANTAL, cursor.getString(3));
					 map.put(GEMEENTEID, cursor.getString(4));
					 // A null identificatie becomes an empty string so the click handler can call
					 // toString on it.
					 if(cursor.getString(6)!= null){
						 map.put("identificatie", cursor.getString(6));
					 }else{ map.put("identificatie", ""); }
					 
					 // A null code becomes type "0", which keeps the integer parse in the click
					 // handler from failing on it.
					 if(cursor.getString(5)== null){
						 map.put(TYPE,"0");
					 }else{
						 map.put(TYPE, cursor.getString(5));
					 }
					 mainmenu.add(map);
				}while (cursor.moveToNext());
				 // Closed here after a full read; the check at the end closes the cursor on the
				 // other paths.
				 if (cursor != null && !cursor.isClosed()) { cursor.close(); }
				}
	
	// Only level 1020400 uses the plain adapter with the event layout; every other level uses
	// menu_listadapter with the submenu layout.
	if(parent==1020400){
		adapter = new SimpleAdapter(this, mainmenu,
				R.layout.listview_eventmenu, 
				new String[] { LABEL, AANTAL, "ARROW" },
				new int[] { R.id.label, R.id.aantal, R.id.arrow });}
	else{ 
	adapter = new menu_listadapter(this, mainmenu,
			R.layout.listview_submenu, 
			new String[] { LABEL, AANTAL, "ARROW" },
			new int[] { R.id.label, R.id.aantal, R.id.arrow });}
	
	lv.setAdapter(adapter);
	
			//call click subroutine
	lv.setOnItemClickListener(myClickListener);
		}
		// Catches cursors still open, such as an empty result or the single-row hand-off that
		// skips the list.
		if (!cursor.isClosed()) { cursor.close(); }
		}

		@Override
		public void onCreate(Bundle icicle) {
			// Expects launch extras with at least "parent" and usually "gemeenteid"; both arrive
			// as longs and are narrowed to int.
			super.onCreate(icicle);
			//create
			this.dh2 = new helper_datahelper(this);
			//sharedpref
			preferences = getSharedPreferences("iggis", Context.MODE_PRIVATE);
			  // load the incoming extras
			  Bundle b = getIntent().getExtras();
			  // The resource must hold an integer string; 0 enables the search and favourites menu
			  // items.
			  gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
			  parent = (int) b.getLong("parent");
			  
			try {
				identificatie = b.getString("identificatie");
			} catch (Exception e) {
				identificatie = "";
			}
			 
			  
			  // Level 100001 always uses gemeenteid 9000, whatever the caller passed.
			  if(parent==100001){
				  gemeenteid = 9000;
			  }else{
			  gemeenteid = (int) b.getLong("gemeenteid");
			  }
			}
		
		
		private TextView.OnEditorActionListener msearchListener = new TextView.OnEditorActionListener()
				{
			// Handles the keyboard search action and Enter. A hardware Enter comes here on its key
			// down and again on its key up, so only the key down searches. The event can be null
			// for other actions; the catch absorbs that. Returns true, so the action is always
			// consumed.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					try{
						if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)){
							EditText textsearch = (EditText) findViewById(R.id.search_box);
							if(textsearch.getText().toString().length()>2){
								Bundle b = new Bundle();
								b.putLong("id", -10);
								b.putLong("parent", parent);
								b.putLong("gemeenteid", gemeenteid);
								b.putString("searchterm", textsearch.getText().toString());
								Intent i = new Intent(menu_sub.this,menu_load.class);
								i.putExtras(b);
								// Started for a result, so a 21010 "no results" reply shows the
								// alert and this screen stays open.
								startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_zoek);
								}
							}else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) { 
								EditText textsearch = (EditText) findViewById(R.id.search_box);
								if(textsearch.getText().toString().length()>2){
									Bundle b = new Bundle();
									b.putLong("id", -10);
									b.putLong("parent", parent);
									b.putLong("gemeenteid", gemeenteid);
									b.putString("searchterm", textsearch.getText().toString());
									Intent i = new Intent(menu_sub.this,menu_load.class);
									i.putExtras(b);
									startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_zoek);
									}
							}
						
					}catch (Exception e) {
					
				}return true;
				}
				}; 
	//alert
	public void alertbox(){
				// Shown when a child search returns 21010; the only button just closes the dialog.
				AlertDialog.Builder talk = new AlertDialog.Builder(menu_sub.this);
				talk.setMessage("Er zijn geen zoek resultaten")
				.setTitle("Attention").setCancelable(true)
				.setNeutralButton("Close",
					new DialogInterface.OnClickListener()
					{public void onClick(DialogInterface dialog, int whichButton){}
					}
				).show();
	}

		      private View.OnClickListener mspeakListener = new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		             // Both checks run on every click, but a view has one id, so at most one
		             // branch fires.
		             if (v.getId() == R.id.btn_speak) {
		                 startVoiceRecognitionActivity();
		             }
		             if (v.getId() == R.id.btn_search) {
		            		EditText textsearch = (EditText) findViewById(R.id.search_box);
							if(textsearch.getText().toString().length()>2){
								Bundle b = new Bundle();
								b.putLong("id", -10);
								b.putLong("parent", parent);
								b.putLong("gemeenteid", gemeenteid);
								// map is whichever row was stored last, from the list build or an
								// earlier click.
								if(parent==10000){
									b.putString("prod", map.get(LABEL).toString());
								}
								b.putString("searchterm", textsearch.getText().toString());
								Intent i = new Intent(menu_sub.this,menu_load.class);
								i.putExtras(b);
								// Like the keyboard path, this waits for the result, so an empty
								// search keeps the user here.
								startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE_zoek);
							}
		             }
		         }
		     };

		     
		     
		     
		 	private void startVoiceRecognitionActivity()
		     {
		         // Uses the web-search language model with a Dutch prompt; the spoken text comes
		         // back under request code 1234.
		         Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		         intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.ACTION_WEB_SEARCH);
		         intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Spreek uw zoekterm in");
		         startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		     }
		     
		     @Override
		     protected void onActivityResult(int requestCode, int resultCode, Intent data)
		     {
		    	 
		     // Checks run in order: hand-off results, the 6666 code, the navigation result codes,
		     // then voice input.
		     super.onActivityResult(requestCode, resultCode, data);

		    //automatisch doorgestuurd bij maar 1 resultaat, resultaat doorgeven aan parent
		    if (requestCode == SUB_ACTIVITY_REQUEST_CODE_single) {
		    			if(resultCode==1700 ){ 
		    				setResult(1700, null);
		    			}else{
		    				setResult(1000, null);
		    				}
		    			finish();
		    			}
		    
		    // 6666 comes only from a 12000 row clicked on a 12020 screen, and the request code
		    // itself is passed up.
		    if (requestCode == 6666) { 
		    	setResult(requestCode, null);
		    	finish();
						}

		     // These codes match the options menu codes. Passing them up unchanged with finish
		     // unwinds the menu stack one screen at a time, also from a search; 21010 means a
		     // search found nothing.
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
		     case 21010:
	    		 alertbox();
	    	 break;
		     }

		     	// The first recognized phrase is placed in the search box; the user still has to
		     	// press search to run it.
		     	if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK)
		         {	
		             EditText textsearch = (EditText) findViewById(R.id.search_box);
		             textsearch.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toString());
		         }
		    }
		     
		     
		     	  //click
		     	  public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener(){
		     			// Routes by the clicked row's PARENT value, not this screen's parent; most
		     			// cases open menu_load with the row's id, gemeenteid and type, and values
		     			// without a case do nothing.
		     			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id ){
		    		  // The clicked row replaces the shared map, so later searches with parent
		    		  // 10000 read this row's label.
		    		  map = (Map<String, Object>) adapter.getItem(position);
		    		  Bundle b = new Bundle();
		    		  b.putLong("id", Integer.parseInt(map.get(ID).toString()));
		    		  b.putLong("parent", Integer.parseInt(map.get(PARENT).toString()));
		    		  b.putLong("gemeenteid", Integer.parseInt(map.get(GEMEENTEID).toString()));
		    		  b.putString("identificatie", map.get("identificatie").toString());
		    		  int parentmenu = Integer.parseInt(map.get(PARENT).toString());
		  			//intent to menuview
		  			Intent i = new Intent(menu_sub.this,menu_load.class);
		  			Intent ii = new Intent(menu_sub.this,menu_subsub.class);
		    	  		switch (parentmenu) {
		    	  		case 1000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 2000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 3000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;	
		    	  		case 4000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 5000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 6000:
		    	  				// Rows under 6000 always go on with type 0, ignoring their code.
		    	  				b.putLong("type", 0);
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 7000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 7010:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;	
		    	  		case 8000:
		    	  				// 8000 and 8100 rows open menu_subsub and pass this screen's
		    	  				// parent as subparent.
		    	  				b.putLong("subparent", parent);
		    	  				ii.putExtras(b);	
		    	  				startActivityForResult(ii,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 8100:
		    	  				b.putLong("subparent", parent);
		    	  				ii.putExtras(b);	
		    	  				startActivityForResult(ii,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 100001:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 102000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;		
		    	  		case 107000:
		    	  				b.putLong("type", Integer.parseInt(map.get(TYPE).toString()));
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;
		    	  		case 10000:
		    	  				// Here the row's code travels as identificatie and its title as
		    	  				// prod instead of as type.
		    	  				b.putString("identificatie", map.get(TYPE).toString());
		    	  				b.putString("prod", map.get(LABEL).toString());
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  		break;	
		    	  		case 12000:
		    	  			if(parent==12020){
		    	  				// On a 12020 screen the code is appended to the current one, so
		    	  				// "5" plus row code "9" sends "5,9" under request code 6666.
		    	  				b.putString("identificatie", identificatie + "," + map.get(TYPE).toString());
		    	  				b.putString("prod", map.get(LABEL).toString());
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,6666);
		    	  			}else{
		    	  				b.putString("identificatie", map.get(TYPE).toString());
		    	  				b.putString("prod", map.get(LABEL).toString());
		    	  				i.putExtras(b);	
		    	  				startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  			}
		    	  	
		    	  	break;
		    	  		case 30000:  
		    	  			Bundle bb = new Bundle();
		    	  			bb.putLong("gemeenteid", Integer.parseInt(map.get(GEMEENTEID).toString()));
		    	  			bb.putLong("id", Integer.parseInt(map.get(ID).toString()));
		    	  			// 30000 rows branch on their code: one containing CONTACT opens
		    	  			// info_algemeen with parent 40000, ZETEL opens menu_list with parent
		    	  			// 80000, anything else menu_load with parent 29010.
		    	  			if(map.get(TYPE).toString().contains("CONTACT")){
		    	  			  //parenttag detail ophalen
		    	  				bb.putLong("parent", Integer.parseInt("40000"));
		    	  		  //intent to item
		    	  		  Intent ii1 = new Intent(menu_sub.this,info_algemeen.class);
		    	  		  ii1.putExtras(bb);
		    	  		startActivityForResult(ii1,SUB_ACTIVITY_REQUEST_CODE);
		    	  			} else if(map.get(TYPE).toString().contains("ZETEL")){
		    	  			  //parenttag detail ophalen
		    	  				bb.putLong("parent", 80000);
		    	  		  //intent to item
		    	  				ii = new Intent(menu_sub.this,menu_list.class);
		    	  				ii.putExtras(bb);
		    	  				startActivityForResult(ii,SUB_ACTIVITY_REQUEST_CODE);
		    	  			 }
		    	  			else {
		    	  			//geen parenttag maar direct ophalen de data
		    	  			b.putLong("parent", 29010);
		    	  			b.putString("identificatie", map.get(TYPE).toString());
		    	  			i.putExtras(b);	
		    	  			startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		    	  			}
		    	  		break;
		    	  		
		    	  		default:
		    	  		break;
		        	  }//switch
		    	  				 
		    		  }
		    	  };
		     

			//configuratie van het options menu
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
			   
			    // Item ids map to result codes in onOptionsItemSelected; Home and Info are always
			    // shown.
			    menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
			    menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
			    
			    // Search and favourites appear only when gemeenteonly is 0.
			    if(gemeenteonly==Integer.parseInt("0")){
				    menu.add(0,1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
				    menu.add(0,5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
				    }
			    return true;
			}
			
			
			       
			     
			     //switch voor opties menu
			     @Override
			     public boolean onOptionsItemSelected(MenuItem item) {
			       // Each item finishes with a code that onActivityResult passes on: 8 gives 1000,
			       // 1 gives 1100, 2 gives 1200, 3 gives 1700, 5 gives 1500; Home from deep down
			       // closes every screen in turn.
			       boolean handled = true;
			       
			       switch (item.getItemId()) {   
			       case 8:
			             //finish to parent for new choice
			    	  setResult(1000, null);
			    	  finish();
			         break;
			       
			       case 1: //zoeken
			    	   	setResult(1100, null);
			    		finish();
			    	 break;
			       // Id 2 is handled here but never added by onCreateOptionsMenu.
			       case 2:
				    	 setResult(1200, null);
				    	 finish();
				     break;
			       case 3: //info
				    	 setResult(1700, null);
				    	 finish();
				     break;
			       case 5: //favorieten
				    	 setResult(1500, null);
				    	 finish();
				     break;
			       default:
			         // Unknown ids report false so other handlers may still take the item.
			         handled = false;
			         break;
			       }
			       return handled;
			     }

}
