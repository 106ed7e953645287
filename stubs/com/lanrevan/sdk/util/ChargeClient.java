// Stand-in for the LanreVan payment backend: logs each request and answers 402, unpaid.
package com.lanrevan.sdk.util;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

public class ChargeClient {
	/** The backend's reply code for an order that is not paid. */
	public static final int UNPAID = 402;

	public static int post(String url, Map params) throws IOException {
		Log.i("ChargeClient", "post " + url + " " + params);
		return UNPAID;
	}
}
