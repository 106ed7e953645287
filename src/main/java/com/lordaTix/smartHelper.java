/*
 * Shows a non-cancelable progress dialog for an update download that smartUpdateSDK drives through
 * callbacks. init builds the dialog around an inflated layout and registers a callback. start
 * records the expected size and hands the download parameters to the SDK. The callback pushes
 * every view change onto the UI thread with runOnUiThread: event 5 shows the dialog, and events 6
 * and 7 fill in the speed, byte counts, percentage and bar. init must run before start, and start
 * must run before progress events, because they divide by the size it stores.
 */
package com.lordaTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmeria.ISmartUpdateCallback;
import com.selmeria.smartUpdateSDK;
import com.melsaDex.Snake.R;

public class smartHelper {
    public static smartHelper m_instance = null;
    private Activity m_context = null;
    public View m_loadView = null;
    /**
     * Total download size in bytes, set by start. It is shown converted to KB and is the
     * denominator of the percentage.
     */
    private int m_totalSize = 0;

    public static smartHelper instance() {
        if (m_instance == null)
            m_instance = new smartHelper();
        return m_instance;
    }
    
    
    
    public void init(Activity context) {
        m_context = context;       
        
        final AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        m_loadView = LayoutInflater.from(m_context).inflate(R.layout.loadingdlg, null);
        builder.setTitle("Updating new version").setView(m_loadView);
        builder.setCancelable(false);
        // The created dialog is discarded, and builder.show() later creates and shows a dialog
        // from the same builder each time event 5 arrives.
        builder.create();

        smartUpdateSDK.instance().init(context, new ISmartUpdateCallback(){
            public void onDownloadInfo(int queryType, final int arg1) {
                // Query types other than 5, 6 and 7 fall through the switch and change nothing.
                switch (queryType) {
                case 5: // show the update dialog
                    m_context.runOnUiThread(new Runnable() {
                        public void run() {
                            builder.show();
                        }
                    });
                    break;
                case 6: // download speed
                    m_context.runOnUiThread(new Runnable() {
                        public void run() {
                            TextView averageSpeed = m_loadView.findViewById(R.id.progressAverageSpeed);
                            averageSpeed.setText(String.valueOf(arg1) +  "KB/S");
                        }
                    });

                    break;
                case 7: // downloaded bytes
                    m_context.runOnUiThread(new Runnable() {
                        public void run() {
                            TextView hasDownload = m_loadView.findViewById(R.id.progressAsFraction);
                            // Both sides are truncated to whole KB, so 1,536,000 of 3,072,000
                            // bytes reads "1500KB/3000KB", and anything under 1024 bytes reads
                            // 0KB.
                            hasDownload.setText(String.valueOf(BToKB(arg1)) + "KB/" + String.valueOf(BToKB(m_totalSize))+"KB");
                            
                            // Casting to long before multiplying keeps arg1 * 100 from overflowing
                            // int on downloads past about 21 MB. For example, 30,000,000 * 100 /
                            // 60,000,000 gives 50.
                            int per = (int) ((long) arg1 * 100 / m_totalSize);
                            
                            TextView perDownload = m_loadView.findViewById(R.id.progressAsPercentage);
                            perDownload.setText(String.valueOf(per) + "%");
                            
                            ProgressBar prog = m_loadView.findViewById(R.id.progressBar);
                            prog.setProgress(per);
                        }
                    });
                    break;
                }
            }
        });
    }

    public boolean start(String patchFileName, String patchDownloadUrl, String md5, int size, String allDownloadUrl) {
        // Stored before the SDK starts, so progress callbacks arriving afterwards see the right
        // total.
        m_totalSize = size;
        return smartUpdateSDK.instance().start(patchFileName, patchDownloadUrl, md5, size, allDownloadUrl);
    }

    /**
     * Integer division truncates, so 2047 bytes gives 1.
     */
    public static int BToKB(int B) {
        return B / 1024;
    }
}
