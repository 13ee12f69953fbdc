/*
 * Shows each book's auto-buy setting as a row with the book title and a switch. Toggling the
 * switch, or tapping anywhere on the row, saves the new setting through AutoBuySwitchListener.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.SwitchButton;

import java.util.List;

public class AutoBuyAdapter extends BaseListAdapter<AutoBuyInfo>{
    public AutoBuyAdapter(Context context, List<AutoBuyInfo> items) {
        super(context, items, R.layout.activity_auto_buy_list_item);
        this.context = context;
    }

    private Context context;

    @Override
    public void bindView(ViewHolder holder, AutoBuyInfo info, int position) {
        RelativeLayout autoBuyInfoLayout = (RelativeLayout) holder.findView(R.id.auto_buy_layout);

        TextView bookName = (TextView) holder.findView(R.id.bookName);
        // The title is wrapped in Chinese book-title brackets, so Foo shows as 《Foo》.
        bookName.setText("《" + info.getBookName() + "》");

        SwitchButton switchButton = (SwitchButton) holder.findView(R.id.auto_switch);
        boolean autoBuy = AutoBuyInfo.isAutoBuy(info);
        // The old listener is removed before setChecked, so restoring this row's state on a reused
        // switch does not fire a save for the previous row's item.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(autoBuy);
        switchButton.setOnCheckedChangeListener(new AutoBuySwitchListener(this, info));

        // A row tap is forwarded to the switch, so both paths end in the same listener.
        autoBuyInfoLayout.setOnClickListener(new AutoBuyItemClickListener(this, switchButton));
    }

}
