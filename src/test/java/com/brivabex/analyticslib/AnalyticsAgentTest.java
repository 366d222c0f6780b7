/*
 * Tests AnalyticsAgent end to end against a local com.sun HttpServer, which is set as the
 * dispatcher's access URL. Each test records usage, then forces a new session by moving
 * SessionTracker's last-active time far into the past. It then polls until the expected posts
 * arrive, because they are sent off the test thread. The server handler collects posts in a
 * synchronized list, and they are matched by the action field of their header.
 */
package com.brivabex.analyticslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivabex.analyticslib.config.AnalyticsConfig;
import com.brivabex.analyticslib.dispatch.AnalyticsDispatcher;
import com.brivabex.analyticslib.report.CustomEvent;
import com.brivabex.analyticslib.util.LocalStore;
import com.brivabex.analyticslib.util.SessionTracker;
import com.brivabex.analyticslib.util.SignUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Usage records are stored, then posted to the access address when a new session starts. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Filled on the server thread while polls read it, so it is synchronized; polls read a toArray
	 * snapshot.
	 */
	private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Read by the handler for each reply, so a test can set it before causing a post.
	 */
	private volatile int status = 200;
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/static-api/http/accessPortal/accessPortal.action", exchange -> {
			posts.add(read(exchange.getRequestBody()));
			// Every post gets the JSON status "1", sent with the HTTP status from the field.
			byte[] reply = "{\"status\":\"1\",\"error\":\"\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(status, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		AnalyticsConfig.setAppKey("test-key");
		AnalyticsConfig.setChannel("test");
		AnalyticsDispatcher.setAccessUrl("http://127.0.0.1:" + server.getAddress().getPort()
				+ "/static-api/http/accessPortal/accessPortal.action");
		// Marks the session active now, so a test's first calls join it rather than opening a new
		// one.
		SessionTracker.setLastActiveTime(System.currentTimeMillis());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void pagesAndEventsReachTheServerInTheNextSession() throws Exception {
		AnalyticsAgent.init(app);
		AnalyticsAgent.pageStart(app);
		AnalyticsAgent.trackEvent(app, "tap");
		AnalyticsAgent.recordEventValue(app, "score", 5);
		AnalyticsAgent.pageEnd(app);
		SessionTracker.setLastActiveTime(1); // a long pause: the next call opens a new session
		AnalyticsAgent.pageStart(app);

		Map<String, JSONObject> byAction = new HashMap<>();
		// Each poll rebuilds the map from all posts so far; a later post with the same action
		// replaces an earlier one.
		await(() -> {
			for (String post : posts.toArray(new String[0])) {
				JSONObject json = new JSONObject(post);
				byAction.put(json.getJSONObject("header").getString("action"), json);
			}
			return byAction.keySet().containsAll(Arrays.asList("judgeappstate.action", "reportnormaloperation.action",
					"reportpageview.action", "reportcountevent.action", "reportcalculateevent.action"));
		});
		JSONObject header = byAction.get("reportcountevent.action").getJSONObject("header");
		assertEquals("test-key", header.getString("appkey"));
		assertEquals("/http/app", header.getString("service"));
		// The sign must equal SignUtils.sign over noncestr, timestamp, app key, service and
		// action, sorted as strings and then joined; "/http/app" sorts ahead of any item that
		// starts with a digit or letter, because "/" comes before them.
		List<String> parts = new ArrayList<>(Arrays.asList(header.getString("noncestr"), header.getString("timestamp"),
				"test-key", "/http/app", "reportcountevent.action"));
		Collections.sort(parts);
		assertEquals(SignUtils.sign(String.join("", parts)), header.getString("sign"));
		assertEquals("tap", body(byAction, "reportcountevent.action").getString("eventname"));
		// The value travels as the string "5".
		assertEquals("5", body(byAction, "reportcalculateevent.action").getString("value"));
		// pageStart was given the Application, so its class name is the page name.
		assertEquals(app.getClass().getSimpleName(), body(byAction, "reportpageview.action").getString("pagename"));
		assertTrue(body(byAction, "reportnormaloperation.action").has("endtime"));
		// Runs the main-thread tasks still queued after the posts; after that, no stored event may
		// remain.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(LocalStore.getEvents(app).isEmpty());
	}

	@Test
	public void recordsRefusedByTheServerAreStoredAgain() throws Exception {
		// Every post now fails with 500.
		status = 500;
		AnalyticsAgent.trackEvent(app, "lost");
		SessionTracker.setLastActiveTime(1);
		AnalyticsAgent.pageStart(app);

		await(() -> {
			List events = LocalStore.getEvents(app);
			// Done once the count event has been posted and the store holds exactly one event
			// again.
			return posts.toString().contains("reportcountevent.action") && events != null && events.size() == 1;
		});
		assertEquals("lost", ((CustomEvent) LocalStore.getEvents(app).get(0)).toJson().getString("eventname"));
	}

	private static JSONObject body(Map<String, JSONObject> byAction, String action) throws Exception {
		return byAction.get(action).getJSONArray("body").getJSONObject(0);
	}

	/**
	 * Polls the condition every 20 ms of real time and runs queued main-thread tasks between
	 * polls; it fails with "timed out" after 10 s.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Reads the stream to its end in 4 KB chunks and decodes it as UTF-8.
	 */
	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
