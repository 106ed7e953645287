/*
 * Tests how FC_BuyGem picks a payment method. The product after '#' and the locale decide which
 * methods are offered in a chooser dialog; a "|" suffix removes one or sends the request straight
 * to billing; a VIP price or item skips the chooser; and some channels go to one method directly.
 * Completed payments and Tapjoy points reach the engine as AddJniObject entries only once the game
 * state is "StateGaming", which gameGets() sets before reading the engine log.
 */
package com.melsaDex.Snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.CalleNo.CalleNo;
import com.android.vending.billing.util.IdealBillingHelper;
import com.fortumo.pay.RequestPayment;
import com.payment.alipayVIP;
import com.payment.paymentWallVIP;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Asks for a purchase and returns the items of the chooser dialog it opens, as strings.
	 */
	private static String[] chooser(String value) {
		CalleNo.FuncCall(CalleNo.FC_BuyGem, value);
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		return Arrays.copyOf(items, items.length, String[].class);
	}

	private static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static List<String> gameGets() {
		// Payments are handed to the engine only in the gaming state, so this is set before the
		// log is read.
		CalleNo.FuncCall(CalleNo.FC_StateGame, "StateGaming");
		return Launch.engine();
	}

	@Test
	public void buyGemHandsThePickedMethodTheRequest() {
		Launch.start();
		// The call itself returns null; cube_100 offers Google Wallet and PaymentWall.
		assertNull(CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100"));
		assertArrayEquals(new String[] { "Google Wallet", "PaymentWall" },
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		pick(1);
		assertEquals(Arrays.asList("init", "RequestPayment x#cube_100"), Launch.logs("PaymentWallHelper"));
	}

	@Test
	public void methodsFollowProductAndRemovalPieces() {
		Defence3D game = Launch.start();
		// cube_500 also offers Fortumo; picking it starts the Fortumo activity with the request in
		// the "PID" extra.
		assertArrayEquals(new String[] { "Google Wallet", "PaymentWall", "Fortumo" }, chooser("x#cube_500"));
		pick(2);
		Intent fortumo = shadowOf(game).getNextStartedActivity();
		assertEquals(RequestPayment.class.getName(), fortumo.getComponent().getClassName());
		assertEquals("x#cube_500", fortumo.getStringExtra("PID"));

		// A "#|Fortumo" suffix removes Fortumo from the choices.
		assertArrayEquals(new String[] { "Google Wallet", "PaymentWall" }, chooser("x#cube_500#|Fortumo"));
		// A "|PaymentWall" suffix skips the chooser and sends the whole value to the billing
		// helper.
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100|PaymentWall");
		assertTrue(Launch.logs("IdealBillingHelper").contains("RequestPurchase x#cube_100|PaymentWall"));
		// cube_vie outside Vietnam skips the chooser and goes to MOL with an empty argument.
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_vie");
		assertTrue(Launch.logs("MOLHelper").contains("RequestPurchase "));
	}

	@Test
	@Config(qualifiers = "vi-rVN")
	public void vietnamAddsINetForCubeVie() {
		Launch.start();
		// In the Vietnamese locale cube_vie offers MOL and INet; index 1 picks INet.
		assertArrayEquals(new String[] { "MOL", "INet" }, chooser("x#cube_vie"));
		pick(1);
		assertTrue(Launch.logs("VEPayHelper").contains("RequestPayment"));
	}

	@Test
	public void vipOfferTakesThePurchaseOutsideChina() {
		Defence3D game = Launch.start();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// With a VIP price for cube_100 the request goes to paymentWallVIP and no new dialog
		// opens.
		paymentWallVIP.prices.put("cube_100", "0.99");
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100");
		assertTrue(Launch.logs("paymentWallVIP").get(1).matches("RequestPayment .* cube_100"));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		// Without '#' the call returns null, opens no dialog and starts no activity.
		assertNull(CalleNo.FuncCall(CalleNo.FC_BuyGem, "cube_500"));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chinaUsesAlipay() {
		Launch.start();
		// In China a VIP item goes to alipayVIP; other products go to AliPayHelper with the value
		// split on '#', here [x, cube_500].
		alipayVIP.items.add("cube_100");
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100");
		assertTrue(Launch.logs("alipayVIP").get(1).startsWith("RequestPurchase cube_100 "));
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_500");
		assertTrue(Launch.logs("AliPayHelper").get(1).startsWith("RequestPurchase [x, cube_500] "));
	}

	@Test
	public void otherChannels() {
		Defence3D game = Launch.start();
		// These channels skip the chooser: Fortumo starts its activity, Google_IPay goes to
		// billing, and an unknown channel only shows a toast.
		Defence3D.channelID = "Fortumo";
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100");
		assertEquals("x#cube_100", shadowOf(game).getNextStartedActivity().getStringExtra("PID"));

		Defence3D.channelID = "Google_IPay";
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100");
		assertTrue(Launch.logs("IdealBillingHelper").contains("RequestPurchase x#cube_100"));

		Defence3D.channelID = "Nowhere";
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100");
		assertEquals("No payment is supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finishedPaymentReachesTheEngineOnceWhenGaming() {
		Launch.start();
		// With the purchase marked paid, picking Google Wallet completes it; the pause state holds
		// back delivery.
		IdealBillingHelper.paid = true;
		chooser("x#cube_100");
		pick(0);
		CalleNo.FuncCall(CalleNo.FC_StateGame, "StatePause");
		assertFalse(Launch.engine().contains("AddJniObject 36 cube_100"));
		gameGets();
		// The first gameGets() delivered the payment; calling again still finds one entry, so it
		// is delivered only once.
		assertEquals(1, gameGets().stream().filter(m -> m.equals("AddJniObject 36 cube_100")).count());
	}

	@Test
	public void tapjoyShowsOffersAndPointsBecomeAPayment() {
		Launch.start();
		CalleNo.FuncCall(CalleNo.FC_Tapjoy, null);
		assertTrue(Launch.logs("TapjoyConnect").contains("showOffers"));
		// A balance of 50 is spent when the user id is notified, leaving 0, and reaches the engine
		// as code 202 with 50.
		TapjoyConnect.balance = 50;
		assertEquals("u1", CalleNo.FuncCall(CalleNo.FC_NotifyUserId, "u1"));
		assertEquals(0, TapjoyConnect.balance);
		assertTrue(gameGets().contains("AddJniObject 202 50"));

		// With the balance at 0 a second notification adds no new entry.
		CalleNo.FuncCall(CalleNo.FC_NotifyUserId, "u1");
		assertEquals(1, gameGets().stream().filter(m -> m.startsWith("AddJniObject 202")).count());
	}
}
