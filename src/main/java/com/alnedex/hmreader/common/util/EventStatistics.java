/*
 * Forwards analytics page and event records to FlowerCollector, tagging each event with user and
 * device ids. The public log* methods fix an event id and a page constant, then hand their
 * arguments to private builders. Each builder puts the values into a fresh HashMap and passes it
 * to onEvent or onEventWithLogState, and those two add the shared identity keys before sending.
 * onEventBegin, onEventDuration and the listen-time reporters tag their maps the same way. The
 * class keeps no state of its own, but reportListenTime reads and then clears a duration stored in
 * LastListenPrefs.
 */
package com.alnedex.hmreader.common.util;

import android.util.Log;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.sunflower.FlowerCollector;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.HashMap;

/**
 * All members are static and there are no fields, so calls can be made from anywhere without setup
 * beyond the app and user singletons.
 */
public class EventStatistics {

    /**
     * Names rejected by StringUtils.isBlank are dropped without logging, so nothing reaches the
     * collector for them.
     */
    public static void pageStart(String pageName) {
        if (!StringUtils.isBlank(pageName)) {
            Logging.d("Statistics", "pageSTART: +++++" + pageName);
            FlowerCollector.onPageStart(pageName);
        }
    }

    /**
     * Uses the same blank check as pageStart, so a page name skipped at start is also skipped at
     * end.
     */
    public static void pageEnd(String pageName) {
        if (!StringUtils.isBlank(pageName)) {
            Logging.d("Statistics", "pageEND: -----" + pageName);
            FlowerCollector.onPageEnd(pageName);
        }
    }

    /**
     * The ids are put into the caller's own map, not a copy, so the caller sees these keys
     * afterwards and any values it had under them are overwritten. A null map throws
     * NullPointerException at the first put. The debug line prints the map before the ids are
     * added.
     */
    public static void onEvent(String id, HashMap<String, String> args) {
        Log.d("Statistics", "onEvent: =====" + id + ", args: " + args);
        args.put("EVENT_USER_ID", UserManager.getInstance().getUserId());
        args.put("EVENT_DEVICE_ID", IflyHelper.getIflytekDeviceId(HMApp.getInstance()));
        FlowerCollector.onEvent(HMApp.getInstance(), id, args);
    }

    /**
     * Works like onEvent but also adds PARA_LOGSTATE, "1" when UserManager reports a login and "0"
     * otherwise. This replaces any PARA_LOGSTATE the caller already put.
     */
    public static void onEventWithLogState(String id, HashMap<String, String> args) {
        Log.d("Statistics", "onEvent: =====" + id + ", args: " + args);
        args.put("EVENT_USER_ID", UserManager.getInstance().getUserId());
        args.put("EVENT_DEVICE_ID", IflyHelper.getIflytekDeviceId(HMApp.getInstance()));
        args.put("PARA_LOGSTATE", UserManager.getInstance().isLoggedIn() ? "1" : "0");
        FlowerCollector.onEvent(HMApp.getInstance(), id, args);
    }

    /**
     * Tags the map like onEvent but writes no debug line.
     */
    public static void onEventBegin(String id, HashMap<String, String> args) {
        args.put("EVENT_USER_ID", UserManager.getInstance().getUserId());
        args.put("EVENT_DEVICE_ID", IflyHelper.getIflytekDeviceId(HMApp.getInstance()));
        FlowerCollector.onEventBegin(HMApp.getInstance(), id, args);
    }

    /**
     * Sends only the id, so no map is built and no user or device ids are added here.
     */
    public static void onEventEnd(String id) {
        FlowerCollector.onEventEnd(HMApp.getInstance(), id);
    }

    /**
     * The duration is passed to the collector unchanged. Only the id and duration are logged, not
     * the map.
     */
    public static void onEventDuration(String id, long duration, HashMap<String, String> args) {
        Log.d("Statistics", "onEventDuration: =====" + id + ", duration: " + duration);
        args.put("EVENT_USER_ID", UserManager.getInstance().getUserId());
        args.put("EVENT_DEVICE_ID", IflyHelper.getIflytekDeviceId(HMApp.getInstance()));
        FlowerCollector.onEventDuration(HMApp.getInstance(), id, args, duration);
    }

