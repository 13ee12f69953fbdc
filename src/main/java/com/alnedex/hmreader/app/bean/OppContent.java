/*
 * Holds one item shown on an operation position, either an advert or an operational activity, and
 * turns a click on it into the matching action. Advert-type content has no click action.
 * handleClick first marks the content read, then branches on the activity type. It can join a
 * sign-in or gift activity through DelayedActionLauncher, open a book detail page or the reader,
 * open a web page, guide the user to recharge, log in or open VIP, or launch or install a promoted
 * app. Results go back through OnClickOppActListener so the shelf, banner and dialog hosts can
 * hide or refresh their entries. Completed actions are saved with
 * OperationPositionManager.saveShownContent under the position id.
 */
package com.alnedex.hmreader.app.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.book.presenter.BookInfoPresenter;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.common.controller.WebViewActivity;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;
import com.alnedex.hmreader.app.mine.controller.RechargeActivity;
import com.alnedex.hmreader.app.mine.presenter.DelayedActionLauncher;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.app.mine.view.OppParticipateListener;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.app.operation.OppActStat;
import com.alnedex.hmreader.app.operation.OppActStatAPI;
import com.alnedex.hmreader.app.vip.VipOpenListener;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.DialogUtils;
import com.alnedex.hmreader.common.util.DownloadUtils;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;
import java.util.List;

/**
 * Describe:运营位上面展示的内容
 *
 * @see OperationPosition
 */
public class OppContent {

    /**
     * Values for type; handleClick acts only on TYPE_OPP_CONTENT_ACTIVITY.
     */
    public static int TYPE_OPP_CONTENT_ADVERT = 1;
    public static int TYPE_OPP_CONTENT_ACTIVITY = 2;

    /**
     * One of the TYPE_OPP_CONTENT_* values; advert or activity carries the payload that matches
     * it.
     */
    public int type;
    public Advert advert;
    public OppAct activity;
    public long lastReadTime;
    public boolean isShow = true;//默认都是正在展示中的

    /**
     * Compares by ids. When this object holds both an advert and an activity, both ids must match.
     * Otherwise only the id of whichever member this object holds is compared. With neither member
     * present it returns false, even against itself. The argument must hold the same kind of
     * member as this object, because that member is read without a null check.
     */
    public boolean isSameObject(OppContent content) {
        if (advert != null && activity != null) {
            return advert.id == content.advert.id && activity.id == content.activity.id;
        } else if (this.advert != null) {
            return advert.id == content.advert.id;
        } else if (this.activity != null) {
            return activity.id == content.activity.id;
        } else {
            return false;
        }
    }

