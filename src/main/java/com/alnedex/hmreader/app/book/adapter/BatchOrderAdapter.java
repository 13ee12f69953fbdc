/*
 * Binds a grid of chapter purchase scopes for buying several chapters of a book at once. Each
 * scope has a chapter count and a batch discount. bindView marks the selected cell and labels it
 * as one chapter, the rest of the chapters, or a fixed count. It then shows the discount,
 * combining the scope's discount with the user's VIP rate when the same VIP conditions as in
 * BatchDownloadAdapter hold. Selection starts at the first item, and setSelectedPosition rebinds
 * every cell.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.view.View;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;

import java.math.BigDecimal;
import java.util.List;

public class BatchOrderAdapter extends BaseListAdapter<ConfigInfo.BatchOrderChapterScope> {

    private Context context;
    private Book book;
    /**
     * Starts at 0 so the first scope is selected before any tap.
     */
    private int selectedPosition = 0;

    public BatchOrderAdapter(Context context, Book book, List<ConfigInfo.BatchOrderChapterScope> list) {
        super(context, list, R.layout.item_grid_batch_order);
        this.context = context;
        this.book = book;
    }

    @Override
    public void bindView(ViewHolder holder, ConfigInfo.BatchOrderChapterScope scope, int position) {
        holder.findView(R.id.count).setSelected(position == selectedPosition);
        // A scope of one chapter gets its own label even when it is the last item.
        if (scope.count == 1) {
            holder.setTextResource(R.id.count, R.string.pay_buy_one_chapter);
        } else {
            if (position == items.size() - 1) {
                holder.setText(R.id.count, HMApp.getInstance()
                        .getString(R.string.pay_batch_rest_chapters, scope.count));
            } else {
                holder.setText(R.id.count, HMApp.getInstance()
                        .getString(R.string.pay_batch_chapter, scope.count));
            }
        }
        float discount = scope.discount;
        BigDecimal bookPrice = NumberUtils.parseBigDecimal(book.price, BigDecimal.ZERO);
        BigDecimal promotionPrice = NumberUtils.parseBigDecimal(book.promotionPrice, null);
        // Defaults to 1, meaning no VIP discount. It is replaced only when the user's discount
        // text is not blank, and it falls back to 1 if that text cannot be parsed.
        BigDecimal vipDiscount = BigDecimal.ONE;
        DiscountInfo discountInfo = UserManager.getInstance().getDiscountInfo();
        if (discountInfo != null && StringUtils.isNotBlank(discountInfo.discount)) {
            vipDiscount = NumberUtils.parseBigDecimal(discountInfo.discount, BigDecimal.ONE);
        }
        String discountText = HMApp.getInstance()
                .getString(R.string.pay_batch_order_discount, 10 * discount);

        boolean isVip = UserManager.getInstance().isVip(true);
        boolean isFree = (Book.isFreeForVIP(book) || Book.isDiscountForVIP(book));  //VIP 免费或折扣

        // Same rule as in BatchDownloadAdapter: a VIP user, a book free or discounted for VIPs, a
        // rate strictly between 0 and 1, and either VipHelper.isDiscountWithinLimit passes or the
        // promotion price is zero. Example: a scope discount of 0.9 and a rate of 0.8 give 0.72,
        // which is shown using 7.2.
        if (isVip && isFree && vipDiscount.compareTo(BigDecimal.ZERO) > 0 && vipDiscount.compareTo(BigDecimal.ONE) < 0
                && (VipHelper.isDiscountWithinLimit(bookPrice, vipDiscount, promotionPrice) || promotionPrice.compareTo(BigDecimal.ZERO) == 0)) {
            //VIP 可享受折扣
            discount *= Float.valueOf(discountInfo.discount);
            discountText = HMApp.getInstance()
                    .getString(R.string.pay_batch_order_discount_vip, 10 * discount);
        }

        // Unlike BatchDownloadAdapter, a discount of exactly 0 still shows the label; a discount
        // of 1 or more hides it.
        if (discount < 1 && discount >= 0) {
            holder.setVisibility(R.id.discount, View.VISIBLE);
            holder.setText(R.id.discount, discountText);
        } else {
            holder.setVisibility(R.id.discount, View.GONE);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ConfigInfo.BatchOrderChapterScope getSelectedScope() {
        // Returns null when the list is empty or the selection is out of range.
        return !ListUtils.isEmpty(items) && selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }
}
