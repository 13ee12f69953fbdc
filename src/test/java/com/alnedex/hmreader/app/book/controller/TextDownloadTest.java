package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.BuyChapterTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.testing.Listening;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;
import com.iflytek.lab.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 20: downloading text chapters for offline reading, from a book's detail page. */
@RunWith(RobolectricTestRunner.class)
public class TextDownloadTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void startApp() throws Exception {
        Listening.connectPlayer();
        ReadSettings.setFlipMode(1);
    }

    static String option(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void downloadChaptersThenReadOffline() throws Exception {
        MineSession.signIn("100000000001", "13800000001");   // has bought chapter 3; chapter 4 costs 12
        UserManager.getInstance().initUser();
        BookDetailActivity_ page = BookDetailTest.open("1002");
        page.findViewById(R.id.btn_download).performClick();
        DownloadDialogFragment[] shown = new DownloadDialogFragment[1];
        Backend.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                shown[0] = f instanceof DownloadDialogFragment ? (DownloadDialogFragment) f : shown[0];
            }
            return shown[0] != null && shown[0].chapterGrid.getChildCount() == 2 && "购买并下载".equals(shown[0].confirmButton.getText().toString());
        });
        DownloadDialogFragment dialog = shown[0];
        assertEquals("免费章节", option(dialog.chapterGrid, 0));
        assertEquals("剩余全部", option(dialog.chapterGrid, 1));     // selected: the 4 chapters, 1 of them to pay
        assertEquals("共1章", dialog.chapterCountText.getText().toString());
        assertEquals("12.0阅点", dialog.priceText.getText().toString());
        assertEquals("余额：100.0阅点 + 5阅读券", dialog.balanceText.getText().toString());
        assertEquals(View.GONE, dialog.discountLayout.getVisibility());

        dialog.confirmButton.performClick();
        Backend.waitFor(() -> "章节下载完成".equals(dialog.confirmButton.getText().toString()));
        assertEquals(1, StubServer.received("order").size());
        assertEquals(93, StubServer.store().user("100000000001").balance);
        for (int chapter = 1; chapter <= 4; chapter++) {
            assertTrue(ContentFileManager.getInstance().hasCachedAudio("1002", chapter));   // the chapter's text file
        }

        StubServer.stop();   // offline: the chapters come from the downloaded files
        for (int chapter : new int[]{1, 4}) {
            BookReadListenActivity.startFromChapter(page, page.currentBook, chapter, "from_book_detail", null);
            Intent i = shadowOf(page).getNextStartedActivity();
            BookReadFragment f = Robolectric.buildActivity(BookReadListenActivity.class, i).setup().get().readFragment;
            String[] expected = chapter == 1 ? new String[]{"第一章 旧账本", "蓝色钢笔"} : new String[]{"第四章 红薯的味道", "烤得流糖的红薯"};
            Backend.waitFor(() -> shows(f, expected[0], expected[1]));
        }
    }

    /** A chapter file that a download copies, and then reads, keeps every byte and every character. */
    @Test
    public void chapterFilesCopyAndReadWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.length() < 60 * 1024) {
            text.append("雪夜");   // three bytes each: a 100 KB read ends inside one
        }
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "source.html");
        File copy = new File(source.getParent(), "copy.html");
        FileUtils.writeDataToFile(source.getPath(), text.toString());
        FileUtils.copy(source, copy);
        assertEquals(source.length(), copy.length());
        assertEquals(text.toString(), FileUtils.readDataFromFile(copy.getPath()));
    }
}
