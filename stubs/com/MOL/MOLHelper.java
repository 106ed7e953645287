// Stand-in for the MOL payment service: logs the request; nothing is bought.
package com.MOL;

import android.app.Activity;
import android.util.Log;

public class MOLHelper {
	private static MOLHelper mHelper = null;

	public static MOLHelper Instance() {
		if (mHelper == null)
			mHelper = new MOLHelper();
		return mHelper;
	}

	public void Init(Activity act) {
		Log.i("MOLHelper", "Init");
	}

	public void RequestPurchase(String value) {
		Log.i("MOLHelper", "RequestPurchase " + value);
	}
}
