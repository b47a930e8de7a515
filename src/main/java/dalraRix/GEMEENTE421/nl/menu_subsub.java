/*
 * Lists the child rows of the menu table for the id and gemeenteid passed in the launching extras,
 * and starts the next screen when a row is tapped. onCreate picks a layout from the parent code,
 * with a search box for some codes and a voice button only when a speech recognizer is installed.
 * It then loads the cursor rows into maps backing a SimpleAdapter. Taps, text searches and voice
 * input all start child activities for a result. Home, search, favourites and info result codes
 * from the children, or from the options menu, are passed back up by setting the same code and
 * finishing.
 */
package dalraRix.GEMEENTE421.nl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class menu_subsub extends SherlockActivity{
	Intent i;
	Intent ii;
    String provider;
    String providercheck;
	private helper_datahelper dh2;
    /**
     * Static, so it is shared by every instance; onCreate reassigns it before any read.
     */
    private static SharedPreferences preferences;
    /**
     * Keys of each row map: the adapter binds LABEL, AANTAL and "ARROW" to views, and the click
     * listener reads the others back.
     */
    private static final String LABEL ="LABEL";
    private static final String ID = "ID";
    private static final String PARENT = "PARENT";
    private static final String SUBPARENT ="SUBPARENT";
    private static final String GEMEENTEID ="GEMEENTEID";
    private static final String AANTAL ="AANTAL";
    private static final String TYPE ="TYPE";  
    /**
     * Copied from the launching extras in onCreate; Bundle.getLong yields 0 for a missing key.
     */
    private int id;  
    private int parent;  
    private int subparent;  
    /**
     * Read from a string resource; when it is 0, onCreateOptionsMenu adds the Zoeken and
     * Favorieten items.
     */
    private int gemeenteonly; 
    private int gemeenteid; 
	private SimpleAdapter adapter;
    /**
     * Backing list of the adapter, filled after the adapter is built; the ListView reads it only
     * once setAdapter runs at the end of onCreate.
     */
    private ArrayList<Map<String, Object>> mainmenu;
    /**
     * Holds the most recent row map; onCreate and the click listener both overwrite it.
     */
    private Map<String, Object> map;
    
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	
	/**
	 * One of three search entry points, with the editor listener and the search button, that build
	 * the same bundle; the key is still passed to super, so normal Enter handling continues.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_ENTER) {
        	EditText textsearch = (EditText) findViewById(R.id.search_box);
			// At least three characters are needed; shorter text starts nothing.
			if (textsearch.getText().toString().length()>2){
				Bundle b = new Bundle();
		        b.putLong("id",-10);
		        b.putLong("parent",parent);
		        b.putLong("gemeenteid",gemeenteid);
		        b.putString("searchterm",textsearch.getText().toString());
		        Intent i = new Intent(menu_subsub.this,menu_load.class);
		        i.putExtras(b);
		        startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
			}    
        }
        return super.onKeyDown(keyCode, event);
       
    }
	
    @Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		dh2 = new helper_datahelper(this);
	    preferences = getSharedPreferences("iggis", Activity.MODE_PRIVATE);
		gemeenteonly=Integer.parseInt(getString(R.string.gemeenteonly));		
		Bundle b = getIntent().getExtras();
		// getExtras must be non-null here, so this activity needs launching extras.
		id = (int) b.getLong("id");
		parent = (int) b.getLong("parent");
		// For parent 100001 the gemeenteid extra is ignored and 9000 is used instead.
		if (parent==100001){
			gemeenteid =9000;
		}else{
			gemeenteid = (int) b.getLong("gemeenteid");
		}
		// Only these parent codes get the search layouts; every other code, 5000, 6000 and 8100
		// included, gets the plain list layout.
		switch (parent)    {
		  case 1000:
		  case 2000:
		  case 3000:
		  case 4000:	
		  case 8000:
	        try {
	        	//speech recognition
		    	PackageManager pm = getPackageManager();
		    	List<ResolveInfo> activities = pm.queryIntentActivities(
		    			new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		    	// No activity answering ACTION_RECOGNIZE_SPEECH means the layout without a speak
		    	// button is used, so btn_speak is looked up only when it exists.
		    	if (activities.size() == 0)
		    	{
		    	    	setContentView(R.layout.view_listsearch);
		    	}else{
		    	    setContentView(R.layout.view_listsearchvoice);
		    	    Button speakButton = (Button) findViewById(R.id.btn_speak);
		    	    speakButton.setOnClickListener(mspeakListener);
		    	}
		      EditText textsearch = (EditText) findViewById(R.id.search_box);
		      textsearch.setOnEditorActionListener(msearchListener);
   	    	  Button searchButton = (Button) findViewById(R.id.btn_search);
	    	  // The search button shares the speak listener, which tells the two apart by view id.
	    	  searchButton.setOnClickListener(mspeakListener);
	        }catch (Exception e){
 
	        }
	        break;
		  default:
			  	setContentView(R.layout.view_list);
		        break;	        
		}
	
  
	    mainmenu = new ArrayList<Map<String, Object>>();
	    dh2.formatdisplay(gemeenteid,parent);
	    mainmenu = new ArrayList<Map<String, Object>>();
	    ListView lv = (ListView)findViewById(R.id.ListView01);
	    // The row layout shows the label, the count text and the arrow drawable of each map.
	    adapter = new SimpleAdapter(this, mainmenu, R.layout.listview_submenu,
	            new String [] {LABEL,AANTAL,"ARROW"}, new int[] {R.id.label,R.id.label1,R.id.arrow});
        subparent = (int) b.getLong("subparent");
	    Cursor cursor;
	    
	    // Each case selects id as column 0 except 8100, which selects code, so for 8100 the ID key
	    // and the bundle id hold the code value; column 3 is always an empty string literal
	    // aliased aantal.
	    switch (parent) {
	    case 5000:
	    	cursor = dh2.query("menu", new String [] {"id,parent,title,''" 
	    			+" as aantal,gemeenteid,code,identificatie"},"parent="+id+" AND gemeenteid="+gemeenteid,"id asc");
	    	break;
	    case 6000:
	    	cursor = dh2.query("menu", new String [] {"id,parent,title,''" 
	    			+" as aantal,gemeenteid,code,identificatie"},"parent="+id+" AND gemeenteid="+gemeenteid,"id asc");
	    	break;
	    case 8100:
	    	cursor = dh2.query("menu", new String [] {"code,parent,title,''" 
	    			+" as aantal,gemeenteid,code,identificatie"},"parent="+id+" AND gemeenteid="+gemeenteid,"id asc");
	    	break;
	    default:
	    	cursor = dh2.query("menu", new String [] {"id,parent,title,''" 
	    			+" as aantal,gemeenteid,code,identificatie"},"parent="+id+" AND gemeenteid="+gemeenteid,"id asc");
	    }    
	   
	    // Resource id of the default arrow drawable, used for every row.
	    int arrow = getResources().getIdentifier("arrow", "drawable", this.getPackageName());

	    try {
	     	String klistarrow = preferences.getString("klistarrow"+gemeenteid, "");
	    	// A stored name longer than three characters replaces the default; getIdentifier
	    	// returns 0 if no drawable has that name, and any exception leaves the default.
	    	if (klistarrow.length()>3){
	    		arrow = getResources().getIdentifier(klistarrow, "drawable", this.getPackageName());
	    	}
	  }catch (Exception e) {
	  }

	   // Column order of the query: 0 id or code, 1 parent, 2 title, 3 aantal, 4 gemeenteid, 5
	   // code, 6 identificatie.
	   if (cursor.moveToFirst()) {
		    do {
	            map = new HashMap<String, Object>();
	            map.put(ID,cursor.getString(0));
	            map.put(PARENT,cursor.getString(1));
	            map.put(LABEL,cursor.getString(2)); 
	            map.put("ARROW",arrow);
    	        map.put(AANTAL,cursor.getString(3));
    	        map.put(GEMEENTEID,cursor.getString(4));
    	        // Every row stores this activity's subparent extra, which the click listener
    	        // passes on as the next parent.
    	        map.put(SUBPARENT,subparent);
    	        //column 5 holds the menu type code, "0" when it is empty
	            if (cursor.getString(6)!=null){
	            map.put("identificatie",cursor.getString(6));
	            }else{
	            map.put("identificatie","");
	            }
	            if (cursor.getString(5)==null){
	            map.put(TYPE,"0");
	            }else{
	            map.put(TYPE,cursor.getString(5));
	            }
	            mainmenu.add(map);
    	       } while (cursor.moveToNext());
	    }
	   if (cursor != null && !cursor.isClosed()) {
		   cursor.close();
		   }	
	   
	   lv.setAdapter(adapter);
	   lv.setOnItemClickListener(myClickListener);
	   
	}
       /**
        * Shifts the levels down by one: a row with ID 12, PARENT 7 and SUBPARENT 5000 sends id 12,
        * subparent 7 and parent 5000, plus the row's gemeenteid and identificatie.
        */
       public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> adapterView,View view, int position, long rowId){
	               
	        	//data is read out of the widget and passed onwards with a bundle to a different class

				map =  (Map<String, Object>) adapter.getItem(position);
		        Bundle b = new Bundle();
		        b.putLong("id",Integer.parseInt(map.get("ID").toString()));
		        b.putLong("subparent",Integer.parseInt(map.get("PARENT").toString()));
			    b.putLong("parent",Integer.parseInt(map.get("SUBPARENT").toString()));
			    b.putLong("gemeenteid",Integer.parseInt(map.get("GEMEENTEID").toString()));
			    b.putString("identificatie",map.get("identificatie").toString());
			    // The branch is chosen by this activity's subparent, not by its parent.
			    int parent = Integer.parseInt(map.get("SUBPARENT").toString());
			    Intent i = new Intent(menu_subsub.this,menu_load.class);

				// Every case starts an activity for a result with SUB_ACTIVITY_REQUEST_CODE; a
				// code matching no case starts nothing.
				switch (parent) {
			   case 1000:
			   case 2000:
			   case 3000:
			   case 4000:
			   case 5000:
			   case 7000:
			   case 8000:

					// Type is the row's code column, or 0 when that column was null.
					b.putLong("type",Integer.parseInt(map.get("TYPE").toString()));
					i.putExtras(b);
					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
			     break;	
			 
			   case 6000:  //always loaded with type 0
				    b.putLong("type",0);
				    i.putExtras(b);
					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
			    break;

			   case 8100:  //opens menu_mor_stap3 instead of menu_load
				    // Gets only parent, subparent, gemeenteid and id, with no type or
				    // identificatie; here parent and subparent carry the same value.
				    ii = new Intent(menu_subsub.this,menu_mor_stap3.class);
				    Bundle bb = new Bundle();
				    bb.putLong("parent",parent);
				    bb.putLong("subparent",Integer.parseInt(map.get("SUBPARENT").toString()));
				    bb.putLong("gemeenteid",Integer.parseInt(map.get("GEMEENTEID").toString()));
				    bb.putLong("id",Integer.parseInt(map.get("ID").toString()));
				    ii.putExtras(bb);
					startActivityForResult(ii, SUB_ACTIVITY_REQUEST_CODE);
			    break;				    
			
	        case 100001:
		    b.putLong("type",Integer.parseInt(map.get("TYPE").toString()));
		    i.putExtras(b);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
	        break;
	        case 102000:
		    b.putLong("type",Integer.parseInt(map.get("TYPE").toString()));
		    i.putExtras(b);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
	        break;
	        case 107000:
		    b.putLong("type",Integer.parseInt(map.get("TYPE").toString()));
		    i.putExtras(b);
			startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
	        break;


			}
	       }
	    };
	    
		/**
		 * Shown by onActivityResult when a child returns result code 21010.
		 */
		public void alertbox() {
			new AlertDialog.Builder(this).setMessage (
					"Er zijn geen zoek resultaten" ).setTitle ("Attention")
					.setCancelable ( true)
					.setNeutralButton ("Close",
							new DialogInterface.OnClickListener () {
								public void onClick (DialogInterface dialog,
										int whichButton) {
								}
							}).show ();
		}
	    
	    
		/**
		 * Always returns true, so the action is consumed whether or not a search started.
		 */
		private TextView.OnEditorActionListener msearchListener = new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    try {
					// The keyboard's Search action, or Enter. A hardware Enter comes here
					// on its key down and again on its key up, so only the key down searches. For
					// other soft keyboard actions event can be null; the exception is caught and the
					// action is still consumed.
					if ((actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
						EditText textsearch = (EditText) findViewById(R.id.search_box);
						if (textsearch.getText().toString().length()>2){
							Bundle b = new Bundle();
					        b.putLong("id",-10);
					        b.putLong("parent",parent);
					        b.putLong("gemeenteid",gemeenteid);
					        b.putString("searchterm",textsearch.getText().toString());
					        Intent i = new Intent(menu_subsub.this,menu_load.class);
					        i.putExtras(b);
					        startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
						}
					}
				}
				catch(Exception e) {}
		    	return true;		
			}
		}; 	    
		
		/**
		 * Serves both btn_speak and btn_search; a search click needs at least three characters,
		 * like the other search paths.
		 */
		private View.OnClickListener mspeakListener = new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btn_speak){
					startVoiceRecognitionActivity();	
				}	
				if (v.getId() == R.id.btn_search){
					EditText textsearch = (EditText) findViewById(R.id.search_box);
					if (textsearch.getText().toString().length()>2){
						Bundle b = new Bundle();
				        b.putLong("id",-10);
				        b.putLong("parent",parent);
				        b.putLong("gemeenteid",gemeenteid);
				        b.putString("searchterm",textsearch.getText().toString());
				        Intent i = new Intent(menu_subsub.this,menu_load.class);
				        i.putExtras(b);
				        startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);
					}							
				}				
			}
		};
	    
	    /**
	     * Asks for free-form web-search style recognition with a spoken prompt; the result arrives
	     * in onActivityResult under VOICE_RECOGNITION_REQUEST_CODE.
	     */
	    private void startVoiceRecognitionActivity()
	    {
	        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.ACTION_WEB_SEARCH);
	        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Spreek uw zoekterm in");
	        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	    }	   
	   
	    /**
	     * Switches on the result code, not the request code, so any child returning one of these
	     * codes triggers the same action.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	    {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	// Each navigation code is passed up unchanged before finishing, so the whole stack
	    	// unwinds until an activity that handles the code.
	    	switch (resultCode) {
	    	case 1000: //Home
	    	 	   	    setResult(resultCode,null);	
					
	                    finish();		    	
	    	    break;
	    	case 1100: //Zoeken
	    	 	   	    setResult(resultCode,null);	
					
	                    finish();		    	
	    	    break;
	    	case 1200:
	    	 	   	    setResult(resultCode,null);	
					
	                    finish();		    	
	    	    break;
	    	case 1500: //Favorieten
	    	 	   	    setResult(resultCode,null);	
					
	                    finish();		    	
	    	    break;	   	
	    	case 1700: //Info
	    	 	   	    setResult(resultCode,null);
					
	                    finish();		    	
	    	    break;	 	
	    	// Only shows a dialog; this activity stays open.
	    	case 21010://Geen zoekresultaten
    			alertbox();
	    	    break;
	    	
	    	}    	
	        // The first recognized phrase only fills the search box; the user still has to start
	        // the search.
	        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) 
	        {
	            ArrayList<String> textMatchList = data
	                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	            EditText textsearch = (EditText) findViewById(R.id.search_box);
	            textsearch.setText(textMatchList.get(0).toString());
	         
	        }
	    }
	    
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
			menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
			if (gemeenteonly==Integer.parseInt("0")){
			menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
			menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
			}
			return true;
		}	
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
			switch (item.getItemId()) {
			case 8: //set home
                setResult(1000, null);
                finish();		  
	            break;
	        case 5: //Favorieten
                setResult(1500, null);
                finish();		  
	            break;
	        case 3: //Info
	    	 	   	   setResult(1700,null);
	                    finish();		    	
	            break;
	        case 1: //Zoeken
	    	 	   	   setResult(1100,null);
	                    finish();		    	
	            break;	   	
	        case 2:
	    	 	   	   setResult(1200,null);
	                    finish();		    	
	            break;
			default:
				// Unknown ids return false so the menu system can handle them.
				result = false;
				break;
			}
			return result;
		}	
}
