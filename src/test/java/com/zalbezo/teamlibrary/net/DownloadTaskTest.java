/*
 * Serves a fixed 5000-byte body from a local JDK HttpServer and runs DownloadTask against it from
 * an Activity, recording the completion callback and the progress listener's calls. The test
 * thread idles the main looper until the callback arrives. It then compares the saved file with
 * the served bytes and checks the listener's last max, last progress and number of dismiss calls.
 */
package com.zalbezo.teamlibrary.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A file is downloaded into the save path while the progress listener follows the bytes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
	/**
	 * startServer fills this with i cast to byte, which wraps (200 becomes -56), so a shifted or
	 * truncated write makes the file comparison fail.
	 */
	private final byte[] content = new byte[5000];
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) i;
		}
		// Port 0 lets the system pick a free port, which getAddress().getPort() reads back when
		// the URL is built; a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/bags/1_A_W.dat", exchange -> {
			// The declared length equals the body length, and the test expects that 5000 to reach
			// the listener as both the max and the final progress.
			exchange.sendResponseHeaders(200, content.length);
			exchange.getResponseBody().write(content);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void downloadsWithProgress() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DownLoad");
		final List<Object> result = new ArrayList<>();
		// Slot 0 holds the last progress, slot 1 the max and slot 2 the number of dismiss calls;
		// an array lets the anonymous listener write to a final local.
		final int[] progress = new int[3];
		DownloadTask task = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/bags/1_A_W.dat",
				"1_A_W.dat", activity, (ok, path) -> { result.add(ok); result.add(path); }, "下载中");
		// The trailing separator matters because the test expects the file at this directory plus
		// the name given to the constructor.
		task.setSavePath(dir.getPath() + File.separator);
		task.setProgressListener(new DownloadTask.ProgressListener() {
			public void show() { }
			public void dismiss() { progress[2]++; }
			public void setProgress(int p) { progress[0] = p; }
			public void setMax(int m) { progress[1] = m; }
		});
		task.execute();

		// The callback runs on the main looper, which Robolectric only runs when idled, so the
		// loop idles, sleeps while the download thread works, and fails after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (result.isEmpty()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(true, result.get(0));
		File file = new File(dir, "1_A_W.dat");
		assertEquals(file.getPath(), result.get(1));
		assertArrayEquals(content, Files.readAllBytes(file.toPath()));
		assertEquals(5000, progress[1]);
		assertEquals(5000, progress[0]);
		// Dismiss must be called exactly once for the whole download.
		assertEquals(1, progress[2]);
	}
}
