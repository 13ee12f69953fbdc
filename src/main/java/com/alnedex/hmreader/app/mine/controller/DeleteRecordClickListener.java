/*
 * Per-row delete button handler that asks the user to confirm before a downloaded record is
 * removed.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;

class DeleteRecordClickListener implements View.OnClickListener {
    final DownloadedRecordAdapter adapter;
    final AudioDownloadRecord record;
    DeleteRecordClickListener(DownloadedRecordAdapter adapter, AudioDownloadRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = new AlertDialog(adapter.fragment.getActivity());
        // A "book" record gets the book wording; every other outer type, including null, gets the
        // author wording.
        dialog.setMessage("book".equals(record.getOuterType()) ? adapter.fragment.getString(R.string.delete_book_audios) : adapter.fragment.getString(R.string.delete_author_audios));
        // Only the left button deletes, through ConfirmDeleteClickListener; the right button has
        // no listener.
        dialog.setLeftButton(R.string.delete_book, new ConfirmDeleteClickListener(this));
        dialog.setRightButton(R.string.cancel);
        dialog.show();
    }
}
