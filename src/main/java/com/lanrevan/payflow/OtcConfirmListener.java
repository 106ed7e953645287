/*
 * Confirm button of the OTC number dialog. An empty entry keeps the dialog open and shows a hint
 * with an icon that matches the channel. Otherwise the dialog closes, and a copy of the order
 * carrying the entered number is stored in PayController.pendingOrders. Message 5 then asks for
 * pending orders to be processed.
 */
package com.lanrevan.payflow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevan.data.PayOrder;
import com.lanrevan.data.Texts;
import com.lanrevan.sdk.log.Trace;
import com.lanrevan.sdk.util.UiUtils;

class OtcConfirmListener implements View.OnClickListener {
    private final EditText input;

    private final TextView messageView;

    /**
     * The channel comes from the pay callback code: 1 selects the first icon set and status 5, and
     * any other value selects the second set and status 6.
     */
    private final int payAisle;

    private final ImageView iconView;

    private final Context context;

    private final AlertDialog dialog;

    private final PayOrder order;

    OtcConfirmListener(EditText input, TextView messageView, int payAisle, ImageView iconView,
            Context context, AlertDialog dialog, PayOrder param) {
        this.input = input;
        this.messageView = messageView;
        this.payAisle = payAisle;
        this.iconView = iconView;
        this.context = context;
        this.dialog = dialog;
        this.order = param;
    }

    @Override
    public void onClick(View v) {
        String number = input.getText().toString().trim();

        // The text was already trimmed, so blank input such as three spaces has length 0 and is
        // refused here.
        if (number == null || number.trim().length() < 1) {
            messageView.setText(Texts.get((byte) 8));
            messageView.setVisibility(View.VISIBLE);

            if (payAisle == 1) {
                iconView.setImageResource(UiUtils.getResId(context, "drawable", "bluep_icon_one_calltip"));
            } else {
                iconView.setImageResource(UiUtils.getResId(context, "drawable", "bluep_icon_true_tip"));
            }
        } else {

            Trace.i("LanreVan", number);
            dialog.cancel();
            // The number and status are set on a new copy, so the order the caller holds keeps its
            // original fields.
            PayOrder bakOrder = new PayOrder(order);
            bakOrder.setChargeNumber(number);
            if (payAisle == 1) {
                bakOrder.setStatus(5);
            } else {
                bakOrder.setStatus(6);
            }
            // An existing entry for the same transaction id is kept and only logged, so a second
            // confirm does not replace it.
            if (!PayController.pendingOrders.containsKey(bakOrder.getTransactionId())) {
                PayController.pendingOrders.put(bakOrder.getTransactionId(), bakOrder);
            } else {
                Trace.e("Error (already have it) :: " + bakOrder.getTransactionId());
            }
            // The original order, not the copy, travels with message 5, with the channel in arg1.
            PayController.sendMessageWithObject(5, payAisle, 0, order);
        }
    }
}
