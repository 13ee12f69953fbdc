/*
 * Gson type token that names List<SimpleCatalogItem>, so CatalogResponseParser can deserialize the
 * catalog body with its generic element type.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.bean.SimpleCatalogItem;

import java.util.List;

class CatalogListTypeToken extends com.google.gson.reflect.TypeToken<List<SimpleCatalogItem>> {

    final CatalogResponseParser owner;

    CatalogListTypeToken(CatalogResponseParser owner) {
        this.owner = owner;
    }

}