    /**
     * The String parameter is a statistics path handed to the participation and read reports, not
     * the content type. posId is the position under which the content is saved as shown, and
     * readBook treats posId 2 specially.
     */
    public void handleClick(final Context context, final int posId, String type, final OnClickOppActListener listener) {
        if (this.type == TYPE_OPP_CONTENT_ACTIVITY) {
            OperationPositionManager opManager = new OperationPositionManager();
            // Marking read happens before the activity null check, so content without an activity
            // is still marked read.
            opManager.markRead(this);
            if (activity != null) {
                final String path = type;
                // Every page launched below receives this bundle, which carries the activity under
                // "log.activityInfo".
                final Bundle bundle = new Bundle();
                bundle.putSerializable("log.activityInfo", activity);
                int activityType = activity.type;
                String linkUrl = activity.linkUrl;
                if (activityType == OppAct.TYPE_OPPACT_SIGN) {
                    // Sign-in activities are joined directly, and a voucher result uses the
                    // sign-in success drawable as its dialog layout.
                    participateOppAct(context, activity, path, R.drawable.participate_sign_in_success, listener);
                } else if (activityType == OppAct.TYPE_OPPACT_BOOKS) {
                    if (activity.bookRecType == OppAct.BOOK_REC_TYPE_DETAIL) {
                        listener.onClickDialogOppAct(false, false);
                        BookDetailPage.start(context, activity.content, bundle);
                    } else if (activity.bookRecType == OppAct.BOOK_REC_TYPE_READ_ADD_SHELF) {
                        // Book recommendations open the reader; this value also adds the book to
                        // the shelf, and the next branch does not. Any other bookRecType does
                        // nothing.
                        readBook(context, posId, true, path, bundle, listener);
                    } else if (activity.bookRecType == OppAct.BOOK_REC_TYPE_READ_NOT_ADD_SHELF) {
                        readBook(context, posId, false, path, bundle, listener);
                    }
                } else if (activityType == OppAct.TYPE_OPPACT_SPECIAL) {
                    listener.onClickDialogOppAct(false, false);
                    if (!StringUtils.isBlank(linkUrl)) {
                        //非http开头的链接需要补全为完整地址
                        if (!linkUrl.startsWith("http")) {
                            // A relative link is resolved to a full page URL; a blank link opens
                            // nothing.
                            linkUrl = AppConfigHelper.resolvePageUrl(linkUrl);
                        }
                        WebViewActivity.startWebViewWithBundle(context, activity.title, linkUrl, "", String.valueOf(activity.id), bundle);
                    }
                } else if (activityType == OppAct.TYPE_OPPACT_GUIDE) {
                    // The context must be an Activity, and guideActivity further casts it to
                    // BaseActivity.
                    guideActivity((Activity) context, posId, listener, bundle, activity);
                } else if (activityType == OppAct.TYPE_OPPACT_H5) {
                    listener.onClickDialogOppAct(false, false);
                    // H5 links are opened as given, without the blank check or the resolution used
                    // for special activities.
                    WebViewActivity.startWebViewWithBundle(context, activity.title, linkUrl, "", String.valueOf(activity.id), bundle);
                } else if (activityType == OppAct.TYPE_OPPACT_GIFTS) {
                    listener.onClickDialogOppAct(false, false);
                    participateOppAct(context, activity, path, -1, listener);
                    // Gift content is saved as shown right after participation is requested,
                    // whatever the participation outcome.
                    OperationPositionManager.saveShownContent(posId, this);
                } else if (activityType == OppAct.TYPE_OPPACT_APPLICATION) {
                    listener.onClickDialogOppAct(false, false);
                    String url = AppConfigHelper.resolveOssUrl(activity.linkUrl);
                    // The APK file name is linkContent followed by the id, so linkContent "pkg"
                    // with id 42 gives "pkg42.apk". linkContent also serves as the package name
                    // checked for installation.
                    String apkName = activity.linkContent + activity.id + ".apk";
                    String dp = activity.linkContent;
                    boolean downloadComplete = DownloadUtils.isDownloadComplete(context, url, apkName);
                    // An installed app wins and is opened by deep link. Otherwise a finished
                    // download is installed. If neither holds, the click does nothing here, since
                    // downloads are started by downloadOppActApk.
                    if (IflyHelper.isInstalled(context, dp)) {
                        OppActStat.logActLinkJump(activity);
                        IflyHelper.deepLinkStartActivity(context, activity.deepLink);
                    } else if (downloadComplete) {
                        // The APK is expected under the external cache directory in "temp".
                        File file = new File(context.getExternalCacheDir(), "temp");
                        DownloadUtils.installApk(context, new File(file, apkName));
                    }
                } else if (activityType != OppAct.TYPE_OPPACT_BRAND_PROMOTION && activityType == OppAct.TYPE_OPPACT_GUIDE_GIFTS) {
                    guideActivity((Activity) context, posId, listener, bundle, activity);
                }
            }
        } else if (this.type == TYPE_OPP_CONTENT_ADVERT) {
            //暂无广告类型
        }
    }

