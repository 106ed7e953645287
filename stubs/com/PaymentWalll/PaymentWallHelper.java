// Stand-in for the PaymentWall payment service: logs the request; nothing is bought.
package com.PaymentWalll;

import android.app.Activity;
import android.util.Log;

public class PaymentWallHelper {
	private static PaymentWallHelper mHelper = null;

	public static PaymentWallHelper Instance() {
		if (mHelper == null)
			mHelper = new PaymentWallHelper();
		return mHelper;
	}

	public void init(Activity act) {
		Log.i("PaymentWallHelper", "init");
	}

	public void RequestPayment(String value) {
		Log.i("PaymentWallHelper", "RequestPayment " + value);
	}
}
