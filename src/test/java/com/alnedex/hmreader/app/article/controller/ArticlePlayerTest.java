package com.alnedex.hmreader.app.article.controller;

import static com.alnedex.hmreader.app.book.controller.testing.Listening.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.app.service.PlayerService_;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArticlePlayerTest {
    @Rule
    public Backend backend = new Backend();


    /** HMApp bound the player service at start; Robolectric hands the binder over here. */
    static PlayerService connectPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService_.class).create().get();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, PlayerService_.class), service.onBind(null));
        }
        for (String id : new String[]{"301", "302", "303"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StubServer.baseUrl() + "media/article/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        return service;
    }

    /** The main screen on the Articles tab (tab 3), once its list has loaded. */
    static ListView articlesTab() throws Exception {
        final MainActivity_ main = MineSession.mainOnTab(3);
        Backend.waitFor(() -> main.findViewById(R.id.article_list) != null
                && ((ListView) main.findViewById(R.id.article_list)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.article_list)).getAdapter().getCount() > 0);
        return (ListView) main.findViewById(R.id.article_list);
    }

    /**
     * Taps a row of the Articles tab; the player screen opens on its article. Frames come only as
     * the app's time moves, else the host runs the main screen's endlessly rotating cover at once
     * and its clock leaps through every article (README, "What can't work here").
     */
    static ArticlePlayerActivity_ tap(ListView articles, int row) {
        ShadowChoreographer.setPaused(true);
        articles.performItemClick(articles.getChildAt(row), row, row);
        return MineSession.next((Activity) articles.getContext());
    }

    /** Job 34: the player plays the tapped article's audio; next, previous, and the playlist screen. */
    @Test
    public void playArticlesAndPlaylist() throws Exception {
        final PlayerService service = connectPlayer();
        final ArticlePlayerActivity_ player = tap(articlesTab(), 0);
        final ArrayList<Article> list = player.articles;
        final Article first = list.get(0);
        playUntil(() -> service.isPlaying());
        assertEquals(first, service.getCurrentArticle());
        assertEquals(first.getTitle(), ((TextView) player.findViewById(R.id.title)).getText().toString());

        player.findViewById(R.id.next_chapter).performClick();
        playUntil(() -> service.isPlaying() && list.get(1).equals(service.getCurrentArticle()));
        assertEquals(list.get(1).getTitle(), ((TextView) player.findViewById(R.id.title)).getText().toString());

        player.findViewById(R.id.prev_chapter).performClick();
        playUntil(() -> service.isPlaying() && first.equals(service.getCurrentArticle()));

        player.findViewById(R.id.audio_catalog).performClick();
        Intent playlistIntent = shadowOf(player).getNextStartedActivity();
        ArticlePlayListActivity_ playlist = Robolectric.buildActivity(ArticlePlayListActivity_.class, playlistIntent).setup().get();
        ListView rows = (ListView) playlist.findViewById(android.R.id.list);
        assertEquals(list.size(), rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent again = shadowOf(playlist).getNextStartedActivity();
        assertEquals(list.get(2), again.getParcelableExtra("article"));
        assertTrue(playlist.isFinishing());
    }

    /** The first article has no previous one; leaving the player screen does not stop playback. */
    @Test
    public void noPreviousAndBackgroundPlayback() throws Exception {
        final PlayerService service = connectPlayer();
        ArticlePlayerActivity_ player = tap(articlesTab(), 0);
        ArrayList<Article> list = player.articles;
        playUntil(() -> service.isPlaying());
        player.findViewById(R.id.prev_chapter).performClick();
        assertEquals("没有上一篇了", MineSession.toast());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        long later = System.currentTimeMillis() + 300;
        playUntil(() -> System.currentTimeMillis() > later);
        assertTrue(service.isPlaying());
        assertEquals(list.get(0), service.getCurrentArticle());
    }

    /** An article without audio is spoken: its text is fetched and read by the speech engine. */
    @Test
    public void speakArticleWithoutAudio() throws Exception {
        final PlayerService service = connectPlayer();
        ListView articles = articlesTab();
        ((Article) articles.getAdapter().getItem(1)).setAudioUrl("");
        tap(articles, 1);
        playUntil(() -> service.isPlaying());
        assertEquals(3, service.getState());
    }

    /** An article whose audio can't be played: the player stops, and the app goes on. */
    @Test
    public void audioThatFailsStopsThePlayer() throws Exception {
        final PlayerService service = connectPlayer();
        ListView articles = articlesTab();
        Article broken = (Article) articles.getAdapter().getItem(0);
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.absoluteAudioUrl()), new IOException("无法播放"));
        ArticlePlayerActivity_ player = tap(articles, 0);
        long later = System.currentTimeMillis() + 300;
        playUntil(() -> System.currentTimeMillis() > later);
        assertFalse(service.isPlaying());
        assertEquals(broken, service.getCurrentArticle());
        assertFalse(player.isFinishing());
    }

    /** The player's sleep timer (20 minutes) sets the timer icon; its collect button stores the article. */
    @Test
    public void timerAndCollectInPlayer() throws Exception {
        // a new app: no guest id kept from an earlier test's server
        PreferenceUtils.getInstance().putString("app_user_id", null);
        connectPlayer();
        ArticlePlayerActivity_ player = tap(articlesTab(), 2);
        ArrayList<Article> list = player.articles;
        player.findViewById(R.id.btn_timer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.min_20_layout).performClick();
        ImageView timer = (ImageView) player.findViewById(R.id.btn_timer);
        playUntil(() -> R.drawable.btn_timer_seted == shadowOf(timer.getDrawable()).getCreatedFromResId());
        assertFalse(TimerManager.getInstance().isOff());

        player.findViewById(R.id.btn_collect).performClick();
        playUntil(() -> "收藏成功".equals(MineSession.toast()));
        assertTrue(StubServer.store().user(UserManager.getInstance().getUserId()).collections.contains(list.get(2).getArticleId()));
    }
}
