package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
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
import com.alnedex.hmreader.common.download.DownloadReceiver;
import com.alnedex.hmreader.common.download.DownloadService;
import com.alnedex.hmreader.common.download.DownloadedProvider;
import com.alnedex.hmreader.common.download.DownloadingProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;
import com.alnedex.hmreader.common.util.DownloadUtils;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import com.iflytek.lab.widget.RoundProgressBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Job 42: the download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule
    public Backend backend = new Backend();

    private static int rows(android.net.Uri uri) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, "outer_id=?", new String[]{"1004"}, null);
        int n = c == null ? 0 : c.getCount();
        if (c != null) {
            c.close();
        }
        return n;
    }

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

    /** The queue runs (the system starts the service the provider asks for). */
    private static void runQueue() {
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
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
        Robolectric.setupContentProvider(DownloadingProvider.class);
        Robolectric.setupContentProvider(DownloadedProvider.class);
        // the manifest receiver that takes finished rows (Robolectric delivers no broadcast to it here)
        RuntimeEnvironment.getApplication().registerReceiver(new DownloadReceiver(),
                new IntentFilter("com.alnedex.hmread.intent.action.DOWNLOAD_MOVE"));
    }

    @Test
    public void downloadManager() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        queueChapter(1);
        assertEquals(1, rows(ArticleDownloadProvider.contentUri));
        main.findViewById(R.id.layout_download).performClick();
        DownloadManagerActivity_ manager = MineSession.next(main);
        runQueue();
        Backend.waitFor(() -> rows(DownloadedContract.contentUri) == 1);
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
        runQueue();
        Backend.waitFor(() -> column("status") == ArticleDownloadProvider.STATUS_PENDING);
        // the paused row waits in the queue
        queue.getActivity().finish();
        final DownloadingFragment again = openQueue(main);
        Backend.waitFor(() -> again.listView.getChildCount() == 1);
        RoundProgressBar bar = (RoundProgressBar) again.listView.getChildAt(0).findViewById(R.id.progbar);
        assertEquals(3, bar.getStatus());
        assertEquals(0, rows(DownloadedContract.contentUri));
        // resume the row from its progress bar
        bar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        runQueue();
        Backend.waitFor(() -> rows(ArticleDownloadProvider.contentUri) == 0 && rows(DownloadedContract.contentUri) == 1);
        // delete: clearing the queue drops what waits in it
        queueChapter(2);
        again.clearAllButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        Backend.waitFor(() -> rows(ArticleDownloadProvider.contentUri) == 0);
        assertEquals(1, rows(DownloadedContract.contentUri));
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
