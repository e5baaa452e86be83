// Stands in for the database behind the courier company's PHP backend (not reachable here): in-memory tables loaded from seed.txt.
package backend;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The backend's tables as lists of rows (column -> text). A missing value is the text "null". */
class Store {
	final List<Map<String, String>> company = new ArrayList<>();
	final List<Map<String, String>> user = new ArrayList<>();
	final List<Map<String, String>> rider = new ArrayList<>();
	final List<Map<String, String>> route = new ArrayList<>();
	final List<Map<String, String>> stop = new ArrayList<>();
	final List<Map<String, String>> track = new ArrayList<>();
	final String today;
	private final LocalDate day;
	private final LocalTime now;
	private final Map<String, String> consts = new HashMap<>();

	private static final String[] ROUTE_COLS = { "date", "username", "rider_email", "deliverytype", "state", "viewed",
			"under_time", "complete_time", "tea_lat", "tea_lon", "lunch_lat", "lunch_lon", "traffic_lat", "traffic_lon",
			"climate_lat", "climate_lon" };
	static final String[] STOP_COLS = { "companyid", "batchid", "routeid", "seq", "trackingid", "customername",
			"customerphone", "customeraddress", "newaddress", "geoaddress", "lattitude", "longitude", "payment_type",
			"packagetype", "amount", "distance", "time", "payment", "del_status", "packagestatus", "cash_status",
			"camera", "signature", "cname", "cproof", "rating", "sub_lattitude", "sub_longitude", "status_viewed",
			"summary_viewed" };

