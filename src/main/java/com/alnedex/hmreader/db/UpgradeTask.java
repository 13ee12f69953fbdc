/*
 * Background schema pass run from DbUpgradeHelper.onUpgrade: it wraps the raw SQLite handle as a
 * greenDAO Database, then for each DAO in tableClasses, in list order, derives the table name from
 * a DaoConfig and either adds missing columns to an existing table or creates a table that does
 * not exist.
 */
package com.alnedex.hmreader.db;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

class UpgradeTask implements Runnable {

    final DbUpgradeHelper owner;
    final SQLiteDatabase database;

    UpgradeTask(DbUpgradeHelper owner, SQLiteDatabase database) {
        this.owner = owner;
        this.database = database;
    }

    @Override
    public void run() {
        int length = owner.tableClasses.length;
        // Both handles are kept: the raw one for existence checks and ALTER TABLE, the wrapped one
        // for DaoConfig, column reads and the DAO's createTable.
        org.greenrobot.greendao.database.Database newDb
                = new StandardDatabase(database);
        for (int i = 0; i < length; i++) {
            Class<? extends AbstractDao<?, ?>> clazz = owner.tableClasses[i];
            DaoConfig daoConfig = new DaoConfig(newDb, clazz);
            String tableName = daoConfig.tablename;
            if (owner.tableExists(database, tableName)) {
                owner.upgradeTable(database, newDb, clazz, daoConfig);
            } else {
                owner.createTableQuietly(database, newDb, clazz);
            }
        }
    }
}
