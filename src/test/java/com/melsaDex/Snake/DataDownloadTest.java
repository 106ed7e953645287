/*
 * Tests the FC_Load_Data_V call, which downloads the data file into the files directory through a
 * ".part" file and then reports to the engine, seen as "AddJniObject 62 null" in the engine log.
 * The local server answers with a plain response or, when a Range header is present, with a 206
 * from the requested offset. It sends the first 1000 bytes, flushes, then waits on hold before
 * sending the rest, so a test can stop the activity mid-download and check that it resumes.
 */
package com.melsaDex.Snake;

import static org.junit.Assert.*;

import com.CalleNo.CalleNo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DataDownloadTest {
	byte[] data = new byte[50000];
	List<String> ranges = new ArrayList<>();
	/**
	 * A count of zero makes await() return at once; the resume test swaps in a latch of one to
	 * stall after 1000 bytes.
	 */
	CountDownLatch hold = new CountDownLatch(0);
	File dir = RuntimeEnvironment.getApplication().getFilesDir();
	File file = new File(dir, "data.bin"), part = new File(dir, "data.bin.part");
	HttpServer server;

	@Before
	public void serve() throws Exception {
		new Random(18).nextBytes(data);
		server = Launch.serve(ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			ranges.add(range);
			// Strips every non-digit from a header such as "bytes=1000-", leaving the start offset
			// 1000.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
			OutputStream out = ex.getResponseBody();
			try {
				out.write(data, from, 1000);
				out.flush();
				hold.await();
				out.write(data, from + 1000, data.length - from - 1000);
			} catch (Exception e) {
			}
			ex.close();
		});
		// The download URL is read from this system property, pointing it at the local server.
		System.setProperty("snake.dataUrl", Launch.url(server) + "/data.bin");
	}

	@After
	public void stop() {
		System.clearProperty("snake.dataUrl");
		server.stop(0);
		file.delete();
		part.delete();
	}

	boolean finished() {
		return Launch.engine().contains("AddJniObject 62 null");
	}

	@Test
	public void loadDataDownloadsTheFileAndTellsTheEngine() throws Exception {
		Launch.start();
		CalleNo.FuncCall(CalleNo.FC_Load_Data_V, "");
		Launch.waitFor(this::finished);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void fileAlreadyWholeFinishesAtOnce() throws Exception {
		// The full file already exists, so the call must finish at once without any request.
		Files.write(file.toPath(), data);
		Launch.start();
		CalleNo.FuncCall(CalleNo.FC_Load_Data_V, "");
		assertTrue(finished());
		assertTrue(ranges.isEmpty());
	}

	@Test
	public void stopHaltsTheDownloadAndResumeGoesOnWithRange() throws Exception {
		hold = new CountDownLatch(1);
		Defence3D game = Launch.start();
		CalleNo.FuncCall(CalleNo.FC_Load_Data_V, "");
		// At least the first 1000 bytes have reached the part file before the activity is stopped.
		Launch.waitFor(() -> part.length() >= 1000);
		game.onPause();
		game.onStop();
		// The server is released only after onStop, so the halted download sees the rest of the
		// body arrive too late.
		hold.countDown();
		Launch.waitFor(() -> Launch.logs("DataDownloader").stream().anyMatch(m -> m.startsWith("halted at")));
		long halted = part.length();
		assertTrue(halted < data.length);
		assertFalse(finished());

		game.onRestart();
		game.onStart();
		game.onResume();
		Launch.waitFor(this::finished);
		// The first request had no Range; the resumed one starts at exactly the number of bytes
		// kept in the part file.
		assertEquals(Arrays.asList(null, "bytes=" + halted + "-"), ranges);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
	}
}
