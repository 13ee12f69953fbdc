/*
 * Upgrades a greenDAO SQLite schema while keeping existing rows. migrate reports the start to the
 * listener, then hands a MigrationTask and a MigrationCompleteListener to CommonExecutor. The task
 * calls renameTables, createAllTables and restoreData in that order. The order must hold because
 * restoreData reads only the _TEMP copies that renameTables leaves, and it needs the fresh tables
 * that createAllTables builds. Tables are identified by their DAO classes, whose DaoConfig
 * supplies the table and column names. Failures are logged per table and never rethrown, so one
 * failed step can leave a table half-migrated without stopping the rest.
 */
package com.alnedex.hmreader.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.TextChapterInfoDao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库更新操作
 *
 */

public final class DatabaseConfig {

    /**
     * Log tag shared by every message this class writes.
     */
    private static final String TAG = "jdoe";

    /**
     * 数据库更新监听器
     *
     */
    public interface DatabaseListener {

        /**
         * 开始更新
         * @param fromVersion 更新前版本
         * @param toVersion 更新后版本
         */
        void onMigrateStart(int fromVersion, int toVersion);

        /**
         * 更新完成
         * @param fromVersion 更新前版本
         * @param toVersion 更新后版本
         */
        void onMigrateComplete(int fromVersion, int toVersion);
    }

    /**
     * 升级数据库的5步操作<br>
     * 1. 将需要更新的表重命名<br>
     * 2. 创建所有表格，包括新增的表和已经更新过结构的表<br>
     * 3. 从重命名表中恢复数据<br>
     * 4. 如果有新增的表，则直接创建，无需恢复数据<br>
     * 5. 升级数据库结束
     *
     * @param db         数据库
     * @param fromVersion  原数据库版本
     * @param toVersion    目标数据库版本
     * @param listener   监听器
     * @param tables     需要恢复的表
     * @param extraTables 新增的表
     */
    static void migrate(final SQLiteDatabase db,
                        int fromVersion,
                        int toVersion,
                        DatabaseListener listener,
                        final List<Class<? extends AbstractDao<?, ?>>> tables,
                        final List<Class<? extends AbstractDao<?, ?>>> extraTables) {
        // Wraps the raw Android database in greenDAO's Database interface, which DaoConfig and the
        // generated createTable methods expect.
        final Database database = new StandardDatabase(db);

        Logging.d(TAG, "migrate sqlite data start...");
        // Logs only the tables to be rebuilt; extraTables are not listed here.
        for (Class<? extends AbstractDao<?, ?>> daoClass : tables) {
            Logging.d(TAG, "migrate " + daoClass.getName());
        }

        // The start is reported on the calling thread before the work is handed off; the matching
        // completion comes later through the MigrationCompleteListener given to CommonExecutor.
        if (listener != null)
            listener.onMigrateStart(fromVersion, toVersion);

        // The completion object receives only the listener and the versions, and the task receives
        // only the database and the lists, so no static state is shared between them.
        CommonExecutor.execute(new MigrationCompleteListener(listener, fromVersion, toVersion),
                new MigrationTask(tables, database, extraTables));
    }

