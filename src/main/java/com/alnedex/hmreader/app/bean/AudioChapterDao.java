package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_CHAPTER".
*/
public class AudioChapterDao extends AbstractDao<AudioChapter, Long> {

    public static final String TABLENAME = "AUDIO_CHAPTER";

    /**
     * Properties of entity AudioChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property AudioId = new Property(2, String.class, "audioId", false, "AUDIO_ID");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property AudioUrl = new Property(5, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property LrcUrl = new Property(6, String.class, "lrcUrl", false, "LRC_URL");
        public final static Property Duration = new Property(7, String.class, "duration", false, "DURATION");
        public final static Property Size = new Property(8, String.class, "size", false, "SIZE");
        public final static Property StorageMedium = new Property(9, String.class, "storageMedium", false, "STORAGE_MEDIUM");
        public final static Property StartTextChapterId = new Property(10, int.class, "startTextChapterId", false, "START_TEXT_CHAPTER_ID");
        public final static Property StartTextChapterOffset = new Property(11, String.class, "startTextChapterOffset", false, "START_TEXT_CHAPTER_OFFSET");
        public final static Property EndTextChapterId = new Property(12, int.class, "endTextChapterId", false, "END_TEXT_CHAPTER_ID");
        public final static Property EndTextChapterOffset = new Property(13, String.class, "endTextChapterOffset", false, "END_TEXT_CHAPTER_OFFSET");
    }


    public AudioChapterDao(DaoConfig config) {
        super(config);
    }
    
    public AudioChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapterId
                "\"AUDIO_ID\" TEXT," + // 2: audioId
                "\"BOOK_ID\" TEXT," + // 3: bookId
                "\"NAME\" TEXT," + // 4: name
                "\"AUDIO_URL\" TEXT," + // 5: audioUrl
                "\"LRC_URL\" TEXT," + // 6: lrcUrl
                "\"DURATION\" TEXT," + // 7: duration
                "\"SIZE\" TEXT," + // 8: size
                "\"STORAGE_MEDIUM\" TEXT," + // 9: storageMedium
                "\"START_TEXT_CHAPTER_ID\" INTEGER NOT NULL ," + // 10: startTextChapterId
                "\"START_TEXT_CHAPTER_OFFSET\" TEXT," + // 11: startTextChapterOffset
                "\"END_TEXT_CHAPTER_ID\" INTEGER NOT NULL ," + // 12: endTextChapterId
                "\"END_TEXT_CHAPTER_OFFSET\" TEXT);"); // 13: endTextChapterOffset
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioChapter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());
 
        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(3, audioId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
 
        String lrcUrl = entity.getLrcUrl();
        if (lrcUrl != null) {
            stmt.bindString(7, lrcUrl);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }
 
        String storageMedium = entity.getStorageMedium();
        if (storageMedium != null) {
            stmt.bindString(10, storageMedium);
        }
        stmt.bindLong(11, entity.getStartTextChapterId());
 
        String startTextChapterOffset = entity.getStartTextChapterOffset();
        if (startTextChapterOffset != null) {
            stmt.bindString(12, startTextChapterOffset);
        }
        stmt.bindLong(13, entity.getEndTextChapterId());
 
        String endTextChapterOffset = entity.getEndTextChapterOffset();
        if (endTextChapterOffset != null) {
            stmt.bindString(14, endTextChapterOffset);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioChapter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());
 
        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(3, audioId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
 
        String lrcUrl = entity.getLrcUrl();
        if (lrcUrl != null) {
            stmt.bindString(7, lrcUrl);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }
 
        String storageMedium = entity.getStorageMedium();
        if (storageMedium != null) {
            stmt.bindString(10, storageMedium);
        }
        stmt.bindLong(11, entity.getStartTextChapterId());
 
        String startTextChapterOffset = entity.getStartTextChapterOffset();
        if (startTextChapterOffset != null) {
            stmt.bindString(12, startTextChapterOffset);
        }
        stmt.bindLong(13, entity.getEndTextChapterId());
 
        String endTextChapterOffset = entity.getEndTextChapterOffset();
        if (endTextChapterOffset != null) {
            stmt.bindString(14, endTextChapterOffset);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioChapter readEntity(Cursor cursor, int offset) {
        AudioChapter entity = new AudioChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // chapterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // audioId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lrcUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // size
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // storageMedium
            cursor.getInt(offset + 10), // startTextChapterId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // startTextChapterOffset
            cursor.getInt(offset + 12), // endTextChapterId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // endTextChapterOffset
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioChapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getInt(offset + 1));
        entity.setAudioId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudioUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLrcUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStorageMedium(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartTextChapterId(cursor.getInt(offset + 10));
        entity.setStartTextChapterOffset(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEndTextChapterId(cursor.getInt(offset + 12));
        entity.setEndTextChapterOffset(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioChapter entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioChapter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioChapter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
