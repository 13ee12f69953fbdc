/*
 * Maps Book objects to rows of the SQLite table BOOK and back, for greenDAO's AbstractDao.
 * Properties lists 48 columns with ordinals 0 to 47, and createTable declares the same columns in
 * the same order. The two bindValues methods write an entity's fields to statement slots 1 to 48,
 * and both readEntity methods read cursor columns offset + 0 to offset + 47. All of these must
 * keep one shared order, or values land in the wrong columns. On insert, a null id leaves the
 * primary key unbound so SQLite assigns a row id, which updateKeyAfterInsert copies back into the
 * entity.
 */
package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK".
*/
public class BookDao extends AbstractDao<Book, Long> {

    /**
     * Table name used by AbstractDao. The SQL in createTable and dropTable writes the name out
     * literally instead of using this constant, so renaming the table means changing all three
     * places.
     */
    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the field name, a primary-key flag and
         * the column name. Only Id sets the flag, and it maps to column _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * BOOK_ID is a plain TEXT column with no uniqueness constraint in createTable, so several
         * rows may share one bookId; only _id identifies a row.
         */
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Words = new Property(4, String.class, "words", false, "WORDS");
        public final static Property AuthorId = new Property(5, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        /**
         * A boolean property has no SQLite type of its own: bindValues stores it as INTEGER 1 or
         * 0, and readEntity treats any nonzero value as true.
         */
        public final static Property IsHomePage = new Property(7, boolean.class, "isHomePage", false, "IS_HOME_PAGE");
        public final static Property AnchorId = new Property(8, String.class, "anchorId", false, "ANCHOR_ID");
        public final static Property Anchor = new Property(9, String.class, "anchor", false, "ANCHOR");
        public final static Property CoverUrl = new Property(10, String.class, "coverUrl", false, "COVER_URL");
        public final static Property SerialStatus = new Property(11, String.class, "serialStatus", false, "SERIAL_STATUS");
        public final static Property FirstCategoryId = new Property(12, String.class, "firstCategoryId", false, "FIRST_CATEGORY_ID");
        public final static Property FirstCategory = new Property(13, String.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategoryId = new Property(14, String.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        public final static Property SecondCategory = new Property(15, String.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property ThirdCategoryId = new Property(16, String.class, "thirdCategoryId", false, "THIRD_CATEGORY_ID");
        public final static Property ThirdCategory = new Property(17, String.class, "thirdCategory", false, "THIRD_CATEGORY");
        /**
         * An int-typed property maps to an INTEGER NOT NULL column and is bound on every write, so
         * it is never left NULL.
         */
        public final static Property LatestChapterId = new Property(18, int.class, "latestChapterId", false, "LATEST_CHAPTER_ID");
        public final static Property LatestChapterName = new Property(19, String.class, "latestChapterName", false, "LATEST_CHAPTER_NAME");
        public final static Property UpdateTime = new Property(20, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChapterUpdateTime = new Property(21, String.class, "chapterUpdateTime", false, "CHAPTER_UPDATE_TIME");
        public final static Property LatestChapterCount = new Property(22, int.class, "latestChapterCount", false, "LATEST_CHAPTER_COUNT");
        public final static Property HasAudio = new Property(23, boolean.class, "hasAudio", false, "HAS_AUDIO");
        public final static Property AudioUpdateTime = new Property(24, String.class, "audioUpdateTime", false, "AUDIO_UPDATE_TIME");
        public final static Property AudioLatestChapterCount = new Property(25, int.class, "audioLatestChapterCount", false, "AUDIO_LATEST_CHAPTER_COUNT");
        public final static Property Price = new Property(26, String.class, "price", false, "PRICE");
        public final static Property PromotionPrice = new Property(27, String.class, "promotionPrice", false, "PROMOTION_PRICE");
        public final static Property ChargeMode = new Property(28, String.class, "chargeMode", false, "CHARGE_MODE");
        public final static Property StartChargeChapter = new Property(29, String.class, "startChargeChapter", false, "START_CHARGE_CHAPTER");
        public final static Property ContentId = new Property(30, String.class, "contentId", false, "CONTENT_ID");
        public final static Property StorageMedium = new Property(31, String.class, "storageMedium", false, "STORAGE_MEDIUM");
        public final static Property ChargeSys = new Property(32, String.class, "chargeSys", false, "CHARGE_SYS");
        public final static Property ContentType = new Property(33, String.class, "contentType", false, "CONTENT_TYPE");
        /**
         * This is a long, like listenTime at ordinal 40, so it is bound without narrowing and read
         * back with getLong instead of getInt.
         */
        public final static Property LastReadTime = new Property(34, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property ReadType = new Property(35, int.class, "readType", false, "READ_TYPE");
        public final static Property UpdateStatus = new Property(36, boolean.class, "updateStatus", false, "UPDATE_STATUS");
        public final static Property ReadTextChapterId = new Property(37, int.class, "readTextChapterId", false, "READ_TEXT_CHAPTER_ID");
        public final static Property ReadTextChapterOffset = new Property(38, int.class, "readTextChapterOffset", false, "READ_TEXT_CHAPTER_OFFSET");
        public final static Property ListenAudioChapterId = new Property(39, int.class, "listenAudioChapterId", false, "LISTEN_AUDIO_CHAPTER_ID");
        public final static Property ListenTime = new Property(40, long.class, "listenTime", false, "LISTEN_TIME");
        public final static Property Visibility = new Property(41, boolean.class, "visibility", false, "VISIBILITY");
        public final static Property OffShelf = new Property(42, String.class, "offShelf", false, "OFF_SHELF");
        public final static Property SiteId = new Property(43, String.class, "siteId", false, "SITE_ID");
        public final static Property SiteName = new Property(44, String.class, "siteName", false, "SITE_NAME");
        public final static Property VipBookType = new Property(45, String.class, "vipBookType", false, "VIP_BOOK_TYPE");
        public final static Property EndTime = new Property(46, String.class, "endTime", false, "END_TIME");
        /**
         * The last ordinal is 47, which matches bind slot 48 and cursor column offset + 47. A new
         * property would take ordinal 48 and has to be appended at the same position in
         * createTable, in both bindValues overloads and in both readEntity methods.
         */
        public final static Property SourceSite = new Property(47, String.class, "sourceSite", false, "SOURCE_SITE");
    }


    /**
     * Builds the DAO from its configuration alone, with no session passed to AbstractDao.
     */
    public BookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the DaoSession to AbstractDao.
     */
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BOOK" and does
        // nothing when the table already exists. With false, creating a table that already exists
        // makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the Property ordinals. Primitive fields get NOT NULL, so an insert
        // that gives them no value is rejected, while TEXT columns accept NULL. AUTOINCREMENT on
        // _id makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"WORDS\" TEXT," + // 4: words
                "\"AUTHOR_ID\" TEXT," + // 5: authorId
                "\"AUTHOR\" TEXT," + // 6: author
                "\"IS_HOME_PAGE\" INTEGER NOT NULL ," + // 7: isHomePage
                "\"ANCHOR_ID\" TEXT," + // 8: anchorId
                "\"ANCHOR\" TEXT," + // 9: anchor
                "\"COVER_URL\" TEXT," + // 10: coverUrl
                "\"SERIAL_STATUS\" TEXT," + // 11: serialStatus
                "\"FIRST_CATEGORY_ID\" TEXT," + // 12: firstCategoryId
                "\"FIRST_CATEGORY\" TEXT," + // 13: firstCategory
                "\"SECOND_CATEGORY_ID\" TEXT," + // 14: secondCategoryId
                "\"SECOND_CATEGORY\" TEXT," + // 15: secondCategory
                "\"THIRD_CATEGORY_ID\" TEXT," + // 16: thirdCategoryId
                "\"THIRD_CATEGORY\" TEXT," + // 17: thirdCategory
                "\"LATEST_CHAPTER_ID\" INTEGER NOT NULL ," + // 18: latestChapterId
                "\"LATEST_CHAPTER_NAME\" TEXT," + // 19: latestChapterName
                "\"UPDATE_TIME\" TEXT," + // 20: updateTime
                "\"CHAPTER_UPDATE_TIME\" TEXT," + // 21: chapterUpdateTime
                "\"LATEST_CHAPTER_COUNT\" INTEGER NOT NULL ," + // 22: latestChapterCount
                "\"HAS_AUDIO\" INTEGER NOT NULL ," + // 23: hasAudio
                "\"AUDIO_UPDATE_TIME\" TEXT," + // 24: audioUpdateTime
                "\"AUDIO_LATEST_CHAPTER_COUNT\" INTEGER NOT NULL ," + // 25: audioLatestChapterCount
                "\"PRICE\" TEXT," + // 26: price
                "\"PROMOTION_PRICE\" TEXT," + // 27: promotionPrice
                "\"CHARGE_MODE\" TEXT," + // 28: chargeMode
                "\"START_CHARGE_CHAPTER\" TEXT," + // 29: startChargeChapter
                "\"CONTENT_ID\" TEXT," + // 30: contentId
                "\"STORAGE_MEDIUM\" TEXT," + // 31: storageMedium
                "\"CHARGE_SYS\" TEXT," + // 32: chargeSys
                "\"CONTENT_TYPE\" TEXT," + // 33: contentType
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 34: lastReadTime
                "\"READ_TYPE\" INTEGER NOT NULL ," + // 35: readType
                "\"UPDATE_STATUS\" INTEGER NOT NULL ," + // 36: updateStatus
                "\"READ_TEXT_CHAPTER_ID\" INTEGER NOT NULL ," + // 37: readTextChapterId
                "\"READ_TEXT_CHAPTER_OFFSET\" INTEGER NOT NULL ," + // 38: readTextChapterOffset
                "\"LISTEN_AUDIO_CHAPTER_ID\" INTEGER NOT NULL ," + // 39: listenAudioChapterId
                "\"LISTEN_TIME\" INTEGER NOT NULL ," + // 40: listenTime
                "\"VISIBILITY\" INTEGER NOT NULL ," + // 41: visibility
                "\"OFF_SHELF\" TEXT," + // 42: offShelf
                "\"SITE_ID\" TEXT," + // 43: siteId
                "\"SITE_NAME\" TEXT," + // 44: siteName
                "\"VIP_BOOK_TYPE\" TEXT," + // 45: vipBookType
                "\"END_TIME\" TEXT," + // 46: endTime
                "\"SOURCE_SITE\" TEXT);"); // 47: sourceSite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; with true it is a no-op. Either
        // way, every stored Book row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for an insert or an update. The SQLiteStatement overload
     * below binds exactly the same slots, and the two must stay identical because AbstractDao may
     * be handed either kind of statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Clearing first is required because null fields are skipped rather than bound. Without
        // it, a reused statement would keep the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite chooses the next _id. A non-null id
        // such as 7 is written as 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            // Slots are 1-based: a field with Property ordinal n goes to slot n + 1, so bookId
            // with ordinal 1 is bound at slot 2.
            stmt.bindString(2, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(5, words);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(6, authorId);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
        // true binds as 1 and false as 0 in the NOT NULL column IS_HOME_PAGE, which readEntity
        // decodes with getShort(...) != 0.
        stmt.bindLong(8, entity.getIsHomePage() ? 1L: 0L);
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(9, anchorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String serialStatus = entity.getSerialStatus();
        if (serialStatus != null) {
            stmt.bindString(12, serialStatus);
        }
 
        String firstCategoryId = entity.getFirstCategoryId();
        if (firstCategoryId != null) {
            stmt.bindString(13, firstCategoryId);
        }
 
        String firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindString(14, firstCategory);
        }
 
        String secondCategoryId = entity.getSecondCategoryId();
        if (secondCategoryId != null) {
            stmt.bindString(15, secondCategoryId);
        }
 
        String secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindString(16, secondCategory);
        }
 
        String thirdCategoryId = entity.getThirdCategoryId();
        if (thirdCategoryId != null) {
            stmt.bindString(17, thirdCategoryId);
        }
 
        String thirdCategory = entity.getThirdCategory();
        if (thirdCategory != null) {
            stmt.bindString(18, thirdCategory);
        }
        // The int getter is widened to long for bindLong. Being primitive, it is bound on every
        // call, so LATEST_CHAPTER_ID never receives NULL.
        stmt.bindLong(19, entity.getLatestChapterId());
 
        String latestChapterName = entity.getLatestChapterName();
        if (latestChapterName != null) {
            stmt.bindString(20, latestChapterName);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String chapterUpdateTime = entity.getChapterUpdateTime();
        if (chapterUpdateTime != null) {
            stmt.bindString(22, chapterUpdateTime);
        }
        // The order here follows the ordinals: slot 23 is the chapter count and slot 24 the audio
        // flag. Swapping slots would silently put a count into a boolean column.
        stmt.bindLong(23, entity.getLatestChapterCount());
        stmt.bindLong(24, entity.getHasAudio() ? 1L: 0L);
 
        String audioUpdateTime = entity.getAudioUpdateTime();
        if (audioUpdateTime != null) {
            stmt.bindString(25, audioUpdateTime);
        }
        // A count of 0 is bound as 0, not skipped; only object-typed fields are ever left unbound.
        stmt.bindLong(26, entity.getAudioLatestChapterCount());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(27, price);
        }
 
        String promotionPrice = entity.getPromotionPrice();
        if (promotionPrice != null) {
            stmt.bindString(28, promotionPrice);
        }
 
        String chargeMode = entity.getChargeMode();
        if (chargeMode != null) {
            stmt.bindString(29, chargeMode);
        }
 
        String startChargeChapter = entity.getStartChargeChapter();
        if (startChargeChapter != null) {
            stmt.bindString(30, startChargeChapter);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(31, contentId);
        }
 
        String storageMedium = entity.getStorageMedium();
        if (storageMedium != null) {
            stmt.bindString(32, storageMedium);
        }
 
        String chargeSys = entity.getChargeSys();
        if (chargeSys != null) {
            stmt.bindString(33, chargeSys);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(34, contentType);
        }
        // From slot 35 to 42 all eight fields are primitive, so these binds run unconditionally.
        // lastReadTime and listenTime keep their full long values.
        stmt.bindLong(35, entity.getLastReadTime());
        stmt.bindLong(36, entity.getReadType());
        stmt.bindLong(37, entity.getUpdateStatus() ? 1L: 0L);
        stmt.bindLong(38, entity.getReadTextChapterId());
        stmt.bindLong(39, entity.getReadTextChapterOffset());
        stmt.bindLong(40, entity.getListenAudioChapterId());
        stmt.bindLong(41, entity.getListenTime());
        // Visibility ends the primitive run; slots 43 to 48 are all nullable text again.
        stmt.bindLong(42, entity.getVisibility() ? 1L: 0L);
 
        String offShelf = entity.getOffShelf();
        if (offShelf != null) {
            stmt.bindString(43, offShelf);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(44, siteId);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(45, siteName);
        }
 
        String vipBookType = entity.getVipBookType();
        if (vipBookType != null) {
            stmt.bindString(46, vipBookType);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(47, endTime);
        }
 
        String sourceSite = entity.getSourceSite();
        if (sourceSite != null) {
            // sourceSite, ordinal 47, fills the last slot, 48. The statement must have 48
            // placeholders in this order.
            stmt.bindString(48, sourceSite);
        }
    }

    /**
     * Performs the same slot-by-slot binding on Android's SQLiteStatement. A change to any slot
     * number or null check has to be made in both overloads, or rows written through one path
     * would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Cleared for the same reason as in the other overload: a null field must end up NULL, not
        // carry over from the last bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving slot 1 unbound for a null id is what lets SQLite assign the key, which
            // updateKeyAfterInsert then stores in the entity.
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(5, words);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(6, authorId);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
        // Uses the same 1/0 encoding as the DatabaseStatement path, so the readEntity methods
        // decode it whichever path wrote the row.
        stmt.bindLong(8, entity.getIsHomePage() ? 1L: 0L);
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(9, anchorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String serialStatus = entity.getSerialStatus();
        if (serialStatus != null) {
            stmt.bindString(12, serialStatus);
        }
 
        String firstCategoryId = entity.getFirstCategoryId();
        if (firstCategoryId != null) {
            stmt.bindString(13, firstCategoryId);
        }
 
        String firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindString(14, firstCategory);
        }
 
        String secondCategoryId = entity.getSecondCategoryId();
        if (secondCategoryId != null) {
            stmt.bindString(15, secondCategoryId);
        }
 
        String secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindString(16, secondCategory);
        }
 
        String thirdCategoryId = entity.getThirdCategoryId();
        if (thirdCategoryId != null) {
            stmt.bindString(17, thirdCategoryId);
        }
 
        String thirdCategory = entity.getThirdCategory();
        if (thirdCategory != null) {
            stmt.bindString(18, thirdCategory);
        }
        stmt.bindLong(19, entity.getLatestChapterId());
 
        String latestChapterName = entity.getLatestChapterName();
        if (latestChapterName != null) {
            stmt.bindString(20, latestChapterName);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String chapterUpdateTime = entity.getChapterUpdateTime();
        if (chapterUpdateTime != null) {
            stmt.bindString(22, chapterUpdateTime);
        }
        stmt.bindLong(23, entity.getLatestChapterCount());
        stmt.bindLong(24, entity.getHasAudio() ? 1L: 0L);
 
        String audioUpdateTime = entity.getAudioUpdateTime();
        if (audioUpdateTime != null) {
            stmt.bindString(25, audioUpdateTime);
        }
        // The audio chapter count lands in slot 26, one above its ordinal of 25, following the
        // same n + 1 rule as every other field.
        stmt.bindLong(26, entity.getAudioLatestChapterCount());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(27, price);
        }
 
        String promotionPrice = entity.getPromotionPrice();
        if (promotionPrice != null) {
            stmt.bindString(28, promotionPrice);
        }
 
        String chargeMode = entity.getChargeMode();
        if (chargeMode != null) {
            stmt.bindString(29, chargeMode);
        }
 
        String startChargeChapter = entity.getStartChargeChapter();
        if (startChargeChapter != null) {
            stmt.bindString(30, startChargeChapter);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(31, contentId);
        }
 
        String storageMedium = entity.getStorageMedium();
        if (storageMedium != null) {
            stmt.bindString(32, storageMedium);
        }
 
        String chargeSys = entity.getChargeSys();
        if (chargeSys != null) {
            stmt.bindString(33, chargeSys);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(34, contentType);
        }
        stmt.bindLong(35, entity.getLastReadTime());
        stmt.bindLong(36, entity.getReadType());
        stmt.bindLong(37, entity.getUpdateStatus() ? 1L: 0L);
        stmt.bindLong(38, entity.getReadTextChapterId());
        stmt.bindLong(39, entity.getReadTextChapterOffset());
        stmt.bindLong(40, entity.getListenAudioChapterId());
        stmt.bindLong(41, entity.getListenTime());
        // Visibility true becomes 1 and false becomes 0, the same encoding as in the
        // DatabaseStatement path.
        stmt.bindLong(42, entity.getVisibility() ? 1L: 0L);
 
        String offShelf = entity.getOffShelf();
        if (offShelf != null) {
            stmt.bindString(43, offShelf);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(44, siteId);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(45, siteName);
        }
 
        String vipBookType = entity.getVipBookType();
        if (vipBookType != null) {
            stmt.bindString(46, vipBookType);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(47, endTime);
        }
 
        String sourceSite = entity.getSourceSite();
        if (sourceSite != null) {
            // Last slot, 48, matching the DatabaseStatement overload exactly.
            stmt.bindString(48, sourceSite);
        }
    }

    /**
     * Reads only the primary key from column offset + 0, giving null when that column is NULL,
     * without building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where the Book columns begin. With offset 0 the key is column
        // 0; with offset 5, for example when Book's columns follow other columns in a joined
        // query, the key is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Book by passing all 48 columns to its constructor in ordinal order. With offset
     * 3, the name is read from column 5 and sourceSite from column 50.
     */
    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // TEXT and key columns are null-checked and become null when empty in the row. Primitive
        // columns are read directly, and booleans are read as getShort(...) != 0, so any nonzero
        // value, 2 for instance, reads as true.
        Book entity = new Book(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // words
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // authorId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // author
            cursor.getShort(offset + 7) != 0, // isHomePage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // anchorId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // anchor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serialStatus
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firstCategoryId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // firstCategory
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // secondCategoryId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // secondCategory
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // thirdCategoryId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thirdCategory
            cursor.getInt(offset + 18), // latestChapterId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // latestChapterName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // updateTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // chapterUpdateTime
            cursor.getInt(offset + 22), // latestChapterCount
            cursor.getShort(offset + 23) != 0, // hasAudio
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // audioUpdateTime
            cursor.getInt(offset + 25), // audioLatestChapterCount
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // price
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // promotionPrice
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chargeMode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // startChargeChapter
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // contentId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // storageMedium
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // chargeSys
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // contentType
            cursor.getLong(offset + 34), // lastReadTime
            cursor.getInt(offset + 35), // readType
            cursor.getShort(offset + 36) != 0, // updateStatus
            cursor.getInt(offset + 37), // readTextChapterId
            cursor.getInt(offset + 38), // readTextChapterOffset
            cursor.getInt(offset + 39), // listenAudioChapterId
            cursor.getLong(offset + 40), // listenTime
            cursor.getShort(offset + 41) != 0, // visibility
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // offShelf
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // siteId
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // siteName
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // vipBookType
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // endTime
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47) // sourceSite
        );
        // The cursor's position is left where the caller put it; only the current row is read.
        return entity;
    }
     
    /**
     * Refreshes an existing Book in place through its setters, using the same column-to-field
     * mapping as the constructor form. Every field, the id included, is overwritten from the row.
     */
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // The id is taken from the row as well, so refreshing an entity from another row's cursor
        // would change its key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWords(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthorId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // 0 gives false and any other value gives true, matching the 1 or 0 written by bindValues.
        entity.setIsHomePage(cursor.getShort(offset + 7) != 0);
        entity.setAnchorId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAnchor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSerialStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFirstCategoryId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFirstCategory(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSecondCategoryId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSecondCategory(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setThirdCategoryId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThirdCategory(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Read without a null check because LATEST_CHAPTER_ID is declared NOT NULL in createTable.
        entity.setLatestChapterId(cursor.getInt(offset + 18));
        entity.setLatestChapterName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setChapterUpdateTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLatestChapterCount(cursor.getInt(offset + 22));
        entity.setHasAudio(cursor.getShort(offset + 23) != 0);
        entity.setAudioUpdateTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Ordinal 25 here, bound at slot 26 in bindValues: readers use offset + ordinal and
        // writers use ordinal + 1.
        entity.setAudioLatestChapterCount(cursor.getInt(offset + 25));
        entity.setPrice(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPromotionPrice(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChargeMode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setStartChargeChapter(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setContentId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setStorageMedium(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setChargeSys(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setContentType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Read as long to keep the full range written by bindLong; getInt would lose any value
        // above 2147483647.
        entity.setLastReadTime(cursor.getLong(offset + 34));
        entity.setReadType(cursor.getInt(offset + 35));
        entity.setUpdateStatus(cursor.getShort(offset + 36) != 0);
        entity.setReadTextChapterId(cursor.getInt(offset + 37));
        entity.setReadTextChapterOffset(cursor.getInt(offset + 38));
        entity.setListenAudioChapterId(cursor.getInt(offset + 39));
        // listenTime is also a long, so it is read with getLong for the same reason as
        // lastReadTime.
        entity.setListenTime(cursor.getLong(offset + 40));
        entity.setVisibility(cursor.getShort(offset + 41) != 0);
        entity.setOffShelf(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setSiteId(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setSiteName(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setVipBookType(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setEndTime(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // sourceSite is the last column, offset + 47, matching bind slot 48.
        entity.setSourceSite(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }
    
    /**
     * Runs after an insert with the row id SQLite returned. Storing it in the entity lets getKey
     * and hasKey see the new key: a Book inserted with a null id and given row 12 afterwards
     * reports id 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        entity.setId(rowId);
        // Returns the same value boxed as a Long, as the key AbstractDao associates with this
        // entity.
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has no id yet, so the result
     * alone does not tell these two cases apart.
     */
    @Override
    public Long getKey(Book entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the id directly and so needs a non-null entity. It returns true
     * once an id has been set, either by the caller or by updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(Book entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true unconditionally, declaring to AbstractDao that Book is an updatable entity
     * type; every column has a setter, which the refresh form of readEntity relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
