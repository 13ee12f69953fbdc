/*
 * Passes the position of a tapped font row to the fragment's onItemSelected. The view and id are
 * not used.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

class FontDialogItemClickListener implements AdapterView.OnItemClickListener
{
    final FontDialogFragmentInjected fragment;

    FontDialogItemClickListener(FontDialogFragmentInjected fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.onItemSelected(position);
    }
}
