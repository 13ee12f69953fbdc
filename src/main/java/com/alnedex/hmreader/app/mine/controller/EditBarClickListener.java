/*
 * On click, slides the delete bar out and resets the edit label and adapter; the bar is hidden
 * only when the exit animation ends.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class EditBarClickListener implements View.OnClickListener {

    final EditableListFragment owner;

    EditBarClickListener(EditableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.deleteBar.startAnimation(owner.exitAnim);
        owner.resetEditState();
    }
}
