/*
 * Reports purchase steps through sendEvent: the buy page shown, a buy-button click, an auto-buy
 * start, and three kinds of order result. Each method starts from the path and book fields and
 * adds the chapter's ID and paid flag when a chapter is given. It then adds charge-system fields
 * and the user's balances from formatBalance and formatVoucherBalance; most also add the per-book
 * auto-buy flag from AutoBuyInfoHelper. Prices come from one of three places: a
 * ChaptersChargeInfo, the chapter's own price strings, or floats the caller has already computed.
 * reportBuyClick computes those floats and passes them to reportStartAutoBuy. The order results
 * share one event code and are told apart by i_pay_scence.
 */
package com.alnedex.hmreader.app.operation;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSrcInfo;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;

import java.util.HashMap;

/**
 * 购买 - 统计API
 */
public class PurchaseStatAPI extends StatBase {

    /**
     * 购买页面展示
     */
    public static void reportBuyActivityShown(String path, Book book, TextChapter currentChapter, Bundle bundle) {
        // A null path drops the event. A null book fails at the latest on book.getChargeSys and
        // lands in the catch.
        if (path == null)
            return;

        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            // Without a chapter, i_txtchapterid and i_ispaychapter are left out of the map, not
            // sent as empty values.
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }
            putActivityInfo(bundle, args);
            args.put("i_chargesys", book.getChargeSys());
            args.put("i_chargemode", book.getChargeMode());
            args.put("i_balance", formatBalance());
            args.put("i_balance_vou", formatVoucherBalance());
            Log.d("PurchaseStatAPI", "onBuyActivityShown args = " + args);
            sendEvent("FT12001", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击购买按钮
     */
    public static void reportBuyButtonClick(String path, Book book, TextChapter currentChapter,
                                            Bundle bundle, ChaptersChargeInfo chargeInfo) {
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }
            putActivityInfo(bundle, args);
            args.put("i_chargesys", book.getChargeSys());
            args.put("i_chargemode", book.getChargeMode());

            // When charge info is given, its totals win over the chapter's own prices. It also
            // supplies the downloaded and charged chapter counts.
            if (chargeInfo != null) {
                args.put("d_downrange", String.valueOf(chargeInfo.downChapters));
                args.put("i_pay_chapterno", String.valueOf(chargeInfo.chargeChapters));
                args.put("c_pay_price", chargeInfo.totalPromotionPrice);
                args.put("c_pay_initialprice", chargeInfo.totalPrice);
                args.put("i_deducted_vou", chargeInfo.vouDeduct);
                // The amount paid is the promotional total minus the voucher deduction; for
                // example "30" and "5" give "25.0". A null or non-numeric string makes the parse
                // throw, and i_pay_balance falls back to "0" so the event is still sent.
                try {
                    float totalAmount = Float.parseFloat(chargeInfo.totalPromotionPrice);
                    float deducted = Float.parseFloat(chargeInfo.vouDeduct);
                    args.put("i_pay_balance", String.valueOf(totalAmount - deducted));
                } catch (Exception e) {
                    args.put("i_pay_balance", "0");
                    e.printStackTrace();
                }
            } else {
                // Single-chapter case: one chapter is downloaded and charged, priced from the
                // chapter's own strings. If there is neither charge info nor a chapter, no price
                // fields are sent.
                if (currentChapter != null) {
                    args.put("d_downrange", "1");
                    args.put("i_pay_chapterno", "1");
                    args.put("c_pay_price", currentChapter.promotionPrice);
                    args.put("c_pay_initialprice", currentChapter.price);
                    args.put("i_deducted_vou", currentChapter.vouDeduct);
                    float deductedVoucher = NumberUtils.parseFloat(currentChapter.vouDeduct, 0);
                    // -1 is the fallback meaning no usable promotional price. The list price and
                    // the voucher fall back to 0 instead.
                    float promotionalPrice = NumberUtils.parseFloat(currentChapter.promotionPrice, -1);
                    float orgPrice = NumberUtils.parseFloat(currentChapter.price, 0);
                    float payBalance = 0;
                    // With no real discount, c_pay_price is rewritten to the list price and that
                    // price is charged. For example, price "10", promo "8" and voucher "2" give
                    // 6.0, while a missing promo gives 10 minus the voucher.
                    if (orgPrice == promotionalPrice || promotionalPrice == -1) {
                        args.put("c_pay_price", currentChapter.price);
                        payBalance = NumberUtils.parseFloat(currentChapter.price, 0);
                    } else {
                        payBalance = NumberUtils.parseFloat(currentChapter.promotionPrice, 0);
                    }

                    args.put("i_pay_balance", String.valueOf(payBalance - deductedVoucher));
                }
            }

            // Balances and the auto-buy flag are added whichever pricing branch ran.
            args.put("i_balance", formatBalance());
            args.put("i_balance_vou", formatVoucherBalance());
            // The auto-buy state is looked up by book ID at the moment of reporting, not passed in
            // by the caller.
            args.put("i_isautopay", AutoBuyInfoHelper.getInstance().isAutoBuy(book.bookId) ? "1" : "0");

            Log.d("PurchaseStatAPI", "onClickBuyBtn args = " + args);
            sendEvent("FT12002", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买结果
     */
    public static void reportOrderResult(String path, Book book, TextChapter currentChapter,
                                         Bundle bundle, String payResult, ChaptersChargeInfo chargeInfo, BookSrcInfo srcInfo) {
        // Prices are worked out like reportBuyButtonClick, plus the pay scene and the pay result.
        // The source info is the BookSrcInfo the caller passes in, not one resolved from the
        // bundle.
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }

            putActivityInfo(bundle, args);

            args.put("i_chargesys", book.getChargeSys());
            args.put("i_chargemode", book.getChargeMode());
            // reportFloatOrderResult also sends scene "1", and reportAutoOrderResult sends "3"
            // under the same event code, so this field is what separates them.
            args.put("i_pay_scence", "1");
            if (chargeInfo != null) {
                args.put("d_downrange", String.valueOf(chargeInfo.downChapters));
                args.put("i_pay_chapterno", String.valueOf(chargeInfo.chargeChapters));
                args.put("c_pay_price", chargeInfo.totalPromotionPrice);
                args.put("c_pay_initialprice", chargeInfo.totalPrice);
                args.put("i_deducted_vou", chargeInfo.vouDeduct);
                try {
                    float totalAmount = Float.parseFloat(chargeInfo.totalPromotionPrice);
                    float deducted = Float.parseFloat(chargeInfo.vouDeduct);
                    args.put("i_pay_balance", String.valueOf(totalAmount - deducted));
                } catch (Exception e) {
                    args.put("i_pay_balance", "0");
                    e.printStackTrace();
                }
            } else {
                //单章购买
                if (currentChapter != null) {
                    args.put("d_downrange", "1");
                    args.put("i_pay_chapterno", "1");
                    // Uses the same no-discount rule as the click report: a promo equal to the
                    // list price, or missing (-1), means the list price is charged.
                    float promotionalPrice = NumberUtils.parseFloat(currentChapter.promotionPrice, -1);
                    float orgPrice = NumberUtils.parseFloat(currentChapter.price, 0);
                    float payBalance = 0;
                    if (orgPrice == promotionalPrice || promotionalPrice == -1) {
                        args.put("c_pay_price", currentChapter.price);
                        payBalance = NumberUtils.parseFloat(currentChapter.price, 0);
                    } else {
                        payBalance = NumberUtils.parseFloat(currentChapter.promotionPrice, 0);
                    }

                    args.put("c_pay_initialprice", currentChapter.price);
                    args.put("i_deducted_vou", currentChapter.vouDeduct);
                    // Unlike the click report, the voucher is parsed with no default. A
                    // non-numeric value throws NumberFormatException, which the outer catch takes,
                    // so no event is sent.
                    args.put("i_pay_balance", String.valueOf(payBalance - Float.parseFloat(currentChapter.vouDeduct)));
                }
            }

            args.put("i_balance", formatBalance());
            args.put("i_balance_vou", formatVoucherBalance());
            args.put("i_isautopay", AutoBuyInfoHelper.getInstance().isAutoBuy(book.bookId) ? "1" : "0");

            args.put("i_pay_result", payResult);
            putBookSrcParams(args, srcInfo);
            Log.d("PurchaseStatAPI", "onOrderResult args = " + args);
            sendEvent("FT12003", args);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动购买结果
     */
    public static void reportAutoOrderResult(String path, Book book, TextChapter currentChapter,
                                             Bundle bundle, String payResult, float orgPrice, float promotionPrice, float deductedVoucher) {
        // Prices arrive as floats the caller has already computed, and exactly one chapter is
        // assumed. The amount paid is the promotion minus the voucher; for example 8.0 and 2.0
        // give "6.0".
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("d_path", path);
            putBookParams(args, book);
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }

            putActivityInfo(bundle, args);

            args.put("i_chargesys", book.getChargeSys());
            args.put("i_chargemode", book.getChargeMode());
            // Scene "3" sets auto-buy results apart from the other results that share this event
            // code.
            args.put("i_pay_scence", "3");

            args.put("d_downrange", "1");
            args.put("i_pay_chapterno", "1");
            args.put("c_pay_price", String.valueOf(promotionPrice));
            args.put("c_pay_initialprice", String.valueOf(orgPrice));
            args.put("i_deducted_vou", String.valueOf(deductedVoucher));
            args.put("i_pay_balance", String.valueOf(promotionPrice - deductedVoucher));

            args.put("i_balance", formatBalance());
            args.put("i_balance_vou", formatVoucherBalance());
            args.put("i_isautopay", AutoBuyInfoHelper.getInstance().isAutoBuy(book.bookId) ? "1" : "0");

            args.put("i_pay_result", payResult);
            // Here the source info is resolved from the bundle, path and book, not passed in as in
            // reportOrderResult.
            BookSrcInfo srcInfo = BookListenStat.resolveBookSrcInfo(bundle, path, book);
            putBookSrcParams(args, srcInfo);
            Log.d("PurchaseStatAPI", "onAutoOrderResult args = " + args);
            sendEvent("FT12003", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买结果
     */
    public static void reportFloatOrderResult(String path, Book book, TextChapter currentChapter,
                                              Bundle bundle, String payResult, float orgPrice, float promotionPrice, float deductedVoucher, ChaptersChargeInfo chargeInfo) {
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            // Activity info is put first, so any key it shares with the later puts ends up with
            // their value.
            putActivityInfo(bundle, args);
            args.put("d_path", path);
            putBookParams(args, book);
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }
            args.put("i_pay_scence", "1");
            args.put("i_chargesys", book.getChargeSys());
            args.put("i_chargemode", book.getChargeMode());
            // Only the charged-chapter count comes from chargeInfo; without it, one chapter is
            // assumed. No d_downrange is sent, and all prices come from the float parameters.
            if (chargeInfo != null) {
                args.put("i_pay_chapterno", chargeInfo.chargeChapters + "");
            } else {
                args.put("i_pay_chapterno", "1");
            }
            args.put("c_pay_price", String.valueOf(promotionPrice));
            args.put("c_pay_initialprice", String.valueOf(orgPrice));
            args.put("i_deducted_vou", String.valueOf(deductedVoucher));
            args.put("i_pay_balance", String.valueOf(promotionPrice - deductedVoucher));

            args.put("i_balance", formatBalance());
            args.put("i_balance_vou", formatVoucherBalance());
            args.put("i_isautopay", AutoBuyInfoHelper.getInstance().isAutoBuy(book.bookId) ? "1" : "0");

            args.put("i_pay_result", payResult);
            BookSrcInfo srcInfo = BookListenStat.resolveBookSrcInfo(bundle, path, book);
            putBookSrcParams(args, srcInfo);
            Log.d("PurchaseStatAPI", "onOrderResult args = " + args);
            sendEvent("FT12003", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启自动购买
     */
    public static void reportStartAutoBuy(String path, Book book, TextChapter currentChapter,
                                          Bundle bundle, float orgPrice, float promotionPrice, float deductedVoucher) {
        // Sent under the same event code as the buy-button click, built from the caller's floats,
        // with no pay scene or pay result.
        if (path == null)
            return;
        try {
            HashMap<String, String> args = new HashMap<>();
            putActivityInfo(bundle, args);
            args.put("d_path", path);
            putBookParams(args, book);
            if (currentChapter != null) {
                args.put("i_txtchapterid", String.valueOf(currentChapter.chapterId));
                //根据章节序列号判断是否是收费章节
                args.put("i_ispaychapter", TextChapter.isPayChapter(book, currentChapter) ? "1" : "0");
            }

            args.put("i_chargesys", book.getChargeSys());
            args.put("i_chargemode", book.getChargeMode());

            args.put("d_downrange", "1");
            args.put("i_pay_chapterno", "1");
            args.put("c_pay_price", String.valueOf(promotionPrice));
            args.put("c_pay_initialprice", String.valueOf(orgPrice));
            args.put("i_deducted_vou", String.valueOf(deductedVoucher));
            args.put("i_pay_balance", String.valueOf(promotionPrice - deductedVoucher));

            args.put("i_balance", formatBalance());
            args.put("i_balance_vou", formatVoucherBalance());
            args.put("i_isautopay", AutoBuyInfoHelper.getInstance().isAutoBuy(book.bookId) ? "1" : "0");
            Log.d("PurchaseStatAPI", "onStartAutoBuy args = " + args);
            sendEvent("FT12002", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out the prices for an auto-buy start and forwards them to reportStartAutoBuy. book
     * must be non-null, and when isVt9Book() is false so must chapter, because their fields are
     * read outside any try.
     */
    public static void reportBuyClick(Book book, TextChapter chapter, String path, Bundle bundle) {
        float balanceFee = 0;
        float deductedVoucher = 0;

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            //账户余额
            if (!StringUtils.isBlank(user.getBalance())) {
                if (book.isVt9Book()) {
                    balanceFee = NumberUtils.parseFloat(user.getVt9Balance(), 0);
                } else {
                    balanceFee = NumberUtils.parseFloat(user.getBalance(), 0);

                }
            }
        }


        float promotionPrice = -1;
        float orgPrice = 0;
        // For books where isVt9Book() is true, prices come from the book and no voucher applies.
        // Otherwise they come from the chapter, including its voucher deduction.
        if (book.isVt9Book()) {
            orgPrice = NumberUtils.parseFloat(book.price, 0);
            promotionPrice = NumberUtils.parseFloat(book.promotionPrice, -1);
        } else {
            orgPrice = NumberUtils.parseFloat(chapter.price, 0);
            promotionPrice = NumberUtils.parseFloat(chapter.promotionPrice, -1);
            deductedVoucher = NumberUtils.parseFloat(chapter.vouDeduct, 0);
        }
        // The effective price is the promotion only if it differs from the list price and is not
        // the -1 fallback. For example, 10 and 8 give 8, while 10 with no promo gives 10.
        float payBalance = orgPrice;
        if (orgPrice != promotionPrice && promotionPrice != -1) {
            payBalance = promotionPrice;
        }

        // payBalance is passed as the promotionPrice argument, so both c_pay_price and
        // i_pay_balance are based on the effective price.
        reportStartAutoBuy(path, book, chapter, bundle, orgPrice, payBalance, deductedVoucher);
    }

}
