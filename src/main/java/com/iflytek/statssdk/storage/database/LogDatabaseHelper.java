/*
 * Opens one SQLite file at schema version 2. Callers register table objects, and each one creates
 * its own schema on the single writable connection that this helper shares among them.
 * initLogTable2 opens that connection lazily on the first registration, hands it to the table's
 * initTable, and then keeps the table in a list; close releases the connection and clears the
 * list. onCreate builds nothing itself, so a table exists only once it has been registered. Any
 * version change, up or down, drops the lt, st and config tables.
 */
package com.iflytek.statssdk.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.statssdk.interfaces.DataTable;
import com.iflytek.statssdk.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class LogDatabaseHelper extends SQLiteOpenHelper{
	
	/** database instance	 */
	private SQLiteDatabase database;
	
	private List<DataTable> logTables;
	
	

	/**
	 * A null table is ignored. getWritableDatabase is called only once, so every registered table
	 * gets the same SQLiteDatabase; that first call may run onCreate, onUpgrade or onDowngrade
	 * before initTable.
	 */
	public void initLogTable2(DataTable logTable) {
		if (Logger2.isEnabled()) {
			Logger2.log("LogDb", "initLogTable()");
		}
		if (logTable != null) {
			if (database == null) {
				database = getWritableDatabase();
			}
			logTable.initTable(database);
			if (logTables == null) {
				logTables = new ArrayList<DataTable>();
			}
			logTables.add(logTable);
		}
	}
	


	public LogDatabaseHelper(Context context) {
		super(context, "statssdk_log.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		if (Logger2.isEnabled()) {
			Logger2.log("LogDb", "onCreate()");
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase arg0, int arg1, int arg2) {
		if (Logger2.isEnabled()) {
			Logger2.log("LogDb", "onDowngrade(), oldVersion is " + arg1
					+ ", newVersion is " + arg2);
		}
		// One builder is reused for all three statements, and buildDropTableSql empties it before
		// each use.
		StringBuilder sb = new StringBuilder();
		try {
			// If any drop throws, the drops after it are skipped and the exception is swallowed,
			// so opening the database carries on.
			arg0.execSQL(buildDropTableSql("lt", sb));
			arg0.execSQL(buildDropTableSql("st", sb));
			arg0.execSQL(buildDropTableSql("config", sb));
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		if (Logger2.isEnabled()) {
			Logger2.log("LogDb", "onUpgrade(), oldVersion is " + arg1
					+ ", newVersion is " + arg2);
		}
		// Same drops as onDowngrade: after a version bump the tables are rebuilt only when tables
		// are registered again.
		StringBuilder sb = new StringBuilder();
		try {
			arg0.execSQL(buildDropTableSql("lt", sb));
			arg0.execSQL(buildDropTableSql("st", sb));
			arg0.execSQL(buildDropTableSql("config", sb));
		} catch (Exception e) {
		}
	}
	
	/**
	 * close database
	 */
	@Override
	public synchronized void close() {
		super.close();
		if (logTables != null) {
			logTables.clear();
		}
	}
	
	/**
	 * Clears the caller's builder and then appends, so "lt" gives "DROP TABLE IF EXISTS lt"; the
	 * name is appended unquoted.
	 */
	private static String buildDropTableSql(String tableName, StringBuilder sb) {
		sb.delete(0, sb.length());
		sb.append("DROP TABLE IF EXISTS ");
		sb.append(tableName);
		return sb.toString();
	}



}
