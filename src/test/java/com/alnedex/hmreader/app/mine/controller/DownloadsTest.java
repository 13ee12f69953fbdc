package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.common.audio.AudioChapterManager;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;
import com.alnedex.hmreader.common.util.DownloadUtils;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.DownloadQueue;
import com.alnedex.hmreader.testing.MineSession;

import com.iflytek.lab.widget.RoundProgressBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** Job 42: the download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule
    public Backend backend = new Backend();


    /** Sets up the download providers and queues narrated chapter no of book 1004, as the listen screen does. */
    private static void queueChapter(int no) {
        Book book = new Book();
        book.setBookId("1004");
        book.setName("听见城市");
        BookHelper.getInstance().saveBook(book);
        AudioChapter chapter = new AudioChapter();
        chapter.setBookId("1004");
        chapter.setChapterId(100400 + no);
        chapter.setName("第" + no + "集");
        chapter.setDuration("00:06");
        chapter.setAudioUrl(StubServer.baseUrl() + "media/audio/1004/" + no + ".wav");
        AudioChapterManager.getInstance().saveCatalog(Collections.singletonList(chapter));
        DownloadUtils.downloadBookChapter(book, chapter, null);
    }

    private static <T extends Fragment> T tab(DownloadManagerActivity_ manager, Class<T> type) {
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Before
    public void providers() {
        DownloadQueue.prepare();
    }

    @Test
    public void downloadManager() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        queueChapter(1);
        assertEquals(1, DownloadQueue.rows(ArticleDownloadProvider.contentUri, "1004"));
        main.findViewById(R.id.layout_download).performClick();
        DownloadManagerActivity_ manager = MineSession.next(main);
        DownloadQueue.run();
        Backend.waitFor(() -> DownloadQueue.rows(DownloadedContract.contentUri, "1004") == 1);
        // the downloaded book is listed
        manager.finish();
        main.findViewById(R.id.layout_download).performClick();
        manager = MineSession.next(main);
        final ListView books = (ListView) manager.findViewById(android.R.id.list);
        Backend.waitFor(() -> books != null && books.getAdapter() != null && books.getAdapter().getCount() == 1);
        // a downloaded chapter opens in the listen screen
        books.performItemClick(null, 0, 0);
        DownloadedActivity_ book = MineSession.next(manager);
        final ListView chapters = (ListView) book.findViewById(android.R.id.list);
        Backend.waitFor(() -> chapters.getAdapter() != null && chapters.getChildCount() == 1);
        chapters.getChildAt(0).performClick();
        Intent listen = shadowOf(book).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), listen.getComponent().getClassName());

        // deleting the downloaded book removes its finished chapters' files and rows, not only its entry
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadedContract.contentUri,
                new String[]{"_data"}, null, null, null);
        c.moveToFirst();
        File chapter = new File(c.getString(0));
        c.close();
        assertTrue(chapter.exists());
        book.finish();
        books.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        Backend.waitFor(() -> !chapter.exists());
        assertEquals(0, DownloadQueue.rows(DownloadedContract.contentUri, "1004"));
    }

    private static DownloadingFragment openQueue(MainActivity_ main) {
        main.findViewById(R.id.layout_download).performClick();
        DownloadManagerActivity_ manager = MineSession.next(main);
        manager.viewPager.setCurrentItem(1, false);
        return tab(manager, DownloadingFragment.class);
    }

    @Test
    public void pauseResumeAndDeleteInTheQueue() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        queueChapter(1);
        DownloadingFragment queue = openQueue(main);
        // start all (on mobile data it asks first), then pause all before the queue runs
        queue.editButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        queue.editButton.performClick();
        assertEquals(1, column("control"));
        DownloadQueue.run();
        Backend.waitFor(() -> column("status") == ArticleDownloadProvider.STATUS_PENDING);
        // the paused row waits in the queue
        queue.getActivity().finish();
        final DownloadingFragment again = openQueue(main);
        Backend.waitFor(() -> again.listView.getChildCount() == 1);
        RoundProgressBar bar = (RoundProgressBar) again.listView.getChildAt(0).findViewById(R.id.progbar);
        assertEquals(3, bar.getStatus());
        assertEquals(0, DownloadQueue.rows(DownloadedContract.contentUri, "1004"));
        // resume the row from its progress bar
        bar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        DownloadQueue.run();
        Backend.waitFor(() -> DownloadQueue.rows(ArticleDownloadProvider.contentUri, "1004") == 0 && DownloadQueue.rows(DownloadedContract.contentUri, "1004") == 1);
        // delete: clearing the queue drops what waits in it
        queueChapter(2);
        again.clearAllButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        Backend.waitFor(() -> DownloadQueue.rows(ArticleDownloadProvider.contentUri, "1004") == 0);
        assertEquals(1, DownloadQueue.rows(DownloadedContract.contentUri, "1004"));
    }

    private static int column(String name) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ArticleDownloadProvider.contentUri,
                new String[]{name}, null, null, null);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }
}
