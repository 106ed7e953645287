// Stand-in for Fortumo's payment screen: reads the product and ends at once, cancelled.
package com.fortumo.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class RequestPayment extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("RequestPayment", "PID " + getIntent().getStringExtra("PID"));
		setResult(RESULT_CANCELED);
		finish();
	}
}
