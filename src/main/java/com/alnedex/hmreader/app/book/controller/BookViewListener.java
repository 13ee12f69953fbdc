/*
 * Opens the reading menu when the book view asks for its popup, then tells the fragment the menu
 * is visible.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.common.widget.bookview.BookView;

class BookViewListener implements BookView.PopupMenuListener {
    
    final BookReadFragment fragment;
    
    BookViewListener(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPopupMenu() {
        fragment.toggleMenu(true, true);
        fragment.onMenuVisibility(true);
    }
}
