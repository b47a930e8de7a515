/*
 * Text view in Roboto Medium whose color comes from the "kDetailTextColor" preference for the
 * current gemeenteid in the "iggis" file. The color is cached in a static field that init parses
 * at the end of each constructor.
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
public class helper_textview_bold extends TextView {
	public static SharedPreferences preferences;
	public static String kTextColor;
	
	/**
	 * Skips the preference read and relies on the static color an earlier instance left.
	 */
	public helper_textview_bold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public helper_textview_bold(Context context, AttributeSet attrs) {
		super(context, attrs);
		try
		{
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			// An unset key returns "", which Color.parseColor rejects, so init keeps the view's
			// default color.
			kTextColor = preferences.getString("kDetailTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	public helper_textview_bold(Context context) {
		super(context);
		try
		{
			preferences = context.getSharedPreferences("iggis", Context.MODE_PRIVATE);			
			
			int gemeenteid = preferences.getInt("gemeenteid",1000);
			kTextColor = preferences.getString("kDetailTextColor"+gemeenteid, "");
		}
		catch(Exception ex)
		{
			
		}
		init();
	}

	private void init() {
		if (!isInEditMode()) {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Medium.ttf");
			setTypeface(tf);
			try{
				// An empty, null or malformed string such as "#12" throws here, and the catch
				// leaves the font applied and the color unchanged.
				setTextColor(Color.parseColor(kTextColor));
			}
			catch(Exception ex)
			{				
			}
		}
	}

}
