/*
 * Shows or hides feedback for a finished charge on the UI thread. With showFeedback set, it either
 * keeps the progress dialog up with the message or, when progressVisible is false, replaces it
 * with a titled alert whose button goes to ResultConfirmListener. Without showFeedback, it only
 * dismisses progress.
 */
package com.lanrevan.payflow;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import com.lanrevan.data.PayOrder;
import com.lanrevan.data.Texts;

class ResultDialogRunnable implements Runnable {
    private final boolean showFeedback;

    private final String msg;

    private final PayOrder param;

    private final String title;

    ResultDialogRunnable(boolean showFeedback, String msg, PayOrder param, String title) {
        this.showFeedback = showFeedback;
        this.msg = msg;
        this.param = param;
        this.title = title;
    }

    @Override
    public void run() {
        if (showFeedback) {
            // progressVisible is read when this runs, and showResultDialog sets it only after
            // posting this runnable.
            if (PayController.progressVisible) {
                PayController.progressDialog.setMessage(msg);
                PayController.progressDialog.show();
            } else {
                PayController.progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(param.getActivity());
                builder.setTitle(title);

                TextView textView = new TextView(param.getActivity());
                textView.setText(msg);
                textView.setTextColor(Color.WHITE);

                builder.setView(textView);
                // The button listener receives this runnable.
                builder.setPositiveButton(Texts.get((byte) 0), new ResultConfirmListener(this));
                builder.create().show();
            }
        } else {
            PayController.progressDialog.dismiss();
        }
    }

}
