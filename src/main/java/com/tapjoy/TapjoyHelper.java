/*
 * Connects the game to Tapjoy's offer wall and turns an earned Tapjoy point balance into a payment
 * notification. init enables logging, connects with the app ID and key, and registers this object
 * for earned-points events. showTapjoyOffers opens the offer wall on the UI thread. getPoint asks
 * for the balance, which returns through getUpdatePoints. A positive balance is reported to
 * paymentHelper and then spent in full, with the spend outcome arriving at getSpendPointsResponse.
 * init must run first, because the other methods use mActivity and the connect instance.
 */
package com.tapjoy;

import android.util.Log;

import com.melsaDex.Snake.Defence3D;
import com.payment.paymentHelper;

public class TapjoyHelper implements TapjoyNotifier,
		TapjoySpendPointsNotifier, TapjoyAwardPointsNotifier,
		TapjoyEarnedPointsNotifier, TapjoyOffersNotifier {
	private static Defence3D mActivity = null;
	/**
	 * Created when the class loads, so instance() returns this object unless the field is later
	 * set to null.
	 */
	private static TapjoyHelper mHelper = new TapjoyHelper();

	public static TapjoyHelper instance() {
		if (mHelper == null) {
			mHelper = new TapjoyHelper();
		}

		return mHelper;
	}

	public void init(Defence3D act) {
		mActivity = act;

		TapjoyLog.enableLogging(true);

		TapjoyConnect.requestTapjoyConnect(mActivity.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
	}

	public void showTapjoyOffers() {
		// Posting to the UI thread lets callers on other threads open the offer wall.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
		});
	}

	public void getPoint() {
		// Passing this makes getUpdatePoints or getUpdatePointsFailed receive the answer.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}

	// - Tapjoy SDK callback. Points notify. -- TapjoyEarnedPointsNotifier
	// implementation.
	public void earnedTapPoints(int pointEarned) {
		Log.i("idealx", "getUpdatePoints point earned " + pointEarned);
	}

	/*
	 * - Tapjoy SDK callback with currency award. -- TapjoyAwardPointsNotifier
	 * implementation
	 */

	public void getAwardPointsResponse(String currencyName, int pointTotal) {
		Log.i("idealx", "getAwardPoints total " + pointTotal + " Currency "
				+ currencyName);
	}

	public void getAwardPointsResponseFailed(String error) {
		Log.e("idealx", "getAwardPointsResponseFailed Error:" + error);
	}

	/*
	 * - Tapjoy SDK callback with currency use or spend. -- TapjoySpendPointsNotifier
	 * implementation.
	 */
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		Log.i("idealx", "SpendPoints total " + pointTotal + " Currency "+ currencyName);
	}

	public void getSpendPointsResponseFailed(String error) {
		Log.e("idealx", "getSpendPointsResponseFailed Error:" + error);
	}

	/* - Tapjoy SDK callback for updating virtual currency balance. -- TapjoyNotifier implementation */

	public void getUpdatePoints(String currency, int totalPoint) {
		Log.i("idealx", "getUpdatePoints currencyName: " + currency);
		Log.i("idealx", "getUpdatePoints pointTotal: " + totalPoint);
		// A zero or negative total triggers nothing. With a total of 250, PaymentFinish("250",
		// "Tapjoy") runs, then 250 points are spent.
		if (totalPoint > 0) {
			String pointTotalStr = String.valueOf(totalPoint);
			Log.e("idealx", "Tapjoy getUpdatePoints-points:" + totalPoint);
			// The point count as a string takes the place of the game item ID that PaymentHelper
			// passes for store purchases.
			paymentHelper.Instance().PaymentFinish(pointTotalStr, "Tapjoy");
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(totalPoint,
					this);
		}
	}

	public void getUpdatePointsFailed(String error) {
		Log.e("idealx", "getUpdatePoints Error:" + error);
	}

	/* --- Tapjoy SDK callback for getting tapjoy offer list -- TapjoyOffersNotifier implementation */

	public void getOffersResponse() {
		Log.e("idealx", "getOffersResponse");
	}

	public void getOffersResponseFailed(String error) {
		Log.e("idealx", "getOffersResponseFailed Error:" + error);
	}
}
