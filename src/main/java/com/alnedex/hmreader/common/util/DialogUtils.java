/*
 * Two no-argument callbacks, one for a primary and one for a secondary action.
 */
package com.alnedex.hmreader.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.FlowMsg;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;
import com.alnedex.hmreader.app.mine.data.FlowConfigHelper;
import com.alnedex.hmreader.app.mine.presenter.ActivityStatusPresenter;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.timer.ParticipateResultDialog;
import com.alnedex.hmreader.common.timer.VoucherResultDialog;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.util.List;

/**
 * 对话框工具类
 */
public class DialogUtils {
    /**
     * Shows the flow app summary with a right button that opens or installs the app through
     * FlowDownloadClickListener and a left button bound to neutralListener; checkAndShowFlowDialog
     * passes null for it.
     */
    public static void showFlowDialog(Context context, FlowMsg flowMsg, AlertDialog.OnClickListener neutralListener) {
        if (context != null) {
            new AlertDialog(context).setMessage(flowMsg.getFlowAppSummary())
                    .setRightButton(context.getString(R.string.free_download_experience), new FlowDownloadClickListener(flowMsg, context))
                    .setLeftButton(context.getString(R.string.next_time_say), neutralListener).setDialogitle(context.getString(R.string.update_title)).show();
        }
    }

