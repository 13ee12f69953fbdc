package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.testing.Listening.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.DownloadQueue;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Job 29: narrated chapters downloaded from the listen screen, then heard offline. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadTest {
    @Rule
    public Backend backend = new Backend();


    static File audioFile(AudioChapter chapter) {
        return new File(ContentFileManager.getInstance().getAudioFilePath("1004", chapter.getChapterId()));
    }

    static View openDownloadPanel(BookReadListenActivity activity) throws Exception {
        activity.findViewById(R.id.btn_download_layout).performClick();
        playUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("download") != null);
        View panel = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("download")).getView();
        playUntil(() -> text(panel, R.id.next_10_chapter_label).length() > 0);
        return panel;
    }

    /** Plays the first of book 1004's three narrated chapters, on Wi-Fi with free storage, until it can be downloaded. */
    static BookReadListenActivity listenToFirstChapter(PlayerService service) throws Exception {
        // only the first chapter can be streamed (long enough to last the downloads); the others play from a file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StubServer.baseUrl() + "media/audio/1004/1.wav"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        useWifi();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        DownloadQueue.prepare();

        Book book = book("1004", "听见城市");
        book.setHasAudio(true);
        BookReadListenActivity activity = listen(book, 1);
        View root = activity.getWindow().getDecorView();
        playUntil(() -> service.isPlaying() && root.findViewById(R.id.btn_download_layout).isClickable());
        return activity;
    }

    @Test
    public void downloadAudioChaptersThenPlayOffline() throws Exception {
        PlayerService service = connectPlayer();
        BookReadListenActivity activity = listenToFirstChapter(service);
        View root = activity.getWindow().getDecorView();
        AudioChapter first = service.getAudioChapter();

        // "this chapter" from the first of three chapters
        View panel = openDownloadPanel(activity);
        panel.findViewById(R.id.btn_download_current_audio_chapter).performClick();
        playUntil(() -> DownloadQueue.rows(ArticleDownloadProvider.contentUri, "1004") == 1);
        DownloadQueue.run();
        playUntil(() -> DownloadQueue.rows(DownloadedContract.contentUri, "1004") == 1);
        assertTrue(ContentFileManager.getInstance().isChapterAudioComplete(first));

        // the next ranges hold the chapters after it (0.05 MB + 0.09 MB), and "next 10" queues them
        View again = openDownloadPanel(activity);
        for (int label : new int[]{R.id.next_10_chapter_label, R.id.next_50_chapter_label, R.id.rest_chapter_label}) {
            assertEquals("147 kB", text(again, label));
        }
        again.findViewById(R.id.btn_download_next_10_audio_chapters).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();   // the panel is gone before the queueing reports
        playUntil(() -> DownloadQueue.rows(ArticleDownloadProvider.contentUri, "1004") == 2);
        playUntil(() -> "已加入下载队列：2章".equals(MineSession.toast()));
        DownloadQueue.run();
        playUntil(() -> DownloadQueue.rows(DownloadedContract.contentUri, "1004") == 3);
        File[] files = audioFile(first).getParentFile().listFiles();
        assertEquals(3, files.length);
        for (File f : files) {
            assertTrue(f.length() > 44);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        }

        // offline, the next chapter plays from its file
        StubServer.stop();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        root.findViewById(R.id.next_chapter).performClick();
        playUntil(() -> "第二集 菜市场".equals(service.getAudioChapter().getName()) && service.isPlaying());
        assertTrue(ContentFileManager.getInstance().isChapterAudioComplete(service.getAudioChapter()));
    }

    @Test
    public void downloadAllRemainingChapters() throws Exception {
        BookReadListenActivity activity = listenToFirstChapter(connectPlayer());

        // "all the rest" from the first of three chapters: the panel is gone before the queueing reports
        openDownloadPanel(activity).findViewById(R.id.btn_download_rest_audio_chapters).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        playUntil(() -> DownloadQueue.rows(ArticleDownloadProvider.contentUri, "1004") == 2);
        playUntil(() -> "已加入下载队列：2章".equals(MineSession.toast()));
    }
}
