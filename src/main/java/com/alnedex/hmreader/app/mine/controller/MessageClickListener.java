/*
 * Click handler for the message button; each tap calls onMessageClick, which opens the message
 * screen for the host activity.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class MessageClickListener implements android.view.View.OnClickListener {

    final MineFragmentImpl fragment;

    MessageClickListener(MineFragmentImpl mineFragmentImpl) {
        fragment = mineFragmentImpl;
    }

    @Override
    public void onClick(View view) {
        fragment.onMessageClick();
    }
}
