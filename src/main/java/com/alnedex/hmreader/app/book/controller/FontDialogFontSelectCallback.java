/*
 * Relays a font picked in the font adapter to the dialog's own listener. Before relaying, it
 * stores the font's name on the dialog, which showFonts matches to choose the checked row.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.Font;

class FontDialogFontSelectCallback implements FontDialogFragment.FontSelectListener
{
    final FontDialogFragment fragment;

    FontDialogFontSelectCallback (FontDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected (String fontPath, Font font)
    {
        // With no listener set, the pick is dropped and selectedFontName keeps its previous value.
        if (fragment.listener != null)
        {
            fragment.selectedFontName = font.getName();
            fragment.listener.onFontSelected (fontPath, font);
        }

    }
}
