/*
 * Sends an error to the FlowerCollector analytics under a position tag. The message has the form
 * "[position]: " plus a note on whether the network is connected plus the stack trace. Any failure
 * while reporting is swallowed, so reportError never throws.
 */
package com.alnedex.hmreader.common.util;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.sunflower.FlowerCollector;
import com.alnedex.hmreader.common.base.HMApp;

public class ErrorReporter {
    public static void reportError(String position, Throwable throwable) {
        try {
            String msg = ExceptionHandler.getStackTraceString(throwable);
            String netStatus = IflyHelper.isConnectNetwork(HMApp.getInstance()) ? "当前有网络; " : "当前无网络; ";
            String errMsg = new StringBuilder().append("[").append(position).append("]: ").append(netStatus).append(msg).toString();
            FlowerCollector.onError(HMApp.getInstance(), position, errMsg);
        } catch (Throwable e) {

        }
    }
}
