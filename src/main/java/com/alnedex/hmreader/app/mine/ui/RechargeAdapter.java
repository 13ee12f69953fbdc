/*
 * Fills each recharge history row with the pay channel name, the book token amount and the
 * creation time.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.RechargeInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseListAdapter<RechargeInfo> {

    public RechargeAdapter(Context context, List<RechargeInfo> items) {
        super(context, items,R.layout.activity_recharge_list_item);
    }

    @Override
    public void bindView(ViewHolder holder, RechargeInfo t, int position) {
        if (t != null) {
            // An empty channel name falls back to the recharge_type_empty string resource.
            if (!StringUtils.isEmpty(t.payChannelName)) {
                holder.setText(R.id.payChannelName, t.payChannelName);
            } else {
                holder.setTextResource(R.id.payChannelName, R.string.recharge_type_empty);
            }
            holder.setText(R.id.payNumber, t.bookToken);
            holder.setText(R.id.payTime, t.createTime);
        } else {
            // A null entry still fills all three fields, each with "-".
            holder.setText(R.id.payChannelName, "-");
            holder.setText(R.id.payNumber, "-");
            holder.setText(R.id.payTime, "-");
        }
    }
}
