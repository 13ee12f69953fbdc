/*
 * Subclassing TypeToken keeps the List<SourceSite> element type at runtime, so Gson builds
 * SourceSite objects in ReadSitesTask.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.google.gson.reflect.TypeToken;
import com.alnedex.hmreader.app.bean.SourceSite;

import java.util.List;

class SiteListTypeToken extends TypeToken<List<SourceSite>> {
    final ReadSitesTask reader;

    SiteListTypeToken(ReadSitesTask readSitesTask) {
        this.reader = readSitesTask;
    }
}
