/*
 * Positive button of the payment confirmation dialog; it posts message 5 with the order, so
 * MessageHandler processes pending orders while a payment is busy.
 */
package com.lanrevan.payflow;

import android.content.DialogInterface;

import com.lanrevan.data.PayOrder;

class ConfirmListener implements DialogInterface.OnClickListener {

    private final PayOrder order;

    ConfirmListener(PayOrder param) {
        this.order = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayController.sendMessageWithObject(5, 0, 0, order);

    }

}
