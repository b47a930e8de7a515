/*
 * Lists the child menu rows of one parent and one gemeenteid, read from the local menu table, and
 * opens a detail screen for the tapped row. onCreate builds one map per row and binds the list to
 * an adapter. It then starts a background icon download per row, and each download writes its
 * bitmap into the shared mainmenu list at that row's index and refreshes the adapter. Options and
 * result codes from child screens become result codes for the caller plus finish, so a choice made
 * deeper in the stack unwinds back through this screen.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class menu_afval_stap2 extends SherlockActivity {

	private static final String ID = "ID";
	private static final String LABEL = "LABEL";
	private static final String GEMEENTEID = "GEMEENTEID";
	/**
	 * Request code for both child screens; onActivityResult ignores it and dispatches on the
	 * result code alone.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	Intent i;
	private ArrayList<Map<String,Object>> mainmenu;
	/**
	 * Shared scratch reference: onCreate, the icon loop and the click listener each reassign it,
	 * so it only means the last map touched.
	 */
	private Map<String, Object> map;
	private helper_datahelper dh;
	private int id;
	private int gemeenteid;
	private SimpleAdapter adapter;
	private int parent;
	private static SharedPreferences preferences;
	private int gemeenteonly;
	

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle b = this.getIntent().getExtras();
		// Extras arrive as longs and are narrowed to int; a missing key gives 0.
		this.id = (int) b.getLong("id", 0);
		this.parent = (int) b.getLong("parent", 0);
		this.gemeenteid = (int) b.getLong("gemeenteid", 0);
		// The string resource must hold an integer or parseInt throws; a value of 0 adds the
		// search and favorites menu items.
		this.gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
		
		helper_datahelper dh2 = new helper_datahelper(this);

		mainmenu = new ArrayList<Map<String,Object>>();

		// Selects rows whose parent and gemeenteid equal the extras, ordered by id; the filter is
		// built by concatenating the two ints into the string.
		Cursor mainmenutmp = dh2.query("menu",new String[] { "id,title,datum,icoon,gemeenteid,code" },"parent=" + parent+ " and gemeenteid=" + gemeenteid,"id asc");
		// With no rows, result 555 is reported to the caller; finish only schedules closing, so
		// the rest of onCreate still runs and builds an empty list.
		if (mainmenutmp.getCount() == 0){
			setResult(555,null);
			finish();
		}
		    
		setContentView(R.layout.view_afval_stap2);
		
		dh = new helper_datahelper(this);
		dh.formatdisplay(gemeenteid, parent);
		
		//Naam bovenin
		this.setTitle("Inzameldagen");
		
		preferences = getSharedPreferences("iggis", MODE_PRIVATE);
		
		//Arrow voor in het listview
	    int arrow = getResources().getIdentifier("arrow", "drawable", getPackageName());
	  	try{
		 // A per-gemeenteid preference can name another drawable; names of 3 characters or fewer
		 // keep the default arrow, and any lookup error is ignored.
		 String klistarrow = preferences.getString("klistarrow"+gemeenteid, "");
		 if (klistarrow.length() > 3){
		 arrow = getResources().getIdentifier(klistarrow, "drawable", getPackageName());
		 }
	  	}catch (Exception e){
	 
	  	}
	
		if (mainmenutmp.moveToFirst()) 	{
		  do 			  {
			  	//Icoon printen voor het listview / alleen als deze beschikbaar is,
				Image image = new Image("", mainmenutmp.getString(3));
				  		
				map = new HashMap<String, Object>();
				map.put("Student", image);
				map.put("ID", mainmenutmp.getString(0));
				//Naam
				map.put("LABEL", mainmenutmp.getString(1));
				// LABEL1 and datum both take column 2, the datum column, so the view bound to
				// LABEL1 shows the date.
				map.put("LABEL1", mainmenutmp.getString(2));
				//Datum
				map.put("datum", mainmenutmp.getString(2));

				//Icoon
				map.put("icoon", mainmenutmp.getString(3));
				
				map.put("GEMEENTEID", mainmenutmp.getString(4));
				
				//Arrow
				map.put("ARROW", arrow);
				
				mainmenu.add(map);
			}while (mainmenutmp.moveToNext());
		}
		
		
		if (mainmenutmp != null && !mainmenutmp.isClosed()){
		  mainmenutmp.close();
		}
		  
		  
		// No map has an ICON entry yet; it only appears once that row's download finishes.
		ListView lv = (ListView)findViewById(R.id.ListView01);
		
		/* Now we create a new List Adapter */
		adapter = new menu_listadapter(this, mainmenu,
		  R.layout.listview_afvalmenu,
		  new String[] { LABEL, "LABEL1","ICON","ARROW" },
		  new int[] { R.id.label, R.id.label1, R.id.icon,R.id.arrow });
			lv.setAdapter(adapter);

		lv.setOnItemClickListener(myClickListener);
			
            // Each Image gets its row position before its download starts, because onPostExecute
            // uses that index into mainmenu; this relies on the adapter items being the mainmenu
            // maps in the same order.
            for(int i = 0; i < adapter.getCount(); i++){
                     map= (Map<String, Object>) adapter.getItem(i);
                     Image image= (Image) map.get("Student");
                     image.seti(i);
                     image.loadImage(adapter);

            }
	}
	public Object fetch(String address) throws MalformedURLException,IOException 		 {
		URL url = new URL(address);
		return url.getContent();
	}

	/**
	 * Blocking download and decode, called from ImageLoadTask's background thread; any exception,
	 * such as a malformed URL or a network error, is swallowed and gives null.
	 */
	public Bitmap getBitmap(String bitmapUrl) {        
		Bitmap bitmap = null;               
		try { 
			URL url = new URL(bitmapUrl); 
			InputStream stream = url.openConnection().getInputStream();
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (Exception e) {}        
		return bitmap; 
	}
	
	//This method is call when the sub activity is closed
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each listed code is passed up unchanged and this screen closes, so home, search, info
		// and favorites chosen in a child unwind the stack; any other code leaves this list open.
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
	
	 /**
	  * Item ids map to result codes in onOptionsItemSelected. Search and favorites are only added
	  * when gemeenteonly is 0.
	  */
	 public boolean onCreateOptionsMenu(Menu menu) {
    		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
     		menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
     
    		if (gemeenteonly == Integer.parseInt("0")){
			menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
    			menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    		}
     		menu.add(0, 10, 0, "Push berichten").setIcon(R.drawable.content_new).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
     	    return true;
    	}

    	public boolean onOptionsItemSelected(MenuItem item) {
    	   // Ids 8, 1, 2, 3 and 5 become result codes 1000, 1100, 1200, 1700 and 1500;
    	   // onCreateOptionsMenu adds no item with id 2.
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
			  
    	      // Push messages open on top of this screen instead of finishing it and receive only
    	      // the current id; whatever that screen returns comes back through onActivityResult.
    	      case 10:
  			  //push berichten
			  Bundle b = new Bundle();
			  b.putLong("id", this.id);
			  Intent i = new Intent(this, menu_afval_stap4.class);
			  i.putExtras(b);
			  startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);

			  break;
			  
    	      default:
    		  return false;
    	   }
    	   return true;
    	}
	public AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
					//open de afvalsoort detail activity
					map = (Map<String,Object>) adapter.getItem(position);
					Bundle b = new Bundle();
					// The detail screen receives the fixed parent 28010 rather than this screen's
					// parent, along with the tapped row id and the same gemeenteid.
					b.putLong("parent", 28010);
					b.putLong("id",Integer.parseInt(map.get(ID).toString()));
					b.putLong("gemeenteid",gemeenteid);
					Intent i = new Intent(menu_afval_stap2.this, menu_afval_stap3.class);
					i.putExtras(b);
					startActivityForResult(i, SUB_ACTIVITY_REQUEST_CODE);			
				}
			};
    	
	/**
	 * Per-row icon holder: keeps the URL, the row index set by seti, the adapter to refresh and,
	 * once loaded, the bitmap.
	 */
	public class Image{
		private String imgUrl;
		private Bitmap image;
		private int i;
		private SimpleAdapter sta;

		public Image(String name, String imgUrl)
	    {
			this.imgUrl = imgUrl;
			this.image = null;
		}
		public int geti(){
			return i;
		}
		public void seti(int i){
			this.i=i;
		}
		
		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		
		public Bitmap getImage() {
			return this.image;
		}
		public SimpleAdapter getAdapter() {
			return this.sta;
		}
		public void setAdapter(SimpleAdapter sta) {
			this.sta=sta;
		}


		/**
		 * Stores the adapter before starting so onPostExecute can refresh it; a null or empty URL
		 * starts no task, and that row never gets an ICON entry.
		 */
		public void loadImage(SimpleAdapter sta){
			this.sta=sta;
			if(imgUrl != null && !imgUrl.equals("")){
				ImageLoadTask task = new ImageLoadTask();
				task.execute(imgUrl);
			}

		}
		
	    /**
	     * getBitmap runs on a background thread, and onPostExecute runs on the UI thread, where
	     * mainmenu and the adapter may be touched.
	     */
	    private class ImageLoadTask extends AsyncTask<String, String, Bitmap> {

			@Override
			protected void onPreExecute() {}

			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap;
				try {
					bitmap = getBitmap(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					bitmap = null;
				}
				return bitmap;
			}

			@Override
			protected void onProgressUpdate(String... item) {}

			@Override
			protected void onPostExecute(Bitmap ret) {
				
				if(ret != null) {
					image = ret;
			
					// Replaces the ICON entry of this row's map with the downloaded bitmap; a null
					// result leaves the row unchanged.
					mainmenu.get(geti()).remove("ICON");
					mainmenu.get(geti()).put("ICON", ret);
					if(sta != null) {
						sta.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
