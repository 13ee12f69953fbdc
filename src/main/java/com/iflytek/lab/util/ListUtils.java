package com.iflytek.lab.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /**
     * 列表过滤条件
     */
    public interface Check {
        /**
         * @param item  元素
         * @param index 元素下标
         * @return 是否保留
         */
        boolean check(Object item, int index);
    }

    private static final String SEPARATOR = ",";

    public static <T> List<T> newList() {
        return new ArrayList<T>();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 为空或含有 null 元素
     */
    public static boolean isEmptyOrHasNull(Collection<?> collection) {
        if (isEmpty(collection)) {
            return true;
        }
        for (Object item : collection) {
            if (item == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 参数中是否有 null
     */
    public static boolean hasNull(Object... objects) {
        if (objects == null) {
            return true;
        }
        for (Object obj : objects) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下标越界时返回 null
     */
    public static <T> T getItem(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T getLastItem(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * 两个列表元素依次相等 (都为 null 也视为相等)
     */
    public static boolean equals(List<?> list1, List<?> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null || list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            Object a = list1.get(i);
            Object b = list2.get(i);
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保留满足条件的元素
     */
    public static <T> List<T> filter(List<T> list, Check check) {
        List<T> result = new ArrayList<T>();
        if (list == null) {
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            if (check == null || check.check(item, i)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 数组转为列表
     */
    public static <T> List<T> toList(T[] array) {
        List<T> list = new ArrayList<T>();
        if (array != null) {
            for (T item : array) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 逗号分隔的字符串转为列表, 空串为空列表
     */
    public static List<String> toList(String str) {
        List<String> list = new ArrayList<String>();
        if (!StringUtils.isEmpty(str)) {
            for (String item : str.split(SEPARATOR)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 列表转为逗号分隔的字符串
     */
    public static String toString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (builder.length() > 0) {
                    builder.append(SEPARATOR);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
