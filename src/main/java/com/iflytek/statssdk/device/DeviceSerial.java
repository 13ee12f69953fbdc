/*
 * Reads hardware identifiers from system APIs, sysfs and procfs files, and a shell command,
 * swallowing every error so callers get a string or null. getDeviceSerial tries the reflected
 * Build.getSerial on API 26 and above, then Build.SERIAL, then the first line of the USB iSerial
 * file; getCpuSerial scans /proc/cpuinfo; getSdCardCid expands a glob through ShellExecutor. The
 * public methods are static synchronized, so they share the class lock and run one at a time.
 */
package com.iflytek.statssdk.device;

import android.os.Build;
import android.text.TextUtils;

import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.io.IoUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;

public final class DeviceSerial {
    private static final String TAG = DeviceSerial.class.getSimpleName();

    private DeviceSerial() {
    }

    public static synchronized String getDeviceSerial() {
        String result = null;
        // Build.getSerial only exists from API 26, so older releases skip reflection and go
        // straight to Build.SERIAL.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {// Android O, API 26
            result = getSerialViaReflection();
        }
        if (StringUtils2.isEmpty(result)) {
            try {
                // Wrapped in a catch-all so a failure reading the field still lets the file
                // fallback below run.
                result = Build.SERIAL;
            } catch (Throwable ignored) {
            }
        }
        // Last resort is the USB serial file; the result may still be null when that file cannot
        // be read.
        if (TextUtils.isEmpty(result)) result = getSerialFromUsb();
        return result;
    }

    private static String getSerialViaReflection() {
        String result = null;
        try {
            // Called through reflection so the class still links where getSerial is absent; any
            // failure, such as a missing method or an exception thrown inside getSerial, leaves
            // null.
            Class<?> clazzBuild = Class.forName("android.os.Build");
            Method methodGetSerial = clazzBuild.getMethod("getSerial");
            // getSerial is static, so the receiver passed to invoke is null.
            Object objectGerSerial = methodGetSerial.invoke(null);
            result = (String) objectGerSerial;
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static String getSerialFromUsb() {
        String serial = null;
        FileReader iReader = null;
        BufferedReader iReaderBr = null;
        try {
            final String UE_IPHONE_ISERIAL = "/sys/class/android_usb/android0/iSerial";
            iReader = new FileReader(UE_IPHONE_ISERIAL);
            iReaderBr = new BufferedReader(iReader, 8 * 1024);
            LineNumberReader iReaderLnr = new LineNumberReader(iReaderBr);
            // Only the first line is read and trimmed; an empty file yields null and a blank line
            // yields an empty string.
            String str = iReaderLnr.readLine();
            if (null != str) {
                serial = str.trim();
            }
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(iReaderBr, iReader);
        }
        return serial;
    }

    public static synchronized String getCpuSerial() {
        String cpuSer = null;
        FileReader iReader = null;
        BufferedReader iReaderBr = null;
        try {
            iReader = new FileReader("/proc/cpuinfo");
            iReaderBr = new BufferedReader(iReader, 8 * 1024);
            LineNumberReader iReaderLnr = new LineNumberReader(iReaderBr);
            // Reads at most 99 lines, stopping at end of file or at the first line that contains
            // "Serial".
            for (int i = 1; i < 100; i++) {
                String line = iReaderLnr.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains("Serial")) {
                    // Keeps the trimmed text after the first colon, so "Serial : ABC" gives "ABC";
                    // with no colon indexOf is -1 and the whole trimmed line is kept.
                    cpuSer = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    break;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(iReaderBr);
            IoUtils.closeQuietly(iReader);
        }
        return cpuSer;
    }

    /**
     * 获取SD卡的CID。
     */
    public static synchronized String getSdCardCid() {
        String sdCid = null;
        // The wildcards need a shell to expand, so the command runs through sh -c; several
        // matching cards print several CID lines.
        final String cmd = "cat /sys/class/mmc_host/mmc*/mmc*:*/cid";
        String rawStr = ShellExecutor.execCommand("sh", "-c", cmd);
        // ShellExecutor ends every output line with a newline, so any non-empty output takes this
        // branch, while an empty string or a null from a failed command goes to the else.
        if (rawStr != null && rawStr.contains("\n")) {
            // 多个时，取第一个非空的值
            for (String str : rawStr.split("\n")) {
                // For "\n  \nABC\nDEF\n" the blank lines are skipped and "ABC" is returned.
                if (!TextUtils.isEmpty(str.trim())) {
                    sdCid = str.trim();
                    break;
                }
            }
            // 都为空时，返回原始输出
            if (sdCid == null) sdCid = rawStr;
        } else {
            sdCid = rawStr;
        }
        return sdCid;
    }
}
