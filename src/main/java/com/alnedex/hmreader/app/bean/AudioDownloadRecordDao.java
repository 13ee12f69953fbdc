package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_DOWNLOAD_RECORD".
*/
public class AudioDownloadRecordDao extends AbstractDao<AudioDownloadRecord, Long> {

    public static final String TABLENAME = "AUDIO_DOWNLOAD_RECORD";

    /**
     * Properties of entity AudioDownloadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OuterId = new Property(1, String.class, "outerId", false, "OUTER_ID");
        public final static Property OuterType = new Property(2, String.class, "outerType", false, "OUTER_TYPE");
        public final static Property OuterTitle = new Property(3, String.class, "outerTitle", false, "OUTER_TITLE");
        public final static Property OuterSubtitle = new Property(4, String.class, "outerSubtitle", false, "OUTER_SUBTITLE");
        public final static Property OuterThumb = new Property(5, String.class, "outerThumb", false, "OUTER_THUMB");
        public final static Property LastDownloadTime = new Property(6, long.class, "lastDownloadTime", false, "LAST_DOWNLOAD_TIME");
        public final static Property Visibility = new Property(7, boolean.class, "visibility", false, "VISIBILITY");
    }


    public AudioDownloadRecordDao(DaoConfig config) {
        super(config);
    }
    
    public AudioDownloadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_DOWNLOAD_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OUTER_ID\" TEXT," + // 1: outerId
                "\"OUTER_TYPE\" TEXT," + // 2: outerType
                "\"OUTER_TITLE\" TEXT," + // 3: outerTitle
                "\"OUTER_SUBTITLE\" TEXT," + // 4: outerSubtitle
                "\"OUTER_THUMB\" TEXT," + // 5: outerThumb
                "\"LAST_DOWNLOAD_TIME\" INTEGER NOT NULL ," + // 6: lastDownloadTime
                "\"VISIBILITY\" INTEGER NOT NULL );"); // 7: visibility
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_DOWNLOAD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioDownloadRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String outerId = entity.getOuterId();
        if (outerId != null) {
            stmt.bindString(2, outerId);
        }
 
        String outerType = entity.getOuterType();
        if (outerType != null) {
            stmt.bindString(3, outerType);
        }
 
        String outerTitle = entity.getOuterTitle();
        if (outerTitle != null) {
            stmt.bindString(4, outerTitle);
        }
 
        String outerSubtitle = entity.getOuterSubtitle();
        if (outerSubtitle != null) {
            stmt.bindString(5, outerSubtitle);
        }
 
        String outerThumb = entity.getOuterThumb();
        if (outerThumb != null) {
            stmt.bindString(6, outerThumb);
        }
        stmt.bindLong(7, entity.getLastDownloadTime());
        stmt.bindLong(8, entity.getVisibility() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioDownloadRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String outerId = entity.getOuterId();
        if (outerId != null) {
            stmt.bindString(2, outerId);
        }
 
        String outerType = entity.getOuterType();
        if (outerType != null) {
            stmt.bindString(3, outerType);
        }
 
        String outerTitle = entity.getOuterTitle();
        if (outerTitle != null) {
            stmt.bindString(4, outerTitle);
        }
 
        String outerSubtitle = entity.getOuterSubtitle();
        if (outerSubtitle != null) {
            stmt.bindString(5, outerSubtitle);
        }
 
        String outerThumb = entity.getOuterThumb();
        if (outerThumb != null) {
            stmt.bindString(6, outerThumb);
        }
        stmt.bindLong(7, entity.getLastDownloadTime());
        stmt.bindLong(8, entity.getVisibility() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioDownloadRecord readEntity(Cursor cursor, int offset) {
        AudioDownloadRecord entity = new AudioDownloadRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // outerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // outerType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // outerTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // outerSubtitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // outerThumb
            cursor.getLong(offset + 6), // lastDownloadTime
            cursor.getShort(offset + 7) != 0 // visibility
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioDownloadRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOuterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOuterType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOuterTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOuterSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOuterThumb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastDownloadTime(cursor.getLong(offset + 6));
        entity.setVisibility(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioDownloadRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioDownloadRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioDownloadRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
