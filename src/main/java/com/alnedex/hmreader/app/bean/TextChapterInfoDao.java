/*
 * Maps TextChapterInfo entities to the TEXT_CHAPTER_INFO SQLite table through greenDAO.
 * createTable and dropTable manage the schema, the bindValues overloads write entity fields into
 * statement slots, and readEntity and readKey rebuild entities from cursor rows. Column order is
 * shared by the Properties ordinals, the CREATE TABLE column list, the bind indices (ordinal + 1)
 * and the cursor offsets (offset + ordinal), so all four must change together. The row id is the
 * key: SQLite assigns it on insert, and updateKeyAfterInsert writes it back into the entity.
 */
package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TextChapterInfoDao extends AbstractDao<TextChapterInfo, Long> {

    public static final String TABLENAME = "TEXT_CHAPTER_INFO";

    /**
     * Properties of entity TextChapterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0..12 match column positions and cursor offsets. Only Id is the primary key,
         * mapped to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property PreChapterId = new Property(2, String.class, "preChapterId", false, "PRE_CHAPTER_ID");
        public final static Property NextChapterId = new Property(3, String.class, "nextChapterId", false, "NEXT_CHAPTER_ID");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property SiteId = new Property(5, String.class, "siteId", false, "SITE_ID");
        public final static Property ChapterIndex = new Property(6, String.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property PreChaptersSumWords = new Property(8, int.class, "preChaptersSumWords", false, "PRE_CHAPTERS_SUM_WORDS");
        public final static Property Words = new Property(9, int.class, "words", false, "WORDS");
        public final static Property BookId = new Property(10, String.class, "bookId", false, "BOOK_ID");
        public final static Property FeeType = new Property(11, String.class, "feeType", false, "FEE_TYPE");
        public final static Property IsVT9 = new Property(12, String.class, "isVT9", false, "IS_VT9");
    }


    public TextChapterInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session so greenDAO can attach it to the entities it loads.
     */
    public TextChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, both the table and its indices are created only when missing, so
        // repeated calls do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a fresh
        // rowid. The int columns are NOT NULL because the entity holds them as primitives; the
        // text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_CHAPTER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapterId
                "\"PRE_CHAPTER_ID\" TEXT," + // 2: preChapterId
                "\"NEXT_CHAPTER_ID\" TEXT," + // 3: nextChapterId
                "\"URL\" TEXT," + // 4: url
                "\"SITE_ID\" TEXT," + // 5: siteId
                "\"CHAPTER_INDEX\" TEXT," + // 6: chapterIndex
                "\"NAME\" TEXT," + // 7: name
                "\"PRE_CHAPTERS_SUM_WORDS\" INTEGER NOT NULL ," + // 8: preChaptersSumWords
                "\"WORDS\" INTEGER NOT NULL ," + // 9: words
                "\"BOOK_ID\" TEXT," + // 10: bookId
                "\"FEE_TYPE\" TEXT," + // 11: feeType
                "\"IS_VT9\" TEXT);"); // 12: isVT9
        // 索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_TEXT_CHAPTER_INFO_SITE_ID ON TEXT_CHAPTER_INFO (\"SITE_ID\" ASC);");
        // Indices on SITE_ID and BOOK_ID serve queries that filter on those columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TEXT_CHAPTER_INFO_BOOK_ID ON TEXT_CHAPTER_INFO (\"BOOK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indices together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_CHAPTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextChapterInfo entity) {
        // Clears earlier values first because greenDAO reuses statements. Without this, a null
        // field left unbound would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        // A null id stays unbound and so binds NULL, letting SQLite assign the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound. Bind indices are 1-based, so each index is the
        // property ordinal + 1.
        stmt.bindLong(2, entity.getChapterId());
 
        String preChapterId = entity.getPreChapterId();
        if (preChapterId != null) {
            stmt.bindString(3, preChapterId);
        }
 
        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(4, nextChapterId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(6, siteId);
        }
 
        String chapterIndex = entity.getChapterIndex();
        if (chapterIndex != null) {
            stmt.bindString(7, chapterIndex);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getPreChaptersSumWords());
        stmt.bindLong(10, entity.getWords());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(11, bookId);
        }
 
        String feeType = entity.getFeeType();
        if (feeType != null) {
            stmt.bindString(12, feeType);
        }
 
        String isVT9 = entity.getIsVT9();
        if (isVT9 != null) {
            stmt.bindString(13, isVT9);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextChapterInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());
 
        String preChapterId = entity.getPreChapterId();
        if (preChapterId != null) {
            stmt.bindString(3, preChapterId);
        }
 
        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(4, nextChapterId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(6, siteId);
        }
 
        String chapterIndex = entity.getChapterIndex();
        if (chapterIndex != null) {
            stmt.bindString(7, chapterIndex);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getPreChaptersSumWords());
        stmt.bindLong(10, entity.getWords());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(11, bookId);
        }
 
        String feeType = entity.getFeeType();
        if (feeType != null) {
            stmt.bindString(12, feeType);
        }
 
        String isVT9 = entity.getIsVT9();
        if (isVT9 != null) {
            stmt.bindString(13, isVT9);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at this offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TextChapterInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Primitive columns are read with getInt
        // without a NULL check, while text and id columns map NULL to null.
        TextChapterInfo entity = new TextChapterInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // chapterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // preChapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nextChapterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // siteId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterIndex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getInt(offset + 8), // preChaptersSumWords
            cursor.getInt(offset + 9), // words
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bookId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // feeType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // isVT9
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TextChapterInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getInt(offset + 1));
        entity.setPreChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNextChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSiteId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterIndex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPreChaptersSumWords(cursor.getInt(offset + 8));
        entity.setWords(cursor.getInt(offset + 9));
        entity.setBookId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFeeType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsVT9(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TextChapterInfo entity, long rowId) {
        // Stores the SQLite rowid as the entity id so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TextChapterInfo entity) {
        // A null entity has no key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextChapterInfo entity) {
        // The entity must be non-null; an unsaved entity with a null id reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this table can be updated, not only inserted and read.
        return true;
    }
    
}
