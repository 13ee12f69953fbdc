package com.iflytek.lab.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 句子结束符, 结束符属于前一句
     */
    private static final String SENTENCE_ENDS = "。！？!?；;…\n";

    /**
     * 紧跟在结束符后、仍属于前一句的字符 (右引号、右括号等)
     */
    private static final String SENTENCE_TAILS = "”’」』）)\"'》】";

    /**
     * null 或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或只含空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 长度, null 为0
     */
    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * value 为 null 时返回 defaultValue
     */
    public static String ifNull(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * 对象的字符串形式, null 时返回 defaultValue
     */
    public static String toString(Object obj, String defaultValue) {
        return obj == null ? defaultValue : obj.toString();
    }

    /**
     * 是否为 http/https 地址
     */
    public static boolean isHttpUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 金额保留两位小数, 无法解析时为 "0.00"
     */
    public static String formatMoney(String money) {
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 安全截取 [beginIndex, endIndex), 越界时截到边界; str 为 null 时返回 null
     */
    public static String substring(String str, int beginIndex, int endIndex) {
        if (str == null) {
            return null;
        }
        int begin = Math.max(0, beginIndex);
        int end = Math.min(str.length(), endIndex);
        if (begin >= end) {
            return "";
        }
        return str.substring(begin, end);
    }

    /**
     * 截取 end 第一次出现之前的部分, 找不到时返回原串
     */
    public static String substring(String str, String end) {
        if (str == null || isEmpty(end)) {
            return str;
        }
        int index = str.indexOf(end);
        return index < 0 ? str : str.substring(0, index);
    }

    /**
     * 截取 begin 与 end 之间的部分; 找不到 begin 时返回 null, 找不到 end 时截到末尾
     */
    public static String substring(String str, String begin, String end) {
        if (str == null || isEmpty(begin)) {
            return null;
        }
        int start = str.indexOf(begin);
        if (start < 0) {
            return null;
        }
        start += begin.length();
        int stop = isEmpty(end) ? -1 : str.indexOf(end, start);
        return stop < 0 ? str.substring(start) : str.substring(start, stop);
    }

    /**
     * 取 offset 所在句子的范围 {开始, 结束}.
     *
     * @param text      文本
     * @param offset    位置
     * @param maxLength 范围的最大长度, 小于等于0表示不限
     * @param multi     为 true 时从该句起连续合并后面的句子, 直到再加一句就超过 maxLength
     * @return 范围, offset 不在文本内时为 null
     */
    public static int[] getSentencesRangeByOffset2(String text, int offset, int maxLength, boolean multi) {
        if (text == null || offset < 0 || offset >= text.length()) {
            return null;
        }
        int start = offset;
        while (start > 0 && !isSentenceEnd(text, start - 1)) {
            start--;
        }
        int end = nextSentenceEnd(text, offset);
        if (maxLength > 0) {
            if (end - start > maxLength) {
                end = start + maxLength;
            } else if (multi) {
                while (end < text.length()) {
                    int next = nextSentenceEnd(text, end);
                    if (next - start > maxLength) {
                        break;
                    }
                    end = next;
                }
            }
        }
        return new int[]{start, end};
    }

    /**
     * index 处字符是否为一句的最后一个字符: 换行, 或一串标点 (含至少一个结束符) 的最后一个
     */
    private static boolean isSentenceEnd(String text, int index) {
        char c = text.charAt(index);
        if (c == '\n') {
            return true;
        }
        if (!isPunctuation(c) || index + 1 < text.length() && isPunctuation(text.charAt(index + 1))) {
            return false;
        }
        for (int i = index; i >= 0 && isPunctuation(text.charAt(i)); i--) {
            if (SENTENCE_ENDS.indexOf(text.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPunctuation(char c) {
        return c != '\n' && (SENTENCE_ENDS.indexOf(c) >= 0 || SENTENCE_TAILS.indexOf(c) >= 0);
    }

    /**
     * from 所在句子的结束位置 (不含)
     */
    private static int nextSentenceEnd(String text, int from) {
        int i = from;
        while (i < text.length() && !isSentenceEnd(text, i)) {
            i++;
        }
        return Math.min(text.length(), i + 1);
    }
}
