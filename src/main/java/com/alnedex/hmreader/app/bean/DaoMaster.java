/*
 * Sets up the greenDAO schema at version 14. The constructor registers a DAO class for each of
 * sixteen entities, which fills the configuration map that newSession hands to every DaoSession;
 * createAllTables and dropAllTables call the same sixteen DAOs' static table methods. The nested
 * open helpers tie the schema version to Android's SQLite open logic: onCreate builds every table,
 * and DevOpenHelper's onUpgrade drops and rebuilds them all. newDevSession chains the steps: it
 * opens a writable database, wraps it in a master and returns a session.
 */
package com.alnedex.hmreader.app.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and to the master. Raising it makes Android call onUpgrade on a
     * database file stored at an older version, and in DevOpenHelper that erases every stored row.
     */
    public static final int SCHEMA_VERSION = 14;

    /**
     * With ifNotExists true, tables that already exist are left alone. A new entity must be added
     * here, in dropAllTables and in the constructor's registrations.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AudioDownloadRecordDao.createTable(db, ifNotExists);
        BookDao.createTable(db, ifNotExists);
        PurchaseRecordInfoDao.createTable(db, ifNotExists);
        AudioChapterDao.createTable(db, ifNotExists);
        ArticleDao.createTable(db, ifNotExists);
        ActivityInfoDao.createTable(db, ifNotExists);
        AnchorDao.createTable(db, ifNotExists);
        BookmarkDao.createTable(db, ifNotExists);
        DownloadApkAdDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        AutoBuyInfoDao.createTable(db, ifNotExists);
        CollectInfoDao.createTable(db, ifNotExists);
        PushMessageInfoDao.createTable(db, ifNotExists);
        TextChapterInfoDao.createTable(db, ifNotExists);
        BookSrcInfoDao.createTable(db, ifNotExists);
        BrowseInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AudioDownloadRecordDao.dropTable(db, ifExists);
        BookDao.dropTable(db, ifExists);
        PurchaseRecordInfoDao.dropTable(db, ifExists);
        AudioChapterDao.dropTable(db, ifExists);
        ArticleDao.dropTable(db, ifExists);
        ActivityInfoDao.dropTable(db, ifExists);
        AnchorDao.dropTable(db, ifExists);
        BookmarkDao.dropTable(db, ifExists);
        DownloadApkAdDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        AutoBuyInfoDao.dropTable(db, ifExists);
        CollectInfoDao.dropTable(db, ifExists);
        PushMessageInfoDao.dropTable(db, ifExists);
        TextChapterInfoDao.dropTable(db, ifExists);
        BookSrcInfoDao.dropTable(db, ifExists);
        BrowseInfoDao.dropTable(db, ifExists);
    }

    /**
     * Uses DevOpenHelper, so opening a file that was written at an older schema version drops all
     * its tables. The returned session uses the default per-session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds that DAO's configuration to daoConfigMap. DaoSession looks
     * up every DAO in that map by class, so a DAO left out here makes the map lookup return null
     * and session construction throw.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AudioDownloadRecordDao.class);
        registerDaoClass(BookDao.class);
        registerDaoClass(PurchaseRecordInfoDao.class);
        registerDaoClass(AudioChapterDao.class);
        registerDaoClass(ArticleDao.class);
        registerDaoClass(ActivityInfoDao.class);
        registerDaoClass(AnchorDao.class);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass(DownloadApkAdDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(AutoBuyInfoDao.class);
        registerDaoClass(CollectInfoDao.class);
        registerDaoClass(PushMessageInfoDao.class);
        registerDaoClass(TextChapterInfoDao.class);
        registerDaoClass(BookSrcInfoDao.class);
        registerDaoClass(BrowseInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope type, for example None to turn off entity caching
     * instead of the per-session cache that newSession() uses.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Uses plain CREATE TABLE. The helper calls this only when the database file has no schema
         * yet, so no table exists at that point.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true, so tables that are missing from the old schema cause no
            // error, then rebuilds every table through onCreate.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
