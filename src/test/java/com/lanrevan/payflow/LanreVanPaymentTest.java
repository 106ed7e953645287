/*
 * Robolectric tests of the LanreVan pay flow end to end. A local HTTP server records order
 * requests, a main-looper handler records results, and the ChargeClient and LanreVan logs show
 * what was posted and reported. Static state in PayController, SdkState and Client is reset around
 * each test so cases don't leak into each other.
 */
package com.lanrevan.payflow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleNo.CalleNo;
import com.lanrevan.data.Config;
import com.lanrevan.data.ConfigUrls;
import com.lanrevan.data.PayOrder;
import com.lanrevan.data.PriceNode;
import com.lanrevan.data.Texts;
import com.lanrevan.interfaceClass.BlueMessage;
import com.lanrevan.pay.Client;
import com.lanrevan.pay.ClientHelper;
import com.lanrevan.pay.LanreVan;
import com.melsaDex.Snake.Defence3D;
import com.melsaDex.Snake.Launch;
import com.melsaDex.Snake.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LanreVanPaymentTest {
	/**
	 * Written from other threads while the test's waits read it, hence copy-on-write.
	 */
	private final List<String> orders = new CopyOnWriteArrayList<String>();
	private final List<Message> results = new CopyOnWriteArrayList<Message>();
	private final Handler recorder = new Handler(getMainLooper()) {
		public void handleMessage(Message m) {
			// Message.obtain copies m, since the looper recycles the original after handleMessage
			// returns.
			results.add(Message.obtain(m));
		}
	};
	private HttpServer orderServer;
	private Defence3D game;

	@Before
	public void setUp() throws Exception {
		// PayController's busy flag and pending store are static, so each test starts idle and
		// empty.
		PayController.busy = false;
		PayController.pendingOrders.clear();
		orderServer = Launch.serve(x -> {
			orders.add(x.getRequestURI().toString());
			x.sendResponseHeaders(200, -1);
			x.close();
		});
		// Points the flow at the local server; the tests then expect each order request to arrive
		// there.
		System.setProperty("lanrevan.orderServer", Launch.url(orderServer));
		game = Launch.start();
	}

	@After
	public void tearDown() {
		System.clearProperty("lanrevan.orderServer");
		orderServer.stop(0);
		// Static switches set by a test are reset so the next test sees the defaults.
		SdkState.useAoc = false;
		Client.m_hashChargeList.clear();
	}

	private static boolean logged(String tag, String message) {
		return Launch.logs(tag).contains(message);
	}

	private Dialog cardDialog(int code) {
		// Counts the requests and notes the newest dialog first, so the wait can tell a new dialog
		// from an earlier one.
		int sent = orders.size();
		Dialog before = ShadowDialog.getLatestDialog();
		CalleNo.FuncCall(code, "");
		// Waits for both a new order request and a new dialog, which each card call is expected to
		// produce.
		Launch.waitFor(() -> orders.size() > sent && ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	private static int image(Dialog dialog) {
		// Resource id the tip image was created from, which tells which logo or icon is showing.
		return shadowOf(((ImageView) dialog.findViewById(R.id.tipIv)).getDrawable()).getCreatedFromResId();
	}

	private static void confirm(Dialog dialog, String number) {
		((EditText) dialog.findViewById(R.id.payEdit)).setText(number);
		dialog.findViewById(R.id.paybyYes).performClick();
	}

	private BlueMessage result(int i, int what) {
		assertEquals(what, results.get(i).what);
		return (BlueMessage) results.get(i).obj;
	}

	@Test
	public void smsPaymentIsConfirmedChargedAndSentToTheOrderServer() {
		CalleNo.FuncCall(CalleNo.FC_Blue_SMS, "");
		// Runs the posted work so the confirmation dialog is showing before it is read.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you Pay 0THB", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Expects one order request, then the 402 failure once the charge is posted.
		Launch.waitFor(() -> orders.size() == 1
				&& logged("LanreVan", "code:402 price:0 description:Payment failed: 402"));
		// The order id must be 18 digits, and the charge post must carry the same id as
		// transactionId.
		assertTrue(orders.get(0), orders.get(0).matches("/LanreVan/Request\\?orderid=\\d{18}&uid=.+&method=LanreVanCard"));
		String id = orders.get(0).replaceAll(".*orderid=(\\d+).*", "$1");
		assertTrue(Launch.logs("ChargeClient").get(0).contains("transactionId=" + id));
	}

	@Test
	public void cardPaymentTakesTheNumberAndChargesIt() {
		Dialog dialog = cardDialog(CalleNo.FC_Blue_12Call);
		assertEquals(R.drawable.bluep_logo_onetwocall, image(dialog));
		confirm(dialog, "0812345678");

		// Confirming closes the dialog and queues the order with the typed number; this card path
		// stores status 5.
		assertFalse(dialog.isShowing());
		PayOrder stored = (PayOrder) PayController.pendingOrders.values().iterator().next();
		assertEquals("0812345678", stored.getChargeNumber());
		assertEquals(5, stored.getStatus());
		Launch.waitFor(() -> logged("LanreVan", "code:402 price:0 description:Payment failed: 402"));
		assertTrue(Launch.logs("ChargeClient").get(0).contains("chargeNumber=0812345678"));
	}

	@Test
	public void cardDialogNeedsANumberAndCancelReports603WithoutResultDialog() {
		Dialog dialog = cardDialog(CalleNo.FC_Blue_TrueMoney);
		assertEquals(R.drawable.bluep_logo_truemoney, image(dialog));
		TextView tip = (TextView) dialog.findViewById(R.id.payTip);
		// Empty and spaces-only numbers are both refused: the tip text and icon change, the dialog
		// stays open and nothing is queued.
		for (String blank : new String[] { "", "  " }) {
			confirm(dialog, blank);
			assertEquals(View.VISIBLE, tip.getVisibility());
			assertEquals(Texts.get((byte) 8), tip.getText().toString());
			assertEquals(R.drawable.bluep_icon_true_tip, image(dialog));
			assertTrue(dialog.isShowing());
			assertTrue(PayController.pendingOrders.isEmpty());
		}
		dialog.findViewById(R.id.paybyNo).performClick();

		assertFalse(dialog.isShowing());
		Launch.waitFor(() -> logged("LanreVan", "code:603 price:0 description:Payment cancelled"));
		// Cancel opens no result dialog, and nothing is posted for charging.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(Launch.logs("ChargeClient").isEmpty());

		dialog = cardDialog(CalleNo.FC_Blue_TrueMoney);
		confirm(dialog, "0899");
		// A number typed on this path queues the order with status 6.
		assertEquals(6, ((PayOrder) PayController.pendingOrders.values().iterator().next()).getStatus());
	}

	@Test
	public void smsCancelReports603AsWhat400() {
		LanreVan.payBySMS(game, recorder, "T1", 1999, 0, "gem", true);
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A price of 1999 shows as 19THB, so the display drops the last two digits rather than
		// rounding.
		assertEquals("Do you Pay 19THB", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		Launch.waitFor(() -> results.size() == 1);
		assertTrue(PayController.pendingOrders.isEmpty());
		// Cancel is reported as what 400 with code 603 and the order's transaction id, and no
		// order stays queued.
		BlueMessage cancelled = result(0, 400);
		assertEquals(603, cancelled.getCode());
		assertEquals("T1", cancelled.getTransactionId());
		assertTrue(Launch.logs("ChargeClient").isEmpty());
	}

	@Test
	public void aocChargesListedPricesOnlyAndQueriesTheResult() {
		// A connected mobile network plus useAoc picks the direct charge, and showUI false lets
		// results arrive with no dialog clicked.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
		SdkState.useAoc = true;

		LanreVan.payBySMS(game, recorder, "T1", 1000, 7, "gem", false);
		Launch.waitFor(() -> results.size() == 1);
		// Price 1000 is not in the charge list yet, so it fails with code 500 before anything is
		// posted.
		assertEquals(500, result(0, 200).getCode());
		assertEquals("PRICE IS ERROR! 1000", result(0, 200).getDesc());
		assertTrue(Launch.logs("ChargeClient").isEmpty());

		// Keys are the price as text; the listed number 4567 must show up as dest in the charge
		// post.
		Client.m_hashChargeList.put("1000", new PriceNode("4567"));
		LanreVan.payBySMS(game, recorder, "T2", 1000, 7, "gem", false);
		Launch.waitFor(() -> results.size() == 2);
		assertEquals(402, result(1, 200).getCode());
		assertEquals("T2", result(1, 200).getTransactionId());
		List<String> posts = Launch.logs("ChargeClient");
		assertTrue(posts.get(0), posts.get(0).matches("post https://api.pay.example/charge \\{.*dest=4567.*"));
		// Four posts in all: the charge and three result queries, matching the default queryCount
		// of 3 counted down by UiUtils.queryResult.
		for (int i = 1; i <= 3; i++)
			assertEquals("post " + ConfigUrls.getStatUrl() + " {transactionId=T2}", posts.get(i));
		assertEquals(4, posts.size());
	}

	@Test
	public void savedUrlsComeBackWithin500Hours() {
		int now = ClientHelper.generateSystemTime();
		// versionTime is in hours; a config 499 hours old is within the limit, so the saved URLs
		// load back.
		PayController.versionTime = now - 499;
		PayController.saveConfig(game, "http://stat.test", "http://api.test");
		PayController.loadConfig(game);
		assertEquals("http://stat.test", PayController.statUrl);
		assertEquals("http://api.test", PayController.apiUrl);

		// At 501 hours the saved URLs are dropped: the defaults return and versionTime resets to
		// 0.
		PayController.versionTime = now - 501;
		PayController.saveConfig(game, "http://stat.test", "http://api.test");
		PayController.loadConfig(game);
		assertEquals(ConfigUrls.getStatUrl(), PayController.statUrl);
		assertEquals(Config.getCacheIp(), PayController.apiUrl);
		assertEquals(0, PayController.versionTime);
	}
}
