/*
 * Collects the address for the report: a house number, plus a postal code and place that the user
 * types in or that menu_mor_locatie fills. The step button checks the postal code against the
 * range passed in by the previous step and requires a place of at least four characters. It then
 * forwards everything, including the picture Uri and a gps flag, to menu_mor_stap5. The gps field
 * becomes 1 after the location screen fills the fields and goes back to 0 when the user clears
 * them. The result codes 1000, 1700, 1500, 1100 and 1200 close this screen and are handed to its
 * caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.concurrent.TimeUnit;

public class menu_mor_stap4 extends SherlockActivity {

	private int subparent;
	private int parent;
    private int gemeenteonly;
	private int gemeenteid;
	/**
	 * 0 for a typed address and 1 once the location screen has returned one; sent on as a long.
	 */
	private int gps;
	Intent i;
	/**
	 * Uri string from the previous step, passed through unchanged.
	 */
	private String picture;
	private int id;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	private helper_datahelper dh;
	public static SharedPreferences preferences;
	public int kPostalCodeRangeStart;
	public int kPostalCodeRangeEnd;
	
	   private View.OnClickListener mspeakListener = new View.OnClickListener() {
	       
		   public void onClick(View v) {
				if(v.getId() == R.id.zoeken){
					TextView textIntro = (TextView) findViewById(R.id.stapdeel1);
					textIntro.setTextColor(Color.RED);
					textIntro = (TextView) findViewById(R.id.stapdeel2);
					textIntro.setTextColor(Color.RED);
					
					 //show the location finder
					Bundle b = new Bundle();
		        	b.putLong("parent", parent);
		    		// Only parent is passed. The answers handled on return are result codes 15000
		    		// and 24010, carrying postcode and adres extras.
		    		Intent i = new Intent(menu_mor_stap4.this, menu_mor_locatie.class);
		    		i.putExtras(b);
		            startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE); 
				
				}
			
				if(v.getId() == R.id.locatie){
					//clear the text
					EditText posteditField = (EditText) findViewById(R.id.postcode);
			    	EditText plaatseditField = (EditText) findViewById(R.id.plaats);
			    	posteditField.setText("");
			    	plaatseditField.setText("");
			    	// A cleared address no longer counts as located, so gps drops back to 0.
			    	gps=0;
				}
				
				if(v.getId() == R.id.stepbutton){
					// This button colours its own pair of labels, stapdeel12 and stapdeel22, not
					// the pair the zoeken button uses.
					TextView textIntro = (TextView) findViewById(R.id.stapdeel12);
					textIntro.setTextColor(Color.RED);
					textIntro = (TextView) findViewById(R.id.stapdeel22);
					textIntro.setTextColor(Color.RED);
					EditText hnr = (EditText)findViewById(R.id.huisnummer);
					EditText posteditField = (EditText) findViewById(R.id.postcode);
			    	EditText plaatseditField = (EditText) findViewById(R.id.plaats);
			    	String post= posteditField.getText().toString();
			    	
			    	Integer post2 = null; 
			    	
			    	try
			    	{
			        	// Takes the first four characters as a number. Example: "1234 AB" gives
			        	// 1234, while text shorter than four characters or with non-digits throws
			        	// and falls back to 1000.
			        	post2 =  Integer.parseInt(post.substring(0, 4));
			    	}
			    	catch(Exception e)
			    	{
			    		post2 = 1000;
			    	}
			    	
			    	boolean valid = true;
			    	// A range start of 0, which is the default when no preference was stored,
			    	// turns the range check off. Example with a range of 1000 to 1099: 1234 lies
			    	// above the end and is rejected.
			    	if(kPostalCodeRangeStart!=0)
			    	{
				    	
			    		if(post2<kPostalCodeRangeStart) valid = false;
			    		if(post2>kPostalCodeRangeEnd) valid =false;
			    		if(!valid)
				    		Toast.makeText(menu_mor_stap4.this, "U kunt alleen een melding doen binnen het postcodegebied van de gemeente !", Toast.LENGTH_LONG).show();
			    	}
				        
			    	// Checked even when the postal code already failed, so both toasts can show.
			    	// Any place text under four characters blocks the step.
			    	if(plaatseditField.getText().length() < 4){
			    		
			    		Toast.makeText(menu_mor_stap4.this, "Geen adres opgegeven!", Toast.LENGTH_LONG).show();
			    		valid = false;
			    		
			    	}	
			        
		        	if(valid){
			        
		        		Bundle b = new Bundle();
		        		b.putLong("morid", id);
		        		b.putString("huisnummer", hnr.getText().toString());
		        		//POSTAL code and PLACE
		        		b.putString("postcode", posteditField.getText().toString());
			    		b.putString("plaats", plaatseditField.getText().toString());
						b.putLong("subparent", subparent);
						b.putString("picture",picture);
						b.putLong("parent", parent);
						b.putLong("gemeenteid", gemeenteid);
						// Sent as a long although it is held as an int, matching how the other ids
						// are sent.
						b.putLong("gps", gps);
						Intent i = new Intent(menu_mor_stap4.this, menu_mor_stap5.class);
			    		i.putExtras(b);
			            startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE); 
		        	}
		        	else{
		        		textIntro = (TextView) findViewById(R.id.stapdeel12);
						textIntro.setTextColor(Color.WHITE);
						textIntro = (TextView) findViewById(R.id.stapdeel22);
						textIntro.setTextColor(Color.WHITE);
		        	}
			} 
		    }
		};
	
	 @Override
    public void onCreate(Bundle icicle) {
	 super.onCreate(icicle);
		Bundle b = getIntent().getExtras();
		dh = new helper_datahelper(this);
    	gemeenteonly= Integer.parseInt(this.getString(R.string.gemeenteonly));
    	id = (int)b.getLong("morid");
	   	subparent = (int)b.getLong("subparent");
	   	parent = (int)b.getLong("parent");
	   	picture = b.getString("picture");
	   	gemeenteid = (int)b.getLong("gemeenteid");
	   	// Read with getInt because stap3 stores these two values with putInt, while the ids are
	   	// stored as longs.
	   	kPostalCodeRangeStart = b.getInt("kPostalCodeRangeStart");
	   	kPostalCodeRangeEnd = b.getInt("kPostalCodeRangeEnd");
	   	gps=0;
    	
    	setContentView(R.layout.view_mor_stap4);
      	dh = new helper_datahelper(this);
    	
    	//Setup initial gemeente display
      	dh.formatdisplay(gemeenteid,parent);
        
	   	
		// Initialize UI widgets
		
        
		LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
		LinearLayout stepbuttonbepaal = (LinearLayout) findViewById(R.id.zoeken);
		LinearLayout stepbuttonwis = (LinearLayout) findViewById(R.id.locatie);
		
        // Attach listeners to everything
		speakButton.setOnClickListener(mspeakListener);
		stepbuttonbepaal.setOnClickListener(mspeakListener);
		stepbuttonwis.setOnClickListener(mspeakListener);
        setTitle("Bepaal Locatie"); }
   
	 protected void onActivityResult(int requestCode, int resultCode,
		        Intent data) {
		    super.onActivityResult(requestCode, resultCode, data); // Always call the superclass first
		    // Both label pairs are reset, since either button may have opened the returning
		    // screen.
		    TextView textIntro = (TextView) findViewById(R.id.stapdeel12);
			textIntro.setTextColor(Color.WHITE);
			textIntro = (TextView) findViewById(R.id.stapdeel22);
			textIntro.setTextColor(Color.WHITE);
	    
			textIntro = (TextView) findViewById(R.id.stapdeel1);
			textIntro.setTextColor(Color.WHITE);
			textIntro = (TextView) findViewById(R.id.stapdeel2);
			textIntro.setTextColor(Color.WHITE);
			switch(resultCode){
			case 1000 :
						setResult(resultCode,null);
						finish();
						break;
						
			case 1700 :
					setResult(resultCode,null);
					finish();
					break;
					
			case 1500 :
					setResult(resultCode,null);
					finish();
					break;
					
			case 1100 :
					setResult(resultCode,null);
					finish();
					break;
					
			case 1200 :
					setResult(resultCode,null);
					finish();
					break;
					
			// Result from the location screen: its extras fill the two fields and mark the address
			// as located. data must carry extras for this case.
			case 15000 :
					Bundle bg = data.getExtras();
			    	
			    	//set the text
			    	EditText posteditField = (EditText) findViewById(R.id.postcode);
			    	EditText plaatseditField = (EditText) findViewById(R.id.plaats);
			    	posteditField.setText(bg.getString("postcode"));
			    	plaatseditField.setText(bg.getString("adres"));
			    	gps=1;
					break;
					
			// Handled the same way as 15000.
			case 24010 :
				bg = data.getExtras();
		    	
		    	//set the text
		    	posteditField = (EditText) findViewById(R.id.postcode);
		    	plaatseditField = (EditText) findViewById(R.id.plaats);
		    	posteditField.setText(bg.getString("postcode"));
		    	plaatseditField.setText(bg.getString("adres"));
		    	gps=1;
				break;
				
			}
			
	 }
	 
	public void onStop() {

	   super.onStop();
			      
	}
    
	protected void onDestroy() {
		super.onDestroy();
	}
    
    /**
     * Whole seconds elapsed since a millisecond timestamp, with the remainder dropped. Example: a
     * start 2500 ms ago gives 2.
     */
    public static long getElapsedTime(long startTime) {
        final long duration = System.currentTimeMillis() - startTime;
        return TimeUnit.MILLISECONDS.toSeconds(duration);
    }

    public class ConfigWrapper {
	    public int loading;
	}
    
    /* Creates the menu items */
    
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
       menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
       
       //only if not in gemeente only mode
       if(gemeenteonly == Integer.parseInt("0")){
       	menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
     	   menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
       }
       
       return true;
   }

   /* Handles item selections */
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       // Item ids map to the same result codes as in the other steps, and the screen finishes so
       // its caller can act on the code.
       switch (item.getItemId()) {
        case 1:
       	setResult(1100,null);
				this.finish();
           return true;
       case 2:
       	setResult(1200,null);
				this.finish();
           return true;
       case 3:
       	   setResult(1700,null);
			   this.finish();
               return true;
   	   case 5:
   		   setResult(1500,null);
   			   this.finish();
   			   return true;
   		   
   	   case 8:
   		   setResult(1000,null);
   			   this.finish();
   			   return true;
       }
		return false;
   }
   
}
