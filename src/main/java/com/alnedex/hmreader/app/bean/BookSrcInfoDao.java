package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_SRC_INFO".
*/
public class BookSrcInfoDao extends AbstractDao<BookSrcInfo, Long> {

    public static final String TABLENAME = "BOOK_SRC_INFO";

    /**
     * Properties of entity BookSrcInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookSrcType = new Property(2, String.class, "bookSrcType", false, "BOOK_SRC_TYPE");
        public final static Property BookSrcDetailType = new Property(3, String.class, "bookSrcDetailType", false, "BOOK_SRC_DETAIL_TYPE");
        public final static Property BookSrcId = new Property(4, String.class, "bookSrcId", false, "BOOK_SRC_ID");
        public final static Property BookSrcName = new Property(5, String.class, "bookSrcName", false, "BOOK_SRC_NAME");
        public final static Property BookSrcExt = new Property(6, String.class, "bookSrcExt", false, "BOOK_SRC_EXT");
    }


    public BookSrcInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookSrcInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SRC_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BOOK_SRC_TYPE\" TEXT," + // 2: bookSrcType
                "\"BOOK_SRC_DETAIL_TYPE\" TEXT," + // 3: bookSrcDetailType
                "\"BOOK_SRC_ID\" TEXT," + // 4: bookSrcId
                "\"BOOK_SRC_NAME\" TEXT," + // 5: bookSrcName
                "\"BOOK_SRC_EXT\" TEXT);"); // 6: bookSrcExt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SRC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookSrcInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookSrcType = entity.getBookSrcType();
        if (bookSrcType != null) {
            stmt.bindString(3, bookSrcType);
        }
 
        String bookSrcDetailType = entity.getBookSrcDetailType();
        if (bookSrcDetailType != null) {
            stmt.bindString(4, bookSrcDetailType);
        }
 
        String bookSrcId = entity.getBookSrcId();
        if (bookSrcId != null) {
            stmt.bindString(5, bookSrcId);
        }
 
        String bookSrcName = entity.getBookSrcName();
        if (bookSrcName != null) {
            stmt.bindString(6, bookSrcName);
        }
 
        String bookSrcExt = entity.getBookSrcExt();
        if (bookSrcExt != null) {
            stmt.bindString(7, bookSrcExt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookSrcInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookSrcType = entity.getBookSrcType();
        if (bookSrcType != null) {
            stmt.bindString(3, bookSrcType);
        }
 
        String bookSrcDetailType = entity.getBookSrcDetailType();
        if (bookSrcDetailType != null) {
            stmt.bindString(4, bookSrcDetailType);
        }
 
        String bookSrcId = entity.getBookSrcId();
        if (bookSrcId != null) {
            stmt.bindString(5, bookSrcId);
        }
 
        String bookSrcName = entity.getBookSrcName();
        if (bookSrcName != null) {
            stmt.bindString(6, bookSrcName);
        }
 
        String bookSrcExt = entity.getBookSrcExt();
        if (bookSrcExt != null) {
            stmt.bindString(7, bookSrcExt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookSrcInfo readEntity(Cursor cursor, int offset) {
        BookSrcInfo entity = new BookSrcInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookSrcType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookSrcDetailType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookSrcId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookSrcName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // bookSrcExt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookSrcInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookSrcType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookSrcDetailType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookSrcId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookSrcName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookSrcExt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookSrcInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookSrcInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookSrcInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
