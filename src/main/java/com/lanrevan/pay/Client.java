/*
 * Sets up payments: init stores the activity, calls PayController.initProgress and then
 * loadConfig, and reports through the callback whether a stat URL was loaded.
 */
package com.lanrevan.pay;

import android.app.Activity;
import android.provider.Settings;

import com.lanrevan.data.PriceNode;
import com.lanrevan.interfaceClass.BlueInitCallback;
import com.lanrevan.payflow.PayController;

import java.util.HashMap;

public class Client {
    /** The charge price list: price text to the number a charge of that price goes to. */
    public static HashMap<String, PriceNode> m_hashChargeList = new HashMap<String, PriceNode>();

    private static Activity activity = null;

    public static void init(Activity act, BlueInitCallback callback) {
        // getUid reads this stored activity, so init must run before it.
        activity = act;
        PayController.initProgress(act);
        PayController.loadConfig(act);
        if (PayController.statUrl != null) {
            callback.initComplete("200", "config loaded");
        } else {
            callback.initComplete("404", "config not loaded");
        }
    }

    /** The device's ANDROID_ID. */
    public static String getUid() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
