// Stand-in for Google Play billing: nothing is bought; a purchase completes only when a test sets
// paid.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.payment.paymentHelper;

public class IdealBillingHelper {
	private static final String TAG = "IdealBillingHelper";
	private static IdealBillingHelper mHelper = null;

	/** Whether a purchase completes; false unless a test's own call sets it. */
	public static boolean paid = false;

	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			Log.i(TAG, "message " + msg.what + " " + msg.obj);
		}
	};

	public static IdealBillingHelper Instance() {
		if (mHelper == null)
			mHelper = new IdealBillingHelper();
		return mHelper;
	}

	public void Init(Activity act) {
		Log.i(TAG, "Init");
	}

	public void UnInit() {
		Log.i(TAG, "UnInit");
	}

	public void RequestPurchase(String value) {
		Log.i(TAG, "RequestPurchase " + value);
		if (paid)
			paymentHelper.Instance().PaymentFinish(value.split("#")[1], "Google");
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "handleActivityResult " + requestCode + " " + resultCode);
	}
}
