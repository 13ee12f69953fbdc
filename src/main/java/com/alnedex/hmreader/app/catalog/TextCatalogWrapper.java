/*
 * Holds a chapter list under one named field, so it serializes as a JSON object rather than as a
 * bare array.
 */
package com.alnedex.hmreader.app.catalog;

import android.support.annotation.Keep;

import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class TextCatalogWrapper implements Serializable {

    public List<TextChapterInfo> chapterInfos;

    /**
     * The no-argument constructor gives Gson a constructor to call when it parses.
     */
    public TextCatalogWrapper() {

    }

    public TextCatalogWrapper(List<TextChapterInfo> chapterInfos) {
        this.chapterInfos = chapterInfos;
    }
}
