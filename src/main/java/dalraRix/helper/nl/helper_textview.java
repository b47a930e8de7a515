/*
 * Text view that draws its text in the bundled Roboto Regular font and in a color string kept in
 * the "iggis" preferences per gemeenteid. The constructors load that string into a static field,
 * and init parses and applies it.
 */
package dalraRix.helper.nl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("NewApi")
public class helper_textview extends TextView {

	/**
	 * Static, so every instance shares it, and each constructor that reads preferences overwrites
	 * the color for later instances.
	 */
	public static SharedPreferences preferences;
	public static String kTextColor;
	
	/**
	 * Reads no preferences, so init reuses the color an earlier instance left, and applies nothing
	 * while the field is still null.
	 */
	public helper_textview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public helper_textview(Context context, AttributeSet attrs) {
		super(context, attrs);
		try
		{
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			// Defaults to 1000, which gives the key "kTextColor1000".
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			kTextColor = preferences.getString("kTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	public helper_textview(Context context) {
		super(context);
		try
		{
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			kTextColor = preferences.getString("kTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	private void init() {
		if (!isInEditMode()) {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Regular.ttf");
			setTypeface(tf);
			try{
				setTextColor(Color.parseColor(kTextColor));
			}
			catch(Exception ex)
			{				
			}
		}
	}

}
