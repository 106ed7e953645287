/*
 * Handles the decline button of the payment confirmation dialog by ending that order as a code-603
 * outcome.
 */
package com.lanrevan.payflow;

import android.content.DialogInterface;

import com.lanrevan.data.PayOrder;
import com.lanrevan.data.Texts;

class CancelListener implements DialogInterface.OnClickListener {

    private final PayOrder order;

    CancelListener(PayOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The entry keyed by transaction id leaves the pending map before the 603 outcome is
        // reported.
        PayController.pendingOrders.remove(order.getTransactionId());
        PayController.sendOrderMessage(4, 603, 0, Texts.get((byte) 25), order);
    }

}
