/*
 * Wraps one writable SQLite database and the app's private shared preferences for a set of Android
 * screens. The constructor stores the preferences in a static field and then opens the database
 * through the nested OpenHelper, which creates or rebuilds the schema and seeds the gemeenten
 * table. Each write method compiles its SQL into the shared insertStmt field, binds its arguments
 * by position and runs the statement, while the query and delete helpers pass the caller's clauses
 * straight to the database. opentrans and commit let a caller group many writes into one
 * transaction. formatdisplay joins both stores: it reads menu and gemeenten rows and
 * per-gemeenteid preference keys, then sets the title, colours and backgrounds of views in the
 * Activity given as context.
 */
package dalraRix.GEMEENTE421.nl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.UUID;

/**
 * Every method works on the single db handle opened in the constructor. The write methods share
 * insertStmt, so each call replaces the statement compiled by the call before it, and no statement
 * outlives the next write.
 */
public class helper_datahelper {

	/**
	 * File name handed to SQLiteOpenHelper; every instance of this class opens the same database
	 * file under this name.
	 */
	private static final String DATABASE_NAME = "iggis.db";
	/**
	 * Schema version given to OpenHelper: a device whose stored version is lower runs onUpgrade,
	 * and that method compares the old version with 114, 116, 117, 128 and 129 to decide which
	 * ALTER TABLE steps run. Raising this number is what makes existing installs drop and rebuild
	 * their tables on the next open.
	 */
	private static final int DATABASE_VERSION = 129;
	/**
	 * formatdisplay casts this to Activity for every view lookup and for setTitle, so that method
	 * needs an Activity; the other methods use it only as a Context for the database and for
	 * resources.
	 */
	private Context context;
	/**
	 * Holds the last compiled statement. Every write method assigns it before binding, so it never
	 * carries bindings over from an earlier call.
	 */
	private SQLiteStatement insertStmt;
	/**
	 * Despite its name this writes to the menu table. The ten-argument insertmenu overload uses it
	 * and leaves aantal, type and every other unlisted menu column NULL.
	 */
	private static final String INSERTAFVAL = "insert into menu(code,gemeenteid,nr,title,icoon,parent,adddate,omschrijving,datum,identificatie) values (?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Nine-column menu row for the shortest insertmenu overload; omschrijving, datum and the other
	 * text columns stay NULL.
	 */
	private static final String INSERTMENU = "insert into menu(code,gemeenteid,nr,title,icoon,aantal,parent,adddate,type) values (?,?,?,?,?,?,?,?,?)";
	/**
	 * Fifteen placeholders, bound in this exact order by the overload that ends with partij and
	 * functie.
	 */
	private static final String INSERTMENU2 = "insert into menu(code,gemeenteid,nr,title,icoon,aantal,parent,adddate,omschrijving,datum,identificatie,typename,type,partij,functie) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Fourteen placeholders: the same as INSERTMENU2 up to type, then distance in place of partij
	 * and functie.
	 */
	private static final String INSERTMENU4 = "insert into menu(code,gemeenteid,nr,title,icoon,aantal,parent,adddate,omschrijving,datum,identificatie,typename,type,distance) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Twenty-two placeholders for the longest overload, which adds address, contact details and
	 * three category levels to the common menu columns.
	 */
	private static final String INSERTMENU5 = "insert into menu(code,gemeenteid,nr,title,icoon,aantal,parent,adddate,adres,postbus,postcode,plaats,telefoon,fax,email,omschrijving,website,categorie,categoriesub,categoriesubsub,identificatie,type) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Sixteen placeholders; the only menu insert that fills inwoneraantal, provincie and
	 * burgemeester, and it writes no icoon, aantal or type.
	 */
	private static final String INSERTMENU3 = "insert into menu(code,gemeenteid,nr,title,adres,postcode,plaats,telefoon,fax,email,website,inwoneraantal,provincie,burgemeester,parent,adddate) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Fills the single locatie row; insertlocatie empties the table before it runs this.
	 */
	private static final String INSERTLOCATIE = "insert into locatie(lat,lon,accuracy,adddate) values (?,?,?,?)";
	/**
	 * Seven-column locaties row without straat and postcode.
	 */
	private static final String INSERTLOCATIES = "insert into locaties(locatie,lat,lon,type,identificatie,parent,distance) values (?,?,?,?,?,?,?)";
	/**
	 * Twelve placeholders ending with time and bak, the two columns onUpgrade adds for installs
	 * older than versions 129 and 128.
	 */
	private static final String INSERTpushLOCATIES2 = "insert into pushlocaties (locatie,lat,lon,type,identificatie,parent,straat,postcode,distance,push,time,bak) values (?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Rewrites one pushlocaties row; the eleventh placeholder is the row id, which selects the
	 * row.
	 */
	private static final String UPDATEpushLOCATIES = "update pushlocaties set locatie=?,lat=?,lon=?,type=?,identificatie=?,parent=?,straat=?,postcode=?,distance=?,push=? where id=?";
	/**
	 * Touches only identificatie, time and push of the row whose id is the fourth placeholder.
	 */
	private static final String UPDATEpushLOCATIES2 = "update pushlocaties set identificatie=?,time=?,push=? where id=?";
	
	/**
	 * Nine-column locaties row that adds straat and postcode to INSERTLOCATIES.
	 */
	private static final String INSERTLOCATIES2 = "insert into locaties(locatie,lat,lon,type,identificatie,parent,straat,postcode,distance) values (?,?,?,?,?,?,?,?,?)";
	/**
	 * The UPDATELOCATIE statements carry no WHERE clause, so each one sets its column on every
	 * locatie row; insertlocatie leaves a single row, which is therefore the row they change.
	 */
	private static final String UPDATELOCATIE = "update  locatie set adddate=?";
	private static final String UPDATELOCATIE5 = "update  locatie set adddate2=?";
	private static final String UPDATELOCATIE2 = "update  locatie set type=?";
	private static final String UPDATELOCATIE4 = "update  locatie set locatie=?";
	private static final String UPDATELOCATIE3 = "update  locatie set lat=?,lon=?";
	/**
	 * UPDATEGEMEENTEN and UPDATEGEMEENTEN2 are only run right after UPDATEGEMEENTENDEL, which
	 * clears every active flag first.
	 */
	private static final String UPDATEGEMEENTEN = "update gemeenten set active=?,lastupdate=? where gemeenteid=?";
	/**
	 * Used by the (long, int) updategemeente overload; it leaves active and lastupdate as they
	 * are.
	 */
	private static final String UPDATEGEMEENTENadddate = "update gemeenten set adddate=? where gemeenteid=?";
	private static final String UPDATEGEMEENTEN2 = "update gemeenten set active=? where gemeenteid=?";
	/**
	 * No placeholders: turns active from 1 to 0 on all rows in a single statement.
	 */
	private static final String UPDATEGEMEENTENDEL = "update gemeenten set active=0 where active=1";
	/**
	 * Bound with a count that updategemeentefav derives from the value already stored.
	 */
	private static final String UPDATEGEMEENTENFAV = "update gemeenten set favoriet=? where gemeenteid=?";
	/**
	 * Both values are bound as text. The gemeenteid column has INTEGER affinity, so SQLite stores
	 * numeric text such as "421" as the integer 421 and the integer comparisons built in
	 * formatdisplay still match it.
	 */
	private static final String INSERTGEMEENTEN = "insert into gemeenten(gemeenteid,naam) values (?,?)";
	/**
	 * Seeds iggis with database=1 during onCreate; UPDATEIGGIS has no WHERE clause and rewrites
	 * that value on every row.
	 */
	private static final String INSERTIGGIS = "insert into iggis(database) values (1)";
	private static final String UPDATEIGGIS = "update iggis set database=?";
	/**
	 * delay is bound as text into a column declared INTEGER, so numeric text is stored as a number
	 * by affinity.
	 */
	private static final String INSERTMESSAGE = "insert into messages(gemeenteid,omschrijving,delay,type) values (?,?,?,?)";
	private static final String INSERTQMATIC = "insert into qmatic(gemeenteid,appointmentStatus,appointmentId,productLinkID,Date,name,prodname,time,qrcode) values (?,?,?,?,?,?,?,?,?)";
	/**
	 * INSERTMOR and INSERTMOR2 fill different column pairs of the same mor table; each caller
	 * first deletes the rows of one type value.
	 */
	private static final String INSERTMOR = "insert into mor(naam,email,type) values (?,?,?)";
	private static final String INSERTMOR2 = "insert into mor(postcode,huisnummer,type) values (?,?,?)";
	/**
	 * account has only this one column; insertaccount empties the table before running it.
	 */
	private static final String INSERTACCOUNT = "insert into account(guid) values (?)";

	/**
	 * Writable handle obtained once in the constructor and used by every method here, including
	 * the queries inside formatdisplay.
	 */
	private SQLiteDatabase db;

	/**
	 * Static, so every instance shares one reference and each constructor call reassigns it.
	 * formatdisplay reads its colour and name overrides from here using keys suffixed with the
	 * gemeenteid.
	 */
	public static SharedPreferences preferences;

