/*
 * Runs app startup setup off the main thread. It starts push when the preference allows, sets up
 * FlowerCollector, loads app config, enables greenDAO logging and initialises ShareSDK. It then
 * resets the cellular warning flag and deletes leftover downloading tasks, returning null.
 */
package com.alnedex.hmreader.common.base;

import android.os.AsyncTask;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushManager;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.sunflower.FlowerCollector;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.List;

import org.greenrobot.greendao.DaoLog;
import org.greenrobot.greendao.query.QueryBuilder;

class StartupTask2 extends AsyncTask {

    final HMApp app;

    StartupTask2(HMApp app) {
        this.app = app;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The preference defaults to true, so push starts unless false was stored. The true value
        // is then written back.
        boolean noTickMessage = PreferenceUtils.getInstance().getBoolean("notification_open_or_close_tag", true);
        if (noTickMessage) {
            PreferenceUtils.getInstance().putBoolean("notification_open_or_close_tag", true);
            PushManager.startWork(app.getApplicationContext(), 0, app.getString(R.string.push_baidu_api_key));
        }
        FlowerCollector.setDebugMode(IflyHelper.isDebug());
        FlowerCollector.openPageMode(true);
        FlowerCollector.setChannel(IflyHelper.getChannel(HMApp.instance));
        AppConfigHelper.initConfig(app);
        // Makes greenDAO query builders log both the SQL and its bound values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        DaoLog.isLoggable(Log.DEBUG);
        ShareSDK.initSDK(app);

        // Forced back to true on every start, whatever was stored before.
        PreferenceUtils.getInstance().putBoolean("warning_when_play_use_cellular", true);

        try {
            // Drop any downloads left over from a previous run
            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance(HMApp.instance);
            List<DownloadTask> downloadTasks = downloadTaskManager.getDownloadingTask();
            // A null or empty list skips deletion. Exceptions are caught so startup still
            // finishes.
            if (!ListUtils.isEmpty(downloadTasks)) {
                for (DownloadTask task : downloadTasks) {
                    downloadTaskManager.deleteDownloadTask(task);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }
}
