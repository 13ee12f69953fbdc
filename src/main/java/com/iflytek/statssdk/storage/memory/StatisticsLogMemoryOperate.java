/*
 * Keeps statistics log entries in an in-memory list and folds each incoming entry into a stored
 * one with the same event type, event name and day by adding its count, so the list holds one
 * aggregated entry per event per day. The list is created on first insert. query hands back a
 * copied prefix, queryAll hands back the list itself, and delete removes entries from the front.
 */
package com.iflytek.statssdk.storage.memory;

import android.text.TextUtils;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.interfaces.LogOperate;
import com.iflytek.statssdk.log.date.DateFormatter;
import com.iflytek.statssdk.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Log的内存操作类.<br>
 *
 */

public class StatisticsLogMemoryOperate implements LogOperate<LogData> {
    private final String TAG = "StaticticsLogMemoryOperate";

    /**
     * Null until the first insert, which is why query returns null and count returns 0 before any
     * insert.
     */
    private List<LogData> logs;

    @Override
    public int insert(LogData log) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "insert(), log is " + log);
        }

        List<LogData> uploadLogs = new ArrayList<LogData>();
        uploadLogs.add(log);
        insert(uploadLogs);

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

        boolean isSame = false;

        // 相同的日志只累加计数，不重复添加
        for (LogData data2 : dataList) {
            isSame = false;
            for (LogData data1 : logs) {
                // Example: stored {type A, name x, count 3, today}; inserting {A, x, count 2,
                // today} raises the stored count to 5 and leaves the size unchanged, while the
                // same entry dated yesterday would be appended. Matches are updated in place, so
                // stored objects are mutated.
                if (TextUtils.equals(data2.eventType, data1.eventType) && TextUtils.equals(data2.eventName, data1.eventName)
                        && DateFormatter.isSameDay(data2.time, data1.time)) {
                    data1.count += data2.count;
                    isSame = true;
                }
            }
            if (!isSame) {
                logs.add(data2);
            }
        }

        return logs.size();
    }

    @Override
    public void update(LogData t, String... where) {
    }

    @Override
    public void delete(String... delCount) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "delete(), conditions is " + delCount);
        }

        if (delCount == null || delCount.length == 0) {
            return;
        }

        int delCnt = Integer.valueOf(delCount[0]);

        if (logs != null) {
            // Clamping keeps remove(0) from running on an empty list; removing index 0 repeatedly
            // drops the oldest entries first.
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

        if (logs != null) {
            // Clears in place, so a list earlier returned by queryAll is emptied as well.
            logs.clear();
        }

    }

    @Override
    public List<LogData> query(int count, String... where) {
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
        // The live list is returned, not a copy, or null before the first insert.
        return logs;
    }

    @Override
    public int count() {
        int memLogSize = logs != null ? logs.size() : 0;
        return memLogSize;
    }
}
