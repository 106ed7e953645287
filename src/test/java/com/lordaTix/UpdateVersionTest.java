/*
 * Tests the FC_Update_Version call, which downloads a patch over HTTP, shows a progress dialog and
 * writes the file to the app's files directory. A local server records every requested path in
 * asked, serves the random patch at /p and a 3000-byte zero file at /full, and answers 404
 * otherwise. Tests wait on "smartUpdateSDK" log lines and on the dialog's text views, then check
 * the bytes on disk and the order of requests.
 */
package com.lordaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.CalleNo.CalleNo;
import com.melsaDex.Snake.Launch;
import com.melsaDex.Snake.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {
	/**
	 * The 20480-byte patch is filled with seeded random bytes in serve(); full stays all zeros.
	 */
	byte[] patch = new byte[20480], full = new byte[3000];
	List<String> asked = new ArrayList<>();
	File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "up.bin");
	HttpServer server;
	String url;

	@Before
	public void serve() throws Exception {
		new Random(6).nextBytes(patch);
		server = Launch.serve(ex -> {
			String path = ex.getRequestURI().getPath();
			asked.add(path);
			// The handler reads the patch field at each request, so a test that replaces patch
			// gets the new bytes served.
			byte[] body = path.equals("/p") ? patch : path.equals("/full") ? full : null;
			// A length of -1 sends a 404 with no body.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				ex.getResponseBody().write(body);
			ex.close();
		});
		url = Launch.url(server);
		Launch.start();
	}

	/**
	 * The argument is five semicolon-separated fields: target file name, patch URL, patch MD5,
	 * patch size and full-download URL.
	 */
	String call(String patchUrl, String md5, String size) {
		return CalleNo.FuncCall(CalleNo.FC_Update_Version,
				"up.bin;" + url + patchUrl + ";" + md5 + ";" + size + ";" + url + "/full");
	}

	String md5() throws Exception {
		StringBuilder hex = new StringBuilder();
		// Each digest byte becomes two lowercase hex digits, giving a 32-character string.
		for (byte b : MessageDigest.getInstance("MD5").digest(patch))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	void waitLog(String msg) {
		Launch.waitFor(() -> Launch.logs("smartUpdateSDK").stream().anyMatch(m -> m.startsWith(msg)));
	}

	@After
	public void stop() {
		server.stop(0);
		file.delete();
	}

	@Test
	public void updateShowsProgressAndLandsTheFile() throws Exception {
		call("/p", md5(), "20480");

		Launch.waitFor(() -> text(R.id.progressAsPercentage).equals("100%"));
		waitLog("patch done");
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Updating new version", shadowOf(shown).getTitle());
		assertSame(smartHelper.instance().m_loadView, shadowOf(shown).getView());
		assertTrue(shown.isShowing());
		assertTrue(text(R.id.progressAverageSpeed).matches("\\d+KB/S"));
		// 20480 bytes is shown as 20KB on both sides of the fraction.
		assertEquals("20KB/20KB", text(R.id.progressAsFraction));
		assertEquals(100, ((ProgressBar) smartHelper.instance().m_loadView.findViewById(R.id.progressBar)).getProgress());
		assertArrayEquals(patch, Files.readAllBytes(file.toPath()));
		assertEquals(Arrays.asList("/p"), asked);
	}

	@Test
	public void updateOverTwentyOneMegabytesReachesFullPercentage() throws Exception {
		// 30 << 20 is 31,457,280 zero bytes; md5() and the size are taken from this new array.
		patch = new byte[30 << 20];
		call("/p", md5(), String.valueOf(patch.length));
		Launch.waitFor(() -> text(R.id.progressAsPercentage).equals("100%"));
	}

	@Test
	public void wrongMd5OrFailedPatchFallsBackToFullUrl() throws Exception {
		// "0123" cannot match the patch digest, so after fetching /p the update must fetch /full.
		call("/p", "0123", "20480");
		waitLog("full download done");
		assertArrayEquals(full, Files.readAllBytes(file.toPath()));
		file.delete();
		// Starting again clears the log, so the next waitLog cannot match the first "full download
		// done".
		Launch.start();
		// /gone gets a 404, which must also lead to /full.
		call("/gone", md5(), "20480");
		waitLog("full download done");
		assertArrayEquals(full, Files.readAllBytes(file.toPath()));
		assertEquals(Arrays.asList("/p", "/full", "/gone", "/full"), asked);
	}

	@Test
	public void fourFieldsOrNonNumericSizeStartNothing() throws Exception {
		// Only four fields: the call returns null and requests nothing.
		assertNull(CalleNo.FuncCall(CalleNo.FC_Update_Version, "up.bin;" + url + "/bad;x;20480"));
		assertNull(call("/bad", md5(), "big"));
		call("/p", md5(), "20480");
		waitLog("patch done");
		// Only /p was requested, so the two bad calls before it fetched nothing.
		assertEquals(Arrays.asList("/p"), asked);
	}

	String text(int id) {
		return ((TextView) smartHelper.instance().m_loadView.findViewById(id)).getText().toString();
	}
}
