/*
 * Reports a cache-clearing task to the settings screen: nothing happens at start, and at the end
 * the size label switches to a success message and a toast appears.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.util.ClearCacheTask;

class CacheClearCallback implements ClearCacheTask.CacheClearListener {

    final SettingFragment fragment;

    CacheClearCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheClearStart() { }

    @Override
    public void onCacheClearEnd() {
        fragment.cacheSizeText.setText(fragment.getString(R.string.setting_clear_success));
        fragment.showToast(fragment.getString(R.string.clear_success));
    }

}
