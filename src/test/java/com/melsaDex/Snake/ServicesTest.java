/*
 * Robolectric tests that launch the game with Launch.start, send one engine function call at a
 * time through CalleNo.FuncCall, and then check what came out: log lines, toasts, a started
 * service, a written file or an HTTP request. Launch.start resets the shared static state and
 * clears ShadowLog, so each log list read afterwards holds only that launch's messages and the
 * test's own. When a call posts its work to the main thread, the test runs the main looper before
 * asserting.
 */
package com.melsaDex.Snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.CalleNo.CalleNo;
import com.sun.net.httpserver.HttpServer;
import com.toast.ToastService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * Runs every task queued on the main looper. Results that are posted to the main thread show
	 * up only after this call.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void talkingDataEventsReachTalkingData() {
		Launch.start();
		// The test expects both function codes to produce an "onEvent <name>" line under the
		// TCAgent tag.
		CalleNo.FuncCall(CalleNo.FC_TalkingData, "level_up");
		CalleNo.FuncCall(CalleNo.FC_TalkingDataOnly, "shop_open");
		idle();
		List<String> events = Launch.logs("TCAgent");
		assertTrue(events.contains("onEvent level_up"));
		assertTrue(events.contains("onEvent shop_open"));
	}

	@Test
	public void facebookLoginFailsAndShareAndInviteCarryTheirText() {
		Launch.start();
		// The toast text is checked only after idle(), so the failure message may be shown from a
		// posted task.
		CalleNo.FuncCall(CalleNo.FC_FacebookLoginRequest, null);
		idle();
		assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
		CalleNo.FuncCall(CalleNo.FC_Facebook_share, "I won");
		CalleNo.FuncCall(CalleNo.FC_Facebook_Invite, "Come play");
		List<String> facebook = Launch.logs("FacebookFragment");
		// This relies on the order of FacebookFragment messages: entry 1 is the share and entry 2
		// the invite. Any new message logged earlier under that tag shifts both indexes.
		String share = facebook.get(1);
		// Passing share as the assert message prints the whole log line when a key=value pair is
		// missing.
		for (String part : new String[] {"name=Snake", "description=I won", "link=https://link.example/share",
				"picture=https://media.example/shareImg/new.jpg"})
			assertTrue(share, share.contains(part));
		// This is an exact match on Bundle.toString output, so any extra key in the invite bundle
		// breaks it.
		assertEquals("RequestInvite Bundle[{message=Come play}]", facebook.get(2));
	}

	@Test
	public void userIdIsKeptAndSentToGoogleBillingWhenOfferedAndTapjoy() {
		Launch.start();
		// FuncCall is expected to hand back the id it was given.
		assertEquals("u42", CalleNo.FuncCall(CalleNo.FC_NotifyUserId, "u42"));
		idle();
		assertEquals("u42", CalleNo.getUserId());
		// The billing handler logs "message <what> <obj>", so this entry means message 10 arrived
		// with an object that prints as empty text. A null object would print "null" instead.
		assertTrue(Launch.logs("IdealBillingHelper").contains("message 10 "));
		assertTrue(Launch.logs("TapjoyConnect").contains("getTapPoints"));

		ShadowLog.clear();
		// With "Google_IAB" removed from the available methods, the next notification must not
		// reach the billing handler. The log was cleared just before, so an old entry cannot
		// satisfy the check.
		CalleNo.mAvailbleMethod.remove("Google_IAB");
		CalleNo.FuncCall(CalleNo.FC_NotifyUserId, "u43");
		idle();
		assertFalse(Launch.logs("IdealBillingHelper").contains("message 10 "));
	}

	@Test
	public void openToastStartsToastServiceWhichShowsItsToast() {
		Defence3D game = Launch.start();
		CalleNo.FuncCall(CalleNo.FC_OpenToast, null);
		assertEquals(ToastService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
		ToastService service = Robolectric.buildService(ToastService.class).create().startCommand(0, 1).get();
		assertEquals("Snake", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void saveNowTimeWritesSecondsIntoTheDataDirectory() throws Exception {
		Launch.start();
		// The data path is fixed. Walking upward until an existing folder is reached records each
		// folder this test has to create, deepest first; for example, if only /data exists, made
		// is [/data/data/com.melsaDex.Snake, /data/data]. The finally block deletes them in that
		// order, so each folder is empty when it is removed.
		File dir = new File("/data/data/com.melsaDex.Snake");
		List<File> made = new ArrayList<File>();
		for (File f = dir; !f.exists(); f = f.getParentFile())
			made.add(f);
		dir.mkdirs();
		File saved = new File(dir, "lastTime");
		try {
			// The time is taken in whole seconds on both sides of the call, and the file is
			// expected to hold a decimal count of seconds within that range.
			long before = System.currentTimeMillis() / 1000;
			CalleNo.FuncCall(CalleNo.FC_SaveNowTime, "lastTime");
			long at = Long.parseLong(new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
			assertTrue(at >= before && at <= System.currentTimeMillis() / 1000);
		} finally {
			saved.delete();
			for (File f : made)
				f.delete();
		}
	}

	@Test
	public void forgetPasswordRequestsTheUrl() throws Exception {
		Launch.start();
		AtomicReference<String> got = new AtomicReference<String>();
		// The server records the method and URI, then replies 200 with -1, which means no response
		// body.
		HttpServer server = Launch.serve(exchange -> {
			got.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		try {
			CalleNo.FuncCall(CalleNo.FC_ForgetPwd, Launch.url(server) + "/forget?user=u42");
			// The request may come from another thread, so waitFor polls (idling the main looper
			// between checks) for up to ten seconds.
			Launch.waitFor(() -> got.get() != null);
			assertEquals("GET /forget?user=u42", got.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void jpushRegisterIdAnswersTheEngine() {
		Launch.start();
		CalleNo.FuncCall(CalleNo.FC_JPush_RegisterId, null);
		// The trailing space means the value passed with this id was empty text.
		assertTrue(Launch.engine().contains("AddJniObject 255 "));
	}

	@Test
	public void videoAdAsksTheAdServiceToShowAnAd() {
		Launch.start();
		CalleNo.FuncCall(CalleNo.FC_Video_Ad_Watch, null);
		// Advertisement.showAds logs this exact message.
		assertTrue(Launch.logs("Advertisement").contains("showAds: no ad to show"));
	}
}
