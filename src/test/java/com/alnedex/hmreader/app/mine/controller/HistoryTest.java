package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryManager;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 41: browse history and collections. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void browseHistory() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        // a viewed book's detail page enters the history
        Intent detail = new Intent(main, BookDetailActivity_.class).putExtra("bookId", "1001");
        Robolectric.buildActivity(BookDetailActivity_.class, detail).setup();
        Backend.waitFor(() -> historySize() == 1);
        main.findViewById(R.id.layout_history).performClick();
        BrowseHistoryActivity_ history = MineSession.next(main);
        final ListView list = (ListView) history.findViewById(R.id.browseList);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        MineSession.tapToolbarItem(history, R.id.message_clear);
        assertEquals(0, list.getAdapter().getCount());
        Backend.waitFor(() -> historySize() == 0);
    }

    private static int historySize() {
        List<BrowseInfo> all = com.alnedex.hmreader.common.audio.DatabaseManager.getSession().getBrowseInfoDao().loadAll();
        return all.size();
    }

    @Test
    public void collections() throws Exception {
        MainActivity_ main = MineSession.mineTabSignedIn("100000000001", "13800000001");
        main.findViewById(R.id.layout_collect).performClick();
        CollectActivity_ collect = MineSession.next(main);
        final ListView list = (ListView) collect.findViewById(R.id.collectList);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        MineSession.tapToolbarItem(collect, R.id.message_clear);
        assertEquals(0, list.getAdapter().getCount());
    }
}
