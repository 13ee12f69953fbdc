/*
 * Click handler for the collect layout, attached by MineFragmentImpl; each tap calls
 * onCollectClick, which opens the collect screen.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class CollectClickListener implements android.view.View.OnClickListener {

    final MineFragmentImpl fragment;

    CollectClickListener(MineFragmentImpl mineFragmentImpl) {
        fragment = mineFragmentImpl;
    }

    @Override
    public void onClick(View view) {
        fragment.onCollectClick();
    }
}
