/*
 * Reports search-flow analytics: entry click, keyword click, search submit, search click, and a
 * click on a result. If path is null, each method logs and returns. Otherwise it builds a string
 * map with d_path plus the keyword and related fields and passes it to sendEvent under its own
 * event code. Exceptions during building or sending are logged and swallowed.
 */
package com.alnedex.hmreader.app.operation;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

public class SearchStats extends StatBase {

    /**
     * 搜索入口点击
     *
     * @param path
     */
    public static void reportSearchEntry(String path) {
        // Unlike the recharge reporters, a null path is logged before returning, and no event is
        // sent.
        if (path == null) {
            Logging.e("asmith", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            sendEvent("FT04001", params);
        } catch (Exception e) {
            Logging.e("asmith", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 搜索关键词点击
     *
     * @param path
     */
    public static void reportSearchKeyword(String path, String word, String type) {
        if (path == null) {
            Logging.e("asmith", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            // word and type are stored as given; HashMap accepts null values, so nulls are passed
            // on.
            params.put("i_keyword", word);
            params.put("i_keywords_type", type);
            sendEvent("FT04002", params);
        } catch (Exception e) {
            Logging.e("asmith", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 搜索提交
     *
     * @param path
     */
    public static void reportSearchSubmit(String path, String word) {
        if (path == null) {
            Logging.e("asmith", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            // Submit and click send the same fields, the keyword and the path, and differ only by
            // event code (FT04003 versus FT04004).
            params.put("i_keyword", word);
            sendEvent("FT04003", params);
        } catch (Exception e) {
            Logging.e("asmith", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 搜索点击
     *
     * @param path
     */
    public static void reportSearchClick(String path, String word) {
        if (path == null) {
            Logging.e("asmith", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            params.put("i_keyword", word);
            sendEvent("FT04004", params);
        } catch (Exception e) {
            Logging.e("asmith", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 搜索结果有效点击
     *
     * @param path
     */
    public static void reportSearchResult(String path, String word, int position, String bookId) {
        if (path == null) {
            Logging.e("asmith", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            params.put("i_keyword", word);
            // position is converted by string concatenation, so 3 becomes "3"; the method does not
            // shift or range-check it.
            params.put("i_search_sortno", position + "");
            // bookId ties the result click to a specific book; it is not checked for null.
            params.put("i_bookid", bookId);
            sendEvent("FT04005", params);
        } catch (Exception e) {
            Logging.e("asmith", ExceptionHandler.getStackTraceString(e));
        }
    }


}
