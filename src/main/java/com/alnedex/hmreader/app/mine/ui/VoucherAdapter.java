/*
 * Draws voucher rows showing the face amount and, for a partly spent voucher, the remaining
 * amount, along with the source text and the validity dates. A background and badge are chosen by
 * voucher type. Amounts are compared as BigDecimal values, so scale does not matter: 100 and
 * 100.00 count as equal. Fields in cases that match none of the branches keep whatever the layout
 * or an earlier bind set.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.VoucherInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 代金券的适配器
 */
public class VoucherAdapter extends BaseListAdapter<VoucherInfo>{
    private Context context;

    public VoucherAdapter(Context context, List<VoucherInfo> items, int itemLayoutResId) {
        super(context, items, itemLayoutResId);
        // Sets the items field that the base class reads, pointing it at this same list.
        this.items = items;
        this.context = context;
    }

    /**
     * Swaps the list without a redraw; the rows change after the next notifyDataSetChanged.
     */
    public void setItems(List<VoucherInfo> items) {
        this.items = items;
    }

    @Override
    public void bindView(ViewHolder holder, VoucherInfo info, int position) {
        LinearLayout voucherLayout = (LinearLayout) holder.findView(R.id.voucher_layout);
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.left_layout);
        RelativeLayout voucherAmountCombin = (RelativeLayout) holder.findView(R.id.voucher_amount_combin);
        RelativeLayout surplusCombin = (RelativeLayout) holder.findView(R.id.surplus_combin);

        TextView voucherDetail = (TextView) voucherLayout.findViewById(R.id.voucher_detail);
        TextView voucherTotal = (TextView) voucherLayout.findViewById(R.id.voucher_total);
        TextView voucherNow = (TextView) voucherLayout.findViewById(R.id.voucher_now);
        TextView voucherTime = (TextView) voucherLayout.findViewById(R.id.voucher_time);
        ImageView aboutToExpire = (ImageView) voucherLayout.findViewById(R.id.about_to_expire);

        TextView voucherAmountUnit = (TextView) voucherLayout.findViewById(R.id.voucher_detail_amount);
        TextView surplusText = (TextView) voucherLayout.findViewById(R.id.surplus_text);
        TextView surplusUnit = (TextView) voucherLayout.findViewById(R.id.surplus_unit);

        // The available amount is turned into text before parsing, and the total is parsed from
        // the content text. The amount block is only touched when both parse to non-null values.
        BigDecimal avlBookToken = NumberUtils.parseBigDecimal("" + info.avlBookToken, null);
        BigDecimal totalBookToken = NumberUtils.parseBigDecimal(info.content, null);
        if (avlBookToken != null && totalBookToken != null) {
            // Partly spent case: with 30 left of 100, the total "100" and its unit are dimmed to
            // 25% alpha and the remaining line shows "30".
            if (avlBookToken.compareTo(BigDecimal.ZERO)>0 &&
                    avlBookToken.compareTo(totalBookToken)<0) {//0<剩余书币<总书币
                voucherTotal.setText(totalBookToken + "");
                voucherAmountUnit.setText(R.string.pay_currency_name);
                voucherAmountUnit.setAlpha(0.25f);
                voucherTotal.setAlpha(0.25f);
                voucherAmountCombin.setVisibility(View.VISIBLE);
                surplusText.setText(R.string.residue_voucher);
                surplusUnit.setText(R.string.pay_currency_name);
                voucherNow.setText(avlBookToken + "");
                surplusCombin.setVisibility(View.VISIBLE);
            } else if (avlBookToken.compareTo(totalBookToken) == 0 ||
                    avlBookToken.compareTo(BigDecimal.ZERO) == 0) {//剩余书币=总书币 || 剩余书币=0
                voucherTotal.setText(totalBookToken + "");
                voucherAmountUnit.setText(R.string.pay_currency_name);
                voucherAmountCombin.setVisibility(View.VISIBLE);
                surplusCombin.setVisibility(View.GONE);
            }
        }

        // A blank source leaves the detail text as it was.
        if(!StringUtils.isBlank(info.source)){
            voucherDetail.setText(info.source);
        }
        if(info.beginTime != null && info.endTime != null
                && !StringUtils.isBlank(info.beginTime + "") && !StringUtils.isBlank(info.endTime + "")){
            // The times are epoch milliseconds. Both are formatted as "yyyy.MM.dd" in the default
            // time zone and joined by "-".
            Date beginTime = new Date(info.beginTime);
            SimpleDateFormat beginForm = new SimpleDateFormat("yyyy.MM.dd");
            Date endTime = new Date(info.endTime);
            voucherTime.setText(beginForm.format(beginTime) + "-" + beginForm.format(endTime));
        }
        // Type 1 is the active look, showing the about-to-expire badge only when expireFlag is 1.
        // Types 2 and 3 share the used background and differ only in badge. Any other type leaves
        // background and badge unchanged.
        if(info.typeVoucher == 1){
            relativeLayout.setBackgroundResource(R.drawable.voucher_background);
            if(info.expireFlag == 1){
                aboutToExpire.setVisibility(View.VISIBLE);
                aboutToExpire.setImageResource(R.drawable.about_to_expire);
            } else {
                aboutToExpire.setVisibility(View.GONE);
            }
        } else if(info.typeVoucher == 2){
            relativeLayout.setBackgroundResource(R.drawable.voucher_background_used);
            aboutToExpire.setVisibility(View.VISIBLE);
            aboutToExpire.setImageResource(R.drawable.voucher_consumed);
        } else if(info.typeVoucher == 3){
            relativeLayout.setBackgroundResource(R.drawable.voucher_background_used);
            aboutToExpire.setVisibility(View.VISIBLE);
            aboutToExpire.setImageResource(R.drawable.voucher_out_of_data);
        }
    }
}
