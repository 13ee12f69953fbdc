/*
 * Click handler for the user header; each tap calls onLoginClick, which opens profile editing or
 * login depending on the login state.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class UserLayoutClickListener implements android.view.View.OnClickListener {

    final MineFragmentImpl fragment;

    UserLayoutClickListener(MineFragmentImpl mineFragmentImpl) {
        fragment = mineFragmentImpl;
    }

    @Override
    public void onClick(View view) {
        fragment.onLoginClick();
    }
}
