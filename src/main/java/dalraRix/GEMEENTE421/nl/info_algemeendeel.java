/*
 * An Android screen that shows municipality details in the same way as the general info screen,
 * with nine labels and no mayor field. onCreate reads the long extras parent and gemeenteid and
 * queries the menu table for rows with that parent and gemeenteid. It copies each non-placeholder
 * value into its label, then takes the activity title from the same set of rows. Back and the menu
 * items finish the screen with fixed result codes. onActivityResult passes some codes from child
 * screens on to this screen's caller. The gemeenteonly string resource decides whether search and
 * favourites are offered.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class info_algemeendeel extends SherlockActivity {
	/**
	 * Created in onCreate only after the labels are looked up, and used for both queries there.
	 */
	private helper_datahelper dh2;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100 ;
	public static final int SUCCESS_RETURN_CODE = 1;
	private int parent;
	private int gemeenteid;
	/**
	 * Parsed from the gemeenteonly string resource, which must be a whole number; 0 shows search
	 * and favourites in the menu.
	 */
	private int gemeenteonly;

	@Override
	public boolean onKeyUp(final int keyCode,
			final android.view.KeyEvent event) {
		switch (keyCode) {
		// Back finishes with 9000 and returns false without handing the key to the superclass.
		case KeyEvent.KEYCODE_BACK:
			setResult(9000, null);
			finish();
			return false;
		}

		return super.onKeyUp(keyCode, event);
	}

  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
   
    // Codes 1000, 1100, 1200 and 1500 from a child become this screen's result before it finishes,
    // passing them one level up. Other codes, 1700 included, leave it open.
    switch (resultCode){
      case 1000:
      case 1200:
      case 1500:
      case 1100:
        setResult(resultCode, null);
        finish();
        break;
    }

	}
  @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 8, 0, "Home").setIcon(R.drawable.ic_menu_home);
    // Only when gemeenteonly is 0 are Zoeken and Favorieten added; otherwise Home is the only
    // item, and this screen has no Info item.
    if (gemeenteonly == Integer.parseInt("0")){
      menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
      menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    }
    
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		// Item 8 maps to 1000, 5 to 1500, 1 to 1100 and 2 to 1200. There is no android.R.id.home
		// case, so any other id returns false.
		switch (item.getItemId()) {
		case 8:
			setResult(1000, null);
			finish();
			result = true;
			break;
		case 5:
			setResult(1500, null);
			finish();
			result = true;
			break;
		case 1:
			setResult(1100, null);
			finish();
			result = true;
			break;
		case 2:
			setResult(1200, null);
			finish();
			result = true;
			break;

		}

		return result;
	}

    @Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.view_algemeendeel);
    // The intent must carry extras, because getExtras is used unchecked; an absent key reads as 0.
    Bundle b = getIntent().getExtras();
    this.parent  = (int) b.getLong("parent");
    this.gemeenteid = (int) b.getLong("gemeenteid");

    
    gemeenteonly = Integer.parseInt(this.getString(R.string.gemeenteonly));
     TextView Valuenaam; 
     TextView Valueadres; 
     TextView Valuepostcode; 
     TextView Valueplaats; 
     TextView Valuetelefoon; 
     TextView Valueemail; 
     TextView Valuewebsite; 
     TextView Valueinwoneraantal;
     TextView Valueprovincie;
     
    
    
      Valuenaam = (TextView) findViewById(R.id.Valuenaam);
      Valueadres = (TextView) findViewById(R.id.Valueadres);
      Valuepostcode = (TextView) findViewById(R.id.Valuepostcode);
      Valueplaats = (TextView) findViewById(R.id.Valueplaats);
      Valuetelefoon = (TextView) findViewById(R.id.Valuetelefoon);
      Valueemail = (TextView) findViewById(R.id.Valueemail);
      Valuewebsite = (TextView) findViewById(R.id.Valuewebsite);
      Valueinwoneraantal = (TextView) findViewById(R.id.Valueinwoneraantal);
      Valueprovincie = (TextView) findViewById(R.id.Valueprovincie);
      
      
      dh2 = new helper_datahelper(this);
    // Both burgemeester and fax are fetched, but this screen has no label for either.
    Cursor cursor = dh2.query("menu", new String[] {"title","adres","postcode","plaats","telefoon","fax","email","website", "inwoneraantal","provincie", "burgemeester"}, "parent=" + parent  + " AND gemeenteid=" + gemeenteid, "id asc");

    // Values containing "[]" are placeholders and leave the field untouched
    if (cursor.moveToFirst()){
      // Each matching row is visited in id order, and a real value overwrites the label, so the
      // last row with a real value wins. Each column must be non-null, since contains is called on
      // it directly.
      do {
       if(cursor.getString(cursor.getColumnIndex("title")).contains("[]")){
        }else{
          Valuenaam.setText(cursor.getString(cursor.getColumnIndex("title")));
        }
        if(cursor.getString(cursor.getColumnIndex("adres")).contains("[]")){
        }else{
          Valueadres.setText(cursor.getString(cursor.getColumnIndex("adres")));
        }
        if(cursor.getString(cursor.getColumnIndex("postcode")).contains("[]")){
        }else{
          Valuepostcode.setText(cursor.getString(cursor.getColumnIndex("postcode")));
        }
        if(cursor.getString(cursor.getColumnIndex("plaats")).contains("[]")){
        }else{
          Valueplaats.setText(cursor.getString(cursor.getColumnIndex("plaats")));
        }  
        if(cursor.getString(cursor.getColumnIndex("telefoon")).contains("[]")){
        }else{
          Valuetelefoon.setText(cursor.getString(cursor.getColumnIndex("telefoon")));
        }
        if(cursor.getString(cursor.getColumnIndex("email")).contains("[]")){
        }else{
          Valueemail.setText(cursor.getString(cursor.getColumnIndex("email")));
        }
        if(cursor.getString(cursor.getColumnIndex("website")).contains("[]")){
        }else{
          Valuewebsite.setText(cursor.getString(cursor.getColumnIndex("website")));
        }
        if(cursor.getString(cursor.getColumnIndex("inwoneraantal")).contains("[]")){
        }else{
          Valueinwoneraantal.setText(cursor.getString(cursor.getColumnIndex("inwoneraantal")));
        } 
        if(cursor.getString(cursor.getColumnIndex("provincie")).contains("[]")){
          
        }else{
        Valueprovincie.setText(cursor.getString(cursor.getColumnIndex("provincie")));
        } 
        
      } while (cursor.moveToNext());
    }
    // Closed before the variable is reused for the title query.
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
  
    // Uses the same parent selection as the detail query, so the title becomes the title column of
    // the last matching row. This holds even when that value contains "[]" and was therefore kept
    // out of Valuenaam.
    cursor = dh2.query("menu", new String[] {"title"}, "parent=" + parent  + " AND gemeenteid=" + gemeenteid, "id asc");

    if (cursor.moveToFirst()){
      do {
        
        this.setTitle(cursor.getString(0));
       
      } while (cursor.moveToNext());
    }
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
    
    
    
	}
}
