/*
 * Unpacks a per-day counter stored in one long, reports today's count, and computes the next
 * packed value. LanreVanPreferences reads the stored long, wraps it here, and writes back
 * incrementedValue. "Today" comes from a Calendar taken at construction.
 */
package com.lanrevan.storage;

import java.util.Calendar;

class DayCounter {

	final LanreVanPreferences owner;
	int count;
	int day;
	int month;
	int year;
	Calendar calendar;

	/**
	 * count uses bits 0–31, day bits 32–39, month (1-based) bits 40–47 and year bits 48–63. A
	 * stored 0 decodes to year 0, which never matches today, so todayCount gives 0 and the first
	 * increment stores count 1.
	 */
	DayCounter(LanreVanPreferences owner, long count) {

		this.owner = owner;

		// high --> low: year, month, day, counter //

		this.count = (int) (count & 0xFFFFFFFFL);
		this.day = (int) ((count >> 32) & 0xFF);
		this.month = (int) ((count >> 40) & 0xFF);
		this.year = (int) ((count >> 48) & 0xFFFF);
		this.calendar = Calendar.getInstance();
	}

	long incrementedValue() {

		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Any stored date other than today, earlier or later, restarts the count at 1.
		if (this.year == currentYear && this.month == currentMonth && this.day == currentDay) {
			return encode(count + 1, currentYear, currentMonth, currentDay);
		} else {
			return encode(1, currentYear, currentMonth, currentDay);
		}

	}

	// packs the counter and the date into one long, in the layout read by the constructor
	long encode(int count, int year, int month, int day) {

		// Each field is split into masked bytes, so day and month keep 8 bits and year keeps 16.
		// For example, count 256 gives c[0]=0 and c[1]=1.
		long[] c = new long[8];

		c[0] = count & 0xFF;
		c[1] = (count >> 8) & 0xFF;
		c[2] = (count >> 16) & 0xFF;
		c[3] = (count >> 24) & 0xFF;
		c[4] = day & 0xFF;
		c[5] = month & 0xFF;
		c[6] = year & 0xFF;
		c[7] = (year >> 8) & 0xFF;

		long r = 0;
		r = r | (0xFF & c[0]);
		r = r | ((0xFF & c[7]) << 56) | ((0xFF & c[6]) << 48) | ((0xFF & c[5]) << 40)
				| ((0xFF & c[4]) << 32) | ((0xFF & c[3]) << 24) | ((0xFF & c[2]) << 16)
				| ((0xFF & c[1]) << 8);
		return r;
	}

	int todayCount() {

		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		if (this.year == currentYear && this.month == currentMonth && this.day == currentDay) {
			return count;
		} else {
			return 0;
		}

	}

 }
