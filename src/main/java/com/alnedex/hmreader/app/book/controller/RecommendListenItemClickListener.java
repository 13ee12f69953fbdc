/*
 * Opens the tapped book. The item at the row's position is taken from the list's adapter and cast
 * to Book, so every adapter item must be a Book.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.Book;

class RecommendListenItemClickListener implements AdapterView.OnItemClickListener
{
    final RecommendListenBookFragmentInjected fragment;

    RecommendListenItemClickListener(RecommendListenBookFragmentInjected fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.openBook((Book)parent.getAdapter().getItem(position));
    }
}
