/*
 * Decides, once a VIP status arrives, whether the book's VIP tip row is shown and with which text.
 * A tip appears only when the status reports VIP about to expire and the expiry is 1 to 3 days
 * from server time. Free-for-VIP books get the free-expiring message; otherwise discounted books
 * get a discount message when within the limit. Every other path, a null status included, hides
 * the row through the isPopedTips flag.
 */
package com.alnedex.hmreader.app.vip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.VipStatus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

final class VipTipsCallback implements VipStatusCallback {

    final Context context;
    final boolean freeForVip;
    final LinearLayout layout;
    final TextView tipView;
    final boolean discountForVip;
    final BigDecimal price;
    /**
     * Null when the user has no discount info; then the generic discount text without a rate is
     * used.
     */
    final BigDecimal discountRate;
    /**
     * Null when the book has no promotion price; it is passed as the limit, so null lets any
     * discount pass.
     */
    final BigDecimal promotionPrice;

    VipTipsCallback(Context context, boolean isFreeVipBook, LinearLayout vipTipParent,
                    TextView vipTip, boolean isDiscountVipBook, BigDecimal price,
                    BigDecimal discountRate, BigDecimal promotionPrice) {
        this.context = context;
        this.freeForVip = isFreeVipBook;
        this.layout = vipTipParent;
        this.tipView = vipTip;
        this.discountForVip = isDiscountVipBook;
        this.price = price;
        this.discountRate = discountRate;
        this.promotionPrice = promotionPrice;
    }

    @Override
    public void onVipStatus(VipStatus vipStatus, IflyException error) {

        // Stays false on every path that shows no tip, so the row is hidden at the end.
        boolean isPopedTips = false;

        if (vipStatus != null && vipStatus.isVipFastExpired()) {
            long currentTime = DateTimeUtil.getServerTime();
            long expiredTime = vipStatus.expireTime;
            int days = DateTimeUtil.differentDays(new Date(currentTime), new Date(expiredTime));
            String timeString = "";
            // Only day differences of 3, 2 and 1 map to a message; 0, negative or larger values
            // leave timeString empty, and no tip is shown.
            if (days == 3) {
                timeString = context.getString(R.string.two_days_expired);
            } else if (days == 2) {
                timeString = context.getString(R.string.a_day_later_expired);
            } else if (days == 1) {
                timeString = context.getString(R.string.tomorrow_expired);
            }
            if (StringUtils.isNotBlank(timeString)) {
                if (freeForVip) {
                    layout.setVisibility(View.VISIBLE);
                    tipView.setText(context.getString(R.string.read_menu_vip_free_expired, timeString));
                    isPopedTips = true;
                } else {
                    if (discountForVip) {
                        // With promotionPrice as the limit, price 10, rate 0.8 and promotion 9
                        // give 8 <= 9, so the tip shows; with promotion 7 it stays hidden.
                        if (VipHelper.isDiscountWithinLimit(price, discountRate, promotionPrice)) {
                            layout.setVisibility(View.VISIBLE);
                            if (discountRate != null) {
                                // The rate is shown times ten with at most one decimal, e.g. 0.85
                                // becomes 8.5 and 0.8 becomes 8.
                                DecimalFormat format = new DecimalFormat("#.#");
                                tipView.setText(context.getString(R.string.read_menu_vip_discount_expired, timeString, format.format(discountRate.multiply(BigDecimal.TEN))));
                                isPopedTips = true;
                            } else {
                                tipView.setText(context.getString(R.string.read_menu_vip_discount_expired2, timeString));
                                isPopedTips = true;
                            }
                        }
                    }
                }
            }
        }

        if (!isPopedTips) {
            layout.setVisibility(View.GONE);
        }

    }
}
