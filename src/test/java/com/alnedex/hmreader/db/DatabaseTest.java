package com.alnedex.hmreader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDao;
import com.alnedex.hmreader.common.audio.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** reader.db as the app opens it: DbUpgradeHelper, DaoMaster and a DaoSession. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void bookRoundTripsThroughDaoSession() {
        DatabaseManager.initDatabase(RuntimeEnvironment.getApplication(), null);
        Book book = new Book();
        book.setBookId("1002");
        book.setName("灯下账本");
        book.setAuthor("林晚");
        book.setChargeMode("1");
        book.setVipBookType("1");
        book.setReadType(Book.BOOK_READ_TYPE_TTS);
        DatabaseManager.getSession().getBookDao().insert(book);

        // a new session on a new connection: nothing comes from the first session's identity scope
        DatabaseManager.initDatabase(RuntimeEnvironment.getApplication(), null);
        Book loaded = DatabaseManager.getSession().getBookDao().queryBuilder()
                .where(BookDao.Properties.BookId.eq("1002")).unique();

        assertNotSame(book, loaded);
        assertEquals("灯下账本", loaded.getName());
        assertEquals("林晚", loaded.getAuthor());
        assertEquals("1", loaded.getChargeMode());
        assertEquals(true, Book.isFreeForVIP(loaded));
        assertEquals(Book.BOOK_READ_TYPE_TTS, loaded.getReadType());
    }
}
