package com.alnedex.hmreader.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnedex.hmreader.stub.server.StubServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in backend on the port that the app's url_server_* strings name, routes the
 * hosts that the code names (statistics, ads, novel sites) to it through the JVM proxy setting,
 * and stops it after the test.
 */
public class Backend extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        StubServer.start(StubServer.DEFAULT_PORT);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StubServer.DEFAULT_PORT));
        System.setProperty("http.nonProxyHosts", "");
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        StubServer.stop();
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** As waitFor, and a failure tells the state that the given text reads. */
    public static void waitFor(Callable<Boolean> condition, Callable<String> state) throws Exception {
        try {
            waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("condition not met in time: " + state.call());
        }
    }

    /** Runs the main looper for the given time. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
