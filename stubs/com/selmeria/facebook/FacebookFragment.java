// Stand-in for the Facebook sign-in and share service: no login is possible, so a login request
// answers "login failed" (2); share and invite requests are only logged.
package com.selmeria.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

public class FacebookFragment extends Fragment {
	private static final String TAG = "FacebookFragment";
	private static FacebookFragment mInstance = null;
	private IFacebookCallback mCallback = null;

	public static FacebookFragment Instance() {
		if (mInstance == null)
			mInstance = new FacebookFragment();
		return mInstance;
	}

	public void init(IFacebookCallback callback) {
		mCallback = callback;
	}

	public void RequestLogin() {
		Log.i(TAG, "RequestLogin");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mCallback.facebookCallback(2, "");
			}
		});
	}

	public void RequestShare(Bundle params) {
		Log.i(TAG, "RequestShare " + params);
	}

	public void RequestInvite(Bundle params) {
		Log.i(TAG, "RequestInvite " + params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
