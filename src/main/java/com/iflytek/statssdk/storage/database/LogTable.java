/*
 * Base for SQLite log tables. Subclasses supply the create SQL, the mapping from LogData to
 * ContentValues, and the cursor query that rebuilds LogData; this class handles transactional
 * inserts, deletes, updates, counts and a cap on rows per event type. initTable must be given an
 * open database first, and until then every operation returns 0, -1 or null, or does nothing.
 * Conditions arrive as varargs: the first element is the where clause and the rest fill its ?
 * placeholders.
 */
package com.iflytek.statssdk.storage.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.interfaces.DataTable;
import com.iflytek.statssdk.log.ArrayUtils;
import com.iflytek.statssdk.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract  class LogTable implements DataTable<LogData>{
	protected SQLiteDatabase database;
	
	public LogTable(String tableName) {
		this.tableName = tableName;
	}
	
	protected boolean isDatabaseOpen() {
		return database != null && database.isOpen();
	}

	protected String getTableName() {
		return tableName;
	}

	/**
	 * Wraps one log in a list so that a single insert takes the same transaction and trimming path
	 * as a batch.
	 */
	public int insertLog(LogData Log) {
		List<LogData> logs = new ArrayList<LogData>();
		logs.add(Log);
		return insertLogs(logs);
	}


	@Override
	public int insertLogs(List logs) {
		if (Logger2.isEnabled()) {
			Logger2.log("LogTable", "insert(), logs is " + logs);
		}
		int result = 0;
		if (isDatabaseOpen()) {
			String logEventType = null;
			try {
				database.beginTransaction();
				String tableName = getTableName();
				ContentValues values;
				for (Object logObj : logs) {
					LogData log = (LogData)logObj;
					if (logEventType == null) {
						logEventType = log.eventType;
					}
					values = toContentValues(log);
					database.insert(tableName, null, values);
				}
				database.setTransactionSuccessful();
				
				
			} catch (Exception e) {
				return 0;
			} finally {
				try {
					// Runs on both success and failure; errors from ending the transaction are
					// ignored.
					database.endTransaction();
				} catch (Exception e) {
				}
			}
			
			result = checkDeleteBeyondMax2(logEventType);
		}
		return result;
	}
	
	@Override
	public void delete(String... conditions) {
		deleteRows(tableName, getWhereClause(conditions), getSelectionArgs(conditions));
	}

	@Override
	public void deleteAll() {
		deleteRows(getTableName(), null, null);
	}

	
	public void updateLog(LogData log, String... conditions) {
		if (isDatabaseOpen()) {
			try {
				database.update(tableName, toContentValues(log), getWhereClause(conditions), getSelectionArgs(conditions));
			} catch (Exception e) {
			}
		}
		
	}

	@Override
	public List<LogData> query(int count, String... conditions) {
		return queryEntities2(getTableName(), getWhereClause(conditions), getSelectionArgs(conditions), null,null);
	}

	@Override
	public List<LogData> queryAll() {
		return queryEntities2(getTableName(), null, null, "time ASC", null);
	}

	/**
	 * Returns the number of rows deleted, or -1 when the database is closed or the delete throws.
	 */
	private int deleteRows(String tableName, String where, String[] whereArgs) {
		if (isDatabaseOpen()) {
			try {
				return database.delete(tableName, where, whereArgs);
			} catch (Exception e) {
			}
		}
		return -1;
	}

	protected abstract ContentValues toContentValues(LogData log);

	
	/**
	 * For {"etype=? and ename=?", "a", "b"} this yields "etype=? and ename=?"; a null or empty
	 * array yields null.
	 */
	protected static String getWhereClause(String[] conditions) {
		return !ArrayUtils.isEmpty(conditions)
				&& conditions != null && conditions.length > 0? conditions[0] : null;
	}

	/**
	 * For the same example it yields {"a", "b"}; a clause with no arguments yields null.
	 */
	protected String[] getSelectionArgs(String[] conditions) {
		String[] selectionArgs = null;
		if (!ArrayUtils.isEmpty(conditions)
				&& conditions != null && conditions.length > 1) {
			selectionArgs = new String[conditions.length - 1];
			System.arraycopy(conditions, 1, selectionArgs, 0, conditions.length - 1);
		}
		return selectionArgs;
	}



	protected abstract ArrayList<LogData> queryEntities2(String tableName, 
			String where, 
			String[] whereArgs,
			String orderBy,
			String limit 
			);

	
	/**
	 * The number is put straight into the SQL text; rows whose time equals beforeTime are deleted
	 * too.
	 */
	protected int deleteBeforeTime(long beforeTime) {
		return deleteRows(getTableName(), "time <= " + beforeTime, null);
	}
	
	/**
	 * Example with a cap of 5000 and 5003 rows: queryLatest orders by time descending, skips 5000
	 * rows and reads the 5001st newest. Every row of that type at or before its time is then
	 * deleted, and 5000 is reported. Rows that share that exact time are deleted along with it.
	 */
	private int checkDeleteBeyondMax2(String logEventType) {
		if (Logger2.isEnabled()) {
			Logger2.log("LogTable", "checkDeleteBeyondMax(), eventType is " + logEventType);
		}
		int count = countByEventType(logEventType);
		int maxCount = getMaxCount();
		if (count > maxCount) {
			List<LogData> logs = queryLatest("etype = ?", 
					new String[]{logEventType}, maxCount, 1);
			if (logs != null && !logs.isEmpty()) {
				if (Logger2.isEnabled()) {
					Logger2.log("LogTable", "checkDeleteBeyondMax(), logs is " + logs);
				}
				deleteRows(getTableName(), "etype = ? and time <= ?",
						new String[]{logEventType, String.valueOf(logs.get(0).time)});
				count = maxCount;
			}
		}
		return count;
	}
	
	
	/**
	 * Builds "select count(*) from T" plus " where W" when a clause is given, and binds whereArgs
	 * to its ? placeholders. Returns the count, 0 if the cursor has no row, or -1 when the
	 * database is closed, no cursor comes back or the query throws.
	 */
	protected int countRows(String tableName, String where, String[] whereArgs) {
		int count = 0;
		if (isDatabaseOpen()) {
			try {
				Cursor cursor;
				StringBuilder sb = new StringBuilder();
				sb.append("select count(*) from ");
				sb.append(tableName);
				if (where != null) {
					sb.append(" where ");
					sb.append(where);
				}
				cursor = database.rawQuery(sb.toString(), whereArgs);
				
				if (cursor != null) {
					cursor.moveToFirst();
					if (cursor.getCount() > 0
							&& cursor.getColumnCount() > 0) {
						count = cursor.getInt(0);
					}
					cursor.close();
					return count;
				}
			} catch (Exception e) {
			}
		}
		
		return -1;
	}
	
	
	private int countByEventType(String logEventType) {
		return countRows(getTableName(), "etype=?", new String[]{logEventType});
	}

	
	/**
	 * The default cap comes from the config controller; subclasses may return a fixed value
	 * instead.
	 */
	protected int getMaxCount() {
		return LogConfigController.getMaxNum();
	}

	private String tableName;

	private List<LogData> queryLatest(String where, String[] whereArgs, int startPosition, int num) {
		return queryEntities2(getTableName(), where, whereArgs, "time DESC", buildLimit(startPosition, num));
	}
	
	/**
	 * num <= 0 gives no limit; a start of 0 and num 3 gives "3"; a start of 5000 and num 1 gives
	 * "5000, 1", SQLite's offset-then-count form.
	 */
	private String buildLimit(int startPosition, int num) {
		String limit;
		if (num <= 0) {
			limit = null;
		} else if (startPosition == 0) {
			limit = String.valueOf(num);
		} else {
			limit = startPosition + ", " + num;
		}
		return limit;
	}
	

	/**
	 * create table if not exists
	 */
	protected abstract String getCreateTableSql();

	/**
	 * The connection is stored before it is checked, so all later calls use it; an error while
	 * creating the table is swallowed.
	 */
	public void initTable(SQLiteDatabase database) {
		this.database = database;
		if (isDatabaseOpen()) {
			try {
				database.execSQL(getCreateTableSql());
			} catch (Exception e) {
			}
		}
	}
	

	@Override
	public int count(String... conditions) {
		return countRows(tableName, getWhereClause(conditions), getSelectionArgs(conditions));
	}
}
