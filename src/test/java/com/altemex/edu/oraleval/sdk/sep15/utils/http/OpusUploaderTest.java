/*
 * Checks OpusUploader against a local com.sun HttpServer. A helper drives one upload of fixed
 * text, mode and audio bytes; the server handler records the request headers and body and answers
 * with JSON; the tests then compare both sides. The handler runs on the server's thread, so what
 * it records sits in volatile fields that the test thread reads afterwards.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The multipart upload of a recording, as the evaluation server receives and answers it. */
@RunWith(RobolectricTestRunner.class)
public class OpusUploaderTest {
	private HttpServer server;
	private volatile Headers headers;
	private volatile String body;
	private volatile int status = 200;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which upload reads back from the server
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/eval/opus", exchange -> {
			headers = exchange.getRequestHeaders();
			body = read(exchange.getRequestBody());
			// The body starts with CRLF, so splitting it gives "", the boundary line, the text
			// part's header, "" and then at index 4 the text value "hello world", which the reply
			// echoes back.
			byte[] reply = ("{\"refText\":\"" + body.split("\r\n")[4] + "\",\"score\":88}").getBytes("UTF-8");
			exchange.getResponseHeaders().add("session-id", "server-session");
			// Takes the status from the field, so a test can set 500 before uploading.
			exchange.sendResponseHeaders(status, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private HashMap<Integer, Object> upload(OralEvalEnum engine) throws Exception {
		// The session id "ab-12-cd" comes back as the boundary "ab12cd", with the dashes removed,
		// as the first test asserts.
		OpusUploader uploader = OpusUploader.create(5000, 5000, "device-1", "key-1", "hello world", "word",
				"ab-12-cd", null, engine);
		uploader.setInputStream(new ByteArrayInputStream("OPUSDATA".getBytes("UTF-8")));
		// Only host and port are passed; the request is expected at the /eval/opus context.
		uploader.openConnection2("127.0.0.1:" + server.getAddress().getPort());
		uploader.connect();
		uploader.writeBody();
		uploader.finishWriting();
		HashMap<Integer, Object> response = uploader.readResponse();
		uploader.disconnect();
		return response;
	}

	@Test
	public void uploadsMultipartBodyAndReadsTheReply() throws Exception {
		HashMap<Integer, Object> response = upload(OralEvalEnum.OnlineCH);

		assertEquals(200, response.get(OpusUploader.KEY_RESPONSE_CODE));
		assertEquals("server-session", response.get(OpusUploader.KEY_SESSION_ID));
		assertEquals("{\"refText\":\"hello world\",\"score\":88}", response.get(OpusUploader.KEY_JSON_BODY));
		assertEquals("multipart/form-data; boundary=ab12cd", headers.getFirst("Content-Type"));
		assertEquals("ab-12-cd", headers.getFirst("session-id"));
		assertEquals("device-1", headers.getFirst("device-id"));
		assertEquals("key-1", headers.getFirst("appkey"));
		assertEquals("oral.zh_CH", headers.getFirst("X-EngineType"));
		assertEquals("\r\n--ab12cd\r\nContent-Disposition: form-data; name=\"text\"\r\n\r\nhello world"
				+ "\r\n--ab12cd\r\nContent-Disposition: form-data; name=\"mode\"\r\n\r\nword"
				+ "\r\n--ab12cd\r\nContent-Disposition: form-data; name=\"voice\"; filename=\"opus.bin\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nOPUSDATA\r\n--ab12cd--\r\n", body);
	}

	@Test
	public void errorStatusLeavesOnlyTheCode() throws Exception {
		status = 500;
		HashMap<Integer, Object> response = upload(OralEvalEnum.OnlineUS);

		assertEquals(500, response.get(OpusUploader.KEY_RESPONSE_CODE));
		// On an error status the map holds only the code, and OnlineUS sends no X-EngineType
		// header, unlike OnlineCH, which sends oral.zh_CH.
		assertEquals(1, response.size());
		assertFalse(headers.containsKey("X-EngineType"));
	}

	/**
	 * Reads the stream to its end in 4 KB chunks and decodes it as UTF-8.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