	/**
	 * Styles the current screen: sets the Activity title from menu rows whose nr equals parent,
	 * then colours buttons, arrows and backgrounds from preferences and from drawables named after
	 * gemeenteid. Views that the layout lacks, or that have another class than expected, are
	 * skipped through the try blocks, so one method serves many layouts. The branch taken depends
	 * on the app's own gemeenteid string resource; the gemeenteid argument only selects which rows
	 * and preference keys are read.
	 */
	public void formatdisplay(int gemeenteid, int parent) {

		// kleur bepalen locatiebalk

		TableLayout maintable = null;
		// Each lookup sits in its own try: findViewById returns null for an id not in the layout,
		// and a view of another class throws ClassCastException, which leaves the variable null so
		// the null checks further down skip it.
		try {
			maintable = (TableLayout) ((Activity) context)
					.findViewById(R.id.maintable);
		} catch (Exception e) {
		}
		;
		FrameLayout mainframe = null;
		// R.id.maintable is looked up three times under different types. TableLayout extends
		// LinearLayout, so when that view is a TableLayout both maintable and mainlinear receive
		// it and both blocks below style the same view; a FrameLayout fills only mainframe.
		try {
			mainframe = (FrameLayout) ((Activity) context)
					.findViewById(R.id.maintable);
		} catch (Exception e) {
		}
		;
		LinearLayout mainlinear = null;
		try {
			mainlinear = (LinearLayout) ((Activity) context)
					.findViewById(R.id.maintable);
		} catch (Exception e) {
		}
		;
		// Used only in the logo colour step near the end of the gemapp branch.
		TableRow logorow = null;
		try {
			logorow = (TableRow) ((Activity) context)
					.findViewById(R.id.navbar);
		} catch (Exception e) {
		}
		;
		TableRow locrow = null;
		try {
			locrow = (TableRow) ((Activity) context)
					.findViewById(R.id.locrow);
		} catch (Exception e) {
		}
		;
		TextView Mainlocatie = null;
		try {
			Mainlocatie = (TextView) ((Activity) context)
					.findViewById(R.id.Mainlocatie);
		} catch (Exception e) {
		}
		;

		int gemeente = 0;
		// Integer.parseInt is not inside a try, so the gemeenteid string resource has to hold a
		// plain integer; "421" parses to 421.
		gemeente = Integer.parseInt(context.getString(R.string.gemeenteid));
		// The where clause is built by concatenating two ints, so no quoting is needed; for parent
		// 5 and gemeenteid 421 it reads nr=5 AND gemeenteid=421.
		Cursor cursor = query("menu", new String[] { "title" }, "nr="
				+ parent + " AND gemeenteid=" + gemeenteid, "id asc");
		// setTitle runs once per matching row, so with rows ordered by id ascending the title of
		// the highest id is the one left showing; with no rows the title stays as it was.
		if (cursor.moveToFirst()) {
			do {
				((Activity) context).setTitle(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		// Closed before the cursor variable is reused for the gemeenten query below.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		// These two parent values replace any title taken from the menu query, since they run
		// after it.
		if (parent==8100) {
			((Activity) context).setTitle("Selecteer een categorie");
		}
		if (parent==10000) {
			((Activity) context).setTitle("Selecteer een product");
		}
		
		Boolean gemapp = false;
		// gemapp separates the build whose gemeenteid resource is 1000 from every other build:
		// 1000 takes the generic else branch at the end, any other value the per-gemeenteid
		// styling.
		if (gemeente != Integer.parseInt("1000")) {
			gemapp = true;
		}
		// Takes the name from the first gemeenten row by id, and naam stays empty when no row
		// matches. For 319, which onCreate seeds twice, this picks the row inserted first.
		cursor = query("gemeenten", new String[] { "naam" },
				"gemeenteid=" + gemeenteid, "id asc");
		String naam = "";
		if (cursor.moveToFirst()) {
			naam = cursor.getString(0);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		// toevoegen altname
		String kAltName = naam;
		// The preference overrides the stored name only when it is longer than three characters:
		// "abc" is ignored and the table name kept, while "abcd" replaces it.
		String kAltName2 = preferences.getString("kAltName" + gemeenteid, "");
		if (kAltName2.length()>3) {
			kAltName = kAltName2;
		}

		// lokale instellingen
		String kLocationBackColor = preferences.getString(
				"kLocationBackColor" + gemeenteid, "");
		String kLocationTextColor = preferences.getString(
				"kLocationTextColor" + gemeenteid, "#000000");
		String kbackground = preferences.getString(
				"kbackground" + gemeenteid, "");
		String kButtonColor = preferences.getString(
				"kButtonColor" + gemeenteid, "");
		String kactionback = preferences.getString(
				"kactionback" + gemeenteid, "");
		String kactionarrow = preferences.getString(
				"kactionarrow" + gemeenteid, "");

		// Each tint has its own try: an absent view gives a NullPointerException, a background
		// that is not a GradientDrawable a ClassCastException, and an empty or malformed
		// kButtonColor an IllegalArgumentException from Color.parseColor. Any of these leaves that
		// view as the layout drew it and moves on.
		try {
		LinearLayout mainlinearstep = (LinearLayout)((Activity)context).findViewById(R.id.stepbutton);
		GradientDrawable bgShape = (GradientDrawable)mainlinearstep.getBackground();
		bgShape.setColor(Color.parseColor(kButtonColor));
		} catch (Exception e) {};
		
		// Same tint for the second step button, in a separate try so a failure on the first one
		// does not skip it; the two blocks after it repeat this for stap2 and oudeafspraken.
		try {
			LinearLayout mainlinearstep = (LinearLayout)((Activity)context).findViewById(R.id.stepbutton2);
			GradientDrawable bgShape = (GradientDrawable)mainlinearstep.getBackground();
			bgShape.setColor(Color.parseColor(kButtonColor));
			} catch (Exception e) {};
		
		try {
			LinearLayout mainlinearstap2 = (LinearLayout)((Activity)context).findViewById(R.id.stap2);
			GradientDrawable bgShape = (GradientDrawable)mainlinearstap2.getBackground();
			bgShape.setColor(Color.parseColor(kButtonColor));
			} catch (Exception e) {};
			
			try {
				LinearLayout mainlinearoudeafspraken = (LinearLayout)((Activity)context).findViewById(R.id.oudeafspraken);
				GradientDrawable bgShape = (GradientDrawable)mainlinearoudeafspraken.getBackground();
				bgShape.setColor(Color.parseColor(kButtonColor));
				} catch (Exception e) {};
			
		// Uses kactionback instead of kButtonColor, with the same handling of a missing view or an
		// empty colour.
		try {
		RelativeLayout actionback = (RelativeLayout)((Activity)context).findViewById(R.id.actionback);
		GradientDrawable bgShape = (GradientDrawable)actionback.getBackground();
		bgShape.setColor(Color.parseColor(kactionback));
		} catch (Exception e) {};

		// Fixed black, independent of any preference.
		try {
			ImageView icon = (ImageView)((Activity)context).findViewById(R.id.icon);
			GradientDrawable bgShape = (GradientDrawable)icon.getBackground();
			bgShape.setColor(Color.parseColor("#000000"));
			} catch (Exception e) {};
		
		// Starts from the drawable named arrow and switches to the drawable named by kactionarrow
		// only when that preference is longer than three characters. getIdentifier returns 0 when
		// no drawable of that name exists in the package.
		try {
			 ImageView knop = (ImageView)((Activity)context).findViewById(R.id.verder);
			 int arrow = context.getResources().getIdentifier("arrow", "drawable",
					 context.getPackageName());
			 if (kactionarrow.length()>3) {
				  arrow = context.getResources().getIdentifier(kactionarrow, "drawable",
							 context.getPackageName());
			 }
			 knop.setImageResource(arrow);
			} catch (Exception e) {};
			
			// Repeats the arrow choice for the second arrow view, so both views end up with the
			// same drawable.
			try {
				 ImageView knop2 = (ImageView)((Activity)context).findViewById(R.id.verder2);
				 int arrow = context.getResources().getIdentifier("arrow", "drawable",
						 context.getPackageName());
				 if (kactionarrow.length()>3) {
					  arrow = context.getResources().getIdentifier(kactionarrow, "drawable",
								 context.getPackageName());
				 }
				 knop2.setImageResource(arrow);
				} catch (Exception e) {};
			
			
		
		
		
		
		// applyen instellingen
		if (gemapp) {

			// boolean bepalen achtergrond
			Boolean gembackgroud = false;
			// Background choice for the three container views: a kbackground longer than three
			// characters is parsed as a colour, otherwise the drawable named background plus
			// gemeenteid is used, e.g. background421. When that drawable is absent getIdentifier
			// gives 0, and setBackgroundResource(0) removes the background.
			if (kbackground.length() > 3) {
				gembackgroud = true;
			}

			// Mainlocatie
			if (Mainlocatie != null) {
				// kAltName is the stored gemeenten name or its preference override, chosen above.
				Mainlocatie.setText(kAltName);
				// The default #000000 passes this check, so the text turns black unless a
				// different non-empty preference is stored; only a stored empty string keeps the
				// layout's own colour.
				if (kLocationTextColor.length() > 0) {
					Mainlocatie.setTextColor(Color.parseColor(kLocationTextColor));
				}
			}

			// mainlinear
			
			if (mainlinear != null) {
				if (gembackgroud) {
					mainlinear.setBackgroundColor(Color.parseColor(kbackground));
				} else {
					mainlinear
							.setBackgroundResource(context
									.getResources()
									.getIdentifier("background" + gemeenteid,
											"drawable",
											context.getPackageName()));
				}
				// Padding is cleared so the background reaches the edges of the view.
				mainlinear.setPadding(0, 0, 0, 0);
			}

			// screen
			if (mainframe != null) {
				if (gembackgroud) {
					mainframe.setBackgroundColor(Color.parseColor(kbackground));
				} else {
					mainframe
							.setBackgroundResource(context
									.getResources()
									.getIdentifier("background" + gemeenteid,
											"drawable",
											context.getPackageName()));
				}
				mainframe.setPadding(0, 0, 0, 0);
			}

			// tabel
			
			if (maintable != null) {
				maintable.setPadding(0, 0, 0, 0);
				if (gembackgroud) {
					maintable.setBackgroundColor(Color.parseColor(kbackground));
				} else {
					maintable.setBackgroundResource(context
							.getResources()
							.getIdentifier("background" + gemeenteid,
									"drawable", context.getPackageName()));
				}
			}

			// locatierow
			if (locrow != null) {

				if (gemapp) {
					// boolean bepalen achtergrond
					Boolean gemlocbackgroud = false;
					// The location row takes kLocationBackColor when that preference is longer
					// than three characters, else the shared drawable named locatie, which has no
					// gemeenteid suffix.
					if (kLocationBackColor.length() > 3) {
						gemlocbackgroud = true;
					}
					if (gemlocbackgroud) {
						locrow.setBackgroundColor(Color
								.parseColor(kLocationBackColor));

					} else {
						locrow.setBackgroundResource(context
								.getResources()
								.getIdentifier("locatie", "drawable",
										context.getPackageName()));
					}

					// Reads a colour resource named mainlogobackgroundcolor plus gemeenteid as a
					// string. When no such resource exists, getIdentifier returns 0 and getString
					// throws Resources.NotFoundException, which leaves the value empty so the logo
					// step is skipped.
					String gemmainlogobackgroud = "";
					try {
						gemmainlogobackgroud = context.getResources().getString(context
								.getResources()
								.getIdentifier(
										"mainlogobackgroundcolor" + gemeenteid,
										"color", context.getPackageName()));
					} catch (Exception e) {
					}
					;
					Boolean gemlogobackgroud = false;
					// A colour resource read as a string yields text such as #RRGGBB, longer than
					// three characters, which Color.parseColor accepts.
					if (gemmainlogobackgroud.length() > 3) {
						gemlogobackgroud = true;
					}
					if (gemlogobackgroud) {
						logorow.setBackgroundDrawable(null);
						logorow.setBackgroundColor(Color
								.parseColor(gemmainlogobackgroud));
					}
				}
			}

		} else {
			//Mainlocatie
			
			if (Mainlocatie != null) {
				// Generic build: the name is set without a text colour, and backgrounds use the
				// drawables named background and locatie with no gemeenteid suffix and no
				// preference colour.
				Mainlocatie.setText(kAltName);
			}
			
			// screen
			if (mainframe != null) {
				// Same container order as in the gemapp branch, but every background comes from
				// the shared drawable.
				mainframe
						.setBackgroundResource(context
								.getResources()
								.getIdentifier("background", "drawable", context.getPackageName()));
				mainframe.setPadding(0, 0, 0, 0);
			}
			// mainlinearlayout
			if (mainlinear != null) {
				mainlinear
						.setBackgroundResource(context
								.getResources()
								.getIdentifier("background", "drawable", context.getPackageName()));
				mainlinear.setPadding(0, 0, 0, 0);
			}
			// tabel
			if (maintable != null) {
				maintable.setPadding(0, 0, 0, 0);
				maintable.setBackgroundResource(context
						.getResources()
						.getIdentifier("background", "drawable", context.getPackageName()));
			}
			// locatierow
			if (locrow != null) {
				locrow.setBackgroundResource(context
						.getResources()
						.getIdentifier("locatie", "drawable", context.getPackageName()));
			}

		}
	}

	/**
	 * Assigns context and the static preferences first, then opens the database.
	 * getWritableDatabase runs OpenHelper.onCreate on a new install or onUpgrade when the stored
	 * version is below DATABASE_VERSION, so table creation, seeding and rebuilding all happen
	 * inside this constructor.
	 */
	public helper_datahelper(Context context) {
		this.context = context;
		OpenHelper openHelper = new OpenHelper(this.context);
		preferences = context.getSharedPreferences("iggis",
				Context.MODE_PRIVATE);
		this.db = openHelper.getWritableDatabase();
	}

	/**
	 * Starts a transaction on db; writes made through this object until commit are saved together.
	 * Each opentrans needs a matching commit on the same thread.
	 */
	public void opentrans() {
		db.beginTransaction();
	}

	/**
	 * Both steps are needed: endTransaction without setTransactionSuccessful would roll back
	 * everything written since opentrans.
	 */
	public void commit() {
		db.setTransactionSuccessful();
		db.endTransaction();
		
	}
	
	/**
	 * Returns the stored guid, creating and storing a new one when the account table cannot be
	 * read, is empty or holds an empty guid. A fresh UUID is generated up front, so a random id is
	 * returned even when an exception is swallowed on the way.
	 */
	public String getaccount() {
		String id = null;
		try {
				id = UUID.randomUUID().toString();
				// Empty where and sort strings mean no filter and no ordering, so this reads every
				// account row; query returns null only when the read itself failed.
				Cursor cur = query("account", new String[] { "guid" },
					"","");
				if (cur == null) {
					id = UUID.randomUUID().toString();
					insertaccount(id);
				} else {
				cur.close();
				// Queried again after closing the probe cursor; this second cursor is the one the
				// rest of the method reads.
				Cursor cursor = query("account", new String[] { "guid" },
				"","");
				// After the insert this cursor still reflects the empty table, so moveToFirst
				// below is false and the newly stored id is the one returned.
				if (cursor.getCount() == 0) {
					id = UUID.randomUUID().toString();
					insertaccount(id);
				}
				// insertaccount keeps at most one row, so the first row is the account. An empty
				// stored guid has length 0 and is replaced: a fresh UUID is stored and returned in
				// its place.
				if (cursor.moveToFirst()) {
					int guidLength = cursor.getString(0).toString().length();
					if (guidLength<1) {
						id = UUID.randomUUID().toString();
						insertaccount(id);
					} else {
						id = cursor.getString(0).toString();
				}
				}

				
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (Exception e) {};
		// id is the stored guid, a newly stored one, or the UUID from the start of the method when
		// an exception cut the steps short.
		return id;
	}

	/**
	 * Stores one row and returns its rowid from executeInsert. Every string goes through
	 * bindString, which throws IllegalArgumentException for null, so each string argument must be
	 * non-null.
	 */
	public long insertqmatic(int gemeenteid, String appointmentStatus,
			String appointmentId, String productLinkID, String Date,
			String name, String prodname, String time, String qrcode) {

		this.insertStmt = this.db.compileStatement(INSERTQMATIC);
		insertStmt.bindLong(1, gemeenteid);
		insertStmt.bindString(2, appointmentStatus);
		insertStmt.bindString(3, appointmentId);
		insertStmt.bindString(4, productLinkID);
		insertStmt.bindString(5, Date);
		insertStmt.bindString(6, name);
		insertStmt.bindString(7, prodname);
		insertStmt.bindString(8, time);
		insertStmt.bindString(9, qrcode);

		return this.insertStmt.executeInsert();
	}

	/**
	 * Replaces the stored row of type 'mor': rows of that type are deleted whatever type is
	 * passed, then one row is inserted with the given type. Always returns true; a failing
	 * statement throws instead.
	 */
	public Boolean insertmor(String naam, String email, String type) {

		String sql = "type='mor'";
		db.delete("mor", sql, null);

		this.insertStmt = this.db.compileStatement(INSERTMOR);
		insertStmt.bindString(1, naam);
		insertStmt.bindString(2, email);
		insertStmt.bindString(3, type);
		insertStmt.execute();
		return true;
	}

	/**
	 * Counterpart for postcode and huisnummer: deletes the rows of type 'afval' before inserting,
	 * so repeated calls with type 'afval' keep a single such row.
	 */
	public Boolean insertmor2(String postcode, String huisnummer, String type) {

		String sql = "type='afval'";
		db.delete("mor", sql, null);

		this.insertStmt = this.db.compileStatement(INSERTMOR2);
		insertStmt.bindString(1, postcode);
		insertStmt.bindString(2, huisnummer);
		insertStmt.bindString(3, type);

		insertStmt.execute();
		return true;
	}
	
	/**
	 * An empty where clause makes SQLiteDatabase.delete remove every row, so the table holds only
	 * the new guid afterwards.
	 */
	public Boolean insertaccount(String guid) {

		String sql = "";
		db.delete("account", sql, null);
		
		this.insertStmt = this.db.compileStatement(INSERTACCOUNT);
		insertStmt.bindString(1, guid);
		insertStmt.execute();
		return true;
	}
	
	/**
	 * Same replacement as insertaccount, then deleteall empties the menu table as well.
	 */
	public Boolean updateaccount(String guid) {

		String sql = "";
		db.delete("account", sql, null);

		this.insertStmt = this.db.compileStatement(INSERTACCOUNT);
		insertStmt.bindString(1, guid);
		insertStmt.execute();
		
		deleteall();
		return true;
	}

	/**
	 * Nine-argument menu insert that returns the new rowid. As in every insert here, a null string
	 * argument makes bindString throw IllegalArgumentException.
	 */
	public long insertmenu(String code, int gemeenteid, int nr, String title,
			String icoon, String aantal, int parent, long adddate, int type) {

		this.insertStmt = this.db.compileStatement(INSERTMENU);
		insertStmt.bindString(1, code);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.bindLong(3, nr);
		insertStmt.bindString(4, title);
		insertStmt.bindString(5, icoon);
		insertStmt.bindString(6, aantal);
		insertStmt.bindLong(7, parent);
		insertStmt.bindLong(8, adddate);
		insertStmt.bindLong(9, type);

		return this.insertStmt.executeInsert();

	}

	/**
	 * Fifteen-argument overload whose bind indexes follow INSERTMENU2's column order one to one,
	 * so reordering the SQL string means reordering these binds too.
	 */
	public long insertmenu(String code, int gemeenteid, int nr, String title,
			String icoon, String aantal, int parent, long adddate,
			String omschrijving, String datum, String identificatie,
			String typename, int type, String partij, String functie) {

		this.insertStmt = this.db.compileStatement(INSERTMENU2);
		insertStmt.bindString(1, code);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.bindLong(3, nr);
		insertStmt.bindString(4, title);
		insertStmt.bindString(5, icoon);
		insertStmt.bindString(6, aantal);
		insertStmt.bindLong(7, parent);
		insertStmt.bindLong(8, adddate);
		insertStmt.bindString(9, omschrijving);
		insertStmt.bindString(10, datum);
		insertStmt.bindString(11, identificatie);
		insertStmt.bindString(12, typename);
		insertStmt.bindLong(13, type);
		insertStmt.bindString(14, partij);
		insertStmt.bindString(15, functie);

		return this.insertStmt.executeInsert();

	}

	/**
	 * Differs from the previous overload only in its tail: one String distance instead of partij
	 * and functie, which Java tells apart by argument count.
	 */
	public long insertmenu(String code, int gemeenteid, int nr, String title,
			String icoon, String aantal, int parent, long adddate,
			String omschrijving, String datum, String identificatie,
			String typename, int type, String distance) {

		this.insertStmt = this.db.compileStatement(INSERTMENU4);
		insertStmt.bindString(1, code);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.bindLong(3, nr);
		insertStmt.bindString(4, title);
		insertStmt.bindString(5, icoon);
		insertStmt.bindString(6, aantal);
		insertStmt.bindLong(7, parent);
		insertStmt.bindLong(8, adddate);
		insertStmt.bindString(9, omschrijving);
		insertStmt.bindString(10, datum);
		insertStmt.bindString(11, identificatie);
		insertStmt.bindString(12, typename);
		insertStmt.bindLong(13, type);
		insertStmt.bindString(14, distance);

		return this.insertStmt.executeInsert();

	}

	/**
	 * Ten-argument overload with no aantal and no type, using INSERTAFVAL; parent is the sixth
	 * parameter here rather than the seventh as in the other overloads.
	 */
	public long insertmenu(String code, int gemeenteid, int nr, String title,
			String icoon, int parent, long adddate, String omschrijving,
			String datum, String identificatie) {

		this.insertStmt = this.db.compileStatement(INSERTAFVAL);
		insertStmt.bindString(1, code);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.bindLong(3, nr);
		insertStmt.bindString(4, title);
		insertStmt.bindString(5, icoon);
		insertStmt.bindLong(6, parent);
		insertStmt.bindLong(7, adddate);
		insertStmt.bindString(8, omschrijving);
		insertStmt.bindString(9, datum);
		insertStmt.bindString(10, identificatie);

		return this.insertStmt.executeInsert();

	}

	/**
	 * Sixteen-argument overload built on INSERTMENU3. It takes no icoon and puts parent and
	 * adddate last, so its argument order differs from every other insertmenu.
	 */
	public long insertmenu(String code, int gemeenteid, int nr, String title,
			String adres, String postcode, String plaats, String telefoon,
			String fax, String email, String website, String inwoneraantal,
			String provincie, String burgemeester, int parent, long adddate) {

		this.insertStmt = this.db.compileStatement(INSERTMENU3);
		insertStmt.bindString(1, code);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.bindLong(3, nr);
		insertStmt.bindString(4, title);
		insertStmt.bindString(5, adres);
		insertStmt.bindString(6, postcode);
		insertStmt.bindString(7, plaats);
		insertStmt.bindString(8, telefoon);
		insertStmt.bindString(9, fax);
		insertStmt.bindString(10, email);
		insertStmt.bindString(11, website);
		insertStmt.bindString(12, inwoneraantal);
		insertStmt.bindString(13, provincie);
		insertStmt.bindString(14, burgemeester);
		insertStmt.bindLong(15, parent);
		insertStmt.bindLong(16, adddate);

		return this.insertStmt.executeInsert();
	}

	/**
	 * Twenty-two-argument overload: code through adddate sit in the same positions as in the
	 * nine-argument version, followed by contact, category and identificatie fields and, last,
	 * type.
	 */
	public long insertmenu(String code, int gemeenteid, int nr, String title,
			String icoon, String aantal, int parent, long adddate,
			String adres, String postbus, String postcode, String plaats,
			String telefoon, String fax, String email, String omschrijving,
			String website, String categorie, String categoriesub,
			String categoriesubsub, String identificatie, int type) {

		this.insertStmt = this.db.compileStatement(INSERTMENU5);
		insertStmt.bindString(1, code);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.bindLong(3, nr);
		insertStmt.bindString(4, title);
		insertStmt.bindString(5, icoon);
		insertStmt.bindString(6, aantal);
		insertStmt.bindLong(7, parent);
		insertStmt.bindLong(8, adddate);
		insertStmt.bindString(9, adres);
		insertStmt.bindString(10, postbus);
		insertStmt.bindString(11, postcode);
		insertStmt.bindString(12, plaats);
		insertStmt.bindString(13, telefoon);
		insertStmt.bindString(14, fax);
		insertStmt.bindString(15, email);
		insertStmt.bindString(16, omschrijving);
		insertStmt.bindString(17, website);
		insertStmt.bindString(18, categorie);
		insertStmt.bindString(19, categoriesub);
		insertStmt.bindString(20, categoriesubsub);
		insertStmt.bindString(21, identificatie);
		insertStmt.bindLong(22, type);

		return this.insertStmt.executeInsert();

	}

	/**
	 * Keeps locatie to one row: all rows are deleted, then the new position is inserted, leaving
	 * the locatie, adddate2 and type columns NULL until the update methods below set them.
	 */
	public long insertlocatie(String lat, String lon, String accuracy,
			long adddate) {

		String sql = "";
		db.delete("locatie", sql, null);

		this.insertStmt = this.db.compileStatement(INSERTLOCATIE);
		insertStmt.bindString(1, lat);
		insertStmt.bindString(2, lon);
		insertStmt.bindString(3, accuracy);
		insertStmt.bindLong(4, adddate);

		return this.insertStmt.executeInsert();
	}

	/**
	 * Appends a row; unlike insertlocatie nothing is deleted first, so deletelocaties is how the
	 * list gets cleared.
	 */
	public long insertlocaties(String locatie, String lat, String lon,
			String type, String Identificatie, int parent, String distance) {

		this.insertStmt = this.db.compileStatement(INSERTLOCATIES);
		insertStmt.bindString(1, locatie);
		insertStmt.bindString(2, lat);
		insertStmt.bindString(3, lon);
		insertStmt.bindString(4, type);
		insertStmt.bindString(5, Identificatie);
		insertStmt.bindLong(6, parent);
		insertStmt.bindString(7, distance);

		return this.insertStmt.executeInsert();
	}

	/**
	 * Overwrites every data column except time and bak of the pushlocaties row whose id equals nr;
	 * a nr with no matching row changes nothing.
	 */
	public void updatepushlocaties(String locatie, String lat, String lon,
			String type, String Identificatie, int parent, String straat,
			String postcode, String distance, String push, int nr) {

		this.insertStmt = this.db.compileStatement(UPDATEpushLOCATIES);
		insertStmt.bindString(1, locatie);
		insertStmt.bindString(2, lat);
		insertStmt.bindString(3, lon);
		insertStmt.bindString(4, type);
		insertStmt.bindString(5, Identificatie);
		insertStmt.bindLong(6, parent);
		insertStmt.bindString(7, straat);
		insertStmt.bindString(8, postcode);
		insertStmt.bindString(9, distance);
		insertStmt.bindString(10, push);
		insertStmt.bindLong(11, nr);

		this.insertStmt.executeInsert();
		
	}
	
	/**
	 * Partial update of one pushlocaties row: only identificatie, time and push change, and all
	 * other columns keep their values.
	 */
	public void updatepushlocaties2(String Identificatie, String time, String push, int nr) {

		this.insertStmt = this.db.compileStatement(UPDATEpushLOCATIES2);
		insertStmt.bindString(1, Identificatie);
		insertStmt.bindString(2, time);
		insertStmt.bindString(3, push);
		insertStmt.bindLong(4, nr);

		this.insertStmt.executeInsert();
		
	}

	/**
	 * Appends a pushlocaties row with all twelve columns and returns its rowid. Because id is the
	 * INTEGER PRIMARY KEY it equals that rowid, which is the nr the two update methods expect.
	 */
	public long insertpushlocaties(String locatie, String lat, String lon,
			String type, String Identificatie, int parent, String straat,
			String postcode, String distance, String push, String time, String bak) {

		this.insertStmt = this.db.compileStatement(INSERTpushLOCATIES2);
		insertStmt.bindString(1, locatie);
		insertStmt.bindString(2, lat);
		insertStmt.bindString(3, lon);
		insertStmt.bindString(4, type);
		insertStmt.bindString(5, Identificatie);
		insertStmt.bindLong(6, parent);
		insertStmt.bindString(7, straat);
		insertStmt.bindString(8, postcode);
		insertStmt.bindString(9, distance);
		insertStmt.bindString(10, push);
		insertStmt.bindString(11, time);
		insertStmt.bindString(12, bak);
		return this.insertStmt.executeInsert();
	}

	/**
	 * Nine-argument locaties insert that adds straat and postcode; Java picks it over the
	 * seven-argument version by argument count.
	 */
	public long insertlocaties(String locatie, String lat, String lon,
			String type, String Identificatie, int parent, String straat,
			String postcode, String distance) {

		this.insertStmt = this.db.compileStatement(INSERTLOCATIES2);
		insertStmt.bindString(1, locatie);
		insertStmt.bindString(2, lat);
		insertStmt.bindString(3, lon);
		insertStmt.bindString(4, type);
		insertStmt.bindString(5, Identificatie);
		insertStmt.bindLong(6, parent);
		insertStmt.bindString(7, straat);
		insertStmt.bindString(8, postcode);
		insertStmt.bindString(9, distance);

		return this.insertStmt.executeInsert();

	}

	/**
	 * Sets adddate on every locatie row; with the single row insertlocatie keeps, this stamps the
	 * current position.
	 */
	public void updatelocatie(long adddate) {
		this.insertStmt = this.db.compileStatement(UPDATELOCATIE);
		insertStmt.bindLong(1, adddate);
		insertStmt.execute();
	}

	/**
	 * Writes the second timestamp column, adddate2, and leaves adddate alone.
	 */
	public void updatelocatielokaal(long adddate) {
		this.insertStmt = this.db.compileStatement(UPDATELOCATIE5);
		insertStmt.bindLong(1, adddate);
		insertStmt.execute();
	}

	/**
	 * Fills the text column locatie, which insertlocatie leaves NULL.
	 */
	public void updatelocatie4(String locatie) {
		this.insertStmt = this.db.compileStatement(UPDATELOCATIE4);
		insertStmt.bindString(1, locatie);
		insertStmt.execute();
	}

	/**
	 * type is bound as a long into the INTEGER column of every locatie row.
	 */
	public void updatelocatietype(int type) {
		this.insertStmt = this.db.compileStatement(UPDATELOCATIE2);
		insertStmt.bindLong(1, type);
		insertStmt.execute();
	}

	/**
	 * Replaces the coordinates while keeping accuracy and both timestamps.
	 */
	public void updatelocatie(String lat, String lon) {
		this.insertStmt = this.db.compileStatement(UPDATELOCATIE3);
		insertStmt.bindString(1, lat);
		insertStmt.bindString(2, lon);
		insertStmt.execute();
	}

	/**
	 * Clears active on all rows that have it, then sets active and lastupdate on the rows for
	 * gemeenteid. Called with active 1 for gemeenteid 17 while 421 was active, 421 ends at 0 and
	 * 17 at 1; for 319, seeded twice, both rows change.
	 */
	public void updategemeente(int active, int gemeenteid, long lastupdate) {
		this.insertStmt = this.db.compileStatement(UPDATEGEMEENTENDEL);
		insertStmt.executeInsert();
		this.insertStmt = this.db.compileStatement(UPDATEGEMEENTEN);
		insertStmt.bindLong(1, active);
		insertStmt.bindLong(2, lastupdate);
		insertStmt.bindLong(3, gemeenteid);
		insertStmt.execute();
	}

	/**
	 * Overload resolution matters here: updategemeente(5, 421) with an int first argument picks
	 * the (int, int) version that changes active, so this version is reached only with a long
	 * first argument such as 5L or a currentTimeMillis value.
	 */
	public void updategemeente(long adddate, int gemeenteid) {
		this.insertStmt = this.db.compileStatement(UPDATEGEMEENTENadddate);
		insertStmt.bindLong(1, adddate);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.execute();
	}

	/**
	 * Same two-step sequence as the three-argument version, but lastupdate stays unchanged.
	 */
	public void updategemeente(int active, int gemeenteid) {
		this.insertStmt = this.db.compileStatement(UPDATEGEMEENTENDEL);
		insertStmt.executeInsert();
		this.insertStmt = this.db.compileStatement(UPDATEGEMEENTEN2);
		insertStmt.bindLong(1, active);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.execute();
	}

	/**
	 * Counts selections: reads the stored favoriet for gemeenteid and writes it plus one, so a
	 * stored 2 becomes 3; with no matching row the count starts at 1.
	 */
	public void updategemeentefav(int gemeenteid) {
		int favorietcount = 1;
		String sql = "gemeenteid=" + gemeenteid;
		Cursor cursor = query("gemeenten", new String[] { "favoriet" }, sql,
				"favoriet asc");
		if (cursor.moveToFirst()) {
			favorietcount += cursor.getInt(0);
		}

		// The cursor is closed before the update statement runs against the same table.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		this.insertStmt = this.db.compileStatement(UPDATEGEMEENTENFAV);
		insertStmt.bindLong(1, favorietcount);
		insertStmt.bindLong(2, gemeenteid);
		insertStmt.execute();
	}

	/**
	 * Adds one gemeenten row with active, favoriet and lastupdate left NULL. Nothing checks for an
	 * existing gemeenteid, so calling it for a stored id adds a second row.
	 */
	public long insertgemeenten(String id, String naam) {
		this.insertStmt = this.db.compileStatement(INSERTGEMEENTEN);
		insertStmt.bindString(1, id);
		insertStmt.bindString(2, naam);

		return this.insertStmt.executeInsert();
	}

	/**
	 * No WHERE clause, so every iggis row takes the new value; onCreate seeds exactly one.
	 */
	public void updateiggis(int database) {
		this.insertStmt = this.db.compileStatement(UPDATEIGGIS);
		insertStmt.bindLong(1, database);
		insertStmt.execute();
	}

	/**
	 * Appends one message row and returns its rowid; delay is bound as text.
	 */
	public long insertmessage(int gemeenteidcheck, String omschrijving,
			String delay, int type) {
		this.insertStmt = this.db.compileStatement(INSERTMESSAGE);
		insertStmt.bindLong(1, gemeenteidcheck);
		insertStmt.bindString(2, omschrijving);
		insertStmt.bindString(3, delay);
		insertStmt.bindLong(4, type);
		return this.insertStmt.executeInsert();
	}

	/**
	 * Despite the name it clears only the menu table; locaties, messages, gemeenten and locatie
	 * each have their own delete method.
	 */
	public void deleteall() {
		String sql = "";
		db.delete("menu", sql, null);
	}

	// removes menu entries whose adddate is more than 7203000 ms in the past
	public void deleteold() {
		long now = System.currentTimeMillis();
		// Builds the clause as text: with now 10000000 it reads 10000000>adddate+7203000, so a row
		// with adddate 2000000 (sum 9203000) is deleted and one with adddate 3000000 (sum
		// 10203000) stays. A NULL adddate makes the comparison NULL, so that row is kept.
		String sql = now + ">adddate+7203000";
		db.delete("menu", sql, null);
	}

	public void deletemessages() {
		String sql = "";
		db.delete("messages", sql, null);
	}

	public void deletelocaties() {
		String sql = "";
		db.delete("locaties", sql, null);
	}

	public void deletegemeenten() {
		String sql = "";
		db.delete("gemeenten", sql, null);
	}

	/**
	 * Empties locatie; insertlocatie does the same before each insert.
	 */
	public void deletelocatie() {
		String sql = "";
		db.delete("locatie", sql, null);
	}

	// returns null when the query fails
	public Cursor query(String table, String[] select, String where, String sort) {
		Cursor cursor = null;
		try {
			cursor = db.query(table, select, where, null, null, null, sort);
		} catch (Exception e) {
		}
		return cursor;
	}

	/**
	 * Same null-on-failure rule, adding DISTINCT and a LIMIT string such as "10"; where, sort and
	 * limit may each be empty.
	 */
	public Cursor query(Boolean distinct, String table, String[] select,
			String where, String sort, String limit) {
		Cursor cursor = null;
		try {
			cursor = db.query(distinct, table, select, where, null, null, null,
					sort, limit);
		} catch (Exception e) {
		}
		return cursor;
	}

	/** As query above, with the values of the where clause as arguments. */
	public Cursor query(String table, String[] select, String where, String[] args) {
		// Exceptions from the database reach the caller here instead of turning into a null cursor
		// as in the two methods above.
		return db.query(table, select, where, args, null, null, null);
	}

	/** As delete below, with the values of the where clause as arguments. */
	public void delete(String table, String where, String[] args) {
		// Exceptions pass to the caller; the boolean overload below catches them instead.
		db.delete(table, where, args);
	}

	/**
	 * Returns true once delete finishes without an exception, also when no row matched; where is
	 * raw SQL and takes no arguments.
	 */
	public boolean delete(String table, String where) {
		Boolean result = false;
		try {
			db.delete(table, where, null);
			result = true;
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * Creates, versions and rebuilds the schema for the outer class. SQLiteOpenHelper calls
	 * onCreate or onUpgrade when the outer constructor first asks for a writable database, and
	 * runs either one inside a transaction.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			// Passes the outer DATABASE_NAME and DATABASE_VERSION and no cursor factory, so the
			// default cursors are used.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Builds all tables and seeds them with one iggis row and the gemeenten list. It also runs
		 * at the end of onUpgrade, after the other tables are dropped, which is why the tables
		 * onUpgrade keeps or recreates first are declared with IF NOT EXISTS.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// menu carries the union of the columns every insertmenu overload writes; each
			// overload fills its own subset and leaves the rest NULL.
			db.execSQL("CREATE TABLE menu (id INTEGER PRIMARY KEY,gemeenteid INTEGER,nr INTEGER, code TEXT,title TEXT,icoon TEXT,aantal TEXT,parent INTEGER,adddate LONG,omschrijving TEXT,datum TEXT,identificatie TEXT,typename TEXT,type INTEGER,partij TEXT,functie TEXT,adres TEXT,postcode TEXT,plaats TEXT,telefoon TEXT,fax TEXT,email TEXT,website TEXT,inwoneraantal INTEGER,provincie TEXT,burgemeester TEXT,distance TEXT,postbus TEXT,categorie TEXT,categoriesub TEXT,categoriesubsub TEXT)");
			db.execSQL("CREATE TABLE locatie  (id INTEGER PRIMARY KEY,lat TEXT,lon TEXT,locatie TEXT,accuracy TEXT,adddate LONG,adddate2 LONG,type INTEGER)");
			db.execSQL("CREATE TABLE locaties  (id INTEGER PRIMARY KEY,lat TEXT,lon TEXT,locatie TEXT,type INTEGER,identificatie TEXT,parent INTEGER,straat TEXT,postcode TEXT,distance TEXT)");
			db.execSQL("CREATE TABLE messages  (id INTEGER PRIMARY KEY, gemeenteid INTEGER,omschrijving TEXT,delay INTEGER,type INTEGER)");
			// active and favoriet are declared INTERGER; SQLite gives any declared type containing
			// INT integer affinity, so both behave as integer columns.
			db.execSQL("CREATE TABLE gemeenten  (id INTEGER PRIMARY KEY, gemeenteid INTEGER,naam TEXT,active INTERGER,favoriet INTERGER,lastupdate LONG)");
			db.execSQL("CREATE TABLE iggis  (id INTEGER PRIMARY KEY, database INTEGER,version TEXT)");
			// IF NOT EXISTS lets onUpgrade call onCreate without failing on mor and the tables
			// after it, which onUpgrade keeps or has already recreated.
			db.execSQL("CREATE TABLE IF NOT EXISTS mor  (id INTEGER PRIMARY KEY, naam TEXT,email TEXT,postcode TEXT,huisnummer TEXT,type TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS qmatic  (id INTEGER PRIMARY KEY,gemeenteid INTEGER,appointmentStatus TEXT,appointmentId TEXT,productLinkID TEXT, Date TEXT,name TEXT,prodname TEXT,Time TEXT,qrcode TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS pushlocaties  (id INTEGER PRIMARY KEY,lat TEXT,lon TEXT,locatie TEXT,type INTEGER,identificatie TEXT,parent INTEGER,straat TEXT,postcode TEXT,distance TEXT,push TEXT,time TEXT,bak TEXT)");
			// No primary key; insertaccount deletes all rows before each write, which keeps the
			// table to one row.
			db.execSQL("CREATE TABLE IF NOT EXISTS account (guid TEXT)");
			
			// The iggis row is inserted once per run of onCreate; onUpgrade drops iggis before
			// calling onCreate, so the table never ends up with two rows.
			SQLiteStatement insertStmt = db.compileStatement(INSERTIGGIS);
			insertStmt.executeInsert();

			// One statement is compiled once and rebound for each row: every pair of binds
			// overwrites indexes 1 and 2 before the next executeInsert. Ids go in as text and are
			// stored as integers by column affinity.
			insertStmt = db.compileStatement(INSERTGEMEENTEN);
			insertStmt.bindString(1, "319");
			insertStmt.bindString(2, "'s-Gravenhage");
			insertStmt.executeInsert();
			// 319 gets a second row with another name; lookups by gemeenteid ordered by id return
			// the first one, and updates by gemeenteid change both.
			insertStmt.bindString(1, "319");
			insertStmt.bindString(2, "Den Haag");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "320");
			insertStmt.bindString(2, "'s-Hertogenbosch");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "1");
			insertStmt.bindString(2, "Aa en Hunze");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "2");
			insertStmt.bindString(2, "Aalburg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "3");
			insertStmt.bindString(2, "Aalsmeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "4");
			insertStmt.bindString(2, "Aalten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "6");
			insertStmt.bindString(2, "Achtkarspelen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "7");
			insertStmt.bindString(2, "Alblasserdam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "8");
			insertStmt.bindString(2, "Albrandswaard");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "9");
			insertStmt.bindString(2, "Alkmaar");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "10");
			insertStmt.bindString(2, "Almelo");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "11");
			insertStmt.bindString(2, "Almere");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "12");
			insertStmt.bindString(2, "Alphen aan den Rijn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "13");
			insertStmt.bindString(2, "Alphen-Chaam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "14");
			insertStmt.bindString(2, "Ameland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "15");
			insertStmt.bindString(2, "Amersfoort");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "16");
			insertStmt.bindString(2, "Amstelveen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "17");
			insertStmt.bindString(2, "Amsterdam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "19");
			insertStmt.bindString(2, "Anna Paulowna");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "20");
			insertStmt.bindString(2, "Apeldoorn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "21");
			insertStmt.bindString(2, "Appingedam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "22");
			insertStmt.bindString(2, "Arnhem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "23");
			insertStmt.bindString(2, "Assen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "24");
			insertStmt.bindString(2, "Asten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "25");
			insertStmt.bindString(2, "Baarle-Nassau");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "26");
			insertStmt.bindString(2, "Baarn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "27");
			insertStmt.bindString(2, "Barendrecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "28");
			insertStmt.bindString(2, "Barneveld");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "29");
			insertStmt.bindString(2, "Bedum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "30");
			insertStmt.bindString(2, "Beek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "31");
			insertStmt.bindString(2, "Beemster");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "32");
			insertStmt.bindString(2, "Beesel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "33");
			insertStmt.bindString(2, "Bellingwedde");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "34");
			insertStmt.bindString(2, "Bergambacht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "35");
			insertStmt.bindString(2, "Bergeijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "36");
			insertStmt.bindString(2, "Bergen (L)");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "37");
			insertStmt.bindString(2, "Bergen (NH)");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "38");
			insertStmt.bindString(2, "Bergen op Zoom");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "39");
			insertStmt.bindString(2, "Berkelland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "40");
			insertStmt.bindString(2, "Bernheze");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "41");
			insertStmt.bindString(2, "Bernisse");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "42");
			insertStmt.bindString(2, "Best");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "43");
			insertStmt.bindString(2, "Beuningen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "44");
			insertStmt.bindString(2, "Beverwijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "45");
			insertStmt.bindString(2, "Binnenmaas");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "46");
			insertStmt.bindString(2, "Bladel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "47");
			insertStmt.bindString(2, "Blaricum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "48");
			insertStmt.bindString(2, "Bloemendaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "49");
			insertStmt.bindString(2, "Boarnsterhim");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "50");
			insertStmt.bindString(2, "Bodegraven-Reeuwijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "51");
			insertStmt.bindString(2, "Boekel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "53");
			insertStmt.bindString(2, "Borger-Odoorn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "54");
			insertStmt.bindString(2, "Borne");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "55");
			insertStmt.bindString(2, "Borsele");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "56");
			insertStmt.bindString(2, "Boskoop");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "57");
			insertStmt.bindString(2, "Boxmeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "58");
			insertStmt.bindString(2, "Boxtel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "59");
			insertStmt.bindString(2, "Breda");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "61");
			insertStmt.bindString(2, "Brielle");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "62");
			insertStmt.bindString(2, "Bronckhorst");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "63");
			insertStmt.bindString(2, "Brummen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "64");
			insertStmt.bindString(2, "Brunssum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "65");
			insertStmt.bindString(2, "Bunnik");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "66");
			insertStmt.bindString(2, "Bunschoten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "67");
			insertStmt.bindString(2, "Buren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "68");
			insertStmt.bindString(2, "Bussum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "69");
			insertStmt.bindString(2, "Capelle aan den IJssel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "70");
			insertStmt.bindString(2, "Castricum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "71");
			insertStmt.bindString(2, "Coevorden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "72");
			insertStmt.bindString(2, "Cranendonck");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "73");
			insertStmt.bindString(2, "Cromstrijen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "74");
			insertStmt.bindString(2, "Cuijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "75");
			insertStmt.bindString(2, "Culemborg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "76");
			insertStmt.bindString(2, "Dalfsen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "77");
			insertStmt.bindString(2, "Dantumadeel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "78");
			insertStmt.bindString(2, "De Bilt");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "79");
			insertStmt.bindString(2, "De Marne");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "80");
			insertStmt.bindString(2, "De Ronde Venen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "81");
			insertStmt.bindString(2, "De Wolden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "82");
			insertStmt.bindString(2, "Delft");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "83");
			insertStmt.bindString(2, "Delfzijl");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "84");
			insertStmt.bindString(2, "Den Helder");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "85");
			insertStmt.bindString(2, "Deurne");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "86");
			insertStmt.bindString(2, "Deventer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "87");
			insertStmt.bindString(2, "Diemen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "88");
			insertStmt.bindString(2, "Dinkelland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "89");
			insertStmt.bindString(2, "Dirksland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "90");
			insertStmt.bindString(2, "Doesburg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "91");
			insertStmt.bindString(2, "Doetinchem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "92");
			insertStmt.bindString(2, "Dongen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "93");
			insertStmt.bindString(2, "Dongeradeel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "94");
			insertStmt.bindString(2, "Dordrecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "95");
			insertStmt.bindString(2, "Drechterland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "96");
			insertStmt.bindString(2, "Drimmelen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "97");
			insertStmt.bindString(2, "Dronten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "98");
			insertStmt.bindString(2, "Druten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "99");
			insertStmt.bindString(2, "Duiven");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "100");
			insertStmt.bindString(2, "Echt-Susteren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "101");
			insertStmt.bindString(2, "Edam-Volendam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "102");
			insertStmt.bindString(2, "Ede");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "103");
			insertStmt.bindString(2, "Eemnes");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "104");
			insertStmt.bindString(2, "Eemsmond");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "105");
			insertStmt.bindString(2, "Eersel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "106");
			insertStmt.bindString(2, "Eijsden-Margraten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "107");
			insertStmt.bindString(2, "Eindhoven");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "108");
			insertStmt.bindString(2, "Elburg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "109");
			insertStmt.bindString(2, "Emmen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "110");
			insertStmt.bindString(2, "Enkhuizen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "111");
			insertStmt.bindString(2, "Enschede");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "112");
			insertStmt.bindString(2, "Epe");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "113");
			insertStmt.bindString(2, "Ermelo");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "114");
			insertStmt.bindString(2, "Etten-Leur");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "115");
			insertStmt.bindString(2, "Ferwerderadiel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "116");
			insertStmt.bindString(2, "Franekeradeel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "117");
			// Non-ASCII letters are written as Java Unicode escapes, which the compiler turns into
			// the actual characters before the string is bound.
			insertStmt.bindString(2, "Gaasterl\u00e2n-Sleat");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "118");
			insertStmt.bindString(2, "Geertruidenberg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "119");
			insertStmt.bindString(2, "Geldermalsen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "120");
			insertStmt.bindString(2, "Geldrop-Mierlo");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "121");
			insertStmt.bindString(2, "Gemert-Bakel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "122");
			insertStmt.bindString(2, "Gennep");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "123");
			insertStmt.bindString(2, "Giessenlanden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "124");
			insertStmt.bindString(2, "Gilze en Rijen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "125");
			insertStmt.bindString(2, "Goedereede");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "126");
			insertStmt.bindString(2, "Goes");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "127");
			insertStmt.bindString(2, "Goirle");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "128");
			insertStmt.bindString(2, "Gorinchem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "129");
			insertStmt.bindString(2, "Gouda");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "130");
			insertStmt.bindString(2, "Graafstroom");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "131");
			insertStmt.bindString(2, "Graft-De Rijp");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "132");
			insertStmt.bindString(2, "Grave");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "133");
			insertStmt.bindString(2, "Groesbeek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "134");
			insertStmt.bindString(2, "Groningen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "135");
			insertStmt.bindString(2, "Grootegast");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "136");
			insertStmt.bindString(2, "Gulpen-Wittem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "137");
			insertStmt.bindString(2, "Haaksbergen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "138");
			insertStmt.bindString(2, "Haaren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "139");
			insertStmt.bindString(2, "Haarlem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "140");
			insertStmt.bindString(2, "Haarlemmerliede en Spaarnwoude");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "141");
			insertStmt.bindString(2, "Haarlemmermeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "142");
			insertStmt.bindString(2, "Halderberge");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "143");
			insertStmt.bindString(2, "Hardenberg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "144");
			insertStmt.bindString(2, "Harderwijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "145");
			insertStmt.bindString(2, "Hardinxveld-Giessendam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "146");
			insertStmt.bindString(2, "Haren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "147");
			insertStmt.bindString(2, "Harenkarspel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "148");
			insertStmt.bindString(2, "Harlingen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "149");
			insertStmt.bindString(2, "Hattem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "150");
			insertStmt.bindString(2, "Heemskerk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "151");
			insertStmt.bindString(2, "Heemstede");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "152");
			insertStmt.bindString(2, "Heerde");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "153");
			insertStmt.bindString(2, "Heerenveen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "154");
			insertStmt.bindString(2, "Heerhugowaard");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "155");
			insertStmt.bindString(2, "Heerlen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "156");
			insertStmt.bindString(2, "Heeze-Leende");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "157");
			insertStmt.bindString(2, "Heiloo");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "158");
			insertStmt.bindString(2, "Hellendoorn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "159");
			insertStmt.bindString(2, "Hellevoetsluis");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "160");
			insertStmt.bindString(2, "Helmond");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "161");
			insertStmt.bindString(2, "Hendrik-Ido-Ambacht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "162");
			insertStmt.bindString(2, "Hengelo");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "163");
			insertStmt.bindString(2, "het Bildt");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "164");
			insertStmt.bindString(2, "Heumen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "165");
			insertStmt.bindString(2, "Heusden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "166");
			insertStmt.bindString(2, "Hillegom");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "167");
			insertStmt.bindString(2, "Hilvarenbeek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "168");
			insertStmt.bindString(2, "Hilversum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "169");
			insertStmt.bindString(2, "Hof van Twente");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "170");
			insertStmt.bindString(2, "Hoogeveen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "171");
			insertStmt.bindString(2, "Hoogezand-Sappemeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "172");
			insertStmt.bindString(2, "Hoorn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "173");
			insertStmt.bindString(2, "Horst aan de Maas");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "174");
			insertStmt.bindString(2, "Houten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "175");
			insertStmt.bindString(2, "Huizen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "176");
			insertStmt.bindString(2, "Hulst");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "177");
			insertStmt.bindString(2, "IJsselstein");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "178");
			insertStmt.bindString(2, "Kaag en Braassem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "179");
			insertStmt.bindString(2, "Kampen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "180");
			insertStmt.bindString(2, "Kapelle");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "181");
			insertStmt.bindString(2, "Katwijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "182");
			insertStmt.bindString(2, "Kerkrade");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "183");
			insertStmt.bindString(2, "Koggenland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "184");
			insertStmt.bindString(2, "Kollumerland en Nieuwkruisland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "185");
			insertStmt.bindString(2, "Korendijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "186");
			insertStmt.bindString(2, "Krimpen aan den IJssel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "187");
			insertStmt.bindString(2, "Laarbeek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "188");
			insertStmt.bindString(2, "Landerd");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "189");
			insertStmt.bindString(2, "Landgraaf");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "190");
			insertStmt.bindString(2, "Landsmeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "191");
			insertStmt.bindString(2, "Langedijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "192");
			insertStmt.bindString(2, "Lansingerland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "193");
			insertStmt.bindString(2, "Laren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "194");
			insertStmt.bindString(2, "Leek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "195");
			insertStmt.bindString(2, "Leerdam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "196");
			insertStmt.bindString(2, "Leeuwarden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "197");
			insertStmt.bindString(2, "Leeuwarderadeel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "198");
			insertStmt.bindString(2, "Leiden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "199");
			insertStmt.bindString(2, "Leiderdorp");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "200");
			insertStmt.bindString(2, "Leidschendam-Voorburg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "201");
			insertStmt.bindString(2, "Lelystad");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "202");
			insertStmt.bindString(2, "Lemsterland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "203");
			insertStmt.bindString(2, "Leudal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "204");
			insertStmt.bindString(2, "Leusden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "205");
			insertStmt.bindString(2, "Liesveld");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "206");
			insertStmt.bindString(2, "Lingewaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "207");
			insertStmt.bindString(2, "Lingewaard");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "208");
			insertStmt.bindString(2, "Lisse");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "210");
			insertStmt.bindString(2, "Littenseradiel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "211");
			insertStmt.bindString(2, "Lochem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "213");
			insertStmt.bindString(2, "Loon op Zand");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "214");
			insertStmt.bindString(2, "Lopik");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "215");
			insertStmt.bindString(2, "Loppersum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "216");
			insertStmt.bindString(2, "Losser");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "218");
			insertStmt.bindString(2, "Maasdonk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "219");
			insertStmt.bindString(2, "Maasdriel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "220");
			insertStmt.bindString(2, "Maasgouw");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "221");
			insertStmt.bindString(2, "Maassluis");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "222");
			insertStmt.bindString(2, "Maastricht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "224");
			insertStmt.bindString(2, "Marum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "225");
			insertStmt.bindString(2, "Medemblik");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "226");
			insertStmt.bindString(2, "Meerssen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "227");
			insertStmt.bindString(2, "Menaldumadeel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "228");
			insertStmt.bindString(2, "Menterwolde");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "229");
			insertStmt.bindString(2, "Meppel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "230");
			insertStmt.bindString(2, "Middelburg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "231");
			insertStmt.bindString(2, "Middelharnis");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "232");
			insertStmt.bindString(2, "Midden-Delfland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "233");
			insertStmt.bindString(2, "Midden-Drenthe");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "234");
			insertStmt.bindString(2, "Mill en Sint Hubert");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "235");
			insertStmt.bindString(2, "Millingen aan de Rijn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "236");
			insertStmt.bindString(2, "Moerdijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "237");
			insertStmt.bindString(2, "Montferland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "238");
			insertStmt.bindString(2, "Montfoort");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "239");
			insertStmt.bindString(2, "Mook en Middelaar");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "240");
			insertStmt.bindString(2, "Muiden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "241");
			insertStmt.bindString(2, "Naarden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "242");
			insertStmt.bindString(2, "Neder-Betuwe");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "243");
			insertStmt.bindString(2, "Nederlek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "244");
			insertStmt.bindString(2, "Nederweert");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "245");
			insertStmt.bindString(2, "Neerijnen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "246");
			insertStmt.bindString(2, "Niedorp");
			insertStmt.executeInsert();
			// Rows go in the order written, not sorted by gemeenteid, so 249 gets a smaller row id
			// than 247 and 248.
			insertStmt.bindString(1, "249");
			insertStmt.bindString(2, "Nieuw-Lekkerland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "247");
			insertStmt.bindString(2, "Nieuwegein");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "248");
			insertStmt.bindString(2, "Nieuwkoop");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "251");
			insertStmt.bindString(2, "Nijkerk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "252");
			insertStmt.bindString(2, "Nijmegen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "253");
			insertStmt.bindString(2, "Noord-Beveland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "254");
			insertStmt.bindString(2, "Noordenveld");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "255");
			insertStmt.bindString(2, "Noordoostpolder");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "256");
			insertStmt.bindString(2, "Noordwijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "257");
			insertStmt.bindString(2, "Noordwijkerhout");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "258");
			insertStmt.bindString(2, "Nuenen, Gerwen en Nederwetten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "259");
			insertStmt.bindString(2, "Nunspeet");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "260");
			insertStmt.bindString(2, "Nuth");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "261");
			insertStmt.bindString(2, "Oegstgeest");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "262");
			insertStmt.bindString(2, "Oirschot");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "263");
			insertStmt.bindString(2, "Oisterwijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "264");
			insertStmt.bindString(2, "Oldambt");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "265");
			insertStmt.bindString(2, "Oldebroek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "266");
			insertStmt.bindString(2, "Oldenzaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "267");
			insertStmt.bindString(2, "Olst-Wijhe");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "268");
			insertStmt.bindString(2, "Ommen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "269");
			insertStmt.bindString(2, "Onderbanken");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "270");
			insertStmt.bindString(2, "Oost Gelre");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "271");
			insertStmt.bindString(2, "Oosterhout");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "272");
			insertStmt.bindString(2, "Oostflakkee");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "273");
			insertStmt.bindString(2, "Ooststellingwerf");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "274");
			insertStmt.bindString(2, "Oostzaan");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "275");
			insertStmt.bindString(2, "Opmeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "276");
			insertStmt.bindString(2, "Opsterland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "277");
			insertStmt.bindString(2, "Oss");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "278");
			insertStmt.bindString(2, "Oud-Beijerland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "279");
			insertStmt.bindString(2, "Oude IJsselstreek");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "280");
			insertStmt.bindString(2, "Ouder-Amstel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "281");
			insertStmt.bindString(2, "Ouderkerk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "282");
			insertStmt.bindString(2, "Oudewater");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "283");
			insertStmt.bindString(2, "Overbetuwe");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "284");
			insertStmt.bindString(2, "Papendrecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "285");
			insertStmt.bindString(2, "Peel en Maas");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "286");
			insertStmt.bindString(2, "Pekela");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "287");
			insertStmt.bindString(2, "Pijnacker-Nootdorp");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "288");
			insertStmt.bindString(2, "Purmerend");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "289");
			insertStmt.bindString(2, "Putten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "290");
			insertStmt.bindString(2, "Raalte");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "292");
			insertStmt.bindString(2, "Reimerswaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "293");
			insertStmt.bindString(2, "Renkum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "294");
			insertStmt.bindString(2, "Renswoude");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "295");
			insertStmt.bindString(2, "Reusel-De Mierden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "296");
			insertStmt.bindString(2, "Rheden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "297");
			insertStmt.bindString(2, "Rhenen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "298");
			insertStmt.bindString(2, "Ridderkerk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "299");
			insertStmt.bindString(2, "Rijnwaarden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "300");
			insertStmt.bindString(2, "Rijnwoude");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "301");
			insertStmt.bindString(2, "Rijssen-Holten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "302");
			insertStmt.bindString(2, "Rijswijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "303");
			insertStmt.bindString(2, "Roerdalen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "304");
			insertStmt.bindString(2, "Roermond");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "305");
			insertStmt.bindString(2, "Roosendaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "306");
			insertStmt.bindString(2, "Rotterdam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "307");
			insertStmt.bindString(2, "Rozenburg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "308");
			insertStmt.bindString(2, "Rozendaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "309");
			insertStmt.bindString(2, "Rucphen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "310");
			insertStmt.bindString(2, "Schagen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "311");
			insertStmt.bindString(2, "Schermer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "312");
			insertStmt.bindString(2, "Scherpenzeel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "313");
			insertStmt.bindString(2, "Schiedam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "314");
			insertStmt.bindString(2, "Schiermonnikoog");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "315");
			insertStmt.bindString(2, "Schijndel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "316");
			insertStmt.bindString(2, "Schinnen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "317");
			insertStmt.bindString(2, "Schoonhoven");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "318");
			insertStmt.bindString(2, "Schouwen-Duiveland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "321");
			insertStmt.bindString(2, "Simpelveld");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "322");
			insertStmt.bindString(2, "Sint Anthonis");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "323");
			insertStmt.bindString(2, "Sint-Michielsgestel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "324");
			insertStmt.bindString(2, "Sint-Oedenrode");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "325");
			insertStmt.bindString(2, "Sittard-Geleen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "326");
			insertStmt.bindString(2, "Skarsterl\u00e2n");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "327");
			insertStmt.bindString(2, "Sliedrecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "328");
			insertStmt.bindString(2, "Slochteren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "329");
			insertStmt.bindString(2, "Sluis");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "330");
			insertStmt.bindString(2, "Smallingerland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "332");
			insertStmt.bindString(2, "Soest");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "333");
			insertStmt.bindString(2, "Someren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "334");
			insertStmt.bindString(2, "Son en Breugel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "335");
			insertStmt.bindString(2, "Spijkenisse");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "336");
			insertStmt.bindString(2, "Stadskanaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "337");
			insertStmt.bindString(2, "Staphorst");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "338");
			insertStmt.bindString(2, "Stede Broec");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "339");
			insertStmt.bindString(2, "Steenbergen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "340");
			insertStmt.bindString(2, "Steenwijkerland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "341");
			insertStmt.bindString(2, "Stein");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "342");
			insertStmt.bindString(2, "Strijen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "343");
			insertStmt.bindString(2, "Ten Boer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "344");
			insertStmt.bindString(2, "Terneuzen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "345");
			insertStmt.bindString(2, "Terschelling");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "346");
			insertStmt.bindString(2, "Texel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "347");
			insertStmt.bindString(2, "Teylingen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "348");
			insertStmt.bindString(2, "Tholen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "349");
			insertStmt.bindString(2, "Tiel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "350");
			insertStmt.bindString(2, "Tilburg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "351");
			insertStmt.bindString(2, "Tubbergen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "352");
			insertStmt.bindString(2, "Twenterand");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "353");
			insertStmt.bindString(2, "Tynaarlo");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "354");
			insertStmt.bindString(2, "Tytsjerksteradiel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "355");
			insertStmt.bindString(2, "Ubbergen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "356");
			insertStmt.bindString(2, "Uden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "357");
			insertStmt.bindString(2, "Uitgeest");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "358");
			insertStmt.bindString(2, "Uithoorn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "359");
			insertStmt.bindString(2, "Urk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "360");
			insertStmt.bindString(2, "Utrecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "361");
			insertStmt.bindString(2, "Utrechtse Heuvelrug");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "362");
			insertStmt.bindString(2, "Vaals");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "363");
			insertStmt.bindString(2, "Valkenburg aan de Geul");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "364");
			insertStmt.bindString(2, "Valkenswaard");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "365");
			insertStmt.bindString(2, "Veendam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "366");
			insertStmt.bindString(2, "Veenendaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "367");
			insertStmt.bindString(2, "Veere");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "368");
			insertStmt.bindString(2, "Veghel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "369");
			insertStmt.bindString(2, "Veldhoven");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "370");
			insertStmt.bindString(2, "Velsen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "371");
			insertStmt.bindString(2, "Venlo");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "372");
			insertStmt.bindString(2, "Venray");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "373");
			insertStmt.bindString(2, "Vianen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "374");
			insertStmt.bindString(2, "Vlaardingen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "375");
			insertStmt.bindString(2, "Vlagtwedde");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "376");
			insertStmt.bindString(2, "Vlieland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "377");
			insertStmt.bindString(2, "Vlissingen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "378");
			insertStmt.bindString(2, "Vlist");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "379");
			insertStmt.bindString(2, "Voerendaal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "380");
			insertStmt.bindString(2, "Voorschoten");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "381");
			insertStmt.bindString(2, "Voorst");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "382");
			insertStmt.bindString(2, "Vught");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "383");
			insertStmt.bindString(2, "Waalre");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "384");
			insertStmt.bindString(2, "Waalwijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "385");
			insertStmt.bindString(2, "Waddinxveen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "386");
			insertStmt.bindString(2, "Wageningen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "387");
			insertStmt.bindString(2, "Wassenaar");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "388");
			insertStmt.bindString(2, "Waterland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "389");
			insertStmt.bindString(2, "Weert");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "390");
			insertStmt.bindString(2, "Weesp");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "391");
			insertStmt.bindString(2, "Werkendam");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "393");
			insertStmt.bindString(2, "West Maas en Waal");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "394");
			insertStmt.bindString(2, "Westerveld");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "395");
			insertStmt.bindString(2, "Westervoort");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "396");
			insertStmt.bindString(2, "Westland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "397");
			insertStmt.bindString(2, "Weststellingwerf");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "398");
			insertStmt.bindString(2, "Westvoorne");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "399");
			insertStmt.bindString(2, "Wierden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "400");
			insertStmt.bindString(2, "Wieringen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "401");
			insertStmt.bindString(2, "Wieringermeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "402");
			insertStmt.bindString(2, "Wijchen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "403");
			insertStmt.bindString(2, "Wijdemeren");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "404");
			insertStmt.bindString(2, "Wijk bij Duurstede");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "405");
			insertStmt.bindString(2, "Winsum");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "406");
			insertStmt.bindString(2, "Winterswijk");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "407");
			insertStmt.bindString(2, "Woensdrecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "408");
			insertStmt.bindString(2, "Woerden");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "409");
			insertStmt.bindString(2, "Wormerland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "410");
			insertStmt.bindString(2, "Woudenberg");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "411");
			insertStmt.bindString(2, "Woudrichem");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "414");
			insertStmt.bindString(2, "Zaanstad");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "415");
			insertStmt.bindString(2, "Zaltbommel");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "416");
			insertStmt.bindString(2, "Zandvoort");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "417");
			insertStmt.bindString(2, "Zederik");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "418");
			insertStmt.bindString(2, "Zeevang");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "419");
			insertStmt.bindString(2, "Zeewolde");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "420");
			insertStmt.bindString(2, "Zeist");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "421");
			insertStmt.bindString(2, "Zevenaar");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "422");
			insertStmt.bindString(2, "Zijpe");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "423");
			insertStmt.bindString(2, "Zoetermeer");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "424");
			insertStmt.bindString(2, "Zoeterwoude");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "425");
			insertStmt.bindString(2, "Zuidhorn");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "426");
			insertStmt.bindString(2, "Zuidplas");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "427");
			insertStmt.bindString(2, "Zundert");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "428");
			insertStmt.bindString(2, "Zutphen");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "429");
			insertStmt.bindString(2, "Zwartewaterland");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "430");
			insertStmt.bindString(2, "Zwijndrecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "431");
			insertStmt.bindString(2, "Zwolle");
			insertStmt.executeInsert();
			// The seeded ids have gaps and jump from 431 to 451 and 452, so not every number up to
			// the largest id has a row.
			insertStmt.bindString(1, "451");
			insertStmt.bindString(2, "Stichtse Vecht");
			insertStmt.executeInsert();
			insertStmt.bindString(1, "452");
			insertStmt.bindString(2, "S\u00fadwest Frysl\u00e2n");
			insertStmt.executeInsert();

		}

		/**
		 * Drops iggis, account, menu, locatie, locaties, messages, gemeenten and pushlocaties; mor
		 * and the table written by insertqmatic keep their rows and only receive columns added in
		 * later versions. onCreate is called last to recreate and reseed what was dropped.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// All DROP statements use IF EXISTS, so an install missing any of these tables still
			// upgrades.
			db.execSQL("DROP TABLE IF EXISTS iggis");
			db.execSQL("DROP TABLE IF EXISTS account");
			db.execSQL("DROP TABLE IF EXISTS menu");
			db.execSQL("DROP TABLE IF EXISTS locatie");
			db.execSQL("DROP TABLE IF EXISTS locaties");
			db.execSQL("DROP TABLE IF EXISTS messages");
			db.execSQL("DROP TABLE IF EXISTS gemeenten");
			db.execSQL("DROP TABLE IF EXISTS pushlocaties");
			// Makes sure the kept tables exist before any ALTER runs on them; pushlocaties, just
			// dropped, is created here with time and bak already present.
			db.execSQL("CREATE TABLE IF NOT EXISTS mor  (id INTEGER PRIMARY KEY, naam TEXT,email TEXT,postcode TEXT,huisnummer TEXT,type TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS qmatic  (id INTEGER PRIMARY KEY,gemeenteid INTEGER,appointmentStatus TEXT,appointmentId TEXT,productLinkID TEXT, Date TEXT,name TEXT,prodname TEXT,Time TEXT,qrcode TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS pushlocaties  (id INTEGER PRIMARY KEY,lat TEXT,lon TEXT,locatie TEXT,type INTEGER,identificatie TEXT,parent INTEGER,straat TEXT,postcode TEXT,distance TEXT,push TEXT,time TEXT,bak TEXT)");
			// Each ALTER is tied to the version that introduced its column: an install at 113 gets
			// qrcode added, while one at 114 or later skips it. The try keeps a duplicate-column
			// error from aborting the upgrade.
			if (oldVersion<114) {
				try {
					db.execSQL("ALTER TABLE qmatic ADD COLUMN qrcode TEXT;");
				} catch (Exception e) {};
			}
			// Both columns share one try, so if the postcode ALTER fails the huisnummer ALTER is
			// skipped as well.
			if (oldVersion<117) {
				try {
					db.execSQL("ALTER TABLE mor ADD COLUMN postcode TEXT;");
					db.execSQL("ALTER TABLE mor ADD COLUMN huisnummer TEXT;");
				} catch (Exception e) {};
			}
			// Checked after the 117 block; the order does not matter since each block adds a
			// different column.
			if (oldVersion<116) {
				try {
					db.execSQL("ALTER TABLE mor ADD COLUMN type TEXT;");
				} catch (Exception e) {};
			}
			// pushlocaties was recreated above with time and bak, so this ALTER and the next one
			// meet existing columns and their errors are caught by the try.
			if (oldVersion<129) {
				try {
					db.execSQL("ALTER TABLE pushlocaties ADD COLUMN time TEXT;");
				} catch (Exception e) {};
			}
			if (oldVersion<128) {
				try {
					db.execSQL("ALTER TABLE pushlocaties ADD COLUMN bak TEXT;");
				} catch (Exception e) {};
			}
			// Recreates account before onCreate, whose own IF NOT EXISTS then leaves it as it is.
			db.execSQL("CREATE TABLE IF NOT EXISTS account (guid TEXT)");
			// Recreates the dropped tables and reseeds iggis and gemeenten; because both were
			// dropped above, the seed rows are not duplicated.
			onCreate(db);
		}

	}

}
