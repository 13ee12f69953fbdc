/*
 * Click handler that forwards any tap on its view to closeActivity of the LoginActivity_ given at
 * construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    BackClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
