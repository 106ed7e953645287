// Stand-in for the Alipay payment service: logs the request; nothing is bought.
package com.alipay;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class AliPayHelper {
	private static AliPayHelper mHelper = null;

	public static AliPayHelper Instance() {
		if (mHelper == null)
			mHelper = new AliPayHelper();
		return mHelper;
	}

	public void init(Activity act) {
		Log.i("AliPayHelper", "init");
	}

	public void RequestPurchase(String[] value, String userId) {
		Log.i("AliPayHelper", "RequestPurchase " + Arrays.toString(value) + " " + userId);
	}
}
