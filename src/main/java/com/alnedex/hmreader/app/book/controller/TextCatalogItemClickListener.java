/*
 * Forwards a tap on a catalog row to openChapter with the tapped position, which indexes straight
 * into the fragment's chapter list.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

class TextCatalogItemClickListener implements AdapterView.OnItemClickListener {

    final TextCatalogFragmentInjected fragment;

    TextCatalogItemClickListener(TextCatalogFragmentInjected fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openChapter(position);
    }
}
