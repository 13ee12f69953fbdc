/*
 * Handles the single button of the flow center dialog. The installed flow app is opened through
 * its deep link; otherwise the APK at temp/<apk name> in the external cache is passed to the
 * installer. Unlike FlowDownloadClickListener, it does not check that the download is complete
 * before installing.
 */
package com.alnedex.hmreader.common.util;

import android.content.Context;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.FlowMsg;
import com.alnedex.hmreader.app.mine.data.FlowConfigHelper;

import java.io.File;

final class FlowOpenClickListener implements AlertDialog.OnClickListener {
    final FlowMsg flowMsg;
    final Context context;

    FlowOpenClickListener(FlowMsg flowMsg, Context context) {
        this.flowMsg = flowMsg;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String flowApkName = FlowConfigHelper.getFlowApkName(flowMsg);
        boolean installed = IflyHelper.isInstalled(context, flowMsg.getFlowAppPackageName());
        if (installed) {
            IflyHelper.deepLinkStartActivity(context, flowMsg.getFlowDeepLink());
        } else {
            File flowFile = new File(new File(context.getExternalCacheDir(), "temp"), flowApkName);
            DownloadUtils.installApk(context, flowFile);
        }
    }
}
