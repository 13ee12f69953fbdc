/*
 * Lists visible downloaded audio records and reports their total size on disk. onResume queries
 * the records, broadcasts their summed byte count and builds the adapter, showing an empty view
 * when there are none. reload runs after a delete or a download-complete broadcast: it refills the
 * list, creates the adapter if none exists yet, refreshes it and rebroadcasts the size.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.audio.AudioDownloadManager;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.DownloadedContract;

import java.util.List;

public class DownloadListFragment extends BaseFragment {

    ListView listView;

    View editBar;

    View deleteBar;

    private BaseListAdapter<AudioDownloadRecord> adapter;
    private List<AudioDownloadRecord> records;

    /**
     * Returns the subclass that binds the views and registers the broadcast receiver; plain
     * instances of this class leave listView null.
     */
    public static Fragment create() {
        return new AnnotatedDownloadFragment();
    }

    /**
     * Null checks keep this safe when the layout lacks either bar.
     */
    void hideBars() {
        if (editBar != null) {
            editBar.setVisibility(View.GONE);
        }
        if (deleteBar != null) {
            deleteBar.setVisibility(View.GONE);
        }
    }

    void openRecord(AudioDownloadRecord record) {
        DownloadedActivity.launch(getActivity(), record);
    }

    void reload() {
        // Assumes onResume has already assigned records; the list is refilled in place rather than
        // replaced.
        records.clear();
        records.addAll(AudioDownloadManager.getInstance().queryByVisibility(true));
        if (null == adapter) {
            setupAdapter();
        }
        // Still null when the list is empty, because setupAdapter then only shows the empty view.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        broadcastAudioLength();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the size broadcast and setupAdapter both read this freshly queried list.
        records = AudioDownloadManager.getInstance().queryByVisibility(true);
        broadcastAudioLength();
        // Each resume builds a new adapter when records exist; when the list is empty the list
        // view keeps whatever adapter it had.
        setupAdapter();
    }

    private void setupAdapter() {
        if (ListUtils.isEmpty(records)) {
            showEmptyView(R.drawable.empty_download, R.string.empty_download);
        } else {
            hideEmptyView();
            adapter = new DownloadedRecordAdapter(this, getActivity(), records, R.layout.item_list_downloaded_archive);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Sums total_bytes over every downloaded row for each record, one query per record. Example: a
     * record with rows of 1000 and 500 bytes plus a record with one 2000-byte row broadcasts 3500.
     * AudioLengthReceiver reads the audio_length extra.
     */
    public void broadcastAudioLength() {
        long sumLength = 0;
        for (int i = 0; i < records.size(); i++) {
            AudioDownloadRecord record = records.get(i);
            long recordSumLength = 0;
            Cursor cursor = HMApp.getInstance().getContentResolver().query(DownloadedContract.contentUri, null,
                    "outer_id=? AND outer_type=?", new String[]{record.getOuterId(), record.getOuterType()}, null);
            // A null cursor adds 0 for that record instead of failing.
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    recordSumLength += cursor.getLong(cursor.getColumnIndex("total_bytes"));
                }
                cursor.close();
            }
            sumLength += recordSumLength;
        }

        Intent intent = new Intent("com.alnedex.hmread.ACTION_DOWNLOAD_AUDIO_LENGTH");
        intent.putExtra("audio_length", sumLength);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

}