    /**
     * 流量中心对话框
     */
    public static void showFlowCenterDialog(Context context, FlowMsg flowMsg) {
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog(context);
            // The dialog is set not cancelable and its key events go to handleBackKey, where two
            // back releases within 1.5 seconds end the process.
            alertDialog.setOnKeyListener(new ExitKeyListener(alertDialog, context));
            alertDialog.setMessage(flowMsg.getFlowAppSummary()).cancelable(false).setCenterButton(context.getString(R.string.free_download_experience), true,
                    new FlowOpenClickListener(flowMsg, context)).setDialogitle(context.getString(R.string.update_title)).show();
        }
    }

    /**
     * Returns true only when the flow config parses, its APK is fully downloaded or the app is
     * installed, and getDownloadWordIsOpen() is 1; any exception is reported and yields false.
     */
    public static boolean checkAndShowFlowDialog(Context context) {
        boolean shown = false;
        try {
            FlowMsg flowMsg = FlowConfigHelper.parseFlowMsg(FlowConfigHelper.getFlowConfigJson());
            if (flowMsg == null) {
                return shown;
            }

            boolean isDownloadComplete = DownloadUtils.isDownloadComplete(context, FlowConfigHelper.getFlowUrlKey(flowMsg),
                    FlowConfigHelper.getFlowApkName(flowMsg));
            boolean isInstalled = IflyHelper.isInstalled(context, flowMsg.getFlowAppPackageName());

            // With neither a finished download nor an installed app there is nothing to open or
            // install, so no dialog is shown.
            if (!isDownloadComplete && !isInstalled) {
                return shown;
            }
            if (flowMsg.getDownloadWordIsOpen() == 1) {
                showFlowDialog(context, flowMsg, null);
                shown = true;
            }
        } catch (Exception e) {
            // The caught exception is dropped; a new one carrying a fixed localized message is
            // reported instead.
            ExceptionHandler.reportError("error.audio.flow", new Exception(context.getString(R.string.err_flow)));
        }
        return shown;
    }

    /**
     * Time of the last back release that only showed the exit tip; 0 means none is pending. Being
     * static, it is shared by every dialog that uses handleBackKey.
     */
    private static long lastBackPressTime = 0;

    // 1.5秒内连按两次返回键退出应用
    public static void handleBackKey(int keyCode, KeyEvent event, AlertDialog alertDialog, Context context) {
        // Only the key release is handled, so one press counts once rather than on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long currentTime = System.currentTimeMillis();
            // Example: a release at 10,000 ms stores 10000; a second at 11,200 ms gives 1200 <
            // 1500, so the stamp is reset, the dialog dismissed and System.exit(0) called. A
            // second at 11,600 ms gives 1600, so it only shows the tip again and stores 11600.
            if ((currentTime - lastBackPressTime) < 1500) {
                lastBackPressTime = 0;
                alertDialog.dismiss();
                System.exit(0);
            } else {
                CustomToast.showMessage(context, context.getString(R.string.exit_tip));
                lastBackPressTime = currentTime;
            }
        }
    }

    public static void showTimedDialog(Context context, String content, int button) {
        showTimedDialogWithListener(context, content, button, null);
    }

    /**
     * Shows a ParticipateResultDialog that a touch outside cannot close, then starts a thread that
     * closes it after three seconds if it is still showing; LoadingDismissTask decides when
     * dismissListener is attached.
     */
    public static void showTimedDialogWithListener(Context context, String content, int button, DialogInterface.OnDismissListener dismissListener) {
        if (context != null) {
            ParticipateResultDialog dialog = new ParticipateResultDialog(context, content, button);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            new Thread(new LoadingDismissTask(dialog, dismissListener)).start();
        }
    }

    public static void showOppDialog(Context context, ParticipateOppActivity activity, int button) {
        showOppDialogWithListener(context, activity, button, null);
    }

    /**
     * Same timed pattern as showTimedDialogWithListener, but with a VoucherResultDialog for the
     * given activity, closed by OppDismissTask.
     */
    public static void showOppDialogWithListener(Context context, ParticipateOppActivity activity, int button, DialogInterface.OnDismissListener dismissListener) {
        if (context != null) {
            final VoucherResultDialog dialog = new VoucherResultDialog(context, activity, button);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            new Thread(new OppDismissTask(dialog, dismissListener)).start();
        }
    }

    public static void showOppActDialog(final Context context, final SimpleDraweeView placeholderView, String sourceId, boolean showAtOnce, String extra) {
        showOppActDialogWithCallback(context, placeholderView, sourceId, showAtOnce, extra, null);
    }

    /**
     * Looks up the dialog contents for sourceId and acts on at most one: the first entry with an
     * activity and a non-empty icon URL. Nothing happens when the list is empty or the device has
     * no network.
     */
    public static void showOppActDialogWithCallback(final Context context, final SimpleDraweeView placeholderView, final String sourceId, final boolean showAtOnce, final String extra, final OppActCallback callback) {
        OperationPositionManager positionManager = new OperationPositionManager();
        List<OppContent> oppContentList = positionManager.getDialogContents(context, sourceId);
        if (ListUtils.isNotEmpty(oppContentList) && IflyHelper.isConnectNetwork(HMApp.getInstance())) {
            for (OppContent oppContent : oppContentList) {
                OppAct oppAct = oppContent.activity;
                if (oppAct == null || StringUtils.isEmpty(oppAct.iconUrl)) {
                    continue;
                }
                // Non-gift activities load their image at once. The two gift types first query the
                // activity status for this device, and OppActStatusHandler loads the image only
                // when the status is 1.
                if (oppAct.type != OppAct.TYPE_OPPACT_GIFTS && oppAct.type != OppAct.TYPE_OPPACT_GUIDE_GIFTS) {
                    showOppActImage(context, placeholderView, sourceId, showAtOnce, oppContent, extra, callback);
                } else {
                    ActivityStatusPresenter statusPresenter = new ActivityStatusPresenter(new OppActStatusHandler(context, placeholderView, sourceId, showAtOnce,
                            oppContent, extra, callback));
                    statusPresenter.queryActivityStatus(IflyHelper.getDeviceId(context), oppAct.id);
                }
                // Stops after the first usable entry whichever branch handled it, so later entries
                // are not tried even if the status query comes back negative.
                break;
            }
        }
    }

    /**
     * Package-private so OppActStatusHandler can call it after a status check. Loads the activity
     * cover into placeholderView with Fresco; the dialog itself is opened by OppImageSubscriber
     * once the final image is set, so an image that fails to load shows no dialog.
     */
    static void showOppActImage(final Context context, final SimpleDraweeView placeholderView, final String sourceId, final boolean showAtOnce, final OppContent oppContent,
                                final String extra, final OppActCallback callback) {
        OppAct oppAct = oppContent.activity;
        Logging.i("reader_dev", "LogUtils message showOppActDialog:" + sourceId);
        OppImageSubscriber controllerListener = new OppImageSubscriber(showAtOnce, context, oppContent, extra, callback, placeholderView, sourceId);

        // The view is made visible before loading; OppImageSubscriber hides it again when
        // showAtOnce is true and the dialog opens.
        placeholderView.setVisibility(View.VISIBLE);
        Uri imageUri = Uri.parse(oppAct.absoluteCoverUrl());
        placeholderView.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)).setUri(imageUri).build());
    }

    /**
     * Notified when the user taps the action in the activity dialog, relayed through
     * OppActDialogHandler.
     */
    public interface OppActCallback {
        void onActionClick();
    }
}
