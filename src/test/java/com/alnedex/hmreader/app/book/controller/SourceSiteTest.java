package com.alnedex.hmreader.app.book.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.controller.testing.Listening;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterLoader;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.testing.Backend;
import com.iflytek.lab.exception.IflyException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: source-site books, read from the novel sites' pages by the sites' rules. */
@RunWith(RobolectricTestRunner.class)
public class SourceSiteTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void startApp() throws Exception {
        Listening.connectPlayer();
        ReadSettings.setFlipMode(1);
    }

    static BookReadFragment reader(Intent intent, String chapterName) throws Exception {
        final BookReadFragment f = Robolectric.buildActivity(BookReadListenActivity.class, intent).setup().get().readFragment;
        Backend.waitFor(() -> f.pageModel.getCurrentChapter() != null && chapterName.equals(f.chapterNameView.getText().toString()));
        return f;
    }

    /** The read button of book 2001's detail page: chapter 1 from site 1's page (GBK). */
    static BookReadFragment openBook() throws Exception {
        BookDetailActivity_ page = BookDetailTest.open("2001");
        page.findViewById(R.id.readBook).performClick();
        return reader(shadowOf(page).getNextStartedActivity(), "第一章 镇口的老槐树");
    }

    @Test
    public void readSourceSiteBook() throws Exception {
        BookReadFragment f = openBook();
        TextChapter chapter = f.pageModel.getCurrentChapter();
        assertEquals("第一章 镇口的老槐树", chapter.getName());   // the page's title, by the site's rule
        assertEquals("青石镇的镇口有一棵老槐树，树下总坐着几个下棋的老人。谁家来了客人，谁家丢了鸡，他们总是最先知道。", chapter.content());
        assertEquals("http://www.shuyuan-a.example/book/2001/1.html",
                ((TextView) f.readMenu.findViewById(R.id.jump_to_webview)).getText().toString());
    }

    @Test
    public void switchSourceSite() throws Exception {
        BookReadFragment f = openBook();
        f.readMenu.findViewById(R.id.change_source_site).performClick();
        BookReadListenActivity reader = (BookReadListenActivity) f.getActivity();
        Intent siteIntent = shadowOf(reader).getNextStartedActivityForResult().intent;
        SourceSiteActivity sites = Robolectric.buildActivity(SourceSiteActivity.class, siteIntent).setup().get();
        final ListView list = (ListView) sites.findViewById(R.id.list_view);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("共搜索到2个网站:", ((TextView) sites.findViewById(R.id.search_result_count)).getText().toString());
        assertEquals("书源甲", siteName(list, 0));
        assertEquals("书源乙", siteName(list, 1));

        shadowOf(list).performItemClick(1);   // 书源乙, which holds one chapter more
        shadowOf(reader).receiveResult(siteIntent, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        TextCatalogAndBookmarkActivity_ catalog = Robolectric.buildActivity(TextCatalogAndBookmarkActivity_.class,
                shadowOf(reader).getNextStartedActivity()).setup().get();
        final TextCatalogFragment chapters = (TextCatalogFragment) catalogFragment(catalog);
        Backend.waitFor(() -> chapters.adapter != null);
        assertEquals(4, chapters.adapter.getCount());
        shadowOf(chapters.listView).performItemClick(3);
        BookReadFragment again = reader(shadowOf(catalog).getNextStartedActivity(), "第四章 雪夜");
        assertTrue(again.pageModel.getCurrentChapter().content().startsWith("那年冬天下了一场大雪"));
        assertEquals("http://www.shuyuan-b.example/book/2001/4.html",
                ((TextView) again.readMenu.findViewById(R.id.jump_to_webview)).getText().toString());
    }

    static String siteName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.site_name)).getText().toString();
    }

    static Fragment catalogFragment(TextCatalogAndBookmarkActivity_ catalog) {
        for (Fragment fragment : catalog.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TextCatalogFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no catalogue");
    }

    /** A site page that fails to load (the site has no chapter 9) reaches the reader as an HTTP error. */
    @Test
    public void sitePageThatFailsToLoad() throws Exception {
        SourceSite site = new SourceSite();
        site.siteId = 1L;
        site.ruleInfo = "{\"contentXPath\":\"//div[@id='htmlContent']\"}";
        TextChapterInfo info = new TextChapterInfo();
        info.setChapterId(9);
        info.setUrl("http://www.shuyuan-a.example/book/2001/9.html");
        final IflyException[] failed = new IflyException[1];
        new ChapterLoader().requestChapter(ReadBookTest.book("2001", "0", "0", "0"), site, info, new ChapterLoadCallback() {
            public void onLoadStart() { }
            public void onLoadSuccess(TextChapter chapter) { throw new AssertionError("loaded"); }
            public void onLoadFailed(IflyException e) { failed[0] = e; }
            public void onChapterError(TextChapter chapter) { }
            public void onPayChapter(TextChapter chapter) { }
            public void onLoadFinish() { }
        });
        Backend.waitFor(() -> failed[0] != null);
        assertEquals("-9998", failed[0].getCode());
        assertEquals("Http错误: 404", failed[0].getMessage());
    }
}
