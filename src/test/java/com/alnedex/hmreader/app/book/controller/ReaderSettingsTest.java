package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.CatalogueTest.fragment;
import static com.alnedex.hmreader.app.book.controller.CatalogueTest.menu;
import static com.alnedex.hmreader.app.book.controller.ReadBookTest.book;
import static com.alnedex.hmreader.app.book.controller.ReadBookTest.openReader;
import static com.alnedex.hmreader.app.book.controller.ReadBookTest.page;
import static com.alnedex.hmreader.app.book.controller.ReadBookTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.testing.Listening;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;
import com.iflytek.lab.util.IflyHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Job 17: reader settings from the menu that a tap in the middle of the page opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // real text measuring, so that font and size change the pages
public class ReaderSettingsTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void startApp() throws Exception {
        Listening.connectPlayer();
        ReadSettings.setFlipMode(1);
        ReadSettings.setFontSize(36);                     // the settings stay in memory from test to test
    }

    static SharedPreferences kept() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(IflyHelper.getPackageName() + ".read_settings", Context.MODE_PRIVATE);
    }

    static String flipper(BookReadFragment f) throws Exception {
        java.lang.reflect.Field field = f.bookView.getClass().getDeclaredField("pageFlipper");
        field.setAccessible(true);
        return field.get(f.bookView).getClass().getSimpleName();
    }

    @Test
    public void readerSettingsMenu() throws Exception {
        BookReadListenActivity reader = openReader(book("1001", "0", "0", "0"));
        BookReadFragment f = reader.readFragment;
        View menu = f.readMenu;
        assertFalse(f.readMenu.isShowing());
        tap(f.bookView, f.bookView.getWidth() / 2f);
        assertTrue(f.readMenu.isShowing());

        ((GridView) menu.findViewById(R.id.theme_gridView)).performItemClick(null, 2, 2);
        assertEquals("green", ReadSettings.getTheme().getName());
        assertEquals(ReadSettings.getTheme().getTextColor(), f.chapterNameView.getCurrentTextColor());
        assertEquals("green", kept().getString("theme", null));

        int before = f.pageModel.getCurrentChapter().getPagesCount();
        for (int n = 0; n < 12; n++) {
            menu.findViewById(R.id.btn_font_increase).performClick();
        }
        assertEquals("13", ((TextView) menu.findViewById(R.id.font_size)).getText().toString());
        assertEquals(76, kept().getInt("font_size", 0));
        int pages = f.pageModel.getCurrentChapter().getPagesCount();
        assertTrue(before + " -> " + pages, pages > before);

        SeekBar slider = (SeekBar) menu.findViewById(R.id.chapter_seekBar);
        slider.setProgress(100);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals("1/" + (pages - 1), page(f));

        menu.findViewById(R.id.btn_flip_slide).performClick();
        Backend.settle(200);                              // the broadcast reaches the page view
        assertEquals("SlidePageRenderer", flipper(f));
        assertEquals(2, kept().getInt("flip_mode", 0));
        menu.findViewById(R.id.btn_flip_emulate).performClick();
        Backend.settle(200);
        assertEquals("NoFlipAnimation", flipper(f));

        ((CheckBox) menu.findViewById(R.id.checkbox_system_bright)).setChecked(false);
        SeekBar brightness = (SeekBar) menu.findViewById(R.id.bright_seekbar);
        brightness.setProgress(20);
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 20, true);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0.2f, kept().getFloat("brightness", 0), 0.001f);

        menu.findViewById(R.id.btn_next_chapter).performClick();
        Backend.waitFor(() -> "第二章 茶棚".equals(f.chapterNameView.getText().toString()));
        assertEquals("2/0", page(f));
        menu.findViewById(R.id.btn_previous_chapter).performClick();
        Backend.waitFor(() -> "第一章 雨后的石阶".equals(f.chapterNameView.getText().toString()));
        assertEquals("1/0", page(f));
    }

    @Test
    public void largestFontFromTheLevelBelow() throws Exception {
        ReadSettings.setFontSize(64);                     // level 12 of 13, chosen on an earlier visit
        BookReadFragment f = openReader(book("1001", "0", "0", "0")).readFragment;
        tap(f.bookView, f.bookView.getWidth() / 2f);
        View increase = f.readMenu.findViewById(R.id.btn_font_increase);
        assertTrue(increase.isEnabled());
        increase.performClick();
        assertEquals("13", ((TextView) f.readMenu.findViewById(R.id.font_size)).getText().toString());
        assertEquals(76, kept().getInt("font_size", 0));
    }

    @Test
    public void downloadFontIsUsed() throws Exception {
        BookReadFragment f = openReader(book("1001", "0", "0", "0")).readFragment;
        menu(f, R.id.btn_change_font);
        FontDialogFragment dialog = fragment(f.getActivity(), FontDialogFragment.class);
        Backend.waitFor(() -> dialog.listView.getAdapter() != null);
        ListView fonts = dialog.listView;
        assertEquals(2, fonts.getAdapter().getCount());      // the system font and the server's one
        fonts.getAdapter().getView(1, null, fonts).findViewById(R.id.font_layout).performClick();   // download
        Backend.waitFor(() -> fonts.getAdapter().getView(1, null, fonts).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
        File font = new File(ContentFileManager.getInstance().getFontDir(), "NotoMono-Regular.ttf");
        assertEquals(new File("stubs/server/data/fonts/NotoMono-Regular.ttf").length(), font.length());

        fonts.getAdapter().getView(1, null, fonts).findViewById(R.id.font_layout).performClick();   // use it
        assertEquals("等宽体", ((TextView) f.readMenu.findViewById(R.id.btn_change_font)).getText().toString());
        assertEquals(font.getAbsolutePath(), kept().getString("system_font_road", null));
        Paint paint = ReadSettings.getPaint();
        assertEquals(paint.measureText("iiii"), paint.measureText("WWWW"), 0.01f);   // a monospaced face draws the page

        dialog.dismiss();                                 // the choice is kept: checked when the list opens again
        menu(f, R.id.btn_change_font);
        Backend.waitFor(() -> fragment(f.getActivity(), FontDialogFragment.class) != dialog
                && fragment(f.getActivity(), FontDialogFragment.class).listView.getAdapter() != null);
        FontDialogFragment again = fragment(f.getActivity(), FontDialogFragment.class);
        assertTrue(((CheckBox) again.listView.getAdapter().getView(1, null, again.listView).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void noChapterBeforeTheFirst() throws Exception {
        BookReadFragment f = openReader(book("1001", "0", "0", "0")).readFragment;
        tap(f.bookView, f.bookView.getWidth() / 2f);
        View previous = f.readMenu.findViewById(R.id.btn_previous_chapter);
        assertFalse(previous.isEnabled());
        previous.performClick();
        f.readMenu.hide(false);
        Backend.settle(200);                              // the page view drops a touch that follows within 100 ms
        tap(f.bookView, 5);                               // left third of the first page
        Backend.settle(300);
        assertEquals("1/0", page(f));
        assertEquals("已经是第一章了", MineSession.toast());
    }
}
