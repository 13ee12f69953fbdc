package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.ReadBookTest.book;
import static com.alnedex.hmreader.app.book.controller.ReadBookTest.page;
import static com.alnedex.hmreader.app.book.controller.ReadBookTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.testing.Listening;
import com.alnedex.hmreader.app.book.model.BookmarkModel;
import com.alnedex.hmreader.app.common.presenter.ConfigSyncer;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: the catalogue and bookmarks, from the reader's menu. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void startApp() throws Exception {
        Listening.connectPlayer();
        ReadSettings.setFlipMode(1);
        new ConfigSyncer(null).sync();      // the start's sysconfig: the charge switch
        Backend.waitFor(() -> AppConfigHelper.isChargeSupported());
    }

    static void menu(BookReadFragment f, int button) throws Exception {
        if (!f.readMenu.isShowing()) {
            tap(f.bookView, f.bookView.getWidth() / 2f);
        }
        f.readMenu.findViewById(button).performClick();
        Backend.settle(300);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fr : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fr) && fr.isAdded()) {
                return (T) fr;
            }
        }
        return null;
    }

    /** The catalogue screen from the reader menu's catalogue button. */
    static TextCatalogAndBookmarkActivity_ catalogue(BookReadListenActivity reader) throws Exception {
        menu(reader.readFragment, R.id.btn_text_catalog);
        TextCatalogAndBookmarkActivity_ catalogue = MineSession.next(reader);
        Backend.waitFor(() -> fragment(catalogue, TextCatalogFragment.class).adapter != null);
        return catalogue;
    }

    /** A tap on a list row: the reader (singleTop, cleared to top) gets the new place. */
    static void open(BookReadListenActivity reader, FragmentActivity list, ListView listView, int row) throws Exception {
        listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, row);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), next.getComponent().getClassName());
        list.finish();
        reader.onNewIntent(next);
        Backend.settle(500);
    }

    static void toggleBookmark(BookReadListenActivity reader) throws Exception {
        menu(reader.readFragment, R.id.btn_more);
        fragment(reader, MoreMenuDialog.class).bookmarkButton.performClick();
        Backend.settle(300);
    }

    @Test
    public void catalogueAndBookmarks() throws Exception {
        BookReadListenActivity.startFromChapter(RuntimeEnvironment.getApplication(), book("1002", "1", "12", "3"), 2, "from_book_detail", null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final BookReadListenActivity reader = Robolectric.buildActivity(BookReadListenActivity.class, i).setup().get();
        final BookReadFragment f = reader.readFragment;
        Backend.waitFor(() -> f.pageModel.getCurrentChapter() != null);

        toggleBookmark(reader);                                          // add a bookmark at chapter 2
        assertEquals("书签添加成功", MineSession.toast());
        assertEquals(View.VISIBLE, f.bookmarkImageView.getVisibility());

        TextCatalogAndBookmarkActivity_ catalogue = catalogue(reader);
        ListView chapters = fragment(catalogue, TextCatalogFragment.class).listView;
        assertEquals(1, chapters.getSelectedItemPosition());            // scrolled to chapter 2
        String locks = "";
        for (int n = 0; n < chapters.getAdapter().getCount(); n++) {
            locks += chapters.getAdapter().getView(n, null, chapters).findViewById(R.id.lock).getVisibility() == View.VISIBLE ? "L" : "-";
        }
        assertEquals("--LL", locks);                                     // paid chapters 3-4
        open(reader, catalogue, chapters, 0);
        Backend.waitFor(() -> "第一章 旧账本".equals(f.chapterNameView.getText().toString()));
        assertEquals("1/0", page(f));

        final TextCatalogAndBookmarkActivity_ withMarks = catalogue(reader);
        Backend.waitFor(() -> fragment(withMarks, BookmarkFragment.class) != null
                && fragment(withMarks, BookmarkFragment.class).listView.getAdapter() != null);
        ListView marks = fragment(withMarks, BookmarkFragment.class).listView;
        assertEquals(1, marks.getAdapter().getCount());
        assertEquals("第二章 两块钱", ((TextView) marks.getAdapter().getView(0, null, marks).findViewById(R.id.chapter)).getText().toString());
        open(reader, withMarks, marks, 0);
        Backend.waitFor(() -> "第二章 两块钱".equals(f.chapterNameView.getText().toString()));
        assertEquals("2/0", page(f));

        toggleBookmark(reader);                                          // the page is marked: delete
        assertEquals("书签已删除", MineSession.toast());
        assertEquals(View.GONE, f.bookmarkImageView.getVisibility());
        Backend.waitFor(() -> new BookmarkModel().getBookmarks("1002").isEmpty());
    }
}
