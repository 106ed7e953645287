/*
 * Tests the activity's lifecycle and input handling: error dialogs on start, pause and resume
 * reaching the engine and sound manager, window focus controlling volume and a wake lock, the
 * back-key quit prompt, routing of activity results, and sensor events reaching the engine. Each
 * test starts the game through Launch.start(), then drives the activity directly and reads
 * dialogs, shadow state and the logs under the "Ideal", "CSoundManager" and helper tags.
 */
package com.melsaDex.Snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.selmeria.Ideal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {
	/**
	 * The latest dialog the shadow saw; null when none has been shown since start.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	private static void click(int button) {
		dialog().getButton(button).performClick();
		// Runs the work that the click posted to the main looper, such as finishing the activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsNetworkAndEngineErrorsAndQuitEndsTheGame() {
		Defence3D game = Launch.start();
		assertNull(dialog());
		ConnectivityManager network = game.getSystemService(ConnectivityManager.class);
		// The connected network is kept so it can be put back after testing the offline case.
		NetworkInfo up = network.getActiveNetworkInfo();
		// No active network: onStart shows the netError message.
		shadowOf(network).setActiveNetworkInfo(null);
		game.onStart();
		assertEquals(game.getString(R.string.netError), message());

		shadowOf(network).setActiveNetworkInfo(up);
		// A nonzero engine code gives an error dialog: 1 shows err_init and -999 shows err_sign.
		Ideal.code = 1;
		game.onStart();
		assertEquals(game.getString(R.string.err_init), message());
		Ideal.code = -999;
		game.onStart();
		assertEquals(game.getString(R.string.err_sign), message());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseAndResumeReachEngineAndSound() {
		Defence3D game = Launch.start();
		// Clears the startup entries so the log holds only the pause and resume calls.
		ShadowLog.clear();
		game.onPause();
		game.onResume();
		assertEquals(List.of("onPause", "onResume"), Launch.engine());
		assertEquals(List.of("pauseAll", "resumeAll"), Launch.logs("CSoundManager"));
	}

	@Test
	public void focusMutesSilentRingerAndHoldsWakeLockUntilLost() {
		Defence3D game = Launch.start();
		// With a silent ringer, gaining focus sets the sound volume scale to 0.0.
		game.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		game.onWindowFocusChanged(true);
		assertTrue(Launch.logs("CSoundManager").contains("volume scale 0.0"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		game.onWindowFocusChanged(false);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		Defence3D game = Launch.start();
		// The back key goes to the GL view and opens the quit prompt; negative keeps the game,
		// positive finishes it.
		game.getGlView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(game.getString(R.string.message), message());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.getGlView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void activityResultsGoToBillingOrFacebook() {
		Defence3D game = Launch.start();
		// Request code 1011 goes to the billing helper and 64206 to the Facebook fragment; the
		// billing log also holds the "Init" from startup.
		game.onActivityResult(1011, -1, null);
		game.onActivityResult(64206, 0, null);
		assertEquals(List.of("Init", "handleActivityResult 1011 -1"), Launch.logs("IdealBillingHelper"));
		assertEquals(List.of("onActivityResult 64206 0"), Launch.logs("FacebookFragment"));
	}

	@Test
	public void tiltReachesEngineRotated() {
		// Sensors are added before start so the activity can find them and register listeners.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(orientation);
		Launch.start();
		float[] values = {1, 2, 3};
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, values).build());
		List<String> engine = Launch.engine();
		// Accelerometer x,y,z of 1,2,3 reach the engine as 2,-1,3 (y, then minus x, then z), while
		// orientation values pass unchanged.
		assertTrue(engine.contains("nativeGSensor 2.0,-1.0,3.0"));
		assertTrue(engine.contains("nativeTiltSensor 1.0,2.0,3.0"));
	}
}
