/*
 * Lets the user take a photo with the camera or pick one from a gallery, shows a downsized copy,
 * and moves on to menu_mor_stap4 only once a bitmap is loaded. Both image sources end in
 * onActivityResult, which resolves a file path and calls decodeFile. decodeFile fills the bitmap
 * field and the ImageView, while imageUri keeps the source so it can be sent to the next step. The
 * bitmap and Uri survive rotation through ConfigWrapper. Postal code bounds read from preferences
 * are passed along with the other extras. The result codes 1000, 1700, 1500, 1100 and 1200 close
 * this screen and are handed to its caller.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class menu_mor_stap3 extends SherlockActivity {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Static, so every instance shares the handle that onCreate assigns.
     */
    public static SharedPreferences preferences;
	
    private int subparent;
	private int parent;
	private int gemeenteid;
	Intent i;
	/**
	 * Stays null until a decode succeeds; the step button treats a non-null value as proof that a
	 * photo is present.
	 */
	private Bitmap bitmap = null;
	private ImageView imgView;
	private int id;
	private int gemeenteonly;
	public boolean kMorPhotorequired;
	public int kPostalCodeRangeStart;
	public int kPostalCodeRangeEnd;
	
	/**
	 * onActivityResult uses PICK_IMAGE and TAKE_PICTURE to tell a gallery pick from a camera
	 * capture, so the two values must differ from each other and from SUB_ACTIVITY_REQUEST_CODE.
	 */
	private static final int PICK_IMAGE=1;
	private static final int TAKE_PICTURE=100;
	
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 301;
	/**
	 * Uri of the chosen or captured image, sent to the next step as a string.
	 */
	private Uri imageUri;
	
	String provider;
	String providercheck;
	 
	   private helper_datahelper dh;
	   
	   private View.OnClickListener mspeakListener = new View.OnClickListener() {
	       
		   public void onClick(View v) {
			  
				if(v.getId() == R.id.makepicture){
					// The camera app writes the full image to a fixed file in the external storage
					// root. The TAKE_PICTURE branch of onActivityResult rebuilds the same path, so
					// the two file names must match.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
			        .getExternalStorageDirectory(), "iggismor.jpg")));
					startActivityForResult(intent, TAKE_PICTURE);
				}
				
		    
				if(v.getId() == R.id.stepbutton){
					TextView textIntro = (TextView) findViewById(R.id.stapdeel1);
					textIntro.setTextColor(Color.RED);
					textIntro = (TextView) findViewById(R.id.stapdeel2);
					textIntro.setTextColor(Color.RED);
					// Without a loaded bitmap, the labels go back to white and a toast asks for a
					// photo instead of moving on.
					if(bitmap !=null){
						//go to the next step of MOR
						Bundle b = new Bundle();
						b.putLong("subparent", subparent);
						Intent i = new Intent(menu_mor_stap3.this, menu_mor_stap4.class);
						//share the selected picture
						if(bitmap != null){
			    			// imageUri is always set before decodeFile runs and is restored
			    			// together with the bitmap, so a non-null bitmap comes with a Uri
			    			// here.
			    			b.putString("picture",imageUri.toString());
			    		}
			    		
			    		
			    	    // The range read from preferences goes along with the extras, so stap4
			    	    // checks it without opening preferences itself.
			    	    b.putInt("kPostalCodeRangeStart", kPostalCodeRangeStart);
				        b.putInt("kPostalCodeRangeEnd", kPostalCodeRangeEnd);
			    		// Read from the "id" extra in onCreate and sent on under "morid", the key
			    		// stap4 reads.
			    		b.putLong("morid", id);
			    		b.putLong("parent",parent);
			        	b.putLong("gemeenteid", gemeenteid);
				        i.putExtras(b);	    
			            startActivityForResult(i,SUB_ACTIVITY_REQUEST_CODE);
					}
					else{
						textIntro = (TextView) findViewById(R.id.stapdeel1);
						textIntro.setTextColor(Color.WHITE);
						textIntro = (TextView) findViewById(R.id.stapdeel2);
						textIntro.setTextColor(Color.WHITE);
						Toast.makeText(menu_mor_stap3.this, "Geen foto opgegeven!", Toast.LENGTH_LONG).show();
					}
				}
				
				if(v.getId() == R.id.pictureselect){
					
					try{
						Intent intent = new Intent();
						// ACTION_GET_CONTENT with an image MIME type lets any app that can return
						// an image answer, and the chooser lets the user pick which app.
						intent.setType("image/*");
		                intent.setAction(Intent.ACTION_GET_CONTENT);
		                startActivityForResult(Intent.createChooser(intent,
		                                "Select Picture"), PICK_IMAGE);
					}
					catch(Exception e) {
						Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
	
					} 
					
				}
		    }
		};

	/**
	 * Keeps the decoded bitmap and its Uri across a configuration change such as rotation. onCreate
	 * takes them back without decoding the file again.
	 */
	@Override
    public Object onRetainNonConfigurationInstance() {
        final ConfigWrapper configWrapper = new ConfigWrapper();
        configWrapper.image = bitmap;
        configWrapper.uri = imageUri;
        return configWrapper;
    }

	//
	// Invoked when the Activity is created.
	//
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        

        preferences = getSharedPreferences("iggis",MODE_PRIVATE);
        gemeenteonly= Integer.parseInt(this.getString(R.string.gemeenteonly));
        
        Bundle b = getIntent().getExtras();       
        subparent= (int) b.getLong("subparent");
        id = (int) b.getLong("id");	
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");
		
		
		// Each key carries gemeenteid as a suffix, so each id has its own settings; for gemeenteid
		// 12, the start key is kPostalCodeRangeStart12. Missing keys give false and 0.
		kMorPhotorequired = preferences.getBoolean("kMorPhotorequired"+gemeenteid,false);
        kPostalCodeRangeStart = preferences.getInt("kPostalCodeRangeStart"+gemeenteid,0);
        kPostalCodeRangeEnd = preferences.getInt("kPostalCodeRangeEnd"+gemeenteid,0);

        // Non-null only when the activity is recreated after a configuration change; in that case
        // the saved bitmap is shown without decoding again.
        final ConfigWrapper configWrapper = (ConfigWrapper)getLastNonConfigurationInstance();
       
        
    	setContentView(R.layout.view_mor_stap3);
    	dh = new helper_datahelper(this);
    	dh.formatdisplay(gemeenteid,parent);
    	
	   	 
	   	imgView = (ImageView)findViewById(R.id.imageView1);
		if(configWrapper != null) {
	            bitmap = configWrapper.image;
	            imageUri = configWrapper.uri;
	            imgView.setImageBitmap(bitmap);
	    }

	  	setTitle("Selecteer een foto");
		 // Initialize UI widgets
		ImageButton makepicture = (ImageButton)findViewById(R.id.makepicture);
		ImageButton pictureselect = (ImageButton)findViewById(R.id.pictureselect);
		LinearLayout speakButton = (LinearLayout) findViewById(R.id.stepbutton);
	
		
        // Attach listeners to everything
		pictureselect.setOnClickListener(mspeakListener);
		makepicture.setOnClickListener(mspeakListener);
		speakButton.setOnClickListener(mspeakListener);
		
		
		
		
       
    }

    protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	    super.onActivityResult(requestCode, resultCode, data); // Always call the superclass first
	    Uri selectedImageUri = null;
	    // The labels are reset to white for every returning screen, whatever the request.
	    TextView textIntro = (TextView) findViewById(R.id.stapdeel1);
		textIntro.setTextColor(Color.WHITE);
		textIntro = (TextView) findViewById(R.id.stapdeel2);
		textIntro.setTextColor(Color.WHITE);
		// This switch on the request code handles the image results. The result-code switch below
		// also runs on every return, and RESULT_OK (-1) never matches the closing codes there.
		switch(requestCode)
		{
		   
		        case PICK_IMAGE:
		            if(resultCode ==RESULT_OK)
		            {
		                // The content Uri is kept as imageUri even if no file path can be resolved
		                // or decoding fails below.
		                selectedImageUri = data.getData(); 
		                String selectedImagePath = null;
		                imageUri = selectedImageUri;
		                
		                String filePath = null;
		                try {
		                //OI FILE Manager
		                String filemanagerstring = selectedImageUri.getPath();

		                //MEDIA GALLERY
		                selectedImagePath = getPath(selectedImageUri);
		                
		                // The MediaStore path is preferred and the Uri's own path is the fallback.
		                // With neither, the bitmap is cleared, so the step button refuses to
		                // continue.
		                if (selectedImagePath != null) {
		                   filePath = selectedImagePath;
		                } else if (filemanagerstring != null) {
		                   filePath = filemanagerstring;
		                } else {
		                    Toast.makeText(getApplicationContext(), "Unknown path",
		                                    Toast.LENGTH_LONG).show();
		                }

		                if (filePath != null) {
							decodeFile(filePath,selectedImageUri);
		                } else {
		                	bitmap = null;
		                }
		                } 
		                catch(Exception e) {
		                     // Failures in the path lookup or in decoding only show a toast and
		                     // are not rethrown.
		                     Toast.makeText(getApplicationContext(), "Internal error",
		                                     Toast.LENGTH_LONG).show();

		                }
		            }
		            break;
		     
		        case TAKE_PICTURE :
	            if( resultCode == RESULT_OK){
	                String fileName = "iggismor.jpg";
	                // Reads back the same fixed file the camera was told to write to.
	                File photo = new File(Environment.getExternalStorageDirectory(),  fileName);
	                imageUri = Uri.fromFile(photo);
	                
                	try {
						// Decoding failures are only printed, so the screen stays open.
						decodeFile(imageUri.getPath(),imageUri);
					} catch (Exception e) {
						e.printStackTrace();
					}
	                 
	               
	            }
	            break;
        }
		
		// Runs after the request switch for every result. Only these codes close the screen and
		// pass the same code to the caller.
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
    
	/**
	 * Plain holder for the two values kept across a configuration change.
	 */
	public class ConfigWrapper {
	    public Bitmap image;
	    public Uri uri;
	}
    
    
    /**
     * Decodes the whole image at full size through the content resolver; decodeFile uses this when
     * the path cannot be read directly. The descriptor is closed after decoding.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }
    
    /**
     * Looks up the file path in the MediaStore DATA column. Returns null when the query gives no
     * cursor or no row.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if(cursor!=null)
        {
            int column_index = cursor
            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.isAfterLast() ? null : cursor.getString(column_index);
        }
        else return null;
    }
    
    /**
     * First reads only the image bounds from the path. A height of 0 means the path could not be
     * decoded, so the full bitmap is loaded through the Uri and later shrunk with
     * createScaledBitmap. Otherwise the file is decoded again with inSampleSize set to the
     * computed power of two.
     */
    public void decodeFile(String filePath, Uri selectedImage) throws IOException
    {
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
       
        int scale = 1;
        
        BitmapFactory.decodeFile(filePath, options);
        int width_tmp = options.outWidth;
        int height_tmp  = options.outHeight; 
        //file could not be read directly, load it through the content resolver
        
        if(height_tmp==0)
        {
        	bitmap = getBitmapFromUri(selectedImage);
        	 width_tmp = bitmap.getWidth();
        	 height_tmp = bitmap.getHeight();
        }
        
        //halve the size until both sides are below 1024 pixels
        while(true){
	        if(width_tmp < 1024 
	           && height_tmp< 1024){
	            break;
	        }
	        width_tmp /= 2;
	        height_tmp /= 2;
	        scale *= 2;
        }
        // Tests the original bounds result, not height_tmp, which the fallback above overwrote.
        if(options.outHeight==0)
        {
        	bitmap = Bitmap.createScaledBitmap(bitmap, width_tmp, height_tmp, true);
        }
        else
        { 	 
        	BitmapFactory.Options options2 = new BitmapFactory.Options();
        	options2.inSampleSize = scale;
        	// inSampleSize decodes straight at the reduced size, so no full-size bitmap is held in
        	// memory on this path.
        	bitmap = BitmapFactory.decodeFile(filePath, options2);
        }
        
        imgView.setImageBitmap(bitmap);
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
       // Item ids map to the same result codes as in the other steps, and the screen finishes. Id
       // 100 instead reopens the gallery picker and leaves this screen open.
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
       case 100:

			try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                                "Select Picture"), PICK_IMAGE);
		   } catch (Exception e) {
		        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
		        // Logs with the exception class name as the tag.
		        Log.e(e.getClass().getName(), e.getMessage(), e);
		    } 
			
			return true;


       }
		return false;
   }
   
   
}
