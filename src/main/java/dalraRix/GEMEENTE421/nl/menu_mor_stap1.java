/*
 * Shows one step of a stepped report flow. onCreate reads the parent and gemeenteid extras, lays
 * out the view and hands both values to helper_datahelper, and the step button opens menu_sub with
 * the same two values and waits for its result. The result codes 1000, 1700, 1500, 1100 and 1200
 * can be picked from this screen's options menu or returned by menu_sub. In either case the code
 * is set as this activity's result and the activity finishes, so the code reaches whichever screen
 * started this one. The step labels turn red while the child screen is open and white again when
 * it returns.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * First step of the MOR report flow.
 */
 public class menu_mor_stap1 extends SherlockActivity {
   
    /**
     * Request code for every child screen started here. onActivityResult switches only on the
     * result code, so this value is never checked on return.
     */
    protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
    
    Intent i;
    private helper_datahelper dh;
    private int parent;
    private int gemeenteid;
    private int gemeenteonly;

	
	//
	// Invoked when the Activity is created.
	//
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Bundle b = getIntent().getExtras();
        // Both extras are stored as longs and narrowed to int. getExtras returns null when the
        // intent carries no extras, so this screen must be started with them.
        parent= (int) b.getLong("parent");
        gemeenteid= (int) b.getLong("gemeenteid");
        // Parsed from a string resource, so a non-numeric value makes parseInt throw and the
        // screen fails to open. A value of 0 turns on the extra menu items in onCreateOptionsMenu.
        gemeenteonly= Integer.parseInt(this.getString(R.string.gemeenteonly));
        
    	setContentView(R.layout.view_mor_stap1);
      	dh = new helper_datahelper(this);
    	dh.formatdisplay(gemeenteid,parent);
    	// Any exception while finding or wiring the button is swallowed, leaving the screen
    	// without a click handler rather than crashing.
    	try{
			LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
			speakButton.setOnClickListener(mspeakListener);
		}catch(Exception e){
			
		}

		
    }
    
    //
	// Listens for button clicks/
	//
	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		    public void onClick(View v) {
		        
				if(v.getId() == R.id.stepbutton){
		        	//switch to the detail screen for the main stuff
		        	TextView textIntro = (TextView) findViewById(R.id.stapdeel1);
		    		// Both step labels turn red as press feedback; onActivityResult sets them back
		    		// to white.
		    		textIntro.setTextColor(Color.RED);
		    		textIntro = (TextView) findViewById(R.id.stapdeel2);
		    		textIntro.setTextColor(Color.RED);
		        	Bundle b = new Bundle();
		        	b.putLong("parent", parent);
		        	b.putLong("gemeenteid", gemeenteid);
		    		Intent i = new Intent(menu_mor_stap1.this, menu_sub.class);
		    		i.putExtras(b);
		            // The result arrives in onActivityResult, which decides whether this screen
		            // closes as well.
		            startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);  
		        }
			}
	};

	
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	    super.onActivityResult(requestCode, resultCode, data); // Always call the superclass first
	    
	    TextView textIntro = (TextView) findViewById(R.id.stapdeel1);
		textIntro.setTextColor(Color.WHITE);
		textIntro = (TextView) findViewById(R.id.stapdeel2);
		textIntro.setTextColor(Color.WHITE);
	    
		// Only these five codes close this screen and pass the same code on to its caller. Any
		// other result, including a back press (RESULT_CANCELED, 0), leaves it open. Example:
		// menu_sub returning 1500 makes this screen finish with 1500.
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
		
		}
    }

	
    
    @Override
    protected void onResume() {
        super.onResume();
       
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
        // Item ids map to fixed result codes: 1 to 1100, 2 to 1200, 3 to 1700, 5 to 1500 and 8 to
        // 1000. The screen finishes with that code so its caller can act on it, and unknown ids
        // return false for default handling.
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
