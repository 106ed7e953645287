/*
 * Robolectric tests for the storage layer: LanreVanPreferences must keep a client id, a cache time
 * and two counters, a day counter stamped with an earlier day must read zero and restart at one,
 * and AdDatabaseHelper must create seven tables and rebuild them empty when opened from an older
 * schema version. fresh() resets the shared instance and fetches it again, so values read after it
 * must come from storage.
 */
package com.lanrevan.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanreVanStorageTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private LanreVanPreferences fresh() {
		LanreVanPreferences.getInstance(context).reset();
		return LanreVanPreferences.getInstance(context);
	}

	@Test
	public void preferencesKeepValuesAndCounters() {
		LanreVanPreferences prefs = fresh();
		assertEquals("0", prefs.getClientId());
		// Before the first write the client id reads "0"; these four calls change values that must
		// survive the second fresh().
		prefs.setClientId("c7");
		prefs.setCacheTime(42L);
		prefs.incrementSendSms();
		prefs.incrementSendSms();
		// Calling it twice on the same day counts up to 2 instead of restarting.
		prefs.updateDownloadDay();
		prefs.updateDownloadDay();

		prefs = fresh();
		assertEquals("c7", prefs.getClientId());
		assertEquals(42L, prefs.getCacheTime());
		assertEquals(2, prefs.getSendSms());
		assertEquals(2, prefs.getDownloadDays());
	}

	@Test
	public void dayCounterStartsAtOneOnANewDay() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// Packs yesterday's date into the high bits (year at bit 48, 1-based month at bit 40, day
		// at bit 32) with a count of 9 in the low bits; as the date is not today, 9 must be
		// ignored and read as 0.
		long yesterday = (long) day.get(Calendar.YEAR) << 48 | (long) (day.get(Calendar.MONTH) + 1) << 40
				| (long) day.get(Calendar.DAY_OF_MONTH) << 32 | 9;
		// Writes straight to the preferences file and key the class reads; commit() stores it
		// before fresh() runs.
		context.getSharedPreferences("bluepayprf", 0).edit().putLong("day_interstitial", yesterday).commit();

		LanreVanPreferences prefs = fresh();
		assertEquals(0, prefs.getInterstitialDays());
		prefs.updateInterstitialDay();
		assertEquals(1, prefs.getInterstitialDays());
	}

	private static List<String> tables(SQLiteDatabase db) {
		List<String> names = new ArrayList<String>();
		// Skips the two tables Android and SQLite add themselves; ordering by name lets the result
		// match the sorted list of seven.
		Cursor c = db.rawQuery("select name from sqlite_master where type='table'"
				+ " and name not in ('android_metadata', 'sqlite_sequence') order by name", null);
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		return names;
	}

	@Test
	public void adDatabaseHasSevenTablesRebuiltOnUpgrade() {
		List<String> seven = Arrays.asList("apk_statics", "apk_wall", "apps_record", "download_ad",
				"interstitial_ad", "present_again", "push_apk");
		SQLiteDatabase db = new AdDatabaseHelper(context).getWritableDatabase();
		assertEquals(seven, tables(db));
		// A row is added so the upgrade can be seen to drop data.
		db.execSQL("insert into apps_record (opens) values (1)");
		// Marking the file as version 2 makes the next open run the upgrade to version 3.
		db.setVersion(2);
		db.close();

		db = new AdDatabaseHelper(context).getWritableDatabase();
		assertEquals(3, db.getVersion());
		assertEquals(seven, tables(db));
		Cursor rows = db.rawQuery("select * from apps_record", null);
		// No rows left shows the tables were recreated, not kept.
		assertEquals(0, rows.getCount());
		rows.close();
		db.close();
		// Removes the database file so later tests open a new one.
		context.deleteDatabase("snowfoxad1.db");
	}
}
