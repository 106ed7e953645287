package com.lanrevan.payflow;

import android.content.DialogInterface;

/**
 * OK button of the result dialog that ResultDialogRunnable shows: it dismisses the dialog.
 */
class ResultConfirmListener implements DialogInterface.OnClickListener {
    ResultConfirmListener(ResultDialogRunnable runnable) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
