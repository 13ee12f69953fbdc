package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROWSE_INFO".
*/
public class BrowseInfoDao extends AbstractDao<BrowseInfo, Long> {

    public static final String TABLENAME = "BROWSE_INFO";

    /**
     * Properties of entity BrowseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BrowseId = new Property(1, String.class, "browseId", false, "BROWSE_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property AuthorId = new Property(7, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Anchor = new Property(8, String.class, "anchor", false, "ANCHOR");
        public final static Property AudioDuration = new Property(9, String.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property AudioSize = new Property(10, String.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property AudioHtml = new Property(11, String.class, "audioHtml", false, "AUDIO_HTML");
        public final static Property BrowseHtml = new Property(12, String.class, "browseHtml", false, "BROWSE_HTML");
        public final static Property TtsHtml = new Property(13, String.class, "ttsHtml", false, "TTS_HTML");
        public final static Property Time = new Property(14, long.class, "time", false, "TIME");
        public final static Property StorageMedium = new Property(15, String.class, "storageMedium", false, "STORAGE_MEDIUM");
    }


    public BrowseInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BrowseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BROWSE_ID\" TEXT," + // 1: browseId
                "\"TYPE\" TEXT," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"COVER\" TEXT," + // 4: cover
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"AUTHOR\" TEXT," + // 6: author
                "\"AUTHOR_ID\" TEXT," + // 7: authorId
                "\"ANCHOR\" TEXT," + // 8: anchor
                "\"AUDIO_DURATION\" TEXT," + // 9: audioDuration
                "\"AUDIO_SIZE\" TEXT," + // 10: audioSize
                "\"AUDIO_HTML\" TEXT," + // 11: audioHtml
                "\"BROWSE_HTML\" TEXT," + // 12: browseHtml
                "\"TTS_HTML\" TEXT," + // 13: ttsHtml
                "\"TIME\" INTEGER NOT NULL ," + // 14: time
                "\"STORAGE_MEDIUM\" TEXT);"); // 15: storageMedium
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrowseInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String browseId = entity.getBrowseId();
        if (browseId != null) {
            stmt.bindString(2, browseId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(8, authorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(9, anchor);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(10, audioDuration);
        }
 
        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(11, audioSize);
        }
 
        String audioHtml = entity.getAudioHtml();
        if (audioHtml != null) {
            stmt.bindString(12, audioHtml);
        }
 
        String browseHtml = entity.getBrowseHtml();
        if (browseHtml != null) {
            stmt.bindString(13, browseHtml);
        }
 
        String ttsHtml = entity.getTtsHtml();
        if (ttsHtml != null) {
            stmt.bindString(14, ttsHtml);
        }
        stmt.bindLong(15, entity.getTime());
 
        String storageMedium = entity.getStorageMedium();
        if (storageMedium != null) {
            stmt.bindString(16, storageMedium);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BrowseInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String browseId = entity.getBrowseId();
        if (browseId != null) {
            stmt.bindString(2, browseId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(8, authorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(9, anchor);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(10, audioDuration);
        }
 
        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(11, audioSize);
        }
 
        String audioHtml = entity.getAudioHtml();
        if (audioHtml != null) {
            stmt.bindString(12, audioHtml);
        }
 
        String browseHtml = entity.getBrowseHtml();
        if (browseHtml != null) {
            stmt.bindString(13, browseHtml);
        }
 
        String ttsHtml = entity.getTtsHtml();
        if (ttsHtml != null) {
            stmt.bindString(14, ttsHtml);
        }
        stmt.bindLong(15, entity.getTime());
 
        String storageMedium = entity.getStorageMedium();
        if (storageMedium != null) {
            stmt.bindString(16, storageMedium);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BrowseInfo readEntity(Cursor cursor, int offset) {
        BrowseInfo entity = new BrowseInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // browseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // author
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // authorId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // anchor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audioDuration
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // audioSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // audioHtml
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // browseHtml
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ttsHtml
            cursor.getLong(offset + 14), // time
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // storageMedium
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BrowseInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrowseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAnchor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioDuration(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudioSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAudioHtml(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBrowseHtml(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTtsHtml(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTime(cursor.getLong(offset + 14));
        entity.setStorageMedium(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BrowseInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BrowseInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrowseInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
