/*
 * Completion hook for the background schema upgrade: when the executor reports it done, it calls
 * onMigrateComplete on the helper's listener, if one is set, with the old and new versions
 * captured at upgrade time.
 */
package com.alnedex.hmreader.db;

import com.iflytek.lab.util.CommonExecutor;

class UpgradeCompleteListener implements CommonExecutor.OnExecuteCompleteListener {

    final DbUpgradeHelper owner;

    final int oldVersion;

    final int newVersion;

    UpgradeCompleteListener(DbUpgradeHelper owner, int oldVersion, int newVersion) {
        this.owner = owner;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    @Override
    public void onExecuteComplete() {
        if (owner.upgradeListener != null) {
            owner.upgradeListener.onMigrateComplete(oldVersion, newVersion);
        }
    }
}
