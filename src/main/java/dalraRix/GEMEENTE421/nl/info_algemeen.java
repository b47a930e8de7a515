/*
 * An Android screen that shows the general contact details of one municipality entry. It reads the
 * long extras parent and gemeenteid, and queries the menu table through helper_datahelper for rows
 * with that parent and gemeenteid. It fills ten labels from those rows, skipping placeholder
 * values, and then sets the activity title from the row whose nr equals parent. Navigation works
 * only through result codes: Back, the up arrow and each menu item finish the screen with a fixed
 * code. onActivityResult passes some codes from child screens on to this screen's own caller. The
 * gemeenteonly string resource decides whether search and favourites appear in the menu.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class info_algemeen extends SherlockActivity {
	private helper_datahelper dh;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100 ;
	public static final int SUCCESS_RETURN_CODE = 1;
	/**
	 * Narrowed from the long extra "parent"; it selects the detail rows by their parent column and
	 * the title row by its nr column.
	 */
	private int parent;
	private int gemeenteid;
	/**
	 * Parsed from the gemeenteonly string resource in onCreate, so that text must be a whole
	 * number or parseInt throws; 0 adds search and favourites to the menu, any other value hides
	 * them.
	 */
	private int gemeenteonly;

	@Override
	public boolean onKeyUp(final int keyCode,
			final android.view.KeyEvent event) {
		// Back finishes with result 9000 rather than the default cancel result, and returns false
		// without passing the key to the superclass.
		switch (keyCode) {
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
    
    TextView text = (TextView) findViewById(R.id.stapdeel1);
    TextView text2 = (TextView) findViewById(R.id.stapdeel2);
    
    // Both step labels are set to white whenever any child screen returns, whatever its result
    // code.
    text.setTextColor(Color.WHITE);
    text2.setTextColor(Color.WHITE);													 
    // Codes 1000, 1100, 1200 and 1500 from a child are set as this screen's own result before it
    // finishes, so each such code moves one level further up. Any other code, including 1700 and
    // 9000, leaves this screen open.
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
    menu.add(0, 3, 0, "Info").setIcon(R.drawable.ic_menu_info_details);
    // Integer.parseInt("0") is just 0, so Zoeken and Favorieten are added only when gemeenteonly
    // is 0; otherwise the menu holds only Home and Info.
    if (gemeenteonly == Integer.parseInt("0")){
      menu.add(0, 1, 0, "Zoeken").setIcon(R.drawable.ic_menu_search);
      menu.add(0, 5, 0, "Favorieten").setIcon(R.drawable.ic_menu_star);
    }
    
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		// Each item id maps to the result code this screen finishes with: 8 gives 1000, 3 gives
		// 1700, 5 gives 1500, 1 gives 1100 and 2 gives 1200. Any id not listed returns false and
		// leaves the selection unhandled here.
		switch (item.getItemId()) {
		case 8:
			setResult(1000, null);
			finish();
			result = true;
			break;
      case 3:
        setResult(1700, null);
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
		case android.R.id.home:
			// The up arrow closes this screen as Back does.
			setResult(9000, null);
			finish();
			result = true;
			break;

		}

		return result;
	}

    @Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.view_algemeen);
    // getExtras is used without a check, so the starting intent must carry extras; a missing
    // "parent" or "gemeenteid" key reads as 0.
    Bundle b = getIntent().getExtras();

    dh = new helper_datahelper(this);
    gemeenteonly = Integer.parseInt(this.getString(R.string.gemeenteonly));
    
    ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);

    
    this.parent  = (int) b.getLong("parent");
    this.gemeenteid = (int) b.getLong("gemeenteid");
    dh.formatdisplay(this.gemeenteid, this.parent);
     TextView Valuenaam; 
     TextView Valueadres; 
     TextView Valuepostcode; 
     TextView Valueplaats; 
     TextView Valuetelefoon; 
     TextView Valueemail; 
     TextView Valuewebsite; 
     TextView Valueinwoneraantal;
     TextView Valueprovincie;
     TextView Valueburgemeester;
          
      Valuenaam = (TextView) findViewById(R.id.Valuenaam);
      Valueadres = (TextView) findViewById(R.id.Valueadres);
      Valuepostcode = (TextView) findViewById(R.id.Valuepostcode);
      Valueplaats = (TextView) findViewById(R.id.Valueplaats);
      Valuetelefoon = (TextView) findViewById(R.id.Valuetelefoon);
      Valueemail = (TextView) findViewById(R.id.Valueemail);
      Valuewebsite = (TextView) findViewById(R.id.Valuewebsite);
      Valueinwoneraantal = (TextView) findViewById(R.id.Valueinwoneraantal);
      Valueprovincie = (TextView) findViewById(R.id.Valueprovincie);
      Valueburgemeester = (TextView) findViewById(R.id.Valueburgemeester);
     
    // The int values are joined straight into the selection, e.g. parent 12 and gemeenteid 3 give
    // "parent=12 AND gemeenteid=3". The fax column is fetched but no label shows it.
    Cursor cursor = dh.query("menu", new String[] {"title","adres","postcode","plaats","telefoon","fax","email","website", "inwoneraantal","provincie", "burgemeester"}, "parent=" + parent  + " AND gemeenteid=" + gemeenteid, "id asc");

    // Values containing "[]" are placeholders and leave the field untouched
    if (cursor.moveToFirst()){
      // Rows are visited in id order, and each real value overwrites its label, so when several
      // rows match, the last row with a real value for a column wins. Every column must be
      // non-null, because contains is called on the string directly.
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
         if(cursor.getString(cursor.getColumnIndex("burgemeester")).contains("[]")){
          
        }else{
        Valueburgemeester.setText(cursor.getString(cursor.getColumnIndex("burgemeester")));
        } 
        
      } while (cursor.moveToNext());
    }
    // Closed here because the same variable is reused for the title query below.
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
    
    String titleArray[] = {"title"};
    // Matches nr rather than parent, so the title comes from the row whose nr equals this screen's
    // parent. If several rows match, the last one in id order sets the title; if none match, the
    // default title stays.
    String titleSelection = "nr=" + parent  + " AND gemeenteid=" + gemeenteid;
    
    cursor = dh.query("menu", titleArray, titleSelection, "id asc");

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
