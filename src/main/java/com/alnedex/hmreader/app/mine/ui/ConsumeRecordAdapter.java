/*
 * List adapter that renders consumption and recharge records in one row layout. It chooses the
 * label source and the fee format string from each record's plusminus value.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ConsumeRecordInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

public class ConsumeRecordAdapter extends BaseListAdapter<ConsumeRecordInfo> {

    List<ConsumeRecordInfo> records;
    private Context context;

    public ConsumeRecordAdapter(Context context, List<ConsumeRecordInfo> list, int i) {
        super(context, list, i);
        this.records = list;
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final ConsumeRecordInfo bean, int i) {
        // The three text views are looked up inside the recharge layout on every bind. A null bean
        // leaves them unchanged.
        LinearLayout ll = (LinearLayout) viewHolder.findView(R.id.migu_recharge_layout);
        final TextView payChannelName = (TextView) ll.findViewById(R.id.payChannelName);
        final TextView payNumber = (TextView) ll.findViewById(R.id.payNumber);
        final TextView payTime = (TextView) ll.findViewById(R.id.payTime);

        if (bean != null) {
            // "0" marks a consumption, anything else a recharge
            if ("0".equals(bean.getPlusminus())) {
                // Consumption rows show the content name, or a placeholder string when it is
                // empty, and format the fee with R.string.volume.
                if (!StringUtils.isEmpty(bean.getContentName())) {
                    payChannelName.setText(bean.getContentName());
                } else {
                    payChannelName.setText(R.string.consume_type_empty);
                }
                payNumber.setText(context.getString(R.string.volume, bean.getFee()));
                payTime.setText(bean.getChargeTime());
            } else {
                // Recharge rows use the pay mode as the label, with its own placeholder, and
                // format the fee with R.string.recharge_volume instead.
                if (!StringUtils.isEmpty(bean.getPayMode())) {
                    payChannelName.setText(bean.getPayMode());
                } else {
                    payChannelName.setText(R.string.recharge_type_empty);
                }
                payNumber.setText(context.getString(R.string.recharge_volume, bean.getFee()));
                payTime.setText(bean.getChargeTime());
            }
        }
    }

}
