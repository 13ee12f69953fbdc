/*
 * Binds one downloaded record per list row: thumbnail, title, optional subtitle, file count, total
 * size and a delete button. The count and size come from a content-provider query run each time a
 * row is bound.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.DownloadedContract;

import java.util.List;

class DownloadedRecordAdapter extends BaseListAdapter<AudioDownloadRecord> {

    final DownloadListFragment fragment;

    DownloadedRecordAdapter(DownloadListFragment fragment, Context context, List<AudioDownloadRecord> data, int resId) {
        super(context, data, resId);
        this.fragment = fragment;
    }

    @Override
    public void bindView(ViewHolder holder, AudioDownloadRecord recordItem, int position) {
        SimpleDraweeView thumbView = (SimpleDraweeView)holder.findView(R.id.thumbnail);
        // Only author rows set circular rounding, and other rows do not reset it.
        if ("author".equals(recordItem.getOuterType())) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            thumbView.getHierarchy().setRoundingParams(roundingParams);
        }
        thumbView.setImageURI(recordItem.absoluteOuterThumb());
        holder.setText(R.id.title, recordItem.getOuterTitle());
        // A blank subtitle hides its view; otherwise it is shown again, since recycled rows may
        // have hidden it.
        if (StringUtils.isBlank(recordItem.getOuterSubtitle())) {
            holder.findView(R.id.subtitle).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.subtitle).setVisibility(View.VISIBLE);
            holder.setText(R.id.subtitle, recordItem.getOuterSubtitle());
        }
        int count = 0;
        long recordSumLength = 0;
        Cursor cursor = HMApp
                .getInstance()
                .getContentResolver()
                .query(DownloadedContract.contentUri, null, "outer_id=? AND outer_type=?",
                        new String[]{recordItem.getOuterId(), recordItem.getOuterType()}, null);
        if (null != cursor) {
            // Example: three matching rows of 1000, 2000 and 500 bytes give count 3 and a summed
            // size of 3500 bytes, which is formatted for display.
            count = cursor.getCount();
            while (cursor.moveToNext()) {
                recordSumLength += cursor.getLong(cursor.getColumnIndex("total_bytes"));
            }
            cursor.close();
        }
        holder.setText(R.id.count, fragment.getString(R.string.audio_count, count));
        holder.setText(R.id.size, fragment.getString(R.string.audio_sum_size, Formatter.formatFileSize(fragment.getActivity(), recordSumLength)));
        // A new listener is attached on each bind, so the button always deletes the record
        // currently shown in this row.
        holder.findView(R.id.btn_delete).setOnClickListener(new DeleteRecordClickListener(this, recordItem));
    }
}
