/*
 * Text view in Roboto Regular whose color is the "kButtonTextColor" preference for the current
 * gemeenteid. It uses the same key as helper_textview_boldaction but stores the value in this
 * class's own static field, which init applies.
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
public class helper_textviewaction extends TextView {

	public static SharedPreferences preferences;
	public static String kTextColor;
	
	/**
	 * Does not refresh kTextColor, so it uses the value set by the last instance built through
	 * another constructor.
	 */
	public helper_textviewaction(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public helper_textviewaction(Context context, AttributeSet attrs) {
		super(context, attrs);
		try
		{
			// Failures while reading preferences, such as a gemeenteid stored as a non-int, are
			// swallowed and leave the previous static color in place.
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			kTextColor = preferences.getString("kButtonTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	public helper_textviewaction(Context context) {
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
