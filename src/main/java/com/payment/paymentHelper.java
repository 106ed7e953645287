package com.payment;

import com.CalleNo.CalleNo;
import com.selmeria.Ideal;

import java.util.ArrayList;

/**
 * Keeps the payments that finished until the engine is in a game state to take them.
 */
public class paymentHelper {
	private static paymentHelper mInstance = null;
	private final ArrayList<String[]> mFinished = new ArrayList<String[]>();

	public static paymentHelper Instance() {
		if (mInstance == null)
			mInstance = new paymentHelper();
		return mInstance;
	}

	/** id is the product id, or the points for "Tapjoy". */
	public synchronized void PaymentFinish(String id, String method) {
		mFinished.add(new String[] { id, method });
	}

	public synchronized void CheckPayment() {
		for (String[] payment : mFinished) {
			if (payment[1].equals("Tapjoy")) {
				Ideal.AddJniObject(CalleNo.FC_TapjoyOK, payment[0]);
			} else {
				Ideal.AddJniObject(CalleNo.FC_BuyGemOK, payment[0]);
			}
		}
		mFinished.clear();
	}
}
