/*
 * Text view in Roboto Regular colored from the "kTextColor" preference for the current gemeenteid.
 * This is the same key helper_textview reads, but the value is kept in this class's own static
 * field for init to parse.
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
public class helper_textviewwhite extends TextView {

	public static SharedPreferences preferences;
	public static String kTextColor;
	
	/**
	 * Reads no preferences, so init applies the color an earlier instance left; while that is
	 * still null, parsing fails and the default color stays.
	 */
	public helper_textviewwhite(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public helper_textviewwhite(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	public helper_textviewwhite(Context context) {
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
		// The asset font and the parsed color are applied only at run time, not in the layout
		// editor preview.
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
