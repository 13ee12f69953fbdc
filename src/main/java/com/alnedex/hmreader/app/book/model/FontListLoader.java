/*
 * Loads the font list either from the server or from a JSON file in the external cache, choosing
 * by the file's age and the network state. The network path does not write the file; saveToCache
 * must be handed the response text to refresh it. Both paths share the 15-minute window and the
 * path from getCacheFilePath.
 */
package com.alnedex.hmreader.app.book.model;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.LocalFileManager;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FontListLoader {

    public void load(Context context, ActionCallback<List<Font>> callback) {
        File cacheFile = new File(getCacheFilePath());
        long cacheFileLastModified = cacheFile.lastModified();
        // 15 * 60 * 1000 is 900,000 ms. A missing file reports lastModified 0, so its age is huge
        // and the network is used when connected. Offline, the local read is attempted even when
        // the file does not exist.
        if (System.currentTimeMillis() - cacheFileLastModified > 15 * 60 * 1000 && IflyHelper.isConnectNetwork(context)) {
            fetchFromNetwork(callback);
        } else {
            loadFromLocalCache(callback);
        }
    }

    private void fetchFromNetwork(ActionCallback<List<Font>> callback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getFontsUrl()).setDataNodeName("fonts").setTimeout(60 * 60).setCallback(callback));
    }

    private void loadFromLocalCache(ActionCallback<List<Font>> callback) {
        LocalFileManager.newInstance().node("fonts").file(getCacheFilePath()).callback(callback);
    }

    public void saveToCache(String data) {
        String cacheFilePath = getCacheFilePath();
        long cacheFileLastModified = new File(cacheFilePath).lastModified();
        // Writes only when the file is missing or older than 15 minutes, so repeated saves within
        // that window keep the first copy.
        if (System.currentTimeMillis() - cacheFileLastModified > 15 * 60 * 1000) {
            try {
                FileUtils.writeDataToFile(cacheFilePath, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the http folder on demand, so callers can write to the returned path without
     * preparing it.
     */
    public static String getCacheFilePath() {
        File cacheFile = new File(HMApp.getInstance().getExternalCacheDir(), "http");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return new File(cacheFile, "font.json").getAbsolutePath();
    }
}
