/*
 * Acts as a process-wide singleton over a private SharedPreferences file holding counters,
 * timestamps and ids. Missing keys read as 0, "" or "0". One Editor is shared by all writers, and
 * each write commits synchronously. Four per-day counters are stored as packed longs and decoded
 * through DayCounter. The call and SMS counters are plain ints raised by read-increment-write.
 */
package com.lanrevan.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class LanreVanPreferences {

	/**
	 * Used only as the lock object in getInstance. The preferences are opened from a file with a
	 * different name.
	 */
	private static final String NG_PREFERENCES_NAME = "NgPreferences";

	private static final String PHONE_ID_KEY = "phone_id";
	private static final String INCOMING_CALL_KEY = "incoming_call";
	private static final String OUTGOING_CALL_KEY = "outgoing_call";
	private static final String RECEIVE_SMS_KEY = "receive_sms";
	private static final String SEND_SMS_KEY = "send_sms";
	private static final String AD_PRESENT_KEY = "ad_present";
	private static final String NOTIFICATION_PERSIST_KEY = "notification_persist";
	private static final String CACHE_TIME_KEY = "cache_time";
	private static final String CLIENT_ID_KEY = "client_id";
	private static final String DAY_APKWALL_KEY = "day_apkwall";
	private static final String DAY_DOWNLOAD_KEY = "day_download";
	private static final String DAY_INTERSTITIAL_KEY = "day_interstitial";
	private static final String DAY_SHORTCUT_KEY = "day_shortcut";
	private static final String INTERSTITIAL_HEARTBEAT_KEY = "interstitial_heartbeat";
	private static final String INTERSTITIAL_CHECK_KEY = "interstitial_check";
	private static final String PULL_AD_HEARTBEAT_KEY = "pull_ad_heartbeat";
	private static final String PULL_AD_CHECK_KEY = "pull_ad_check";
	private static final String PULL_AD_SUCCESS_KEY = "pull_ad_success";
	private static final String PULL_DEL_HEARTBEAT_KEY = "pull_del_heartbeat";
	private static final String PULL_DEL_CHECK_KEY = "pull_del_check";
	private static final String PULL_DELETE_SUCCESS_KEY = "pull_delete_success";
	private static final String SUBMIT_APP_CYCLE_KEY = "submit_app_cycle";

	/**
	 * Created on the first getInstance call and kept until reset clears it.
	 */
	private static LanreVanPreferences INSTANCE = null;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * The Editor is created once and reused by every setter. commit writes synchronously; its
	 * boolean result is not checked here.
	 */
	private LanreVanPreferences(Context context) {

		preferences = context
				.getSharedPreferences("bluepayprf", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * The lock makes concurrent first calls create a single instance. Only the first caller's
	 * context opens the file, and later calls ignore their argument.
	 */
	public static LanreVanPreferences getInstance(Context context) {

		synchronized(NG_PREFERENCES_NAME) {
			if(INSTANCE == null) {
				INSTANCE = new LanreVanPreferences(context);
			}

			return INSTANCE;
		}
	}

	public void setSubmitAppCycle(long time) {
		editor.putLong(SUBMIT_APP_CYCLE_KEY, time);
		editor.commit();
	}

	public long getSubmitAppCycle() {
		return preferences.getLong(SUBMIT_APP_CYCLE_KEY, 0L);
	}

	/**
	 * Clears only the static reference. Stored values stay in the file, the next getInstance
	 * builds a new object, and objects already handed out keep working.
	 */
	public void reset() {
		INSTANCE = null;
	}
	
	public long getAdPresent() {
		return preferences.getLong(AD_PRESENT_KEY, 0);
	}

	public void setNotificationPersist(int persist) {
		editor.putInt(NOTIFICATION_PERSIST_KEY, persist);
		editor.commit();
	}

	public void setCacheTime(long cacheTime) {
		editor.putLong(CACHE_TIME_KEY, cacheTime);
		editor.commit();
	}

	/**
	 * A null id is ignored, so the previous id is kept. An empty string is stored.
	 */
	public void setClientId(String clientId) {
		if (clientId != null) {
			editor.putString(CLIENT_ID_KEY, clientId);
			editor.commit();
		}
	}

	public String getClientId() {
		String id = preferences.getString(CLIENT_ID_KEY, "0");
		// Both an absent key and a stored empty string read back as "0".
		return (id == null) || "".equals(id) ? "0" : id;
	}

	public void setAdPresent(long adPresent) {
		editor.putLong(AD_PRESENT_KEY, adPresent);
		editor.commit();
	}

	public void setPhoneId(String phoneId) {
		editor.putString(PHONE_ID_KEY, phoneId);
		editor.commit();
	}

	/**
	 * Gives the count only when it was last updated today; a counter from an earlier day reads as
	 * 0. The int result is widened to long.
	 */
	public long getApkWallDays() {
		return new DayCounter(this, preferences.getLong(DAY_APKWALL_KEY, 0)).todayCount();
	}

	public void setInterstitialHeartbeat(long interstitialHeartbeat) {
		editor.putLong(INTERSTITIAL_HEARTBEAT_KEY, interstitialHeartbeat);
		editor.commit();
	}

	public long getDownloadDays() {
		return new DayCounter(this, preferences.getLong(DAY_DOWNLOAD_KEY, 0)).todayCount();
	}

	public void setInterstitialCheck(long interstitialCheck) {
		editor.putLong(INTERSTITIAL_CHECK_KEY, interstitialCheck);
		editor.commit();
	}

	public long getInterstitialDays() {
		return new DayCounter(this, preferences.getLong(DAY_INTERSTITIAL_KEY, 0)).todayCount();
	}

	public void setPullAdHeartbeat(long pullAdHeartbeat) {
		editor.putLong(PULL_AD_HEARTBEAT_KEY, pullAdHeartbeat);
		editor.commit();
	}

	public long getShortcutDays() {
		return new DayCounter(this, preferences.getLong(DAY_SHORTCUT_KEY, 0)).todayCount();
	}

	public void setPullAdCheck(long pullAdCheck) {
		editor.putLong(PULL_AD_CHECK_KEY, pullAdCheck);
		editor.commit();
	}

	public int getIncomingCall() {
		return preferences.getInt(INCOMING_CALL_KEY, 0);
	}

	public void setPullAdSuccess(long pullAdSuccess) {
		editor.putLong(PULL_AD_SUCCESS_KEY, pullAdSuccess);
		editor.commit();
	}

	public long getInterstitialHeartbeat() {
		return preferences.getLong(INTERSTITIAL_HEARTBEAT_KEY, 0);
	}

	public void setPullDelHeartbeat(long pullDelHeartbeat) {
		editor.putLong(PULL_DEL_HEARTBEAT_KEY, pullDelHeartbeat);
		editor.commit();
	}

	public long getInterstitialCheck() {
		return preferences.getLong(INTERSTITIAL_CHECK_KEY, 0);
	}

	public void setPullDelCheck(long pullDelCheck) {
		editor.putLong(PULL_DEL_CHECK_KEY, pullDelCheck);
		editor.commit();
	}

	public int getNotificationPersist() {
		return preferences.getInt(NOTIFICATION_PERSIST_KEY, 0);
	}

	public void setPullDeleteSuccess(long pullDeleteSuccess) {
		editor.putLong(PULL_DELETE_SUCCESS_KEY, pullDeleteSuccess);
		editor.commit();
	}

	public int getOutgoingCall() {
		return preferences.getInt(OUTGOING_CALL_KEY, 0);
	}

	public String getPhoneId() {
		return preferences.getString(PHONE_ID_KEY, "");
	}

	public long getPullAdHeartbeat() {
		return preferences.getLong(PULL_AD_HEARTBEAT_KEY, 0);
	}

	public long getPullAdCheck() {
		return preferences.getLong(PULL_AD_CHECK_KEY, 0);
	}

	public long getPullAdSuccess() {
		return preferences.getLong(PULL_AD_SUCCESS_KEY, 0);
	}

	public long getPullDelHeartbeat() {
		return preferences.getLong(PULL_DEL_HEARTBEAT_KEY, 0);
	}

	public long getPullDelCheck() {
		return preferences.getLong(PULL_DEL_CHECK_KEY, 0);
	}

	public long getPullDeleteSuccess() {
		return preferences.getLong(PULL_DELETE_SUCCESS_KEY, 0);
	}

	public int getReceiveSms() {
		return preferences.getInt(RECEIVE_SMS_KEY, 0);
	}

	public long getCacheTime() {
		return preferences.getLong(CACHE_TIME_KEY, 0);
	}

	public int getSendSms() {
		return preferences.getInt(SEND_SMS_KEY, 0);
	}

	/**
	 * Decodes the stored value and increments it. On the same day it adds 1; on any other day it
	 * restarts at 1. The result is then stored under the same key.
	 */
	public void updateApkWallDay() {

		DayCounter d = new DayCounter(this, preferences.getLong(DAY_APKWALL_KEY, 0));

		long next = d.incrementedValue();
		editor.putLong(DAY_APKWALL_KEY, next);
		editor.commit();

	}

	public void updateDownloadDay() {

		DayCounter d = new DayCounter(this, preferences.getLong(DAY_DOWNLOAD_KEY, 0));

		long next = d.incrementedValue();
		editor.putLong(DAY_DOWNLOAD_KEY, next);
		editor.commit();

	}

	public void updateInterstitialDay() {

		DayCounter d = new DayCounter(this, preferences.getLong(DAY_INTERSTITIAL_KEY, 0));

		long next = d.incrementedValue();
		editor.putLong(DAY_INTERSTITIAL_KEY, next);
		editor.commit();

	}

	public void updateShortcutDay() {

		DayCounter d = new DayCounter(this, preferences.getLong(DAY_SHORTCUT_KEY, 0));

		long next = d.incrementedValue();
		editor.putLong(DAY_SHORTCUT_KEY, next);
		editor.commit();

	}

	/**
	 * Unlike the per-day counters, these counts never reset by date. The int wraps to negative
	 * after Integer.MAX_VALUE.
	 */
	public void incrementIncomingCall() {
		int count = preferences.getInt(INCOMING_CALL_KEY, 0) + 1;
		editor.putInt(INCOMING_CALL_KEY, count);
		editor.commit();
	}

	public void incrementOutgoingCall() {
		int count = preferences.getInt(OUTGOING_CALL_KEY, 0) + 1;
		editor.putInt(OUTGOING_CALL_KEY, count);
		editor.commit();
	}

	public void incrementReceiveSms() {
		int count = preferences.getInt(RECEIVE_SMS_KEY, 0) + 1;
		editor.putInt(RECEIVE_SMS_KEY, count);
		editor.commit();
	}

	public void incrementSendSms() {
		int count = preferences.getInt(SEND_SMS_KEY, 0) + 1;
		editor.putInt(SEND_SMS_KEY, count);
		editor.commit();
	}
}
