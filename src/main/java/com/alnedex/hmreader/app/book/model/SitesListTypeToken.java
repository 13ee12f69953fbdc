/*
 * Gson TypeToken subclass that captures List<BookSitesUpdate> so LoadSitesTask can deserialize the
 * stored JSON.
 */
package com.alnedex.hmreader.app.book.model;

import com.google.gson.reflect.TypeToken;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;

import java.util.List;

class SitesListTypeToken extends TypeToken<List<BookSitesUpdate>> {

    final LoadSitesTask outer;

    SitesListTypeToken(LoadSitesTask outer) {
        this.outer = outer;
    }
}
