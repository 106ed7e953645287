// Stand-in for the Tapjoy offer service: the balance is 0 unless a test sets it.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static final String TAG = "TapjoyConnect";
	private static TapjoyConnect mInstance = null;

	/** The user's points; 0 unless a test sets it. */
	public static int balance = 0;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i(TAG, "requestTapjoyConnect " + appId);
		mInstance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return mInstance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		Log.i(TAG, "setEarnedPointsNotifier");
	}

	public void showOffers() {
		Log.i(TAG, "showOffers");
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		Log.i(TAG, "getTapPoints");
		notifier.getUpdatePoints("points", balance);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		Log.i(TAG, "spendTapPoints " + amount);
		if (amount > balance) {
			notifier.getSpendPointsResponseFailed("balance too low");
		} else {
			balance -= amount;
			notifier.getSpendPointsResponse("points", balance);
		}
	}
}
