package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void downloadManager() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        Robolectric.setupContentProvider(DownloadingProvider.class);
        Robolectric.setupContentProvider(DownloadedProvider.class);
        // the manifest receiver that takes finished rows (Robolectric delivers no broadcast to it here)
        RuntimeEnvironment.getApplication().registerReceiver(new DownloadReceiver(),
                new IntentFilter("com.alnedex.hmread.intent.action.DOWNLOAD_MOVE"));
        // the listen screen queues a narrated chapter of book 1004
        Book book = new Book();
        book.setBookId("1004");
        book.setName("听见城市");
        BookHelper.getInstance().saveBook(book);
        AudioChapter chapter = new AudioChapter();
        chapter.setBookId("1004");
        chapter.setChapterId(100401);
        chapter.setName("第一集 早班车");
        chapter.setDuration("00:06");
        chapter.setAudioUrl(StubServer.baseUrl() + "media/audio/1004/1.wav");
        AudioChapterManager.getInstance().saveCatalog(Collections.singletonList(chapter));
        DownloadUtils.downloadBookChapter(book, chapter, null);
        assertEquals(1, rows(ArticleDownloadProvider.contentUri));
        main.findViewById(R.id.layout_download).performClick();
        DownloadManagerActivity_ manager = MineSession.next(main);
        // the queue runs (the system starts the service the provider asks for)
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        Backend.waitFor(() -> rows(DownloadedContract.contentUri) == 1);
        // the downloaded book is listed
        manager.finish();
        main.findViewById(R.id.layout_download).performClick();
        manager = MineSession.next(main);
        final ListView books = (ListView) manager.findViewById(android.R.id.list);
        Backend.waitFor(() -> books != null && books.getAdapter() != null && books.getAdapter().getCount() == 1);
        // (opening the downloaded book's chapter list from here is not covered yet)
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
