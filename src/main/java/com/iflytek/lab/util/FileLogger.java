/*
 * Appends timestamped lines to a log file in the "log" directory of the app's external cache,
 * through one lazily created instance. The file name carries the day the instance was created, not
 * the day of each entry. Each println opens the file in append mode, writes one entry and closes
 * it again, so no writer stays open between calls.
 */
package com.iflytek.lab.util;

import com.iflytek.lab.IflyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public class FileLogger {

    private static FileLogger instance;

    private String mLogFilename;

    private Writer mWriter;

    private FileLogger() {
        File logdir = new File(IflyApplication.getApp().getExternalCacheDir(), "log");
        logdir.mkdirs();
        mLogFilename = logdir.getAbsolutePath() + "/" + DateTimeUtil.getCurrentTimeStr("yyyyMMdd") + ".log";
    }

    public static FileLogger getInstance() {
        if(instance == null) {
            instance = new FileLogger();
        }
        return instance;
    }

    private void openInput() {
        if(mWriter == null) {
            try {
                File file = new File(mLogFilename);
                // Only open the writer if the file exists or could be created
                boolean available = file.exists() || file.createNewFile();
                if (available) {
                    mWriter = new BufferedWriter(new FileWriter(file.getAbsolutePath(), true));
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that concurrent callers cannot interleave the open, write and close steps on
     * the shared writer field.
     */
    public synchronized void println(String message) {
        openInput();
        print(message);
        close();
    }

    private void print(String message) {
        try {
            // The leading newline and the trailing one leave a blank line between entries. Any
            // failure in these steps closes and drops the writer.
            mWriter.write('\n');
            message = "[" + DateTimeUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm:ss:SSS") + "]" + message + "\n";
            mWriter.write(message);
            mWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
    }

    private void close(){
        try {
            if (mWriter != null) {
                mWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWriter = null;
    }
}
