package com.alnedex.hmreader.app.shelf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ShelfInfo;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.mine.controller.LoginActivity_;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.stub.server.Store;
import com.alnedex.hmreader.stub.server.StubServer;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.testing.Backend;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 12-15: the bookshelf tab, its edit mode, its sync with the server and its operation positions. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    @Rule
    public Backend backend = new Backend();

    private ActivityController<MainActivity_> controller;
    private MainActivity_ activity;

    /** A fresh install: these singletons outlive a test in Robolectric's sandbox. */
    @Before
    public void freshInstall() throws Exception {
        UserManager.getInstance().clear();
        for (Class<?> type : new Class<?>[]{PreferenceUtils.class, BookHelper.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
    private ViewGroup tabs;

    /** Starts the app, puts the books in the local DB and opens tab 0 (after the operation positions, if asked). */
    private GridView openShelf(boolean operations, Book... books) throws Exception {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        tabs = (ViewGroup) activity.findViewById(R.id.tabLayout);
        await(() -> tabs.getChildCount() > 0);
        if (operations) {
            await(() -> !PreferenceUtils.getInstance().getString("operation_position_data").isEmpty()
                    && !PreferenceUtils.getInstance().getString("position#4").contains("activity#504,"));
        }
        for (Book book : books) {
            BookHelper.getInstance().saveBook(book);
        }
        tab(0).performClick();
        final GridView[] grid = new GridView[1];
        await(() -> (grid[0] = (GridView) activity.findViewById(R.id.book_grid)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() >= books.length + (operations ? 2 : 1));
        return grid[0];
    }

    private GridView openShelf(Book... books) throws Exception {
        return openShelf(false, books);
    }

    /** Like Backend.waitFor, with room for a slow, busy host. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Backend.settle(50);
        }
    }

    private View tab(int id) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Integer.valueOf(id).equals(tabs.getChildAt(i).getTag())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + id);
    }

    private static Book book(String id, String name, int readType) {
        Book book = new Book();
        book.setBookId(id);
        book.setName(name);
        book.setReadType(readType);
        book.setChargeSys("1");
        book.setVisibility(true);
        return book;
    }

    private static int indexOf(GridView grid, String bookIdOrActivity) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ShelfInfo info = (ShelfInfo) grid.getAdapter().getItem(i);
            if (info.book != null && info.book.getBookId().equals(bookIdOrActivity)
                    || info.oppContent != null && String.valueOf(info.oppContent.activity.id).equals(bookIdOrActivity)) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static View cell(GridView grid, String bookId, int viewId) {
        return grid.getAdapter().getView(indexOf(grid, bookId), null, grid).findViewById(viewId);
    }

    private Store.User shelfOwner() {
        return StubServer.store().user(UserManager.getInstance().getUserId());
    }

    // ---- 12. open books from the shelf ----

    @Test
    public void openBookFromShelf() throws Exception {
        GridView grid = openShelf(book("1001", "山间小记", Book.BOOK_READ_TYPE_READ), book("1004", "听见城市", Book.BOOK_READ_TYPE_AUDIO));
        assertEquals("山间小记", ((TextView) cell(grid, "1001", R.id.book_name)).getText().toString());
        assertEquals(View.GONE, cell(grid, "1001", R.id.listen_tag).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, "1004", R.id.listen_tag).getVisibility());

        tap(grid, indexOf(grid, "1001"));
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("action.type", 0));

        tap(grid, indexOf(grid, "1004"));
        Intent listen = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(3, listen.getIntExtra("action.type", 0));

        assertTrue(tab(0).isSelected());
        tap(grid, grid.getAdapter().getCount() - 1); // the "+" tile
        assertTrue(tab(1).isSelected());
        assertFalse(tab(0).isSelected());
    }

    @Test
    public void offSaleBookAsksBeforeRemoval() throws Exception {
        // an old shelf book that the server no longer sells: the tap syncs it, and the shelf asks
        GridView grid = openShelf(book("jz_1999", "旧书", Book.BOOK_READ_TYPE_READ));
        tap(grid, indexOf(grid, "jz_1999"));
        await(() -> Book.OFF_THE_SHELF.equals(BookHelper.getInstance().findBook("jz_1999").getOffShelf()));
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null
                    || !BookReadListenActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        await(() -> cell(grid, "jz_1999", R.id.off_shelf_tag).getVisibility() == View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.off_shelf_message), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.rightBtn).performClick();
        assertNull(BookHelper.getInstance().findBook("jz_1999"));
    }

    @Test
    public void legacyBooksAreImported() throws Exception {
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("iflytek.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE GuGuBook (contentid TEXT, contentname TEXT, coverurl TEXT, readtype TEXT, shelfshow INTEGER)");
        old.execSQL("INSERT INTO GuGuBook VALUES ('1003', '旧书', '', '2', 1)");
        old.close();
        GridView grid = openShelf();
        await(() -> BookHelper.getInstance().findBook("1003") != null);
        assertNull(BookHelper.getInstance().findBook("jz_1003"));
        assertEquals("星河邮差", BookHelper.getInstance().findBook("1003").getName());
        assertEquals(Book.BOOK_READ_TYPE_TTS, BookHelper.getInstance().findBook("1003").getReadType());
        await(() -> indexOf(grid, "1003") >= 0);
    }

    // ---- 13. edit the shelf ----

    @Test
    public void editShelfDeletesBooks() throws Exception {
        GridView grid = openShelf(book("1001", "山间小记", Book.BOOK_READ_TYPE_READ), book("1002", "灯下账本", Book.BOOK_READ_TYPE_READ));
        await(() -> shelfOwner() != null && shelfOwner().shelf.containsKey("1002"));
        int first = indexOf(grid, "1001");
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(first, null, grid), first, first);
        TextView count = (TextView) activity.findViewById(R.id.deleteBookBtn);
        assertEquals("删除(1)", count.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_layout).getVisibility());

        activity.findViewById(R.id.select_all).performClick();
        assertEquals("删除(" + (grid.getAdapter().getCount() - 1) + ")", count.getText().toString()); // all but the "+" tile
        activity.findViewById(R.id.delete_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.leftBtn).performClick();

        assertNull(BookHelper.getInstance().findBook("1001"));
        assertNull(BookHelper.getInstance().findBook("1002"));
        assertEquals(View.GONE, activity.findViewById(R.id.delete_layout).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        await(() -> !shelfOwner().shelf.containsKey("1001") && !shelfOwner().shelf.containsKey("1002"));
    }

    @Test
    public void deleteWithNothingSelectedDoesNothing() throws Exception {
        GridView grid = openShelf(book("1001", "山间小记", Book.BOOK_READ_TYPE_READ));
        int first = indexOf(grid, "1001");
        View cell = grid.getAdapter().getView(first, null, grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, first, first);
        // tapping the chosen book again in edit mode unselects it
        grid.getAdapter().getView(first, null, grid).findViewById(R.id.shelf_layout).performClick();
        assertEquals("删除(0)", ((TextView) activity.findViewById(R.id.deleteBookBtn)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.delete_layout).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertNotNull(BookHelper.getInstance().findBook("1001"));
    }

    // ---- 14. sync the shelf and flag updates ----

    @Test
    public void syncShelfAndFlagUpdates() throws Exception {
        Book own = book("1001", "山间小记", Book.BOOK_READ_TYPE_READ);
        own.setReadTextChapterId(2);
        own.setReadTextChapterOffset(42);
        Book site = book("2001", "青石镇旧事", Book.BOOK_READ_TYPE_READ);
        site.setSourceSite("书源甲");
        site.setSiteId("1");
        GridView grid = openShelf(own, site);
        await(() -> shelfOwner() != null && shelfOwner().shelf.containsKey("1001"));
        assertEquals("42", shelfOwner().shelf.get("1001").getString("progress"));
        assertFalse(shelfOwner().shelf.containsKey("2001")); // source-site books keep their progress locally
        await(() -> BookHelper.getInstance().findBook("1001").getUpdateStatus()
                && BookHelper.getInstance().findBook("2001").getUpdateStatus());
        await(() -> cell(grid, "1001", R.id.update_tag).getVisibility() == View.VISIBLE
                && cell(grid, "2001", R.id.update_tag).getVisibility() == View.VISIBLE);
        assertTrue(BookHelper.getInstance().findBook("1001").getLatestChapterCount() > 0);
    }

    @Test
    public void loggedInUserGetsTheServersShelf() throws Exception {
        GridView grid = openShelf();
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText("13800000001");
        login.findViewById(R.id.btn_get_code).performClick();
        await(() -> StubServer.smsCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.edt_code)).setText(StubServer.smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        await(() -> BookHelper.getInstance().findBook("1001") != null && BookHelper.getInstance().findBook("1002") != null);
        assertEquals(3, BookHelper.getInstance().findBook("1002").getReadTextChapterId());
        controller.pause().resume();
        await(() -> indexOf(grid, "1002") >= 0);
    }

    // ---- 15. operations ----

    @Test
    public void dailySignIn() throws Exception {
        openShelf(true);
        TextView button = (TextView) activity.findViewById(R.id.btn_sign_in);
        await(() -> activity.findViewById(R.id.sign_in_layout).getVisibility() == View.VISIBLE);
        assertEquals("签到领书券", ((TextView) activity.findViewById(R.id.sign_in_tv)).getText().toString());
        button.performClick();
        await(() -> !StubServer.received("participate").isEmpty() && !button.isEnabled());
        assertEquals("已签到", button.getText().toString());
        assertEquals("签到成功，获得书券", ((TextView) activity.findViewById(R.id.sign_in_tv)).getText().toString());
    }

    @Test
    public void giftTileAndBanner() throws Exception {
        GridView grid = openShelf(true);
        int gift = indexOf(grid, "504");
        assertEquals("新人礼包", ((TextView) grid.getAdapter().getView(gift, null, grid).findViewById(R.id.book_name)).getText().toString());
        tap(grid, gift);
        await(() -> StubServer.received("participate").size() == 1);

        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.header_viewpage);
        assertEquals(View.VISIBLE, banner.getVisibility());
        await(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookId"));
    }
}
