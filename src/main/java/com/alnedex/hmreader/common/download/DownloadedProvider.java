/*
 * Exposes the downloaded table of DatabaseHelper's database, which DownloadedContract names and
 * DownloadReceiver fills when DownloadService moves a finished row out of the downloading table.
 * Like DownloadingProvider, onCreate publishes the package-based authority and content URI through
 * DownloadedContract's static fields; it answers to one directory URI and one per-row URI.
 */
package com.alnedex.hmreader.common.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class DownloadedProvider extends ContentProvider {

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int DOWNLOADED_DIR = 1;
    private static final int DOWNLOADED_ITEM = 2;

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        DownloadedContract.authority = getContext().getApplicationContext().getPackageName() + ".downloaded.provider";
        DownloadedContract.contentUri = Uri.parse("content://" + DownloadedContract.authority + "/downloaded");
        uriMatcher.addURI(DownloadedContract.authority, "downloaded", DOWNLOADED_DIR);
        uriMatcher.addURI(DownloadedContract.authority, "downloaded/#", DOWNLOADED_ITEM);
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case DOWNLOADED_DIR:
                return "vnd.android.cursor.dir/vnd." + DownloadedContract.authority + ".downloaded";
            case DOWNLOADED_ITEM:
                return "vnd.android.cursor.item/vnd." + DownloadedContract.authority + ".downloaded";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /** the selection of the uri, with the row id of an item uri added */
    private String where(Uri uri, String where) {
        switch (uriMatcher.match(uri)) {
            case DOWNLOADED_DIR:
                return where;
            case DOWNLOADED_ITEM:
                String idWhere = "_id = " + ContentUris.parseId(uri);
                return where == null ? idWhere : "( " + where + " ) AND " + idWhere;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("downloaded");
        Cursor cursor = qb.query(dbHelper.getReadableDatabase(), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != DOWNLOADED_DIR) {
            throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
        }
        long rowId = dbHelper.getWritableDatabase().insert("downloaded", null, values);
        if (rowId == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(DownloadedContract.contentUri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update("downloaded", values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete("downloaded", where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(DownloadedContract.contentUri, null);
        return count;
    }
}
