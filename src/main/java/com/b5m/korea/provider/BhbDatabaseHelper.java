/*
 * Creates and recreates the SQLite file bhb.db, with one identical table for each home block. The
 * nested classes give each table's content URI by appending the table name to BhbProvider's base
 * URI. The table list and those URIs must use the same names for a URI to match its table.
 */
package com.b5m.korea.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The database behind BhbProvider: one table per home block it names. Their columns are not
 * known, so each table is the plainest that works: an _id row key and one text column, data.
 */
public class BhbDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Each name is pasted straight into SQL, so it must stay a plain identifier. Each name must
	 * also match the path segment of one of the content URIs below.
	 */
	private static final String[] TABLES = {"home_banner", "home_fast", "home_activity_banner", "home_news",
			"home_activity", "home_spetoday", "home_hotsale", "home_newup"};

	public BhbDatabaseHelper(Context context) {
		// Database version 1. Raising this number makes SQLite run onUpgrade on devices that hold
		// the older file.
		super(context, "bhb.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			// AUTOINCREMENT stops _id values from being reused after rows are deleted.
			db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade keeps no data: every table is dropped and then recreated empty by onCreate.
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}

	/**
	 * Content URI made of the provider's base URI plus "home_banner". The other table classes
	 * below follow the same pattern with their own table names.
	 */
	public static class BannerTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_banner");
	}

	public static class FastTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_fast");
	}

	public static class ActivityBannerTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_activity_banner");
	}

	public static class NewsTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_news");
	}

	public static class ActivityTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_activity");
	}

	public static class SpeTodayTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_spetoday");
	}

	public static class HotSaleTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_hotsale");
	}

	public static class NewUpTable {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_newup");
	}
}
