/*
 * List item handler that opens the tapped downloaded record in DownloadedActivity through the
 * fragment. The item comes from the AdapterView's own adapter at the clicked position and is cast
 * to AudioDownloadRecord.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.AudioDownloadRecord;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final AnnotatedDownloadFragment fragment;

    RecordItemClickListener(AnnotatedDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AudioDownloadRecord record = (AudioDownloadRecord) parent.getAdapter().getItem(position);
        fragment.openRecord(record);
    }
}
