/*
 * Exposes the downloading table of DatabaseHelper's database through a content provider that
 * answers to one directory URI and one per-row URI. onCreate builds the authority from the
 * application package, publishes it and the content URI through ArticleDownloadProvider's static
 * fields, and registers both URI patterns, so every other method depends on it having run first.
 * Inserts, and updates that set control, start DownloadService, and each write notifies observers
 * so cursors returned by query can refresh. Failures inside insert, query, update and delete are
 * caught and reported as null or a count of zero rather than thrown.
 */
package com.alnedex.hmreader.common.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.iflytek.lab.util.Logging;

/**
 * Provides access to a database of downloads.
 * Each downloads has a local ID,a URI...
 */
public class DownloadingProvider extends ContentProvider {

    /**
     * Shared by all instances and filled only in onCreate; until then every match returns
     * NO_MATCH.
     */
    private static final UriMatcher uriMatcher;

    /**
     * MIME types returned by getType; empty until onCreate derives them from the authority.
     */
    private static String mimeTypeDir = "";
    private static String mimeTypeItem = "";

    private static final int DOWNLOADING_DIR = 1;
    private static final int DOWNLOADING_ITEM = 2;

    private SQLiteOpenHelper dbHelper;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        Logging.d("Download","DownloadListProvider onCreate");
        ArticleDownloadProvider.authority = this.getContext().getApplicationContext().getPackageName() + ".downloading.provider";
        ArticleDownloadProvider.contentUri = Uri.parse("content://" + ArticleDownloadProvider.authority + "/" + "downloading");
        mimeTypeDir = "vnd.android.cursor.dir/vnd." + ArticleDownloadProvider.authority + ".downloading";
        mimeTypeItem = "vnd.android.cursor.item/vnd." + ArticleDownloadProvider.authority + ".downloading";

        // The # wildcard accepts only a numeric last segment, so downloading/5 matches
        // DOWNLOADING_ITEM and downloading/abc matches nothing.
        uriMatcher.addURI(ArticleDownloadProvider.authority, "downloading", DOWNLOADING_DIR);
        uriMatcher.addURI(ArticleDownloadProvider.authority, "downloading/#", DOWNLOADING_ITEM);
        try {
            dbHelper = new DatabaseHelper(getContext());
        }catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        Logging.d("Download","DownloadListProvider getType");
        String type = null;
        // Unlike the other methods, an unmatched URI escapes here as an IllegalArgumentException.
        switch (uriMatcher.match(uri)) {
            case DOWNLOADING_DIR:
                type = mimeTypeDir;
                break;
            case DOWNLOADING_ITEM:
                type = mimeTypeItem;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Logging.d("Download","insert");
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();


            // Only the directory URI accepts inserts; the exception thrown here is caught below
            // and becomes a null result.
            if (uriMatcher.match(uri) != DOWNLOADING_DIR) {
                throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
            }
            //启动下载服务
            final Context context = getContext();
            if (context != null) {
                // The service is started before the row is written, so it starts even when the
                // insert then fails.
                context.startService(new Intent(context, DownloadService.class));
            }
            Uri ret = null;
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, which leaves ret
            // null.
            long rowID = db.insert("downloading", null, initialValues);
            if (rowID != -1) {
                // The returned URI is built from the published content URI, e.g. row 7 gives
                // .../downloading/7.
                ret = ContentUris.withAppendedId(ArticleDownloadProvider.contentUri, rowID);
                if (context != null) {
                    context.getContentResolver().notifyChange(uri, null);
                }
            }
            return ret;
        }catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor returnCursor = null;
        try{
          SQLiteDatabase db = dbHelper.getReadableDatabase();
                    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

                    switch (uriMatcher.match(uri)) {
                        case DOWNLOADING_DIR: {
                            qb.setTables("downloading");
                            break;
                        }
                        case DOWNLOADING_ITEM: {
                            qb.setTables("downloading");
                            qb.appendWhere("_id=");
                            // The second path segment is the numeric id that the # pattern
                            // matched, so the clause becomes _id=<id> and is ANDed with any caller
                            // selection.
                            qb.appendWhere(uri.getPathSegments().get(1));
                            break;
                        }
                        default:
                            throw new IllegalArgumentException("Unknown URI: " + uri);
                    }

                     returnCursor = qb.query(db, projection, selection,
                            selectionArgs, null, null, sortOrder);

                    if (returnCursor != null) {
                        returnCursor = new CursorWrapper(returnCursor);
                    }
                    if (returnCursor != null) {
                        // Registering the requested URI lets the notifyChange calls in insert and
                        // update trigger re-queries on this cursor.
                        returnCursor.setNotificationUri(getContext().getContentResolver(), uri);
                    }

        }catch (Exception e)
        {
            // Any failure, including an unknown URI, yields a null cursor.
            returnCursor = null;
        }
        return returnCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {

        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
           //是否修改了 control
            boolean changed = values.getAsInteger("control") != null;

            String finalWhere;
            switch (uriMatcher.match(uri)) {
                case DOWNLOADING_DIR:
                case DOWNLOADING_ITEM: {
                    finalWhere = "";
                    if (where != null)
                        finalWhere = uriMatcher.match(uri) == DOWNLOADING_DIR ? "( " + where + " )" : "( " + where + " )" + " AND ";
                    if (uriMatcher.match(uri) == DOWNLOADING_ITEM)
                        finalWhere += " ( " + "_id" + " = " + Long.parseLong(uri.getPathSegments().get(1)) + " ) ";
                    // Empty values skip the database, but observers are still notified below.
                    count = values.size() > 0 ? db.update("downloading", values, finalWhere, whereArgs) : 0;
                    getContext().getContentResolver().notifyChange(uri, null);

                    if (changed) {
                        final Context context = getContext();
                        // DownloadHelper.resumeDownload relies on this: writing control 0 is what
                        // wakes the service.
                        context.startService(new Intent(context, DownloadService.class));
                    }
                    break;
                }
                default:
                    throw new UnsupportedOperationException("Cannot update URI: " + uri);
            }
        }catch (Exception e) {
                    // Bad URIs, non-numeric ids and database errors all end here as a count of
                    // zero.
                    count = 0;
                }
        return count;
    }


    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        Logging.d("Download", "delete");
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String finalWhere;

            switch (uriMatcher.match(uri)) {
                case DOWNLOADING_DIR:
                case DOWNLOADING_ITEM: {
                    finalWhere = "";
                    if (where != null)
                        finalWhere = uriMatcher.match(uri) == DOWNLOADING_DIR ? "( " + where + " )" : "( " + where + " )" + " AND ";
                    if (uriMatcher.match(uri) == DOWNLOADING_ITEM)
                        finalWhere += " ( " + "_id" + " = " + Long.parseLong(uri.getPathSegments().get(1)) + " ) ";
                    count = db.delete("downloading", finalWhere, whereArgs);
                    // Observers are always told about the directory URI here, whichever URI was
                    // deleted from.
                    getContext().getContentResolver().notifyChange(ArticleDownloadProvider.contentUri, null);
                    break;
                }
                default:
                    throw new UnsupportedOperationException("Cannot delete URI: " + uri);
            }
        }catch (Exception e)
        {
            count = 0;
        }
        return count;
    }
}
