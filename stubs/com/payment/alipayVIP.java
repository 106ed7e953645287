// Stand-in for the Alipay VIP offer service: it offers no item unless a test lists one.
package com.payment;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class alipayVIP {
	private static alipayVIP mHelper = null;

	/** The items on offer; empty unless a test adds one. */
	public static Set<String> items = new HashSet<String>();

	public static alipayVIP Instance() {
		if (mHelper == null)
			mHelper = new alipayVIP();
		return mHelper;
	}

	public void init(Activity act) {
		Log.i("alipayVIP", "init");
	}

	public boolean supportItem(String pid) {
		return items.contains(pid);
	}

	public void RequestPurchase(String pid, String userId) {
		Log.i("alipayVIP", "RequestPurchase " + pid + " " + userId);
	}
}
