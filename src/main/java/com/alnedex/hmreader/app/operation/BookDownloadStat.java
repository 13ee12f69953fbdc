package com.alnedex.hmreader.app.operation;

import android.os.Bundle;
import android.util.Log;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;

import java.util.HashMap;

public class BookDownloadStat extends StatBase {
    /**
     * STATS_FUNS#付费类型章节购买或下载按钮的图书购买事件
     */
    public static void logBookPurchase(String d_path, Book book, Bundle openInfo, int downRange, ChaptersChargeInfo chargeInfo) {
        if (d_path != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(StatBase.D_PATH, d_path);

                putBookParams(map, book);

                //付费类型计费系统
                map.put("i_chargesys", book.getChargeSys());

                //用于表示当前的book-info-db计费模式
                map.put("i_chargemode", book.getChargeMode());

                //付费场景统计
                map.put("i_pay_scence", "2");
                if (chargeInfo == null) {
                    map.put("d_downrange", String.valueOf(downRange));  //a)从书籍信息页开始下载需要购买的章节数；b)从书籍信息页开始单章节下载数为1
                    map.put("i_pay_chapterno", "0");
                    map.put("c_pay_price", "0");
                    map.put("c_pay_initialprice", "0");
                    map.put("i_deducted_vou", "0");
                    map.put("i_pay_balance", "0");
                } else {
                    map.put("d_downrange", String.valueOf(chargeInfo.downChapters));  //总下载章节数
                    map.put("i_pay_chapterno", String.valueOf(chargeInfo.chargeChapters));  //该次付费包括几章付费章节，即真实扣费的章节数
                    map.put("c_pay_price", chargeInfo.totalPromotionPrice);  //实际的支付价格，即从服务器获取到的价格
                    map.put("c_pay_initialprice", chargeInfo.totalPrice);  //支付时的初始价格，不包括折扣、代金券抵扣部分
                    map.put("i_deducted_vou", chargeInfo.vouDeduct);  //此次付费的代金券抵扣部分
                    try {
                        map.put("i_pay_balance", String.valueOf(Float.parseFloat(chargeInfo.totalPromotionPrice) - Float.parseFloat(chargeInfo.vouDeduct)));  //扣账户余额部分
                    } catch (Exception e) {
                        map.put("i_pay_balance", "0");
                        e.printStackTrace();
                    }
                }
                map.put(StatBase.I_BALANCE, formatBalance());  //当前用户余额
                map.put(StatBase.I_BALANCE_VOU, formatVoucherBalance());  //当前用户代金券余额
                Log.d("BookDownloadStatAPI", "onClickDownloadBtn args = " + map);
                sendEvent("", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * STATS_FUNS#下载弹框点击下载事件
     */
    public static void logDownloadClick() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Log.d("BookDownloadStatAPI", "onClickDownload args = " + map);
            sendEvent("", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * STATS_FUNS#下载弹框显示事件
     */
    public static void logDownloadShow() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Log.d("BookDownloadStatAPI", "onShowDownload args = " + map);
            sendEvent("", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
