// Stand-in for the PaymentWall VIP offer service: it prices no item unless a test lists one.
package com.payment;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class paymentWallVIP {
	private static paymentWallVIP mHelper = null;

	/** Prices of the items on offer; empty unless a test adds one. */
	public static Map<String, String> prices = new HashMap<String, String>();

	public static paymentWallVIP Instance() {
		if (mHelper == null)
			mHelper = new paymentWallVIP();
		return mHelper;
	}

	public void init(Activity act) {
		Log.i("paymentWallVIP", "init");
	}

	public String getPrice(String pid) {
		String price = prices.get(pid);
		return price == null ? "" : price;
	}

	public void RequestPayment(String userId, String pid) {
		Log.i("paymentWallVIP", "RequestPayment " + userId + " " + pid);
	}
}
