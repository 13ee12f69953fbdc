package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Job 43: settings, feedback and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public Backend backend = new Backend();

    private SettingActivity_ openSettings(MainActivity_ main) {
        main.findViewById(R.id.setting_btn).performClick();
        return MineSession.next(main);
    }

    /** Mine tab, settings, feedback. */
    private FeedBackActivity_ openFeedback() throws Exception {
        SettingActivity_ settings = openSettings(MineSession.mainOnTab(4));
        settings.findViewById(R.id.layout_feedback).performClick();
        return MineSession.next(settings);
    }

    @Test
    public void settings() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "cached.bin"));
        out.write(new byte[4096]);
        out.close();
        final SettingActivity_ settings = openSettings(main);
        assertEquals("设置", ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());
        final TextView cache = (TextView) settings.findViewById(R.id.clearTv);
        Backend.waitFor(() -> cache.getText().toString().contains("KB") || cache.getText().toString().contains("B"));
        settings.findViewById(R.id.layout_clear).performClick();
        Backend.waitFor(() -> settings.getString(R.string.setting_clear_success).equals(cache.getText().toString()));
        assertFalse(new File(main.getCacheDir(), "cached.bin").exists());
        // notification switch
        settings.findViewById(R.id.layout_notification).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        assertTrue(PreferenceUtils.getInstance().getBoolean("notification_open_or_close_tag"));
        assertEquals(settings.getString(R.string.set_click_close), ((TextView) settings.findViewById(R.id.notificationTv)).getText().toString());
        // not logged in: the account row asks to log in, and there is no switch-account row
        assertEquals(settings.getString(R.string.set_not_login), ((TextView) settings.findViewById(R.id.bind_text)).getText().toString());
        settings.findViewById(R.id.layout_register).performClick();
        assertEquals(LoginActivity_.class, MineSession.next(settings).getClass());
        MineSession.tapToolbarBack(settings);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void sendFeedback() throws Exception {
        final FeedBackActivity_ feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("听书时偶尔卡顿");
        ((EditText) feedback.findViewById(R.id.feedback_edt_contact)).setText("13800000002");
        feedback.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(feedback::isFinishing);
        assertEquals(1, StubServer.received("feedback").size());
        assertTrue(StubServer.received("feedback").get(0).params.toString().contains("听书时偶尔卡顿"));
        assertEquals(feedback.getString(R.string.feed_success), MineSession.toast());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedBackActivity_ feedback = openFeedback();
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals(feedback.getString(R.string.read_feed_content_no_null), MineSession.toast());
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("内容");
        Thread.sleep(600); // the send button ignores a second tap within 500 ms
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals(feedback.getString(R.string.read_feed_contact_no_null), MineSession.toast());
        Backend.settle(300);
        assertEquals(0, StubServer.received("feedback").size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutAndUpdate() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        SettingActivity_ settings = openSettings(main);
        settings.findViewById(R.id.layout_about).performClick();
        final AboutActivity_ about = MineSession.next(settings);
        assertTrue(((TextView) about.findViewById(R.id.appVersion)).getText().toString().contains("1.0.0"));
        about.findViewById(R.id.check_update_view).performClick();
        Backend.waitFor(() -> "2.1.0".equals(((TextView) about.findViewById(R.id.check_update_notification)).getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
