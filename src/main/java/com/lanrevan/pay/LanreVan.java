/*
 * Builds a PayOrder from the caller's values and hands it to PayController; the landscape flag is
 * only stored here and read back.
 */
package com.lanrevan.pay;

import android.app.Activity;
import android.os.Handler;

import com.lanrevan.data.PayOrder;
import com.lanrevan.payflow.PayController;

/**
 * The payment entry points: each builds an order and starts the flow with message 0, whose arg1
 * is the pay path (0 SMS, 1 12Call, 2 TrueMoney).
 */
public class LanreVan {
    private static boolean landscape = false;

    public static void setLandscape(boolean isLandscape) {
        landscape = isLandscape;
    }

    public static boolean getLandscape() {
        return landscape;
    }

    public static void payBySMS(Activity activity, Handler handler, String transactionId, int price,
            int smsId, String propsName, boolean showUI) {
        // SMS orders carry no customer, publisher or charge number; showUI decides whether the
        // user sees and confirms the order.
        PayOrder order = new PayOrder(activity, handler, 0, transactionId, price, smsId, propsName,
                null, null, null, showUI);
        PayController.sendMessageWithObject(0, 0, 0, order);
    }

    public static void payByCashcard(Activity activity, Handler handler, String customerId,
            String transactionId, String propsName, String publisher, String cardNo, String extra) {
        // Only an exact, case-sensitive match of the literal picks path 1; any other publisher,
        // null included, picks path 2.
        int payAisle = "12Call".equals(publisher) ? 1 : 2;
        // Card orders carry price and smsId 0 and pass showUI true, so needConfirm is true for
        // every card order.
        PayOrder order = new PayOrder(activity, handler, payAisle, transactionId, 0, 0, propsName,
                customerId, publisher, cardNo, true);
        PayController.sendMessageWithObject(0, payAisle, 0, order);
    }
}
