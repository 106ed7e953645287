/*
 * UI helpers for the payment flow, plus the result query that follows a charge and reports back to
 * PayController by message from a background thread.
 */
package com.lanrevan.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrevan.data.ConfigUrls;
import com.lanrevan.data.PayOrder;
import com.lanrevan.data.Texts;
import com.lanrevan.payflow.PayController;

import java.util.HashMap;
import java.util.Map;

public class UiUtils {
    public static int getResId(Context context, String type, String name) {
        // Looks the resource up by name and type in the app's own package; Android gives 0 when
        // none matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void showDialog(Activity activity, String title, String msg,
            DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // The buttons are labelled from Texts 0 and 1; the dialog is not cancelable, so back or an
        // outside touch won't close it and only the buttons do.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(Texts.get((byte) 0), ok)
                .setNegativeButton(Texts.get((byte) 1), cancel)
                .setCancelable(false).show();
    }

    /**
     * Asks the backend, on a background thread, whether the order is paid: 200 reports success
     * (message 3); otherwise message 2 asks again while count is left, and message 4 reports the
     * backend's code when it is not.
     */
    public static void queryResult(final PayOrder order, final String transactionId, final int count) {
        new Thread(new Runnable() {
            public void run() {
                Map params = new HashMap();
                params.put("transactionId", transactionId);
                int code;
                try {
                    // Any failure of the post, such as a network error, reports code 500 with the
                    // exception text and stops querying.
                    code = ChargeClient.post(ConfigUrls.getStatUrl(), params);
                } catch (Exception e) {
                    PayController.sendOrderMessage(4, 500, 0, e.getMessage(), order);
                    return;
                }
                if (code == 200) {
                    PayController.sendOrderMessage(3, 200, 0, Texts.get((byte) 18), order);
                } else if (count > 1) {
                    order.setQueryCount(count - 1);
                    PayController.sendMessageWithObject(2, 0, 0, order);
                } else {
                    PayController.sendOrderMessage(4, code, 0, Texts.get((byte) 15) + ": " + code, order);
                }
            }
        }).start();
    }
}
