package com.alnedex.hmreader.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreTest;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.iflytek.lab.exception.IflyException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the welfare mall tab. */
@RunWith(RobolectricTestRunner.class)
public class WelfareMallTest {
    @Rule public Backend backend = new Backend();

    static View welfareTab(MainActivity_ main) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabLayout);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            if (Integer.valueOf(5).equals(tabs.getChildAt(i).getTag())) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }

    static BrowserFragment mallPage(MainActivity_ main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrowserFragment && f.isVisible() && ((BrowserFragment) f).getWebView() != null) {
                return (BrowserFragment) f;
            }
        }
        return null;
    }

    static String openMall(final MainActivity_ main) throws Exception {
        Backend.waitFor(() -> welfareTab(main) != null);
        welfareTab(main).performClick();
        Backend.waitFor(() -> mallPage(main) != null);
        return shadowOf(mallPage(main).getWebView()).getLastLoadedUrl();
    }

    @Test
    public void welfareMallTab() throws Exception {
        final MainActivity_ main = BookstoreTest.launch();
        Backend.waitFor(() -> welfareTab(main) != null);
        assertEquals("去看看", ((TextView) welfareTab(main).findViewById(R.id.tabText)).getText().toString());
        assertEquals(StubServer.baseUrl() + "pages/welfare.html", openMall(main));
        assertEquals("福利", ((TextView) mallPage(main).getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void mallConfigFailureFallsBackToTheFixedPage() throws Exception {
        final MainActivity_ main = BookstoreTest.launch();
        main.showError(new IflyException("-1", "app/mallconfig failed"));
        assertNotNull(welfareTab(main));
        assertEquals("福利", ((TextView) welfareTab(main).findViewById(R.id.tabText)).getText().toString());
        assertEquals(main.getString(R.string.welfare_url), openMall(main));
    }
}
