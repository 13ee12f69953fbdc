package com.alnedex.hmreader.app.article.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.data.CollectManager;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    @Rule
    public Backend backend = new Backend();

    /** A fresh install: the guest id that an earlier test left in the singleton is unknown to this server. */
    @Before
    public void freshInstall() {
        UserManager.getInstance().setVisitorId(null);
    }


    static Set<String> serverCollections() {
        return StubServer.store().user(UserManager.getInstance().getUserId()).collections;
    }

    static ArticleDetailActivity_ openById(String id) throws Exception {
        ArticleController.startById(RuntimeEnvironment.getApplication(), id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ArticleDetailActivity_ detail = Robolectric.buildActivity(ArticleDetailActivity_.class, intent).setup().get();
        Backend.waitFor(() -> detail.article != null);
        return detail;
    }

    /**
     * Job 32, opened from a message or push by id while not logged in: article/baseinfo fills the page;
     * collect stores it on the server under the guest id and in the local DB, and uncollect removes it.
     */
    @Test
    public void articleDetailCollectAndUncollect() throws Exception {
        ArticleDetailActivity_ detail = openById("302");
        assertEquals("地铁上的读书人", detail.article.getTitle());
        assertNotNull(detail.getSupportFragmentManager().findFragmentById(R.id.fragment));

        detail.findViewById(R.id.btn_collect).performClick();
        Backend.waitFor(() -> new CollectManager().findCollect("302") != null);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(serverCollections().contains("302"));
        assertEquals("收藏成功", MineSession.toast());

        detail.findViewById(R.id.btn_collect).performClick();
        Backend.waitFor(() -> new CollectManager().findCollect("302") == null);
        assertFalse(serverCollections().contains("302"));
        assertEquals("已取消收藏", MineSession.toast());
    }

    /** The listen button hands the article to the player and closes the page. */
    @Test
    public void listenJumpsToPlayer() throws Exception {
        ArticleDetailActivity_ detail = openById("301");
        detail.findViewById(R.id.btn_listen).performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArticlePlayerActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals(detail.article, player.getParcelableExtra("article"));
        assertTrue(detail.isFinishing());
    }

    /** Not logged in and no guest id can be had (no network to the server): collecting fails and nothing is stored. */
    @Test
    public void collectWhileNotLoggedInWithoutGuestId() throws Exception {
        ArticleDetailActivity_ detail = openById("303");
        UserManager.getInstance().setVisitorId(null);
        StubServer.stop();
        detail.findViewById(R.id.btn_collect).performClick();
        Backend.waitFor(() -> "收藏失败".equals(MineSession.toast()));
        assertNull(new CollectManager().findCollect("303"));
    }
}