    /**
     * Builds the map for plain click events: the page plus a "1"/"0" login flag. onEvent then adds
     * user and device ids, giving four keys in total.
     */
    private static void logPageWithState(String eventId, String curPage) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().isLoggedIn() ? "1" : "0");
        EventStatistics.onEvent(eventId, noteParams);
    }

    /**
     * Carries the login result string exactly as given, and adds no login-state key.
     */
    private static void logPageWithResult(String eventId, String curPage, String logResult) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("PARA_LOGRESULT", logResult);
        EventStatistics.onEvent(eventId, noteParams);
    }

    /**
     * Records a recharge amount and activity id together with the "1"/"0" login flag from
     * isLoggedIn.
     */
    private static void logRechargeAmountWithChannel(String eventId, String curPage, String rechargeAmount, String actId) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("PARA_RCHAMOUNT", rechargeAmount);
        noteParams.put("PARA_ACTID", actId);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().isLoggedIn() ? "1" : "0");
        EventStatistics.onEvent(eventId, noteParams);
    }

    /**
     * Sends the same keys as logRechargeAmountWithChannel except PARA_ACTID.
     */
    private static void logRechargeAmountWithState(String eventId, String curPage, String rechargeAmount) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("PARA_RCHAMOUNT", rechargeAmount);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().isLoggedIn() ? "1" : "0");
        EventStatistics.onEvent(eventId, noteParams);
    }

    /**
     * Login state here comes from UserManager.getLoginState() rather than the isLoggedIn flag, so
     * its value is whatever that method returns.
     */
    private static void logRechargeChannelResult(String eventId, String curPage, String rechargeAmount, String rechargeChannel, String actId) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("PARA_RCHAMOUNT", rechargeAmount);
        noteParams.put("PARA_RCHCHANNEL", rechargeChannel);
        noteParams.put("PARA_ACTID", actId);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().getLoginState());
        EventStatistics.onEvent(eventId, noteParams);
    }

    /**
     * Serves the insufficient-balance dialog and its recharge button in both the text reader and
     * the player. Price and balance arrive as ready-made strings and are stored as given.
     */
    private static void logBuyInsufficientDialog(String eventId, String curPage, String bookId, String payType, String ordPrice, String accBalance) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_ORDPRICE", ordPrice);
        noteParams.put("PARA_ACCBALANCE", accBalance);
        noteParams.put("PARA_PAYTYPE", payType);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().getLoginState());
        EventStatistics.onEvent(eventId, noteParams);
    }

    /**
     * Pairs with logRechargeOrderResult: both send the same keys, except PARA_ORDCREATE_STATE here
     * versus PARA_RCHRESULT there.
     */
    private static void logRechargeOrderCreate(String eventId, String curPage, String rechargeAmount, String rechargeChannel, String ordCreateState, String actId) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("PARA_RCHAMOUNT", rechargeAmount);
        noteParams.put("PARA_RCHCHANNEL", rechargeChannel);
        noteParams.put("PARA_ORDCREATE_STATE", ordCreateState);
        noteParams.put("PARA_ACTID", actId);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().getLoginState());
        EventStatistics.onEvent(eventId, noteParams);
    }

    private static void logRechargeOrderResult(String eventId, String curPage, String rechargeAmount, String rechargeChannel, String rechargeResult, String actId) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("PARA_RCHAMOUNT", rechargeAmount);
        noteParams.put("PARA_RCHCHANNEL", rechargeChannel);
        noteParams.put("PARA_RCHRESULT", rechargeResult);
        noteParams.put("PARA_ACTID", actId);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().getLoginState());
        EventStatistics.onEvent(eventId, noteParams);
    }

    /**
     * Each wrapper from here on fixes the event id and page, so callers supply only the values
     * that vary.
     */
    public static void logMineAccountClick() {
        EventStatistics.logPageWithState("EVENT_MINE_CB_ACCOUNT", "PAGE_MINE");
    }

    public static void logMineRechargeClick() {
        EventStatistics.logPageWithState("EVENT_MINE_CB_RECHARGE", "PAGE_MINE");
    }

    public static void logAccountRechargeClick() {
        EventStatistics.logPageWithState("EVENT_ACCOUNT_CB_RECHARGE", "PAGE_ACCOUNT");
    }

    public static void logRechargeLoginClick() {
        EventStatistics.logPageWithState("EVENT_RECHARGE_CB_LOGIN", "PAGE_RECHARGE");
    }

    public static void logLoginClick() {
        EventStatistics.logPageWithState("EVENT_LOGIN_CB_LOGIN", "PAGE_LOGIN");
    }

    /**
     * The login result is the only variable value, and it goes into PARA_LOGRESULT.
     */
    public static void logLoginResult(String loginResult) {
        EventStatistics.logPageWithResult("EVENT_LOGIN_RETURN_LOGRESULT", "PAGE_LOGIN", loginResult);
    }

    public static void logRechargeAmountClick(String rechargeAmount, String actId) {
        EventStatistics.logRechargeAmountWithChannel("EVENT_RECHARGE_CB_AMOUNT", "PAGE_RECHARGE", rechargeAmount, actId);
    }

    /**
     * Unlike most wrappers, this one takes the page from the caller, so the same event can be
     * logged from different screens.
     */
    public static void logRechargeDialogLogin(String curPage, String rechargeAmount) {
        EventStatistics.logRechargeAmountWithState("EVENT_RECHARGE_DIALOG_LOGIN", curPage, rechargeAmount);
    }

    /**
     * Shares its builder with logRechargeDialogLogin and differs only in the event id.
     */
    public static void logRechargeLogDialogLogin(String curPage, String rechargeAmount) {
        EventStatistics.logRechargeAmountWithState("EVENT_RECHARGE_CB_LOGDIALOG_LOGIN", curPage, rechargeAmount);
    }

    /**
     * Records the chosen channel against the channel page, along with the amount and activity id.
     */
    public static void logRechargeChannelClick(String rechargeAmount, String rechargeChannel, String actId) {
        EventStatistics.logRechargeChannelResult("EVENT_RECHARGECHANNEL_CB_CHANNEL", "PAGE_RECHARGE_CHANNEL", rechargeAmount, rechargeChannel, actId);
    }

    /**
     * The word-reader and player dialog wrappers differ only in event id and page, and all send
     * the same six builder keys.
     */
    public static void logWordsInsufficientDialog(String bookId, String payType, String ordPrice, String accBalance) {
        EventStatistics.logBuyInsufficientDialog("EVENT_WORDS_DIALOG_INSUFF", "PAGE_BOOK_TEXT", bookId, payType, ordPrice, accBalance);
    }

    public static void logWordsRechargeDialogClick(String bookId, String payType, String ordPrice, String accBalance) {
        EventStatistics.logBuyInsufficientDialog("EVENT_WORDS_CB_INFDIALOG_RECHARGE", "PAGE_BOOK_TEXT", bookId, payType, ordPrice, accBalance);
    }

    public static void logPlayerRechargeDialogClick(String bookId, String payType, String ordPrice, String accBalance) {
        EventStatistics.logBuyInsufficientDialog("EVENT_PLAYER_CB_INFDIALOG_RECHARGE", "PAGE_BOOK_PLAY", bookId, payType, ordPrice, accBalance);
    }

    public static void logPlayerInsufficientDialog(String bookId, String payType, String ordPrice, String accBalance) {
        EventStatistics.logBuyInsufficientDialog("EVENT_PLAYER_DIALOG_INSUFF", "PAGE_BOOK_PLAY", bookId, payType, ordPrice, accBalance);
    }

    /**
     * Both order-return wrappers take the page from the caller instead of fixing it.
     */
    public static void logRechargeOrderCreateReturn(String curPage, String rechargeAmount, String rechargeChannel, String ordCreateState, String actId) {
        EventStatistics.logRechargeOrderCreate("EVENT_RECHARGE_RETURN_ORDCREATE", curPage, rechargeAmount, rechargeChannel, ordCreateState, actId);
    }

    public static void logRechargeOrderResultReturn(String curPage, String rechargeAmount, String rechargeChannel, String rechargeResult, String actId) {
        EventStatistics.logRechargeOrderResult("EVENT_RECHARGE_RETURN_ORDRESULT", curPage, rechargeAmount, rechargeChannel, rechargeResult, actId);
    }

    /**
     * Reports a listening duration saved earlier in LastListenPrefs, together with the book
     * details saved with it. A stored duration of 0 or less means nothing is pending, so the
     * method sends nothing.
     */
    public static void reportListenTime() {
        Log.d("Statistics", "report listen time data");
        long duration = LastListenPrefs.getInstance().getLong("duration");
        if (duration > 0) {
            String bookId = LastListenPrefs.getInstance().getString("event_audio_book_id");
            String bookName = LastListenPrefs.getInstance().getString("event_audio_book_name");
            String bookSpeed = LastListenPrefs.getInstance().getString("event_audio_book_speed");
            String bookHost = LastListenPrefs.getInstance().getString("event_audio_book_host");
            String bookAuthor = LastListenPrefs.getInstance().getString("event_audio_book_author");
            // The effect and engine type are read from PreferenceUtils, not LastListenPrefs, so
            // they reflect the settings at report time rather than when the duration was saved.
            int hostEffect = PreferenceUtils.getInstance().getInt("effect");
            String hostType = "";
            String engineType = PreferenceUtils.getInstance().getString("engine_type");
            // Maps the engine type to PARA_HOST_TYPE: "local" gives "0", "cloud" gives "1", and
            // any other or missing value leaves it empty.
            if ("local".equals(engineType)) {
                hostType = "0";
            } else if ("cloud".equals(engineType)) {
                hostType = "1";
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("EVENT_AUDIO_BOOK_ID", bookId);
            params.put("EVENT_AUDIO_BOOK_NAME", bookName);
            params.put("EVENT_AUDIO_BOOK_SPEED", bookSpeed);
            params.put("EVENT_AUDIO_BOOK_HOST", bookHost);
            params.put("EVENT_AUDIO_BOOK_AUTHOR", bookAuthor);
            params.put("PARA_HOST_TYPE", hostType);
            // The int effect is sent as text; for example, 2 becomes "2".
            params.put("PARA_HOST_EFFECT", String.valueOf(hostEffect));
            onEventDuration("EVENT_LISTEN_BOOK_SHOW", duration, params);
            // Clearing the duration after sending stops the same value from being reported on the
            // next call. If onEventDuration throws, the duration stays stored.
            LastListenPrefs.getInstance().putLong("duration", 0);
        }
    }

    /**
     * Takes the duration and book from the arguments instead of storage, so nothing is cleared
     * afterwards. A duration of 0 or less, or a null book, sends nothing.
     */
    public static void reportListenBookShow(long duration, Book book, int speed, String host, int engineType) {
        Log.d("Statistics", "report listen time data");
        if (duration > 0 && book != null) {
            String bookId = book.getBookId();
            String bookName = book.getName();
            String bookAuthor = book.getAuthor();
            int hostEffect = PreferenceUtils.getInstance().getInt("effect");
            String hostType = "";
            if ("local".equals(engineType)) {
                hostType = "0";
            } else if ("cloud".equals(engineType)) {
                hostType = "1";
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("EVENT_AUDIO_BOOK_ID", bookId);
            params.put("EVENT_AUDIO_BOOK_NAME", bookName);
            // The speed is sent as decimal text; for example, 3 becomes "3".
            params.put("EVENT_AUDIO_BOOK_SPEED", String.valueOf(speed));
            params.put("EVENT_AUDIO_BOOK_HOST", host);
            params.put("EVENT_AUDIO_BOOK_AUTHOR", bookAuthor);
            params.put("PARA_HOST_TYPE", hostType);
            params.put("PARA_HOST_EFFECT", String.valueOf(hostEffect));
            onEventDuration("EVENT_LISTEN_BOOK_SHOW", duration, params);
        }
    }

    /**
     * From here on, the builders send through onEventWithLogState, which adds the login flag,
     * instead of putting it themselves.
     */
    private static void logEnterPaidChapter(String eventId, String curPage, String bookId, String payType) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_PAYTYPE", payType);
        EventStatistics.onEventWithLogState(eventId, noteParams);
    }

    /**
     * cptNumber is sent as the caller formatted it under PARA_CPTNUMBER.
     */
    private static void logDownloadChapter(String eventId, String curPage, String bookId, String payType, String cptNumber) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_CPTNUMBER", cptNumber);
        noteParams.put("PARA_PAYTYPE", payType);
        EventStatistics.onEventWithLogState(eventId, noteParams);
    }

    /**
     * The download range string goes under PARA_DOWRANGE without being parsed.
     */
    private static void logDownloadRange(String eventId, String curPage, String bookId, String payType, String downloadRange) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_DOWRANGE", downloadRange);
        noteParams.put("PARA_PAYTYPE", payType);
        EventStatistics.onEventWithLogState(eventId, noteParams);
    }

    /**
     * Shared by the buy dialog and its confirm button. It sends the account balance, which
     * logBuyResult replaces with the result under PARA_ATPRESULT.
     */
    private static void logBuyRequest(String eventId, String curPage, String bookId, String payType, String buyType, String buyRange, String ordPrice, String accBalance) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_BUYTYPE", buyType);
        noteParams.put("PARA_BUYRANGE", buyRange);
        noteParams.put("PARA_ORDPRICE", ordPrice);
        noteParams.put("PARA_ACCBALANCE", accBalance);
        noteParams.put("PARA_PAYTYPE", payType);
        EventStatistics.onEventWithLogState(eventId, noteParams);
    }

    private static void logBuyResult(String eventId, String curPage, String bookId, String payType, String buyType, String buyRange, String ordPrice, String buyResult) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_BUYTYPE", buyType);
        noteParams.put("PARA_BUYRANGE", buyRange);
        noteParams.put("PARA_ORDPRICE", ordPrice);
        noteParams.put("PARA_ATPRESULT", buyResult);
        noteParams.put("PARA_PAYTYPE", payType);
        EventStatistics.onEventWithLogState(eventId, noteParams);
    }

    /**
     * payType comes second here, before curPage, unlike the other builders. Both auto-buy wrappers
     * pass it in this order.
     */
    private static void logAutoBuyRequest(String eventId, String payType, String curPage, String bookId, String cptNumber, String buyRange, String ordPrice) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_CPTNUMBER", cptNumber);
        noteParams.put("PARA_BUYRANGE", buyRange);
        noteParams.put("PARA_ORDPRICE", ordPrice);
        noteParams.put("PARA_PAYTYPE", payType);
        EventStatistics.onEventWithLogState(eventId, noteParams);
    }

    /**
     * The parameter order here goes back to curPage before payType, as in the other builders.
     */
    private static void logAutoBuyResult(String eventId, String curPage, String bookId, String payType, String cptNumber, String buyRange, String ordPrice, String buyResult) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", curPage);
        noteParams.put("EVENT_AUDIO_BOOK_ID", bookId);
        noteParams.put("PARA_CPTNUMBER", cptNumber);
        noteParams.put("PARA_BUYRANGE", buyRange);
        noteParams.put("PARA_ORDPRICE", ordPrice);
        noteParams.put("PARA_ATPRESULT", buyResult);
        noteParams.put("PARA_PAYTYPE", payType);
        EventStatistics.onEventWithLogState(eventId, noteParams);
    }

    /**
     * Text-reader wrappers use PAGE_BOOK_TEXT and player wrappers use PAGE_BOOK_PLAY. Otherwise
     * each pair sends the same keys.
     */
    public static void logWordsEnterPaidChapter(String bookId, String payType) {
        EventStatistics.logEnterPaidChapter("EVENT_WORDS_ENTER_PAIDCHAPTER", "PAGE_BOOK_TEXT", bookId, payType);
    }

    public static void logPlayerEnterPaidChapter(String bookId, String payType) {
        EventStatistics.logEnterPaidChapter("EVENT_PLAYER_ENTER_PAIDCHAPTER", "PAGE_BOOK_PLAY", bookId, payType);
    }

    public static void logWordsDownload(String bookId, String payType, String cptNumber) {
        EventStatistics.logDownloadChapter("EVENT_WORDS_CB_DOWNLOAD", "PAGE_BOOK_TEXT", bookId, payType, cptNumber);
    }

    public static void logWordsDownloadRange(String bookId, String payType, String downloadRange) {
        EventStatistics.logDownloadRange("EVENT_WORDS_CB_DOWRANGE", "PAGE_BOOK_TEXT", bookId, payType, downloadRange);
    }

    public static void logWordsBuy(String bookId, String payType, String buyType, String buyRange, String ordPrice, String accBalance) {
        EventStatistics.logBuyRequest("EVENT_WORDS_DIALOG_BUY", "PAGE_BOOK_TEXT", bookId, payType, buyType, buyRange, ordPrice, accBalance);
    }

    public static void logWordsBuyConfirm(String bookId, String payType, String buyType, String buyRange, String ordPrice, String accBalance) {
        EventStatistics.logBuyRequest("EVENT_WORDS_CB_BUYDIALOG_CONFIRM", "PAGE_BOOK_TEXT", bookId, payType, buyType, buyRange, ordPrice, accBalance);
    }

    /**
     * The result goes under PARA_ATPRESULT, the same key the auto-buy result uses.
     */
    public static void logWordsBuyReturn(String bookId, String payType, String buyType, String buyRange, String ordPrice, String buyResult) {
        EventStatistics.logBuyResult("EVENT_WORDS_RETURN_BUYRESULT", "PAGE_BOOK_TEXT", bookId, payType, buyType, buyRange, ordPrice, buyResult);
    }

    public static void logWordsAutoBuy(String bookId, String payType, String cptNumber, String buyRange, String ordPrice) {
        EventStatistics.logAutoBuyRequest("EVENT_WORDS_SEND_AUTOBUY", payType, "PAGE_BOOK_TEXT", bookId, cptNumber, buyRange, ordPrice);
    }

    public static void logWordsAutoBuyReturn(String bookId, String payType, String cptNumber, String buyRange, String ordPrice, String autoBuyResult) {
        EventStatistics.logAutoBuyResult("EVENT_WORDS_RETUEN_AUTOBUY", "PAGE_BOOK_TEXT", bookId, payType, cptNumber, buyRange, ordPrice, autoBuyResult);
    }

    public static void logPlayerBuy(String bookId, String payType, String buyType, String buyRange, String ordPrice, String accBalance) {
        EventStatistics.logBuyRequest("EVENT_PLAYER_DIALOG_BUY", "PAGE_BOOK_PLAY", bookId, payType, buyType, buyRange, ordPrice, accBalance);
    }

    public static void logPlayerBuyConfirm(String bookId, String payType, String buyType, String buyRange, String ordPrice, String accBalance) {
        EventStatistics.logBuyRequest("EVENT_PLAYER_CB_BUYDIALOG_CONFIRM", "PAGE_BOOK_PLAY", bookId, payType, buyType, buyRange, ordPrice, accBalance);
    }

    public static void logPlayerBuyReturn(String bookId, String payType, String buyType, String buyRange, String ordPrice, String buyResult) {
        EventStatistics.logBuyResult("EVENT_PLAYER_RETURN_BUYRESULT", "PAGE_BOOK_PLAY", bookId, payType, buyType, buyRange, ordPrice, buyResult);
    }

    public static void logPlayerAutoBuy(String bookId, String payType, String cptNumber, String buyRange, String ordPrice) {
        EventStatistics.logAutoBuyRequest("EVENT_PLAYER_SEND_AUTOBUY", payType, "PAGE_BOOK_PLAY", bookId, cptNumber, buyRange, ordPrice);
    }

    public static void logPlayerAutoBuyReturn(String bookId, String payType, String cptNumber, String buyRange, String ordPrice, String autoBuyResult) {
        EventStatistics.logAutoBuyResult("EVENT_PLAYER_RETURN_AUTOBUY", "PAGE_BOOK_PLAY", bookId, payType, cptNumber, buyRange, ordPrice, autoBuyResult);
    }

    /**
     * Builds its map inline because it alone adds PARA_LASTPAGE. The page is fixed to
     * PAGE_RECHARGE.
     */
    public static void logIntoRecharge(String lastPage, String actId) {
        HashMap<String, String> noteParams = new HashMap<>();
        noteParams.put("PARA_CURPAGE", "PAGE_RECHARGE");
        noteParams.put("PARA_ACTID", actId);
        noteParams.put("PARA_LASTPAGE", lastPage);
        noteParams.put("PARA_LOGSTATE", UserManager.getInstance().getLoginState());
        EventStatistics.onEvent("EVENT_INTO_RECHARGE", noteParams);
    }

    /**
     * Reuses the amount-and-activity builder with the channel page, so it sends the same keys as
     * logRechargeAmountClick.
     */
    public static void logIntoRechargeChannel(String rechargeAmount, String actId) {
        EventStatistics.logRechargeAmountWithChannel("EVENT_INTO_RECHARGE_CHANNEL", "PAGE_RECHARGE_CHANNEL", rechargeAmount, actId);
    }

    /***********************************书籍伴随事件*****************************************/
    public static void logReadBookStart(Book book) {
        // Both book-start events send the three keys from buildBookParams plus the ids that
        // onEvent adds.
        onEvent("EVENT_BOOKDETAIL_START_READBOOK", buildBookParams(book));
    }

    public static void logListenBookStart(Book book) {
        onEvent("EVENT_BOOKDETAIL_START_LISTENBOOK", buildBookParams(book));
    }

    /**
     * A null book throws NullPointerException at the first getter. A new map is returned on each
     * call, so the keys onEvent adds do not carry over into later events.
     */
    public static HashMap<String, String> buildBookParams(Book book) {
        HashMap<String, String> params = new HashMap<>();
        params.put("EVENT_AUDIO_BOOK_ID", book.getBookId());
        params.put("EVENT_AUDIO_BOOK_NAME", book.getName());
        params.put("EVENT_AUDIO_BOOK_AUTHOR", book.getAuthor());
        return params;
    }

}
