package com.alnedex.hmreader.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.LruCache;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class SitesLruCache extends LruCache<String, List<BookSitesUpdate>> {


    public SitesLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, List<BookSitesUpdate> value) {
        return sizeOfSites(key, value);
    }

    protected int sizeOfSites(String key, List<BookSitesUpdate> value) {
        if (ListUtils.isEmpty(value)) {
            return super.sizeOf(key, value);
        }
        int size = 0;
        for (BookSitesUpdate sitesUpdate : value) {
            if (sitesUpdate == null) {
                size++;
            } else {
                size += sitesUpdate.sizeOf();
            }
        }
        return size;
    }
}
