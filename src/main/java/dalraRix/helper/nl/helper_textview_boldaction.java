/*
 * Text view in Roboto Medium colored from the "kButtonTextColor" preference for the current
 * gemeenteid. Unlike the other classes here, all three constructors read that preference before
 * init, so instances built with a style argument also get a fresh color.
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
public class helper_textview_boldaction extends TextView {
	/**
	 * Static and rewritten by each construction, so the last instance built decides the value that
	 * any later parse sees.
	 */
	public static SharedPreferences preferences;
	public static String kTextColor;	
	
	public helper_textview_boldaction(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		try
		{
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			// With gemeenteid 7 the lookup key is "kButtonTextColor7", and without a stored id it
			// is "kButtonTextColor1000".
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			kTextColor = preferences.getString("kButtonTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	public helper_textview_boldaction(Context context, AttributeSet attrs) {
		super(context, attrs);
		try
		{
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			kTextColor = preferences.getString("kButtonTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	public helper_textview_boldaction(Context context) {
		super(context);
		try
		{
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			kTextColor = preferences.getString("kButtonTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	private void init() {
		// Skipped in the layout editor preview, so the preview shows an unstyled TextView.
		if (!isInEditMode()) {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Medium.ttf");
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
