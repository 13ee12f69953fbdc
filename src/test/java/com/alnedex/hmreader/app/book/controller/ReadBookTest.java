package com.alnedex.hmreader.app.book.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.testing.Listening;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.testing.Backend;
import com.iflytek.lab.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Job 16: reading a chapter with page turning. */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void startApp() throws Exception {
        Listening.connectPlayer();
    }

    static Book book(String id, String chargeMode, String price, String startCharge) {
        Book b = new Book();
        b.bookId = id;
        b.name = "书" + id;
        b.chargeMode = chargeMode;
        b.price = price;
        b.promotionPrice = price;
        b.startChargeChapter = startCharge;
        b.chargeSys = "0";
        b.contentType = "1";
        b.storageMedium = "1";
        b.vipBookType = "0";
        return b;
    }

    /** What the detail page's read button does. */
    static BookReadListenActivity openReader(Book b) throws Exception {
        BookReadListenActivity.startFromSource(RuntimeEnvironment.getApplication(), b, "from_book_detail", null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final BookReadListenActivity reader = Robolectric.buildActivity(BookReadListenActivity.class, i).setup().get();
        Backend.waitFor(() -> reader.readFragment.pageModel.getCurrentChapter() != null);
        return reader;
    }

    static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String page(BookReadFragment f) {
        return f.pageModel.getChapterIndex() + "/" + f.pageModel.getPageIndex();
    }

    @Test
    public void readChapterWithPageTurning() throws Exception {
        ReadSettings.setFlipMode(1);   // no flip animation: the host draws no frames to run one
        final BookReadListenActivity reader = openReader(book("1001", "0", "0", "0"));
        final BookReadFragment f = reader.readFragment;
        assertEquals("第一章 雨后的石阶", f.chapterNameView.getText().toString());
        assertTrue(f.pageModel.getCurrentChapter().content().contains("石阶"));
        Backend.waitFor(() -> ContentFileManager.getInstance().hasDownloadedAudio("1001", 1)
                || ContentFileManager.getInstance().hasCachedAudio("1001", 1));   // stored for offline
        assertEquals("1/0", page(f));

        View bookView = f.bookView;
        tap(bookView, bookView.getWidth() - 5);         // right third: forward
        Backend.settle(600);
        String forward = page(f);
        assertTrue(forward, forward.equals("1/1") || forward.equals("2/0"));
        tap(bookView, 5);                               // left third: back
        Backend.settle(600);
        assertEquals("1/0", page(f));
        for (int n = 0; n < 10 && f.pageModel.getChapterIndex() < 2; n++) {   // volume down to the next chapter
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            Backend.settle(600);
        }
        assertEquals("2/0", page(f));
        Backend.waitFor(() -> "第二章 茶棚".equals(f.chapterNameView.getText().toString()));

        reader.onBackPressed();
        Backend.settle(300);
        assertEquals(2, BookHelper.getInstance().findBook("1001").getReadTextChapterId());
        BookReadListenActivity again = openReader(book("1001", "0", "0", "0"));
        assertEquals("2/0", page(again.readFragment));
    }

    /** A stored chapter file that no longer decodes ends as a failed load (the error page), not an endless one. */
    @Test
    public void unreadableStoredChapterIsReported() throws Exception {
        String stored = ContentFileManager.getInstance().getChapterFilePath("1001", 1, true);
        FileUtils.writeDataToFile(stored, "not a chapter");
        try {
            BookReadListenActivity.startFromSource(RuntimeEnvironment.getApplication(), book("1001", "0", "0", "0"), "from_book_detail", null);
            Robolectric.buildActivity(BookReadListenActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            Backend.waitFor(() -> {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("readerlog-xxx")) {
                    if (item.msg.contains("请求章节失败")) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            new File(stored).delete();   // the stored files outlive a test here
        }
    }

    @Test
    public void endOfBookRecommendations() throws Exception {
        ReadSettings.setFlipMode(1);
        Book b = book("1004", "0", "0", "0");
        BookReadListenActivity.startFromChapter(RuntimeEnvironment.getApplication(), b, 3, "from_book_detail", null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final BookReadListenActivity reader = Robolectric.buildActivity(BookReadListenActivity.class, i).setup().get();
        Backend.waitFor(() -> reader.readFragment.pageModel.getCurrentChapter() != null);
        String opened = null;
        for (int n = 0; n < 5 && opened == null; n++) {
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            Backend.settle(800);
            for (Intent next; (next = shadowOf(reader).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(BookRecommendationActivity_.class.getName())) {
                    opened = next.getStringExtra("url");
                }
            }
        }
        assertTrue(opened, opened != null && opened.contains("pages/recommend.html") && opened.contains("bookId="));
    }
}
