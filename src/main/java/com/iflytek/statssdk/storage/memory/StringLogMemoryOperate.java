/*
 * Keeps log entries in a plain in-memory list in arrival order, without merging. The list is
 * created on first insert, delete trims from the front, and deleteAll discards the list itself.
 */
package com.iflytek.statssdk.storage.memory;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.interfaces.LogOperate;
import com.iflytek.statssdk.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Log的内存操作类.<br>
 * 
 */

public class StringLogMemoryOperate implements LogOperate<LogData> {
	private final String TAG = "StringLogMemoryOperate";

	private List<LogData> logs;

	@Override
	public int insert(LogData log) {
		if (Logger2.isDebugEnabled()) {
			Logger2.debug(TAG, "insert(), log is " + log);
		}

		if (logs == null) {
			logs = new ArrayList<LogData>();
		}
		
		// Entries are appended even if identical, so the returned size counts every insert.
		logs.add(log);

		return logs.size();
	}

	@Override
	public int insert(List<LogData> dataList) {
		if (Logger2.isDebugEnabled()) {
			Logger2.debug(TAG, "insert(), logs is " + dataList);
		}

		if (logs == null) {
			logs = new ArrayList<LogData>();
		}
		
		logs.addAll(dataList);

		return logs.size();
	}

	@Override
	public void update(LogData t, String[] where) {

	}

	@Override
	public void delete(String[] delCount) {
		if (Logger2.isDebugEnabled()) {
			Logger2.debug(TAG, "delete(), conditions is " + delCount);
		}

		if (delCount == null || delCount.length == 0) {
			return;
		}

		int delCnt = Integer.valueOf(delCount[0]);

		if (logs != null) {
			if (delCnt > logs.size()) {
				delCnt = logs.size();
			}
			for (int i = 0; i < delCnt; i++) {
				logs.remove(0);
			}
		}
	}

	@Override
	public void deleteAll() {
		if (Logger2.isDebugEnabled()) {
			Logger2.debug(TAG, "deleteAll()");
		}

		// Dropping the reference rather than clearing leaves any list earlier returned by queryAll
		// with its elements intact, and the next insert starts a fresh list.
		logs = null;
	}

	@Override
	public List<LogData> query(int count, String[] where) {
		List<LogData> dataList = null;
		if (logs != null) {
			int queryCnt = count;
			if (queryCnt > logs.size()) {
				queryCnt = logs.size();
			}
			dataList = new ArrayList<LogData>(logs.subList(0, queryCnt));
		}

		return dataList;
	}

	@Override
	public List<LogData> queryAll() {
		if (Logger2.isDebugEnabled()) {
			Logger2.debug(TAG, "queryAll()");
		}

		// The live list is returned; changes a caller makes to it change the store.
		return logs;
	}

	@Override
	public int count() {
		int memLogSize = logs != null ? logs.size() : 0;
		return memLogSize;
	}
}
