/*
 * Exposes eight SQLite tables under one content authority, each path (such as home_news) naming
 * the table it reaches. onCreate opens a read handle and a write handle from BhbDatabaseHelper.
 * query reads through the read handle, and insert, update and delete write through the write
 * handle. update and delete compute their table and selection into one static TableSelection and
 * hold its monitor while doing so. Changes are announced through the content resolver, and query
 * registers each returned cursor for notifications on its request URI.
 */
package com.b5m.korea.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class BhbProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.b5m.korea.provider.BhbProvider");

	/**
	 * Maps each bare path to a code from 1 to 8, and every switch below keys on these codes. Paths
	 * not listed, including a table path with an appended row id, match NO_MATCH.
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_banner", 1);
		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_fast", 2);
		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_activity_banner", 3);
		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_news", 4);
		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_activity", 5);
		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_spetoday", 6);
		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_hotsale", 7);
		uriMatcher.addURI(CONTENT_URI.getAuthority(), "home_newup", 8);
	}

	private BhbDatabaseHelper dbHelper;
	private SQLiteDatabase readDb = null;
	private SQLiteDatabase writeDb = null;

	@Override
	public boolean onCreate() {
		// Both handles are kept for the provider's lifetime; if either fails to open, false is
		// returned to report that loading failed.
		try {
			dbHelper = new BhbDatabaseHelper(getContext());
			readDb = dbHelper.getReadableDatabase();
			writeDb = dbHelper.getWritableDatabase();
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch(uriMatcher.match(uri)) {
		case 1:
			qb.setTables("home_banner");
			break;
		case 2:
			qb.setTables("home_fast");
			break;
		case 3:
			qb.setTables("home_activity_banner");
			break;
		case 4:
			qb.setTables("home_news");
			break;
		case 5:
			qb.setTables("home_activity");
			break;
		case 6:
			qb.setTables("home_spetoday");
			break;
		case 7:
			qb.setTables("home_hotsale");
			break;
		case 8:
			qb.setTables("home_newup");
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}

		cursor = qb.query(readDb, projection, selection, selectionArgs, null, null, sortOrder);

		// Registering the request URI lets a notifyChange on that same URI from update or delete
		// reach this cursor.
		if(cursor != null) cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String result = null;
		// Each matched path reports a directory type named after its table, e.g. home_fast gives
		// vnd.android.cursor.dir/home_fast.
		switch(uriMatcher.match(uri)) {
		case 1:
			result = "vnd.android.cursor.dir/home_banner";
			break;
		case 2:
			result = "vnd.android.cursor.dir/home_fast";
			break;
		case 3:
			result = "vnd.android.cursor.dir/home_activity_banner";
			break;
		case 4:
			result = "vnd.android.cursor.dir/home_news";
			break;
		case 5:
			result = "vnd.android.cursor.dir/home_activity";
			break;
		case 6:
			result = "vnd.android.cursor.dir/home_spetoday";
			break;
		case 7:
			result = "vnd.android.cursor.dir/home_hotsale";
			break;
		case 8:
			result = "vnd.android.cursor.dir/home_newup";
			break;
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if(values == null)values = new ContentValues();

		long rowId = 0;

		Uri insertUri = null;
		Log.d("BhbProvider", "insert() : match = "+uriMatcher.match(uri));
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id produces a result
		// URI; otherwise null is returned and nothing is announced.
		switch(uriMatcher.match(uri)) {
		case 1:
			rowId = writeDb.insert("home_banner", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.BannerTable.CONTENT_URI, rowId);
			break;
		case 2:
			rowId = writeDb.insert("home_fast", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.FastTable.CONTENT_URI, rowId);
			break;
		case 3:
			rowId = writeDb.insert("home_activity_banner", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.ActivityBannerTable.CONTENT_URI, rowId);
			break;
		case 4:
			rowId = writeDb.insert("home_news", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.NewsTable.CONTENT_URI, rowId);
			break;
		case 5:
			rowId = writeDb.insert("home_activity", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.ActivityTable.CONTENT_URI, rowId);
			break;
		case 6:
			rowId = writeDb.insert("home_spetoday", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.SpeTodayTable.CONTENT_URI, rowId);
			break;
		case 7:
			rowId = writeDb.insert("home_hotsale", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.HotSaleTable.CONTENT_URI, rowId);
			break;
		case 8:
			rowId = writeDb.insert("home_newup", null, values);
			if(rowId > 0) insertUri = ContentUris.withAppendedId(BhbDatabaseHelper.NewUpTable.CONTENT_URI, rowId);
			break;
		default:
			throw new IllegalArgumentException("Cannot insert from URL: " + uri);
		}

		Log.d("BhbProvider", "insert() : rowId = "+rowId+", resultUri = "+insertUri);

		if(insertUri != null) getContext().getContentResolver().notifyChange(insertUri, null);

		return insertUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rowCount = 0;

		// The code is computed once and used both to resolve the table and to pick the case; an
		// unmatched URI throws inside applyTableAndSelection.
		int match = uriMatcher.match(uri);
		// lock is static, so this block also excludes delete and other provider instances while
		// the shared fields are written and read.
		synchronized(lock) {
			applyTableAndSelection(uri, match, selection, lock);
			switch(match) {
			case 1:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			case 2:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			case 3:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			case 4:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			case 5:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			case 6:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			case 7:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			case 8:
				rowCount = writeDb.update(lock.table, values, lock.selection, selectionArgs);
				break;
			}
		}
		// Observers are notified only when rows changed and the write handle is not inside a
		// transaction.
		if(rowCount > 0 && !writeDb.inTransaction()) getContext().getContentResolver().notifyChange(uri, null);

		return rowCount;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = uriMatcher.match(uri);
		int result = -1;
		synchronized(lock) {
			applyTableAndSelection(uri, match, selection, lock);
			result = writeDb.delete(lock.table, lock.selection, selectionArgs);
			// Unlike update, this notifies even when no rows were removed, and it does so while
			// still holding the lock.
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return result;
	}

	/**
	 * Carries the table and final selection that applyTableAndSelection computes for update and
	 * delete; the single shared instance is also their lock.
	 */
	private static final class TableSelection {
		public String table;
		public String selection;
	}

	static final TableSelection lock = new TableSelection();
	private void applyTableAndSelection(Uri uri, int match, String selection, TableSelection tableSelection) {
		switch(match) {
		case 1:
			tableSelection.table = "home_banner";
			break;
		case 2:
			tableSelection.table = "home_fast";
			break;
		case 3:
			tableSelection.table = "home_activity_banner";
			break;
		case 4:
			tableSelection.table = "home_news";
			break;
		case 5:
			tableSelection.table = "home_activity";
			break;
		case 6:
			tableSelection.table = "home_spetoday";
			break;
		case 7:
			tableSelection.table = "home_hotsale";
			break;
		case 8:
			tableSelection.table = "home_newup";
			break;
		default:
			throw new UnsupportedOperationException("Unknown or unsupported URL: " + uri.toString());
		}

		// Because the field is cleared first, the result is the caller's selection unchanged, or
		// null when it is null or empty; e.g. "name=?" stays "name=?".
		tableSelection.selection = null;
		if(TextUtils.isEmpty(selection))return;
		if(!TextUtils.isEmpty(tableSelection.selection)) {
			tableSelection.selection = tableSelection.selection + " AND (" + selection + ")";
		} else {
			tableSelection.selection = selection;
		}
	}

}
