package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MESSAGE_INFO".
*/
public class PushMessageInfoDao extends AbstractDao<PushMessageInfo, Long> {

    public static final String TABLENAME = "PUSH_MESSAGE_INFO";

    /**
     * Properties of entity PushMessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(2, String.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgTitle = new Property(3, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property MsgContent = new Property(4, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgCover = new Property(5, String.class, "msgCover", false, "MSG_COVER");
        public final static Property MsgTime = new Property(6, String.class, "msgTime", false, "MSG_TIME");
        public final static Property Msghtml = new Property(7, String.class, "msghtml", false, "MSGHTML");
        public final static Property Read = new Property(8, boolean.class, "read", false, "READ");
    }


    public PushMessageInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PushMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"MSG_TYPE\" TEXT," + // 2: msgType
                "\"MSG_TITLE\" TEXT," + // 3: msgTitle
                "\"MSG_CONTENT\" TEXT," + // 4: msgContent
                "\"MSG_COVER\" TEXT," + // 5: msgCover
                "\"MSG_TIME\" TEXT," + // 6: msgTime
                "\"MSGHTML\" TEXT," + // 7: msghtml
                "\"READ\" INTEGER NOT NULL );"); // 8: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMessageInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(3, msgType);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(4, msgTitle);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(5, msgContent);
        }
 
        String msgCover = entity.getMsgCover();
        if (msgCover != null) {
            stmt.bindString(6, msgCover);
        }
 
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(7, msgTime);
        }
 
        String msghtml = entity.getMsghtml();
        if (msghtml != null) {
            stmt.bindString(8, msghtml);
        }
        stmt.bindLong(9, entity.isRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessageInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(3, msgType);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(4, msgTitle);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(5, msgContent);
        }
 
        String msgCover = entity.getMsgCover();
        if (msgCover != null) {
            stmt.bindString(6, msgCover);
        }
 
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(7, msgTime);
        }
 
        String msghtml = entity.getMsghtml();
        if (msghtml != null) {
            stmt.bindString(8, msghtml);
        }
        stmt.bindLong(9, entity.isRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PushMessageInfo readEntity(Cursor cursor, int offset) {
        PushMessageInfo entity = new PushMessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgCover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msghtml
            cursor.getShort(offset + 8) != 0 // read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushMessageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsghtml(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRead(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PushMessageInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PushMessageInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMessageInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
