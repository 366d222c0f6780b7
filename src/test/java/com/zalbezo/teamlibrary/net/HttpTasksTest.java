/*
 * Starts a JDK HttpServer on a free loopback port before each test, with one /fruit handler that
 * records every request and replies 200 with a JSON envelope holding a name and count, or with
 * plain text when the name is "none". Each test sends requests one at a time through the task
 * classes, then uses awaitDone to wait until the listener's onRequestDone count reaches the
 * expected number. After that it checks the recorded request lines and the ApiResponse objects the
 * listener collected. The lists are copy-on-write because the server handler writes to them from
 * the server's own thread while the test thread reads them.
 */
package com.zalbezo.teamlibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalbezo.teamlibrary.R;
import com.zalbezo.teamlibrary.TeamApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One request each through HttpRequestTask, HttpTask and HttpTask2, parsed into ApiResponse. */
@RunWith(RobolectricTestRunner.class)
public class HttpTasksTest {
	/**
	 * Parse target passed through setCls; its fields carry the same names as the keys in the
	 * handler's JSON body.
	 */
	public static class Fruit {
		String name;
		int count;
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private final List<ApiResponse> successes = new CopyOnWriteArrayList<>();
	private final List<ApiResponse> failures = new CopyOnWriteArrayList<>();
	/**
	 * Request codes from onRequestDone. awaitDone only counts this list, so each task must report
	 * done exactly once for the waits to line up.
	 */
	private final List<String> done = new CopyOnWriteArrayList<>();
	private final ResponseListener listener = new ResponseListener() {
		public void onSuccess(ApiResponse response) { successes.add(response); }
		public void onFailure(ApiResponse response) { failures.add(response); }
		public void onRequestStart(String requestCode) { }
		public void onRequestDone(String requestCode) { done.add(requestCode); }
	};
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Gives TeamApplication the Robolectric application before any task runs; the failure test
		// compares messages against this same app's strings.
		TeamApplication.setAppContext(app);
		// Port 0 lets the OS pick a free port, so base is built from the bound port after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/fruit", exchange -> {
			String form = read(exchange.getRequestBody());
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
			// POST data arrives in the body, while GET has an empty body and its data in the
			// query. For GET /fruit?name=pear, form is "" and query is "name=pear", which gives
			// name "pear". Everything after "name=" is taken, so only one parameter is expected.
			String query = form.isEmpty() ? exchange.getRequestURI().getQuery() : form;
			String name = query.substring(query.indexOf("name=") + 5);
			// "none" still gets status 200, so that failure can only come from parsing the reply,
			// not from HTTP.
			byte[] reply = name.equals("none") ? "not json".getBytes("UTF-8")
					: ("{\"status\":\"OK\",\"message\":\"found\",\"body\":{\"name\":\"" + name + "\",\"count\":3}}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private RequestConfig config(String code, String method, String address, String name) {
		RequestConfig config = new RequestConfig(code);
		config.setMethod(method);
		config.setWebAddress(address);
		config.setData(Collections.singletonMap("name", name));
		config.setCls(Fruit.class);
		config.setRequestId(address);
		return config;
	}

	@Test
	public void requestsAreSentAndParsed() throws Exception {
		new HttpRequestTask(listener).execute(config("post", RequestConfig.POST_METHOD, base + "/fruit", "apple"));
		// Waiting after each execute keeps the requests reaching the server in order, so
		// requests.get(0..2) match the calls.
		awaitDone(1);
		new HttpTask(listener).execute(config("get", RequestConfig.GET_METHOD, base + "/fruit", "pear"));
		awaitDone(2);
		new HttpTask2(listener).execute(config("post2", RequestConfig.POST_METHOD, base + "/fruit", "plum"));
		awaitDone(3);

		assertEquals("POST /fruit name=apple", requests.get(0));
		// The GET body is empty, so the recorded line ends with the space before the empty form.
		assertEquals("GET /fruit?name=pear ", requests.get(1));
		assertEquals("POST /fruit name=plum", requests.get(2));
		assertEquals(3, successes.size());
		ApiResponse<Fruit> first = successes.get(0);
		assertEquals("apple", first.getBody().name);
		assertEquals(3, first.getBody().count);
		assertEquals("post", first.getTag());
		assertEquals(200, first.getHttpState());
		assertEquals(base + "/fruit", first.getUrl());
		assertEquals("pear", ((Fruit) successes.get(1).getBody()).name);
		assertEquals("plum", ((Fruit) successes.get(2).getBody()).name);
	}

	@Test
	public void failuresCarryTheLibraryErrorTexts() throws Exception {
		new HttpTask2(listener).execute(config("bad", RequestConfig.GET_METHOD, base + "/fruit", "none"));
		awaitDone(1);
		// With the server stopped, the next connection fails, and this case is expected to carry
		// the err_net text rather than err_data.
		server.stop(0);
		new HttpRequestTask(listener).execute(config("down", RequestConfig.POST_METHOD, base + "/fruit", "apple"));
		awaitDone(2);

		assertEquals(0, successes.size());
		assertEquals(app.getString(R.string.err_data), failures.get(0).getMessage());
		assertEquals(app.getString(R.string.err_net), failures.get(1).getMessage());
		assertEquals(app.getString(R.string.err_net), failures.get(1).getNote());
		assertEquals("down", failures.get(1).getTag());
	}

	private void awaitDone(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (done.size() < count) {
			// Fails the test after 10 seconds instead of looping forever if a task never reports
			// done.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the tasks queued on Robolectric's main looper, which are not run on their own;
			// the short sleep gives background work time to finish between passes.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until end of stream (-1) and decodes as UTF-8, which matches how the handler
		// builds its replies.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
