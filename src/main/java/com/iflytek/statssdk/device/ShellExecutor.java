/*
 * Runs an external process and returns its standard output as text, or null for null input or on
 * any failure.
 */
package com.iflytek.statssdk.device;

import com.iflytek.statssdk.io.IoUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 封装shell命令执行
 */
public final class ShellExecutor {


    public static String execCommand(String... cmds) {
        String ret = null;

        if (cmds != null) {
            BufferedReader reader = null;
            Process proc = null;
            try {
                // The array goes to exec as program plus arguments with no shell, so globs or
                // pipes need an explicit "sh", "-c" prefix as DeviceSerial uses.
                proc = Runtime.getRuntime().exec(cmds);
                reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String str;
                StringBuilder builder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    // Each line gets a trailing newline, so lines "a" and "b" become "a\nb\n" and
                    // a process with no output returns an empty string.
                    builder.append(str).append('\n');
                }
                ret = builder.toString();
            } catch (Exception ignored) {
            } finally {
                IoUtils.closeQuietly(reader);
                if (proc != null) {
                    // The process is destroyed once its output ends or reading fails; standard
                    // error is not read and the exit code is ignored.
                    proc.destroy();
                }
            }
        }

        return ret;
    }

}
