/*
 * Stores statistics rows by merging counts rather than adding rows. An incoming log that matches a
 * stored row on event type, event name and calendar day adds its count to that row, which is
 * updated in place. Otherwise it merges into a pending log with the same type, name and day, or is
 * queued as new. The pending logs are then inserted as one batch. Every other operation forwards
 * to the table; only count allows a null table.
 */
package com.iflytek.statssdk.storage.database;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.interfaces.DataTable;
import com.iflytek.statssdk.interfaces.DbLogOperate;
import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.log.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class StatisticsLogDbOperate implements DbLogOperate<LogData>{

	private DataTable table;
	
	public StatisticsLogDbOperate(DataTable table) {
		this.table = table;
	}

	@Override
	public int count(String... conditions) {
		return table != null ? table.count(conditions) : 0;
	}

	@Override
	public int insert(LogData log) {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogDbOperate", "insert(), log is " + log);
		}
		List<LogData> logs = new ArrayList<LogData>();
		logs.add(log);
		return insert(logs);
	}
	
	@Override
	public int insert(List<LogData> logs) {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogDbOperate", "insert(), logs is " + logs);
		}
		List<LogData> readyInsertLogs = null;
		List<LogData> cacheLogs;
		boolean mergeCount;
		for (LogData log : logs) {
			// -1 means no limit; the rows come back oldest first, so the first stored row on the
			// same day is the one that gets the merge.
			cacheLogs = table.query(-1, "etype=? and ename=?", log.eventType, log.eventName);
			mergeCount = false;
			if (cacheLogs != null && !cacheLogs.isEmpty()) {
				for (LogData cacheLog : cacheLogs) {
					if (DateFormatter.isSameDay(log.time, cacheLog.time)) {
						cacheLog.count += log.count;
						// The row written back is found by type, name and the stored row's exact
						// time, so every row sharing all three gets the merged count.
						table.updateLog(cacheLog, "etype=? and ename=? and time=?", 
								cacheLog.eventType, cacheLog.eventName, String.valueOf(cacheLog.time));
						mergeCount = true;
						break;
					}
				}
			}
			
			if (!mergeCount && readyInsertLogs != null) {
				for (LogData readyLog : readyInsertLogs) {
					if (isSameText(log.eventType, readyLog.eventType) && isSameText(log.eventName, readyLog.eventName)
							&& DateFormatter.isSameDay(log.time, readyLog.time)) {
						readyLog.count += log.count;
						mergeCount = true;
						break;
					}
				}
			}
			
			if (!mergeCount) {
				if (readyInsertLogs == null) {
					readyInsertLogs = new ArrayList<LogData>();
				}
				readyInsertLogs.add(log);
			}
		}
		int count;
		// After a batch insert this returns the trimmed count for the first queued log's type.
		// When every log merged into stored rows, it returns the number of "statlog" rows,
		// whatever the types were.
		if (readyInsertLogs != null && !readyInsertLogs.isEmpty()) {
			if (Logger2.isEnabled()) {
				Logger2.log("StatisticsLogDbOperate", "insert(), readyInsertLogs is " + readyInsertLogs);
			}
			count = table.insertLogs(readyInsertLogs);
		} else {
			count = table.count("etype=?", "statlog");
		}
		return count;
	}

	@Override
	public void delete(String... conditions) {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogDbOperate", "delete(), conditions is " + conditions);
		}
		table.delete(conditions);
	}

	@Override
	public void deleteAll() {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogDbOperate", "deleteAll()");
		}
		table.deleteAll();
	}

	@Override
	public void update(LogData log, String... conditions) {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogDbOperate", "update(), data is " + log + ", conditions is " + conditions);
		}
		table.updateLog(log, conditions);
	}

	@Override
	public List<LogData> query(int count, String... conditions) {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogDbOperate", "query(), count is " + count);
			for (String condition : conditions) {
				Logger2.log("StatisticsLogDbOperate", "query(), conditions is " + condition);
			}
		}
		return table.query(count, conditions);
	}

	@Override
	public List<LogData> queryAll() {
		if (Logger2.isEnabled()) {
			Logger2.log("StatisticsLogDbOperate", "queryAll()");
		}
		return table.queryAll();
	}

	/**
	 * Equality that accepts nulls: two nulls match, and one null matches nothing else.
	 */
	private static boolean isSameText(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	
}
