/*
 * Sends the app launch and exit events with no parameter map, passing null to sendEvent.
 */
package com.alnedex.hmreader.app.operation;

public class AppStats extends StatBase {

    public static void reportAppLaunch() {
        sendEvent("FT01004", null);
    }

    public static void reportAppExit() {
        sendEvent("FT01005", null);
    }

}
