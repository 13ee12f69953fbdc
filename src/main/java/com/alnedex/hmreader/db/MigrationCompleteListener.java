/*
 * Carries the listener and both version numbers into CommonExecutor's completion callback. The end
 * of the migration task is then reported with the same versions that were passed to
 * onMigrateStart. A null listener leaves only the log line.
 */
package com.alnedex.hmreader.db;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.Logging;

final class MigrationCompleteListener implements CommonExecutor.OnExecuteCompleteListener {

    final DatabaseConfig.DatabaseListener listener;
    final int fromVersion;
    final int toVersion;

    MigrationCompleteListener(DatabaseConfig.DatabaseListener listener,
                              int fromVersion, int toVersion) {
        this.listener = listener;
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }

    @Override
    public void onExecuteComplete() {
        Logging.d("jdoe", "migrate sqlite data end");
        if (listener != null)
            listener.onMigrateComplete(fromVersion, toVersion);
    }
}
