// Stand-in for the Halo payment service that HaloHelper hands its signed order to: logs it;
// nothing is bought.
package com.halopay;

import android.app.Activity;
import android.util.Log;

public class HaloPay {
	public static void startPay(Activity activity, String params) {
		Log.i("HaloPay", "startPay " + params);
	}
}
