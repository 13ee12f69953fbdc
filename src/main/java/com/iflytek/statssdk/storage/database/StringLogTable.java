/*
 * Cache table that stores each raw log string as a compressed BLOB beside its event type, event
 * name and time. On insert, the content is packed with its time by LogDataPacker and
 * gzip-compressed; on read, decodeLogData rebuilds the string from the blob and the row's stored
 * time. LogData objects read back carry -1 in the count argument. The cap on rows per event type
 * comes from config through LogTable.
 */
package com.iflytek.statssdk.storage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.log.LogDataPacker;
import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.io.GzipUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * cache log table
 */
public class StringLogTable extends LogTable {

	/**
	 * The order matters: toContentValues and queryEntities2 pick columns by their index in this
	 * array.
	 */
	private final static String[] columns = new String[]{"etype","ename","logdata","time"};
	
	public StringLogTable(String tableName) {
		super(tableName);
	}

	@Override
	protected String getCreateTableSql() {
		return " CREATE TABLE IF NOT EXISTS " + getTableName()
				+ " ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT  , etype TEXT  , ename TEXT  , logdata BLOB  , time INTEGER  ) ";
	}
	
	@Override
	protected ContentValues toContentValues(LogData log) {
		// The same time goes into the encoding and into the time column, and decoding reads it
		// from that column, so the two must stay equal; updateLog re-encodes with the log's
		// current time, which keeps them matched.
		byte[] logData = encodeLogData(log.content, log.time);
		ContentValues values = new ContentValues();
	    values.put(columns[0], log.eventType);
	    values.put(columns[1], log.eventName);
	    values.put(columns[2], logData);
	    values.put(columns[3], log.time);
		
		return values;
	}
	
	@Override
	public int insertLog(LogData log) {
		List<LogData> logs = new ArrayList<LogData>();
		logs.add(log);
		return insertLogs(logs);
	}

		@Override
	public List<LogData> query(int count, String... conditions) {
		// -1 means no limit; otherwise at most count rows, oldest first.
		String limit = count != -1 ? String.valueOf(count) : null;
		return queryEntities2(getTableName(), getWhereClause(conditions), getSelectionArgs(conditions), "time ASC", limit);
	}
	
	@Override
	protected ArrayList<LogData> queryEntities2(String tableName, String where, String[] whereArgs, String orderBy, String limit) {
		Cursor cursor = null;
		if (isDatabaseOpen()) {
			try {
				cursor = database.query(tableName, null, where, whereArgs, null, null, orderBy, limit);
				if (cursor != null && cursor.moveToFirst()) {
			    	int eventType = cursor.getColumnIndexOrThrow(columns[0]);
			    	int eventName = cursor.getColumnIndexOrThrow(columns[1]);
			    	int logData = cursor.getColumnIndexOrThrow(columns[2]);
			    	int time = cursor.getColumnIndexOrThrow(columns[3]);
			    	List<LogData> entities = new ArrayList<LogData>();
			    	do {
			    		// The time is read first because decodeLogData needs it.
			    		long logTime = cursor.getLong(time);
			    		LogData entity = new LogData(
			    				cursor.getString(eventType), 
			    				cursor.getString(eventName), 
			    				-1,
			    				decodeLogData(cursor.getBlob(logData), logTime),
			    				logTime);
						entities.add(entity);
					} while (cursor.moveToNext());
			    	return (ArrayList<LogData>) entities;
				}
	
			} catch (Exception e) {
				Logger2.log("StringLogTable", "", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}
	
	private byte[] encodeLogData(String logData, long time) {
		byte[] result = null;
		// Returns whatever GzipUtils2.gzipCompress gives for the packed string, and that value is
		// stored as the BLOB.
		result = GzipUtils2.gzipCompress(LogDataPacker.pack(logData, time));
		return result;
	}
	
	protected String decodeLogData(byte[] logData, long time) {
		String result = null;
		// the same time-keyed transform is applied on the way in and on the way out
		result = LogDataPacker.pack(GzipUtils2.gzipDecompress(logData), time);
		return result;
	}
	

}
