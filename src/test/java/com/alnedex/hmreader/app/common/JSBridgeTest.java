package com.alnedex.hmreader.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.book.controller.ChangeSourceSiteRecommendActivity;
import com.alnedex.hmreader.app.book.controller.SourceSiteActivity;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreTest;
import com.alnedex.hmreader.app.common.controller.HMWebViewActivity_;
import com.alnedex.hmreader.app.mine.controller.LoginActivity_;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

/** Job 6: the JS bridge ("Client") of the bookstore's web page, called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    @Rule public Backend backend = new Backend();

    MainActivity_ main;
    WebView page;

    JSInterface client() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MineSession.newRun();
        main = BookstoreTest.launch();
        page = BookstoreTest.storePage(main).getWebView();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before the page was there
        }
        return (JSInterface) shadowOf(page).getJavascriptInterface("Client");
    }

    Intent nextStarted() throws Exception {
        final ShadowActivity shadow = shadowOf(main);
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void pageOpensNativeScreens() throws Exception {
        JSInterface client = client();
        client.openBookDetail("1002");
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("bookId"));

        client.readBookChapter("{\"id\":\"1001\",\"name\":\"山间小记\",\"chapterIndex\":2}");
        Intent read = nextStarted();
        assertEquals(BookReadListenActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("text.chapter.index", 0));

        client.newPage("{\"url\":\"pages/sub/sortList.html?secondCategoryId=101\",\"title\":\"散文\"}");
        Intent web = nextStarted();
        assertEquals(HMWebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "pages/sub/sortList.html?secondCategoryId=101", web.getStringExtra("url"));
        Toolbar bar = (Toolbar) Robolectric.buildActivity(HMWebViewActivity_.class, web).setup().get().findViewById(R.id.toolbar);
        assertEquals("散文", String.valueOf(bar.getTitle()));

        client.loginBtnClick();
        assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void baseParamsAreSignedWithMd5() throws Exception {
        JSInterface client = client();
        JSONObject params = new JSONObject(client.baseParams("{\"bookId\":\"1001\"}"));
        assertEquals("1001", params.getString("bookId"));
        assertEquals("\"雪\" \\", new JSONObject(client.baseParams("{\"keyword\":\"\\\"雪\\\" \\\\\"}")).getString("keyword"));
        assertEquals("MD5", params.getString("algorithm"));
        String sign = (String) params.remove("sign");
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String k = it.next();
            sorted.put(k, params.getString(k));
        }
        StringBuilder text = new StringBuilder();
        for (String k : sorted.keySet()) {
            text.append(k).append('=').append(sorted.get(k)).append('&');
        }
        text.append("YOUR_API_SECRET");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    @Test
    public void pageReadsDeviceLoginAndChargeState() throws Exception {
        JSInterface client = client();
        assertEquals("a1b2c3d4", new JSONObject(client.getDeviceInfo()).getString("deviceId"));
        assertFalse(client.isLogin());
        assertEquals("1", client.getChargeFlag());
    }

    @Test
    public void httpBridgeAnswersThePageCallbacks() throws Exception {
        final JSInterface client = client();
        client.httpGet("{\"url\":\"" + StubServer.baseUrl() + "search/hotWords\",\"okcb\":\"fill\",\"failcb\":\"oops\"}");
        Backend.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("fill(") && js.contains("山间小记"));

        client.httpPost("{\"url\":\"" + StubServer.baseUrl() + "no/such/api\",\"okcb\":\"fill\",\"failcb\":\"oops\",\"body\":\"x=1\"}");
        Backend.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().startsWith("oops("));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("oops(2,404,"));

        // a POST whose parameters are in its body, as a page sends them
        client.httpPost("{\"url\":\"" + StubServer.baseUrl() + "opPos/activity/participate\",\"okcb\":\"fill\",\"failcb\":\"oops\",\"body\":\"activityId=501&deviceId=h5\"}");
        Backend.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().startsWith("fill("));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("签到成功"));
    }

    @Test
    public void pageReadsTheAdConfig() throws Exception {
        final JSInterface client = client();
        Backend.waitFor(() -> !client.getAdConfig().isEmpty());
        assertEquals(5, new JSONObject(client.getAdConfig()).getJSONObject("searchConfig").getInt("interval"));
    }

    @Test
    public void changeSourcePageReadsTheBookFromTheChosenSite() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeSourceSiteRecommendActivity.class)
                .putExtra("url", StubServer.baseUrl() + "pages/sub/changeSource.html?bookId=2001&siteId=1");
        ChangeSourceSiteRecommendActivity source = Robolectric.buildActivity(ChangeSourceSiteRecommendActivity.class, intent).setup().get();
        Backend.settle(200);
        BrowserFragment page = (BrowserFragment) source.getSupportFragmentManager().findFragmentById(R.id.webview_container);
        ((JSInterface) shadowOf(page.getWebView()).getJavascriptInterface("Client")).readBook("{\"bookId\":\"2001\",\"siteId\":2,\"siteName\":\"书源乙\"}");
        Backend.waitFor(source::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(source).getResultCode());
        assertEquals(Long.valueOf(2), SourceSiteActivity.getSelectedSite(shadowOf(source).getResultIntent()).siteId);
    }

    @Test
    public void adBridgeRequestsAndReports() throws Exception {
        final JSInterface client = client();
        client.getAdContent("{\"adKey\":\"k1\",\"id\":\"u1\",\"unitId\":\"A1\"}");
        client.imprReport("[\"http://adtest.example/impr?ad=k1\"]");
        client.clickReport("{\"adType\":\"1\",\"clickUrl\":[\"http://adtest.example/click?ad=k1\"],"
                + "\"landingUrl\":\"" + StubServer.baseUrl() + "pages/welfare.html\"}");
        Backend.waitFor(() -> StubServer.received("ad").size() >= 3);
        Intent landing = nextStarted();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals(StubServer.baseUrl() + "pages/welfare.html", landing.getDataString());
    }
}
