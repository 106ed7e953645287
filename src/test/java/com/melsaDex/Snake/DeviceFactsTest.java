/*
 * Tests the device facts the engine reads through CalleNo.FuncCall: channel, screen metrics,
 * version code and name, OS version, a hex uuid, region, date, time zone, Android id and a memory
 * flag. Unknown codes and a null version key give null. The time zone test changes the JVM default
 * and restores it in finally, and the memory test saves and restores the static flag, because both
 * are shared with later tests.
 */
package com.melsaDex.Snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.CalleNo.CalleNo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
	@Test
	public void engineReadsDeviceFacts() {
		// The Android id set here is what FC_DeviceIdLogin must return.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		Launch.start();
		LocalDate today = LocalDate.now();
		assertEquals("Google_Amazon", CalleNo.FuncCall(CalleNo.FC_Channel, null));
		assertEquals("320,470,160.0,160.0,1.0", CalleNo.FuncCall(CalleNo.FC_DisplayMetrics, null));
		assertEquals("1", CalleNo.FuncCall(CalleNo.FC_Version, "code"));
		assertEquals("android 35", CalleNo.FuncCall(CalleNo.FC_OS_Version, null));
		// The uuid is 32 lowercase hex characters.
		assertTrue(CalleNo.FuncCall(CalleNo.FC_GET_uuid, null).matches("[0-9a-f]{32}"));
		assertEquals("US", CalleNo.FuncCall(CalleNo.FC_Get_Region, null));
		// LocalDate months are 1-based, so January is "1".
		assertEquals("" + today.getMonthValue(), CalleNo.FuncCall(CalleNo.FC_GetMonth, null));
		assertEquals("" + today.getDayOfMonth(), CalleNo.FuncCall(CalleNo.FC_GetDay, null));
		assertEquals("a1b2c3", CalleNo.FuncCall(CalleNo.FC_DeviceIdLogin, null));
	}

	@Test
	public void versionNameMemoryFlagUnknownCodeAndNullValue() {
		Launch.start();
		boolean bigMem = Defence3D.m_bigMem;
		// The flag reads inverted: a false m_bigMem reports "True" for FC_WP_MEM_512.
		Defence3D.m_bigMem = false;
		assertEquals("True", CalleNo.FuncCall(CalleNo.FC_WP_MEM_512, null));
		Defence3D.m_bigMem = true;
		assertEquals("False", CalleNo.FuncCall(CalleNo.FC_WP_MEM_512, null));
		Defence3D.m_bigMem = bigMem;
		assertEquals("1.0", CalleNo.FuncCall(CalleNo.FC_Version, "name"));
		assertNull(CalleNo.FuncCall(CalleNo.FC_Version, null));
		assertNull(CalleNo.FuncCall(9999, "x"));
	}

	@Test
	public void timezoneIsWholeHoursTruncatedWithoutDaylightSaving() {
		Launch.start();
		TimeZone saved = TimeZone.getDefault();
		try {
			// India is UTC+5:30 and reports "5": the half hour is dropped.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
			assertEquals("5", CalleNo.FuncCall(CalleNo.FC_Get_Timezone, null));
			TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
			// Newfoundland is UTC-3:30 and reports "-3", truncated toward zero, from the standard
			// offset without daylight saving.
			assertEquals("-3", CalleNo.FuncCall(CalleNo.FC_Get_Timezone, null));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void orderIdIsTimestampAndFourDigits() {
		String id = CalleNo.getOrderId();
		// 18 digits: a 14-digit yyyyMMddHHmmss timestamp followed by four more digits.
		assertTrue(id, id.matches("\\d{18}"));
		LocalDateTime at = LocalDateTime.parse(id.substring(0, 14), DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
		// The timestamp must be within five seconds of now.
		assertTrue(Math.abs(ChronoUnit.SECONDS.between(at, LocalDateTime.now())) < 5);
	}
}
