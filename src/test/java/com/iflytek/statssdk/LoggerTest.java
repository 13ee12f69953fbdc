package com.iflytek.statssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.entity.pb.nano.UplogProtos;
import com.iflytek.statssdk.storage.database.LogDbController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The statistics SDK as the app starts it (HMApp): events are stored, then uploaded to the stats host. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void eventIsStoredThenUploadedToStatsHost() throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("bookId", "1001");
        Logger.onEvent("oplog", "FT01001", fields);
        Backend.waitFor(() -> storedLogs("FT01001") == 1);

        Logger.upload("oplog");
        Backend.waitFor(() -> storedLogs("FT01001") == 0);

        String uploaded = "";
        for (StubServer.Received r : StubServer.received("stats")) {
            if (r.path.endsWith("1002")) {
                for (CommonProtos.MimePart part : UplogProtos.UplogRequest.parseFrom(r.body).base.mimes) {
                    uploaded += new String(part.data, "UTF-8");
                }
            }
        }
        assertTrue(uploaded, uploaded.contains("FT01001") && uploaded.contains("1001"));
    }

    @Test
    public void eventStaysStoredWhenUploadFails() throws Exception {
        StubServer.stop();
        Logger.onEvent("oplog", "FT01002", new HashMap<String, String>());
        Backend.waitFor(() -> storedLogs("FT01002") == 1);

        Logger.upload("oplog");
        Backend.settle(2000);

        assertEquals(1, storedLogs("FT01002"));
    }

    /**
     * Rows of the event in the SDK's log table. The SDK's singletons outlive Robolectric's per-test
     * application, so its database stays where the JVM's first HMApp put it: read it through the
     * SDK's own open helper (and leave it open).
     */
    private static int storedLogs(String eventName) throws Exception {
        Field helper = LogDbController.class.getDeclaredField("logDatabase");
        helper.setAccessible(true);
        SQLiteOpenHelper db = (SQLiteOpenHelper) helper.get(LogDbController.getInstance());
        if (db == null) {
            return -1; // the SDK's handler thread has not opened it yet
        }
        try (Cursor c = db.getReadableDatabase().rawQuery("select count(*) from lt where ename=?", new String[] {eventName})) {
            c.moveToFirst();
            return c.getInt(0);
        } catch (SQLiteException e) {
            return -1; // no log stored yet: the table is made with the first one
        }
    }
}
