package com.alnedex.hmreader.common.util;

import android.os.AsyncTask;

import com.alnedex.hmreader.common.base.HMApp;

import java.io.File;

public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    private CacheClearListener listener;

    @Override
    protected Void doInBackground(Void... params) {
        return clearCaches(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyFinished(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onCacheClearStart();
        }
    }

    protected Void clearCaches(Void... params) {
        File directory = HMApp.getInstance().getCacheDir();
        File externalDir = HMApp.getInstance().getExternalCacheDir();
        deleteRecursive(directory);
        deleteRecursive(externalDir);
        return null;
    }

    protected void notifyFinished(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onCacheClearEnd();
        }
    }

    public void setListener(CacheClearListener listener) {
        this.listener = listener;
    }

    private boolean deleteRecursive(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public interface CacheClearListener {
        void onCacheClearStart();

        void onCacheClearEnd();
    }

}
