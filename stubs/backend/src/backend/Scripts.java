// Stands in for the courier company's PHP scripts (not reachable here): one handler per script name, each reply computed from the Store.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

/** The scripts the app calls, each computing its reply from the store. */
class Scripts {
	interface Script {
		Map<String, Object> run(Req q);
	}

	/** Request parameters (query string and form body merged). Absent reads as "". */
	static class Req {
		final Map<String, String> p;

		Req(Map<String, String> p) {
			this.p = p;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		/** Present and not the text "null". */
		boolean has(String k) {
			return s(k).length() > 0 && !s(k).equalsIgnoreCase("null");
		}
	}

	final Store st;
	final Map<String, Script> table = new HashMap<>();
	private static final String[] STATES = { "accepted", "declined", "underprogressed", "completed" };

	Scripts(Store st) {
		this.st = st;
		// A. batch and quota
		on("get_batch.php", q -> {
			if (!q.has("companyid") || st.company(q.s("companyid")) == null) {
				return reply(2, "Unknown company", null);
			}
			long max = -1;
			for (Map<String, String> r : st.route) {
				if (r.get("companyid").equals(q.s("companyid"))) {
					max = Math.max(max, Store.num(r.get("batchid")));
				}
			}
			return max < 0 ? reply(3, "No batch yet", null)
					: reply(1, "Last batch", rows(row("batchid", String.valueOf(max))));
		});
		on("getlimit.php", q -> {
			Map<String, String> c = st.company(q.s("companyid"));
			return c == null ? fail("Unknown company")
					: reply(1, "Waypoint limit", rows(row("waypoints", c.get("waypoint_limit"))));
		});
		// B. route lists of the day
		on("get_routes_assigned.php", q -> routes(q, false, "assigned"));
		on("get_routes_assignedlast.php", q -> routes(q, true, "assigned"));
		on("get_routes_afteraccepted.php", q -> routes(q, false, "accepted", "underprogressed", "completed"));
		on("get_routes_afteracceptedlast.php", q -> routes(q, true, "accepted", "underprogressed", "completed"));
		on("get_routes_declined.php", q -> routes(q, false, "declined"));
		on("get_routes_declinedlast.php", q -> routes(q, true, "declined"));
		on("updateview.php", q -> set(route(q), "viewed", "1", "Route viewed"));
		// C. one route
		Script stops = q -> {
			Map<String, String> r = route(q);
			List<Map<String, String>> out = new ArrayList<>();
			if (r != null) {
				for (Map<String, String> s : st.stopsOf(r)) {
					out.add(stopRow(s));
				}
			}
			return ok(out, "stops");
		};
		on("get_route_management.php", stops);
		on("get_route_managementdb.php", stops);
		on("get_startinglocation.php", q -> {
			Map<String, String> r = route(q);
			List<Map<String, String>> out = new ArrayList<>();
			if (r != null) {
				for (Map<String, String> s : st.stopsOf(r)) {
					if (Store.num(s.get("seq")) == 0) {
						out.add(row("lattitude", s.get("lattitude"), "longitude", s.get("longitude")));
					}
				}
			}
			return ok(out, "start point");
		});
		on("get_viewsummary.php", q -> {
			Map<String, String> r = route(q);
			if (r == null) {
				return fail("No such route");
			}
			return reply(1, "Route summary", rows(row("under_time", r.get("under_time"), "distance",
					num(sum(st.stopsOf(r), "distance")), "complete_time", r.get("complete_time"))));
		});
		on("get_route_trackdb.php", q -> track(q, q.s("time"), null));
		on("get_route_trackdbl.php", q -> track(q, q.s("ftime"), q.s("ltime")));
		on("get_pastcount.php", q -> {
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> r : st.route) {
				if (r.get("rider_email").equalsIgnoreCase(q.s("deliverymail")) && co(r, q)
						&& !r.get("state").equals("declined") && r.get("date").compareTo(st.today) <= 0) {
					out.add(routeRow(r));
				}
			}
			Collections.sort(out, (a, b) -> {
				int c = b.get("date").compareTo(a.get("date"));
				return c != 0 ? c : Long.compare(Store.num(b.get("batchid")), Store.num(a.get("batchid")));
			});
			return ok(out, "past routes");
		});
		// D. riders
		on("get_pastdboys.php", q -> riders(q, "deliveryboy"));
		on("get_pastbikers.php", q -> riders(q, "biker"));
		on("get_pastvehicles.php", q -> riders(q, "vehicle"));
		Script details = q -> {
			Map<String, String> r = st.rider(q.s("email"));
			return r == null ? fail("No rider with this email") : reply(1, "Rider details", rows(riderRow(r)));
		};
		on("get_dbdetails.php", details);
		on("get_bikerdetails.php", details);
		on("get_vehicledetails.php", details);
		Script loc = q -> {
			Map<String, String> r = st.rider(q.s("dmail"));
			return r == null ? fail("No location")
					: reply(1, "Last location", rows(row("lattitude", r.get("lattitude"), "longitude", r.get("longitude"))));
		};
		on("get_dbloc.php", loc);
		on("get_bikerloc.php", loc);
		on("get_ownriders.php", q -> bikers(b -> b.get("own_companyid").equals(q.s("companyid")), "own riders"));
		on("get_allbikers.php", q -> bikers(b -> b.get("own_companyid").equals("null"), "bikers"));
		on("update_bikerown.php", q -> {
			Map<String, String> r = st.rider(q.s("dboymail"));
			if (r == null || !r.get("type").equals("biker") || st.company(q.s("companyid")) == null) {
				return fail("No such biker");
			}
			r.put("own_companyid", q.s("companyid"));
			return done(r.get("name") + " added to own riders");
		});
		on("update_bikerb2l.php", q -> {
			Map<String, String> r = st.rider(q.s("dboymail"));
			if (r == null || !r.get("own_companyid").equals(q.s("companyid"))) {
				return fail("Not an own rider of this company");
			}
			r.put("own_companyid", "null");
			return done(r.get("name") + " released");
		});
		// E. assignment, acceptance check, decline
		Script ifAvailable = q -> {
			Map<String, String> r = st.rider(q.s("dboymail"));
			Map<String, String> rt = route(q);
			if (r == null || rt == null) {
				return fail(r == null ? "No such rider" : "No such route");
			}
			if (!r.get("assigned").equals("0")) {
				return fail("Not available");
			}
			rt.put("rider_email", r.get("email"));
			rt.put("deliverytype", q.has("type") ? q.s("type") : r.get("type"));
			rt.put("state", "assigned");
			rt.put("viewed", "0");
			return done("Route assigned to " + r.get("name"));
		};
		on("update_db_ifavailable.php", ifAvailable);
		on("update_biker_ifavailable.php", ifAvailable);
		on("update_vehicle_ifavailable.php", ifAvailable);
		Script assign = q -> set(st.rider(q.s("dboymail")), "assigned", q.has("assigned") ? q.s("assigned") : "1",
				"Rider updated");
		on("update_assign.php", assign);
		on("update_bassign.php", assign);
		on("update_vassign.php", assign);
		on("get_routes_acceptance.php", q -> {
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> r : sorted(st.route)) {
				if (co(r, q) && Store.num(r.get("batchid")) == Store.num(q.s("batchid"))
						&& r.get("state").matches("accepted|underprogressed|completed")) {
					out.add(row("routeid", r.get("routeid"), "batchid", r.get("batchid")));
				}
			}
			return ok(out, "accepted routes");
		});
		on("update_route_decline.php", q -> {
			Map<String, String> r = route(q);
			if (r != null && r.get("rider_email").equals("null") && st.rider(q.s("mail")) != null) {
				r.put("rider_email", st.rider(q.s("mail")).get("email"));
			}
			return set(r, "state", "declined", "Route declined");
		});
		Script decline = q -> {
			Map<String, String> r = st.rider(q.s("dboymail"));
			if (r != null) {
				r.put("declinedtime", q.has("declinedtime") ? q.s("declinedtime") : "null");
			}
			return set(r, "assigned", "0", "Rider freed");
		};
		on("update_dbdecline.php", decline);
		on("update_bikerdecline.php", decline);
		on("update_vehicledecline.php", decline);
		// F. route-state notifications
		for (final String state : new String[] { "accepted", "declined", "underprogressed", "completed", "assigned" }) {
			on("check_" + state + "_routes.php", q -> {
				List<Map<String, String>> out = new ArrayList<>();
				for (Map<String, String> r : sorted(st.route)) {
					if (co(r, q) && r.get("date").equals(date(q)) && r.get("state").equals(state)) {
						out.add(row("batchid", r.get("batchid")));
					}
				}
				return ok(out, state + " routes");
			});
		}
		// G. dashboards, status lists, seen flags
		on("get_deliverysummary.php", q -> {
			List<Map<String, String>> p = pk(r -> co(r, q) && r.get("date").equals(date(q)), null);
			return p.isEmpty() ? fail("Delivery Not Started!") : reply(1, "Delivery summary", rows(summary(p)));
		});
		on("get_deliverydetail.php", q -> {
			List<Map<String, String>> out = new ArrayList<>();
			for (List<Map<String, String>> g : byRider(pk(r -> co(r, q) && r.get("date").equals(date(q)), null))) {
				Map<String, String> row = riderCols(g.get(0));
				row.putAll(summary(g));
				out.add(row);
			}
			return ok(out, "riders");
		});
		on("gettodayindividual.php", q -> dash(pk(r -> co(r, q) && r.get("date").equals(date(q)) && mine(r, q), null)));
		on("getroutedashboard.php", q -> dash(pk(r -> co(r, q) && r.get("date").equals(date(q)) && mine(r, q)
				&& Store.num(r.get("batchid")) == Store.num(q.s("batchid")), null)));
		on("getbatchdeliveries.php", q -> {
			boolean exists = false;
			for (Map<String, String> r : st.route) {
				exists |= co(r, q) && Store.num(r.get("batchid")) == Store.num(q.s("batchid"));
			}
			if (!exists) {
				return fail("No such batch");
			}
			List<Map<String, String>> p = pk(r -> co(r, q) && r.get("date").equals(date(q))
					&& Store.num(r.get("batchid")) == Store.num(q.s("batchid")), null);
			List<Map<String, String>> unseen = new ArrayList<>();
			for (Map<String, String> s : p) {
				if (s.get("summary_viewed").equals("0")) {
					unseen.add(s);
				}
			}
			Map<String, String> row = dashboard(p);
			Map<String, String> n = dashboard(unseen);
			for (String k : new String[] { "delivered", "doorlock", "wrong", "away", "returned", "open" }) {
				row.put("new" + k, n.get(k));
			}
			return reply(1, "Batch deliveries", rows(row));
		});
		Script statusList = q -> {
			final boolean all = !q.has("batchid") || Store.num(q.s("batchid")) == 0;
			final String filter = q.s("del_status").toLowerCase();
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> s : pk(r -> co(r, q) && r.get("date").equals(date(q)) && mine(r, q)
					&& (all || Store.num(r.get("batchid")) == Store.num(q.s("batchid"))),
					s -> filter.equals("delivered") ? group(s).equals("D") : s.get("del_status").equals(filter))) {
				out.add(stopRow(s));
			}
			return ok(out, "packages");
		};
		on("getdelstatuslist_batch.php", statusList);
		on("getsucstatuslist_batch.php", statusList);
		Script seenSummary = q -> {
			final String filter = q.s("del_status").toLowerCase();
			List<Map<String, String>> p = pk(r -> co(r, q) && r.get("date").equals(date(q)),
					s -> filter.equals("delivered") ? group(s).equals("D") : s.get("del_status").equals(filter));
			for (Map<String, String> s : p) {
				s.put("summary_viewed", "1");
			}
			return done(p.size() + " packages marked seen");
		};
		on("updatedelview.php", seenSummary);
		on("updatesummaryview.php", seenSummary);
		Script seenStatus = q -> {
			List<Map<String, String>> p = pk(r -> co(r, q) && r.get("date").equals(date(q)) && mine(r, q),
					s -> s.get("trackingid").equals(q.s("trackid")) && (!q.has("address")
							|| q.s("address").equals(s.get("customeraddress").trim())
							|| q.s("address").equals(s.get("newaddress").trim())
							|| q.s("address").equals(s.get("geoaddress").trim())));
			for (Map<String, String> s : p) {
				s.put("status_viewed", "1");
			}
			return p.isEmpty() ? fail("No such package") : done(p.size() + " package marked seen");
		};
		on("updatestatusview.php", seenStatus);
		on("updatestatusviewdel.php", seenStatus);
		// H, K2, K3. cash collections
		on("get_collectionsparticular.php", q -> {
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> s : pk(r -> r.get("rider_email").equalsIgnoreCase(q.s("mail"))
					&& r.get("date").equals(date(q)), s -> group(s).equals("D"))) {
				out.add(row("trackingid", s.get("trackingid"), "customername", s.get("customername"), "cash_status",
						s.get("cash_status")));
			}
			return ok(out, "items");
		});
		on("get_advcollectionsmonth.php", q -> perMonth(q, false, this::collections));
		on("get_advcollectionsmonthly.php", q -> perMonth(q, true, this::collections));
		on("get_advcollectionsdaily.php", q -> perDate(q, this::collections));
		on("get_collectionsdetail.php", q -> {
			List<Map<String, String>> out = new ArrayList<>();
			for (List<Map<String, String>> g : byRider(pk(r -> co(r, q) && r.get("date").equals(date(q)), null))) {
				Map<String, String> row = riderCols(g.get(0));
				row.put("delivered", String.valueOf(count(g, "D")));
				row.putAll(collections(g));
				out.add(row);
			}
			return ok(out, "collections");
		});
		// I. delivery and attendance reports
		on("get_advdeliverysummarymonth.php", q -> perMonth(q, false, this::summary));
		on("get_advdeliverysummarymonthly.php", q -> perMonth(q, true, this::summary));
		on("get_advdeliverysummarydaily.php", q -> perDate(q, this::summary));
		on("get_advonroad.php", q -> attendance(q, r -> r.get("date").equals(date(q)), false));
		on("get_advonroaddate.php", q -> attendance(q, r -> inRange(r, q), false));
		on("get_advonroadmonth.php", q -> attendance(q, r -> true, true));
		on("get_advonroadmonthly.php", q -> attendance(q, r -> inRange(r, q), true));
		// J. history search
		on("get_all_historyparticular.php", q -> routeList(r -> co(r, q) && r.get("date").equals(q.s("date"))));
		on("get_all_historybetween.php", q -> routeList(r -> co(r, q) && inRange(r, q)));
		on("get_address_historyall.php", q -> search(q, r -> true, addr(q)));
		on("get_address_historyparticular.php", q -> search(q, r -> r.get("date").equals(q.s("date")), addr(q)));
		on("get_address_historybetween.php", q -> search(q, r -> inRange(r, q), addr(q)));
		on("get_geo_historyall.php", q -> search(q, r -> true, geo(q)));
		on("get_geo_historyparticular.php", q -> search(q, r -> r.get("date").equals(q.s("date")), geo(q)));
		on("get_geo_historybetween.php", q -> search(q, r -> inRange(r, q), geo(q)));
		// K. login and route upload
		on("check_login.php", q -> {
			for (Map<String, String> u : st.user) {
				Map<String, String> c = st.company(u.get("companyid"));
				if (u.get("username").equals(q.s("username")) && u.get("password").equals(q.p.get("password"))
						&& c != null) {
					return reply(1, "Login successful", rows(row("companyid", c.get("companyid"), "username",
							u.get("username"), "email", u.get("email"), "mobile", u.get("mobile"), "location",
							c.get("location"), "lattitude", c.get("lattitude"), "longitude", c.get("longitude"),
							"packagetype", c.get("packagetype"))));
				}
			}
			return fail("Invalid username or password");
		});
		on("update_routesequence.php", q -> {
			if (st.company(q.s("companyid")) == null) {
				return fail("Unknown company");
			}
			Map<String, String> in = new LinkedHashMap<>();
			for (String k : new String[] { "batchid", "routeid", "seq" }) {
				if (Store.num(q.s(k)) < 0) {
					return fail("Bad " + k);
				}
				in.put(k, String.valueOf(Store.num(q.s(k))));
			}
			in.put("companyid", q.s("companyid"));
			if (st.route(q.s("companyid"), in.get("batchid"), in.get("routeid")) == null) {
				Map<String, String> r = new LinkedHashMap<>(in);
				r.remove("seq");
				r.put("date", q.has("date") ? q.s("date") : st.today);
				r.put("username", q.s("username"));
				st.newRoute(r);
			}
			for (String k : Store.STOP_COLS) {
				if (!in.containsKey(k) && q.p.containsKey(k) && !k.endsWith("_viewed")) {
					in.put(k, q.s(k));
				}
			}
			st.putStop(in);
			return done("Stop " + in.get("seq") + " of route " + in.get("routeid") + " stored");
		});
	}

	private void on(String name, Script s) {
		table.put(name, s);
	}

	// ---- replies

	static Map<String, Object> reply(int success, String message, List<Map<String, String>> product) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("success", success);
		m.put("message", message);
		if (product != null) {
			m.put("product", product);
		}
		return m;
	}

	static Map<String, Object> ok(List<Map<String, String>> rows, String what) {
		return rows.isEmpty() ? fail("No " + what + " found") : reply(1, rows.size() + " " + what + " found", rows);
	}

	static Map<String, Object> done(String msg) {
		return reply(1, msg, null);
	}

	static Map<String, Object> fail(String msg) {
		return reply(0, msg, null);
	}

	static Map<String, Object> set(Map<String, String> target, String col, String val, String msg) {
		if (target == null) {
			return fail("Not found");
		}
		target.put(col, val);
		return done(msg);
	}

	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	static List<Map<String, String>> rows(Map<String, String> one) {
		List<Map<String, String>> l = new ArrayList<>();
		l.add(one);
		return l;
	}

	/** Decimal text without a trailing ".0" and with at most two decimals. */
	static String num(double d) {
		double r = Math.round(d * 100) / 100.0;
		return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
	}

	static double sum(List<Map<String, String>> l, String col) {
		double t = 0;
		for (Map<String, String> m : l) {
			t += Store.dbl(m.get(col));
		}
		return t;
	}

	// ---- request helpers

	private Map<String, String> route(Req q) {
		return st.route(q.s("companyid"), q.s("batchid"), q.s("routeid"));
	}

	private String date(Req q) {
		return q.has("date") ? q.s("date") : st.today;
	}

	private static boolean co(Map<String, String> r, Req q) {
		return r.get("companyid").equals(q.s("companyid"));
	}

	private static boolean mine(Map<String, String> r, Req q) {
		return r.get("rider_email").equalsIgnoreCase(q.s("dmail"));
	}

	private static boolean inRange(Map<String, String> r, Req q) {
		String d = r.get("date");
		return (!q.has("start") || d.compareTo(q.s("start")) >= 0) && (!q.has("end") || d.compareTo(q.s("end")) <= 0);
	}

	// ---- rows

	private List<Map<String, String>> sorted(List<Map<String, String>> routes) {
		List<Map<String, String>> l = new ArrayList<>(routes);
		Collections.sort(l, (a, b) -> {
			int c = Long.compare(Store.num(a.get("batchid")), Store.num(b.get("batchid")));
			return c != 0 ? c : Long.compare(Store.num(a.get("routeid")), Store.num(b.get("routeid")));
		});
		return l;
	}

	/** Route row with its derived values (rider, totals, waypoints), with the state as one-hot flags. */
	Map<String, String> routeRow(Map<String, String> r) {
		List<Map<String, String>> s = st.stopsOf(r);
		Map<String, String> rider = st.rider(r.get("rider_email"));
		Map<String, String> m = row("routeid", r.get("routeid"), "batchid", r.get("batchid"), "companyid",
				r.get("companyid"), "date", r.get("date"));
		m.put("waypoints", String.valueOf(s.size() - (s.isEmpty() || Store.num(s.get(0).get("seq")) != 0 ? 0 : 1)));
		m.put("customeraddress", s.isEmpty() ? "" : s.get(s.size() - 1).get("customeraddress"));
		m.put("deliveryboy", rider == null ? "null" : rider.get("name"));
		m.put("dbemail", rider == null ? "null" : rider.get("email"));
		m.put("deliverytype", rider == null ? "null" : r.get("deliverytype"));
		m.put("dbcompany", rider == null ? "null" : rider.get("agency"));
		m.put("viewed", r.get("viewed"));
		m.put("totaldistance", num(sum(s, "distance")));
		m.put("totaltime", num(sum(s, "time")));
		m.put("totalpayment", num(sum(s, "payment")));
		m.put("totalcash", num(sum(s, "cash_status")));
		for (String f : STATES) {
			m.put(f, r.get("state").equals(f) ? "1" : "0");
		}
		return m;
	}

	private Map<String, Object> routes(Req q, boolean lastBatch, String... states) {
		final List<String> want = java.util.Arrays.asList(states);
		return routeList(r -> co(r, q) && r.get("date").equals(date(q)) && want.contains(r.get("state"))
				&& (!lastBatch || Store.num(r.get("batchid")) == Store.num(q.s("batchid"))));
	}

	private Map<String, Object> routeList(Predicate<Map<String, String>> f) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : sorted(st.route)) {
			if (f.test(r)) {
				out.add(routeRow(r));
			}
		}
		return ok(out, "routes");
	}

	/** A stop with its date and its route's flags and break points (C1, C2, G6, G7). */
	Map<String, String> stopRow(Map<String, String> s) {
		Map<String, String> r = st.routeOf(s);
		Map<String, String> m = new LinkedHashMap<>(s);
		m.put("date", r.get("date"));
		for (String f : STATES) {
			m.put(f, r.get("state").equals(f) ? "1" : "0");
		}
		for (String k : new String[] { "tea", "lunch", "traffic", "climate" }) {
			m.put(k + "_lat", r.get(k + "_lat"));
			m.put(k + "_lon", r.get(k + "_lon"));
		}
		return m;
	}

	static Map<String, String> riderRow(Map<String, String> r) {
		return row("photo", r.get("photo"), "name", r.get("name"), "phone", r.get("phone"), "email", r.get("email"),
				"companyid", r.get("agency"), "assigned", r.get("assigned"), "lattitude", r.get("lattitude"),
				"longitude", r.get("longitude"), "type", r.get("type"), "vehicle", r.get("vehicle"), "vehicletype",
				r.get("vehicletype"), "declinedtime", r.get("declinedtime"));
	}

	private Map<String, Object> riders(Req q, String type) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : st.rider) {
			if (r.get("type").equals(type) && r.get("companyid").equals(q.s("companyid"))) {
				out.add(riderRow(r));
			}
		}
		Collections.sort(out, (a, b) -> {
			int c = Boolean.compare(a.get("photo").length() == 0, b.get("photo").length() == 0);
			return c != 0 ? c : a.get("name").compareToIgnoreCase(b.get("name"));
		});
		return ok(out, "riders");
	}

	private Map<String, Object> bikers(Predicate<Map<String, String>> f, String what) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : st.rider) {
			if (r.get("type").equals("biker") && f.test(r)) {
				out.add(row("bikername", r.get("name"), "bikermail", r.get("email")));
			}
		}
		return ok(out, what);
	}

	private Map<String, Object> track(Req q, String from, String to) {
		List<Map<String, String>> out = new ArrayList<>();
		if (from.length() > 0 && !from.equals("null")) {
			for (Map<String, String> t : st.track) {
				String time = t.get("time");
				if (t.get("rider_email").equalsIgnoreCase(q.s("deliverymail")) && t.get("date").equals(date(q))
						&& time.compareTo(from) >= 0 && (to == null || time.compareTo(to) <= 0)) {
					out.add(row("lattitude", t.get("lattitude"), "longitude", t.get("longitude"), "time", time));
				}
			}
		}
		Collections.sort(out, (a, b) -> a.get("time").compareTo(b.get("time")));
		return ok(out, "track points");
	}

	// ---- packages and counts

	/** Packages (stops with seq >= 1) whose route passes rf and which pass sf, by batch, route, seq. */
	private List<Map<String, String>> pk(Predicate<Map<String, String>> rf, Predicate<Map<String, String>> sf) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : sorted(st.route)) {
			if (rf.test(r)) {
				for (Map<String, String> s : st.stopsOf(r)) {
					if (Store.num(s.get("seq")) >= 1 && (sf == null || sf.test(s))) {
						out.add(s);
					}
				}
			}
		}
		return out;
	}

	/** Status group of a stop: D (delivered or picked up), F (failed), R (returned), or Y (not attempted). */
	static String group(Map<String, String> s) {
		String d = s.get("del_status").toLowerCase();
		if (d.equals("delivered") || d.equals("pickedup")) {
			return "D";
		}
		if (d.equals("doorlocked") || d.equals("wrongaddress") || d.equals("customeraway")) {
			return "F";
		}
		return d.equals("returned") || d.equals("openreturned") ? "R" : "Y";
	}

	static int count(List<Map<String, String>> p, String g) {
		int n = 0;
		for (Map<String, String> s : p) {
			n += group(s).equals(g) ? 1 : 0;
		}
		return n;
	}

	static int status(List<Map<String, String>> p, String st) {
		int n = 0;
		for (Map<String, String> s : p) {
			n += s.get("del_status").equals(st) ? 1 : 0;
		}
		return n;
	}

	Map<String, String> summary(List<Map<String, String>> p) {
		return row("yetdelivered", "" + count(p, "Y"), "delivered", "" + count(p, "D"), "nondelivered",
				"" + count(p, "F"), "returned", "" + count(p, "R"), "total", "" + p.size());
	}

	static Map<String, String> dashboard(List<Map<String, String>> p) {
		return row("delivered", "" + count(p, "D"), "doorlock", "" + status(p, "doorlocked"), "wrong",
				"" + status(p, "wrongaddress"), "away", "" + status(p, "customeraway"), "returned",
				"" + status(p, "returned"), "open", "" + status(p, "openreturned"), "yetdelivered", "" + count(p, "Y"),
				"totalcash", num(sum(p, "cash_status")), "total", "" + p.size());
	}

	private static Map<String, Object> dash(List<Map<String, String>> p) {
		return p.isEmpty() ? fail("Delivery Not Started!") : reply(1, p.size() + " packages", rows(dashboard(p)));
	}

	Map<String, String> collections(List<Map<String, String>> p) {
		double total = 0;
		for (Map<String, String> s : p) {
			total += s.get("payment_type").equalsIgnoreCase("cod") ? Store.dbl(s.get("amount")) : 0;
		}
		return row("total", num(total), "collection", num(sum(p, "cash_status")));
	}

	/** Packages grouped by route rider (riderless routes left out), in first-seen order. */
	private List<List<Map<String, String>>> byRider(List<Map<String, String>> p) {
		Map<String, List<Map<String, String>>> g = new LinkedHashMap<>();
		for (Map<String, String> s : p) {
			String mail = st.routeOf(s).get("rider_email");
			if (st.rider(mail) != null) {
				g.computeIfAbsent(mail.toLowerCase(), k -> new ArrayList<>()).add(s);
			}
		}
		return new ArrayList<>(g.values());
	}

	private Map<String, String> riderCols(Map<String, String> s) {
		Map<String, String> r = st.routeOf(s);
		Map<String, String> d = st.rider(r.get("rider_email"));
		return row("deliveryboy", d.get("name"), "dbemail", d.get("email"), "deliverytype", r.get("deliverytype"),
				"dbcompany", d.get("agency"));
	}

	private Map<String, Object> perMonth(Req q, boolean ranged, Function<List<Map<String, String>>, Map<String, String>> f) {
		Map<String, List<Map<String, String>>> g = new TreeMap<>();
		for (Map<String, String> s : pk(r -> co(r, q) && (!ranged || inRange(r, q)), null)) {
			g.computeIfAbsent(st.routeOf(s).get("date").substring(0, 7), k -> new ArrayList<>()).add(s);
		}
		List<Map<String, String>> out = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, String>>> e : g.entrySet()) {
			Map<String, String> row = f.apply(e.getValue());
			row.put("month", String.valueOf(Integer.parseInt(e.getKey().substring(5))));
			row.put("year", e.getKey().substring(0, 4));
			out.add(row);
		}
		return out.isEmpty() ? fail("No Delivery Done!") : ok(out, "months");
	}

	private Map<String, Object> perDate(Req q, Function<List<Map<String, String>>, Map<String, String>> f) {
		Map<String, List<Map<String, String>>> g = new TreeMap<>();
		for (Map<String, String> s : pk(r -> co(r, q) && inRange(r, q), null)) {
			g.computeIfAbsent(st.routeOf(s).get("date"), k -> new ArrayList<>()).add(s);
		}
		List<Map<String, String>> out = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, String>>> e : g.entrySet()) {
			Map<String, String> row = f.apply(e.getValue());
			row.put("date", e.getKey());
			out.add(row);
		}
		return out.isEmpty() ? fail("No Delivery Done!") : ok(out, "dates");
	}

	/** Distinct delivery boys and bikers holding a non-declined route, per date or per month. */
	private Map<String, Object> attendance(Req q, Predicate<Map<String, String>> f, boolean monthly) {
		Map<String, Set<String>> db = new TreeMap<>(), bk = new TreeMap<>();
		for (Map<String, String> r : st.route) {
			Map<String, String> d = st.rider(r.get("rider_email"));
			if (co(r, q) && f.test(r) && d != null && !r.get("state").equals("declined")) {
				String key = monthly ? r.get("date").substring(0, 7) : r.get("date");
				db.computeIfAbsent(key, k -> new LinkedHashSet<>());
				bk.computeIfAbsent(key, k -> new LinkedHashSet<>());
				if (d.get("type").equals("deliveryboy")) {
					db.get(key).add(d.get("email"));
				} else if (d.get("type").equals("biker")) {
					bk.get(key).add(d.get("email"));
				}
			}
		}
		List<Map<String, String>> out = new ArrayList<>();
		for (String key : db.keySet()) {
			Map<String, String> row = monthly
					? row("month", String.valueOf(Integer.parseInt(key.substring(5))), "year", key.substring(0, 4))
					: row("date", key);
			row.put("db", String.valueOf(db.get(key).size()));
			row.put("biker", String.valueOf(bk.get(key).size()));
			out.add(row);
		}
		return out.isEmpty() ? fail("No DeliveryBoy Assigned") : ok(out, monthly ? "months" : "days");
	}

	// ---- history search

	private static Predicate<Map<String, String>> addr(Req q) {
		final String a = q.s("address").toLowerCase();
		return s -> a.length() > 0 && (s.get("customeraddress").toLowerCase().contains(a)
				|| s.get("newaddress").toLowerCase().contains(a) || s.get("geoaddress").toLowerCase().contains(a));
	}

	private static Predicate<Map<String, String>> geo(Req q) {
		final long la = round4(q.s("lattitude")), lo = round4(q.s("longitude"));
		return s -> la != Long.MIN_VALUE && lo != Long.MIN_VALUE && round4(s.get("lattitude")) == la
				&& round4(s.get("longitude")) == lo;
	}

	private static long round4(String v) {
		try {
			return Math.round(Double.parseDouble(v.trim()) * 1e4);
		} catch (Exception e) {
			return Long.MIN_VALUE;
		}
	}

	private Map<String, Object> search(Req q, Predicate<Map<String, String>> rf, Predicate<Map<String, String>> sf) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : sorted(st.route)) {
			if (co(r, q) && rf.test(r)) {
				for (Map<String, String> s : st.stopsOf(r)) {
					if (sf.test(s)) {
						Map<String, String> row = routeRow(r);
						row.put("customeraddress", s.get("customeraddress"));
						out.add(row);
					}
				}
			}
		}
		return ok(out, "results");
	}
}
