/*
 * Handles a font picked in the font dialog. It saves the choice through ReadSettings first, then
 * passes the same record id and font to the popup's fontChangedListener if one is set, and last
 * shows the font's name on the popup.
 */
package com.alnedex.hmreader.common.widget;

import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.app.book.controller.FontDialogFragment;
import com.alnedex.hmreader.common.config.ReadSettings;

class FontSelectListener implements FontDialogFragment.FontSelectListener {
    final ReadMenuView popup;

    FontSelectListener(ReadMenuView popup) {
        this.popup = popup;
    }

    @Override
    public void onFontSelected(String recordId, Font fontItem) {
        ReadSettings.setSystemFont(recordId, fontItem);
        if (popup.fontChangedListener != null) {
            popup.fontChangedListener.onFontSelected(recordId, fontItem);
        }
        popup.setFontName(fontItem.getName());
    }
}
