/*
 * Persists the fragment's anchor list when the anchor dialog closes, then drops the fragment's
 * reference to that dialog.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;

class AnchorDismissListener implements DialogInterface.OnDismissListener {

    private final BookListenFragment fragment;

    AnchorDismissListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        VirtualAnchorRepository.saveAnchors(fragment.anchors);
        // Cleared after saving, so the fragment keeps no reference to a dialog that has been
        // dismissed.
        fragment.anchorDialog = null;
    }
}
