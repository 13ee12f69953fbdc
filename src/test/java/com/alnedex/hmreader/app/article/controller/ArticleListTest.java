package com.alnedex.hmreader.app.article.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

    @Test
    public void browseArticleList() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabLayout);
        Backend.waitFor(() -> tabs.getChildCount() > 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Integer.valueOf(3).equals(tabs.getChildAt(i).getTag())) {
                tabs.getChildAt(i).performClick();
            }
        }
        Backend.waitFor(() -> main.findViewById(R.id.article_list) != null
                && ((ListView) main.findViewById(R.id.article_list)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.article_list)).getAdapter().getCount() > 0);
        ListView list = (ListView) main.findViewById(R.id.article_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticlePlayerActivity_.class.getName(), next.getComponent().getClassName());
    }
}
