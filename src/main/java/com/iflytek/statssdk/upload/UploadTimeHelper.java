/*
 * Upload timing helpers: a random six-to-eight-hour delay, a shift that moves a target inside a
 * rush hour away from the minutes around the hour and half hour, and an expiry check.
 */
package com.iflytek.statssdk.upload;

import android.util.Pair;

import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.log.date.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UploadTimeHelper {
    /**
     * Ranges are compared inclusively with HOUR_OF_DAY, so hours 0, 6–8, 11–12, 18–19 and 23
     * count.
     */
    private static List<Pair<Integer, Integer>> rushHours = new ArrayList<>();

    static {
        rushHours.add(new Pair(23, 24));
        rushHours.add(new Pair(0, 0));
        rushHours.add(new Pair(6, 8));
        rushHours.add(new Pair(11, 12));
        rushHours.add(new Pair(18, 19));
    }

    /**
     * [6, 8) hours
     */
    public static long randomDelay() {
        // For example, Math.random() of 0.5 gives 3,600,000 + 21,600,000 = 25,200,000 ms, which is
        // seven hours.
        return (long) (Math.random() * 60 * 60 * 1000 * 2) + 6 * 60 * 60 * 1000L;
    }

    /**
     * 目标时间处于高峰时段时，计算将其推迟出高峰时段所需的时长
     *
     * @param target 目标时间
     */
    public static long getRushTimeFixDelay(long target) {
        long delay = 0;

        // The locale does not set the time zone; the hour is read in the default zone.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(target);

        int h = cal.get(Calendar.HOUR_OF_DAY);
        boolean isRushTime = false;

        for (Pair<Integer, Integer> pair : rushHours) {
            int min = pair.first;
            int max = pair.second;

            if (h >= min && h <= max) {
                isRushTime = true;
                break;
            }
        }

        if (isRushTime) {
            int m = cal.get(Calendar.MINUTE);

            // Minutes 6–24 and 36–54 need no shift, and one call in ten skips the shift at random.
            if (m > 5 && m < 25) {
                return 0;
            }

            if (m > 35 && m < 55) {
                return 0;
            }

            if (Math.random() < 0.10) {
                return 0;
            }

            int offset;

            // Otherwise the target snaps to the nearest hour or half hour and then gains 5 to 25
            // minutes; at minute 58 the offset is 2, so the delay is 7 to 27 minutes.
            if (m <= 5) {
                offset = -1 * m;
            } else if (m >= 25 && m <= 35) {
                offset = 30 - m;
            } else {
                offset = 60 - m;
            }

            // 对齐到整点或半点后再推迟 5 到 25 分钟
            long fixTarget = (long) (target + 60 * 1000 * offset + 60 * 1000 * (5 + Math.random() * 20));

            if (Logger2.isEnabled()) {
                Logger2.info("UploadTimeHelper", "getRushTimeFixDelay | rush time, fix to: " + DateFormatter.format(fixTarget));
            }

            delay = fixTarget - target;
        }

        return delay;
    }

    /**
     * 判断一个时间戳是否已过期，大于一个阈值即为过期。
     *
     * @param time         时间戳
     * @param maxInterval  最大时间间隔
     * @return true-过期，false-未过期
     */
    public static boolean isExpired(long time, long maxInterval) {
        // A time more than maxInterval in the future also counts as expired.
        return Math.abs(System.currentTimeMillis() - time) > maxInterval;
    }
}
