// Stand-in for the game's native engine (libIdealWrap): logs every call it receives.
package com.selmeria;

import android.util.Log;

import com.sound.CSoundManager;

public class Ideal {
	private static final String TAG = "Ideal";

	/** The engine's start-up code: 0, -999 for a bad signature, other values for a failed init. Only a test sets it. */
	public static int code = 0;

	public static int onCreate(String libPath, String resPath, String language) {
		Log.i(TAG, "onCreate " + libPath + " " + resPath + " " + language);
		return 0;
	}

	public static int SetSoundManager(CSoundManager soundManager) {
		Log.i(TAG, "SetSoundManager");
		return 1;
	}

	public static int GetCode() {
		return code;
	}

	public static void RegisterSfx(String key, int id) {
		Log.i(TAG, "RegisterSfx " + key + " " + id);
	}

	public static void RegisterMusic(String key, int id) {
		Log.i(TAG, "RegisterMusic " + key + " " + id);
	}

	public static void AddJniObject(int id, String value) {
		Log.i(TAG, "AddJniObject " + id + " " + value);
	}

	public static void nativeGSensor(float x, float y, float z) {
		Log.i(TAG, "nativeGSensor " + x + "," + y + "," + z);
	}

	public static void nativeTiltSensor(float x, float y, float z) {
		Log.i(TAG, "nativeTiltSensor " + x + "," + y + "," + z);
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void OnSurfaceDestroyed() {
		Log.i(TAG, "OnSurfaceDestroyed");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
