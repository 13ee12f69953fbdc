package com.alnedex.hmreader.testing;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Bugly's crash handler ends the process on an uncaught exception and reports to its own
 * servers; in the JVM host that would end the whole test run, so its start does nothing here.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug,
            CrashReport.UserStrategy strategy) {
    }
}
