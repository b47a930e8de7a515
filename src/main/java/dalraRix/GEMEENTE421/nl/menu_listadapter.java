/*
 * getlist returns the very list object given to the constructor or to setlist, so changes to that
 * list and the adapter's data stay in step.
 */
package dalraRix.GEMEENTE421.nl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * SimpleAdapter that alternates row backgrounds between two translucent colours and keeps a
 * reference to its backing list. A Bitmap value shows in an ImageView.
 */
public class menu_listadapter extends SimpleAdapter {
	/**
	 * ARGB values with alpha 0x30: a faint white for even rows and a faint grey for odd rows.
	 */
	private int[] colors = { 0x30ffffff, 0x30808080 };
	private ArrayList<Map<String, Object>> list;

	public menu_listadapter(Context context, ArrayList<Map<String, Object>> mainmenu, int resource, String[] from, int[] to) {
		super(context, mainmenu, resource, from, to);

		setlist(mainmenu);
		setViewBinder(new ViewBinder() {
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if (view instanceof ImageView && data instanceof Bitmap) {
					((ImageView) view).setImageBitmap((Bitmap) data);
					return true;
				}
				// Returning false lets SimpleAdapter bind every non-Bitmap value its default way,
				// such as text into a TextView.
				return false;
			}
		});
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// For example, positions 0, 1 and 2 give indexes 0, 1 and 0. The colour is set on every
		// call because recycled views keep the last row's background.
		int colorPos = position % colors.length;

		view.setBackgroundColor(colors[colorPos]);
		return view;
	}

	public void setlist(ArrayList<Map<String, Object>> mainmenu) {
		list = mainmenu;
	}

	public ArrayList<Map<String, Object>> getlist() {
		return list;
	}

}
