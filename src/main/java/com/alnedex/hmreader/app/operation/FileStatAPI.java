/*
 * Reports a file being opened: the path and whatever putActivityInfo adds from the bundle go out
 * as one event, and any exception is logged as a stack trace instead of being thrown.
 */
package com.alnedex.hmreader.app.operation;

import android.os.Bundle;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

/**
 * 文件操作 - 统计API
 */
public class FileStatAPI extends StatBase{

    /**
     * 用户打开一个文件
     */
    public static void reportFileOpen(String path, Bundle bundle) {
        // A null path is only logged. The map is still built and sent, with d_path set to null.
        if (path == null)
            Logging.e("jordanwu", "path is null");
        try {
            HashMap<String, String> p = new HashMap<>();
            p.put("d_path", path);
            putActivityInfo(bundle, p);

            sendEvent("FT03001", p);
        } catch (Exception e) {
            Logging.e("jordanwu", ExceptionHandler.getStackTraceString(e));
        }
    }
}
