/*
 * Singleton that forwards event ids to TCAgent. Init must run first, because it stores the
 * activity the other calls use and starts the agent.
 */
package com.td;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

/**
 * Sends the engine's events to TalkingData.
 */
public class TDManager {
	private static TDManager mInstance = null;
	private Activity mActivity = null;

	public static TDManager Instance() {
		if (mInstance == null)
			mInstance = new TDManager();
		return mInstance;
	}

	public void Init(Activity act) {
		mActivity = act;
		TCAgent.init(mActivity);
	}

	/**
	 * Lets any thread submit an event by posting it to the UI thread.
	 */
	public void CallFuncOnUIThread(final String eventId) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SubmitTDEventOnly(eventId);
			}
		});
	}

	public void SubmitTDEventOnly(String eventId) {
		TCAgent.onEvent(mActivity, eventId);
	}
}
