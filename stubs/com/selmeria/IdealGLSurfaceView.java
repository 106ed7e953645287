// Stand-in for the engine's GL view: renders nothing; the Back key shows the quit dialog.
package com.selmeria;

import android.app.AlertDialog;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;

import com.sound.CSoundManager;

public class IdealGLSurfaceView extends GLSurfaceView {
	public static CSoundManager soundManager;
	public static boolean m_IsGameView = false;
	public AlertDialog.Builder mAlertbuilder;

	public IdealGLSurfaceView(Context context) {
		super(context);
		m_IsGameView = true;
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	// No renderer runs here, so there is no GL thread to pause or resume.
	@Override
	public void onPause() {
		Log.i("IdealGLSurfaceView", "onPause");
	}

	@Override
	public void onResume() {
		Log.i("IdealGLSurfaceView", "onResume");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mAlertbuilder != null) {
			mAlertbuilder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
