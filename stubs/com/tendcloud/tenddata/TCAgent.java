// Stand-in for the TalkingData analytics service: logs what it receives.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {
	public static void init(Context context) {
		Log.i("TCAgent", "init");
	}

	public static void onEvent(Context context, String eventId) {
		Log.i("TCAgent", "onEvent " + eventId);
	}

	public static void onPause(Activity activity) {
		Log.i("TCAgent", "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i("TCAgent", "onResume");
	}
}
