/*
 * Checks JSONParser.makeHttpRequest against the harness backend: a GET with query parameters on
 * two URL prefixes, a POST with a form body, and a target that cannot be reached. The "server"
 * system property decides where requests go. Set to a closed local port, the call returns an empty
 * JSONObject instead of throwing. Cleared, it leaves the URL as written.
 */
package com.EvveDor;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

/** Every request of the app goes through JSONParser to the server setting. */
public class JSONParserTest extends AppHarness {

	/**
	 * Pairs up alternating name and value arguments, so params("a", "1", "b", "2") gives a=1 and
	 * b=2. Values may be null, and an odd count fails at pairs[i + 1].
	 */
	private static List<NameValuePair> params(String... pairs) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return list;
	}

	@Test
	public void getSendsQueryToTheServerSettingKeepingThePath() throws Exception {
		JSONParser parser = new JSONParser();
		JSONObject json = parser.makeHttpRequest("http://backend.example/Optimus/app/get_batch.php", "GET",
				params("companyid", "101", "username", USER));
		assertEquals(1, json.getInt("success"));
		assertEquals("14", json.getJSONArray("product").getJSONObject(0).getString("batchid"));
		// The other prefix answers the same; a null value is left out, as a missing company.
		json = parser.makeHttpRequest("https://other.example/app/get_batch.php", "GET",
				params("companyid", null, "username", "Ravi Kumar"));
		assertEquals(2, json.getInt("success"));
	}

	@Test
	public void postSendsAFormBody() throws Exception {
		JSONParser parser = new JSONParser();
		JSONObject json = parser.makeHttpRequest("http://backend.example/Optimus/app/check_login.php", "POST",
				params("username", USER, "password", PASSWORD, "imei", DEVICE_ID));
		assertEquals(1, json.getInt("success"));
		assertEquals("101", json.getJSONArray("product").getJSONObject(0).getString("companyid"));
		json = parser.makeHttpRequest("http://backend.example/Optimus/app/check_login.php", "POST",
				params("username", USER, "password", "x y&z"));
		assertEquals(0, json.getInt("success"));
	}

	@Test
	public void anUnreachableServerGivesAnEmptyObject() throws Exception {
		// Binding to port 0 lets the system pick a free port; closing the socket at once leaves
		// that port with no listener, so the connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty("server", "http://127.0.0.1:" + closedPort);
		JSONObject json = new JSONParser().makeHttpRequest("http://backend.example/app/get_batch.php", "GET",
				params("companyid", "101"));
		// The failed request still yields an object, only with no keys.
		assertEquals(0, json.length());
		// Unset, the request goes to the URL as written.
		System.clearProperty("server");
		// The harness backend's own address is used here, since nothing redirects the request any
		// more.
		json = new JSONParser().makeHttpRequest(server.baseUrl() + "/app/get_batch.php", "GET",
				params("companyid", "101"));
		assertEquals(1, json.getInt("success"));
	}
}
