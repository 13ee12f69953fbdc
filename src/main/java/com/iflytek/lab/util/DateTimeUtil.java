/*
 * Converts between epoch milliseconds, clock-style durations such as "1:02:03" and date strings,
 * and answers same-day, same-month and day-difference questions. Every method builds its own
 * SimpleDateFormat or Calendar on each call, so no formatter state is shared between calls or
 * threads. The parsing helpers catch their failures and fall back to 0 or null. Two methods use a
 * long kept through PreferenceUtils: one remembers the last timestamp for a key, and the other
 * adds a stored offset to the local clock.
 */
package com.iflytek.lab.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Formats the current moment with the given pattern in the Chinese locale. An invalid pattern
     * is caught and null is returned.
     */
    public static String getCurrentTimeStr(String format) {
        String timeStr = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            timeStr = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 将毫秒 转成 小时:分钟:秒 格式
     *
     * @param timeMs
     * @return
     */
    public static String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Only whole seconds count, and the sub-second remainder is dropped. Example: 3,723,000 ms
        // gives 3723 s, which is 1 hour, 2 minutes and 3 seconds, so "1:02:03". 125,000 ms has no
        // hours and gives "02:05".
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter
                .format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Treats the last colon-separated field as seconds and multiplies each earlier field by one
     * more factor of 60. Example: "01:02:03" gives 1*3,600,000 + 2*60,000 + 3*1,000 = 3,723,000,
     * and "45" gives 45,000. Null input, more than three fields, or any non-numeric field yields
     * 0.
     */
    public static int timeStringToMills(String timeString) {
        int time = 0;
        if (timeString != null) {
            String[] splits = timeString.split(":");
            if (splits != null && splits.length <= 3) {
                try {
                    for (int i = 0; i < splits.length; i++) {
                        time += Integer.parseInt(splits[i]) * Math.pow(60, splits.length - i - 1) * 1000;
                    }
                } catch (Exception e) {
                    time = 0;
                }
            }
        }
        return time;
    }

    public static long timeDateToMills(String sDate) {
        long milliseconds = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(sDate);
            milliseconds = date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return milliseconds;
    }

    public static String millsToTime(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String millsToNYR(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String millsToTime(long timeMillis, String pattern) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * Parses an hh:mm:ss clock value as a moment on the epoch day in the default time zone. The
     * returned millis therefore include that zone's offset and are not a pure duration. Returns 0
     * on failure.
     */
    public static long timeToMills(String time) {
        long timeMillis = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date date1 = sdf.parse(time);
            timeMillis = date1.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeMillis;
    }

    public static Date formatDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime = null;

        try {
            dateTime = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return false;
    }

    /**
     * Reads the previous timestamp stored under the key, with 0 as the fallback, before
     * overwriting it with current. Each call therefore both answers and records, and the first
     * call for a key compares against the epoch day. Days are compared as yyyy-MM-dd strings.
     */
    public static boolean isSameDay(long current, String preKey) {
        long old = PreferenceUtils.getInstance().getLong(preKey, 0);
        PreferenceUtils.getInstance().putLong(preKey, current);
        return getDate(current).equals(getDate(old));
    }

    public static boolean isSameDay(long current, long old) {
        return getDate(current).equals(getDate(old));
    }

    public static String getDate(long timeMs) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeMs));
    }

    public static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    /**
     * 根据两个年月日的时间,计算中间间隔的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int differentDays(Date date1, Date date2) {
        // Adds the length of each whole year from year1 up to year2, then corrects by the
        // day-of-year difference. Example: 2019-12-31 (day 365) to 2020-01-01 (day 1) adds 365 for
        // 2019, then 1 - 365, giving 1.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) //不同年
        {
            if (year1 > year2) {
                return -differentDays(date2, date1);
            }
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) //闰年
                {
                    timeDistance += 366;
                } else //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else //同一年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

    /**
     * Compares the calendar year and month of the given time with those of now.
     */
    public static boolean isSameMonth(long timeMills) {
        long now = System.currentTimeMillis();

        Date nowDate = new Date(now);
        Date oldDate = new Date(timeMills);

        return (oldDate.getYear() == nowDate.getYear())&&(oldDate.getMonth() == nowDate.getMonth());
    }

    /**
     * Shifts the local clock by the offset stored under time_millis_gap, with 0 as the fallback.
     */
    public static long getServerTime() {
        long gap = PreferenceUtils.getInstance().getLong("time_millis_gap", 0);
        return System.currentTimeMillis() + gap;
    }
}
