// Stand-in for the JPush push service: the device is never registered, so the engine hears an
// empty registration id.
package com.JPush;

import android.app.Activity;
import android.util.Log;

import com.CalleNo.CalleNo;
import com.selmeria.Ideal;

public class JPushActivity {
	private static JPushActivity mInstance = null;

	public static JPushActivity instance() {
		if (mInstance == null)
			mInstance = new JPushActivity();
		return mInstance;
	}

	public void init(Activity act) {
		Log.i("JPushActivity", "init");
	}

	public void onPause() {
		Log.i("JPushActivity", "onPause");
	}

	public void onResume() {
		Log.i("JPushActivity", "onResume");
	}

	public void getRegisterId() {
		Log.i("JPushActivity", "getRegisterId: not registered");
		Ideal.AddJniObject(CalleNo.FC_JPush_RegisterId_Ready, "");
	}
}
