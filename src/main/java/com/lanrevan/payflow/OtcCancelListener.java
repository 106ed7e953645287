/*
 * Cancel button of the OTC number dialog: reports the order as code 603 through message 7, which
 * reaches the caller even when no payment is busy, then closes the dialog.
 */
package com.lanrevan.payflow;

import android.app.AlertDialog;
import android.view.View;

import com.lanrevan.data.PayOrder;
import com.lanrevan.data.Texts;

class OtcCancelListener implements View.OnClickListener {
    private final PayOrder order;

    private final AlertDialog dialog;

    OtcCancelListener(PayOrder param, AlertDialog dialog) {
        this.order = param;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        PayController.sendOrderMessage(7, 603, 0, Texts.get((byte) 25), order);
        dialog.cancel();
    }
}
