/*
 * Opens the app database through greenDAO's generated OpenHelper and decides, on upgrade, which
 * tables to rebuild. daoClasses, tableNames and columnNames are parallel arrays: entry i pairs a
 * DAO with its table and with one probe column whose absence marks the table as outdated.
 * onUpgrade probes each table with checkColumnState. Tables lacking their probe column are sent to
 * be rebuilt, and missing tables to be created. Both lists then go to DatabaseConfig.migrate
 * together with the listener.
 */
package com.alnedex.hmreader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.ActivityInfoDao;
import com.alnedex.hmreader.app.bean.AnchorDao;
import com.alnedex.hmreader.app.bean.ArticleDao;
import com.alnedex.hmreader.app.bean.AudioChapterDao;
import com.alnedex.hmreader.app.bean.AudioDownloadRecordDao;
import com.alnedex.hmreader.app.bean.AutoBuyInfoDao;
import com.alnedex.hmreader.app.bean.BookDao;
import com.alnedex.hmreader.app.bean.BookmarkDao;
import com.alnedex.hmreader.app.bean.BrowseInfoDao;
import com.alnedex.hmreader.app.bean.CollectInfoDao;
import com.alnedex.hmreader.app.bean.DaoMaster;
import com.alnedex.hmreader.app.bean.DownloadApkAdDao;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfoDao;
import com.alnedex.hmreader.app.bean.PushMessageInfoDao;
import com.alnedex.hmreader.app.bean.TextChapterInfoDao;
import com.alnedex.hmreader.app.bean.UserDao;
import com.alnedex.hmreader.db.DatabaseConfig.DatabaseListener;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;

/**
 * 数据库操作类
 *
 */

public class DatabaseHelper extends DaoMaster.OpenHelper {

    /**
     * The three arrays are read by the same index, so a new table needs an entry at the same
     * position in all three.
     */
    private Class<? extends AbstractDao<?, ?>>[] daoClasses = new Class[]{
            BookDao.class, UserDao.class, TextChapterInfoDao.class, AudioChapterDao.class,
            PurchaseRecordInfoDao.class, AnchorDao.class, DownloadApkAdDao.class, BrowseInfoDao.class,
            AutoBuyInfoDao.class, ActivityInfoDao.class, AudioDownloadRecordDao.class, BookmarkDao.class,
            CollectInfoDao.class, ArticleDao.class, PushMessageInfoDao.class};

    private String[] tableNames = new String[]{"BOOK", "USER", "TEXT_CHAPTER_INFO", "AUDIO_CHAPTER",
            "PURCHASE_RECORD_INFO", "ANCHOR", "DOWNLOAD_APK_AD", "BROWSE_INFO", "AUTO_BUY_INFO",
            "ACTIVITY_INFO", "AUDIO_DOWNLOAD_RECORD", "BOOKMARK", "COLLECT_INFO", "ARTICLE", "PUSH_MESSAGE_INFO"
    };

    /**
     * Each probe name comes from the DAO's own Properties, so it matches the current schema. For
     * example, if BOOK lacks the VipBookType column, BOOK is rebuilt.
     */
    private String[] columnNames = new String[]{BookDao.Properties.VipBookType.columnName,
            UserDao.Properties.IsVt9.columnName,
            TextChapterInfoDao.Properties.Url.columnName,
            AudioChapterDao.Properties.AudioId.columnName,
            PurchaseRecordInfoDao.Properties.UserId.columnName,
            AnchorDao.Properties.AnchorId.columnName,
            DownloadApkAdDao.Properties.AdKey.columnName,
            BrowseInfoDao.Properties.StorageMedium.columnName,
            AutoBuyInfoDao.Properties.UserId.columnName,
            ActivityInfoDao.Properties.Description.columnName,
            AudioDownloadRecordDao.Properties.OuterId.columnName,
            BookmarkDao.Properties.BookId.columnName,
            CollectInfoDao.Properties.Name.columnName,
            ArticleDao.Properties.Anchor.columnName,
            PushMessageInfoDao.Properties.MsgContent.columnName};

