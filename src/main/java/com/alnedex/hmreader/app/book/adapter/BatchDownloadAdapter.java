/*
 * Binds a grid of download choices. Each item is a number of chapters counted from the current
 * chapter, and 0 stands for the free chapters left before charging starts. For each cell, bindView
 * sets the selected look, the label and the discount text, then hands a ChapterDownloadCheck to
 * CommonExecutor. When the check finishes, DownloadCheckListener reads the result from
 * downloadedStates and updates the same holder. downloadedStates is shared by the background
 * check, the listener and isDownloaded, and both setChargeInfos and setSelectedPosition rebind all
 * cells.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.BatchOrderCalculator;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;

import java.math.BigDecimal;
import java.util.List;

public class BatchDownloadAdapter extends BaseListAdapter<Integer> {

    private Context context;
    /**
     * Package-private so that ChapterDownloadCheck can read the book and the start chapter when it
     * runs.
     */
    Book book;
    TextChapter chapter;
    /**
     * -1 means nothing is selected, so getSelectedItem returns null until a position is set.
     */
    private int selectedPosition = -1;
    /**
     * Filled by ChapterDownloadCheck and keyed by list position. A position that has not been
     * checked yet reads as false.
     */
    SparseBooleanArray downloadedStates = new SparseBooleanArray();
    private List<ChaptersChargeInfo> chargeInfos;
    /**
     * Holds the charged chapter count for the cell being bound and is recomputed on each bindView.
     */
    private int currentChargeChapters;

    public BatchDownloadAdapter(Context context, Book book, TextChapter chapter, List<Integer> list) {
        super(context, list, R.layout.item_grid_batch_download);
        this.context = context;
        this.book = book;
        this.chapter = chapter;
    }

    public void setChargeInfos(List<ChaptersChargeInfo> chargeInfos) {
        this.chargeInfos = chargeInfos;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(ViewHolder holder, Integer count, int position) {
        // Selection styling is applied only while the cell's root view is enabled; a disabled cell
        // keeps its current background.
        if (holder.getRootView().isEnabled()) {
            TextView textView = (TextView) holder.findView(R.id.count);
            if (selectedPosition == position) {
                holder.getRootView().setBackgroundResource(R.drawable.btn_batch_order_selected);
                textView.setSelected(true);
            } else {
                holder.getRootView().setBackgroundResource(R.drawable.btn_batch_order_normal);
                textView.setSelected(false);
            }
        }

        int downloadChapterCount = count;
        TextView discountTv = (TextView) holder.findView(R.id.discount);
        if (count == 0) {
            //下载收费章节之前剩余的免费章节
            downloadChapterCount = NumberUtils.parseInt(book.startChargeChapter, 0) - chapter.chapterId;
            holder.setTextResource(R.id.count, R.string.download_free_chapters);
            discountTv.setVisibility(View.GONE);
        } else {
            currentChargeChapters = 0;
            if (!ListUtils.isEmpty(chargeInfos)) {
                // Takes chargeChapters from the first charge info whose downChapters equals this
                // cell's count. If nothing matches or there is no list, the value stays 0.
                for (ChaptersChargeInfo info : chargeInfos) {
                    if (info.downChapters == count) {
                        currentChargeChapters = info.chargeChapters;
                        break;
                    }
                }
            }
            BatchOrderCalculator calculator = new BatchOrderCalculator();
            float discount = calculator.getDiscount(currentChargeChapters);

            //获取VIP折扣
            DiscountInfo discountInfo = UserManager.getInstance().getDiscountInfo();
            BigDecimal bookPrice = NumberUtils.parseBigDecimal(book.price, BigDecimal.ZERO);
            BigDecimal promotionPrice = NumberUtils.parseBigDecimal(book.promotionPrice, null);
            BigDecimal vipDiscount = VipHelper.getDiscountRate(discountInfo);

            // The discount is a fraction and is shown multiplied by ten, so 0.8 is passed to the
            // text resource as 8.0.
            String dicountText = context.getString(R.string.pay_batch_order_discount, discount * 10);
            boolean isVip = UserManager.getInstance().isVip(true);
            boolean isFree = (Book.isFreeForVIP(book) || Book.isDiscountForVIP(book));  //VIP 免费或折扣

            // The VIP discount applies only when all of these hold: the user is a VIP, the book is
            // free or discounted for VIPs, the rate is strictly between 0 and 1, and either
            // VipHelper.isDiscountWithinLimit passes or the promotion price is zero. Example: a
            // batch discount of 0.9 and a VIP rate of 0.8 give 0.72, which is passed to the text
            // as 7.2.
            if (isVip && isFree && vipDiscount.compareTo(BigDecimal.ZERO) > 0 && vipDiscount.compareTo(BigDecimal.ONE) < 0
                    && (VipHelper.isDiscountWithinLimit(bookPrice, vipDiscount, promotionPrice) || promotionPrice.compareTo(BigDecimal.ZERO) == 0)) {
                //VIP 可享受折扣
                discount *= Float.valueOf(discountInfo.discount);
                dicountText = context.getString(R.string.pay_batch_order_discount_vip, discount * 10);
            }

            // The label shows only for a discount strictly between 0 and 1; a value of 0, or of 1
            // and above, hides it.
            if (discount > 0 && discount < 1) {
                discountTv.setVisibility(View.VISIBLE);
                discountTv.setText(dicountText);
                currentChargeChapters = 0;
            } else {
                discountTv.setVisibility(View.GONE);
            }

            // The last cell, when it is not the only one, is labelled as the rest of the chapters
            // instead of the next count chapters.
            if (position > 0 && position == items.size() - 1) {
                holder.setText(R.id.count, HMApp.getInstance().getString(R.string.download_rest_chapters));
            } else {
                holder.setText(R.id.count, HMApp.getInstance().getString(R.string.download_chapter_next, count));
            }
        }

        // A cell with count 0 checks the free chapters computed above; other cells check count
        // chapters starting from the current one.
        ChapterDownloadCheck downloadCheck = new ChapterDownloadCheck(
                this,
                downloadChapterCount,
                position);
        // The check runs off the bind call, and the listener updates this holder when the check
        // completes.
        CommonExecutor.execute(
                new DownloadCheckListener(
                        this,
                        position,
                        holder
                ), downloadCheck);
    }

    /**
     * Rebinds all cells so that only the new position shows the selected background.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Integer getSelectedItem() {
        return !ListUtils.isEmpty(items) && selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    public boolean isDownloaded(int position) {
        // Returns false for any position whose check has not finished yet.
        return downloadedStates.get(position);
    }
}
