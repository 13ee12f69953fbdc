package com.alnedex.hmreader.app.article.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.common.presenter.ConfigSyncer;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the author page, opened from the author's name on a book's detail page. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void authorPageFromBookDetail() throws Exception {
        new ConfigSyncer(null).sync();
        Backend.waitFor(() -> AppConfigHelper.isChargeSupported());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity_.class).putExtra("bookId", "1002");
        final BookDetailActivity_ detail = Robolectric.buildActivity(BookDetailActivity_.class, open).setup().get();
        Backend.waitFor(() -> "陈默言".equals(((TextView) detail.findViewById(R.id.book_author)).getText().toString()));
        detail.findViewById(R.id.book_author).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        final ArticleAuthorDetailActivity_ author = Robolectric.buildActivity(ArticleAuthorDetailActivity_.class, intent).setup().get();
        Backend.waitFor(() -> "作品(2)".equals(String.valueOf(author.tabLayout.getTabAt(1).getText()))
                && "文章(2)".equals(String.valueOf(author.tabLayout.getTabAt(0).getText())));
        assertEquals("陈默言", ((TextView) author.findViewById(R.id.author_name)).getText().toString());
        assertEquals(2, author.tabLayout.getTabCount());
    }
}
