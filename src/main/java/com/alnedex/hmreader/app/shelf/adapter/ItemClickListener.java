/*
 * Click handler set on a whole shelf item in edit mode, so tapping anywhere on the item toggles
 * its selection. Like the checkbox handler, it flips the shared flag and syncs the checkbox. It
 * then reports the new selected count to the adapter's ChapterIndexCallback.
 */
package com.alnedex.hmreader.app.shelf.adapter;

import android.view.View;
import android.widget.CheckBox;

class ItemClickListener implements android.view.View.OnClickListener {
    final ShelfAdapter adapter;
    final int position;
    final CheckBox box;

    ItemClickListener(ShelfAdapter adapter, int position, CheckBox delete_select) {
        this.adapter = adapter;
        this.position = position;
        box = delete_select;
    }

    @Override
    public void onClick(View v) {
        adapter.selected[position] = !adapter.selected[position];
        box.setChecked(adapter.selected[position]);
        adapter.callback.onIndexChanged(adapter.getSelectedCount());

    }
}
