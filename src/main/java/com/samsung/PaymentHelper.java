/*
 * Connects the game's purchase requests to Samsung's IAPHelper and reports completed purchases to
 * paymentHelper under game item IDs. Instance() creates the shared object and fills two mirrored
 * maps between store item IDs and game item IDs. init then installs or checks the IAP package and
 * starts the account activity. handleActivityResult takes activity results: request code 2 leads
 * to binding the service and initializing IAP, and request code 1 verifies a purchase and maps its
 * store ID back to a game ID. All fields but mIapMode are static, so every instance shares them.
 */
package com.samsung;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iap.vo.PurchaseVO;
import com.payment.paymentHelper;

import java.util.HashMap;
import java.util.Map;

public class PaymentHelper implements IAPHelper.OnInitIapListener
{
	private static IAPHelper mIAPHelper = null;
	/**
	 * Item group sent with every purchase request.
	 */
	private static String mItemGroupId = "100000101165";
	private static String mItemId = null;
	private static Activity mActivity = null;
	private static PaymentHelper mHelper = null;
	private static Map<String, String> mSamsungId2GameId = new HashMap<String, String>();
	private static Map<String, String> mGameId2SamsungId = new HashMap<String, String>();
	private final int mIapMode;

	/**
	 * Writes both directions together so lookups agree either way. A repeated ID replaces the
	 * earlier entry in that map.
	 */
	private static void putProductId(String samsungId, String gameId) {
		mSamsungId2GameId.put(samsungId, gameId);
		mGameId2SamsungId.put(gameId, samsungId);
	}

	public PaymentHelper() {
		mIapMode = 0;
	}

	/**
	 * The mappings are filled only on the first call, so lookups before any Instance() call find
	 * nothing.
	 */
	public static PaymentHelper Instance() {
		if (mHelper == null) {
			mHelper = new PaymentHelper();
			putProductId("000001006795", "cube_100"); 
			putProductId("000001006159", "cube_500"); 
			putProductId("000001006161", "cube_1200"); 
			putProductId("000001006163", "cube_2500"); 
			putProductId("000001006164", "cube_6500"); 
			putProductId("000001006165", "cube_14000");
		}

		return mHelper;
	}

	public void init(Activity act) {
		mActivity = act;
		mIAPHelper = IAPHelper.getInstance(mActivity, 0);

		mIAPHelper.setOnInitIapListener(this);

		// Only a valid installed package starts the account activity, whose result returns as
		// request code 2. A missing package is installed instead, and an invalid one is only
		// logged.
		if (mIAPHelper.isInstalledIapPackage(mActivity)) {
			if (mIAPHelper.isValidIapPackage(mActivity)) {
				mIAPHelper.startAccountActivity(mActivity);
			} else {
				Log.d("Ideal.Eat.Java.IAP", "IAP Package is Invalid");
			}
		} else {
			mIAPHelper.installIapPackage(act);
		}
	}

	public void bindIapService() {
		mIAPHelper.bindIapService(new IAPHelper.OnIapBindListener() {

			@Override
			public void onBindIapFinished(int result) {
				// Only result 0 goes on to initialize IAP; any other code is just logged.
				if (result == 0) {
					
					mIAPHelper.safeInitIap(mActivity);
				} else {
					Log.d("Ideal.Snake.Java.IAP", "IAP Package Unavailable");
				}
			}
		});
	}

	public void uninit() {
		mIAPHelper.dispose();
	}

	public void RequestPurechase(String value) {
		// The game ID is the second '#'-separated field: "buy#cube_500" maps to "000001006159". A
		// value with no '#' throws ArrayIndexOutOfBoundsException on msg[1].
		String[] msg = value.split("#");
		mItemId = mGameId2SamsungId.get(msg[1]);

		if (mItemId != null) {
			// Request code 1 is the code that handleActivityResult treats as a purchase result.
			mIAPHelper.startPurchase(mActivity, 1, mItemGroupId, mItemId);
		} else {
			Log.d("Ideal.Snake.Java", "No That Data");
		}
	}

	@Override
	public void onSucceedInitIap() {
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		String iapPaymentId;
		Bundle bundle;
		String purchaseResult;
		int statusCode;
		String gameId;

		switch (requestCode) {
		case 1:
			if (data != null) {
				bundle = data.getExtras();

				if (bundle != null) {
					statusCode = bundle.getInt("STATUS_CODE");
					iapPaymentId = bundle.getString("ITEM_ID");
				} else {
					// Intent 객체를 null로 반환하는 단말기가 존재함.
					statusCode = 1;
					// A non-zero status keeps the missing bundle from being read below, so a
					// RESULT_OK here only logs "IAP ERROR".
					iapPaymentId = "";
				}

				// -1: result OK, 0: canceled
				if (Activity.RESULT_OK == resultCode) {
					// Status 0 is handled as success: the RESULT_OBJECT string becomes a
					// PurchaseVO for verification. The store ID is then mapped back, and an
					// unmapped ID finishes nothing.
					if (statusCode == 0) {
						purchaseResult = bundle.getString("RESULT_OBJECT");
						PurchaseVO vo = new PurchaseVO(purchaseResult);
						mIAPHelper.verifyPurchaseResult(mActivity, vo);
						gameId = mSamsungId2GameId.get(iapPaymentId);

						if (gameId != null) {
							paymentHelper.Instance().PaymentFinish(gameId, "samsung");
						}
					} else {
						Log.d("Ideal.Eat.Java.IAP", "IAP ERROR");
					}
				} else if (resultCode == Activity.RESULT_CANCELED) {
					Log.d("Ideal.Eat.Java.IAP", "IAP Canceled");
				}
			}
			break;

		case 2:
			// Request code 2 is the account activity result. Binding on success starts the
			// bind-then-initialize chain in bindIapService.
			if (Activity.RESULT_OK == resultCode) {
				bindIapService();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Log.d("Ideal.Eat.Java.IAP", "IAP Canceled");
			}
			break;
		}
	}
}