	Store() {
		day = LocalDate.now();
		now = LocalTime.now();
		today = day.toString();
		InputStream in = Store.class.getResourceAsStream("/backend/seed.txt");
		if (in == null) {
			in = Store.class.getResourceAsStream("seed.txt");
		}
		if (in == null) {
			throw new IllegalStateException("backend seed.txt not on the classpath");
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\|");
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 1; i < parts.length; i++) {
					int eq = parts[i].indexOf('=');
					row.put(parts[i].substring(0, eq).trim(), resolve(parts[i].substring(eq + 1).trim()));
				}
				add(parts[0].trim(), row);
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void add(String table, Map<String, String> row) {
		if (table.equals("const")) {
			consts.putAll(row);
		} else if (table.equals("company")) {
			company.add(row);
		} else if (table.equals("user")) {
			user.add(row);
		} else if (table.equals("rider")) {
			for (String k : new String[] { "own_companyid", "declinedtime", "vehicle", "vehicletype" }) {
				row.putIfAbsent(k, k.startsWith("vehicle") ? "NA" : "null");
			}
			row.putIfAbsent("assigned", "0");
			rider.add(row);
		} else if (table.equals("route")) {
			newRoute(row);
		} else if (table.equals("stop")) {
			putStop(row);
		} else if (table.equals("track")) {
			track.add(row);
		} else {
			throw new IllegalArgumentException("seed: unknown table " + table);
		}
	}

	// {T}, {T-3}: today minus days; {M-1/05}: day 5 of last month (clamped to its length);
	// {N-90}: now minus 90 minutes as HH:mm:ss (not before 00:00:00); {NAME}: a const row's value.
	private static final Pattern TOKEN = Pattern.compile("\\{([^}]*)\\}");

	private String resolve(String v) {
		Matcher m = TOKEN.matcher(v);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String t = m.group(1);
			String out;
			if (t.matches("T([+-]\\d+)?")) {
				out = day.plusDays(t.length() > 1 ? Integer.parseInt(t.substring(1).replace("+", "")) : 0).toString();
			} else if (t.matches("M-\\d+/\\d+")) {
				LocalDate mo = day.withDayOfMonth(1).minusMonths(Integer.parseInt(t.substring(2, t.indexOf('/'))));
				int d = Math.min(Integer.parseInt(t.substring(t.indexOf('/') + 1)), mo.lengthOfMonth());
				out = mo.withDayOfMonth(d).toString();
			} else if (t.matches("N(-\\d+)?")) {
				int back = t.length() > 1 ? Integer.parseInt(t.substring(2)) : 0;
				int mins = Math.max(0, now.getHour() * 60 + now.getMinute() - back);
				out = LocalTime.of(mins / 60, mins % 60).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
			} else if (consts.containsKey(t)) {
				out = consts.get(t);
			} else {
				throw new IllegalArgumentException("seed: unknown token {" + t + "}");
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(out));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	Map<String, String> newRoute(Map<String, String> row) {
		for (String k : ROUTE_COLS) {
			row.putIfAbsent(k, k.equals("date") ? today : k.equals("state") ? "new" : k.equals("viewed") ? "0" : "null");
		}
		route.add(row);
		return row;
	}

	/** Insert or update the stop (companyid, batchid, routeid, seq); missing columns get defaults. */
	Map<String, String> putStop(Map<String, String> in) {
		Map<String, String> s = stop(in.get("companyid"), in.get("batchid"), in.get("routeid"), in.get("seq"));
		if (s == null) {
			s = new LinkedHashMap<>();
			stop.add(s);
		}
		s.putAll(in);
		String addr = s.containsKey("customeraddress") ? s.get("customeraddress") : "";
		for (String k : STOP_COLS) {
			String def = "null";
			if (k.equals("newaddress") || k.equals("geoaddress")) {
				def = addr;
			} else if (k.equals("trackingid") || k.equals("camera") || k.equals("signature")) {
				def = "NA";
			} else if (k.matches("amount|distance|time|payment|cash_status|status_viewed|summary_viewed")) {
				def = "0";
			} else if (k.equals("payment_type")) {
				def = "prepay";
			} else if (k.equals("packagetype")) {
				def = "Delivery";
			} else if (k.equals("packagestatus")) {
				def = s.containsKey("packagetype") ? s.get("packagetype") : "Delivery";
			} else if (k.matches("customername|customerphone|customeraddress")) {
				def = "";
			}
			s.putIfAbsent(k, def);
		}
		s.put("del_status", s.get("del_status").toLowerCase());
		return s;
	}

	Map<String, String> company(String id) {
		for (Map<String, String> c : company) {
			if (c.get("companyid").equals(id)) {
				return c;
			}
		}
		return null;
	}

	Map<String, String> rider(String email) {
		for (Map<String, String> r : rider) {
			if (r.get("email").equalsIgnoreCase(email == null ? "" : email.trim())) {
				return r;
			}
		}
		return null;
	}

	Map<String, String> route(String c, String b, String r) {
		for (Map<String, String> x : route) {
			if (x.get("companyid").equals(c) && num(x.get("batchid")) == num(b) && num(x.get("routeid")) == num(r)) {
				return x;
			}
		}
		return null;
	}

	Map<String, String> stop(String c, String b, String r, String seq) {
		for (Map<String, String> x : stop) {
			if (x.get("companyid").equals(c) && num(x.get("batchid")) == num(b) && num(x.get("routeid")) == num(r)
					&& num(x.get("seq")) == num(seq)) {
				return x;
			}
		}
		return null;
	}

	/** The route a stop belongs to. */
	Map<String, String> routeOf(Map<String, String> s) {
		return route(s.get("companyid"), s.get("batchid"), s.get("routeid"));
	}

	/** Stops of a route by seq, start point first. */
	List<Map<String, String>> stopsOf(Map<String, String> r) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> s : stop) {
			if (s.get("companyid").equals(r.get("companyid")) && s.get("batchid").equals(r.get("batchid"))
					&& s.get("routeid").equals(r.get("routeid"))) {
				out.add(s);
			}
		}
		Collections.sort(out, (a, b) -> Long.compare(num(a.get("seq")), num(b.get("seq"))));
		return out;
	}

	/** Integer text to a number; anything else is -1. */
	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
