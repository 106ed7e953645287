// Stand-in for the video ad service: it has no ad to show.
package com.adsInfo;

import android.app.Activity;
import android.util.Log;

public class Advertisement {
	private static final String TAG = "Advertisement";
	private static Advertisement mInstance = null;

	public static Advertisement instance() {
		if (mInstance == null)
			mInstance = new Advertisement();
		return mInstance;
	}

	public void init(Activity act) {
		Log.i(TAG, "init");
	}

	public void unInit() {
		Log.i(TAG, "unInit");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void showAds() {
		Log.i(TAG, "showAds: no ad to show");
	}
}
