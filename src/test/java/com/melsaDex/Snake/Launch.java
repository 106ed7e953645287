package com.melsaDex.Snake;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.CalleNo.CalleNo;
import com.android.vending.billing.util.IdealBillingHelper;
import com.payment.alipayVIP;
import com.payment.paymentHelper;
import com.payment.paymentWallVIP;
import com.selmeria.Ideal;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.TapjoyConnect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game as Android does and reads what the stand-ins received. */
public final class Launch {
	/**
	 * The manifest's launcher activity, set up; the stand-ins start unpaid and the log empty, as on a
	 * fresh launch.
	 */
	public static Defence3D start() {
		Ideal.code = 0;
		IdealBillingHelper.paid = false;
		alipayVIP.items.clear();
		paymentWallVIP.prices.clear();
		TapjoyConnect.balance = 0;
		CalleNo.mAvailbleMethod.clear();
		paymentHelper.Instance().CheckPayment();
		ShadowLog.clear();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melsaDex.Snake");
		return Robolectric.buildActivity(Defence3D.class, launch).setup().get();
	}

	/** The messages logged under tag, oldest first. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** What the engine stand-in received. */
	public static List<String> engine() {
		return logs("Ideal");
	}

	/** Runs the main looper until done holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A listener on 127.0.0.1 that answers every request with handler. */
	public static HttpServer serve(HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	public static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
