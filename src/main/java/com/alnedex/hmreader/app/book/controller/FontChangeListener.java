/*
 * Passes a font chosen in the font dialog, together with its file path, straight to the read
 * fragment's setFont.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.Font;

class FontChangeListener implements FontDialogFragment.FontSelectListener {
    final BookReadFragment fragment;

    FontChangeListener(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(String fontPath, Font font) {
        fragment.setFont(fontPath, font);
    }
}
