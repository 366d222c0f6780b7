/*
 * Runs HTTP requests on the calling thread with HttpURLConnection. execute() builds the URL,
 * copies headers and basic auth, then, for POST, writes a multipart, raw or form-encoded body
 * before reading the status and body into a map. uploadFile() streams a file as a PUT body. Both
 * share open() for timeouts, readBody() for the reply and copy() for streaming, disconnect in a
 * finally block, and turn a SocketTimeoutException into ConnectTimeoutException, which is still an
 * IOException.
 */
package com.zalbezo.teamlibrary.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Blocking HTTP requests. The reply is a map with "httpstate" (the status code) and "httpdata" (the
 * body text, also for error statuses).
 */
public class HttpClient {
	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * GET sends data as the query. POST sends files (field name to path) with data as multipart,
	 * else requestData as the body, else data form-encoded. authName adds basic authorization.
	 */
	public Map<String, Object> execute(String method, String url, Map<String, String> data, String requestData,
			Map<String, String> header, Map<String, String> files, String authName, String authPassword,
			String requestCode) throws IOException {
		// Any method other than POST (any case) is sent as the connection's default, GET.
		boolean post = RequestConfig.POST_METHOD.equalsIgnoreCase(method);
		String query = encode(data);
		// For POST the same encoded string is kept as the fallback body instead.
		if (!post && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = open(url);
		try {
			if (header != null) {
				for (Map.Entry<String, String> e : header.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			if (authName != null) {
				// A null password becomes empty, so the token is "name:".
				String token = authName + ":" + (authPassword == null ? "" : authPassword);
				// NO_WRAP keeps the Base64 text on one line, as a header value needs.
				conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(token.getBytes("UTF-8"), Base64.NO_WRAP));
			}
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// Files take precedence, so requestData is ignored whenever a file map is given.
				if (files != null && !files.isEmpty()) {
					writeMultipart(conn, data, files);
				} else {
					// A Content-Type set by the caller's headers is kept; only a missing one is
					// filled in.
					if (conn.getRequestProperty("Content-Type") == null) {
						conn.setRequestProperty("Content-Type", requestData != null ? "application/json; charset=utf-8"
								: "application/x-www-form-urlencoded; charset=utf-8");
					}
					OutputStream os = conn.getOutputStream();
					// With no requestData and no data the body is empty.
					os.write((requestData != null ? requestData : query).getBytes("UTF-8"));
					os.close();
				}
			}
			Map<String, Object> result = new HashMap<String, Object>();
			// Reading the status is what sends a GET and waits for the reply.
			result.put("httpstate", conn.getResponseCode());
			result.put("httpdata", readBody(conn));
			return result;
		} catch (SocketTimeoutException e) {
			throw new ConnectTimeoutException(e.getMessage());
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * PUTs the file to the address. Returns "" when the server accepts it, else its status and reply.
	 */
	public String uploadFile(String url, String filePath) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream os = conn.getOutputStream();
			copy(new FileInputStream(filePath), os);
			os.close();
			int code = conn.getResponseCode();
			String body = readBody(conn);
			// Any 2xx status gives "", otherwise for example "403 " followed by the reply body.
			return code / 100 == 2 ? "" : code + " " + body;
		} catch (SocketTimeoutException e) {
			throw new ConnectTimeoutException(e.getMessage());
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static String encode(Map<String, String> data) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (Map.Entry<String, String> e : data.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static void writeMultipart(HttpURLConnection conn, Map<String, String> data, Map<String, String> files)
			throws IOException {
		// The boundary is derived from the current time.
		String boundary = "----" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream os = conn.getOutputStream();
		if (data != null) {
			for (Map.Entry<String, String> e : data.entrySet()) {
				// Keys and values go into the part as they are, without escaping.
				os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ e.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		for (Map.Entry<String, String> e : files.entrySet()) {
			File file = new File(e.getValue());
			os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			copy(new FileInputStream(file), os);
			os.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary ends with "--" to mark the last part.
		os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		os.close();
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		// Statuses of 400 and up are read from the error stream, which may be null; then the body
		// is "".
		InputStream is = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (is == null) {
			return "";
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		copy(is, bos);
		// The body is decoded as UTF-8 whatever charset the reply declares.
		return bos.toString("UTF-8");
	}

	/**
	 * Closes only the input stream; the caller still owns the output.
	 */
	private static void copy(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
	}
}
