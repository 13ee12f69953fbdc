package com.alnedex.hmreader.app.article.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.app.service.PlayerService_;
import com.alnedex.hmreader.app.article.request.ArticleRequest;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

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

    /** The list the article tab shows (article/articles), as a row tap hands it to the player. */
    static ArrayList<Article> fetchList() throws Exception {
        final List<List<Article>> got = new ArrayList<>();
        new ArticleRequest().fetchArticles("1", "10", new ActionCallback<List<Article>>() {
            @Override
            public void onResponse(List<Article> data) {
                got.add(data);
            }

            @Override
            public void onFailure(IflyException e) {
            }
        });
        Backend.waitFor(() -> !got.isEmpty());
        return new ArrayList<>(got.get(0));
    }

    static ArticlePlayerActivity_ openPlayer(Article article, ArrayList<Article> list) {
        Application app = RuntimeEnvironment.getApplication();
        ArticlePlayerActivity.start(app, article, list);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ArticlePlayerActivity_.class, intent).setup().get();
    }

    /** Job 34: the player plays the tapped article's audio; next, previous, and the playlist screen. */
    @Test
    public void playArticlesAndPlaylist() throws Exception {
        final PlayerService service = connectPlayer();
        ArrayList<Article> list = fetchList();
        final Article first = list.get(0);
        final ArticlePlayerActivity_ player = openPlayer(first, list);
        Backend.waitFor(() -> service.isPlaying());
        assertEquals(first, service.getCurrentArticle());
        assertEquals(first.getTitle(), ((TextView) player.findViewById(R.id.title)).getText().toString());

        player.findViewById(R.id.next_chapter).performClick();
        Backend.waitFor(() -> service.isPlaying() && list.get(1).equals(service.getCurrentArticle()));
        assertEquals(list.get(1).getTitle(), ((TextView) player.findViewById(R.id.title)).getText().toString());

        player.findViewById(R.id.prev_chapter).performClick();
        Backend.waitFor(() -> service.isPlaying() && first.equals(service.getCurrentArticle()));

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
        ArrayList<Article> list = fetchList();
        ArticlePlayerActivity_ player = openPlayer(list.get(0), list);
        Backend.waitFor(() -> service.isPlaying());
        player.findViewById(R.id.prev_chapter).performClick();
        assertEquals("没有上一篇了", MineSession.toast());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        Backend.settle(300);
        assertTrue(service.isPlaying());
        assertEquals(list.get(0), service.getCurrentArticle());
    }

    /** An article without audio is spoken: its text is fetched and read by the speech engine. */
    @Test
    public void speakArticleWithoutAudio() throws Exception {
        final PlayerService service = connectPlayer();
        ArrayList<Article> list = fetchList();
        Article textOnly = list.get(1);
        textOnly.setAudioUrl("");
        openPlayer(textOnly, list);
        Backend.waitFor(() -> service.isPlaying());
        assertEquals(3, service.getState());
    }

    /** The player's sleep timer (20 minutes) sets the timer icon; its collect button stores the article. */
    @Test
    public void timerAndCollectInPlayer() throws Exception {
        UserManager.getInstance().setVisitorId(null);
        connectPlayer();
        ArrayList<Article> list = fetchList();
        ArticlePlayerActivity_ player = openPlayer(list.get(2), list);
        player.findViewById(R.id.btn_timer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.min_20_layout).performClick();
        Backend.settle(300);
        assertFalse(TimerManager.getInstance().isOff());
        ImageView timer = (ImageView) player.findViewById(R.id.btn_timer);
        assertEquals(R.drawable.btn_timer_seted, shadowOf(timer.getDrawable()).getCreatedFromResId());

        player.findViewById(R.id.btn_collect).performClick();
        Backend.waitFor(() -> "收藏成功".equals(MineSession.toast()));
        assertTrue(StubServer.store().user(UserManager.getInstance().getUserId()).collections.contains(list.get(2).getArticleId()));
    }
}
