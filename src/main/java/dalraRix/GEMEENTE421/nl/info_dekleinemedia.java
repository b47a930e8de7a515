/*
 * Shows the contact card of one menu entry. onCreate reads the entry id, its parent menu number
 * and the municipality id from the launching intent's extras. It sets the screen title from the
 * parent menu row, then fills name, address, postcode and place from the entry's own row in the
 * menu table. Phone, website and email rows start hidden and are shown only when the matching
 * column holds a value without the "[]" marker. The back key, each menu choice and the listed
 * results from a child screen end this screen with a result code for its caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class info_dekleinemedia extends SherlockActivity {

	/**
	 * Set in onCreate. gemeenteonly comes from a string resource and decides in
	 * onCreateOptionsMenu whether search and favourites are offered.
	 */
	int gemeenteid,id,parent,gemeenteonly;    
	private helper_datahelper dh2;			

	
	/**
	 * Back finishes with result 9000, which is distinct from the menu codes 1000, 1100, 1200 and
	 * 1500 used below.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(9000, null);
			finish();
			result=false;
			break;

		default:
			result=super.onKeyUp(keyCode, event);			
		}
		return result;
	}

	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100;
	public static final int SUCCESS_RETURN_CODE = 1;

	/**
	 * Passes the codes 1000, 1100, 1200 and 1500 from a screen started here on to this screen's
	 * own caller and closes, so a home, search or favourites choice made further down unwinds one
	 * screen at a time. Any other code, such as 9000 from back, leaves this screen open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);	 
	    switch (resultCode){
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
  	    case 1500:
	    	setResult(resultCode, null);
			finish();
	    	break;	    
	    }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Home is always offered, while search and favourites are added only when gemeenteonly is
		// 0.
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
		if (gemeenteonly==Integer.parseInt("0")){
			 menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
			 menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
		}

	    return true;
	}
	/**
	 * Maps item ids to result codes: 8 to 1000, 1 to 1100, 5 to 1500 and 2 to 1200. Unknown ids
	 * return false so the framework can handle them.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		case 8:
			 setResult(1000, null);
			finish();
			break;
			
		case 1:
			 setResult(1100, null);
			finish();
			break;
		case 5:
			 setResult(1500, null);
			finish();
			break;			
		case 2:
			 setResult(1200, null);
			finish();
			break;

		default:
			result = false;
		}

		return result;
	}
		 protected void onCreate(Bundle savedInstanceState) {		
				super.onCreate(savedInstanceState);

				// The extras are read with getLong and cast to int, so the caller must store them
				// as longs, and a missing key reads as 0.
				Bundle b = getIntent().getExtras();
			     id = (int)b.getLong("id");
			     parent = (int)b.getLong("parent");
			     gemeenteid = (int)b.getLong("gemeenteid");
			     gemeenteonly = Integer.parseInt(getString(R.string.gemeenteonly));
			     
			     setContentView(R.layout.view_dekleinemedia);
				dh2 = new helper_datahelper(this);			
				// Selects the parent menu rows of this entry; the loop below leaves the title of
				// the last matching row on screen.
				Cursor c =  dh2.query("menu", new String[] { "title"}, "nr="+parent+" AND gemeenteid="+gemeenteid, "id asc");
				dh2.formatdisplay(gemeenteid,parent);
				 ImageView icontelefoon = (ImageView) findViewById(R.id.icontelefoon);	                    
				 // Icons are looked up by name for each municipality, for example telefoon7 for
				 // gemeenteid 7, so every municipality needs its own drawables.
				 icontelefoon.setImageResource(getResources().getIdentifier("telefoon"+gemeenteid , "drawable", getPackageName()));

				 ImageView iconemail = (ImageView) findViewById(R.id.iconemail);	                    
				 iconemail.setImageResource(getResources().getIdentifier("mail"+gemeenteid , "drawable", getPackageName()));

				 ImageView iconweb = (ImageView) findViewById(R.id.iconweb);	                    
				 iconweb.setImageResource(getResources().getIdentifier("pc"+gemeenteid , "drawable", getPackageName()));
				 
				 if (c.moveToFirst()) {
	                 do {
	                	 setTitle(c.getString(0));
	                 } while (c.moveToNext());
	             }
			   if (c != null && !c.isClosed()) {
	                c.close();
	             }
			   
			    TextView Valuetelefoon = (TextView) findViewById(R.id.Valuetelefoon);
			    TextView Valuenaam = (TextView) findViewById(R.id.Valuenaam);
			    TextView Valueadres = (TextView) findViewById(R.id.Valueadres);
			    TextView Valuepostcode = (TextView) findViewById(R.id.Valuepostcode);
			    TextView Valueurl= (TextView) findViewById(R.id.Valuewww);
			    TextView Valueemail= (TextView) findViewById(R.id.Valueemail);
			    
			    // All optional rows start hidden, and the loop over the entry's row shows a row
			    // again only when its column has data.
			    final TableRow tableRow1 = (TableRow)findViewById(R.id.TableRowwww1);
			    tableRow1.setVisibility(View.GONE);
			    final TableRow tableRow2 = (TableRow)findViewById(R.id.TableRowwww);
			    tableRow2.setVisibility(View.GONE);
			    
			    final TableRow telefoon = (TableRow)findViewById(R.id.TableRowtelefoon);
			    telefoon.setVisibility(View.GONE);
			    
			    final TableRow telefoon2 = (TableRow)findViewById(R.id.TableRowtelefoon1);
			    telefoon2.setVisibility(View.GONE);
			    
			    final TableRow email2 = (TableRow)findViewById(R.id.TableRowemail1);
			    email2.setVisibility(View.GONE);
			    
			    final TableRow email = (TableRow)findViewById(R.id.TableRowemail);
			    email.setVisibility(View.GONE);
			    
			    	final TableRow omschrijvingrow2 = (TableRow)findViewById(R.id.omschrijvingrow2);
				    omschrijvingrow2.setVisibility(View.GONE);
				    			    
			     // Only the row with this entry's id is read. Every read below goes through
			     // getColumnIndex, so the order of this column list does not matter.
			     Cursor c2 = dh2.query("menu", new String[] { "gemeenteid", "telefoon", "type","plaats","postcode","title","omschrijving","email","website","adres","identificatie","typename"},
							"id=" + id, "id asc");

					if (c2.moveToFirst()) {
	                 do {						    
	                	 
	                			 // A value containing "[]" marks an empty field throughout this
	                			 // table.
	                			 if (c2.getString(c2.getColumnIndex("title")).contains("[]")){
						    	Valuenaam.setText("");					    	
						    }else{
						    	Valuenaam.setText(c2.getString(c2.getColumnIndex("title")));
						    	
						    }
	                			 // Everything after the name sits in one try block. An exception
	                			 // in any field, such as calling contains on a null column, skips
	                			 // the remaining fields of that row without reporting anything.
	                			 try{
	                		        	   if (c2.getString(c2.getColumnIndex("omschrijving")).contains("[]")){						    	
								    }else{		        	   							    	
								    	WebView mWebView =  (WebView) findViewById(R.id.webview);	                    													   
								    	// The description is rendered as HTML in the WebView
								    	// rather than as plain text.
								    	mWebView.loadData(c2.getString(c2.getColumnIndex("omschrijving")), "text/html", null); 									    	
								    }
						    		
							    if (c2.getString(c2.getColumnIndex("adres")).contains("[]")){
							    	Valueadres.setText("");					    	
							    }else{
							    	Valueadres.setText( c2.getString(c2.getColumnIndex("adres")));
							    	
							    }
	
							    if (c2.getString(c2.getColumnIndex("postcode")).contains("[]")){
							    		Valuepostcode.setText("");	
							    }else{
							    	Valuepostcode.setText(c2.getString(c2.getColumnIndex("postcode")));					    	
							    }
							    if (c2.getString(c2.getColumnIndex("plaats")).contains("[]")){
							    		
							    }else{
							    	// The place is appended to whatever the postcode field already
							    	// holds. Postcode P with place X gives "P X", while a "[]"
							    	// postcode gives " X" with a leading space.
							    	Valuepostcode.setText(Valuepostcode.getText()+ " "+c2.getString(c2.getColumnIndex("plaats")));					    	
							    }
							    	
							    if (c2.getString(c2.getColumnIndex("telefoon")).contains("[]")){
							    	
							    }else{
							    	// The phone label row and the phone value row are always shown
							    	// together; the website and email pairs below work the same
							    	// way.
							    	telefoon.setVisibility(View.VISIBLE);  // show 
							    	telefoon2.setVisibility(View.VISIBLE);  // show 
							    	Valuetelefoon.setText(c2.getString(c2.getColumnIndex("telefoon"))); 	
							    	
							    }
							    
							    if (c2.getString(c2.getColumnIndex("website")).contains("[]")){
							    	
							    }else{
							    	tableRow1.setVisibility(View.VISIBLE);  // show 
							    	tableRow2.setVisibility(View.VISIBLE);  // show 
							    	Valueurl.setText(c2.getString(c2.getColumnIndex("website")));
							    	
							    }
							    

							    if (c2.getString(c2.getColumnIndex("email")).contains("[]")){
							    	
							    		
							    }else{
							    	email2.setVisibility(View.VISIBLE);  // show 
							    	email.setVisibility(View.VISIBLE);  // show 
							    	Valueemail.setText(c2.getString(c2.getColumnIndex("email")));
							    	
							    }
	                		 }catch(Exception er)
	                		 {
	                			 
	                		 }	                			 
	                	 
	                 } while (c2.moveToNext());
	             }
				   if (c2 != null && !c2.isClosed()) {
		                c2.close();
		             }		   
	                     
	     }		
}
