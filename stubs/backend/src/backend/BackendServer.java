// Stands in for the courier company's PHP backend and the Directions web service (neither reachable here): a loopback HTTP server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves every script the app calls under /app/ and /Optimus/app/, and the Directions path
 * /maps/api/directions/json. Started in-process by the tests and the start.
 */
public class BackendServer {
	private final HttpServer http;
	private final Scripts scripts;

	private BackendServer() throws java.io.IOException {
		scripts = new Scripts(new Store());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
	}

	/** Starts on a free loopback port with the seed loaded fresh. */
	public static BackendServer start() {
		try {
			BackendServer s = new BackendServer();
			s.http.start();
			return s;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) {
		try {
			Map<String, String> p = new LinkedHashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			parse(new String(readAll(ex.getRequestBody()), "UTF-8"), p);
			String path = ex.getRequestURI().getPath();
			Object body;
			int code = 200;
			if (path.equals("/maps/api/directions/json")) {
				body = directions(p);
			} else {
				String name = path.startsWith("/app/") ? path.substring(5)
						: path.startsWith("/Optimus/app/") ? path.substring(13) : "";
				Scripts.Script s = scripts.table.get(name);
				if (s == null) {
					code = 404;
					body = Scripts.fail("Unknown script " + path);
				} else {
					synchronized (scripts) {
						body = s.run(new Scripts.Req(p));
					}
				}
			}
			byte[] out = json(body, new StringBuilder()).toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(code, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// headers already sent
			}
		} finally {
			ex.close();
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	/** x-www-form-urlencoded pairs into p (later sources win). */
	private static void parse(String s, Map<String, String> p) throws java.io.IOException {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() > 0) {
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Minimal JSON writer for maps, lists, strings, numbers and null. */
	static StringBuilder json(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Number) {
			sb.append(o);
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(first ? "" : ",");
				json(String.valueOf(e.getKey()), sb).append(':');
				json(e.getValue(), sb);
				first = false;
			}
			sb.append('}');
		} else if (o instanceof List) {
			sb.append('[');
			for (int i = 0; i < ((List<?>) o).size(); i++) {
				json(((List<?>) o).get(i), sb.append(i == 0 ? "" : ","));
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
		return sb;
	}

	// ---- Directions stand-in: an L-shaped path origin -> (origin.lat, dest.lng) -> destination

	private static Map<String, Object> directions(Map<String, String> p) {
		double[] a = point(p.get("origin")), b = point(p.get("destination"));
		Map<String, Object> out = new LinkedHashMap<>();
		// Only "lat,lng" text is accepted here, and anything else gives INVALID_REQUEST with no
		// routes, whereas the Directions web service geocodes address text and routes it.
		if (a == null || b == null) {
			out.put("status", "INVALID_REQUEST");
			out.put("routes", new ArrayList<Object>());
			return out;
		}
		String mode = p.containsKey("mode") ? p.get("mode") : "driving";
		// Times come from a fixed speed per mode, with any other mode at 30 km/h, whereas the
		// Directions web service times trips over its road network.
		double kmh = mode.equals("walking") ? 5 : mode.equals("bicycling") ? 15 : mode.equals("transit") ? 20 : 30;
		List<double[]> pts = new ArrayList<>();
		pts.add(a);
		double[] corner = { a[0], b[1] };
		if (!same(corner, a) && !same(corner, b)) {
			pts.add(corner);
		}
		if (!same(a, b)) {
			pts.add(b);
		} else {
			pts.add(a);
		}
		List<Object> steps = new ArrayList<>();
		double meters = 0;
		for (int i = 1; i < pts.size(); i++) {
			double m = haversine(pts.get(i - 1), pts.get(i));
			meters += m;
			Map<String, Object> step = span(pts.get(i - 1), pts.get(i), m, kmh);
			step.put("travel_mode", mode.toUpperCase());
			step.put("polyline", poly(pts.subList(i - 1, i + 1)));
			steps.add(step);
		}
		// One leg from origin to destination is always built and waypoints, alternatives and key
		// are ignored, whereas the Directions web service gives one leg per stretch between
		// waypoints and requires a key.
		Map<String, Object> leg = span(a, b, meters, kmh);
		leg.put("start_address", p.get("origin"));
		leg.put("end_address", p.get("destination"));
		leg.put("steps", steps);
		Map<String, Object> route = new LinkedHashMap<>();
		List<Object> legs = new ArrayList<>();
		legs.add(leg);
		route.put("summary", "Stand-in route");
		route.put("legs", legs);
		route.put("overview_polyline", poly(pts));
		route.put("warnings", new ArrayList<Object>());
		List<Object> routes = new ArrayList<>();
		routes.add(route);
		out.put("status", "OK");
		out.put("routes", routes);
		return out;
	}

	private static double[] point(String s) {
		try {
			String[] v = s.split(",");
			double[] d = { Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim()) };
			return v.length == 2 && Math.abs(d[0]) <= 90 && Math.abs(d[1]) <= 180 ? d : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean same(double[] a, double[] b) {
		return Math.round(a[0] * 1e5) == Math.round(b[0] * 1e5) && Math.round(a[1] * 1e5) == Math.round(b[1] * 1e5);
	}

	private static double haversine(double[] a, double[] b) {
		double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** distance, duration, start_location and end_location of a leg or step. */
	private static Map<String, Object> span(double[] a, double[] b, double meters, double kmh) {
		Map<String, Object> m = new LinkedHashMap<>();
		long secs = Math.round(meters / (kmh / 3.6));
		m.put("distance", value(Math.round(meters), meters < 1000 ? Math.round(meters) + " m"
				: String.format(java.util.Locale.US, "%.1f km", meters / 1000)));
		m.put("duration", value(secs, Math.round(secs / 60.0) + " mins"));
		m.put("start_location", latLng(a));
		m.put("end_location", latLng(b));
		return m;
	}

	private static Map<String, Object> value(long v, String text) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("value", v);
		m.put("text", text);
		return m;
	}

	private static Map<String, Object> latLng(double[] a) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("lat", a[0]);
		m.put("lng", a[1]);
		return m;
	}

	/** {points: encoded polyline} (round(v*1e5) deltas, zig-zag, 5-bit chunks + 63). */
	private static Map<String, Object> poly(List<double[]> pts) {
		StringBuilder sb = new StringBuilder();
		long plat = 0, plng = 0;
		for (double[] pt : pts) {
			long lat = Math.round(pt[0] * 1e5), lng = Math.round(pt[1] * 1e5);
			encode(lat - plat, sb);
			encode(lng - plng, sb);
			plat = lat;
			plng = lng;
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("points", sb.toString());
		return m;
	}

	private static void encode(long v, StringBuilder sb) {
		v = v < 0 ? ~(v << 1) : v << 1;
		while (v >= 0x20) {
			sb.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		sb.append((char) (v + 63));
	}
}
