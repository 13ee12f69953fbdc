package com.alnedex.hmreader.app.bookstore.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewRootImpl;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Job 5: the bookstore tab, its channel pages, their cache and the store's operation dialog. */
@RunWith(RobolectricTestRunner.class)
public class BookstoreTest {
    @Rule public Backend backend = new Backend();

    static BookstoreFragment store(MainActivity_ main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookstoreFragment) {
                return (BookstoreFragment) f;
            }
        }
        return null;
    }

    /** Starts the app and waits until the bookstore (the default tab) shows its channel tabs. */
    public static MainActivity_ launch() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Backend.waitFor(() -> store(main) != null && store(main).browserFragments.size() > 0
                && store(main).browserFragments.get(0).getWebView() != null);
        return main;
    }

    /** The bookstore's own view (toolbar, search icon, channel tabs). */
    public static View storeView(MainActivity_ main) {
        return store(main).getView();
    }

    /** The first channel's page. */
    public static BrowserFragment storePage(MainActivity_ main) {
        return store(main).browserFragments.get(0);
    }

    static String loadedUrl(BrowserFragment page) {
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void browseBookstoreChannels() throws Exception {
        MainActivity_ main = launch();
        BookstoreFragment store = store(main);
        TabLayout tabs = (TabLayout) store.getView().findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        assertEquals("免费", tabs.getTabAt(1).getText().toString());
        assertEquals(StubServer.baseUrl() + "pages/channel/featured.html", loadedUrl(store.browserFragments.get(0)));

        // the second channel loads once it is scrolled to
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        store.viewPager.computeScroll();   // the pager scrolls to the second page
        store.viewPager.computeScroll();   // and comes to rest there
        Backend.settle(100);
        Backend.waitFor(() -> store.browserFragments.size() > 1 && store.browserFragments.get(1).getWebView() != null
                && loadedUrl(store.browserFragments.get(1)) != null);
        assertEquals(StubServer.baseUrl() + "pages/channel/free.html", loadedUrl(store.browserFragments.get(1)));

        // pull to refresh reloads the page; the finished page stops the spinner
        BrowserFragment page = store.browserFragments.get(1);
        SwipeRefreshLayout swipe = page.getSwipeRefreshLayout();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(page.getWebView()).getReloadInvocations());
    }

    @Test
    public void storeOperationDialogAsksForItsImage() throws Exception {
        MineSession.newRun();
        MainActivity_ main = launch();
        // the system's part: the host never tells the window that the app is visible, and Fresco
        // asks for an image only for a visible view
        ((ViewRootImpl) main.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, store(main).logoView.getVisibility());
        Backend.waitFor(() -> {
            for (StubServer.Received r : StubServer.received("image")) {
                if (r.path.equals("img/op/502.png")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void offlineStartShowsCachedChannels() throws Exception {
        launch();
        offline();
        MainActivity_ again = launch();
        TabLayout tabs = (TabLayout) store(again).getView().findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("听书", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void noChannelsAndNoCacheShowsTheErrorView() throws Exception {
        offline();
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Backend.waitFor(() -> store(main) != null && store(main).getView() != null
                && store(main).getView().findViewById(R.id.error) != null
                && store(main).getView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertTrue(store(main).browserFragments.isEmpty());
    }
}
