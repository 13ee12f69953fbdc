package com.alnedex.hmreader.app.search.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreTest;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: search from the bookstore's search icon. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule public Backend backend = new Backend();

    static <T> T fragment(SearchActivity_ search, Class<T> type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Opens search the way the shelf's search icon does (no extras). */
    static SearchActivity_ openSearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity_.class);
        final SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();
        Backend.waitFor(() -> search.hotKeyContent.getChildCount() > 0);
        return search;
    }

    static void type(SearchActivity_ search, String text) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(text);
    }

    @Test
    public void searchBooksAndOpenDetail() throws Exception {
        MainActivity_ main = BookstoreTest.launch();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened
        }
        BookstoreTest.storeView(main).findViewById(R.id.search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();

        // hot words, then live suggestions while typing
        Backend.waitFor(() -> search.hotKeyContent.getChildCount() == 4);
        assertEquals("山间小记", ((TextView) search.hotKeyContent.getChildAt(0)).getText().toString());
        type(search, "星");
        final ListView suggestions = (ListView) search.findViewById(R.id.search_suggest_list);
        Backend.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_suggest_layout).getVisibility());

        // book results, one opens its detail page
        search.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> fragment(search, SearchBookFragment.class) != null
                && fragment(search, SearchBookFragment.class).bookAdapter != null);
        SearchBookFragment books = fragment(search, SearchBookFragment.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.viewPager).getVisibility());
        assertEquals("星河邮差", books.bookAdapter.getItem(0).getName());
        books.bookAdapter.getView(0, null, books.bookListView).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("bookId"));
    }

    @Test
    public void articlesHaveTheirOwnTab() throws Exception {
        final SearchActivity_ search = openSearch();
        type(search, "茶");
        search.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> fragment(search, SearchArticleFragment.class) != null
                && fragment(search, SearchArticleFragment.class).articleAdapter != null);
        SearchArticleFragment articles = fragment(search, SearchArticleFragment.class);
        assertEquals("秋天的第一杯茶", articles.articleAdapter.getItem(0).getTitle());
        assertEquals(View.VISIBLE, search.tabLayout.getVisibility());
        assertEquals(2, search.tabLayout.getTabCount());
    }

    /** Searches a word that is in every book's summary, with two books a page, until the first page shows. */
    static SearchBookFragment searchTwoBooksAPage() throws Exception {
        SearchBookFragment.pageSize = 2;
        final SearchActivity_ search = openSearch();
        type(search, "的");   // in every book's summary
        search.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> fragment(search, SearchBookFragment.class) != null
                && fragment(search, SearchBookFragment.class).bookAdapter != null);
        return fragment(search, SearchBookFragment.class);
    }

    /** Scrolls to the end of the book results until all five books show. */
    static void scrollToAllFiveBooks(SearchBookFragment books) throws Exception {
        Backend.waitFor(() -> {
            int n = books.bookAdapter.getCount();
            books.bookListView.onScroll(books.bookListView, 0, n + 1, n + 1);
            return n == 5;
        }, () -> "books shown: " + books.bookAdapter.getCount());
    }

    @Test
    public void resultsComePageByPage() throws Exception {
        int size = SearchBookFragment.pageSize;
        try {
            final SearchBookFragment books = searchTwoBooksAPage();
            // reaching the end of the list asks for the next page, until a short page ends it
            scrollToAllFiveBooks(books);
            android.widget.ListAdapter adapter = books.bookListView.getAdapter();
            TextView footer = (TextView) adapter.getView(adapter.getCount() - 1, null, books.bookListView);
            assertEquals(books.getString(R.string.lab_list_load_all), footer.getText().toString());
        } finally {
            SearchBookFragment.pageSize = size;
        }
    }

    @Test
    public void pullToRefreshKeepsLoadingPages() throws Exception {
        int size = SearchBookFragment.pageSize;
        try {
            final SearchBookFragment books = searchTwoBooksAPage();
            Backend.settle(1000);   // the first pages in flight have come
            // the pull on the list, then its first page comes again
            new BookRefreshListener(books).onRefresh();
            Backend.waitFor(() -> books.page >= 2);
            // the refreshed list still grows page by page to all five books
            scrollToAllFiveBooks(books);
        } finally {
            SearchBookFragment.pageSize = size;
        }
    }

    @Test
    public void emptyKeywordIsNotSearched() throws Exception {
        SearchActivity_ search = openSearch();
        type(search, "  ");
        search.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入搜索内容", MineSession.toast());
        assertEquals(View.GONE, search.findViewById(R.id.viewPager).getVisibility());
    }
}
