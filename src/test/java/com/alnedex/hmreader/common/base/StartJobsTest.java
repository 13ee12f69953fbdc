package com.alnedex.hmreader.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.book.controller.RecommendListenBookActivity_;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreFragment;
import com.alnedex.hmreader.app.mine.controller.MineFragment;
import com.alnedex.hmreader.app.shelf2.BookShelfFragment;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadReceiver;
import com.alnedex.hmreader.common.download.DownloadService;
import com.alnedex.hmreader.common.download.DownloadedProvider;
import com.alnedex.hmreader.common.download.DownloadingProvider;
import com.alnedex.hmreader.common.util.DownloadUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.iflytek.lab.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

/** Jobs 1-4 of the start (notes/jobs.md), each from MainActivity_ as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule public Backend backend = new Backend();

    /** A first start: no guest id and nothing read or heard yet (these singletons outlive a test in the sandbox). */
    @Before
    public void firstStart() throws Exception {
        UserManager.getInstance().clear();
        PreferenceUtils.getInstance().remove("app_user_id");
        Field record = LastOperateRecord.class.getDeclaredField("instance");
        record.setAccessible(true);
        record.set(null, null);
        // the system creates the manifest's download providers at the app's start
        Robolectric.setupContentProvider(DownloadingProvider.class);
        Robolectric.setupContentProvider(DownloadedProvider.class);
    }

    private static ActivityController<MainActivity_> start() {
        return Robolectric.buildActivity(MainActivity_.class).setup();
    }

    /** Waits for the bootstrap, lets the 7 s splash countdown run out and waits for the tab bar. */
    private static MainActivity_ passSplash(final MainActivity_ a) throws Exception {
        Backend.waitFor(() -> ((LinearLayout) a.findViewById(R.id.tabLayout)).getChildCount() >= 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Backend.waitFor(() -> a.findViewById(R.id.layout_splash).getVisibility() == View.GONE);
        Backend.settle(500);
        return a;
    }

    private static View tab(MainActivity a, int id) {
        LinearLayout tabs = (LinearLayout) a.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getTag().equals(id)) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + id);
    }

    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static Dialog dialog() throws Exception {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The downloading table's status for a URL, or null while it has no row. */
    private static Integer downloadStatus(String url) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ArticleDownloadProvider.contentUri,
                new String[]{"status"}, "uri=?", new String[]{url}, null);
        try {
            return c != null && c.moveToFirst() ? c.getInt(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Plays the system's part: runs the DownloadService that the provider asked for, until the apk is complete. */
    private static void runDownloads(String url, String apkName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("DownloadService started", started);
        } while (!DownloadService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // the finished row goes to the manifest's DownloadReceiver (explicit, no filter: Robolectric doesn't route it)
        Backend.waitFor(() -> move(app) != null);
        new DownloadReceiver().onReceive(app, move(app));
        Backend.waitFor(() -> DownloadUtils.isDownloadComplete(app, url, apkName));
    }

    private static Intent move(Application app) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.alnedex.hmread.intent.action.DOWNLOAD_MOVE".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** Taps a tab and lets the fragment transaction run. */
    private static void select(MainActivity a, int id) {
        tab(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launch() throws Exception {
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).create();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.layout_splash).getVisibility());
        MainActivity_ a = passSplash(c.start().resume().visible().get());
        // bootstrap: the sysconfig's serviceUrl is kept, the server's guest id is used, the ad config is loaded
        assertFalse(StubServer.received("sysconfig").isEmpty());
        assertEquals(StubServer.baseUrl(), AppConfigHelper.getConfig().getServiceUrl());
        Backend.waitFor(() -> StubServer.store().user(UserManager.getInstance().getUserId()) != null);
        Backend.waitFor(() -> com.alnedex.hmreader.app.ad.AdManager.openScreenConfig != null);
        // tab bar from assets/tab.json, bookstore selected
        LinearLayout tabs = (LinearLayout) a.findViewById(R.id.tabLayout);
        assertTrue(tabs.getChildCount() >= 5);
        assertTrue(tab(a, 1).isSelected());
        assertTrue(shown(a) instanceof BookstoreFragment);
        // each tab makes its fragment once and keeps it
        select(a, 0);
        Fragment shelf = shown(a);
        assertTrue(shelf instanceof BookShelfFragment);
        select(a, 4);
        assertTrue(shown(a) instanceof MineFragment);
        select(a, 0);
        assertSame(shelf, shown(a));
        assertTrue(tab(a, 0).isSelected());
        // back twice exits
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateCheck() throws Exception {
        MainActivity_ a = passSplash(start().get());
        Dialog d = dialog();
        assertTrue(text(d, com.iflytek.lab.R.id.title).contains("2.1.0"));
        assertEquals(View.VISIBLE, d.findViewById(com.iflytek.lab.R.id.leftBtn).getVisibility());
        assertEquals(View.VISIBLE, tab(a, 4).findViewById(R.id.update_bubble).getVisibility());
        d.findViewById(com.iflytek.lab.R.id.rightBtn).performClick();
        String url = StubServer.baseUrl() + "apk/hmreader-2.1.0.apk";
        assertNotNull(downloadStatus(url));
        runDownloads(url, a.getPackageName() + "_210.apk");
    }

    @Test
    public void forcedUpdate() throws Exception {
        StubServer.store().app().getJSONObject("update").put("updateType", 4);
        MainActivity_ a = passSplash(start().get());
        Dialog d = dialog();
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.findViewById(com.iflytek.lab.R.id.leftBtn).getVisibility());
        assertEquals(a.getString(R.string.update_now), text(d, com.iflytek.lab.R.id.centerBtn));
        assertTrue(a.forceUpdate);
    }

    @Test
    public void openScreenAdWithoutPlatformIsSkipped() throws Exception {
        StubServer.store().app().getJSONObject("advertconfig").put("openScreenConfig",
                new JSONObject().put("ifOpen", 1).put("adverts", new JSONArray().put(new JSONObject().put("id", "1"))));
        MainActivity_ a = passSplash(start().get());
        assertTrue(shown(a) instanceof BookstoreFragment);
    }

    @Test
    public void partnerAppPrompt() throws Exception {
        StubServer.store().app().getJSONObject("update").put("updateVersion", "1.0.0");
        StubServer.store().app().getJSONObject("flowconfig").put("downloadIsOpen", 1).put("alertIsOpen", 1)
                .put("flowAppName", "合作应用").put("flowAppSummary", "免费体验合作应用")
                .put("flowAppPackageName", "com.example.partner").put("flowVersionCode", 3)
                .put("flowVersionUrl", "apk/partner-3.apk");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        passSplash(start().get());
        String url = StubServer.baseUrl() + "apk/partner-3.apk";
        Backend.waitFor(() -> downloadStatus(url) != null);
        assertEquals(null, ShadowDialog.getLatestDialog());
        runDownloads(url, "com.example.partner3.apk");
        // next start: the downloaded apk is offered
        MainActivity_ b = passSplash(start().get());
        Dialog d = dialog();
        assertEquals("免费体验合作应用", text(d, com.iflytek.lab.R.id.message));
        assertEquals(b.getString(R.string.free_download_experience), text(d, com.iflytek.lab.R.id.rightBtn));
    }

    @Test
    public void nowPlayingTab() throws Exception {
        // no history, and the quick channel has no default book to offer
        Field books = StubServer.store().getClass().getDeclaredField("books");
        books.setAccessible(true);
        ((java.util.Map<?, ?>) books.get(StubServer.store())).clear();
        ActivityController<MainActivity_> c = start();
        MainActivity_ a = c.get();
        Backend.waitFor(() -> ((LinearLayout) a.findViewById(R.id.tabLayout)).getChildCount() >= 5);
        // nothing read or heard yet: the recommended listening list
        tab(a, 2).performClick();
        assertEquals(RecommendListenBookActivity_.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // back from the reader, which left book 1002 at chapter 3
        com.alnedex.hmreader.app.bean.Book book = new com.alnedex.hmreader.app.bean.Book();
        book.setBookId("1002");
        book.setReadType(com.alnedex.hmreader.app.bean.Book.BOOK_READ_TYPE_READ);
        book.setReadTextChapterId(3);
        LastOperateRecord.getInstance().saveBook(book);
        MainActivity.needsRefresh = true;
        c.pause().resume();
        tab(a, 2).performClick();
        Intent reader = shadowOf(a).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("action.type", 0));
        assertEquals(3, reader.getIntExtra("text.chapter.index", 0));
    }

    @Test
    public void sysconfigFails() throws Exception {
        StubServer.store().app().remove("config");
        MainActivity_ a = passSplash(start().get());
        // five retries, then the start goes on: the guest id comes through the default address
        Backend.waitFor(() -> StubServer.store().user(UserManager.getInstance().getUserId()) != null);
        assertTrue(StubServer.received("sysconfig").size() >= 6);
        assertEquals(a.getString(R.string.url_server_release), AppConfigHelper.getConfig().getServiceUrl());
        assertTrue(tab(a, 1).isSelected());
    }
}
