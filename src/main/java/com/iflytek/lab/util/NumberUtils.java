/*
 * Lenient number helpers: parsers that fall back to a default instead of throwing, null-to-default
 * unwrappers, membership and range checks, and an integer average.
 */
package com.iflytek.lab.util;

import java.math.BigDecimal;

/**
 * 工具
 */
public class NumberUtils {

    /**
     * 将str转换为BigDecimal
     * 
     * @param str
     * @param defaultValue
     */
    public static final BigDecimal parseBigDecimal(String str,
            BigDecimal defaultValue) {
        // Any failure, including null or text such as "1,5", leaves defaultValue as the result.
        BigDecimal result = defaultValue;
        try {
            result = new BigDecimal(str);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * 解析字符串到float
     * <p>
     * 
     * @param str
     * @param defaultValue
     */
    public static final float parseFloat(String str, float defaultValue) {
        float result = defaultValue;
        try {
            // Float.parseFloat also accepts surrounding whitespace and forms such as "1e3" or
            // "NaN"; null and malformed text fall back to defaultValue.
            result = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解析字符串到Int
     * @param str
     * @param defaultValue
     */
    public static int parseInt(String str, int defaultValue) {
        int result = defaultValue;
        try {
            // Null is checked up front; malformed or out-of-range text such as "2147483648" throws
            // inside and leaves defaultValue.
            if (str != null) {
                result = Integer.parseInt(str);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解析字符串到long
     * <p>
     * 
     * @param str
     * @param defaultValue
     */
    public static long parseLong(String str, long defaultValue) {
        long result = defaultValue;
        try {
            // Same rules as parseInt, applied within the long range.
            if (str != null) {
                result = Long.parseLong(str);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将Integer为null的转换为指定的值.
     * <p>
     * 
     * @param value
     * @param defaultValue
     */
    public static int ifNull(Integer value, int defaultValue) {
        if (value != null) {
            return value.intValue();
        }
        return defaultValue;
    }

    /**
     * 将Long为null的转换为指定的值.
     * <p>
     * 
     * @param value
     * @param defaultValue
     */
    public static long ifNull(Long value, long defaultValue) {
        if (value != null) {
            return value.longValue();
        }
        return defaultValue;
    }

    /**
     * 将Integer为null的转换为指定的值.
     * <p>
     * 
     * @param value
     * @param defaultValue
     */
    public static String ifNull(Integer value, String defaultValue) {
        if (value != null) {
            // Returns the decimal text of the value, for example "42".
            return String.valueOf(value.intValue());
        }
        return defaultValue;
    }

    /**
     * 判断value是否包含在在values中.<br />
     * ex: isIn(4, 1, 2, 3, 4) == true
     * ex: isIn(0, 1, 2, 3, 4) == false
     * 
     * @param value
     * @param values
     */
    public static boolean isIn(int value, int... values) {
        // Null or empty values always give false.
        if (values == null || values.length == 0) {
            return false;
        }
        for (int value2 : values) {
            if (value == value2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断value是否在两数字区间内[minValue, maxValue).
     * <p>
     * @param value
     * @param minValue 包含
     * @param maxValue 不包含
     * @return value是否是在[minValue, maxValue)
     */
    public static boolean between(int value, int minValue, int maxValue) {
        // The range is half-open, so between(5, 0, 5) is false and between(0, 0, 5) is true.
        return (value >= minValue && value < maxValue);
    }

    /**
     * 计算整数的平均数.
     * <p>
     * 
     * @param numbers
     */
    public static int avg(int... numbers) {
        // Rejects input that ListUtils reports as empty with a RuntimeException.
        if (ListUtils.isEmpty(numbers)) {
            throw new RuntimeException("numbers不能为null");
        }
        long total = 0;
        for (int number : numbers) {
            total += number;
        }
        // Integer division truncates toward zero, so avg(1, 2) is 1 and avg(-1, -2) is -1; the sum
        // is kept in a long.
        int avg = (int) (total / numbers.length);
        return avg;
    }

}
