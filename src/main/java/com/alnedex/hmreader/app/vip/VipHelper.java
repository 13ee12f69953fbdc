/*
 * Derives VIP and promotion state for a book from its string price and time fields and decides
 * whether to show a VIP-expiring tip. Prices and times are parsed through NumberUtils with
 * fallbacks, then compared as BigDecimal or milliseconds. setVipTips hides the tip row unless
 * every condition holds. Otherwise it fetches the VIP status asynchronously and leaves the final
 * show or hide to VipTipsCallback. Preference keys record which books already had the tip and the
 * VIP type of books on the shelf.
 */
package com.alnedex.hmreader.app.vip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.BookHelper;

import java.math.BigDecimal;

public class VipHelper {

    /**
     * 是否是过期的促销
     */
    public static boolean isPromotionInvalid(Book book){
        // A missing or unparsable promotion price becomes null, which makes the status 1 and the
        // result false.
        int status = getPromotionStatus(NumberUtils.parseBigDecimal(book.price, null), NumberUtils.parseBigDecimal(book.promotionPrice, null));
        return 3 == status;
    }

    /**
     * 获取促销状态，根据价格
     */
    public static int getPromotionStatus(BigDecimal price, BigDecimal promotionPrice) {
        // Example: price 10 and promotion 8 give 2; a promotion of 0 or below, under the price,
        // gives 3; a null promotion, or one equal to or above the price, gives 1. price must be
        // non-null whenever promotionPrice is set.
        if (promotionPrice != null && promotionPrice.compareTo(price) < 0) {
            if (promotionPrice.compareTo(BigDecimal.ZERO) > 0) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 1;
        }
    }
    /**
     * 获取限时打折状态
     *
     */
    public static int getTimeLimitStatus(Book book) {
        long systemTime = System.currentTimeMillis();
        // A missing or unparsable endTime becomes -1, so it and any non-positive value give 3. An
        // epoch-millisecond end time already passed gives 2; the present or a future time gives 1.
        long endTime = NumberUtils.parseLong(book.endTime, -1L);
        int status = 1;
        if(endTime <= 0) {
            status = 3;
        } else if (endTime < systemTime) {
            status = 2;
        } else {
            status = 1;
        }
        return status;
    }

    /**
     * 判断是否在折扣上限内,若无折扣上限，默认在限制之内
     */
    public static boolean isDiscountWithinLimit(BigDecimal price, BigDecimal amount, BigDecimal upLimit) {
        // Example: price 10, amount 0.8 and limit 8 give 8 <= 8, true; with limit 7 the result is
        // false. A null limit always passes; otherwise price and amount must be non-null.
        return upLimit == null || price.multiply(amount).compareTo(upLimit) <= 0;
    }

    /**
     * Returns null when there is no info or the discount text is blank; non-blank text is parsed
     * with BigDecimal.ONE as the fallback, so "0.8" yields 0.8.
     */
    public static BigDecimal getDiscountRate(DiscountInfo discountInfo) {
        BigDecimal discountRate = null;
        if (discountInfo != null && StringUtils.isNotBlank(discountInfo.discount)) {
            discountRate = NumberUtils.parseBigDecimal(discountInfo.discount,BigDecimal.ONE);
        }
        return discountRate;
    }


    public static void setVipTips(Book catalogBook, Context context, LinearLayout vipTipParent, TextView vipTip){

        if (context == null || catalogBook == null){
            return;
        }
        Logging.i("viptips", "LogUtils message VipHelper setVipTips");

        boolean isFreeVipBook = Book.isFreeForVIP(catalogBook);
        boolean isDiscountVipBook = Book.isDiscountForVIP(catalogBook);
        BigDecimal price = NumberUtils.parseBigDecimal(catalogBook.price,BigDecimal.ZERO);
        BigDecimal promotionPrice = NumberUtils.parseBigDecimal(catalogBook.promotionPrice,null);
        // Comes from UserManager's discount info and is null when there is none.
        BigDecimal discountRate = getDiscountRate(UserManager.getInstance().getDiscountInfo());
        int status = VipHelper.getPromotionStatus(price, promotionPrice);
        boolean isFastExpiredPop = shouldShowFastExpired(catalogBook);
        boolean isLocalBook = BookHelper.getInstance().isOnShelf(catalogBook.bookId);
        // The row is hidden at once unless the book is on the shelf, is not yet recorded in the
        // shown-books preference, has promotion status other than 3, and is free or discounted for
        // VIP.
        if (!isLocalBook || !isFastExpiredPop || status == 3 || (!isFreeVipBook && !isDiscountVipBook)) {
            vipTipParent.setVisibility(View.GONE);
        } else {
            // The row keeps its current visibility until the status arrives; VipTipsCallback then
            // shows or hides it.
            VipServiceProvider.getVipService().fetchVipStatus(false, UserManager.getInstance().getUserId(), new VipTipsCallback(context, isFreeVipBook, vipTipParent, vipTip, isDiscountVipBook, price, discountRate, promotionPrice));
        }
    }

    //是否要显示即将到期提示
    public static boolean shouldShowFastExpired(Book book){
        // The stored value is one string of book ids, and membership is a plain substring test on
        // it.
        String currentVipUseBooks = PreferenceUtils.getInstance().getString("vip_fast_expired_poped_books");
        String currentBookId = book.bookId;
        if (currentVipUseBooks.contains(currentBookId)){
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only for book type "1" with status value "0" or "2"; the literal-first equals makes
     * null inputs return false.
     */
    public static boolean isFreeVipType(String vipBookType, String vipStatusValue) {
        return "1".equals(vipBookType) && ("0".equals(vipStatusValue) || "2".equals(vipStatusValue));
    }

    /**
     * Same test as isFreeVipType with the parameters in the opposite order; here equals is called
     * on the inputs, so both must be non-null.
     */
    public static boolean isDiscountVipType(String vipStatusValue, String vipBookType) {
        return vipBookType.equals("1") && (vipStatusValue.equals("0") || vipStatusValue.equals("2"));
    }

    /**
     * 保存vip书籍类型
     */
    public static void saveVipBookType(Book book){
        // Only shelf books are recorded, under a key that appends the book id, e.g. id 42 gives
        // book_vip_type_42.
        if (BookHelper.getInstance().isOnShelf(book.bookId)) {
            // 保存书籍的vip类型（免费，特惠等）
            PreferenceUtils.getInstance().putString("book_vip_type_" + book.bookId, book.vipBookType);
        }
    }


}
