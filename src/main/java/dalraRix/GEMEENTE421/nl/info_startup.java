/*
 * Splash screen that picks a start-up layout for the municipality id held in a string resource.
 * After 750 ms it either refreshes data through menu_load or goes straight to menu_main. The
 * choice depends on the "datetime" preference, the time of the last successful load, which is read
 * once in onCreate into the datetime field. onActivityResult stores a new time when menu_load
 * returns 500; otherwise it uses the same stored value to decide between the main menu and a
 * no-connection dialog.
 */
package dalraRix.GEMEENTE421.nl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.concurrent.TimeUnit;

public class info_startup extends SherlockActivity {
	/** Duration of wait **/
	private final int SPLASH_DISPLAY_LENGHT = 750;
	private long datetime;
	private int gemeente;
	private SharedPreferences preferences;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		gemeente = Integer.parseInt(getString(R.string.gemeenteid));
		
			preferences = this.getSharedPreferences("iggis", MODE_PRIVATE);
			// With no stored time, the default lies 10,000,000 ms (about 10,000 s) in the past. A
			// first start therefore always triggers a load, and because 10,000 s is under the
			// 50,000 s limit in onActivityResult, a failed first load ends in the dialog.
			datetime = preferences.getLong("datetime",System.currentTimeMillis() - 10000000 );
			
		switch (gemeente) {
        case 86:
        	setContentView(R.layout.view_startup86);
    		
    		ImageView logotop = (ImageView) findViewById(R.id.startlogo);
    		ImageView bottomlogo = (ImageView) findViewById(R.id.bottomlogo);
    		
    		TableRow startmid = (TableRow) findViewById(R.id.startmid);
    		// For 86, drawables are found by name with the id appended, e.g. "infoback86" and
    		// "bottomlogo86"; the default branch uses the names without a suffix.
    		startmid.setBackgroundResource(getResources().getIdentifier("infoback"+gemeente,"drawable", getPackageName()));
    		
    		TableLayout bottomrow = (TableLayout) findViewById(R.id.bottomrow);
    		bottomrow.setBackgroundResource(getResources().getIdentifier("bottomback"+gemeente,"drawable", getPackageName()));
    		bottomrow.setMinimumHeight(90);
    		
    		logotop.setImageResource(getResources().getIdentifier("infologo"+gemeente,"drawable", getPackageName()));
    		logotop.setPadding(0, 110, 0, 0);
    		
    		bottomlogo.setImageResource(getResources().getIdentifier("bottomlogo"+gemeente,"drawable", getPackageName()));
            break;
        case 175:
        	setContentView(R.layout.view_startup175);
        	break;
        case 208:
        	setContentView(R.layout.view_startup208);
        	break;
        case 371:
        	setContentView(R.layout.view_startup371);
            break;
        case 421:
        	setContentView(R.layout.view_startup421);
    		
    		TableLayout bottomrow2 = (TableLayout) findViewById(R.id.bottomrow);
    		bottomrow2.setBackgroundResource(getResources().getIdentifier("bottomback"+gemeente,"drawable", getPackageName()));
    		bottomrow2.setMinimumHeight(50);
            break;
        default:
        	setContentView(R.layout.view_startup);
    		
    		ImageView logotop2 = (ImageView) findViewById(R.id.startlogo);
    		ImageView bottomlogo2 = (ImageView) findViewById(R.id.bottomlogo);
    		
    		TableLayout bottomrow3 = (TableLayout) findViewById(R.id.bottomrow);
    		bottomrow3.setBackgroundResource(getResources().getIdentifier("bottomback","drawable", getPackageName()));
    		bottomrow3.setMinimumHeight(90);
    		
    		logotop2.setImageResource(getResources().getIdentifier("logostart","drawable", getPackageName()));
    		logotop2.setPadding(0, 110, 0, 0);
    		
    		bottomlogo2.setImageResource(getResources().getIdentifier("bottomlogo","drawable", getPackageName()));
            break;
    }
		
		/* New Handler to start the next activity 
		 * and close this Splash-Screen after a short delay.*/
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				// Back on the splash screen leaves the app, and then nothing opens after it.
				if (isFinishing()) return;
		    	// getElapsedTime returns whole seconds, so a load happens whenever the last
		    	// successful load is more than 10 s old; with datetime 8 s ago, the screen goes
		    	// straight to menu_main.
		    	if (getElapsedTime(datetime) > 10) {
		    	
		    		// write-buffer met data aan shared preferences overgedragen
		    		SharedPreferences.Editor editor = preferences.edit();
		    		// The municipality id is saved under "gemeenteid" before loading. menu_load
		    		// gets parent 20000 and request code 556, and this screen stays open to
		    		// receive its result.
		    		gemeente = Integer.parseInt(getString(R.string.gemeenteid));
			    	editor.remove("gemeenteid");
			    	editor.putInt("gemeenteid", gemeente);
		    		editor.commit();
		    		
		    		Bundle b = new Bundle();
		    		b.putLong("parent", 20000);
		    		b.putLong("gemeenteid", gemeente);
		    		Intent i2 = new Intent(info_startup.this, menu_load.class);
		    		i2.putExtras(b);

		    		startActivityForResult(i2, 556);

		    	} else {
		    		Intent mainIntent = new Intent(info_startup.this,menu_main.class);
		    		info_startup.this.startActivity(mainIntent);
		    		info_startup.this.finish();
		    	}
				}
		}, SPLASH_DISPLAY_LENGHT);
	}
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 500 marks a successful load: the current time becomes the new "datetime" and the main
		// menu opens.
		if (resultCode == 500) {
			SharedPreferences.Editor editor = preferences.edit();
    		editor.remove("datetime");
    		editor.putLong("datetime",System.currentTimeMillis());
    		editor.commit();
    		
    		Intent mainIntent = new Intent(info_startup.this,menu_main.class);
    		info_startup.this.startActivity(mainIntent);
    		info_startup.this.finish();
		
		} else { 
			// For any other result, the dialog appears if the last good load is under 50,000 s
			// (about 13.9 hours) old; an older load opens the main menu instead.
			if (getElapsedTime(datetime) < 50000) { 
				alertbox();
			
			} else {
				Intent mainIntent = new Intent(info_startup.this,menu_main.class);
	    		info_startup.this.startActivity(mainIntent);
	    		info_startup.this.finish();
			}
	    	
		}	

	 }
	 
	 /**
	  * The dialog's only button finishes the splash screen. Because the dialog is cancelable,
	  * dismissing it with Back leaves the screen open with nothing further scheduled.
	  */
	 public void alertbox(){
			new AlertDialog.Builder(this)
				.setMessage("Er is geen internet verbinding")
				.setCancelable(true)
				.setNeutralButton	("Close", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) { 
			    	info_startup.this.finish();
			    }
			}).show();
	}
	 
	/**
	 * The difference is truncated to whole seconds; a start time in the future gives a negative
	 * result.
	 */
	public static long getElapsedTime(long startTime)   
	{  
		long duration = System.currentTimeMillis() - startTime;      
		return TimeUnit.MILLISECONDS.toSeconds(duration);
		}
}
