/*
 * Forwards the DbLogOperate calls to a DataTable that stores each log as its own row, with no
 * merging of counts. Every call first checks for a null table and then returns 0 for inserts and
 * counts, null for queries, or does nothing.
 */
package com.iflytek.statssdk.storage.database;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.interfaces.DataTable;
import com.iflytek.statssdk.interfaces.DbLogOperate;
import com.iflytek.statssdk.log.Logger2;

import java.util.List;

public class StringLogDbOperate implements DbLogOperate<LogData>{

	private DataTable table;
	
	public StringLogDbOperate(DataTable table) {
		this.table = table;
	}

	@Override
	public int insert(List<LogData> logs) {
		if (Logger2.isEnabled()) {
			Logger2.log("StringLogDbOperate", "insert(), logs is " + logs);
		}
		// Passes on the result of insertLogs, which for a LogTable is the trimmed row count of the
		// batch's first event type, not the number inserted.
		return table != null ? table.insertLogs(logs) : 0;
	}

	@Override
	public int insert(LogData log) {
		if (Logger2.isEnabled()) {
			Logger2.log("StringLogDbOperate", "insert(), log is " + log);
		}
		return table != null ? table.insertLog(log) : 0;
	}

	@Override
	public void delete(String[] conditions) {
		if (Logger2.isEnabled()) {
			Logger2.log("StringLogDbOperate", "delete(), conditions is " + conditions);
		}
		if (table != null) {
			table.delete(conditions);
		}
	}

	@Override
	public void deleteAll() {
		if (Logger2.isEnabled()) {
			Logger2.log("StringLogDbOperate", "deleteAll()");
		}
		if (table != null) {
			table.deleteAll();
		}
	}

	@Override
	public void update(LogData log, String[] conditions) {
		if (Logger2.isEnabled()) {
			Logger2.log("StringLogDbOperate", "update(), data is " + log + ", conditions is " + conditions);
		}
		if (table != null) {
			table.updateLog(log, conditions);
		}
	}

	@Override
	public List query(int count, String[] conditions) {
		if (Logger2.isEnabled()) {
			Logger2.log("StringLogDbOperate", "query(), count is " + count + ",conditions is " + conditions);
		}
		return table != null ? table.query(count, conditions) : null;
	}

	@Override
	public List queryAll() {
		if (Logger2.isEnabled()) {
			Logger2.log("StringLogDbOperate", "queryAll()");
		}
		return table != null ? table.queryAll() : null;
	}

	@Override
	public int count(String... conditions) {
		return table != null ? table.count(conditions) : 0;
	}

	
}
