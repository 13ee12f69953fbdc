/*
 * Reload handler for the catalog's error view. It repeats the catalog request with the fragment's
 * existing presenter, book and current siteId, so it depends on loadChapters having run first.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.common.base.PlayableFragment;

class TextCatalogReloadListener implements PlayableFragment {

    final TextCatalogFragment fragment;

    TextCatalogReloadListener(TextCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void trackPayment() {
        fragment.presenter.createCallHandler(fragment.book, fragment.siteId, fragment);
    }
}
