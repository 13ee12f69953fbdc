package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ARTICLE".
*/
public class ArticleDao extends AbstractDao<Article, Long> {

    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ArticleId = new Property(1, String.class, "articleId", false, "ARTICLE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property AuthorId = new Property(3, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property AnchorId = new Property(5, String.class, "anchorId", false, "ANCHOR_ID");
        public final static Property Anchor = new Property(6, String.class, "anchor", false, "ANCHOR");
        public final static Property AudioSize = new Property(7, String.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property AudioDuration = new Property(8, String.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property CoverUrl = new Property(9, String.class, "coverUrl", false, "COVER_URL");
        public final static Property AudioUrl = new Property(10, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property ContentUrl = new Property(11, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property HtmlUrl = new Property(12, String.class, "htmlUrl", false, "HTML_URL");
        public final static Property UpdateTime = new Property(13, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsInPlayList = new Property(14, boolean.class, "isInPlayList", false, "IS_IN_PLAY_LIST");
    }


    public ArticleDao(DaoConfig config) {
        super(config);
    }
    
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTICLE_ID\" TEXT," + // 1: articleId
                "\"TITLE\" TEXT," + // 2: title
                "\"AUTHOR_ID\" TEXT," + // 3: authorId
                "\"AUTHOR\" TEXT," + // 4: author
                "\"ANCHOR_ID\" TEXT," + // 5: anchorId
                "\"ANCHOR\" TEXT," + // 6: anchor
                "\"AUDIO_SIZE\" TEXT," + // 7: audioSize
                "\"AUDIO_DURATION\" TEXT," + // 8: audioDuration
                "\"COVER_URL\" TEXT," + // 9: coverUrl
                "\"AUDIO_URL\" TEXT," + // 10: audioUrl
                "\"CONTENT_URL\" TEXT," + // 11: contentUrl
                "\"HTML_URL\" TEXT," + // 12: htmlUrl
                "\"UPDATE_TIME\" TEXT," + // 13: updateTime
                "\"IS_IN_PLAY_LIST\" INTEGER NOT NULL );"); // 14: isInPlayList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Article entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(2, articleId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(4, authorId);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(6, anchorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(7, anchor);
        }
 
        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(8, audioSize);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(9, audioDuration);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(11, audioUrl);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(12, contentUrl);
        }
 
        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(13, htmlUrl);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
        stmt.bindLong(15, entity.getIsInPlayList() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Article entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(2, articleId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(4, authorId);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(6, anchorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(7, anchor);
        }
 
        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(8, audioSize);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(9, audioDuration);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(11, audioUrl);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(12, contentUrl);
        }
 
        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(13, htmlUrl);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
        stmt.bindLong(15, entity.getIsInPlayList() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Article readEntity(Cursor cursor, int offset) {
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // anchorId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // anchor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // audioSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audioDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // audioUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contentUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // htmlUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updateTime
            cursor.getShort(offset + 14) != 0 // isInPlayList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnchorId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnchor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoverUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudioUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHtmlUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsInPlayList(cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Article entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Article entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Article entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
