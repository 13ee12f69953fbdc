package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.testing.Listening.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.json.JSONObject;
import com.alnedex.hmreader.stub.server.Store;
import com.alnedex.hmreader.stub.server.StubServer;

/** Job 25: listening to a book through the speech engine. */
@RunWith(RobolectricTestRunner.class)
public class ListenTtsTest {
    @Rule
    public Backend backend = new Backend();

    PlayerService service;

    @Before
    public void setUp() throws Exception {
        service = connectPlayer();
    }

    @Test
    public void listenToBookThroughTts() throws Exception {
        BookReadListenActivity activity = listen(book("1001", "山间小记"), 1);
        View root = activity.getWindow().getDecorView();
        // on mobile data the user is warned first and goes on
        Dialog warning = waitForDialog();
        assertEquals(activity.getString(R.string.play_audio_under_cellular_title), text(warning.getWindow().getDecorView(), R.id.title));
        warning.findViewById(R.id.rightBtn).performClick();

        playUntil(() -> service.isPlaying());
        assertEquals("第一章 雨后的石阶", text(root, R.id.subtitle));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("山间小记", shadowOf(notification).getContentTitle().toString());
        assertEquals("第一章 雨后的石阶", shadowOf(notification).getContentText().toString());

        // the sentence being spoken is highlighted in the lyric list
        ListView lyrics = (ListView) root.findViewById(R.id.list);
        playUntil(() -> highlightedLine(lyrics) != null);
        assertTrue(highlightedLine(lyrics).startsWith("清晨下过一场小雨"));

        // at the end of the chapter the next one follows, and that is remembered
        dragSeekBar(root, 100);
        playUntil(() -> "第二章 茶棚".equals(text(root, R.id.subtitle)) && service.isPlaying());
        assertEquals(2, LastOperateRecord.getInstance().getLastBook().getReadTextChapterId());
    }

    @Test
    public void callAndHeadsetUnplugPausePlayback() throws Exception {
        useWifi();
        listen(book("1001", "山间小记"), 1);
        playUntil(() -> service.isPlaying());
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        playUntil(() -> !service.isPlaying());
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        playUntil(() -> service.isPlaying());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        playUntil(() -> !service.isPlaying());
    }

    /** The mistake: listening to a chapter whose text is empty. Nothing is spoken; the next chapter follows. */
    @Test
    public void emptyChapterIsSkipped() throws Exception {
        java.lang.reflect.Method bookData = Store.class.getDeclaredMethod("book", String.class);
        bookData.setAccessible(true);
        JSONObject data = (JSONObject) bookData.invoke(StubServer.store(), "1002");
        data.getJSONArray("chapters").getJSONObject(0).put("text", "");

        useWifi();
        BookReadListenActivity activity = listen(book("1002", "灯下账本"), 1);
        View root = activity.getWindow().getDecorView();
        playUntil(() -> "第二章 两块钱".equals(text(root, R.id.subtitle)) && service.isPlaying());
    }
}
