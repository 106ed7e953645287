/*
 * Runs the payment steps on the looper this handler was created with. Each message type moves an
 * order one step: pay callback (0), confirmation (1), result polling (2), outcomes (3, 4),
 * processing pending orders (5) and direct results (6, 7). PayController's static busy flag gates
 * types 2 to 5, so once an outcome clears it, later messages of those types are dropped.
 */
package com.lanrevan.payflow;

import android.os.Handler;
import android.os.Message;

import com.lanrevan.data.PayOrder;
import com.lanrevan.sdk.util.UiUtils;

class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message m) {
        PayOrder param;
        switch (m.what) {
        case 0:
            param = (PayOrder) m.obj;
            PayController.handlePayCallback(m.arg1, param);
            // busy is set after the callback has queued its follow-up message, so that message is
            // processed with busy already true.
            PayController.busy = true;
            break;
        case 1:
            param = (PayOrder) m.obj;
            PayController.confirmPayment(param);
            break;
        case 2:
            if (PayController.isBusy()) {
                param = (PayOrder) m.obj;
                String transactionId = param.getTransactionId();
                int queryCount = param.getQueryCount();
                // Each query round is driven by UiUtils with the order's transaction id and query
                // count.
                UiUtils.queryResult(param, transactionId, queryCount);
            }
            break;
        case 3:
            if (PayController.isBusy()) {
                param = (PayOrder) m.obj;

                // busy is cleared before reporting, so only the first result for a payment reaches
                // handleChargeResult.
                PayController.busy = false;
                PayController.handleChargeResult(m.arg1, param);
            }
            break;
        case 4:
            if (PayController.isBusy()) {
                param = (PayOrder) m.obj;

                // Same handling as type 3; in the senders shown, type 4 carries failures and
                // cancels (500, 603) and type 3 carries success (200).
                PayController.busy = false;
                PayController.handleChargeResult(m.arg1, param);
            }
            break;
        case 5:
            if (PayController.isBusy()) {
                SdkState.processPending();
            }
            break;
        case 6:
            param = (PayOrder) m.obj;
            // Types 6 and 7 skip the busy check and any result dialog and report straight to the
            // order's handler; OtcCancelListener sends type 7.
            PayController.busy = false;
            PayController.dispatchResult(m.arg1, param);
            break;
        case 7:
            param = (PayOrder) m.obj;
            PayController.busy = false;
            PayController.dispatchResult(m.arg1, param);
            break;
        default:
            break;
        }
    }
}
