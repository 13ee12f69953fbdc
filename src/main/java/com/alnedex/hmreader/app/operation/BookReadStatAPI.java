/*
 * Builds string-keyed argument maps for reader-page activity and passes each to the inherited
 * sendEvent under its own event code, after printing the map to the debug log. The reading reports
 * all follow one pattern: stop on a null path, add book fields through putBookParams, work out a
 * paid-chapter flag, then add source info that BookListenStat derives from the bundle.
 * reportEnterReadPage stores a start timestamp in preferences, and reportLeaveReadPage reads it
 * back to measure time on the page, so the two must be called in that order. The ad reports carry
 * only fixed operate-type and ad-source values plus the slot ID. Every report except
 * reportBookSrcInfo catches its own exceptions, so a failed build drops the event.
 */
package com.alnedex.hmreader.app.operation;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSrcInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.audio.BookSrcInfoHelper;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 书籍阅读 - 统计API
 */
public class BookReadStatAPI extends StatBase {

    /**
     * 进入阅读页
     */
    public static void reportEnterReadPage(String path, Book book, int currentChapterId, Bundle bundle) {
        // A null path sends no event and also leaves the stored read-start timestamp untouched.
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            args.put("i_txtchapterid", String.valueOf(currentChapterId));
            // startChargeChapter is a string, and -1 is the fallback given to parseInt to mean no
            // paid start is known. For example, with a start of "20", chapter 25 gives "1" and
            // chapter 19 gives "0". A null book fails on this field access and ends in the catch,
            // so nothing is sent.
            int startCharedChapterId = NumberUtils.parseInt(book.startChargeChapter, -1);
            if (startCharedChapterId != -1) {
                args.put("i_ispaychapter", currentChapterId >= startCharedChapterId ? "1" : "0");
            } else {
                args.put("i_ispaychapter", "0");
            }

            // A free book overrides the comparison above, so its chapters are never reported as
            // paid.
            if (book.isFree()) {
                args.put("i_ispaychapter", "0");
            }
            // Source info is worked out from the bundle, path and book by BookListenStat and
            // flattened into the same map.
            BookSrcInfo srcInfo = BookListenStat.resolveBookSrcInfo(bundle, path, book);
            putBookSrcParams(args, srcInfo);

            Log.d("BookReadStatAPI", "onEnterBookReadPage args = " + args.toString());
            // Records the entry time that reportLeaveReadPage later subtracts from. Because it
            // runs only after the map is built, an exception above keeps the previous timestamp.
            PreferenceUtils.getInstance().putLong("stat_start_read", System.currentTimeMillis());
            sendEvent("FT06001", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入新章节
     */
    public static void reportEnterNewChapter(String path, Book book, int currentChapterId, Bundle bundle) {
        // Sends the same fields as reportEnterReadPage but does not rewrite the read-start
        // timestamp, so changing chapters does not reset the measured reading time.
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            args.put("i_txtchapterid", String.valueOf(currentChapterId));
            int startCharedChapterId = NumberUtils.parseInt(book.startChargeChapter, -1);
            if (startCharedChapterId != -1) {
                args.put("i_ispaychapter", currentChapterId >= startCharedChapterId ? "1" : "0");
            } else {
                args.put("i_ispaychapter", "0");
            }
            if (book.isFree()) {
                args.put("i_ispaychapter", "0");
            }

            BookSrcInfo srcInfo = BookListenStat.resolveBookSrcInfo(bundle, path, book);
            putBookSrcParams(args, srcInfo);
            Log.d("BookReadStatAPI", "onEnterNewChapter args = " + args.toString());
            sendEvent("FT06002", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 出现加入书架提示
     */
    public static void reportTipAddToShelf(String path, Book book, TextChapter currentChapter, int currentChapterIndex) {
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            // The paid test here compares the chapter index, not an ID, against the charge start.
            // It is only a fallback: when currentChapter is given, both the ID and the flag are
            // replaced below.
            int startCharedChapterId = NumberUtils.parseInt(book.startChargeChapter, -1);
            if (startCharedChapterId != -1) {
                args.put("i_ispaychapter", currentChapterIndex >= startCharedChapterId ? "1" : "0");
            } else {
                args.put("i_ispaychapter", "0");
            }
            if (book.isFree()) {
                args.put("i_ispaychapter", "0");
            }

            // With no chapter object, the index is what gets reported as i_txtchapterid.
            args.put("i_txtchapterid", currentChapterIndex + "");
            // A known chapter takes priority. Its chapterId and the result of
            // TextChapter.isPayChapter overwrite the index-based values, including the free-book
            // override set just above.
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }

            Log.d("BookReadStatAPI", "onTipAddToShelf args = " + args.toString());
            sendEvent("FT06003", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击加入书架按钮
     */
    public static void reportClickAddToShelf(String path, Book book, TextChapter currentChapter, int currentChapterIndex) {
        // Builds exactly the same argument set as reportTipAddToShelf; only the event code and log
        // label differ.
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);

            int startCharedChapterId = NumberUtils.parseInt(book.startChargeChapter, -1);
            if (startCharedChapterId != -1) {
                args.put("i_ispaychapter", currentChapterIndex >= startCharedChapterId ? "1" : "0");
            } else {
                args.put("i_ispaychapter", "0");
            }
            if (book.isFree()) {
                args.put("i_ispaychapter", "0");
            }

            args.put("i_txtchapterid", currentChapterIndex + "");
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }

            Log.d("BookReadStatAPI", "onClickAddToShelf args = " + args.toString());
            sendEvent("FT06004", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 阅读器展示时长
     */
    public static void reportLeaveReadPage(String path, Book book) {
        // This method does not check that the start time was ever stored. It subtracts whatever
        // reportEnterReadPage last wrote under stat_start_read.
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            long stopRead = System.currentTimeMillis();
            long startRead = PreferenceUtils.getInstance().getLong("stat_start_read");
            // Elapsed milliseconds are turned into seconds; for example 95,430 ms gives 95.43f.
            float duration = (stopRead - startRead) / 1000f;

            java.lang.String patternString = "#.#";
            // The pattern "#.#" keeps at most one decimal and drops a trailing zero, so 95.43
            // becomes "95.4" and 12.0 becomes "12".
            DecimalFormat decimalFormat = new DecimalFormat(patternString);
            String updatedValue = decimalFormat.format(duration);

            args.put("i_time_len", updatedValue);
            Log.d("BookReadStatAPI", "onLeavingReadPage args = " + args.toString());
            sendEvent("FT06005", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始请求阅读器广告
     *
     * @param adId 广告位ID
     */
    public static void reportRequestReaderAd(String adId) {
        // The five ad reports build identical maps with the fixed values "1" and "2" plus the slot
        // ID. Only the event code tells request, success, failure, show and click apart.
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_operatetype", "1");
            args.put("d_adsource", "2");
            args.put("d_ad_id", adId);
            Log.d("BookReadStatAPI", "onRequestReaderAD args = " + args.toString());
            sendEvent("FT06006", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求阅读器广告结果 - 成功
     *
     * @param adId 广告位ID
     */
    public static void reportRequestReaderAdSuccess(String adId) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_operatetype", "1");
            args.put("d_adsource", "2");
            args.put("d_ad_id", adId);

            Log.d("BookReadStatAPI", "onRequestReaderADSuccess args = " + args.toString());
            sendEvent("FT06007", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求阅读器广告结果 - 失败
     *
     * @param adId 广告位ID
     */
    public static void reportRequestReaderAdFail(String adId) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_operatetype", "1");
            args.put("d_adsource", "2");
            args.put("d_ad_id", adId);

            Log.d("BookReadStatAPI", "onRequestReaderADFail args = " + args.toString());
            sendEvent("FT06008", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示阅读器广告
     *
     * @param adId 广告位ID
     */
    public static void reportShowReaderAd(String adId) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_operatetype", "1");
            args.put("d_adsource", "2");
            args.put("d_ad_id", adId);

            Log.d("BookReadStatAPI", "onShowReaderAD args = " + args.toString());
            sendEvent("FT06009", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击阅读器广告
     *
     * @param adId 广告位ID
     */
    public static void reportClickReaderAd(String adId) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_operatetype", "1");
            args.put("d_adsource", "2");
            args.put("d_ad_id", adId);

            Log.d("BookReadStatAPI", "onClickReaderAD args = " + args.toString());
            sendEvent("FT06010", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods here, this has no path check and no try block, and it sends no
     * event. A null bundle skips it. Otherwise BookListenStat.buildBookSrcInfo builds the source
     * info, which is logged and then saved through the BookSrcInfoHelper singleton.
     */
    public static void reportBookSrcInfo(String path, Book book, Bundle bundle) {
        if (bundle != null) {
            BookSrcInfo srcInfo = BookListenStat.buildBookSrcInfo(bundle, path, book);
            Log.d("BookReadStatAPI", srcInfo.toString());
            BookSrcInfoHelper.getInstance().saveBookSrcInfo(srcInfo);
        }
    }
}
