package dalraRix.GEMEENTE421.nl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads data from the gemeente's server (R.string.server) for the screen that started it. It
 * sends its extras and the account guid, stores the answer through helper_datahelper, and then
 * either returns a result code or opens the next screen with FLAG_ACTIVITY_FORWARD_RESULT, so
 * that the next screen's result reaches the caller.
 *
 * The answer is XML: <antwoord code="..."> holding <pref name type value/> settings, <extra name
 * value/> values for the caller, and rows for the tables (<menu>, <locaties>, <qmatic>) whose
 * attributes are the column names; rows nested in a row are its children.
 */
public class menu_load extends SherlockActivity {
	private helper_datahelper dh;
	private SharedPreferences preferences;
	private Bundle b;
	private int parent, gemeenteid;
	private long id;
	private String server;
	/** Values from the answer's <extra> elements, handed back with the result. */
	private Intent data = new Intent();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		b = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		parent = (int) b.getLong("parent");
		gemeenteid = (int) b.getLong("gemeenteid");
		id = b.getLong("id");
		server = getString(R.string.server);
		preferences = getSharedPreferences("iggis", MODE_PRIVATE);
		dh = new helper_datahelper(this);

		setContentView(R.layout.view_loading);
		dh.formatdisplay(gemeenteid, parent);
		new laden().execute();
	}

	/** The request: every extra and the account guid, form-encoded. */
	String vraag() {
		List<String[]> p = new ArrayList<String[]>();
		for (String key : b.keySet()) {
			p.add(new String[] { key, String.valueOf(b.get(key)) });
		}
		p.add(new String[] { "guid", dh.getaccount() });
		if (parent == 650 || parent == 700) {
			// the device's whole set of reminders: waste (each address with its time and day before,
			// and its waste types on or off) or the locations it follows announcements at
			p.add(new String[] { "pushlocaties", pushlocaties(parent == 650 ? "afval" : "bm") });
		}
		if (parent == 100001 || parent == 24010) {
			// the newest location the device stored
			Cursor cursor = dh.query("locatie", new String[] { "lat,lon" }, "", "id desc");
			if (cursor.moveToFirst()) {
				p.add(new String[] { "lat", cursor.getString(0) });
				p.add(new String[] { "lon", cursor.getString(1) });
			}
			cursor.close();
		}
		if (parent == 8100 && b.containsKey("morid")) {
			// the report's photo, read from its Uri (content:// or file://); none when it can't be read
			try {
				InputStream in = getContentResolver().openInputStream(Uri.parse(b.getString("picture")));
				ByteArrayOutputStream foto = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					foto.write(buffer, 0, n);
				}
				in.close();
				p.add(new String[] { "foto", Base64.encodeToString(foto.toByteArray(), Base64.NO_WRAP) });
			} catch (Exception e) {
			}
		}
		if (parent == 12040) {
			// a cancel carries no gemeenteid: the appointment's row has it
			Cursor cursor = dh.query("qmatic", new String[] { "gemeenteid" }, "id=?", new String[] { String.valueOf(id) });
			if (cursor.moveToFirst()) {
				p.add(new String[] { "gemeenteid", cursor.getString(0) });
			}
			cursor.close();
		}
		StringBuilder post = new StringBuilder();
		try {
			for (String[] pair : p) {
				post.append(post.length() == 0 ? "" : "&").append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(pair[1], "UTF-8"));
			}
		} catch (Exception e) {
		}
		return post.toString();
	}

	/** The device's pushlocaties rows of a type, as rows of the answer's shape. */
	String pushlocaties(String type) {
		StringBuilder rows = new StringBuilder("<rijen>");
		Cursor cursor = dh.query("pushlocaties", new String[] { "id", "locatie", "lat", "lon", "identificatie", "straat", "postcode", "distance",
				"push", "time", "bak" }, "type=?", new String[] { type });
		while (cursor.moveToNext()) {
			rows.append("<pushlocaties");
			for (int c = 0; c < cursor.getColumnCount(); c++) {
				String value = cursor.getString(c) == null ? "" : cursor.getString(c);
				rows.append(' ').append(cursor.getColumnName(c)).append("=\"").append(TextUtils.htmlEncode(value)).append('"');
			}
			rows.append("/>");
		}
		cursor.close();
		return rows.append("</rijen>").toString();
	}

	/**
	 * Builds the request (which may read a photo) and asks the server, off the UI thread; null
	 * when the server can't be reached or answers no XML.
	 */
	private class laden extends AsyncTask<Void, Void, Document> {
		@Override
		protected Document doInBackground(Void... params) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(server).openConnection();
				con.setConnectTimeout(15000);
				con.setReadTimeout(30000);
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(vraag().getBytes("UTF-8"));
				out.close();
				InputStream in = con.getInputStream();
				try {
					return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Document antwoord) {
			verwerk(antwoord);
		}
	}

	void verwerk(Document antwoord) {
		if (antwoord == null) {
			Toast.makeText(this, "Er is geen internet verbinding", Toast.LENGTH_LONG).show();
			// a gemeente load fails with 666, so that menu_main shows what it has
			klaar(parent == 20000 || parent == 30000 || (id == -10 && parent == 0) ? 666 : RESULT_CANCELED);
			return;
		}
		Element root = antwoord.getDocumentElement();
		int code = getal(root.getAttribute("code"));

		if (id == -10 && parent == 0 || parent == 20000 || parent == 30000) {
			gemeente(root, code);
		} else if (parent == 650 || parent == 700) {
			// the server has the device's reminders or locations; nothing to store
			klaar(RESULT_OK);
		} else if (parent == 102000 && id == 102000) {
			// the announcements near a location: markers for the map and rows for the list
			dh.delete("locaties", "parent=102000", null);
			vervang(root, "parent=102000 and gemeenteid=?", String.valueOf(gemeenteid));
			klaar(code);
		} else if (parent == 100001 && id == 100002) {
			vervang(root, "gemeenteid=9000");
			klaar(code);
		} else if (parent == 7010 && id == 0) {
			vervang(root, "parent=7010 and gemeenteid=?", String.valueOf(gemeenteid));
			Bundle bb = new Bundle();
			bb.putLong("parent", parent);
			bb.putLong("gemeenteid", gemeenteid);
			open(menu_sub.class, bb);
		} else if (parent == 29010) {
			vervang(root, "parent=29010 and gemeenteid=?", String.valueOf(gemeenteid));
			Bundle bb = new Bundle();
			bb.putLong("parent", parent);
			bb.putLong("gemeenteid", gemeenteid);
			open(info_algemeendeel.class, bb);
		} else if (parent == 24020 || parent == 24010 || parent == 8100 && b.containsKey("morid")) {
			// a geocoding (lat, lng, adres, postcode) or a report (its nummer): the code with the
			// extras; a refused report says why, and its form stays open
			opslaanAlles(root, false);
			if (data.hasExtra("error")) {
				Toast.makeText(this, data.getStringExtra("error"), Toast.LENGTH_LONG).show();
			}
			klaar(code);
		} else if (parent == 28010) {
			afval(root, code);
		} else if (id == -10) {
			zoekresultaat(root, code);
		} else if (parent == 10000 || parent == 10010 || parent == 12000 || parent == 12010) {
			// dates (with the products that can be added) or times, under the products' code
			keuzes(root, parent % 100 == 0 ? "type in (1,3)" : "type=2");
		} else if (parent == 10030 || parent == 12030) {
			afspraak(root, code);
		} else if (parent == 12040) {
			// the server cancelled the appointment
			if (code == 666) {
				dh.delete("qmatic", "id=?", new String[] { String.valueOf(id) });
			}
			klaar(code);
		} else {
			item(root, code);
		}
	}

	/**
	 * A gemeente: its settings and menu replace what was stored, it becomes the active gemeente,
	 * and a gemeente the user picked rises in the favourites. 500 only when it has a main menu.
	 */
	void gemeente(Element root, int code) {
		if (code != 500) {
			klaar(code);
			return;
		}
		if (root.hasAttribute("gemeenteid")) {
			gemeenteid = getal(root.getAttribute("gemeenteid"));
		}
		vervang(root, "gemeenteid=?", String.valueOf(gemeenteid));
		dh.updategemeente(1, gemeenteid, System.currentTimeMillis());
		String caller = getCallingActivity() == null ? "" : getCallingActivity().getClassName();
		if (caller.equals(menu_gemeenten.class.getName()) || caller.equals(menu_favorieten.class.getName())) {
			dh.updategemeentefav(gemeenteid);
		}
		Cursor cursor = dh.query("menu", new String[] { "id" }, "parent=-1 and gemeenteid=?", new String[] { String.valueOf(gemeenteid) });
		boolean menu = cursor.getCount() > 0;
		cursor.close();
		klaar(menu ? 500 : 0);
	}

	/** Hits of a search are listed in menu_subsub under parent -10; none gives 21010. */
	void zoekresultaat(Element root, int code) {
		if (code == 21010) {
			klaar(21010);
			return;
		}
		vervang(root, "parent=-10 and gemeenteid=?", String.valueOf(gemeenteid));
		Bundle bb = new Bundle();
		bb.putLong("id", -10);
		bb.putLong("parent", parent);
		bb.putLong("subparent", parent);
		bb.putLong("gemeenteid", gemeenteid);
		open(menu_subsub.class, bb);
	}

	/**
	 * The waste calendar of an address: its rows under 28010 and the waste types under 11000 (the
	 * codes menu_afval_stap4 stores as bak) replace the stored ones, and the address gets its main
	 * row in pushlocaties, whose id menu_afval_stap2 hands to stap4. 555 outside the gemeente.
	 */
	void afval(Element root, int code) {
		if (code == 555) {
			klaar(555);
			return;
		}
		vervang(root, "(parent=28010 or parent=11000) and gemeenteid=?", String.valueOf(gemeenteid));
		String[] adres = { b.getString("postcode"), b.getString("huisnummer") };
		Cursor cursor = dh.query("pushlocaties", new String[] { "id" }, "type='afval' and bak='main' and postcode=? and straat=?", adres);
		long rowid = cursor.moveToFirst() ? cursor.getLong(0)
				: dh.insertpushlocaties(data.getStringExtra("locatie"), "", "", "afval", "0", 0, adres[1], adres[0], "", "0", "", "main");
		cursor.close();
		Bundle bb = new Bundle();
		bb.putLong("id", rowid);
		bb.putLong("parent", parent);
		bb.putLong("gemeenteid", gemeenteid);
		open(menu_afval_stap2.class, bb);
	}

	/**
	 * An item of a list: the server answers the item. With rows nested in it those are its
	 * children, listed in menu_subsub; else it is content, shown by the section's screen.
	 */
	void item(Element root, int code) {
		Element item = eerste(root, "menu");
		if (code == 21010 || item == null) {
			klaar(21010);
			return;
		}
		Class<?> next = scherm(parent);
		Bundle bb = new Bundle();
		bb.putLong("parent", parent);
		bb.putLong("gemeenteid", gemeenteid);
		dh.opentrans();
		try {
			dh.delete("menu", "parent=? and gemeenteid=?", new String[] { String.valueOf(id), String.valueOf(gemeenteid) });
			opslaanAlles(root, false);
			List<Element> children = kinderen(item, "menu");
			if (children.size() > 0) {
				for (Element child : children) {
					opslaan(child, (int) id);
				}
				next = menu_subsub.class;
				bb.putLong("id", id);
				bb.putLong("subparent", parent);
			} else {
				long rowid = opslaan(item, (int) id);
				// info_page lists the rows under the clicked item, the others read the new row
				bb.putLong("id", next == info_page.class ? id : rowid);
				bb.putString("identificatie", item.getAttribute("identificatie"));
			}
		} finally {
			dh.commit();
		}
		open(next, bb);
	}

	/** The rows of an earlier question for the same products make way for the answer's. */
	void keuzes(Element root, String type) {
		vervang(root, type + " and code=? and gemeenteid=?", b.getString("identificatie"), String.valueOf(gemeenteid));
		open(stap(parent), b);
	}

	/** A booking: the appointment is stored and shown; a refusal shows the server's error. */
	void afspraak(Element root, int code) {
		Bundle bb = new Bundle();
		bb.putLong("gemeenteid", gemeenteid);
		if (code == 0) {
			bb.putLong("resultid", opslaan(eerste(root, "qmatic"), 0));
		} else {
			opslaanAlles(root, false);
			bb.putLong("resultid", -1);
			bb.putString("error", data.getStringExtra("error"));
		}
		open(stap(parent), bb);
	}

	/** The step of an appointment that shows the server's answer. */
	static Class<?> stap(int parent) {
		switch (parent) {
		case 10000:
			return menu_qmatic_stap3.class;
		case 10010:
			return menu_qmatic_stap4.class;
		case 10030:
			return menu_qmatic_stap9.class;
		case 12000:
			return menu_gbos_stap3.class;
		case 12010:
			return menu_gbos_stap5.class;
		default:
			return menu_gbos_stap8.class;
		}
	}

	/** The screen that shows an item of a section. */
	static Class<?> scherm(int parent) {
		switch (parent) {
		case 8000:
			return info_evenementen.class;
		case 107000:
			return info_ikdoe.class;
		case 2000:
		case 102000:
			return info_bekendmakingen.class;
		case 1000:
		case 3000:
			return info_producten.class;
		case 7000:
		case 7010:
			return info_dekleinemedia.class;
		default:
			return info_page.class;
		}
	}

	// ---------------------------------------------------------------- storing the answer

	/** Deletes the menu rows that the answer replaces, then stores the answer. */
	void vervang(Element root, String where, String... args) {
		dh.opentrans();
		try {
			dh.delete("menu", where, args);
			opslaanAlles(root, true);
		} finally {
			dh.commit();
		}
	}

	/** Settings, extras and, with menu, every row of the answer. */
	void opslaanAlles(Element root, boolean menu) {
		SharedPreferences.Editor editor = preferences.edit();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			String name = e.getAttribute("name");
			String value = e.getAttribute("value");
			if (e.getTagName().equals("pref")) {
				// the readers take ranges as int and the MOR switches as boolean
				if (e.getAttribute("type").equals("int")) {
					editor.putInt(name, getal(value));
				} else if (e.getAttribute("type").equals("boolean")) {
					editor.putBoolean(name, Boolean.parseBoolean(value));
				} else {
					editor.putString(name, value);
				}
			} else if (e.getTagName().equals("extra")) {
				data.putExtra(name, value);
			} else if (menu || !e.getTagName().equals("menu")) {
				opslaan(e, getal(e.getAttribute("parent")));
			}
		}
		editor.commit();
	}

	/**
	 * Stores a row of the table its element names, with the insertmenu form whose columns it
	 * carries, then the rows nested in it with this row's id as their parent.
	 */
	long opslaan(Element row, int rowparent) {
		long rowid;
		String table = row.getTagName();
		if (table.equals("locaties")) {
			if (row.hasAttribute("straat") || row.hasAttribute("postcode")) {
				rowid = dh.insertlocaties(a(row, "locatie"), a(row, "lat"), a(row, "lon"), a(row, "type"), a(row, "identificatie"), rowparent,
						a(row, "straat"), a(row, "postcode"), a(row, "distance"));
			} else {
				rowid = dh.insertlocaties(a(row, "locatie"), a(row, "lat"), a(row, "lon"), a(row, "type"), a(row, "identificatie"), rowparent,
						a(row, "distance"));
			}
		} else if (table.equals("qmatic")) {
			rowid = dh.insertqmatic(row.hasAttribute("gemeenteid") ? getal(row.getAttribute("gemeenteid")) : gemeenteid,
					a(row, "appointmentStatus"), a(row, "appointmentId"), a(row, "productLinkID"), a(row, "Date"), a(row, "name"),
					a(row, "prodname"), a(row, "time"), a(row, "qrcode"));
		} else if (table.equals("menu")) {
			int g = row.hasAttribute("gemeenteid") ? getal(row.getAttribute("gemeenteid")) : gemeenteid;
			long now = System.currentTimeMillis();
			String code = a(row, "code"), title = a(row, "title");
			int nr = getal(row.getAttribute("nr")), type = getal(row.getAttribute("type"));
			if (row.hasAttribute("burgemeester") || row.hasAttribute("inwoneraantal")) {
				rowid = dh.insertmenu(code, g, nr, title, a(row, "adres"), a(row, "postcode"), a(row, "plaats"), a(row, "telefoon"), a(row, "fax"),
						a(row, "email"), a(row, "website"), a(row, "inwoneraantal"), a(row, "provincie"), a(row, "burgemeester"), rowparent, now);
			} else if (row.hasAttribute("adres")) {
				rowid = dh.insertmenu(code, g, nr, title, a(row, "icoon"), a(row, "aantal"), rowparent, now, a(row, "adres"), a(row, "postbus"),
						a(row, "postcode"), a(row, "plaats"), a(row, "telefoon"), a(row, "fax"), a(row, "email"), a(row, "omschrijving"),
						a(row, "website"), a(row, "categorie"), a(row, "categoriesub"), a(row, "categoriesubsub"), a(row, "identificatie"), type);
			} else if (row.hasAttribute("distance")) {
				rowid = dh.insertmenu(code, g, nr, title, a(row, "icoon"), a(row, "aantal"), rowparent, now, a(row, "omschrijving"), a(row, "datum"),
						a(row, "identificatie"), a(row, "typename"), type, a(row, "distance"));
			} else if (row.hasAttribute("typename") || row.hasAttribute("partij") || row.hasAttribute("functie")) {
				rowid = dh.insertmenu(code, g, nr, title, a(row, "icoon"), a(row, "aantal"), rowparent, now, a(row, "omschrijving"), a(row, "datum"),
						a(row, "identificatie"), a(row, "typename"), type, a(row, "partij"), a(row, "functie"));
			} else if (row.hasAttribute("omschrijving") || row.hasAttribute("datum")) {
				rowid = dh.insertmenu(code, g, nr, title, a(row, "icoon"), rowparent, now, a(row, "omschrijving"), a(row, "datum"),
						a(row, "identificatie"));
			} else {
				rowid = dh.insertmenu(code, g, nr, title, a(row, "icoon"), a(row, "aantal"), rowparent, now, type);
			}
			for (Element child : kinderen(row, "menu")) {
				opslaan(child, (int) rowid);
			}
		} else {
			rowid = -1;
		}
		return rowid;
	}

	// ---------------------------------------------------------------- helpers

	/** An attribute, "" when the row doesn't carry it (the tables take no NULL from here). */
	static String a(Element row, String name) {
		return row.getAttribute(name);
	}

	static int getal(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static List<Element> kinderen(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	static Element eerste(Element parent, String name) {
		List<Element> list = kinderen(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Returns the code, with the answer's extras, to the caller. */
	void klaar(int code) {
		setResult(code, data);
		finish();
	}

	/** Opens the next screen; its result goes to this screen's caller. */
	void open(Class<?> next, Bundle extras) {
		Intent i = new Intent(this, next);
		i.putExtras(extras);
		i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(i);
		finish();
	}
}
