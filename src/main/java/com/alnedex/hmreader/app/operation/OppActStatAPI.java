/*
 * Sends activity (OppAct) events, one method per stage: request start, show, click, close, the
 * outcome of each, and opening a book from an activity. Each method fills a map through an
 * inherited helper and then calls sendEvent. putActivityParams serves the plain stage events,
 * while putActivityShowParams or putBookActivityParams serve the outcome events that carry a
 * status. Every method catches any exception and logs its stack trace, so callers never see a
 * failure.
 */
package com.alnedex.hmreader.app.operation;

import android.os.Bundle;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

/**
 * 运营活动 - 统计API
 */
public class OppActStatAPI extends StatBase {

    /**
     * 发起运营活动请求时触发
     */
    public static void reportOppStart() {
        try {
            // The start event carries no arguments, so null is passed as the map.
            sendEvent("FT02001", null);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 运营活动，展现事件接口。
     */
    public static void reportOppShow(OppAct act) {
        try {
            HashMap<String, String> p = new HashMap<>();
            putActivityParams(act, p);
            sendEvent("FT02002", p);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }
    }


    /**
     * 点击运营活动。
     */
    public static void reportOppClick(OppAct act) {
        try {
            HashMap<String, String> p = new HashMap<>();
            putActivityParams(act, p);
            sendEvent("FT02003", p);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 关闭运营活动。
     */
    public static void reportOppClose(OppAct act) {
        try {
            HashMap<String, String> p = new HashMap<>();
            putActivityParams(act, p);
            sendEvent("FT02004", p);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * “运营活动”展现结果
     */
    public static void reportOppShowResult(OppAct oppAct, boolean status) {
        try {
            HashMap<String, String> p = new HashMap<>();
            // The show and close outcomes use putActivityShowParams, while the click and end
            // outcomes use putBookActivityParams, each given the same activity and status.
            putActivityShowParams(oppAct, status, p);
            sendEvent("FT02005", p);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }
    }


    /**
     * The status flag reaches the map only through putBookActivityParams, together with the
     * activity's fields.
     */
    public static void reportOppClickResult(OppAct oppAct, boolean status) {
        try {
            HashMap<String, String> p = new HashMap<>();
            putBookActivityParams(oppAct, status, p);
            sendEvent("FT02006", p);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * Uses the same helper as reportOppShowResult; only the event code differs.
     */
    public static void reportOppCloseResult(OppAct oppAct, boolean status) {
        try {
            HashMap<String, String> p = new HashMap<>();
            putActivityShowParams(oppAct, status, p);
            sendEvent("FT02007", p);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }

    }

    public static void reportOppEndResult(OppAct oppAct, boolean status) {
        try {
            HashMap<String, String> p = new HashMap<>();
            putBookActivityParams(oppAct, status, p);
            sendEvent("FT02008", p);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }

    }

    /**
     * Unlike the reader reports, this does not check path, so a null path is stored as-is.
     * Activity info from the bundle is put before the book fields.
     */
    public static void reportOppReadBook(String path, Book book, Bundle bundle) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putActivityInfo(bundle, args);
            // Without a book, the event still goes out with only the path and the bundle info.
            if (book != null) {
                args.put("i_bookid", book.bookId);
                args.put("d_bookname", book.name);
                args.put("d_authorname", book.author);
                args.put("i_source", book.storageMedium);
            }
            sendEvent("FT02009", args);
        } catch (Exception e) {
            Logging.e("alexlee", ExceptionHandler.getStackTraceString(e));
        }
    }
}
