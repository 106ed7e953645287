/*
 * Charges the orders queued in PayController.pendingOrders. Each order gets its own thread and
 * ChargeExecutor, is set up, and is then charged by the mobile or the wifi path according to the
 * active network. An SdkException becomes message 4 with code 500 and the exception's text.
 */
package com.lanrevan.payflow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrevan.data.PayOrder;
import com.lanrevan.sdk.exception.SdkException;

import java.util.ArrayList;

public class SdkState {
    /** Whether a mobile network charges through the direct (AOC) request. */
    public static boolean useAoc = false;

    /**
     * Takes the stored orders out of PayController.pendingOrders and charges each on a background
     * thread.
     */
    static void processPending() {
        // Copies the orders before clearing the store; orders added after the clear stay queued
        // for a later call.
        ArrayList<PayOrder> orders = new ArrayList<PayOrder>(PayController.pendingOrders.values());
        PayController.pendingOrders.clear();
        for (final PayOrder order : orders) {
            new Thread(new Runnable() {
                public void run() {
                    charge(order);
                }
            }).start();
        }
    }

    private static void charge(PayOrder order) {
        ChargeExecutor executor = new ChargeExecutor();
        try {
            executor.InitSDK(order);
            if (isMobile(order.getActivity())) {
                executor.onMobileActive(order);
            } else {
                executor.onWifiActive(order);
            }
        } catch (SdkException e) {
            PayController.sendOrderMessage(4, 500, 0, e.getMessage(), order);
        }
    }

    private static boolean isMobile(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, so an offline device takes the wifi path.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
