/*
 * Creates and versions download.db, which holds two tables: downloading, the queue that
 * DownloadingProvider exposes, and downloaded, with a similar but smaller set of columns. A fresh
 * install runs onCreate and gets both tables; an upgrade from version 1 rebuilds them only when
 * the old downloading table has no duration column. createTables and dropTables rethrow SQL errors
 * after logging them, so a failed schema step makes opening the database fail.
 */
package com.alnedex.hmreader.common.download;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.lab.util.Logging;

/**
 * database used for download
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "download.db";
    /**
     * Raising this triggers onUpgrade on existing installs, and onUpgrade only acts when the old
     * version is 1.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Package-private, so only classes in this package, such as DownloadingProvider, construct it.
     */
    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logging.d("Download","DatabaseHelper onCreate");
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades from any other version change nothing, and the rebuild drops both tables, so
        // rows already stored in either are lost.
        if(oldVersion == 1 && newVersion != 1) {
            boolean updateDuration = !hasColumn(db, "downloading", "duration");
            if(updateDuration){
                dropTables(db);
                createTables(db);
            }
        }
    }

    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // sqlite_master keeps the CREATE statement of each table in its sql column.
        String sql = "select sql from sqlite_master where type = 'table' and name = '%s'";
        String tableSql = null;

        Cursor cursor = db.rawQuery(String.format(sql, table), null);
        if(cursor != null){
            try{
                if(cursor.moveToFirst()){
                    tableSql = cursor.getString(cursor.getColumnIndex("sql"));
                }
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }

        if(cursor != null){
            cursor.close();
        }

        // A missing table gives false; otherwise this is a plain substring test on the CREATE
        // text, so any column or type name containing the word counts as present.
        if(tableSql == null || !tableSql.contains(column)){
            return false;
        }

        return true;
    }

    private void createTables(SQLiteDatabase db) {
        try {
            // visibility defaults to 1 and both notification flags to 0 when an insert omits them;
            // DownloadHelper sets visibility to 0 explicitly.
            db.execSQL("CREATE TABLE downloading(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "title TEXT," +
                    " description TEXT," +
                    " uri TEXT," +
                    " media_type TEXT," +
                    " duration TEXT," +
                    " total_bytes INTEGER," +
                    " _data TEXT," +
                    " local_filename TEXT," +
                    " status INTEGER," +
                    " current_bytes INTEGER," +
                    " last_modified BIGINT," +
                    " method INTEGER," +
                    " mimetype TEXT," +
                    " visibility INTEGER DEFAULT 1," +
                    "notification_when_downloading INTEGER DEFAULT 0," +
                    "notification_when_downloaded INTEGER DEFAULT 0," +
                    "control INTEGER, numfailed INTEGER, etag TEXT," +
                    " thumbnail TEXT," +
                    " scaned BOOLEAN," +
                    " open_when_downloaded BOOLEAN," +
                    "outer_type TEXT," +
                    "outer_id TEXT," +
                    "outer_sort INTEGER," +
                    "outer_item_id TEXT" +
                    ");");

            // Unlike downloading, several columns here are NOT NULL, so an insert missing title,
            // total_bytes, uri, _data or mimetype fails.
            db.execSQL("CREATE TABLE downloaded(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "title TEXT NOT NULL," +
                    "description TEXT," +
                    "total_bytes LONG NOT NULL," +
                    "thumbnail TEXT," +
                    "uri TEXT NOT NULL," +
                    "_data TEXT NOT NULL," +
                    "mimetype TEXT NOT NULL," +
                    "duration TEXT," +
                    " last_modified BIGINT," +
                    "visibility INT," +
                    "media_type TEXT," +
                    "outer_type TEXT," +
                    "outer_id TEXT," +
                    "outer_sort INTEGER," +
                    "outer_item_id TEXT" +
                    ");");
        } catch (SQLException ex) {
            Logging.d("Download","couldn't create table in downloads database");
            throw ex;
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            // IF EXISTS keeps the rebuild working when a table is already gone.
            db.execSQL("DROP TABLE IF EXISTS downloading");
            db.execSQL("DROP TABLE IF EXISTS downloaded");
        } catch (SQLException ex) {
            Logging.e("Download","couldn't drop table in downloads database");
            throw ex;
        }
    }

}
