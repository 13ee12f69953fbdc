/*
 * Opens the greenDAO database and, on a version upgrade, brings the schema up to date in the
 * background rather than rebuilding it. onUpgrade stores the previous version mark, signals the
 * start to the listener and hands an UpgradeTask to the executor; the task walks tableClasses,
 * creating missing tables through each DAO's static createTable and adding missing columns with
 * ALTER TABLE. Column types come from the property's Java type and defaults from a DefaultValue
 * annotation on the matching bean field. UpgradeCompleteListener then reports completion with the
 * same version pair.
 */
package com.alnedex.hmreader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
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

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DbUpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * UpgradeTask visits tables in this order; a DAO left out of the list is neither created nor
     * given new columns on upgrade. TextChapterInfoDao is listed but createTable skips it, so its
     * table only gains missing columns when it already exists.
     */
    public Class<? extends AbstractDao<?, ?>>[] tableClasses = new Class[]{
            // 这个地方要放上没有加入的表，不要漏掉了呀。
            BookDao.class,
            UserDao.class,
            TextChapterInfoDao.class,
            AudioChapterDao.class,
            PurchaseRecordInfoDao.class,
            AnchorDao.class,
            DownloadApkAdDao.class,
            BrowseInfoDao.class,
            AutoBuyInfoDao.class,
            ActivityInfoDao.class,
            AudioDownloadRecordDao.class,
            BookmarkDao.class,
            CollectInfoDao.class,
            ArticleDao.class,
            PushMessageInfoDao.class
    };

    /**
     * May be null; every start and complete callback is guarded, and UpgradeCompleteListener reads
     * it from the background.
     */
    DatabaseConfig.DatabaseListener upgradeListener;

    public DbUpgradeHelper(Context context, String name, DatabaseConfig.DatabaseListener listener) {
        super(context, name);
        this.upgradeListener = listener;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        if (db == null) {
            return;
        }

        int dbVersion = db.getVersion();
        // For a stored version of 14 or 0 the listener gets a start and a complete at once, with
        // that version as both old and new.
        if (dbVersion == 14 || dbVersion == 0) {
            if (upgradeListener != null) {
                upgradeListener.onMigrateStart(dbVersion, dbVersion);
                upgradeListener.onMigrateComplete(dbVersion, dbVersion);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // An old version of 1 is stored as "1"; any other old version, such as 5, is stored as
        // "0".
        if (oldVersion == 1) {
            PreferenceUtils.getInstance().putString("previous_version", "1");
        } else {
            PreferenceUtils.getInstance().putString("previous_version", "0");
        }

        // Start is signalled before the task is queued, so the listener sees it before the
        // background work begins.
        if (upgradeListener != null) {
            upgradeListener.onMigrateStart(oldVersion, newVersion);
        }
        // 在后台补建缺失的表和列，完成后通知监听者
        CommonExecutor.execute(
                new UpgradeCompleteListener(this, oldVersion, newVersion),
                new UpgradeTask(this, db));
    }

    /**
     * Calls the DAO class's static createTable(Database, boolean) by reflection, with a null
     * receiver as the method is static. Reflection errors are printed and swallowed, so a DAO
     * without that method leaves its table absent.
     */
    public static void createTable(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>> clazz) {
        if (clazz == TextChapterInfoDao.class) {
            return;
        }
        Method ctMethod;
        try {
            ctMethod = clazz.getDeclaredMethod("createTable", new Class[]{Database.class, boolean.class});
            ctMethod.invoke(null, new Object[]{db, ifNotExists});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes ifNotExists as false; UpgradeTask calls it only after tableExists returned false, and
     * any runtime failure is swallowed.
     */
    void createTableQuietly(SQLiteDatabase db, Database database, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            createTable(database, false, daoClass);
        } catch (Exception e) {

        }
    }

    /**
     * Throws when the bean class or field cannot be found, and getSqlType throws
     * IllegalArgumentException on an unmapped type; upgradeTable catches both.
     */
    private void addColumn(SQLiteDatabase db, org.greenrobot.greendao.database.Database database, Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig daoConfig, Property property) throws ClassNotFoundException, NoSuchFieldException {
        String daoName = daoClass.getName();
        // The bean class name is the DAO name minus its Dao suffix, such as com.x.BookDao to
        // com.x.Book, and the field is looked up by the property name.
        String beanName = daoName.substring(0, daoName.length() - "Dao".length());
        Field valueField = Class.forName(beanName).getDeclaredField(property.name);
        DefaultValue dv = valueField.getAnnotation(DefaultValue.class);
        String defValue = null;
        if (dv != null) {
            defValue = dv.value();
        }
        String typeName = getSqlType(property.type);
        String sql;
        // Without a default the statement is " ALTER TABLE T ADD COLUMN C TEXT; "; with
        // DefaultValue "0" it ends "TEXT DEFAULT '0'; ", the value always quoted.
        if (defValue == null) {
            sql = String.format(" ALTER TABLE %s ADD COLUMN %s %s; ", daoConfig.tablename, property.columnName, typeName);
        } else {
            sql = String.format(" ALTER TABLE %s ADD COLUMN %s %s DEFAULT '%s'; ", daoConfig.tablename, property.columnName, typeName, defValue);
        }
        db.execSQL(sql);
    }

    final void upgradeTable(SQLiteDatabase db, org.greenrobot.greendao.database.Database database, Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig daoConfig) {
        try {
            // A fresh list from DaoConfig, so removing entries does not change greenDAO's own
            // property array.
            List<Property> properties = getProperties(database, daoClass);
            if (ListUtils.isEmpty(properties)) {
                return;
            }
            // Null when the query fails or yields no columns, which ends this table's upgrade with
            // nothing changed.
            List<String> oldColumns = getColumnNames(database, daoConfig.tablename);
            if (ListUtils.isEmpty(oldColumns)) {
                return;
            }
            // Each existing column removes its first matching property, and the break leaves the
            // inner loop right after the removal; what remains are the properties with no column
            // yet. Columns with no matching property are left as they are.
            for (String column : oldColumns) {
                for (Property property : properties) {
                    if (column.equals(property.columnName)) {
                        properties.remove(property);
                        break;
                    }
                }
            }
            if (properties.isEmpty()) {
                return;
            }
            // An exception on one column stops the rest for this table, is printed in the catch,
            // and the task moves on to the next table.
            for (Property property : properties) {
                addColumn(db, database, daoClass, daoConfig, property);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LIMIT 0 returns no rows but still exposes the column list, so the names come from cursor
     * metadata. Returns null on error or when there are no columns, never an empty list.
     */
    public static List<String> getColumnNames(Database db, String tableName) {
        List<String> columnNames = null;
        Cursor cursor = null;
        String sql = "SELECT * FROM " + tableName + " LIMIT 0";
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                int columnCount = cursor.getColumnCount();
                if (columnCount > 0) {
                    columnNames = new ArrayList<String>(columnCount);
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = cursor.getColumnName(i);
                        columnNames.add(columnName);
                    }
                }
            }
        } catch (Exception e) {
            Logging.e("hmdev", "execute " + sql + " error :" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return columnNames;
    }

    /**
     * Returns the DAO's properties in declared order as a new mutable list, or null when it has
     * none.
     */
    public static List<Property> getProperties(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig daoConfig = new DaoConfig(db, daoClass);
        List<Property> propertyList = null;
        Property[] properties = daoConfig.properties;
        if (properties != null && properties.length != 0) {
            propertyList = new ArrayList<Property>(properties.length);
            for (int i = 0; i < properties.length; i++) {
                propertyList.add(properties[i]);
            }
        }
        return propertyList;
    }

    /**
     * Counts entries in sqlite_master of type table with this exact name; an empty cursor or any
     * error gives false, and the cursor is closed in every case.
     */
    boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        String sql = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + tableName + "'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (!cursor.moveToFirst()) {
                return false;
            }
            result = cursor.getInt(0) > 0;
        } catch (Exception e) {

        } finally {
            FileUtils.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Maps Java types to SQLite storage classes: booleans, integer types and Date to INTEGER,
     * float and double to REAL, String to TEXT and byte[] to BLOB; boxed and primitive forms map
     * the same.
     */
    private String getSqlType(Class<?> clazz) {
        String type;
        if (clazz == Boolean.class || clazz == boolean.class) {
            type = "INTEGER";
        } else if (clazz == Byte.class || clazz == byte.class) {
            type = "INTEGER";
        } else if (clazz == Short.class || clazz == short.class) {
            type = "INTEGER";
        } else if (clazz == Integer.class || clazz == int.class) {
            type = "INTEGER";
        } else if (clazz == Long.class || clazz == long.class) {
            type = "INTEGER";
        } else if (clazz == Float.class || clazz == float.class) {
            type = "REAL";
        } else if (clazz == Double.class || clazz == double.class) {
            type = "REAL";
        } else if (clazz == String.class) {
            type = "TEXT";
        } else if (clazz == byte[].class) {
            type = "BLOB";
        } else if (clazz == Date.class) {
            type = "INTEGER";
        } else {
            throw new IllegalArgumentException("无法识别的类型: " + clazz);
        }

        return type;
    }

}
