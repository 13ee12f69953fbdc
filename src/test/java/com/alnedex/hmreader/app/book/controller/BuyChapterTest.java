package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.ReadBookTest.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.testing.Listening;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterRequest;
import com.alnedex.hmreader.app.common.presenter.ConfigSyncer;
import com.alnedex.hmreader.app.mine.controller.RechargeWebViewActivity_;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.stub.server.Store;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: buying paid chapters of book 1002 (chapters 3-4 cost 12 each). */
@RunWith(RobolectricTestRunner.class)
public class BuyChapterTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void startApp() throws Exception {
        Listening.connectPlayer();
        ReadSettings.setFlipMode(1);
        // loaded chapters and the download folder are kept in statics, which outlive a test here
        for (Field kept : new Field[]{ChapterLoader.class.getDeclaredField("instance"),
                ContentFileManager.class.getDeclaredField("externalDir")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
        Field texts = Class.forName(ChapterRequest.class.getName() + "$ChapterCache").getDeclaredField("cache");
        texts.setAccessible(true);
        ((LruCache<?, ?>) texts.get(null)).evictAll();
        new ConfigSyncer(null).sync();     // the start's sysconfig: charge switch and batch scopes
        Backend.waitFor(() -> AppConfigHelper.isChargeSupported());
    }

    /** Signs in a user of users.json, loaded as the app's start loads it. */
    static void signIn(String userId, String phone) {
        MineSession.signIn(userId, phone);
        UserManager.getInstance().initUser();
    }

    /** Opens the reader on book 1002 at a chapter. */
    static BookReadListenActivity read(int chapter) throws Exception {
        Book b = book("1002", "1", "12", "3");
        b.latestChapterCount = 4;
        BookReadListenActivity.startFromChapter(RuntimeEnvironment.getApplication(), b, chapter, "from_book_detail", null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BookReadListenActivity.class, i).setup().get();
    }

    /** The purchase sheet that the given screen opened, once its price and balance arrived. */
    static BuyActivity sheet(Activity from) throws Exception {
        Intent[] found = new Intent[1];
        Backend.waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(BuyActivity.class.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, found[0]).setup().get();
        Backend.waitFor(() -> text(buy, R.id.balance).contains("余额："));
        Backend.settle(500);
        return buy;
    }

    /** Hands the sheet's result back to the reader, as the system does when it closes. */
    static void close(BookReadListenActivity reader, BuyActivity buy) {
        shadowOf(reader).receiveResult(buy.getIntent(), shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
    }

    /** The reader shows the chapter's title and text. */
    static boolean shows(BookReadFragment f, String title, String words) {
        return title.equals(f.chapterNameView.getText().toString()) && f.pageModel.getCurrentChapter() != null
                && f.pageModel.getCurrentChapter().content().contains(words);
    }

    /** The stored auto-buy switch of book 1002 (the database outlives a test here). */
    static void autoBuy(boolean on) {
        AutoBuyInfo info = new AutoBuyInfo();
        info.setBookId("1002");
        info.setBookName("灯下账本");
        info.setSwitchValue(on ? "1" : "0");
        AutoBuyInfoHelper.getInstance().saveAutoBuyInfo(info);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyChapterWithBalance() throws Exception {
        signIn("100000000001", "13800000001");
        final BookReadListenActivity reader = read(4);
        BuyActivity buy = sheet(reader);
        assertEquals("12.0阅点", text(buy, R.id.price));
        assertEquals("余额：100.0阅点 + 5阅读券", text(buy, R.id.balance));
        assertEquals("阅读券抵扣5.0", text(buy, R.id.voucher_deduction_tv));
        assertEquals("本章", ((TextView) buy.chapterGrid.getChildAt(0).findViewById(R.id.count)).getText().toString());
        assertEquals(View.GONE, buy.findViewById(R.id.no_enough_balance_tv).getVisibility());
        assertEquals("购买", text(buy, R.id.btn_buy));

        buy.findViewById(R.id.btn_buy).performClick();
        Backend.waitFor(buy::isFinishing);
        assertEquals("购买成功", MineSession.toast());
        Store.User user = StubServer.store().user("100000000001");
        assertEquals(93, user.balance);      // 12: 5 in vouchers, 7 from the balance
        assertEquals(0, user.vouBalance);
        assertTrue(user.purchasedOf("1002").contains(4));

        close(reader, buy);
        final BookReadFragment f = reader.readFragment;
        Backend.waitFor(() -> shows(f, "第四章 红薯的味道", "烤得流糖的红薯"));
    }

    @Test
    public void shortBalanceLeadsToRecharge() throws Exception {
        signIn("100000000002", "13800000002");
        autoBuy(true);   // auto-buy on: a short balance still opens the sheet
        BookReadListenActivity reader = read(3);
        BuyActivity buy = sheet(reader);
        assertEquals("余额：5.0阅点 + 0阅读券", text(buy, R.id.balance));
        assertEquals("剩余2章", ((TextView) buy.chapterGrid.getChildAt(1).findViewById(R.id.count)).getText().toString());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.no_enough_balance_tv).getVisibility());
        assertEquals("充值并购买", text(buy, R.id.btn_buy));

        buy.findViewById(R.id.btn_buy).performClick();
        Intent recharge = shadowOf(buy).getNextStartedActivity();
        assertEquals(RechargeWebViewActivity_.class.getName(), recharge.getComponent().getClassName());
        Backend.settle(500);
        assertTrue(StubServer.received("order").isEmpty());
        assertEquals(5, StubServer.store().user("100000000002").balance);
        assertTrue(StubServer.store().user("100000000002").purchasedOf("1002").isEmpty());

        // a recharge that went through (the payment stand-in answers unpaid, so the server is topped up here):
        // the sheet reads the new balance and buys
        StubServer.store().user("100000000002").balance = 20;
        shadowOf(buy).receiveResult(recharge, Activity.RESULT_OK, null);
        Backend.waitFor(buy::isFinishing);
        assertEquals(1, StubServer.received("order").size());
        assertEquals(8, StubServer.store().user("100000000002").balance);
    }

    @Test
    public void autoBuyNextChapter() throws Exception {
        StubServer.store().user("100000000002").balance = 30;
        signIn("100000000002", "13800000002");
        autoBuy(false);
        final BookReadListenActivity reader = read(3);
        BuyActivity buy = sheet(reader);
        buy.autoBuyCheckBox.performClick();
        assertTrue(buy.autoBuyCheckBox.isChecked());
        buy.findViewById(R.id.btn_buy).performClick();
        Backend.waitFor(buy::isFinishing);
        close(reader, buy);
        final BookReadFragment f = reader.readFragment;
        Backend.waitFor(() -> shows(f, "第三章 寻人", "修鞋的师傅"));

        // volume down until the reader leaves chapter 3 (a press too soon after the last is ignored); chapter 4 buys itself
        Backend.waitFor(() -> {
            if (f.pageModel.getChapterIndex() < 4) {
                reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            }
            return shows(f, "第四章 红薯的味道", "烤得流糖的红薯");
        }, () -> "chapter " + f.pageModel.getChapterIndex() + " " + f.chapterNameView.getText() + ", orders "
                + StubServer.received("order").size() + ", next screen " + shadowOf(reader).peekNextStartedActivity());
        for (Intent next; (next = shadowOf(reader).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(BuyActivity.class.getName()));
        }
        assertEquals(2, StubServer.received("order").size());
        assertEquals(6, StubServer.store().user("100000000002").balance);
        assertEquals(2, StubServer.store().user("100000000002").purchasedOf("1002").size());
    }
}
