/*
 * Brackets a database migration for the main activity. On start it pauses the activity and, when
 * the versions differ, shows a placeholder view plus a debug-only version tip. On completion it
 * unpauses, logs the elapsed milliseconds, hides the placeholder and continues startup. Start must
 * come first, since elapsed time is endTime minus the startTime set in onMigrateStart.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.CustomToast;
import com.alnedex.hmreader.db.DatabaseConfig;

class SqliteMigrationListener implements DatabaseConfig.DatabaseListener {
    final MainActivity activity;
    private long startTime;
    private long endTime;

    SqliteMigrationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMigrateStart(int oldVersion, int newVersion) {
        this.startTime = System.currentTimeMillis();
        // isPaused stays true until onMigrateComplete, even when no version change takes place.
        activity.isPaused = true;
        if (oldVersion != newVersion) {
            startTime = System.currentTimeMillis();
            if (IflyHelper.isDebug()) {
                activity.skipText.setText(activity.getString(R.string.data_migration_tip_debug, oldVersion, newVersion));
            }
            activity.placeholderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMigrateComplete(int oldVersion, int newVersion) {
        this.endTime = System.currentTimeMillis();
        Logging.d("asmith", "migrate sqlite data cost: " + (endTime - startTime) + " ms");
        activity.isPaused = false;
        if (oldVersion != newVersion) {
            this.endTime = System.currentTimeMillis();
            Logging.d("asmith", "migrate sqlite data cost: " + (endTime - startTime) + " ms");
            if (IflyHelper.isDebug()) {
                CustomToast.showMessage(activity, "数据迁移耗时：" + (endTime - startTime) + "毫秒");
            }
            activity.placeholderView.setVisibility(View.GONE);
        }

        // Startup and toolbar setup run after every completion, migrated or not, so they never run
        // before the database is ready.
        activity.initStartup();
        activity.setupToolbar();
    }
}
