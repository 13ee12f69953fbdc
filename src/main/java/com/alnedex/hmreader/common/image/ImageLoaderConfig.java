/*
 * Image loading settings of the app, made once by HMApp. Images are loaded by Fresco, which HMApp
 * initialises itself; this object only keeps the application context the loading runs with.
 */
package com.alnedex.hmreader.common.image;

import android.content.Context;

public class ImageLoaderConfig {

    private final Context context;

    public ImageLoaderConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