    /**
     * Chooses recharge, login or VIP from the activity's linkUrl; any other value does nothing. In
     * each flow, success calls all three listener methods with true and saves the content as
     * shown. Failure only calls the dialog method with refresh false.
     */
    private void guideActivity(Activity activity, final int posId, final OnClickOppActListener listener, Bundle bundle, OppAct oppAct) {
        ActivityResultListener resultListener = null;
        final BaseActivity fromActivity = (BaseActivity) activity;
        String to = oppAct.linkUrl;
        if (OppAct.GUIDE_RECHARGE.equals(to)) {
            resultListener = new ActivityResultListener() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        Logging.i("OppGuide", "LogUtils message Recharge Success");
                        if (listener != null) {
                            listener.onClickDialogOppAct(false, true);
                            listener.onClickShelfOppAct(true);
                            listener.onClickBannerOppAct(true);
                        }
                        OperationPositionManager.saveShownContent(posId, OppContent.this);
                    } else {
                        if (listener != null) {
                            listener.onClickDialogOppAct(false, false);
                        }
                    }
                }
            };
            RechargeActivity.launchRecharge(fromActivity, fromActivity, resultListener, bundle);
        } else if (OppAct.GUIDE_LOGIN.equals(to)) {
            resultListener = new ActivityResultListener() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (listener != null) {
                            listener.onClickDialogOppAct(false, true);
                            listener.onClickShelfOppAct(true);
                            listener.onClickBannerOppAct(true);
                        }
                        OperationPositionManager.saveShownContent(posId, OppContent.this);
                    } else {
                        if (listener != null) {
                            listener.onClickDialogOppAct(false, false);
                        }
                    }
                }
            };
            // No login interceptor class is passed.
            Class<? extends LoginActivity.LoginInterceptor> loginBundle = null;
            LoginActivity.startLoginForTaskWithExtras(activity, fromActivity, resultListener, loginBundle, false, bundle);
        } else if (OppAct.GUIDE_VIP.equals(to)) {
            VipStatus vipStatus = UserManager.getInstance().getVipStatus();
            // For userType 13 with an expired VIP, a notice toast is shown first; the VIP flow
            // opens either way.
            if (oppAct.userType == 13 && null != vipStatus && vipStatus.isVipExpired()) {
                CharSequence text = activity.getText(R.string.vip_usertype_fast_expired);
                CustomToast.showMessage(activity, text);
            }
            VipOpenListener vipListener = new VipOpenListener() {
                @Override
                public void onOpenVIPResult(int code) {
                    // Only result code 3 counts as a successful VIP opening.
                    if (code == 3) {
                        if (listener != null) {
                            listener.onClickDialogOppAct(false, true);
                            listener.onClickShelfOppAct(true);
                            listener.onClickBannerOppAct(true);
                        }
                        OperationPositionManager.saveShownContent(posId, OppContent.this);
                    } else {
                        if (listener != null) {
                            listener.onClickDialogOppAct(false, false);
                        }
                    }
                }
            };
            VipServiceProvider.getVipService().openVip(fromActivity, vipListener, bundle);
        }
    }

    /**
     * Loads book info for activity.content and, on success, saves the book and the shown content
     * before opening the reader. The asynchronous results arrive through the callback built here.
     */
    private void readBook(final Context context, final int posId, final boolean autoAddShelf, final String path, final Bundle bundle, final OnClickOppActListener listener) {
        BookInfoLoadCallback loadCallback = new BookInfoLoadCallback() {
            @Override
            public void onLoadBookInfoStart() {

            }

            @Override
            public void onLoadBookInfoSuccess(BookDetailInfo detailInfo, DiscountInfo discountInfo) {
                Book bookInfo = detailInfo.getBook();
                //查看书籍是否有阅读记录，如果有，则使用阅读记录中的书籍
                Book historyBook = BookHelper.getInstance().findBook(activity.content);
                if (historyBook != null) {
                    bookInfo = historyBook;
                }
                if (bookInfo != null) {
                    // Server time, not the device clock, is stamped as the last read time.
                    bookInfo.setLastReadTime(DateTimeUtil.getServerTime());
                }
                if (autoAddShelf) {
                    OppActStatAPI.reportOppReadBook(path, bookInfo, bundle);
                    BookReadStatAPI.reportBookSrcInfo(path, bookInfo, bundle);
                    if (bookInfo != null) {
                        // In add-to-shelf mode the read is reported and the book made visible
                        // before it is saved.
                        bookInfo.setVisibility(true);
                    }
                }
                if (listener != null) {
                    // Shelf and banner are told not to hide only when the book is not added to the
                    // shelf.
                    if (!autoAddShelf) {
                        listener.onClickShelfOppAct(false);
                        listener.onClickBannerOppAct(false);
                    }
                }
                BookHelper.getInstance().saveBook(bookInfo);
                OperationPositionManager.saveShownContent(posId, OppContent.this);
                // Position 2 in add-to-shelf mode stays on screen with an "added to shelf" toast
                // and a dialog refresh. Every other case opens the reader with source
                // "from_bookshelf".
                if (posId == 2) {
                    if (autoAddShelf) {
                        CustomToast.showMessage(context, "已加入书架");
                        if (listener != null) {
                            listener.onClickDialogOppAct(false, true);
                        }
                    } else {
                        BookReadListenActivity.startFromSource(context, bookInfo, "from_bookshelf", bundle);
                    }
                } else {
                    BookReadListenActivity.startFromSource(context, bookInfo, "from_bookshelf", bundle);
                }
            }

            @Override
            public void onLoadBookInfoFailure(IflyException exception) {
                // A message is toasted only when an exception is given, but the dialog host is
                // always told not to refresh.
                if (exception != null) {
                    CustomToast.showMessage(context, exception.getMessage());
                }
                if (listener != null) {
                    listener.onClickDialogOppAct(false, false);
                }
            }

            @Override
            public void onLoadBookInfoEnd() {
            }
        };
        BookInfoPresenter presenter = new BookInfoPresenter(loadCallback);
        // Starts the load; the callback above receives the outcome.
        presenter.createCallHandler(activity.content);
    }

    /**
     * Builds "advert#<id>;activity#<id>" from the argument, not from this object. A missing member
     * leaves its id empty, so content with only activity 7 gives "advert#;activity#7".
     */
    public String generateId(OppContent content) {
        StringBuilder sb = new StringBuilder();
        sb.append("advert#");
        if (content.advert != null) {
            sb.append(content.advert.id);
        }
        sb.append(";");
        sb.append("activity#");
        if (content.activity != null) {
            sb.append(content.activity.id);
        }
        return sb.toString();
    }

    /**
     * Finds the activity for a trigger and picks the voucher dialog layout. Login uses the login
     * success drawable, recharge and open-VIP keep activityresult, and any other trigger gets -1.
     * No listener is passed, and a null activity makes the call do nothing.
     */
    public static void participateOpPosActivity(Context context, int trigger, String from) {
        int layoutResId = R.drawable.activityresult;
        OppAct activity = OperationPositionManager.findActivityByTrigger(trigger);
        if (trigger == OppAct.TRIGGER_TYPE_LOGIN) {
            layoutResId = R.drawable.participate_login_activity_success;
        } else if (trigger == OppAct.TRIGGER_TYPE_RECHARGE || trigger == OppAct.TRIGGER_TYPE_OPEN_VIP) {

        } else {
            layoutResId = -1;
        }
        participateOpPosActivity(context, activity, from, layoutResId, null);
    }

    /**
     * Static form of participateOppAct for callers without an OppContent. Unlike that method, a
     * failure here shows no toast.
     */
    public static void participateOpPosActivity(final Context context, final OppAct activity, final String path, final int layoutResId, final OnClickOppActListener listener) {
        if (activity != null) {
            OppParticipateListener listener1 = new OppParticipateListener() {
                @Override
                public void onParticipateOppActStart() {
                    OppActStat.logAct(activity);
                }

                @Override
                public void onParticipateOppActSuccess(ParticipateOppActivity opActivity) {
                    if (opActivity != null) {
                        // Logs "1" when any gift amount was granted, so an amount of 0 logs "0".
                        String giftState = opActivity.giftAmount > 0 ? "1" : "0";
                        OppActStat.logActGift(path, giftState, activity, opActivity);
                        if (listener != null) {
                            listener.onClickShelfOppAct(true);
                            listener.onClickBannerOppAct(true);
                            listener.onClickDialogOppAct(false, true);
                        }
                        // Reading beans show a timed dialog with the amount, vouchers use
                        // layoutResId, and any other gift type shows nothing.
                        if (ParticipateOppActivity.GIFT_TYPE == opActivity.giftType) {//赠送阅豆
                            DialogUtils.showTimedDialog(context, String.valueOf(opActivity.giftAmount), R.drawable.activityresult);
                        } else if (ParticipateOppActivity.GIFT_TYPE_VOUCHERS == opActivity.giftType) {//赠送代金券
                            DialogUtils.showOppDialog(context, opActivity, layoutResId);
                        }
                    }
                }

                @Override
                public void onParticipateOppActFailed(IflyException exception) {
                    if (exception != null) {
                        OppActStat.logActGift(path, exception.getCode(), activity, null);

                        if (listener != null) {//参加失败也把icon隐藏掉
                            listener.onClickShelfOppAct(true);
                            listener.onClickBannerOppAct(true);
                            listener.onClickDialogOppAct(false, false);
                        }
                    }
                }
            };
            // Participation is keyed by the device id and the activity id.
            new DelayedActionLauncher(listener1).runWithTimestamp(IflyHelper.getDeviceId(context), activity.id);
        }
    }

    /**
     * 赠送阅豆的展示处理
     */
    public void participateOppAct(final Context context, final OppAct activity, final String path, final int layoutResId, final OnClickOppActListener listener) {
        // Used by handleClick. Unlike the static variant, it toasts failure messages and adds a
        // debug toast for code "8101". activity must be non-null because its id is read when
        // launching.
        OppParticipateListener participateListener = new OppParticipateListener() {
            @Override
            public void onParticipateOppActStart() {
                OppActStat.logAct(activity);
            }

            @Override
            public void onParticipateOppActSuccess(ParticipateOppActivity opActivity) {
                if (opActivity != null) {
                    String giftState = opActivity.giftAmount > 0 ? "1" : "0";
                    OppActStat.logActGift(path, giftState, activity, opActivity);
                    if (listener != null) {
                        listener.onClickShelfOppAct(true);
                        listener.onClickBannerOppAct(true);
                        listener.onClickDialogOppAct(false, true);
                    }
                    if (ParticipateOppActivity.GIFT_TYPE == opActivity.giftType) {//赠送阅豆
                        DialogUtils.showTimedDialog(context, String.valueOf(opActivity.giftAmount), R.drawable.activityresult);
                    } else if (opActivity.giftType == ParticipateOppActivity.GIFT_TYPE_VOUCHERS) {//赠送代金券
                        DialogUtils.showOppDialog(context, opActivity, layoutResId);
                    }
                }
            }

            @Override
            public void onParticipateOppActFailed(IflyException exception) {
                if (exception != null) {
                    CustomToast.showMessage(context, exception.getMessage());
                    OppActStat.logActGift(path, exception.getCode(), activity, null);

                    if ("8101".equals(exception.getCode())) {
                        CustomToast.showDebugToast(context, "活动已结束");
                    }

                    if (listener != null) {//参加失败也把icon隐藏掉
                        listener.onClickShelfOppAct(true);
                        listener.onClickBannerOppAct(true);
                        listener.onClickDialogOppAct(false, false);
                    }
                }
            }
        };
        new DelayedActionLauncher(participateListener).runWithTimestamp(IflyHelper.getDeviceId(context), activity.id);
    }

    /**
     * Walks every position and its contents, skipping null or empty lists and null items. For each
     * application activity that is neither downloaded nor installed, it starts a download. The URL
     * and file name are built the same way handleClick builds them when checking.
     */
    public static void downloadOppActApk(Context context, List<OperationPosition> oppPosList) {
        //下载所有尚未下载且未安装的应用类运营活动的APK
        if (!ListUtils.isEmpty(oppPosList)) {
            for (OperationPosition oppPos : oppPosList) {
                List<OppContent> posContent = oppPos.posContent;
                if (!ListUtils.isEmpty(posContent)) {
                    for (OppContent content : posContent) {
                        if (content != null && content.activity != null && content.activity.type == OppAct.TYPE_OPPACT_APPLICATION) {
                            OppAct oppAct = content.activity;
                            String url = AppConfigHelper.resolveOssUrl(oppAct.linkUrl);
                            String apkName = oppAct.linkContent + oppAct.id + ".apk";
                            String dp = oppAct.linkContent;
                            boolean downloadComplete = DownloadUtils.isDownloadComplete(context, url, apkName);
                            boolean installed = IflyHelper.isInstalled(context, dp);
                            if (!downloadComplete && !installed) {
                                DownloadUtils.downloadApk(context, url, apkName, false, false, false, null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "OppContent{" +
                "type=" + type +
                ", advert=" + advert +
                ", activity=" + activity +
                ", lastReadTime=" + lastReadTime +
                ", isShow=" + isShow +
                '}';
    }

    /**
     * The hide flags tell the shelf and banner hosts whether to drop their entry. For the dialog,
     * the refresh flag reports success, and the shown code always passes false for hide.
     */
    public interface OnClickOppActListener {
        void onClickShelfOppAct(boolean hide);

        void onClickBannerOppAct(boolean hide);

        void onClickDialogOppAct(boolean hide, boolean refresh);
    }
}