    /**
     * 将需要更新的表重命名
     *
     * @param database   数据库
     * @param daoClasses 需要更新的表
     */
    static void renameTables(final Database database,
                             final List<Class<? extends AbstractDao<?, ?>>> daoClasses) {
        // Each table is handled on its own. A table that does not exist has nothing to preserve,
        // so it is skipped.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(database, daoClass);
            String tableName = config.tablename;
            boolean tableExists = tableExists(database, false, tableName);
            String tempTableName = null;
            if (!tableExists) {
                log("【New Table】" + tableName);
                continue;
            }
            try {
                // For example, BOOK becomes BOOK_TEMP. restoreData derives the same name, so both
                // methods must keep this suffix in step.
                tempTableName = config.tablename.concat("_TEMP");
                StringBuilder dropTableStringBuilder = new StringBuilder();

                // Any table already under the temp name is dropped first, because RENAME TO fails
                // when the target name is taken.
                dropTableStringBuilder.append("DROP TABLE IF EXISTS ").append(tempTableName).append(";");
                database.execSQL(dropTableStringBuilder.toString());

                StringBuilder alterTableStringBuilder = new StringBuilder();
                alterTableStringBuilder.append("ALTER TABLE ").append(tableName).append(" RENAME TO ")
                        .append(tempTableName).append(";");
                database.execSQL(alterTableStringBuilder.toString());

                // The logged columns come from DaoConfig, so they are the current schema's
                // columns, not the ones the renamed table actually had.
                log("【Table】" + tableName +
                        "\n ---Columns-->" + columnList(config));
                log("【Generate temp table】" + tempTableName);
            } catch (SQLException e) {
                Logging.e(TAG, "【Failed to generate temp table】" + tempTableName, e);
            }
        }
    }

    /**
     * 判断表是否存在
     *
     * @param db            数据库
     * @param isTempTable   是否临时表
     * @param tableName     表名
     */
    private static boolean tableExists(Database db, boolean isTempTable, String tableName) {
        // A null database or an empty name counts as an absent table instead of raising.
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }

        // sqlite_master lists permanent tables and sqlite_temp_master lists TEMP ones; every
        // caller here passes false.
        String dbName = isTempTable ? "sqlite_temp_master" : "sqlite_master";
        String sql = "SELECT COUNT(*) FROM " + dbName + " WHERE type = ? AND name = ?";
        Cursor cursor = null;
        int count = 0;

        try {
            // COUNT(*) yields exactly one row. A query error is only printed and leaves count at
            // 0, which reads as absent.
            cursor = db.rawQuery(sql, new String[]{"table", tableName});
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return count > 0;
    }

    /**
     * 表格字段列表
     *
     * @param daoConfig 表配置
     */
    private static String columnList(DaoConfig daoConfig) {
        if (daoConfig == null)
            return "no columns";
        // Joins the configured column names with commas for logging and drops the trailing comma:
        // columns _id and NAME give "_id,NAME", and an empty column array gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < daoConfig.allColumns.length; i++) {
            stringBuilder.append(daoConfig.allColumns[i]);
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * 创建所有表
     *
     * @param database      数据库
     * @param ifNotExists   是否存在
     * @param daoClasses    表列表
     */
    static void createAllTables(Database database,
                                boolean ifNotExists,
                                List<Class<? extends AbstractDao<?, ?>>> daoClasses) {
        // TEXT_CHAPTER_INFO is built from hand-written SQL, not the DAO's createTable. Its
        // columns, defaults and indexes are therefore fixed here and must be kept in step with
        // TextChapterInfoDao's properties.
        if (daoClasses.contains(TextChapterInfoDao.class)) {
            // With ifNotExists false, each statement below fails if its table or index already
            // exists, and nothing here catches that.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("CREATE TABLE ").append(constraint).append("\"TEXT_CHAPTER_INFO\" (")
                    .append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                            "\"CHAPTER_ID\" INTEGER NOT NULL ," +
                            "\"PRE_CHAPTER_ID\" TEXT," +
                            "\"NEXT_CHAPTER_ID\" TEXT," +
                            "\"URL\" TEXT," +
                            "\"SITE_ID\" TEXT DEFAULT ''," +
                            "\"CHAPTER_INDEX\" TEXT," +
                            "\"NAME\" TEXT," +
                            "\"PRE_CHAPTERS_SUM_WORDS\" INTEGER NOT NULL ," +
                            "\"WORDS\" INTEGER NOT NULL ," +
                            "\"BOOK_ID\" TEXT,"
                            + "\"FEE_TYPE\" TEXT,");
            // The IS_VT9 column has no default when the app runs under one particular package
            // name, and defaults to '0' for every other package.
            boolean isGgread = "com.iflytek.ggread".equals(IflyHelper.getPackageName());
            String appendStr = isGgread ? "\"IS_VT9\" TEXT);" : "\"IS_VT9\" TEXT DEFAULT '0');";
            stringBuilder.append(appendStr);
            database.execSQL(stringBuilder.toString());

            // The indexes on SITE_ID and BOOK_ID follow the table, because CREATE INDEX needs the
            // table to exist.
            database.execSQL("CREATE INDEX " + constraint + "IDX_TEXT_CHAPTER_INFO_SITE_ID ON TEXT_CHAPTER_INFO" +
                    " (\"SITE_ID\" ASC);");
            database.execSQL("CREATE INDEX " + constraint + "IDX_TEXT_CHAPTER_INFO_BOOK_ID ON TEXT_CHAPTER_INFO" +
                    " (\"BOOK_ID\" ASC);");
        }
        // Every other table is created through its generated static createTable, called by
        // reflection.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // Exclude create table twice
            if (daoClass != TextChapterInfoDao.class) {
                invokeDaoMethod(database, "createTable", ifNotExists, daoClass);
            }
        }

        log("【Create all table】");
    }

    /**
     * 创建表、升级表方法。
     *
     * @param database      数据库
     * @param methodName    调用方法名
     * @param ifNotExists   条件
     * @param daoClasses    调用表列表
     */
    @SafeVarargs
    static void invokeDaoMethod(Database database, String methodName, boolean ifNotExists,
                                         Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // An empty array does nothing.
        if (daoClasses.length < 1)
            return;
        // The try wraps the whole loop, so the first class whose method is missing, inaccessible
        // or throwing stops the remaining classes in this call. The error is printed, not
        // rethrown.
        try {
            for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
                // getDeclaredMethod finds only a method declared on the DAO class itself with the
                // parameters (Database, boolean); it does not find inherited ones.
                Method method = cls.getDeclaredMethod(methodName, Database.class, boolean.class);
                // The null receiver requires a static method; invoking an instance method this way
                // throws NullPointerException.
                method.invoke(null, database, ifNotExists);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复数据
     *
     * @param database    数据库
     * @param daoClasses  表列表
     */
    static void restoreData(final Database database,
                            final List<Class<? extends AbstractDao<?, ?>>> daoClasses) {
        // This runs after createAllTables, so tableName is the freshly built, empty table and the
        // _TEMP table holds the old rows.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // 获取新表表名和表字段
            DaoConfig newTable = new DaoConfig(database, daoClass);
            String tableName = newTable.tablename;
            // 获取临时表表名
            String tempTableName = newTable.tablename.concat("_TEMP");
            // Tables that were never renamed have no temp copy and are skipped; this covers new
            // tables and tables whose rename failed.
            if (!tableExists(database, false, tempTableName)) {
                continue;
            }
            try {
                List<String> oldColumns = getTableColumns(database, tempTableName);
                List<String> newColumns = new ArrayList<>(oldColumns.size());
                // Keeps only the columns present in both schemas, in the new property order. Old
                // columns _id,NAME with new properties _id,NAME,EXTRA give _id,NAME, so EXTRA
                // takes its default or NULL in every copied row, and old-only columns are lost.
                for (int index = 0; index < newTable.properties.length; index++) {
                    String columnName = newTable.properties[index].columnName;
                    if (oldColumns.contains(columnName)) {
                        newColumns.add(columnName);
                    }
                }
                String columnSQL;
                // With no shared column nothing is copied, but the temp table is still dropped
                // below, so its rows are discarded.
                if (newColumns.size() > 0) {
                    columnSQL = TextUtils.join(",", newColumns);
                    StringBuilder insertTableStringBuilder = new StringBuilder();
                    insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                    insertTableStringBuilder.append(columnSQL);
                    insertTableStringBuilder.append(") SELECT ");
                    insertTableStringBuilder.append(columnSQL);
                    insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
                    database.execSQL(insertTableStringBuilder.toString());
                    log("【Restore data】 to " + tableName);
                }
                // This runs only after a successful copy. If the insert throws, this line is
                // skipped and the old rows stay in the temp table.
                database.execSQL("DROP TABLE " + tempTableName);
                log("【Drop temp table】" + tempTableName);
            } catch (SQLException e) {
                Logging.e(TAG, "【Failed to restore data from temp table 】" + tempTableName, e);
            }

        }
    }

    /**
     * 查询数据库某个表的所有的列名并返回
     *
     * @param db            数据库
     * @param tableName     表名
     */
    private static List<String> getTableColumns(Database db, String tableName) {
        List<String> columns = null;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still reports the result's column names, so this reads
            // the temp table's schema without loading data.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 0", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                // Arrays.asList gives a fixed-size list; the only caller reads it through
                // contains.
                columns = Arrays.asList(cursor.getColumnNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            // Never returns null: a failed query or a result with zero columns yields an empty
            // list.
            if (null == columns) {
                columns = new ArrayList<>();
            }
        }
        return columns;
    }

    private static void log(String message) {
        Logging.d(TAG, message);
    }
}
