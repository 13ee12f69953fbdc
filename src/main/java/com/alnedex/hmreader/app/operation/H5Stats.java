/*
 * Reports H5 page views and H5 page exits. A page view carries the title, the link and activity
 * info taken from a Bundle.
 */
package com.alnedex.hmreader.app.operation;

import android.os.Bundle;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

public class H5Stats extends StatBase {


    /**
     * H5页pv
     */
    public static void reportH5Page(String path, Bundle bundle, String linkTitle, String linkUrl) {
        // A null path is only logged here. Execution continues and the event is sent with d_path
        // mapped to null.
        if (path == null) {
            Logging.e("asmith", "path is null");
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            params.put("i_h5_title", linkTitle);
            params.put("i_link_url", linkUrl);
            putActivityInfo(bundle, params);
            sendEvent("FT09001", params);
        } catch (Exception e) {
            Logging.e("asmith", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 退出H5页面事件
     */
    public static void reportH5Exit() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The exit event passes an empty map rather than null, so it carries no fields.
            sendEvent("FT09002", params);
        } catch (Exception e) {
            Logging.e("asmith", ExceptionHandler.getStackTraceString(e));
        }
    }


}
