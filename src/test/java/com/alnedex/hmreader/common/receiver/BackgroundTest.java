package com.alnedex.hmreader.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;
import com.iflytek.lab.util.Logging;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background work: location upload, statistics upload, crash-log switch. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    @Rule
    public Backend backend = new Backend();

    @After
    public void clearLocation() {
        System.clearProperty("hmreader.location");
    }

    @Test
    public void locationUpload() throws Exception {
        System.setProperty("hmreader.location", "浙江省,杭州市");
        HMApp.locationEnabled = true; // an earlier test's upload in this sandbox turned it off
        MineSession.mainOnTab(1);
        Backend.waitFor(() -> !StubServer.received("location").isEmpty());
        assertEquals("浙江省", StubServer.received("location").get(0).param("province"));
        assertEquals("杭州市", StubServer.received("location").get(0).param("city"));
    }

    @Test
    public void statisticsUploaded() throws Exception {
        MineSession.mainOnTab(4);
        Backend.settle(500);
        // the SDK's own timer asks for the upload after its interval; ask now
        com.iflytek.statssdk.Logger.upload("oplog");
        Backend.waitFor(() -> !StubServer.received("stats").isEmpty());
    }

    @Test
    public void crashLogSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExceptionHandler.ExceptionReceiver receiver = new ExceptionHandler.ExceptionReceiver();
        receiver.onReceive(app, new Intent("action.open.exception.stacktrace"));
        assertTrue(Logging.isEnabled());
        receiver.onReceive(app, new Intent("action.close.exception.stacktrace"));
        assertFalse(Logging.isEnabled());
    }
}
