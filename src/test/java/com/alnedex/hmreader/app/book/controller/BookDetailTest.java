package com.alnedex.hmreader.app.book.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticleAuthorDetailActivity_;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreTest;
import com.alnedex.hmreader.app.common.JSInterface;
import com.alnedex.hmreader.app.common.controller.HMWebViewActivity_;
import com.alnedex.hmreader.app.common.presenter.ConfigSyncer;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the book detail page, opened from the bookstore's page. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    @Rule public Backend backend = new Backend();

    static String text(BookDetailPage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Builds the detail page from the intent that opened it and waits for the book. */
    static BookDetailActivity_ open(Intent intent) throws Exception {
        final BookDetailActivity_ page = Robolectric.buildActivity(BookDetailActivity_.class, intent).setup().get();
        Backend.waitFor(() -> page.currentBook != null
                && (page.recommendContainer.getChildCount() > 0 || page.recommendTitle.getVisibility() == View.GONE));
        return page;
    }

    /** The detail page of a book, with the app's configuration synced first as the start does. */
    static BookDetailActivity_ open(String bookId) throws Exception {
        new ConfigSyncer(null).sync();
        Backend.waitFor(() -> AppConfigHelper.isChargeSupported());
        return open(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity_.class).putExtra("bookId", bookId));
    }

    @Test
    public void bookDetailFromTheStore() throws Exception {
        MainActivity_ main = BookstoreTest.launch();
        JSInterface client = (JSInterface) shadowOf(BookstoreTest.storePage(main).getWebView()).getJavascriptInterface("Client");
        client.openBookDetail("1002");
        Intent intent;
        while (!BookDetailActivity_.class.getName().equals((intent = shadowOf(main).getNextStartedActivity()).getComponent().getClassName())) {
            // what the start opened before
        }
        BookDetailActivity_ page = open(intent);

        assertEquals("灯下账本", text(page, R.id.book_name));
        assertEquals("陈默言", text(page, R.id.book_author));
        assertEquals("都市", text(page, R.id.book_type));
        assertEquals("家庭", text(page, R.id.three_type));
        assertEquals("完结", text(page, R.id.book_status));
        assertEquals("| 326字", text(page, R.id.book_words));
        assertEquals("12阅点/千字", text(page, R.id.price_tv));
        assertEquals("星河邮差", firstRecommend(page));   // "guess you like": its category, less the book itself

        // add to shelf: stored in the local database
        page.findViewById(R.id.add_shelf_layout).performClick();
        assertTrue(BookHelper.getInstance().isOnShelf("1002"));
        assertEquals("已在书架", text(page, R.id.add_shelf));

        page.findViewById(R.id.readBook).performClick();
        Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("action.type", 0));

        page.findViewById(R.id.text_chapter_layout).performClick();
        assertEquals(TextCatalogAndBookmarkActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.book_type).performClick();
        Intent category = shadowOf(page).getNextStartedActivity();
        assertEquals(HMWebViewActivity_.class.getName(), category.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "pages/sub/sortList.html?secondCategoryId=201", category.getStringExtra("url"));
    }

    @Test
    public void priceByKind() throws Exception {
        BookDetailActivity_ free = open("1001");
        assertEquals("免费", text(free, R.id.price_tv));
        assertEquals(View.GONE, free.findViewById(R.id.is_vip).getVisibility());

        BookDetailActivity_ vipFree = open("1003");
        assertEquals("10阅点/千字", text(vipFree, R.id.price_tv));
        assertEquals("VIP免费", text(vipFree, R.id.start_vip));
        assertEquals(View.VISIBLE, vipFree.findViewById(R.id.is_vip).getVisibility());

        // a VIP-discount book on a time-limited promotion: both prices and a countdown
        BookDetailActivity_ sale = open("1002");
        sale.currentBook.vipBookType = "2";
        sale.currentBook.promotionPrice = "8";
        sale.currentBook.endTime = String.valueOf(System.currentTimeMillis() + 3600000L);
        sale.updatePrice();
        assertEquals("12阅点/千字", text(sale, R.id.price_tv));
        assertEquals("8阅点/千字", text(sale, R.id.charget_price_tv));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.flash_sale).getVisibility());
    }

    @Test
    public void guessYouLikeChangesSixAtATime() throws Exception {
        BookDetailActivity_ page = open("1001");
        StringBuilder json = new StringBuilder("{\"books\":[");
        for (int i = 1; i <= 7; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"书").append(i).append("\"}");
        }
        page.onSuccess(new Gson().fromJson(json.append("]}").toString(), BookRecommendReturn.class));
        assertEquals(View.VISIBLE, page.findViewById(R.id.next_group).getVisibility());
        assertEquals("书1", firstRecommend(page));
        page.findViewById(R.id.next_group).performClick();   // 换一换
        assertEquals("书7", firstRecommend(page));
        page.onSuccess(new Gson().fromJson("{}", BookRecommendReturn.class));   // a reply without a list
        assertEquals(View.GONE, page.recommendTitle.getVisibility());
    }

    static String firstRecommend(BookDetailPage page) {
        LinearLayout row = (LinearLayout) page.recommendContainer.getChildAt(0);
        return ((TextView) row.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void authorWithHomePageOpensAuthorPage() throws Exception {
        BookDetailActivity_ page = open("1002");
        page.findViewById(R.id.book_author).performClick();
        Intent author = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleAuthorDetailActivity_.class.getName(), author.getComponent().getClassName());
        assertEquals("a2", author.getStringExtra("authorId"));

        // a source-site book's author has no home page: the name is searched for
        BookDetailActivity_ site = open("2001");
        site.findViewById(R.id.book_author).performClick();
        Intent search = shadowOf(site).getNextStartedActivity();
        assertEquals("佚名", search.getStringExtra("key"));
    }
}
