/*
 * Persists ActiveProtos.ParamConf records in one SQLite table, as rows of type, code and content.
 * content holds the record's ctrls entries serialised as a flat JSON object of string values.
 * initTable must be called first with an open database; every database method here does nothing
 * when the database is null or closed. Writing goes through toContentValues and entriesToJson, and
 * reading goes through queryAll and parseConfig, which turn the JSON back into Entry arrays.
 * Database exceptions are caught, so failures show as no change or a null result rather than as
 * exceptions.
 */
package com.iflytek.statssdk.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.interfaces.DataTable;
import com.iflytek.statssdk.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogConfigTable implements DataTable<ActiveProtos.ParamConf> {
    /**
     * Assigned only in initTable, and checked through isDatabaseOpen before every database access
     * here.
     */
    protected SQLiteDatabase database;
    private   String         tableName;
    
    public LogConfigTable(String tableName) {
        this.tableName = tableName;
    }
    
    protected boolean isDatabaseOpen() {
        return database != null ? database.isOpen() : false;
    }
    
    /**
     * id is an autoincrementing key; type and code carry no unique constraint, so insertLogs
     * decides between update and insert itself.
     */
    private String buildCreateTableSql() {
        String sqlBuilder =
                " CREATE TABLE IF NOT EXISTS " + tableName +
                " ( " +
                "id INTEGER " + "DEFAULT '1' PRIMARY KEY" + " AUTOINCREMENT" + " " + " , " +
                "type TEXT" + " " + " , " +
                "code TEXT" + " " + " , " +
                "content TEXT" + " " + " ) ";
        return sqlBuilder;
    }
    
    /**
     * Each JSON key becomes one Entry. Values go through getString, so '{"a":"x","b":2}' gives
     * entries a=x and b="2". Null or empty content leaves ctrls unset, and a JSON error leaves it
     * at whatever ParamConf holds by default.
     */
    private ActiveProtos.ParamConf parseConfig(String type, String code, String contentJson) {
        ActiveProtos.ParamConf conf = new ActiveProtos.ParamConf();
        conf.type = type;
        conf.code = code;
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                JSONObject jsonObject = new JSONObject(contentJson);
                Iterator<String> iterator = jsonObject.keys();
                List<CommonProtos.Entry> list = new ArrayList<>();
                CommonProtos.Entry entry;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    entry = new CommonProtos.Entry();
                    entry.key = key;
                    entry.value = value;
                    list.add(entry);
                }
                conf.ctrls = list.toArray(new CommonProtos.Entry[list.size()]);
            } catch (JSONException e) {
            }
        }
        return conf;
    }
    
    /**
     * Returns null for a null or empty list, so no JSON is written. A repeated key keeps the last
     * value, and an entry whose put throws is skipped.
     */
    private String entriesToJson(List<CommonProtos.Entry> datas) {
        String result = null;
        if (datas != null && !datas.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            for (CommonProtos.Entry entry : datas) {
                try {
                    jsonObject.put(entry.key, entry.value);
                } catch (JSONException e) {
                }
            }
            result = jsonObject.toString();
        }
        return result;
    }
    
    private ContentValues toContentValues(ActiveProtos.ParamConf conf) {
        ContentValues contentValues = null;
        // A null conf yields null rather than a ContentValues.
        if (conf != null) {
            contentValues = new ContentValues();
            contentValues.put("type", conf.type);
            contentValues.put("code", conf.code);
            contentValues.put("content", entriesToJson(Arrays.asList(conf.ctrls)));
        }
        return contentValues;
    }
    
    @Override
    public void initTable(SQLiteDatabase database) {
        this.database = database;
        if (isDatabaseOpen()) {
            try {
                database.execSQL(buildCreateTableSql());
            } catch (Exception e) {
            }
        }
    }
    
    @Override
    public int insertLog(ActiveProtos.ParamConf conf) {
        return 0;
    }
    
    /**
     * Writes all configs in one transaction, and returns 0 whether or not they were written.
     */
    @Override
    public int insertLogs(List<ActiveProtos.ParamConf> configs) {
        if (Logger2.isDebug()) {
            Logger2.log("LogConfigTable", "insert(), configs is " + configs);
        }
        if (isDatabaseOpen()) {
            try {
                database.beginTransaction();
                List<ActiveProtos.ParamConf> list;
                ContentValues contentValues;
                for (ActiveProtos.ParamConf conf : configs) {
                    contentValues = toContentValues(conf);
                    // A non-empty result updates every row with this type and code in place; a
                    // null or empty result inserts a new row.
                    list = query(-1, "type=? AND code=?", conf.type, conf.code);
                    if (list != null && !list.isEmpty()) {
                        if (Logger2.isDebug()) {
                            Logger2.log("LogConfigTable", "insert(), config is not empty, must update!");
                        }
                        database.update(tableName, contentValues, "type=? AND code=?", new String[] { conf.type, conf.code });
                    } else {
                        if (Logger2.isDebug()) {
                            Logger2.log("LogConfigTable", "insert(), config is empty, must insert!");
                        }
                        database.insert(tableName, null, contentValues);
                    }
                }
                // An exception anywhere in the loop skips this line, so endTransaction rolls back
                // every config in the batch, not just the one that failed.
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                try {
                    // Runs even after a failure, so the transaction begun above is always ended.
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }
    
    @Override
    public void delete(String... params) {
    }
    
    @Override
    public void deleteAll() {
        if (isDatabaseOpen()) {
            try {
                // Null selection removes every row in the table.
                database.delete(tableName, null, null);
            } catch (Exception e) {
            }
        }
    }
    
    @Override
    public void updateLog(ActiveProtos.ParamConf target, String... params) {
    }
    
    @Override
    public List<ActiveProtos.ParamConf> query(int count, String... params) {
        return null;
    }
    
    /**
     * Returns every row, turned into ParamConf through parseConfig in cursor order. It returns
     * null, not an empty list, when the table is empty, the database is closed or a read fails;
     * failures are logged.
     */
    @Override
    public List<ActiveProtos.ParamConf> queryAll() {
        if (isDatabaseOpen()) {
            Cursor cursor = null;
            try {
                cursor = database.query(tableName, null, null, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column positions are looked up by name, so the lookup does not depend on the
                    // column order in the CREATE statement.
                    int typeIndex = cursor.getColumnIndexOrThrow("type");
                    int codeIndex = cursor.getColumnIndexOrThrow("code");
                    int contentIndex = cursor.getColumnIndexOrThrow("content");
                    List<ActiveProtos.ParamConf> list = new ArrayList<>();
                    ActiveProtos.ParamConf config;
                    do {
                        config =
                                parseConfig(cursor.getString(typeIndex), cursor.getString(codeIndex),
                                            cursor.getString(contentIndex));
                        list.add(config);
                    } while (cursor.moveToNext());
                    return list;
                }
            } catch (Exception e) {
                Logger2.log("LogConfigTable", "", e);
            } finally {
                if (cursor != null) {
                    // The cursor is closed on every path, including the early return of the list.
                    cursor.close();
                }
            }
        }
        return null;
    }
    
    @Override
    public int count(String... params) {
        return 0;
    }
    
}
