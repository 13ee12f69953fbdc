package com.alnedex.hmreader.app.operation;

import android.os.Bundle;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

/**
 * 带openInfo请求
 *
 */
public class BookRequestStat extends StatBase {
    /** 请求状态 */
    public static final String I_REQ_STATUS = "i_req_status";

    /**
     * STATS_FUNS#图书类型打开请求的事件
     * @param d_path  操作点
     * @param book      图书
     * @param openInfo  {@link Bundle}如果存在活动信息则加入活动参数
     * @param i_req_status 请求状态
     */
    public static void logBookRequest(String d_path, Book book, Bundle openInfo, String i_req_status) {
        if (d_path == null) {/// message parameter check
            Logging.e("", "path is null");
        } else {/// message parameter check
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put(D_PATH, d_path);
                if (book != null) {
                    param.put("i_bookid", book.bookId);
                    param.put("d_bookname", book.name);
                    param.put("d_authorname", book.author);
                    param.put("i_source", book.storageMedium);
                }
                param.put(I_REQ_STATUS, i_req_status);
                putActivityInfo(openInfo, param);
                sendEvent("", param);
            } catch (Exception e) {
                Logging.e("", ExceptionHandler.getStackTraceString(e));
            }
        }/// message parameter check
    }

    /**
     * STATS_FUNS#图书打开曝光的事件
     * @param d_path  操作点D_path
     */
    public static void logPathShow(String d_path) {
        if (d_path == null) {/// message parameter check
            Logging.e("", "path is null");
        } else {/// message parameter check
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put(D_PATH, d_path);
                sendEvent("", param);
            } catch (Exception e) {
                Logging.e("", ExceptionHandler.getStackTraceString(e));
            }
        }/// message parameter check
    }

    /**
     * STATS_FUNS#图书打开点击的事件
     * @param d_path  操作点D_path
     */
    public static void logPathClick(String d_path) {
        if (d_path == null) {/// message parameter check
            Logging.e("", "path is null");
        } else {/// message parameter check
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put(D_PATH, d_path);
                sendEvent("", param);
            } catch (Exception e) {
                Logging.e("", ExceptionHandler.getStackTraceString(e));
            }
        }/// message parameter check
    }
}
