package com.alnedex.hmreader.app.article.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;


import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.common.presenter.ConfigSyncer;
import com.alnedex.hmreader.app.common.view.ConfigView;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;
import com.iflytek.lab.exception.IflyException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public Backend backend = new Backend();



    /** The share URLs come from app/sysconfig, which the app loads at start. */
    static void syncConfig() throws Exception {
        ConfigView view = new ConfigView() {
            public void showConfig(ConfigInfo configInfo) {
            }

            public void showConfigError(IflyException e) {
            }

            public void onSyncStart() {
            }

            public void onSyncEnd() {
            }
        };
        new ConfigSyncer(view).sync();
        Backend.waitFor(() -> !TextUtils.isEmpty(AppConfigHelper.getConfig().getShareArticleUrl()));
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Job 33: the article page's share sheet hands the article to WeChat; "copy link" copies its share URL. */
    @Test
    public void shareArticle() throws Exception {
        install("com.tencent.mm");
        syncConfig();
        ArticleDetailActivity_ detail = ArticleDetailTest.openById("302");
        detail.findViewById(R.id.btn_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.wechat_layout).performClick();
        Backend.waitFor(() -> "分享成功".equals(MineSession.toast()));
        assertTrue(!sheet.isShowing());

        detail.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.link_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(StubServer.baseUrl() + "pages/share/article.html?articleId=302&userId="));
        assertEquals("链接已复制", MineSession.toast());
    }

    /** No QQ on the phone: the app says so and nothing is shared. */
    @Test
    public void shareWithoutClient() throws Exception {
        ArticleDetailActivity_ detail = ArticleDetailTest.openById("301");
        detail.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qq_layout).performClick();
        Backend.settle(300);
        assertEquals("未安装QQ", MineSession.toast());
    }

    /** config.properties show_share=false: the player's menu sheet offers no share row. */
    @Test
    public void shareSwitchedOff() throws Exception {
        Method getInstance = FeatureConfig.class.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Object config = getInstance.invoke(null);
        Field properties = FeatureConfig.class.getDeclaredField("properties");
        properties.setAccessible(true);
        ((Properties) properties.get(config)).setProperty("show_share", "false");
        try {
            ArticleDetailActivity_ detail = ArticleDetailTest.openById("303");
            detail.findViewById(R.id.btn_listen).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            ArticlePlayerActivity_ player = Robolectric.buildActivity(ArticlePlayerActivity_.class, intent).setup().get();
            player.findViewById(R.id.btn_more).performClick();
            Backend.settle(200);
            DialogFragment sheet = (DialogFragment) player.getSupportFragmentManager().getFragments().get(0);
            assertEquals(View.GONE, sheet.getView().findViewById(R.id.layout_share).getVisibility());
        } finally {
            ((Properties) properties.get(config)).setProperty("show_share", "true");
        }
    }
}
