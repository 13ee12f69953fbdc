package com.alnedex.hmreader.app.article.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    @Rule
    public Backend backend = new Backend();

    /** Starts the main screen and opens the article tab, with no network when offline. */
    private static MainActivity_ openArticleTab(boolean offline) throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabLayout);
        Backend.waitFor(() -> tabs.getChildCount() > 0);
        if (offline) {
            shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Integer.valueOf(3).equals(tabs.getChildAt(i).getTag())) {
                tabs.getChildAt(i).performClick();
            }
        }
        return main;
    }

    @Test
    public void browseArticleList() throws Exception {
        final MainActivity_ main = openArticleTab(false);
        Backend.waitFor(() -> main.findViewById(R.id.article_list) != null
                && ((ListView) main.findViewById(R.id.article_list)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.article_list)).getAdapter().getCount() > 0);
        ListView list = (ListView) main.findViewById(R.id.article_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticlePlayerActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineWithoutCachedListShowsError() throws Exception {
        MainActivity_ main = openArticleTab(true);
        Backend.waitFor(() -> main.findViewById(R.id.article_list) != null);
        View page = (View) main.findViewById(R.id.article_list).getParent();
        while (page.findViewById(R.id.error) == null) {
            page = (View) page.getParent();
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
    }
}
