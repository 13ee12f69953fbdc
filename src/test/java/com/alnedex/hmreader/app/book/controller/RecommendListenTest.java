package com.alnedex.hmreader.app.book.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreTest;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: "精彩推荐", the recommended listening list. */
@RunWith(RobolectricTestRunner.class)
public class RecommendListenTest {
    @Rule public Backend backend = new Backend();

    static RecommendListenBookFragment list(RecommendListenBookActivity_ activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendListenBookFragment) {
                return (RecommendListenBookFragment) f;
            }
        }
        return null;
    }

    static RecommendListenBookFragment open(Intent intent) throws Exception {
        final RecommendListenBookActivity_ activity = Robolectric.buildActivity(RecommendListenBookActivity_.class, intent).setup().get();
        Backend.waitFor(() -> list(activity) != null && list(activity).bookAdapter != null);
        return list(activity);
    }

    @Test
    public void recommendedListening() throws Exception {
        MainActivity_ main = BookstoreTest.launch();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened
        }
        // what the centre tab opens when nothing has been played (ControllerClickListener)
        RecommendListenBookActivity.start(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendListenBookActivity_.class.getName(), intent.getComponent().getClassName());
        RecommendListenBookFragment list = open(intent);
        assertEquals(5, list.books.size());
        assertEquals("山间小记", list.books.get(0).getName());

        // a tap starts listening to the book
        list.bookListView.performItemClick(null, 3, 0);
        Intent listen = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(3, listen.getIntExtra("action.type", 0));
        assertEquals("1004", ((Book) listen.getParcelableExtra("book")).getBookId());
    }

    @Test
    public void listIsPagedAndRefreshable() throws Exception {
        RecommendListenBookFragment list = open(new Intent(RuntimeEnvironment.getApplication(), RecommendListenBookActivity_.class));
        // five books are less than a page: the list says all is loaded, scrolling to its end loads nothing
        android.widget.ListAdapter adapter = list.bookListView.getAdapter();
        TextView footer = (TextView) adapter.getView(adapter.getCount() - 1, null, list.bookListView);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lab_list_load_all), footer.getText().toString());
        list.bookListView.onScroll(list.bookListView, 0, 6, 6);
        assertEquals(5, list.books.size());
        // pull to refresh loads the first page again
        list.swipeRefreshLayout.setRefreshing(true);
        new RecommendListenRefreshListener(list).onRefresh();
        Backend.waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
        assertEquals(5, list.books.size());
        assertTrue(RecommendListenBookFragment.pageIndex == 1);
    }
}
