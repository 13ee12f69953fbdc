package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

/**
 * 批量购买/下载一段章节的计费 (book/chapters/order/chargeSum, book/chapters/down/chargeSum):
 * downChapters 章中有 chargeChapters 章收费, 总价与优惠价, 可用代金券抵扣
 */
public class ChaptersChargeInfo implements Serializable {

    public String bookId;
    public int chapterId;
    public int chargeChapters;
    public String chargeMode;
    public int downChapters;
    public String totalPrice;
    public String totalPromotionPrice;
    public String vouDeduct;

    public int getChapterId() {
        return chapterId;
    }

    @Override
    public String toString() {
        return "ChaptersChargeInfo{bookId='" + bookId + "', chapterId=" + chapterId + ", chargeChapters=" + chargeChapters
                + ", chargeMode='" + chargeMode + "', downChapters=" + downChapters + ", totalPrice='" + totalPrice
                + "', totalPromotionPrice='" + totalPromotionPrice + "', vouDeduct='" + vouDeduct + "'}";
    }
}
