/*
 * Loads the font list through FontListLoader for the given context and reports to the view through
 * this package's FontListCallback. The view is held weakly, so a pending load does not keep it
 * alive.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.book.model.FontListLoader;

import java.lang.ref.WeakReference;

public class SettingsPresenter {

    FontListLoader model;
    WeakReference<com.alnedex.hmreader.app.book.callback.FontListCallback> viewRef;

    /***
     * Constructor.
     */
    public SettingsPresenter(com.alnedex.hmreader.app.book.callback.FontListCallback callback) {
        viewRef = new WeakReference<>(callback);
        model = new FontListLoader();
    }

    public void loadSettings(Context context) {
        FontListCallback callback = new FontListCallback(this);
        model.load(context, callback);
    }
}
