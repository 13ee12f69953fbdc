/*
 * Statistics table whose rows hold event type, event name, an integer count, version, df and time,
 * mapped to and from StatLogData. The cap is fixed at 5000 rows per event type instead of coming
 * from config. Queries return new StatLogData objects, oldest first, so changing one reaches the
 * database only through updateLog.
 */
package com.iflytek.statssdk.storage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.entity.StatLogData;
import com.iflytek.statssdk.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class StatisticsLogTable extends LogTable {

	/**
	 * The order matters: toContentValues and queryEntities2 pick columns by their index in this
	 * array.
	 */
	private final static String[] columns = new String[]{"etype","ename","count","version","df","time"};
	
	public StatisticsLogTable(String tableName) {
		super(tableName);
	}

	/**
	 * This fixed value replaces the config cap in the trim that runs after each insert.
	 */
	@Override
	protected int getMaxCount() {
		return 5000;
	}

	@Override
	protected String getCreateTableSql() {
		return " CREATE TABLE IF NOT EXISTS " + getTableName()
				+ " ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT  , etype TEXT  , ename TEXT  , count INTEGER  , version TEXT  , df TEXT  , time INTEGER  ) ";
	}
	
	@Override
	protected ContentValues toContentValues(LogData log) {
		// The cast needs every log given to this table to be a StatLogData; any other kind throws
		// inside insertLogs and rolls back the whole batch.
		StatLogData statlog = (StatLogData)log; 
		ContentValues values = new ContentValues();
	    values.put(columns[0], statlog.eventType);
	    values.put(columns[1], statlog.eventName);
	    values.put(columns[2], statlog.count);
	    values.put(columns[3], statlog.version);
	    values.put(columns[4], statlog.df);
	    values.put(columns[5], statlog.time);		
		return values;
	}
	
	@Override
	public int insertLog(LogData logData) {
		List<LogData> logs = new ArrayList<LogData>();
		logs.add(logData);
		return insertLogs(logs);
	}

	@Override
	public List<LogData> query(int count, String... conditions) {
		// -1 means no limit, and 10 gives "10"; 0 gives "0", which returns no rows.
		String limit = count != -1 ? String.valueOf(count) : null;
		return queryEntities2(getTableName(), getWhereClause(conditions), getSelectionArgs(conditions), "time ASC", limit);
	}
	
	@Override
	protected ArrayList<LogData> queryEntities2(String tableName, String where, String[] whereArgs, String orderBy, String limit) {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogTable", "queryEntities()");
		}
		Cursor cursor = null;
		if (isDatabaseOpen()) {
			try {
				cursor = database.query(tableName, 
						null, where, whereArgs, null,  null, orderBy, limit);
				if (cursor != null && cursor.moveToFirst()) {
			    	// Column indexes are looked up once and reused for every row; a missing column
			    	// throws, and the result is null.
			    	int eventType = cursor.getColumnIndexOrThrow(columns[0]);
			    	int eventName = cursor.getColumnIndexOrThrow(columns[1]);
			    	int counts =  cursor.getColumnIndexOrThrow(columns[2]);
			    	int version = cursor.getColumnIndexOrThrow(columns[3]);
			    	int df = cursor.getColumnIndexOrThrow(columns[4]);
			    	int time = cursor.getColumnIndexOrThrow(columns[5]);
			    	List<LogData> entities = new ArrayList<LogData>();
			    	do {
			    		StatLogData entity = new StatLogData(
			    				cursor.getString(eventType), 
			    				cursor.getString(eventName), 
			    				cursor.getInt(counts),
			    				cursor.getString(version),
			    				cursor.getString(df),
			    				cursor.getLong(time));
						if (Logger2.isEnabled()) {
							Logger2.log("StatisticsLogTable", "queryEntities(), entity is " + entity);
						}
						entities.add(entity);
					} while (cursor.moveToNext());
			    	return (ArrayList<LogData>) entities;
				}
	
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		
		return null;
	}
	
}
