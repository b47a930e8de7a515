/*
 * First step of the appointment flow. It offers a button to make a new appointment and, when the
 * municipality already has stored appointments, a button to view them. onCreate reads the menu
 * number and municipality id, sets the title from the menu table and shows or hides the
 * old-appointments button by querying the qmatic table. One click listener serves both buttons and
 * starts the chosen next screen for a result. Result codes that come back are forwarded to this
 * screen's caller, and this screen then closes too.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class menu_qmatic_stap1 extends SherlockActivity {

	private int parent;
	private int gemeenteid;
	private int gemeenteonly;
	protected static final int SUB_ACTIVITY_REQUEST_CODE=301;
    Intent i;
    private helper_datahelper dh;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        //De doorgegeven variabelen worden ingeladen
    	Bundle b = getIntent().getExtras();
    	// Here the menu number arrives under "parent"; it is passed on unchanged to both next
    	// screens.
    	parent = (int)b.getLong("parent");
    	gemeenteid = (int)b.getLong("gemeenteid");
    	
    	gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
    	
    	setContentView(R.layout.view_qmatic_stap1);

		dh = new helper_datahelper(this);
		dh.formatdisplay(gemeenteid, parent);

		//Datahelper wordt geinitialiseerd  
    	helper_datahelper dh = new helper_datahelper(this);

    	//Title wordt ingeladen
    	Cursor cr = dh.query("menu", new String[] {"title"}, "nr="+parent +" AND gemeenteid="+gemeenteid, "id asc");

    	// Each menu row overwrites the title, so the last row in id order is shown.
    	if (cr.moveToFirst()) {
    		do {
    			this.setTitle(cr.getString(0));
    		} while (cr.moveToNext());
    	}
    	if (cr != null && !cr.isClosed()) {
    		cr.close();
    	}
		
    	LinearLayout oldButton = (LinearLayout)findViewById(R.id.oudeafspraken);
    	//Knop standaard verbergen, alleen tonen als er afspraken zijn
    	oldButton.setVisibility(View.GONE);
    	//Haal de afspraken op
    	cr = dh.query("qmatic", new String[]{"id"}, "gemeenteid="+gemeenteid, "id asc");
		// A single stored appointment for this municipality is enough to show the button; with no
		// rows it stays hidden.
		if (cr.moveToFirst()){
			do {
				oldButton.setVisibility(View.VISIBLE);
			} while (cr.moveToNext());
		}
		if (cr != null && !cr.isClosed()) {
			cr.close();
		}
		
		//Oude afspraken button 
		try{
			// Both buttons share mspeakListener, which tells them apart by view id; any exception
			// while binding is swallowed, leaving the buttons without a listener.
			LinearLayout speakButton = (LinearLayout)findViewById(R.id.oudeafspraken);
	    	speakButton.setOnClickListener(mspeakListener);
	    	//Volgende stap button
			LinearLayout nextButton = (LinearLayout)findViewById(R.id.stap2);
			nextButton.setOnClickListener(mspeakListener);
		}catch(Exception ex){
		}
    }

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Clears the red highlight set on click, so both buttons appear unmarked on return from a
		// child screen.
		TextView txtField = (TextView)findViewById(R.id.stapdeel1);
		txtField.setTextColor(Color.WHITE);
		txtField = (TextView)findViewById(R.id.stapdeel2);
		txtField.setTextColor(Color.WHITE);
		txtField = (TextView)findViewById(R.id.stapdeel11);
		txtField.setTextColor(Color.WHITE);
		txtField = (TextView)findViewById(R.id.stapdeel22);
		txtField.setTextColor(Color.WHITE);
		
		//Bij deze resultaatcodes wordt de code doorgegeven en het scherm gesloten.
		switch(resultCode) {
		// Besides the navigation codes, 565 is forwarded here too, so a child result with that
		// code also closes this step.
		case 1000:
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1100:
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1200: 
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1500: 
			setResult(resultCode,null);
			this.finish();
			break;		
		case 1700:
			setResult(resultCode,null);
			this.finish();
			break;	
		case 565:
			setResult(resultCode,null);
			this.finish();
			break;	
		}
	}

	private View.OnClickListener mspeakListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
			//Bekijk wat er gedrukt wordt.
			if (v.getId() == R.id.stap2){
				//Verander de kleur
				TextView txtField = (TextView)findViewById(R.id.stapdeel1);
				txtField.setTextColor(Color.RED);
				txtField = (TextView)findViewById(R.id.stapdeel2);
				txtField.setTextColor(Color.RED);
				//Door naar volgend stap
      			Bundle b =new Bundle();
        		// The new-appointment path hands the same menu number and municipality id to
        		// menu_sub.
        		b.putLong("parent", parent);
        		b.putLong("gemeenteid",gemeenteid);
        		//ga door naar lijst met activiteiten
       			Intent i = new Intent(menu_qmatic_stap1.this,menu_sub.class);
        		i.putExtras(b);
        		// Both branches use request code 301; onActivityResult ignores the request code
        		// and acts on the result code alone.
        		startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
			}
			// The checks are separate ifs, but a view has only one id, so at most one branch runs
			// per click.
			if (v.getId() == R.id.oudeafspraken){
				//Verander de kleur
				TextView txtField = (TextView)findViewById(R.id.stapdeel11);
				txtField.setTextColor(Color.RED);
				txtField = (TextView)findViewById(R.id.stapdeel22);
				txtField.setTextColor(Color.RED);
				//Bekijk eerder gemaakte afspraken
      			Bundle b =new Bundle();
        		b.putLong("parent", parent);
        		b.putLong("gemeenteid",gemeenteid);
        		//ga door naar lijst met afspraken
       			Intent i = new Intent(menu_qmatic_stap1.this,menu_qmatic_afspraken.class);
        		i.putExtras(b);
        		startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
			}
		}
	};

	protected void onResume(){
		super.onResume();
	}

	//Opties menu wordt ingeladen
	@Override
	public boolean onCreateOptionsMenu(Menu hMenu) {
	    // Home and Info are always shown; search and favourites appear only when gemeenteonly is
	    // 0.
	    hMenu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
	    hMenu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
	    if (gemeenteonly == Integer.parseInt("0")){
	    	hMenu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
	    	hMenu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
	    }
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem hItem) {
		boolean result = true;
	    // Item ids map to result codes as on the other appointment screens: 1 to 1100, 2 to 1200,
	    // 3 to 1700, 5 to 1500 and 8 to 1000. Any other id returns false.
	    switch (hItem.getItemId()) {
	        case 1: 
					setResult(1100, null);
					this.finish();
	            break;
	        case 2: 
					setResult(1200, null);
					this.finish();
	            break;
	        case 3: 
	        		setResult(1700, null);
	        		this.finish();
	        		break;
	        case 5: 
					setResult(1500, null);
					this.finish();
	            break;
	        case 8: 
					setResult(1000, null);
					this.finish();
	            break;
	        default: result = false;
	    }
	    return result;
	}
}
