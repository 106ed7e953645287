/*
 * Started service that shows the app name as a toast and then ends.
 */
package com.toast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.melsaDex.Snake.R;

/**
 * Shows a short toast when started, then stops itself.
 */
public class ToastService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Toast.makeText(this, getString(R.string.app_name), Toast.LENGTH_SHORT).show();
		// Stops only if no newer start has come in; START_NOT_STICKY keeps the system from
		// restarting it after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
