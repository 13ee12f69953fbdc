package com.alnedex.hmreader.app.book.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.testing.Listening;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 23 and 24: report a content error from the reader; the rights page; error reports reach the statistics SDK. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    @Rule public Backend backend = new Backend();
    BookReadListenActivity reader;

    @Before
    public void openReader() throws Exception {
        Listening.connectPlayer();
        reader = ReadBookTest.openReader(ReadBookTest.book("1001", "0", "0", "0"));
    }


    ErrorCorrectionActivity openForm() throws Exception {
        // what the reader's more menu does for "feedback"
        ErrorCorrectionActivity.start(reader, 0, "1001", "100101", "第一章 雨后的石阶", 1);
        Intent i = shadowOf(reader).getNextStartedActivity();
        final ErrorCorrectionActivity form = Robolectric.buildActivity(ErrorCorrectionActivity_.class, i).setup().get();
        Backend.waitFor(() -> ((ListView) form.findViewById(android.R.id.list)).getChildCount() > 0);
        return form;
    }

    @Test
    public void reportContentError() throws Exception {
        ErrorCorrectionActivity form = openForm();
        ListView types = (ListView) form.findViewById(android.R.id.list);
        assertEquals("错别字", ((TextView) types.getChildAt(0).findViewById(R.id.name)).getText().toString());
        types.performItemClick(types.getChildAt(0), 0, 0);
        ((EditText) form.findViewById(R.id.edt_content)).setText("第二段有错字");
        form.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(() -> !StubServer.received("error").isEmpty());
        assertEquals("1", StubServer.received("error").get(0).params.get("errTypeId"));
        Backend.waitFor(() -> reader.getString(R.string.read_feed_success).equals(MineSession.toast()));
    }

    @Test
    public void reportWithNoTypeNeedsDescription() throws Exception {
        ErrorCorrectionActivity form = openForm();
        form.findViewById(R.id.btn_send).performClick();
        Backend.settle(500);
        assertEquals(form.getString(R.string.read_feed_content_no_null), MineSession.toast());
        assertTrue(StubServer.received("error").isEmpty());
    }

    /** A book that the server doesn't have: the reader's load error reaches the statistics SDK, which logs it. */
    @Test
    public void loadErrorIsReported() throws Exception {
        BookReadListenActivity.startFromSource(RuntimeEnvironment.getApplication(), ReadBookTest.book("1999", "0", "0", "0"), "from_book_detail", null);
        Robolectric.buildActivity(BookReadListenActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Backend.waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlowerCollector")) {
                if (item.type == Log.ERROR && item.msg.startsWith("error error.screen.blank: ") && item.msg.contains("书籍不存在")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void rightsPageOpensFromReader() throws Exception {
        reader.readFragment.fullScreenView.performClick();
        Intent i = shadowOf(reader).getNextStartedActivity();
        assertEquals(RightDeclareActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("url"), i.getStringExtra("url").contains("pages/sub/disclaimer.html"));
        RightDeclareActivity page = Robolectric.buildActivity(RightDeclareActivity.class, i).setup().get();
        assertTrue(page.findViewById(R.id.webview_container) != null);
    }
}
