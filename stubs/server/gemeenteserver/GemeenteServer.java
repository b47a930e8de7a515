/*
 * Stand-in for the gemeente's server that menu_load talks to. A small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver) that answers every request from the data file
 * stubs/server/gemeenten.xml and the request's parameters.
 *
 * Request: a POST (form-encoded) to "/" with menu_load's extras, the account guid and what the
 * request carries. Answer: <antwoord code="..."> with <pref name type value/>, <extra name value/>
 * and rows for the app's tables (<menu>, <locaties>, <qmatic>), whose attributes are the column
 * names; rows nested in a row are its children.
 *
 * The waste calendar (parent 28010) answers the address's label as <extra name="locatie">. A
 * request may carry rows as XML in a parameter (<rijen><pushlocaties column="value"/></rijen>):
 * parent 650 so sends the device's afval reminders.
 *
 * Start: mvn -q -B test-compile exec:java (see README), or GemeenteServer.start(port, data).
 */
package gemeenteserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class GemeenteServer {
	public static final int PORT = 8421;

	private final HttpServer http;
	private final File folder;
	public final Document data;
	/** The appointments booked: each the booking's parameters with its "nummer" and "duur". */
	public final List<Map<String, String>> afspraken = new ArrayList<Map<String, String>>();
	/** The clock that decides which day is today. */
	public Clock klok = Clock.systemDefaultZone();
	private int nummer = 1000;
	/** Push registrations: account guid to registration id. */
	public final Map<String, String> registraties = new HashMap<String, String>();
	/** Reports received (melding openbare ruimte), in order; a report's nummer is its place here. */
	public final List<Melding> meldingen = new ArrayList<Melding>();

	public static class Melding {
		/** The request's parameters but the photo. */
		public final Map<String, String> velden;
		public final byte[] foto;

		Melding(Map<String, String> velden, byte[] foto) {
			this.velden = velden;
			this.foto = foto;
		}
	}
	/** The waste reminders each device (account guid) sent last: its afval pushlocaties rows. */
	public final Map<String, List<Map<String, String>>> afvalpush = new HashMap<String, List<Map<String, String>>>();
	/** The locations a device follows announcements at (its 'bm' pushlocaties rows), by guid. */
	public final Map<String, List<Map<String, String>>> bekendmakingenLocaties = new HashMap<String, List<Map<String, String>>>();

	GemeenteServer(int port, File dataFile) throws Exception {
		folder = dataFile.getAbsoluteFile().getParentFile();
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static GemeenteServer start(int port, File dataFile) throws Exception {
		return new GemeenteServer(port, dataFile);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/gemeenten.xml");
		start(PORT, dataFile);
		System.out.println("Gemeente server op http://localhost:" + PORT + "/ met " + dataFile);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/icons/")) {
				File icon = new File(folder, path.substring(1));
				send(exchange, icon.isFile() ? Files.readAllBytes(icon.toPath()) : null, "image/png");
				return;
			}
			if (path.startsWith("/qr/")) {
				send(exchange, qr(path.substring(4).replace(".png", "")), "image/png");
				return;
			}
			Map<String, String> p = params(exchange);
			Antwoord antwoord = new Antwoord("http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
			answer(p, antwoord);
			send(exchange, antwoord.bytes(), "text/xml; charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, null, "text/plain");
		}
	}

	private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	static Map<String, String> params(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(body);
		}
		String query = exchange.getRequestURI().getRawQuery();
		String all = body.toString(StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : all.split("&")) {
			int is = pair.indexOf('=');
			if (is > 0) {
				p.put(URLDecoder.decode(pair.substring(0, is), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(is + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	static long num(Map<String, String> p, String name) {
		try {
			return Long.parseLong(p.get(name).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Fills the answer to one request of menu_load. */
	void answer(Map<String, String> p, Antwoord a) {
		long parent = num(p, "parent");
		long id = num(p, "id");
		int gemeenteid = (int) num(p, "gemeenteid");
		if (id == -10 && parent == 0) {
			zoekGemeente(p.get("searchterm"), a);
		} else if (id == -10) {
			zoek(gemeenteid, (int) parent, p.get("searchterm"), a);
		} else if (parent == 20000 || parent == 30000) {
			laadGemeente(gemeenteid, a);
		} else if (parent == 700) {
			registraties.put(p.get("guid"), p.get("regid"));
			bekendmakingenLocaties.put(p.get("guid"), rijen(p.get("pushlocaties")));
			a.code(700);
		} else if (parent == 102000 && id == 102000) {
			inDeBuurt(gemeenteid, p, a);
		} else if (parent == 7010 && id == 0) {
			lijst(gemeenteid, (int) parent, a);
		} else if (parent == 29010) {
			contactkaart(gemeenteid, p.get("identificatie"), a);
		} else if (parent == 100001 && id == 100002) {
			lokaal(p, a);
		} else if (parent == 24020) {
			String postcode = p.getOrDefault("postcode", "").replaceAll("\\s", "").toUpperCase(Locale.ROOT);
			adres(gemeenteid, 24020, postcode, postcode(postcode), a);
		} else if (parent == 24010) {
			Element adres = dichtstbij(p);
			adres(gemeenteid, 24010, adres == null ? "" : adres.getAttribute("code"), adres, a);
		} else if (parent == 8100 && p.containsKey("morid")) {
			melding(gemeenteid, p, a);
		} else if (parent == 28010) {
			afval(gemeenteid, p.get("postcode"), p.get("huisnummer"), a);
		} else if (parent == 650) {
			afvalpush.put(p.get("guid"), rijen(p.get("pushlocaties")));
			a.code(650);
		} else if (parent == 10000 || parent == 12000) {
			datums(gemeenteid, (int) parent, codes(p), a);
		} else if (parent == 10010 || parent == 12010) {
			tijden(gemeenteid, (int) parent - 10, codes(p), p.get("identificatie"), p.get("datumform"), a);
		} else if (parent == 10030 || parent == 12030) {
			boek(gemeenteid, (int) parent - 30, p, a);
		} else if (parent == 12040) {
			annuleer(gemeenteid, p.get("appid"), a);
		} else {
			item(gemeenteid, (int) parent, id, num(p, "type"), p.get("identificatie"), a);
		}
	}

	// ---------------------------------------------------------------- the gemeente and its menu

	Element gemeente(int gemeenteid) {
		for (Element g : children(data.getDocumentElement(), "gemeente")) {
			if (g.getAttribute("id").equals(String.valueOf(gemeenteid))) {
				return g;
			}
		}
		return null;
	}

	/** Settings (names get the gemeente's id added) and every row the app lists without asking. */
	void laadGemeente(int gemeenteid, Antwoord a) {
		Element g = gemeente(gemeenteid);
		if (g == null) {
			a.code(404);
			return;
		}
		a.code(500);
		a.root.setAttribute("gemeenteid", String.valueOf(gemeenteid));
		for (Element pref : children(g, "pref")) {
			a.pref(pref.getAttribute("name") + gemeenteid, pref.getAttribute("type"), pref.getAttribute("value"));
		}
		for (Element row : children(g, "menu")) {
			a.root.appendChild(a.copy(row, true));
		}
	}

	/** A gemeente by a part of its name or by a postcode in its range. */
	void zoekGemeente(String term, Antwoord a) {
		String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
		for (Element g : children(data.getDocumentElement(), "gemeente")) {
			int id = Integer.parseInt(g.getAttribute("id"));
			if (g.getAttribute("naam").toLowerCase(Locale.ROOT).contains(t) || inGebied(g, t)) {
				laadGemeente(id, a);
				return;
			}
		}
		a.code(21010);
	}

	/** True when the first four digits of the postcode lie in the gemeente's range "6900-6909". */
	static boolean inGebied(Element g, String postcode) {
		String digits = postcode.replaceAll("\\s", "");
		if (!digits.matches("\\d{4}.*")) {
			return false;
		}
		int pc = Integer.parseInt(digits.substring(0, 4));
		String[] range = g.getAttribute("postcodes").split("-");
		return pc >= Integer.parseInt(range[0]) && pc <= Integer.parseInt(range[1]);
	}

	/** A list that the gemeente load leaves out: <lijst parent="P">. */
	void lijst(int gemeenteid, int parent, Antwoord a) {
		Element g = gemeente(gemeenteid);
		for (Element lijst : g == null ? new ArrayList<Element>() : bij(g, "lijst", parent)) {
			for (Element row : children(lijst, "menu")) {
				Element copy = a.copy(row, true);
				copy.setAttribute("parent", String.valueOf(parent));
				a.root.appendChild(copy);
			}
		}
		a.code(0);
	}

	/** The contact card of a part of the gemeente: the 30000 row with that code. */
	void contactkaart(int gemeenteid, String code, Antwoord a) {
		Element g = gemeente(gemeenteid);
		for (Element row : g == null ? new ArrayList<Element>() : bij(g, "menu", 30000)) {
			if (row.getAttribute("code").equals(code)) {
				for (Element kaart : children(row, "kaart")) {
					Element copy = a.copy(kaart, false);
					a.rename(copy, "menu");
					copy.setAttribute("parent", "29010");
					a.root.appendChild(copy);
				}
			}
		}
		a.code(0);
	}

	/** The gemeente's elements of this kind with this parent (<menu>, <lijst>, <agenda>). */
	static List<Element> bij(Element g, String name, int parent) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : children(g, name)) {
			if (e.getAttribute("parent").equals(String.valueOf(parent))) {
				list.add(e);
			}
		}
		return list;
	}

	/** Every row below the section in the gemeente, at any depth. */
	static List<Element> sectie(Element g, int parent) {
		List<Element> rows = new ArrayList<Element>();
		for (Element row : bij(g, "menu", parent)) {
			onder(row, rows);
		}
		for (Element lijst : bij(g, "lijst", parent)) {
			for (Element row : children(lijst, "menu")) {
				onder(row, rows);
			}
		}
		return rows;
	}

	private static void onder(Element row, List<Element> rows) {
		rows.add(row);
		for (Element child : children(row, "menu")) {
			onder(child, rows);
		}
	}

	/** An item of a section, found by its code (the type extra) or else by its identificatie. */
	void item(int gemeenteid, int parent, long id, long type, String identificatie, Antwoord a) {
		Element g = gemeenteid == 9000 ? lokaalGebied(null) : gemeente(gemeenteid);
		Element found = null;
		for (Element row : g == null ? new ArrayList<Element>() : sectie(g, parent)) {
			boolean byCode = type != 0 && row.getAttribute("code").equals(String.valueOf(type));
			boolean byId = type == 0 && identificatie != null && identificatie.length() > 0
					&& row.getAttribute("identificatie").equals(identificatie);
			if (found == null && (byCode || byId)) {
				found = row;
			}
		}
		if (found == null) {
			a.code(21010);
			return;
		}
		a.code(0);
		Element row = a.copy(found, true);
		row.setAttribute("parent", String.valueOf(id));
		a.root.appendChild(row);
		// an event's address goes to the locaties table, under the event's code
		if (found.hasAttribute("straat")) {
			Element locatie = a.row("locaties");
			for (String name : new String[] { "locatie", "lat", "lon", "straat", "postcode" }) {
				locatie.setAttribute(name, found.getAttribute(name));
				row.removeAttribute(name);
			}
			locatie.setAttribute("identificatie", found.getAttribute("code"));
		}
	}

	/** Hits of a search in a section: every row below it whose title or text holds the term. */
	void zoek(int gemeenteid, int parent, String term, Antwoord a) {
		Element g = gemeente(gemeenteid);
		String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
		int hits = 0;
		for (Element row : g == null ? new ArrayList<Element>() : sectie(g, parent)) {
			String tekst = (row.getAttribute("title") + " " + row.getAttribute("omschrijving")).toLowerCase(Locale.ROOT);
			if (t.length() > 0 && tekst.contains(t) && row.hasAttribute("code")) {
				Element hit = a.row("menu");
				for (String name : new String[] { "code", "title", "identificatie" }) {
					hit.setAttribute(name, row.getAttribute(name));
				}
				hit.setAttribute("parent", "-10");
				hits++;
			}
		}
		a.code(hits == 0 ? 21010 : 0);
	}

	/** The gemeente's announcements within the radius (type, in metres) of the point lat, lng. */
	void inDeBuurt(int gemeenteid, Map<String, String> p, Antwoord a) {
		Element g = gemeente(gemeenteid);
		a.code(102000);
		for (Element row : g == null ? new ArrayList<Element>() : sectie(g, 2000)) {
			double afstand = afstand(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng")),
					Double.parseDouble(row.getAttribute("lat")), Double.parseDouble(row.getAttribute("lon")));
			if (afstand <= num(p, "type")) {
				String tekst = Math.round(afstand) + " m";
				Element locatie = a.row("locaties");
				locatie.setAttribute("locatie", row.getAttribute("title"));
				locatie.setAttribute("lat", row.getAttribute("lat"));
				locatie.setAttribute("lon", row.getAttribute("lon"));
				locatie.setAttribute("identificatie", row.getAttribute("identificatie"));
				locatie.setAttribute("distance", tekst);
				locatie.setAttribute("parent", "102000");
				Element menu = a.copy(row, false);
				menu.setAttribute("parent", "102000");
				menu.setAttribute("aantal", tekst);
				menu.removeAttribute("lat");
				menu.removeAttribute("lon");
				a.root.appendChild(menu);
			}
		}
	}

	// ---------------------------------------------------------------- local information

	/** The local area that holds the point, or with lat null the first one (to find an item). */
	Element lokaalGebied(double[] punt) {
		for (Element gebied : children(data.getDocumentElement(), "lokaal")) {
			if (punt == null || afstand(punt[0], punt[1], Double.parseDouble(gebied.getAttribute("lat")),
					Double.parseDouble(gebied.getAttribute("lon"))) <= Double.parseDouble(gebied.getAttribute("straal"))) {
				return gebied;
			}
		}
		return null;
	}

	void lokaal(Map<String, String> p, Antwoord a) {
		Element gebied = null;
		try {
			gebied = lokaalGebied(new double[] { Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")) });
		} catch (Exception e) {
		}
		if (gebied == null) {
			a.code(11000);
			return;
		}
		a.code(100001);
		for (Element row : children(gebied, "menu")) {
			Element copy = a.copy(row, true);
			copy.setAttribute("gemeenteid", "9000");
			a.root.appendChild(copy);
		}
	}

	/** Great-circle distance in metres. */
	static double afstand(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(h));
	}

	// ---------------------------------------------------------------- geocoding

	Element postcode(String code) {
		for (Element adres : children(data.getDocumentElement(), "postcode")) {
			if (adres.getAttribute("code").equals(code)) {
				return adres;
			}
		}
		return null;
	}

	/** The address nearest to the device's fix (lat, lon); null without a fix. */
	Element dichtstbij(Map<String, String> p) {
		Element nearest = null;
		double best = Double.MAX_VALUE;
		try {
			double lat = Double.parseDouble(p.get("lat")), lon = Double.parseDouble(p.get("lon"));
			for (Element adres : children(data.getDocumentElement(), "postcode")) {
				double d = afstand(lat, lon, Double.parseDouble(adres.getAttribute("lat")), Double.parseDouble(adres.getAttribute("lon")));
				if (d < best) {
					best = d;
					nearest = adres;
				}
			}
		} catch (Exception e) {
		}
		return nearest;
	}

	/** A geocoding's answer: 555 when the postcode lies outside the gemeente, lat "" when no address was found. */
	void adres(int gemeenteid, int code, String postcode, Element adres, Antwoord a) {
		Element g = gemeente(gemeenteid);
		if (g != null && postcode.length() > 0 && !inGebied(g, postcode)) {
			a.code(555);
			return;
		}
		a.code(code);
		a.extra("lat", adres == null ? "" : adres.getAttribute("lat"));
		if (adres != null) {
			a.extra("lng", adres.getAttribute("lon"));
			a.extra("adres", adres.getAttribute("straat") + ", " + adres.getAttribute("plaats"));
			a.extra("postcode", adres.getAttribute("code"));
		}
	}

	// ---------------------------------------------------------------- reports

	/**
	 * A report of a problem in public space: with its subcategory (morid), photo, address and the
	 * contact details it needs (a phone where the gemeente's kMorTel asks one) it is kept and gets
	 * its nummer; else the error says what is missing.
	 */
	void melding(int gemeenteid, Map<String, String> p, Antwoord a) {
		Element g = gemeente(gemeenteid);
		boolean categorie = false, telefoon = false;
		for (Element row : g == null ? new ArrayList<Element>() : sectie(g, 8100)) {
			categorie |= row.getAttribute("code").equals(p.get("morid"));
		}
		for (Element pref : g == null ? new ArrayList<Element>() : children(g, "pref")) {
			telefoon |= pref.getAttribute("name").equals("kMorTel") && pref.getAttribute("value").equals("true");
		}
		byte[] foto = Base64.getDecoder().decode(p.getOrDefault("foto", ""));
		boolean terugkoppeling = "1".equals(p.get("terugkoppeling"));
		String error = !categorie ? "Onbekende categorie"
				: foto.length == 0 ? "Geen foto ontvangen"
				: p.getOrDefault("plaats", "").length() < 4 ? "Geen adres opgegeven"
				: telefoon && p.getOrDefault("telefoon", "").length() <= 2 ? "Telefoonnummer is verplicht"
				: terugkoppeling && (p.getOrDefault("naam", "").length() <= 2 || p.getOrDefault("email", "").length() <= 2)
						? "Uw naam en email adres zijn verplicht" : null;
		if (error != null) {
			a.code(400);
			a.extra("error", "De melding is niet verstuurd: " + error);
			return;
		}
		Map<String, String> velden = new HashMap<String, String>(p);
		velden.remove("foto");
		meldingen.add(new Melding(velden, foto));
		a.code(8100);
		a.extra("nummer", String.valueOf(meldingen.size()));
	}

	// ---------------------------------------------------------------- the waste calendar

	static final List<String> DAGEN = Arrays.asList("maandag", "dinsdag", "woensdag", "donderdag", "vrijdag", "zaterdag", "zondag");

	/**
	 * The waste calendar of an address: the gemeente's waste types (under 11000) and, per type
	 * collected in the address's postcode area, its next collection dates (under 28010), with the
	 * address's label as the extra "locatie". 555 when the postcode lies outside the gemeente.
	 */
	void afval(int gemeenteid, String postcode, String huisnummer, Antwoord a) {
		Element g = gemeente(gemeenteid);
		Element gebied = null;
		for (Element e : g == null || !inGebied(g, postcode) ? new ArrayList<Element>() : children(g, "afvalgebied")) {
			if (gebied == null && inGebied(e, postcode)) {
				gebied = e;
			}
		}
		if (gebied == null) {
			a.code(555);
			return;
		}
		a.code(28010);
		a.extra("locatie", postcode + " " + huisnummer + ", " + gebied.getAttribute("plaats"));
		for (Element soort : children(g, "afvalsoort")) {
			soortRij(a, soort, "11000");
			for (Element ophaling : children(gebied, "ophaling")) {
				if (ophaling.getAttribute("soort").equals(soort.getAttribute("code"))) {
					soortRij(a, soort, "28010").setAttribute("datum", ophaling.getAttribute("dag") + " " + ophaaldagen(ophaling, LocalDate.now()));
				}
			}
		}
	}

	/** A waste type as a menu row of the answer under the parent. */
	static Element soortRij(Antwoord a, Element soort, String parent) {
		Element row = a.copy(soort, false);
		a.rename(row, "menu");
		row.setAttribute("parent", parent);
		a.root.appendChild(row);
		return row;
	}

	/** A rule's next three dates from the day on: its weekday every so many weeks from its start. */
	static String ophaaldagen(Element ophaling, LocalDate vandaag) {
		int weken = Integer.parseInt(ophaling.getAttribute("weken"));
		DayOfWeek dag = DayOfWeek.of(DAGEN.indexOf(ophaling.getAttribute("dag")) + 1);
		LocalDate d = LocalDate.parse(ophaling.getAttribute("vanaf")).with(TemporalAdjusters.nextOrSame(dag));
		while (d.isBefore(vandaag)) {
			d = d.plusWeeks(weken);
		}
		List<String> dagen = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			dagen.add(d.plusWeeks(i * weken).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
		}
		return String.join(", ", dagen);
	}

	// ---------------------------------------------------------------- appointments (GBOS 12000, Qmatic 10000)

	static final DateTimeFormatter DATUM = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	static final DateTimeFormatter DAG = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.forLanguageTag("nl"));

	/** The product codes asked for: GBOS sends the chosen ones still listed in prod, Qmatic a name. */
	static String codes(Map<String, String> p) {
		String prod = p.get("prod");
		return num(p, "parent") > 12000 && prod != null && prod.length() > 0 ? prod : p.get("identificatie");
	}

	static Element product(Element g, int soort, String code) {
		for (Element product : bij(g, "menu", soort)) {
			if (product.getAttribute("code").equals(code.trim())) {
				return product;
			}
		}
		return null;
	}

	/** The products' total duration in minutes. */
	static int duur(Element g, int soort, String codes) {
		int duur = 0;
		for (String code : codes.split(",")) {
			duur += Integer.parseInt(product(g, soort, code).getAttribute("aantal"));
		}
		return duur;
	}

	/** Free start times on a day: each slot of its opening hours where the duration fits and meets no appointment. */
	List<String> vrij(Element g, int soort, LocalDate dag, int duur) {
		Element agenda = bij(g, "agenda", soort).get(0);
		List<String> tijden = new ArrayList<String>();
		for (Element open : children(agenda, "open")) {
			if (!open.getAttribute("dag").equals(String.valueOf(dag.getDayOfWeek().getValue()))) {
				continue;
			}
			LocalTime tot = LocalTime.parse(open.getAttribute("tot"));
			for (LocalTime t = LocalTime.parse(open.getAttribute("van")); !t.plusMinutes(duur).isAfter(tot); t = t
					.plusMinutes(Integer.parseInt(agenda.getAttribute("slot")))) {
				if (!bezet(g.getAttribute("id"), soort, dag, t, duur)) {
					tijden.add(t.toString());
				}
			}
		}
		return tijden;
	}

	boolean bezet(String gemeenteid, int soort, LocalDate dag, LocalTime t, int duur) {
		for (Map<String, String> afspraak : afspraken) {
			LocalTime begin = LocalTime.parse(afspraak.get("tijdform"));
			if (afspraak.get("gemeenteid").equals(gemeenteid) && num(afspraak, "parent") == soort + 30
					&& afspraak.get("datumform").equals(dag.format(DATUM)) && begin.isBefore(t.plusMinutes(duur))
					&& t.isBefore(begin.plusMinutes(num(afspraak, "duur")))) {
				return true;
			}
		}
		return false;
	}

	/** A date, time or product the app offers, stored under the products' code. */
	static void keuze(Antwoord a, int parent, int type, String code, String title, String aantal) {
		Element row = a.row("menu");
		row.setAttribute("parent", String.valueOf(parent));
		row.setAttribute("type", String.valueOf(type));
		row.setAttribute("code", code);
		row.setAttribute("title", title);
		row.setAttribute("aantal", aantal);
	}

	/** The next days with room for the products, from tomorrow on, and the products that go with all of them. */
	void datums(int gemeenteid, int soort, String codes, Antwoord a) {
		Element g = gemeente(gemeenteid);
		int duur = duur(g, soort, codes);
		int dagen = Integer.parseInt(bij(g, "agenda", soort).get(0).getAttribute("dagen"));
		LocalDate dag = LocalDate.now(klok);
		for (int i = 0; dagen > 0 && i < 366; i++) {
			dag = dag.plusDays(1);
			if (!vrij(g, soort, dag, duur).isEmpty()) {
				keuze(a, soort + 10, 1, codes, dag.format(DAG), dag.format(DATUM));
				dagen--;
			}
		}
		List<String> gekozen = Arrays.asList(codes.split(","));
		for (Element product : bij(g, "menu", soort)) {
			boolean past = !gekozen.contains(product.getAttribute("code"));
			for (String code : gekozen) {
				past &= Arrays.asList(product(g, soort, code).getAttribute("combi").split(",")).contains(product.getAttribute("code"));
			}
			if (past) {
				keuze(a, soort + 10, 3, codes, product.getAttribute("code"), "");
			}
		}
		a.code(0);
	}

	void tijden(int gemeenteid, int soort, String codes, String identificatie, String datum, Antwoord a) {
		Element g = gemeente(gemeenteid);
		for (String tijd : vrij(g, soort, LocalDate.parse(datum, DATUM), duur(g, soort, codes))) {
			keuze(a, soort + 20, 2, identificatie, tijd, tijd);
		}
		a.code(0);
	}

	/** Books the products at the date and time when that time is still free after today; else 409 and the error. */
	void boek(int gemeenteid, int soort, Map<String, String> p, Antwoord a) {
		Element g = gemeente(gemeenteid);
		String codes = codes(p);
		int duur = duur(g, soort, codes);
		LocalDate dag = LocalDate.parse(p.get("datumform"), DATUM);
		if (!dag.isAfter(LocalDate.now(klok)) || !vrij(g, soort, dag, duur).contains(p.get("tijdform"))) {
			a.code(409);
			a.extra("error", "Het gekozen tijdstip is niet meer vrij. Kies een ander tijdstip.");
			return;
		}
		Map<String, String> afspraak = new HashMap<String, String>(p);
		afspraak.put("nummer", String.valueOf(++nummer));
		afspraak.put("duur", String.valueOf(duur));
		afspraken.add(afspraak);
		String titels = "";
		for (String code : codes.split(",")) {
			titels += (titels.length() == 0 ? "" : ",") + product(g, soort, code).getAttribute("title");
		}
		Element row = a.row("qmatic");
		row.setAttribute("appointmentStatus", "gepland");
		row.setAttribute("appointmentId", String.valueOf(nummer));
		row.setAttribute("productLinkID", codes);
		row.setAttribute("Date", p.get("datumform"));
		row.setAttribute("name", p.containsKey("naam") ? p.get("naam") : p.get("voorletters") + " " + p.get("achternaam"));
		row.setAttribute("prodname", titels);
		row.setAttribute("time", p.get("tijdform"));
		row.setAttribute("qrcode", soort == 10000 ? a.server + "qr/" + nummer + ".png" : "");
		a.code(0);
	}

	/** Cancels the gemeente's appointment with that number: 666, or 404 when there is none. */
	void annuleer(int gemeenteid, String appid, Antwoord a) {
		a.code(404);
		for (Map<String, String> afspraak : afspraken) {
			if (afspraak.get("nummer").equals(appid) && num(afspraak, "gemeenteid") == gemeenteid) {
				afspraken.remove(afspraak);
				a.code(666);
				return;
			}
		}
	}

	/** A PNG of the QR code of a booked appointment's number; null when there is none. */
	byte[] qr(String nummer) throws Exception {
		for (Map<String, String> afspraak : afspraken) {
			if (afspraak.get("nummer").equals(nummer)) {
				BitMatrix code = new QRCodeWriter().encode(nummer, BarcodeFormat.QR_CODE, 200, 200);
				BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < code.getWidth(); x++) {
					for (int y = 0; y < code.getHeight(); y++) {
						image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
					}
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				return png.toByteArray();
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- XML

	/** The rows of an XML request parameter, each as its attributes (the column names). */
	static List<Map<String, String>> rijen(String xml) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			for (Element e : children(root, "pushlocaties")) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < e.getAttributes().getLength(); i++) {
					row.put(e.getAttributes().item(i).getNodeName(), e.getAttributes().item(i).getNodeValue());
				}
				rows.add(row);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return rows;
	}

	static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The answer that goes back to menu_load. */
	static class Antwoord {
		final Document doc;
		final Element root;
		/** The server's own address, for "{server}" in the data. */
		final String server;

		Antwoord(String server) {
			this.server = server;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			root = doc.createElement("antwoord");
			doc.appendChild(root);
		}

		void code(int code) {
			root.setAttribute("code", String.valueOf(code));
		}

		void pref(String name, String type, String value) {
			Element e = row("pref");
			e.setAttribute("name", name);
			e.setAttribute("type", type);
			e.setAttribute("value", value);
		}

		void extra(String name, String value) {
			Element e = row("extra");
			e.setAttribute("name", name);
			e.setAttribute("value", value);
		}

		Element row(String table) {
			Element e = doc.createElement(table);
			root.appendChild(e);
			return e;
		}

		/** A data row with its attributes, and with deep its nested <menu> rows. */
		Element copy(Element row, boolean deep) {
			Element e = doc.createElement(row.getNodeName());
			for (int i = 0; i < row.getAttributes().getLength(); i++) {
				Node attribute = row.getAttributes().item(i);
				e.setAttribute(attribute.getNodeName(), attribute.getNodeValue().replace("{server}", server));
			}
			if (deep) {
				for (Element child : children(row, "menu")) {
					e.appendChild(copy(child, true));
				}
			}
			return e;
		}

		void rename(Element e, String name) {
			doc.renameNode(e, null, name);
		}

		byte[] bytes() throws Exception {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			t.transform(new DOMSource(doc), new StreamResult(out));
			return out.toByteArray();
		}
	}
}
