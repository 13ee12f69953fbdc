/*
 * Binds consumption records to rows of a fixed item layout, filling charge detail, bookToken value
 * and time, and showing the gift line only when it has content.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.view.View;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ConsumeInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

/**
 * 消费记录列表适配器
 */
public class ConsumeListAdapter extends BaseListAdapter<ConsumeInfo> {

    public ConsumeListAdapter(Context context, List<ConsumeInfo> consumeInfos) {
        super(context, consumeInfos, R.layout.activity_consume_list_item);
    }

    @Override
    public void bindView(ViewHolder holder, ConsumeInfo consumeInfo, int position) {
        // A null record fills every field, the gift line included, with a dash.
        if (consumeInfo != null) {
            // An empty charge detail falls back to a string resource, so the row never shows a
            // blank type.
            if (!StringUtils.isEmpty(consumeInfo.chargeDetail)) {
                holder.setText(R.id.chargeDetail, consumeInfo.chargeDetail);
            } else {
                holder.setTextResource(R.id.chargeDetail, R.string.consume_type_empty);
            }
            holder.setText(R.id.payNumber, consumeInfo.bookToken);
            holder.setText(R.id.payTime, consumeInfo.createTime);
            // The gift line is toggled in both directions because row views are recycled; a
            // whitespace-only value counts as absent here, while the charge detail check above
            // uses isEmpty.
            if (StringUtils.isNotBlank(consumeInfo.giftChargeDetail)) {
                holder.setVisibility(R.id.gift_charge_detail, View.VISIBLE);
                holder.setText(R.id.gift_charge_detail, consumeInfo.giftChargeDetail);
            } else {
                holder.setVisibility(R.id.gift_charge_detail, View.GONE);
            }
        } else {
            holder.setText(R.id.chargeDetail, "-");
            holder.setText(R.id.payNumber, "-");
            holder.setText(R.id.payTime, "-");
            holder.setVisibility(R.id.gift_charge_detail, View.VISIBLE);
            holder.setText(R.id.gift_charge_detail, "-");
        }
    }
}
