/*
 * Read-state listener. Once the read fragment has saved its state, it switches the activity to
 * listen mode, starts a new listen-page entry in the page trail and re-arms the UI handler. When
 * state is loaded, it restores it through loadSaveState.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.vip.VipHelper;

class ListenPlayerCallback implements BookReadFragment.ReadStateListener {

    final BookReadListenActivity readActivity;

    ListenPlayerCallback(BookReadListenActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onStateSaved(BookReadData data) {
        if (readActivity.uiHandler != null) {
            // Drops any queued message with what 1 before the mode switch.
            readActivity.uiHandler.removeMessages(1);
        }
        readActivity.switchToListenMode(null, data, true);
        if (readActivity.listenFragment != null) {
            //新的听书页面生命周期
            readActivity.pageTrail.append("|").append(readActivity.getString(R.string.listen_book_page_name, readActivity.book.bookId));
            // Resets the fragment's TTS hint flag for the new listen session.
            readActivity.listenFragment.ttsHintShown = false;
            readActivity.listenFragment.onPlayerChapterChanged(readActivity.pageTrail.toString());

            //隐藏过期提示
            if (!VipHelper.shouldShowFastExpired(readActivity.book)) {
                readActivity.listenFragment.hideVipLayout();
            }
        }
        readActivity.ensureUiHandler();
        readActivity.allowScreenOff();
    }

    @Override
    public void onStateLoaded(BookReadData data) {
        readActivity.loadSaveState(data);
    }
}
