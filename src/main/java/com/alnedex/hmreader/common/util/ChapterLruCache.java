package com.alnedex.hmreader.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.util.LruCache;

import com.alnedex.hmreader.app.bean.TextChapter;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ChapterLruCache extends LruCache<String, TextChapter> {


    public ChapterLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, TextChapter value) {
        return sizeOfChapter(key, value);
    }

    protected int sizeOfChapter(String key, TextChapter value) {
        String chapterContent = value == null ? null : value.content();
        int size;
        if (chapterContent == null) {
            size = super.sizeOf(key, value);
        } else {
            size = chapterContent.length() * 3;
            Log.d("asmith", "章节内存大小:" + size);
        }

        return size;
    }
}
