package com.alnedex.hmreader.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.util.LruCache;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class SizeLimitedLruCache extends LruCache<String, List<TextChapterInfo>> {

    public SizeLimitedLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, List<TextChapterInfo> value) {
        return sizeOfCatalog(key, value);
    }

    protected int sizeOfCatalog(String bookMd5, List<TextChapterInfo> value) {
        if (ListUtils.isEmpty(value)) {
            return super.sizeOf(bookMd5, value);
        }
        int size = 0;
        for (TextChapterInfo chapterInfo : value) {
            if (chapterInfo != null) {
                size += StringUtils.length(chapterInfo.getUrl()) + StringUtils.length(chapterInfo.getName()) * 3 +
                        StringUtils.length(chapterInfo.getChapterIndex()) + StringUtils.length(chapterInfo.getPreChapterId())
                        + StringUtils.length(chapterInfo.getNextChapterId()) + 12;
            }
        }

        Log.d("asmith", "目录内存大小" + size);

        return size;
    }
}
