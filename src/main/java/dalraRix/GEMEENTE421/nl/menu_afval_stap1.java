/*
 * First step of a waste-collection flow, where the user enters a postcode and house number. If
 * there is no "add" extra and a main waste location is already saved in "pushlocaties", the screen
 * forwards to menu_afval_stap5 and closes. Otherwise it pre-fills the fields from the stored "mor"
 * row and checks a tapped postcode against the municipality range kept in preferences. It then
 * starts menu_load with request code 301. onActivityResult resets the step labels, repeats the
 * main-location check on cancel and passes navigation codes up to the caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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

public class menu_afval_stap1 extends SherlockActivity {
	
	/**
	 * Static, so all instances share it; onCreate and onResume both reassign it.
	 */
	private static SharedPreferences preferences;
	private int gemeenteid;
	private int gemeenteonly;
	String providercheck;
	Intent i;
	private int parent,add;
	TextView text;
	private helper_datahelper dh;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
		/**
		 * Postal range as four-digit numbers, read per municipality in onCreate from keys such as
		 * "kPostalCodeRangeStart" plus the id; a start of 0 turns the range check off.
		 */
		public int kPostalCodeRangeStart,kPostalCodeRangeEnd;
		int linkid = 0;
		private View.OnClickListener mspeakListener = new View.OnClickListener() {
	        public void onClick(View v) {
		
		// The step labels turn red while the request is prepared, and go back to white on a
		// rejected postcode or when menu_load returns.
		if (v.getId() == R.id.stepbutton){
			 ((TextView) findViewById(R.id.stapdeel1)).setTextColor(Color.RED);
			 ((TextView) findViewById(R.id.stapdeel2)).setTextColor(Color.RED);
			 

		EditText huisnummer = (EditText) menu_afval_stap1.this.findViewById(R.id.huisnummer);
		EditText postcode = (EditText) menu_afval_stap1.this.findViewById(R.id.postcode);
		
		// Spaces are stripped and the first four characters parsed, so "5011 AB" gives 5011. Fewer
		// than four characters or non-digits fall back to 1000, which passes only if the range
		// includes 1000.
		String post = postcode.getText().toString().replace(" ", "");
		int post2;
		try {
			post2 = Integer.parseInt(post.substring(0, 4));
		} catch (Exception e) {
			post2 = 1000;
		}
		boolean ok = true;
		// With a range of 5000–5099, 5011 is accepted and 5120 is rejected with a toast.
		if (kPostalCodeRangeStart != 0) {
		if (post2 < kPostalCodeRangeStart)
			ok = false;
		if (post2 > kPostalCodeRangeEnd)
			ok = false;
	  
		if (ok == false)
		Toast.makeText(menu_afval_stap1.this, "U kunt alleen een melding doen binnen het postcodegebied van de gemeente !", Toast.LENGTH_LONG).show();
		}
		if (ok == true) {
		// The entered values are stored only when the raw postcode text is longer than two
		// characters, but the load starts either way.
		if (postcode.getText().length() > 2)
		dh.insertmor2(postcode.getText().toString(), huisnummer.getText().toString(), "afval");
		
		Bundle b = new Bundle();
		b.putString("huisnummer", huisnummer.getText().toString());
		// The postcode is passed without spaces; id and parent are both 28010, and gemeenteid is
		// put twice with the same value.
		b.putString("postcode", post);
		b.putLong("gemeenteid", gemeenteid);
		b.putLong("id", 28010);
		b.putLong("parent", 28010);
		b.putLong("gemeenteid", gemeenteid);
	    
		Intent i = new Intent(menu_afval_stap1.this, menu_load.class);
    	i.putExtras(b);
    	startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
		
		} else {
			
			((TextView) findViewById(R.id.stapdeel1)).setTextColor(Color.WHITE);
			 ((TextView) findViewById(R.id.stapdeel2)).setTextColor(Color.WHITE);
		}
		}
	        } };	
	    
		
		
		
		/**
		 * Reopens preferences, replaces the helper and repeats formatdisplay for the current
		 * municipality; any exception is swallowed, and super.onResume runs afterwards in every
		 * case.
		 */
		public void onResume(){
		    try {
		    preferences = this.getSharedPreferences("iggis", MODE_PRIVATE);
		    this.dh = new helper_datahelper(this);
		    dh.formatdisplay(gemeenteid, parent);
		    
			} catch (Exception e) {
			}
			super.onResume();
		}
	    
	    
		@Override
		public void onCreate(Bundle icicle){
			
		    super.onCreate(icicle);

		    // Requires extras with "parent" and "gemeenteid"; "add" is optional, and
		    // Bundle.getLong returns 0 when the key is absent.
		    Bundle b = getIntent().getExtras();
	    	parent = (int) b.getLong("parent");
	    	
	    	dh = new helper_datahelper(this);
	    	add = 0; 
	    	try {
	    		add = (int) b.getLong("add");
	    	} catch (Exception e) {
	    		
	    	}
	    	gemeenteid = (int) b.getLong("gemeenteid");
	    	gemeenteonly = Integer.parseInt(this.getString(R.string.gemeenteonly));
		
		
		// a saved main location skips straight to step 5
		if (add == 0) {
		    Cursor cursor1 = dh.query("pushlocaties", new String[] {"id,straat,postcode,locatie,lat,lon,distance,push"}, "type='afval' and bak='main'","id asc");
		
		    if(cursor1 != null && cursor1.moveToFirst() && (cursor1.getCount() != 0)) {
        	
		    	Intent i = new Intent(menu_afval_stap1.this, menu_afval_stap5.class);
		    	i.putExtras(b);
        	// FORWARD_RESULT hands this screen's caller and request code to stap5, so stap5's
        	// result reaches that caller directly. finish() does not end onCreate, so the layout
        	// below is still built.
        	i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT); 
    		startActivity(i);
        	finish();

		    }

		    if(cursor1 != null && !cursor1.isClosed()){ 
		     cursor1.close(); 
		    }
		} 
    	
    	setContentView(R.layout.view_afval_stap1);    	
    	preferences = this.getSharedPreferences("iggis", MODE_PRIVATE);
	    dh.formatdisplay(gemeenteid, parent);
	    helper_datahelper dh2 = new helper_datahelper(this);
	    
	    kPostalCodeRangeStart = preferences.getInt("kPostalCodeRangeStart" + gemeenteid, 0);
	    kPostalCodeRangeEnd = preferences.getInt("kPostalCodeRangeEnd" + gemeenteid, 0);

	    ((TextView) findViewById(R.id.stapdeel1)).setTextColor(Color.WHITE);
	    ((TextView) findViewById(R.id.stapdeel2)).setTextColor(Color.WHITE);
	   
		// Pre-fills the fields from the first stored afval row in "mor"; errors here are
		// swallowed, so the screen still opens with empty fields.
		Cursor cursor = dh2.query("mor", new String[] {"postcode,huisnummer"}, "type='afval'" ,"id asc");
        try {
        	if(cursor.moveToFirst()) { 
        	

        		EditText huisnummer = (EditText) findViewById(R.id.huisnummer);
        		EditText postcode = (EditText) findViewById(R.id.postcode);
        		
        		
        		
        		postcode.setText(cursor.getString(0));
        		huisnummer.setText(cursor.getString(1));
        	 } 

        	if(cursor != null && !cursor.isClosed()){ 
        	    cursor.close(); 
        	} 
		} catch (Exception e) {
		}
        try {
		    LinearLayout speakButton = (LinearLayout)findViewById(R.id.stepbutton);
		    speakButton.setOnClickListener(mspeakListener);
			} catch (Exception e) {
			}
    	
	}
		@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	         super.onActivityResult(requestCode, resultCode, data);

	         // The labels go back to white for every result.
	         TextView text = (TextView) findViewById(R.id.stapdeel1);
	         text.setTextColor(Color.WHITE);
	         TextView text2 = (TextView) findViewById(R.id.stapdeel2);
	         text2.setTextColor(Color.WHITE);
	         
	         switch (resultCode){
	         case 555 :
	        	 // 555 only shows the out-of-area toast; the screen stays open for a new entry.
	        	 Toast.makeText(this, "U kunt alleen informatie opvragen binnen het postcodegebied van de gemeente!", Toast.LENGTH_LONG).show();
	        	 break;
	         case RESULT_CANCELED :
	        	 
	        	 // On cancel, the main-location check from onCreate runs again with this screen's
	        	 // original extras; if a main location now exists, the user is forwarded to stap5.
	        	 Bundle b = getIntent().getExtras();
	        	 Cursor cursor1 = dh.query("pushlocaties", new String[] {"id,straat,postcode,locatie,lat,lon,distance,push"}, "type='afval' and bak='main'","id asc");
	     		
	     		if(cursor1 != null && cursor1.moveToFirst() && (cursor1.getCount() != 0)) {
	     			
	     			Intent i = new Intent(menu_afval_stap1.this, menu_afval_stap5.class);
	    			
	 		    	i.putExtras(b);
	 		    	i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT); 
	 				startActivity(i);
	 	        	finish();
	     		
	     		}

	     		if(cursor1 != null && !cursor1.isClosed()){ 
	                 cursor1.close(); 
	            } 
	            break; 
	             
	         case 1000 :
	        	// The five navigation codes are passed up unchanged and close the screen; any
	        	// other code is ignored.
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
		        
	         default : break; 
	         
	         }
	    }
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		    menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
		    // Search and favourites appear only when gemeenteonly, read from a string resource in
		    // onCreate, is 0.
		    if (gemeenteonly == Integer.parseInt("0")){
		    	menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
				menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		    }
		    
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item){
			// Every item id returns true, including ids without a case.
			boolean returnValue = true;
			switch(item.getItemId()){
			case 1:
				setResult(1100, null);
				finish();
				break;
			case 2:
				setResult(1200, null);
				finish();
				break;
			case 3:
				setResult(1700, null);
				finish();
				break;
			case 5:
				setResult(1500, null);
				finish();
				break;
			case 8:
				setResult(1000, null);
				finish();
				break;
			}
		return returnValue;
	}

}
