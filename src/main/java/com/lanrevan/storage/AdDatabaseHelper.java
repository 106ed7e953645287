/*
 * Defines the SQLite schema, version 3, for seven tables of ad, APK and installed-app records. The
 * column names are public constants so other code can build queries with the same names. onCreate
 * creates every table on a fresh install. A change of version number drops every table and
 * recreates it empty, so rows do not survive an upgrade.
 */
package com.lanrevan.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Constants are grouped under the table that first uses them, but several, such as PACKAGE_NAME,
 * APK_LINK, APK_SIZE, POLICY_ID and ADMIN_STATUS, are shared by more than one table.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

	public static final String DOWNLOAD_AD_TABLE = "download_ad";
	public static final String ID = "_id";
	public static final String PACKAGE_NAME = "packagename";
	public static final String P_POLICY = "p_policy";
	public static final String POLICY_ID = "PolicyId";
	/**
	 * "HistoryId" is the column in the download, interstitial and present-again tables. HISTORY_ID
	 * ("history_id") is the column in the push and statics tables. Use the right one for each
	 * table when querying.
	 */
	public static final String HISTORY_ID_CAMEL = "HistoryId";
	public static final String FILE_PATH = "apk_path";

	public static final String ADMIN_STATUS = "AdminStatus";
	public static final String APK_LINK = "ApkLink";
	public static final String APK_SIZE = "ApkSize";


	public static final String INTERSTITIAL_AD_TABLE = "interstitial_ad";
	public static final String AD_TYPE = "AdType";
	public static final String CONTENT = "Content";
	public static final String TITLE = "Title";
	public static final String INSTALL_TYPE = "InstallType";
	public static final String IMAGE_LINK = "ImageLink";
	public static final String SHOW_TYPE = "ShowType";



	public static final String PUSH_APK_TABLE = "push_apk";
	public static final String PACKAGE_VERSION = "packageversion";
	public static final String PACKAGE_LABEL = "packagelabel";
	public static final String PACKAGE_SIGNATURE = "packagesignature";
	public static final String HISTORY_ID = "history_id";

	public static final String APK_WALL_TABLE = "apk_wall";
	public static final String APK_WALL_FILE_PATH = "file_path";


	public static final String APK_STATICS_TABLE = "apk_statics";
	public static final String STATICS_TYPE = "statics_type";

	// Present Again
	public static final String PRESENT_AGAIN_TABLE = "present_again";
	public static final String INSERT_TIME = "insert_time";

	// Apps Record
	public static final String APPS_RECORD_TABLE = "apps_record";
	public static final String APP_NAME = "app_name";
	public static final String VERSION_NAME = "version_name";
	public static final String VERSION_CODE = "version_code";
	public static final String OPENS = "opens";

	/**
	 * The null factory gives default cursors. Raising the version number on an existing install
	 * runs onUpgrade, which wipes every table.
	 */
	public AdDatabaseHelper(Context context) {
		super(context, "snowfoxad1.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		createTables(database);
	}

	/**
	 * oldVersion and newVersion are not consulted. Every version change takes the same path, and
	 * all stored rows in the seven tables are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		dropTables(database);
		createTables(database);
	}

	private void createTables(SQLiteDatabase database) {

		// All seven statements share one try block. An exception stops the remaining tables from
		// being created in that call and is only printed. "if not exists" makes a repeated call
		// harmless for tables that already exist.
		try {

			// Under SQLite's type-affinity rules, a declared type of "long" or "Long" gives
			// NUMERIC affinity, because it lacks the "INT" substring, while "integer" gives
			// INTEGER affinity. Whole numbers are stored as integers either way.
			database.execSQL("create table if not exists " + DOWNLOAD_AD_TABLE + " (" + ID
					+ " integer primary key autoincrement, " + PACKAGE_NAME + " text, " + FILE_PATH + " text, " +
					APK_LINK + " text, " + HISTORY_ID_CAMEL + " integer, " + APK_SIZE + " integer, " + POLICY_ID + " long, " + ADMIN_STATUS + " integer);");

			// Holds the same policy, history, size and admin columns as download_ad, plus the
			// display fields: type, title, content, image link, show type and install type.
			database.execSQL("create table if not exists " + INTERSTITIAL_AD_TABLE + " (" + ID
					+ " integer primary key autoincrement, " + AD_TYPE + " integer, " + TITLE
					+ " text, " + CONTENT + " text, " + APK_LINK + " text, " + IMAGE_LINK
					+ " text, " + HISTORY_ID_CAMEL + " integer, " + APK_SIZE + " integer, " +
					SHOW_TYPE + " integer, " + INSTALL_TYPE + " integer, " + POLICY_ID + " long, " + ADMIN_STATUS + " integer);");

			database.execSQL("create table if not exists " + PUSH_APK_TABLE + " (" + ID
					+ " integer primary key autoincrement, " + PACKAGE_NAME + " text, " +
					PACKAGE_VERSION + " integer, " + PACKAGE_LABEL + " text, " + HISTORY_ID
					+ " Long, " + P_POLICY + " Long);");

			database.execSQL("create table if not exists " + APK_WALL_TABLE + " (" + ID
					+ " integer primary key autoincrement, " + APK_WALL_FILE_PATH + " text);");

			database.execSQL("create table if not exists " + APK_STATICS_TABLE + " (" + ID
					+ " integer primary key autoincrement, " + STATICS_TYPE + " text, " + PACKAGE_NAME
					+ " text, "	+ HISTORY_ID + " integer, " + P_POLICY + " Long);");

			// Same columns as download_ad plus insert_time.
			database.execSQL("create table if not exists " + PRESENT_AGAIN_TABLE + " (" + ID
					+ " integer primary key autoincrement, " + INSERT_TIME + " long, " + PACKAGE_NAME
					+ " text, " + FILE_PATH + " text, " + APK_LINK + " text, " + HISTORY_ID_CAMEL
					+ " integer, " + APK_SIZE + " integer, " + POLICY_ID + " long, " + ADMIN_STATUS + " integer);");

			database.execSQL("create table if not exists " + APPS_RECORD_TABLE + " (" + ID
					+ " integer primary key autoincrement, " + PACKAGE_NAME + " text, " +
					APP_NAME + " text, " + VERSION_NAME + " text, " + VERSION_CODE +
					" integer, " + OPENS + " integer);");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Drop order does not matter because no table declares foreign keys. If one drop fails, later
	 * tables are kept, and createTables then leaves them as they are.
	 */
	private void dropTables(SQLiteDatabase database) {

		try {

			database.execSQL("drop table if exists  " + DOWNLOAD_AD_TABLE);
			database.execSQL("drop table if exists  " + INTERSTITIAL_AD_TABLE);
			database.execSQL("drop table if exists  " + PUSH_APK_TABLE);
			database.execSQL("drop table if exists  " + APK_WALL_TABLE);
			database.execSQL("drop table if exists  " + APK_STATICS_TABLE);
			database.execSQL("drop table if exists  " + PRESENT_AGAIN_TABLE);
			database.execSQL("drop table if exists  " + APPS_RECORD_TABLE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
