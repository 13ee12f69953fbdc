/*
 * Click handler for the fragment's player icon that asks the host activity, which must be a
 * BaseActivity, to open the player.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class PlayerAnimClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    PlayerAnimClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).openPlayer();
    }
}
