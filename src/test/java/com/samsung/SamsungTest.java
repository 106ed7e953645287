/*
 * Launches the game with its TD_CHANNEL_ID meta-data set to "Samsung" and checks the in-app
 * purchase path. It covers the install prompt, the purchase request for cube_100, and which
 * activity results credit the engine.
 */
package com.samsung;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.CalleNo.CalleNo;
import com.melsaDex.Snake.Defence3D;
import com.melsaDex.Snake.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SamsungTest {
	private Defence3D game;

	/**
	 * This is the mutable package info held by Robolectric's package manager. Changes made here
	 * are seen by the app when it reads its meta-data at launch.
	 */
	private static Bundle metaData() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.melsaDex.Snake").applicationInfo.metaData;
	}

	@Before
	public void startOnSamsung() {
		metaData().putString("TD_CHANNEL_ID", "Samsung");
		// The channel must be set before Launch.start, because the launch reads the meta-data.
		game = Launch.start();
	}

	@After
	public void restoreChannel() {
		// This puts back the channel value that the other tests expect.
		metaData().putString("TD_CHANNEL_ID", "Google_Amazon");
	}

	/**
	 * Builds a purchase result with status 0, the item id and a JSON body carrying mItemId, and
	 * delivers it as the result of request 1. It then switches the game state to "StateGaming" and
	 * checks whether the engine was credited with cube_100. The engine log is not cleared between
	 * calls, so once one call records the credit, later calls in the same test also return true.
	 */
	private boolean recorded(int resultCode, String itemId) {
		Intent data = new Intent();
		data.putExtra("STATUS_CODE", 0);
		data.putExtra("ITEM_ID", itemId);
		data.putExtra("RESULT_OBJECT", "{\"mItemId\":\"" + itemId + "\"}");
		game.onActivityResult(1, resultCode, data);
		CalleNo.FuncCall(CalleNo.FC_StateGame, "StateGaming");
		return Launch.engine().contains("AddJniObject 36 cube_100");
	}

	@Test
	public void samsungPurchaseOfCube100IsRecorded() {
		assertTrue(Launch.logs("IAPHelper").contains("installIapPackage"));
		// The part after '#' is the product id.
		CalleNo.FuncCall(CalleNo.FC_BuyGem, "x#cube_100");
		// Request code 1 here matches the request code that recorded() reports back.
		assertTrue(Launch.logs("IAPHelper").contains("startPurchase 1 100000101165 000001006795"));
		assertTrue(recorded(Activity.RESULT_OK, "000001006795"));
	}

	@Test
	public void cancelledOrUnknownResultsRecordNothing() {
		assertFalse(recorded(Activity.RESULT_CANCELED, "000001006795"));
		// An unknown item id must credit nothing, even when the result is RESULT_OK.
		assertFalse(recorded(Activity.RESULT_OK, "000009999999"));
		// A product id that has no entry must not start a purchase at all.
		PaymentHelper.Instance().RequestPurechase("x#cube_999");
		assertTrue(Launch.logs("IAPHelper").stream().noneMatch(m -> m.startsWith("startPurchase")));
	}
}
