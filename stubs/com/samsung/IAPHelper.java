// Stand-in for Samsung's in-app purchase service: it asks the PackageManager whether the IAP
// package is installed and logs every request; it completes no purchase itself.
package com.samsung;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.iap.vo.PurchaseVO;

public class IAPHelper {
	private static final String TAG = "IAPHelper";
	private static final String IAP_PACKAGE = "com.sec.android.iap";
	private static IAPHelper mInstance = null;
	private OnInitIapListener mInitListener = null;

	public interface OnInitIapListener {
		void onSucceedInitIap();
	}

	public interface OnIapBindListener {
		void onBindIapFinished(int result);
	}

	public static IAPHelper getInstance(Activity activity, int mode) {
		if (mInstance == null)
			mInstance = new IAPHelper();
		return mInstance;
	}

	public void setOnInitIapListener(OnInitIapListener listener) {
		mInitListener = listener;
	}

	public boolean isInstalledIapPackage(Context context) {
		try {
			context.getPackageManager().getApplicationInfo(IAP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isValidIapPackage(Context context) {
		return isInstalledIapPackage(context);
	}

	public void startAccountActivity(Activity activity) {
		Log.i(TAG, "startAccountActivity");
	}

	public void installIapPackage(Activity activity) {
		Log.i(TAG, "installIapPackage");
	}

	public void bindIapService(OnIapBindListener listener) {
		Log.i(TAG, "bindIapService");
		listener.onBindIapFinished(0);
	}

	public void safeInitIap(Activity activity) {
		Log.i(TAG, "safeInitIap");
		mInitListener.onSucceedInitIap();
	}

	public void startPurchase(Activity activity, int requestCode, String itemGroupId, String itemId) {
		Log.i(TAG, "startPurchase " + requestCode + " " + itemGroupId + " " + itemId);
	}

	public void verifyPurchaseResult(Activity activity, PurchaseVO vo) {
		Log.i(TAG, "verifyPurchaseResult " + vo.getJsonString());
	}

	public void dispose() {
		Log.i(TAG, "dispose");
	}
}