    /**
     * May be null; every use below checks for that.
     */
    private DatabaseListener listener;

    public DatabaseHelper(Context context, String name, DatabaseListener listener) {
        super(context, name);
        this.listener = listener;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // onConfigure runs before onCreate or onUpgrade. At versions 14 and 0 the listener is told
        // at once that a migration started and completed, with the stored version as both bounds,
        // so a caller waiting on onMigrateComplete is released without any migration work.
        if (db != null) {
            int version = db.getVersion();
            if ((version == 14 || version == 0) && listener != null) {
                listener.onMigrateStart(version, version);
                listener.onMigrateComplete(version, version);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The parent upgrade step runs first, and the probes below see whatever schema it leaves.
        super.onUpgrade(db, oldVersion, newVersion);
        // Stores in preferences whether the upgrade began at version 1 (as "1") or at any other
        // version (as "0").
        if (oldVersion == 1) {
            PreferenceUtils.getInstance().putString("previous_version", "1");
        } else {
            PreferenceUtils.getInstance().putString("previous_version", "0");
        }
        int length = daoClasses.length;
        ArrayList<Class<? extends AbstractDao<?, ?>>> migrateTables = new ArrayList<>();
        ArrayList<Class<? extends AbstractDao<?, ?>>> extraTables = new ArrayList<>();
        // Result 2 means the table exists without its probe column, so it is rebuilt and its data
        // kept. Result 1 means the table is missing, so it is only created. Results 0 and -1 leave
        // the table alone.
        for (int i = 0; i < length; i++) {
            Class<? extends AbstractDao<?, ?>> daoClass = daoClasses[i];
            int result = checkColumnState(db, tableNames[i], columnNames[i]);
            if (result == 2) {
                migrateTables.add(daoClass);
            } else if (result == 1) {
                extraTables.add(daoClass);
            }
        }
        // Both lists may be empty; migrate still reports start and completion to the listener.
        DatabaseConfig.migrate(db, oldVersion, newVersion, listener, migrateTables, extraTables);
    }

    /**
     * 表检查<br>
     *
     * @param sqLiteDatabase 数据库
     * @param tableName      表名
     * @param columnName     字段名
     * @return 检测结果<br> -1：参数为空或查询失败
     * 0: 表存在，字段存在
     * 1: 表不存在，字段一定不存在
     * 2: 表存在，字段不存在
     */
    private static int checkColumnState(SQLiteDatabase sqLiteDatabase, String tableName, String columnName) {
        // Any null argument returns -1 before the database is touched.
        if (ListUtils.hasNull(sqLiteDatabase, tableName, columnName)) {
            return -1;
        }

        Cursor cursor = null;

        try {
            // The cursor is closed at once and set to null so the finally block does not close it
            // again. A null cursor skips the existence check and falls through to the column
            // probe.
            cursor = sqLiteDatabase.rawQuery(" SELECT * FROM sqlite_master WHERE type='table' and name = ?; ", new String[]{tableName});
            if (cursor != null) {
                boolean tableExists = cursor.moveToFirst();
                cursor.close();
                cursor = null;
                if (!tableExists) {
                    return 1;
                }
            }

            // LIMIT 0 reads the column names without rows. The table name is concatenated because
            // SQL parameters cannot stand for identifiers.
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor == null) {
                return -1;
            }

            // getColumnIndex returns -1 for an absent column, which gives 2. A BOOK table without
            // its probe column, for example, yields 2.
            return cursor.getColumnIndex(columnName) != -1 ? 0 : 2;
        } catch (Exception e) {
            // Any query error is logged and falls through to the -1 below.
            Logging.e("jdoe", "execute SELECT * FROM " + tableName + " LIMIT 0 error :" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return -1;
    }
}
