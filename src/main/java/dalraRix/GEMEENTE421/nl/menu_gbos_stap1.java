/*
 * Acts as the first step screen of a flow. It reads the parent and gemeenteid extras and fills its
 * texts and two button captions from the "iggis" shared preferences, keyed per gemeenteid. It
 * shows the old-appointments button only when the qmatic table holds a row for that gemeenteid.
 * Tapping the next-step button opens menu_sub, and tapping the old-appointments button opens
 * menu_gbos_afspraken; both pass parent and gemeenteid and wait for a result. On return the red
 * captions go back to white, and listed result codes, like those the options menu produces, are
 * passed up with setResult and finish, so a choice deeper down closes each screen in turn.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import dalraRix.helper.nl.helper_textview;
import dalraRix.helper.nl.helper_textview_boldaction;

public class menu_gbos_stap1 extends SherlockActivity{ 
	Intent i;
	private int parent;
	/**
	 * Parsed from the gemeenteonly string resource; only the value 0 adds the Zoeken and
	 * Favorieten items to the options menu.
	 */
	private int gemeenteonly;
	private int gemeenteid;
	
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	private helper_datahelper dh;
	public static SharedPreferences preferences;
   
		
		public void onCreate(Bundle icicle) {
			    super.onCreate(icicle);
			    Bundle b = this.getIntent().getExtras();
				// The launching intent must carry extras; both ids arrive as longs and are
				// narrowed to int, and a missing key reads as 0.
				parent = (int) b.getLong("parent");
				gemeenteid = (int) b.getLong("gemeenteid");
				gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
			    setContentView(R.layout.view_gbos_stap1);
			    dh = new helper_datahelper(this);
			    dh.formatdisplay(this.gemeenteid,this.parent);
			    preferences = getSharedPreferences("iggis", MODE_PRIVATE);		
				String info = "";
				// Each key is a base name with the gemeenteid appended, e.g. gemeenteid 7 reads
				// "gbosinfo17"; a missing key gives an empty text.
				info = preferences.getString("gbosinfo1"+this.gemeenteid,"");
				((helper_textview)findViewById(R.id.info)).setText(info);
				String infotop = "";
				infotop = preferences.getString("gbosinfotop1"+this.gemeenteid,"");
				((helper_textview)findViewById(R.id.infotop)).setText(infotop);
				
				String gbosknopverder = "";
				gbosknopverder = preferences.getString("gbosknopverder1"+this.gemeenteid,"");
				helper_textview_boldaction knopverder = (helper_textview_boldaction)findViewById(R.id.gbosknopverder);
				knopverder.setText(gbosknopverder);
				
				String oudeafspraken = "";
				oudeafspraken = preferences.getString("gbosknopverderoud1"+this.gemeenteid,"");
				helper_textview_boldaction knopoudeafspraken = (helper_textview_boldaction)findViewById(R.id.gbosknopoude1);
				knopoudeafspraken.setText(oudeafspraken);	
				//****************************confirm aant afsp gemaakt
				helper_datahelper dh = new helper_datahelper(this);
				// The button starts hidden and becomes visible as soon as the query returns at
				// least one qmatic row for this gemeenteid; zero rows keep it gone.
				Cursor qmatic = dh.query("qmatic", new String[]{"id"},"gemeenteid="+this.gemeenteid, "id asc");
				LinearLayout oldButton = (LinearLayout) findViewById(R.id.oudeafspraken);
				oldButton.setVisibility(View.GONE);
				if (qmatic.moveToFirst()) {  				
					
					
					do {
						oldButton.setVisibility(View.VISIBLE);
					} while (qmatic.moveToNext());
				}
				if(qmatic !=null) {
					if(!qmatic.isClosed()){
						qmatic.close();
					}
				}
				//********************************************************************	oud afsp knop
				try{
					LinearLayout myButton = (LinearLayout) findViewById(R.id.oudeafspraken);
					myButton.setOnClickListener(mspeakListener);
					LinearLayout myButton2 = (LinearLayout) findViewById(R.id.stap2);
					myButton2.setOnClickListener(mspeakListener);
				}
				catch( Exception e) {
				}	//de knop is er niet	
				
		}
		    private View.OnClickListener mspeakListener = new View.OnClickListener() {

		        public void onClick(View v) {
		        	// Red captions mark the pressed step while the child screen is open;
		        	// onActivityResult sets them back to white.
		        	if(v.getId() == R.id.stap2)
			    	{
		        		TextView title;
			 			title = (TextView)findViewById(R.id.stapdeel1);
			 			title.setTextColor(Color.RED);
			 			TextView title2;
				 		title2 = (TextView)findViewById(R.id.gbosknopverder);
				 		title2.setTextColor(Color.RED);
				 			
				 		Bundle b = new Bundle();
					   	b.putLong("parent", parent);
					   	b.putLong("gemeenteid",gemeenteid);
					   	Intent myIntent = new Intent(menu_gbos_stap1.this, menu_sub.class);
					   	myIntent.putExtras(b);
					   	// The request code is not checked on return; only the result code decides
					   	// what this screen does next.
					   	startActivityForResult(myIntent,SUB_ACTIVITY_REQUEST_CODE);
					 
			    	}
			        
			        if(v.getId() == R.id.oudeafspraken)
			    	{
						TextView title3;
						title3 = (TextView)findViewById(R.id.stapdeel11);
						title3.setTextColor(Color.RED);
						TextView title4;
						title4 = (TextView)findViewById(R.id.gbosknopoude1);
						title4.setTextColor(Color.RED);
						Bundle b = new Bundle();
						   	b.putLong("parent", parent);
						   	b.putLong("gemeenteid",gemeenteid);
						   	Intent myIntent = new Intent(menu_gbos_stap1.this, menu_gbos_afspraken.class);
						   	myIntent.putExtras(b);
						   	startActivityForResult(myIntent,SUB_ACTIVITY_REQUEST_CODE);
			    	}
		        }
		    };
		   
			/**
			 * All four captions are reset whichever button was used, because the result does not
			 * say which child returned.
			 */
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);  
		        
		        
		    	TextView title;
	 			title = (TextView)findViewById(R.id.stapdeel1);
	 			title.setTextColor(Color.WHITE);
	 			TextView title2;
		 		title2 = (TextView)findViewById(R.id.gbosknopverder);
		 		title2.setTextColor(Color.WHITE);	
		 		TextView title3;
				title3 = (TextView)findViewById(R.id.stapdeel11);
				title3.setTextColor(Color.WHITE);
				TextView title4;
				title4 = (TextView)findViewById(R.id.gbosknopoude1);
				title4.setTextColor(Color.WHITE);
				
				
	 		// Each listed code is handed to this screen's caller and the screen closes, e.g. 1000
	 		// from a Home choice in a child makes this screen finish with 1000 as well; any other
	 		// code keeps the screen open.
	 		switch (resultCode) {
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
	    		case 666:
	    			setResult(resultCode, null);
	    			finish();
	    			break;
	    		case 565:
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
		        default:
		            break;
		        } 
			}


	

		    @Override
		    protected void onResume() {
		        super.onResume();
		    }
		    /**
		     * Home and Info are always added; the ids given here must match the cases in
		     * onOptionsItemSelected.
		     */
		    public boolean onCreateOptionsMenu(Menu menu) {
		       menu.add(0, 8, 0, "Home")
		       .setIcon(R.drawable.ic_menu_home);
		       menu.add(0, 3, 0, "Info")
		       .setIcon(R.drawable.ic_menu_info_details);	       
		       if(gemeenteonly == Integer.parseInt("0"))
		       {
		    	   menu.add(0, 1, 0, "Zoeken")
		           .setIcon(R.drawable.ic_menu_search); 
		    	   menu.add(0, 5, 0, "Favorieten")
		           .setIcon(R.drawable.ic_menu_star);  
		       }
		       return true;
		 	}
	   /**
	    * Each handled item ends the screen with a result code instead of opening another screen: 8
	    * gives 1000, 1 gives 1100, 2 gives 1200, 3 gives 1700 and 5 gives 1500; other ids return
	    * false.
	    */
	   public boolean onOptionsItemSelected(MenuItem item) {
	        boolean result = true;

	        switch(item.getItemId()) {
	        case 8: 
	        	this.setResult(1000, null);
		    	this.finish();
		    	
	        break;
	        case 1: 
	          	 this.setResult(1100, null);
	          	 this.finish();
	        break;
	        case 2: 
	        	 this.setResult(1200, null);
	        	 this.finish();
	        	 
	        break;
	        case 3: 
	        	 this.setResult(1700, null);
	        	 this.finish();
	        	 
	        break;
	        case 5: 
	        	 this.setResult(1500, null);
	        	 this.finish();
	        break;
	        default:
	            result = false;
	        }

	        return result;

	    }
}
