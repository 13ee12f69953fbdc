package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.receiver.PushReceiver;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 40: push messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public Backend backend = new Backend();

    private static final String BOOK_MESSAGE = "{\"id\":\"1001\",\"title\":\"新书上架\",\"msgType\":\"1\",\"msgTime\":\"2026-12-18 10:00\",\"msgContent\":\"快来看\"}";

    /** Hands a message to the app's PushReceiver, as the push SDK does. */
    private static void push(String action, String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        new PushReceiver().onReceive(app, new Intent(action).setPackage(app.getPackageName())
                .putExtra("title", "新书上架").putExtra("description", "快来看").putExtra("custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushMessage() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        push("hmreader.push.NOTIFICATION_ARRIVED", BOOK_MESSAGE);
        // a notification shows; tapping it opens the book's detail page
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新书上架", shadowOf(notification).getContentTitle().toString());
        Intent clicked = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("hmreader.push.NOTIFICATION_CLICKED", clicked.getAction());
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), clicked);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alnedex.hmreader.BOOK_DETAIL", detail.getAction());
        assertEquals("1001", detail.getStringExtra("bookId"));
        // the message is stored and listed
        main.findViewById(R.id.message_btn).performClick();
        final MessageActivity_ messages = MineSession.next(main);
        final ListView list = (ListView) messages.findViewById(R.id.msgList);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(true, String.valueOf(((TextView) row.findViewById(R.id.msgTitle)).getText()).contains("新书上架"));
        row.findViewById(R.id.message_layout).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), open.getComponent().getClassName());
        // clear empties the list
        MineSession.tapToolbarItem(messages, R.id.message_clear);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new com.alnedex.hmreader.app.mine.data.PushMessageStore().getAllPushMessages().size());
    }

    @Test
    public void webMessageOpensPage() throws Exception {
        MineSession.mainOnTab(4);
        push("hmreader.push.NOTIFICATION_CLICKED", "{\"id\":\"9\",\"msgType\":\"3\",\"title\":\"活动\",\"webUrl\":\"http://127.0.0.1:18080/pages/sub/disclaimer.html\"}");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(true, page.toUri(0).contains("disclaimer.html"));
    }
}
