/*
 * Defers PayController.showOtcDialog to the activity's UI thread; code is the pay callback code,
 * which is used there as the channel (payAisle).
 */
package com.lanrevan.payflow;

import com.lanrevan.data.PayOrder;

class OtcDialogRunnable implements Runnable {
    private final PayOrder order;

    private final int code;

    OtcDialogRunnable(PayOrder order, int code) {
        this.order = order;
        this.code = code;
    }

    @Override
    public void run() {
        PayController.showOtcDialog(order, code);
    }
}
