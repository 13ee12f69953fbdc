/*
 * Performs the migration work handed to CommonExecutor: it first rebuilds the tables whose schema
 * changed, then creates the tables that did not exist. The lists are raw types, and each element
 * must be a DAO class. The whole run sits in one try, so any exception aborts the remaining steps
 * and is only logged.
 */
package com.alnedex.hmreader.db;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

final class MigrationTask implements Runnable {

    final List tables;
    final Database database;
    final List extraTables;

    MigrationTask(List tables, Database db, List extraTables) {
        this.tables = tables;
        this.database = db;
        this.extraTables = extraTables;
    }

    @Override
    public void run() {
        try {
            // Rename, create and restore must run in this order over the same list; an empty or
            // null list skips all three.
            if (ListUtils.isNotEmpty(tables)) {
                DatabaseConfig.renameTables(database, tables);
                DatabaseConfig.createAllTables(database, false, tables);
                DatabaseConfig.restoreData(database, tables);
            }
            if (extraTables != null) {
                Iterator iterator = extraTables.iterator();
                while (iterator.hasNext()) {
                    Class cls = (Class) iterator.next();
                    // Extra tables are created one reflective call at a time, with ifNotExists
                    // false.
                    DatabaseConfig.invokeDaoMethod(database, "createTable", false, cls);
                }
            }
        } catch (Exception e) {
            Logging.e("jdoe", "migrate sqlite data error: " + e.getMessage());
        }
    }
}
