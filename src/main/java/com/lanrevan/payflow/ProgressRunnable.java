/*
 * Applies the progressVisible value current at run time on the UI thread: it shows progressDialog
 * with the message when true and dismisses it otherwise.
 */
package com.lanrevan.payflow;

class ProgressRunnable implements Runnable {

    private final String msg;

    ProgressRunnable(String msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        if (PayController.progressVisible) {
            PayController.progressDialog.setMessage(msg);
            PayController.progressDialog.show();
        } else {
            PayController.progressDialog.dismiss();
        }
    }
}
