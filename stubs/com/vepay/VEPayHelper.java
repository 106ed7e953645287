// Stand-in for the VEPay (INet, 1Pay SMS) payment service: logs the request; nothing is bought.
package com.vepay;

import android.app.Activity;
import android.util.Log;

public class VEPayHelper {
	private static VEPayHelper mHelper = null;

	public static VEPayHelper Instance() {
		if (mHelper == null)
			mHelper = new VEPayHelper();
		return mHelper;
	}

	public void Init(Activity act) {
		Log.i("VEPayHelper", "Init");
	}

	public void RequestPayment() {
		Log.i("VEPayHelper", "RequestPayment");
	}

	public void SendSMS(String pid, String carrier) {
		Log.i("VEPayHelper", "SendSMS " + pid + " " + carrier);
	}
}
