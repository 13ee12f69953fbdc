/*
 * When the timer fires, asks the input method manager to show the soft keyboard for the owner's
 * search box with no flags; the search box's own context supplies the service.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {
    final SearchActivityBase owner;

    ShowSoftInputTask(SearchActivityBase owner) {
        this.owner = owner;
    }

    public void run() {
        InputMethodManager inputManager = (InputMethodManager) owner.searchEdit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(owner.searchEdit, 0);
    }
}
