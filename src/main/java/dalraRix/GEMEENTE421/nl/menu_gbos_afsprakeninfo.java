/*
 * Shows one stored appointment. The "ID" extra is a "qmatic" row id, which is used to set the
 * screen title from "menu" and to fill the number, date, time and product-title fields. The same
 * comma-split product lookup as the appointment list builds the product titles. The first step
 * button turns its labels red and closes the screen. The second step button turns its labels red,
 * sets result 565 and opens menu_load. Returning from a child always resets all four step labels
 * to white, and the listed result codes are then passed up to the caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Context;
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

public class menu_gbos_afsprakeninfo extends SherlockActivity
{

     private int gemeenteonly;

    /**
     * Holds the "qmatic" row id from the "ID" extra, not a menu parent. It is used as nr= in the
     * title query, as id= in the appointment query, and as "id" for menu_load.
     */
    private int parent;

    Intent i;
    private helper_datahelper dh;
    private int gemeenteid;
    /**
     * Set from the appointmentId column; it stays 0 if no "qmatic" row matched.
     */
    private int appid;
    private static SharedPreferences preferences;


    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle icicle) 
    {
    	super.onCreate(icicle);
    	// Bundle variabelen
    	Bundle extras = getIntent().getExtras();
    	parent = (int) extras.getLong("ID");
    	gemeenteid = (int) extras.getLong("gemeenteid");
    	gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));

    	setContentView(R.layout.view_gbos_afsprakeninfo);
    
    	dh = new helper_datahelper(this);

    	preferences = getSharedPreferences("iggis", Context.MODE_PRIVATE);  
		// For example, gemeenteid 421 reads "gbosinfotopafsprakeninfo421"; an unset key shows an
		// empty header.
		String infotop=preferences.getString("gbosinfotopafsprakeninfo"+gemeenteid, "");
		
		helper_textview infotoptekst = (helper_textview) findViewById(R.id.infotop);
		infotoptekst.setText(infotop);
		dh.formatdisplay(gemeenteid, parent);

       	helper_datahelper dh2 = new helper_datahelper(this);
    	  	
    	Cursor cursor;
    	// Every matching row sets the title, so the last row in id order wins; with no match, the
    	// default title stays.
    	cursor=dh2.query("menu", new String[] {"title"}, "nr="+parent+" AND gemeenteid="+gemeenteid, "id asc");
    	if (cursor.moveToFirst()) 
    	{
    	    do 
    		{    		
    	    	this.setTitle(cursor.getString(0));

    		} while (cursor.moveToNext());
    	    }
    	if (cursor != null && !cursor.isClosed()) {
			cursor.close();
	    }

    	Cursor cursor2;
    	// Column indexes used below: 3 appointmentId, 4 productLinkID, 5 Date, 8 time.
    	cursor2=dh2.query("qmatic", new String[] {"id,gemeenteid,appointmentStatus,appointmentId,productLinkID,Date,name,prodname,time,qrcode"}, "gemeenteid="+gemeenteid+" and id="+parent, "id asc");
    	if (cursor2.moveToFirst()) 
    	{
    	    do 
    		{
    		   // For example, "12,15" looks up codes 12 and 15 under parent 12000 and joins the
    		   // matched titles with commas, as in the list screen.
    		   String[] bits = cursor2.getString(4).split(",");

    		   String productTitles ="";
    		   
    		   int o = 0;
    		   
    		   	for(String bit : bits)
    		   	{	
    				// The piece is pasted into the SQL text, for example "code in(15)".
    				Cursor cursor3=dh.query("menu", new String[] {"id,parent,title,gemeenteid,code,identificatie,aantal"}, "parent="+12000+" AND code in("+bit+")  AND gemeenteid="+gemeenteid, "id asc");
    		   		if (cursor3.moveToFirst()) {
    					do 
    					{
    						o = o+1;
    					   	if(o==1)
    					{	
        						productTitles = productTitles+cursor3.getString(2);

    					}
        					else 
    					{
        						productTitles = productTitles+","+cursor3.getString(2);
    					}
    					}while (cursor3.moveToNext());
    		   		}

				if (cursor3 != null && !cursor3.isClosed()) {
					cursor3.close();
					
				}
    		   	}
    		   					
    	    	// The fields are filled once per matched row, so if several rows matched, the last
    	    	// one is what shows.
    	    	TextView title = ( TextView ) findViewById( R.id.nummer );
    	    	title.setText(cursor2.getString(3));
    	    	// The same column is shown as text above but kept here as an int for menu_load.
    	    	appid=cursor2.getInt(3);

    	    	TextView title2 = ( TextView ) findViewById( R.id.datum );
    	    	title2.setText(cursor2.getString(5));
    	    	
    	    	TextView title4 = ( TextView ) findViewById( R.id.tijd );
    	    	title4.setText(cursor2.getString(8));
    	    	
    	    	TextView title5 = ( TextView ) findViewById( R.id.producten );
    	    	title5.setText(productTitles);
    	    	
    		} while (cursor2.moveToNext());
    	    }
    	if (cursor2 != null && !cursor2.isClosed()) {
			cursor2.close();
	    }
    	// Two LinearLayouts act as the step buttons.
    	LinearLayout speakButton = (LinearLayout)findViewById(R.id.stepbutton);
    	speakButton.setOnClickListener(mspeakListener);
    	
    	LinearLayout speakButton2 = (LinearLayout)findViewById(R.id.stepbuttonred2);
    	speakButton2.setOnClickListener(mspeakListener2);
    	
    	// All four step labels start white; a step click turns its own pair red.
    	TextView title9 = ( TextView ) findViewById( R.id.stapdeel1 );
    	title9.setTextColor(Color.WHITE);
    	
    	TextView title10 = ( TextView ) findViewById( R.id.stapdeel2 );
    	title10.setTextColor(Color.WHITE);

    	TextView title11 = ( TextView ) findViewById( R.id.stapdeel11 );
    	title11.setTextColor(Color.WHITE);
    	
    	TextView title12 = ( TextView ) findViewById( R.id.stapdeel22 );
    	title12.setTextColor(Color.WHITE);

    	

    }
    /**
     * The labels are reset to white first, so the red set by a step click is undone after
     * menu_load returns.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
	    // See which child activity is calling us back.
    	super.onActivityResult(requestCode, resultCode, data);

    	TextView title9 = ( TextView ) findViewById( R.id.stapdeel1 );
    	title9.setTextColor(Color.WHITE);
    	
    	TextView title10 = ( TextView ) findViewById( R.id.stapdeel2 );
    	title10.setTextColor(Color.WHITE);

    	TextView title11 = ( TextView ) findViewById( R.id.stapdeel11 );
    	title11.setTextColor(Color.WHITE);
    	
    	TextView title12 = ( TextView ) findViewById( R.id.stapdeel22 );
    	title12.setTextColor(Color.WHITE);

    	// Forwards 666, 1000, 1100, 1200, 1500 and 1700 and closes. Any other code keeps the
    	// screen open. In that case the 565 set before menu_load was launched remains this
    	// screen's result if it later closes without a new setResult.
    	switch (resultCode) 
    	{ 
    		case 666:
    			setResult(resultCode, null);
    			finish();
    			break;
    			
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
    /**
     * Closes without setting a result, so the caller gets the last result set here: 565 if the
     * second button was used earlier, otherwise a cancel.
     */
    private View.OnClickListener mspeakListener = new View.OnClickListener() 
    {
    	@Override
    	public void onClick(View v) {
    	TextView title9 = ( TextView ) findViewById( R.id.stapdeel1 );
    	title9.setTextColor(Color.RED);
    	
    	TextView title10 = ( TextView ) findViewById( R.id.stapdeel2 );
    	title10.setTextColor(Color.RED);
    		
    	finish();
    }       
    };
    
   private View.OnClickListener mspeakListener2 = new View.OnClickListener() 
   {
   	@Override
   	public void onClick(View v) {
   	TextView title9 = ( TextView ) findViewById( R.id.stapdeel11 );
   	title9.setTextColor(Color.RED);
   	
   	TextView title10 = ( TextView ) findViewById( R.id.stapdeel22 );
   	title10.setTextColor(Color.RED);
   	
   	// Set before launching, so 565 is already this screen's result while menu_load runs.
   	setResult(565, null);
	Bundle b2 = new Bundle();
	b2.putLong("appid", appid);
	b2.putLong("id", parent);
	// menu_load receives the appointment number as appid, the "qmatic" row id as id, and 12040 as
	// parent; the request code 666 is not checked on return.
	b2.putLong("parent", 12040);
	
	Intent i = new Intent(menu_gbos_afsprakeninfo.this, menu_load.class);
	i.putExtras(b2);
	startActivityForResult(i,666);
	
   }       
   };
    
    
    
   @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Home and Info are always shown; Zoeken and Favorieten are shown only when gemeenteonly
        // is 0.
        menu.add(0,8,0,"Home").setIcon(R.drawable.ic_menu_home);
        menu.add(0,3,0,"Info").setIcon(R.drawable.ic_menu_info_details);

    	if (gemeenteonly==(Integer.parseInt("0")))
    	{
        menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
        menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    	}
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Each handled id sets a code for the caller and closes: 1 to 1100, 2 to 1200, 3 to 1700,
	    // 5 to 1500, 8 to 1000. Other ids return false.
	    switch (item.getItemId()) {
	        case 1:
	        	 setResult(1100, null);
	        	 finish();
	            return true;
	        case 2:
	        	 setResult(1200, null);
	        	 finish();
	        	 return true;
	        case 3:
	        	setResult(1700, null);
	        	finish();
	            return true;
	        case 5:
	        	 setResult(1500, null);
	        	 finish();
	        	 return true;
	            
	        case 8:
	        	 setResult(1000, null);
	        	 finish();
	            return true;
	        default:
	            return false;
	    }
	}	
}
