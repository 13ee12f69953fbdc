/*
 * Shows a dialog where the user picks how many chapters of a book to download, sees the price,
 * voucher deduction and balance for that choice, and then downloads, pays or recharges from one
 * confirm button. setupView starts the work: it fetches balance and discount info, attaches to any
 * running download task, shows VIP and discount text, and then either plans chapter options (free
 * and per-chapter books) or loads one charge info (per-book books). Charge results are kept in
 * chargeInfoList, keyed by chapter count. updateCharge recomputes totalPrice, voucherDeduction and
 * userBalance before it refreshes the button, because the button compares those fields. Download
 * callbacks set isDownloading, which stops the button text from being overwritten while progress
 * is shown.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.book.adapter.BatchDownloadAdapter;
import com.alnedex.hmreader.app.book.presenter.BatchOrderCalculator;
import com.alnedex.hmreader.app.book.presenter.ChapterDownloadPlanner;
import com.alnedex.hmreader.app.book.presenter.ChapterPurchaser;
import com.alnedex.hmreader.app.book.presenter.ChargeInfoPresenter;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.download.DownloadListener2;
import com.alnedex.hmreader.app.download.DownloadManager;
import com.alnedex.hmreader.app.download.DownloadTask2;
import com.alnedex.hmreader.app.download.DownloadTaskFactory;
import com.alnedex.hmreader.app.user.BalanceCallback;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.controller.RechargeActivity;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.app.mine.presenter.RequestLauncher;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseDialogFragment;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to a download task so progress can be drawn on the confirm button, and receives balance
 * results from UserManager.fetchBalance.
 */
public class DownloadDialogFragment extends BaseDialogFragment implements DownloadListener2, BalanceCallback {

    /**
     * Implemented by the host: onDownloadStart receives the start chapter, the chapter count and
     * this dialog once notifyDownload runs.
     */
    public interface DownloadCallback {
        void onChapterChosen(TextChapter textChapter);

        void onDownloadStart(TextChapter textChapter, int count, DownloadDialogFragment downloadDialogFragment);
    }

    /**
     * Set through setCallback; notifyDownload skips the host notification while it is null.
     */
    DownloadCallback callback;
    /**
     * Passed to ChapterPurchaser.pay as the host for the payment flow; it is set as a field by
     * newInstance, not put in the arguments bundle.
     */
    private ActivityResultDispatcher taskHost;

    /**
     * newInstance puts these values in the arguments under "book", "startChapter" and
     * "downloadChapterCount"; setupView and all pricing code read the fields.
     */
    Book book;
    TextChapter startChapter;
    int downloadCount;

    TextView downloadFromText;
    View chargeView;
    GridView chapterGrid;
    View chapterCountRow;
    TextView chapterCountText;
    TextView priceLabelText;
    TextView priceText;
    TextView originalPriceText;
    View voucherRow;
    TextView voucherDeductionText;
    TextView balanceText;
    Button confirmButton;
    View bottomBar;
    RelativeLayout bottomLayout;
    TextView payPriceText;
    ProgressBar progressBar;
    TextView balanceNotEnoughText;
    RelativeLayout voucherLayout;
    TextView discountText;
    LinearLayout discountLayout;
    TextView vipRemindText;

    /**
     * Charge info results, one entry per chapter count (downChapters); per-book books use only
     * element 0, and findCurrentChargeInfo searches this list before any server query.
     */
    List<ChaptersChargeInfo> chargeInfoList = new ArrayList<>();
    BatchDownloadAdapter chapterSelector;

    /**
     * When false, updateConfirmButton does nothing at all, so the button keeps whatever text and
     * listener it last had.
     */
    boolean buttonUpdatesEnabled = true;

    /**
     * totalPrice is the amount to pay: the promotion price when it is present and differs from the
     * list total, otherwise the list total; updateBalanceViews and updateConfirmButton compare it
     * with userBalance + voucherDeduction.
     */
    int chapterCount;
    float totalPrice;
    private float originalTotal;
    float voucherDeduction;
    private float userBalance;

    /**
     * Set true by onTaskState and onProgress and false by onComplete and onTaskFinished; while
     * true, updateConfirmButton leaves the enabled state and text alone so the progress text
     * stays.
     */
    private boolean isDownloading;

    private List<TextChapterInfo> chapterInfoList;
    private ChargeInfoPresenter downloadPresenter;

    /**
     * Creates a BookTextDownloadFragment; the chapter list and task host go straight into fields,
     * while the book, start chapter and count go into the arguments together with the caller's
     * extra data.
     */
    public static DownloadDialogFragment newInstance(ActivityResultDispatcher taskHost,
                                                     Book book,
                                                     List<TextChapterInfo> chapterInfos,
                                                     TextChapter startChapter,
                                                     int downloadCount,
                                                     Bundle data) {
        DownloadDialogFragment fragment = new BookTextDownloadFragment();

        // Copies the caller's bundle, so the puts below do not change it.
        Bundle args = new Bundle(data);
        args.putParcelable("book", book);
        args.putSerializable("startChapter", startChapter);
        args.putInt("downloadChapterCount", downloadCount);
        fragment.setArguments(args);

        fragment.setTaskHost(taskHost);
        fragment.setChapterInfos(chapterInfos);

        return fragment;
    }

    /**
     * Can run more than once (refreshView calls it again after a download), so it re-registers
     * listeners and redraws every section from the current state.
     */
    void setupView() {
        DiscountInfo discountInfo = UserManager.getInstance().getDiscountInfo();
        UserManager.getInstance().fetchBalance(this);

        // Attaching to a task that already exists lets a download started earlier keep showing its
        // progress in this dialog.
        DownloadTask2 task = DownloadManager.getInstance().getTask2(DownloadTaskFactory.taskIdOf(book));
        if (task != null) {
            task.addListener(this);
        }

        // Only free and per-chapter books show the "download from" line; other books hide it and
        // the charge view.
        if (book.isChargeByChapter() || book.isFree()) {
            String chapterName;
            if (startChapter != null) {
                if (chapterInfoList != null) {
                    int size = chapterInfoList.size();
                    // Stays 0 when no entry matches the start chapter's id, so the first entry's
                    // name is used then; for example, a start chapter whose id matches the entry
                    // at index 4 takes that entry's name.
                    int startIndex = 0;
                    for (int i = 0; i < size; i++) {
                        TextChapterInfo info = chapterInfoList.get(i);
                        if (info != null && startChapter.getChapterId() == info.getChapterId()) {
                            startIndex = i;
                            break;
                        }
                    }

                    // A blank chapter name falls back to a label built from the chapter id.
                    if (StringUtils.isBlank(chapterInfoList.get(startIndex).getName())) {
                        chapterName = getString(R.string.download_from_chapter_index, startChapter.chapterId);
                    } else {
                        chapterName = chapterInfoList.get(startIndex).getName();
                    }
                } else {
                    chapterName = getString(R.string.download_from_chapter_index, startChapter.chapterId);
                }
            } else {
                // Without a start chapter the label is built for chapter 1.
                chapterName = getString(R.string.download_from_chapter_index, 1);
            }
            downloadFromText.setText(getString(R.string.download_from2, chapterName));
        } else {
            downloadFromText.setVisibility(View.GONE);
            chargeView.setVisibility(View.GONE);
        }

        // A price that cannot be parsed counts as zero, but a missing promotion price stays null,
        // which VipHelper treats as "no promotion".
        BigDecimal originalPrice = NumberUtils.parseBigDecimal(book.price, BigDecimal.ZERO);
        BigDecimal promotionPrice = NumberUtils.parseBigDecimal(book.promotionPrice, null);
        BigDecimal discountRate = VipHelper.getDiscountRate(discountInfo);

        // Free-for-VIP books show price info only when a discount rate exists; discount-for-VIP
        // books with discount info show discount text only when the rate lies strictly between 0
        // and 1, and fall back to the VIP reminder otherwise; all other books get the reminder.
        if (Book.isFreeForVIP(book) || Book.isDiscountForVIP(book)) {
            if (Book.isFreeForVIP(book)) {
                if (discountRate != null) {
                    showPriceInfo(originalPrice, promotionPrice, discountRate);
                }
            } else if (Book.isDiscountForVIP(book) && discountInfo != null) {
                if (discountRate.compareTo(BigDecimal.ZERO) > 0 && discountRate.compareTo(BigDecimal.ONE) < 0) {
                    showDiscountInfo(originalPrice, promotionPrice, discountRate);
                } else {
                    showVipRemind(originalPrice, promotionPrice);
                }
            }
        } else {
            showVipRemind(originalPrice, promotionPrice);
        }

        discountLayout.setOnClickListener(new VipClickListener2(this));
        // Draws the price area with no charge info first, so the dialog has a consistent state
        // before the async chapter options and charge results arrive and redraw it.
        updateCharge(null);
        queryBalance(null);

        if (book.isFree() || book.isChargeByChapter()) {
            // The planner reports the chapter choices through DownloadOptionsCallback, and taps on
            // the grid go to DownloadOptionClickListener; both hold this fragment.
            new ChapterDownloadPlanner().planDownload(book, startChapter, chapterInfoList, new DownloadOptionsCallback(this));
            chapterGrid.setOnItemClickListener(new DownloadOptionClickListener(this));
        } else if (book.isChargeByBook()) {
            // Per-book books need only the whole-book price, so the count -1 is sent and the
            // result fills chargeInfoList.
            queryDownloadInfo(new ChargeInfoListCallback(this), -1);
        }

        showVoucherDeduction();
    }

    /**
     * Shows the tagged reminder only when the promotion status is 3; for any other status the
     * reminder view is left as it was.
     */
    private void showVipRemind(BigDecimal originalPrice, BigDecimal promotionPrice) {
        int status = VipHelper.getPromotionStatus(originalPrice, promotionPrice);
        if (status == 3) {
            setVipTagVisible(true);
            vipRemindText.setVisibility(View.VISIBLE);
            vipRemindText.setText(getString(R.string.download_vip_book_remind2));
        }
    }

    /**
     * Bounds must be set by hand because setCompoundDrawables draws the drawable at its current
     * bounds; without them the tag would not appear.
     */
    private void setVipTagVisible(boolean isShow) {
        if (isShow) {
            Drawable drawable = getResources().getDrawable(R.drawable.vip_remind_tag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vipRemindText.setCompoundDrawables(drawable, null, null, null);
        } else {
            vipRemindText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The rate is multiplied by ten and formatted with "#.#", so 0.85 shows as 8.5 and 0.8 shows
     * as 8. Non-VIP users see a discount offer; VIP users see the reminder with the rate, unless
     * status 2 fails the within-limit check.
     */
    private void showPriceInfo(BigDecimal originalPrice, BigDecimal promotionPrice, BigDecimal discountRate) {
        DecimalFormat df = new DecimalFormat("#.#");
        int timeLimitStatus = VipHelper.getTimeLimitStatus(book);
        int promotionStatus = VipHelper.getPromotionStatus(originalPrice, promotionPrice);
        //免费书
        if (!UserManager.getInstance().isVip(true)) {
            //非VIP
            if (promotionStatus == 3) {
                if (timeLimitStatus == 1) {
                    setVipTagVisible(true);
                    vipRemindText.setVisibility(View.VISIBLE);
                    vipRemindText.setText(getString(R.string.download_vip_book_remind2));
                }
                // The discount row appears only for a rate strictly between 0 and 1; a rate of 1
                // or more would offer no real discount.
                if (discountRate.compareTo(BigDecimal.ZERO) > 0 && discountRate.compareTo(BigDecimal.ONE) < 0) {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountText.setText(getString(R.string.download_vip_discount, df.format(discountRate.multiply(BigDecimal.TEN))));
                }
            } else if (promotionStatus == 1) {
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(getString(R.string.download_vip_discount, df.format(discountRate.multiply(BigDecimal.TEN))));
            } else if (promotionStatus == 2) {
                // With status 2 the VIP discount is shown only when VipHelper accepts it against
                // the promotion price; otherwise the method ends and the discount row stays
                // hidden.
                if (!VipHelper.isDiscountWithinLimit(originalPrice, discountRate, promotionPrice))
                    return;
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(getString(R.string.download_vip_discount, df.format(discountRate.multiply(BigDecimal.TEN))));
            }
        } else {
            //VIP
            if (promotionStatus == 2) {
                if (VipHelper.isDiscountWithinLimit(originalPrice, discountRate, promotionPrice)) {
                    setVipTagVisible(true);
                    vipRemindText.setVisibility(View.VISIBLE);
                    vipRemindText.setText(Html.fromHtml(getString(R.string.download_vip_book_remind, df.format(discountRate.multiply(BigDecimal.TEN)))));
                }
            } else {
                setVipTagVisible(true);
                vipRemindText.setVisibility(View.VISIBLE);
                vipRemindText.setText(Html.fromHtml(getString(R.string.download_vip_book_remind, df.format(discountRate.multiply(BigDecimal.TEN)))));
            }
        }


    }

    /**
     * Same layout as showPriceInfo, with these differences: non-VIP users with status 3 always see
     * the discount row, and VIP users with status 1 or 2 get remind3 text without the tag, while
     * status 3 gets the tagged reminder.
     */
    private void showDiscountInfo(BigDecimal originalPrice, BigDecimal promotionPrice, BigDecimal discountRate) {
        DecimalFormat df = new DecimalFormat("#.#");
        int timeLimitStatus = VipHelper.getTimeLimitStatus(book);
        int promotionStatus = VipHelper.getPromotionStatus(originalPrice, promotionPrice);
        //打折书
        if (!UserManager.getInstance().isVip(true)) {
            //非VIP
            if (promotionStatus == 3) {
                if (timeLimitStatus == 1) {
                    setVipTagVisible(true);
                    vipRemindText.setVisibility(View.VISIBLE);
                    vipRemindText.setText(getString(R.string.download_vip_book_remind2));
                }
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(getString(R.string.download_vip_discount, df.format(discountRate.multiply(BigDecimal.TEN))));
            } else if (promotionStatus == 1) {
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(getString(R.string.download_vip_discount, df.format(discountRate.multiply(BigDecimal.TEN))));
            } else if (promotionStatus == 2) {
                if (!VipHelper.isDiscountWithinLimit(originalPrice, discountRate, promotionPrice))
                    //不可打折
                    return;
                //可打折
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(getString(R.string.download_vip_discount, df.format(discountRate.multiply(BigDecimal.TEN))));
            }
        } else {
            //VIP
            if (promotionStatus == 2) {
                if (VipHelper.isDiscountWithinLimit(originalPrice, discountRate, promotionPrice)) {
                    setVipTagVisible(false);
                    vipRemindText.setVisibility(View.VISIBLE);
                    vipRemindText.setText(Html.fromHtml(getString(R.string.download_vip_book_remind3, df.format(discountRate.multiply(BigDecimal.TEN)))));
                }
            } else if (promotionStatus == 1) {
                setVipTagVisible(false);
                vipRemindText.setVisibility(View.VISIBLE);
                vipRemindText.setText(Html.fromHtml(getString(R.string.download_vip_book_remind3, df.format(discountRate.multiply(BigDecimal.TEN)))));
            } else if (promotionStatus == 3) {
                setVipTagVisible(true);
                vipRemindText.setVisibility(View.VISIBLE);
                vipRemindText.setText(Html.fromHtml(getString(R.string.download_vip_book_remind, df.format(discountRate.multiply(BigDecimal.TEN)))));
            }
        }
    }

    /**
     * Only per-chapter books are handled; ChargeInfoMergeCallback receives the charge info
     * together with the chosen chapter indexes.
     */
    void payForChapters(final List<Integer> chapterIndexes) {
        if (book.isChargeByChapter()) {
            queryDownloadInfo(new ChargeInfoMergeCallback(this, chapterIndexes), -1);
        }
    }

    /**
     * A positive selection on a paid book reuses cached charge info when one exists for that count
     * and otherwise asks the server for it; a zero selection, a free book or disabled charging
     * redraws with no charge info.
     */
    void refreshSelection() {
        Integer selectedChapters = chapterSelector.getSelectedItem();
        if (selectedChapters > 0 && AppConfigHelper.isChargeSupported() && !book.isFree()) {
            ChaptersChargeInfo chargeInfo = findCurrentChargeInfo();
            if (chargeInfo == null) {
                queryDownloadInfo(new ChargeInfoAddCallback(this, selectedChapters), selectedChapters);
            } else {
                updateCharge(chargeInfo);
            }
        } else {
            updateCharge(null);
        }
    }

    /**
     * A count of 0 returns a new empty info that is not added to the list; any other count returns
     * the first cached entry with that downChapters, or null when none is cached.
     */
    ChaptersChargeInfo findChargeInfo(int downChapters, List<ChaptersChargeInfo> chargeInfoList) {
        if (downChapters == 0) {
            return new ChaptersChargeInfo();
        }
        for (ChaptersChargeInfo info : chargeInfoList) {
            if (info.downChapters == downChapters) {
                return info;
            }
        }
        return null;
    }

    /**
     * 查询书籍购买信息
     *
     * @param listener      回调函数
     * @param chapterNumber 购买章节数
     */
    void queryDownloadInfo(ChargeInfoPresenter.ChargeInfoListener listener, int chapterNumber) {
        //免费书和运营关闭收费，不请求购买信息
        if (!book.isFree() && AppConfigHelper.isChargeSupported()) {
            // Created lazily and then reused for every later query from this dialog.
            if (downloadPresenter == null) {
                downloadPresenter = new ChargeInfoPresenter();
            }
            // When the book is free or charging is off, no request is made and the listener is
            // never called.
            downloadPresenter.loadChargeInfo(book, startChapter, chapterNumber, listener);
        }
    }

    /**
     * Free books skip the query; the optional balance view is handed to the callback along with
     * this fragment.
     */
    void queryBalance(BalanceView balanceView) {
        if (!book.isFree()) {
            BalanceRefreshCallback callback = new BalanceRefreshCallback(this, balanceView);
            new RequestLauncher(callback).query();
        }
    }

    /**
     * Per-book books always use the first cached entry; per-chapter books need a positive
     * selection with a matching downChapters; every other case, including selection 0, gives null.
     */
    final ChaptersChargeInfo findCurrentChargeInfo() {
        if (!ListUtils.isEmpty(chargeInfoList)) {
            if (book.isChargeByBook()) {
                return chargeInfoList.get(0);
            } else if (book.isChargeByChapter() && chapterSelector != null) {
                Integer selectedChapters = chapterSelector.getSelectedItem();
                if (selectedChapters != null && selectedChapters > 0) {
                    for (ChaptersChargeInfo info : chargeInfoList) {
                        if (info.downChapters == selectedChapters) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns early while the fragment is not attached, because the steps below use getString and
     * views. Price views run before balance views and the button because both read the totals that
     * updatePriceViews sets.
     */
    void updateCharge(ChaptersChargeInfo chargeInfo) {
        if (!isAdded()) {
            return;
        }

        if (!book.isFree()) {
            updatePriceViews(chargeInfo);
            updateBalanceViews();
            showPayPrice();
            showVoucherDeduction();
        } else {
            // Free books hide every price, voucher and balance view, and the bottom bar too.
            chapterCountText.setVisibility(View.GONE);
            chapterCountRow.setVisibility(View.GONE);
            voucherRow.setVisibility(View.GONE);
            balanceText.setVisibility(View.GONE);
            chargeView.setVisibility(View.GONE);
            hideBalanceNotEnough();
            hideVoucherDeduction();
            hideBottomBar();
        }

        updateConfirmButton(chargeInfo);
    }

    /**
     * Without charge info, the totals and chapter count stay 0 and voucherDeduction is reset,
     * while originalTotal keeps its last value.
     */
    private void updatePriceViews(ChaptersChargeInfo chargeInfo) {
        float totalPriceTemp = 0;
        float totalPromotionPrice = 0;
        float deduction;
        int chargeChapter = 0;
        if (!book.isFree()) {
            if (chargeInfo != null) {
                chargeChapter = chargeInfo.chargeChapters;
                totalPriceTemp = NumberUtils.parseFloat(chargeInfo.totalPrice, 0F);
                originalTotal = totalPriceTemp;
                // A missing promotion price parses to -1, which the check below treats as "no
                // promotion".
                totalPromotionPrice = NumberUtils.parseFloat(chargeInfo.totalPromotionPrice, -1F);
                deduction = NumberUtils.parseFloat(chargeInfo.vouDeduct, 0F);
                voucherDeduction = deduction;
            } else {
                voucherDeduction = 0;
            }

            if (book.isChargeByChapter()) {
                chapterCountText.setText(getString(R.string.batch_order_chapter_count, chargeChapter));
            } else if (book.isChargeByBook()) {
                chapterCountText.setVisibility(View.GONE);
                priceLabelText.setText(R.string.book_price_label);
            }
            if (book.isVt9Book()) {
                priceText.setText(getString(R.string.pay_price_vt9_value, totalPriceTemp));
            } else {
                priceText.setText(getString(R.string.pay_price_value, totalPriceTemp));
            }

            // Example: total 10 and promotion 8 make totalPrice 8; priceText shows 10 struck
            // through and originalPriceText shows 8. With no promotion, totalPrice is 10 and the
            // strike-through flag is cleared.
            if (totalPromotionPrice != -1 && totalPriceTemp != totalPromotionPrice) {
                originalPriceText.setVisibility(View.VISIBLE);
                totalPrice = totalPromotionPrice;
                priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                if (book.isVt9Book()) {
                    originalPriceText.setText(getString(R.string.pay_price_vt9_value, totalPromotionPrice));
                } else {
                    originalPriceText.setText(getString(R.string.pay_price_value, totalPromotionPrice));
                }
            } else {
                totalPrice = totalPriceTemp;
                originalPriceText.setVisibility(View.GONE);
                priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            if (book.isChargeByChapter()) {
                float discount = new BatchOrderCalculator().getDiscount(chargeChapter);
                BigDecimal originalPrice = NumberUtils.parseBigDecimal(book.price, BigDecimal.ZERO);
                BigDecimal promotionPrice = NumberUtils.parseBigDecimal(book.promotionPrice, null);
                DiscountInfo discountInfo = UserManager.getInstance().getDiscountInfo();
                BigDecimal discountRate = VipHelper.getDiscountRate(discountInfo);
                if (UserManager.getInstance().isVip(true) && (Book.isFreeForVIP(book) || Book.isDiscountForVIP(book))) {
                    if (discountRate.compareTo(BigDecimal.ZERO) > 0 && discountRate.compareTo(BigDecimal.ONE) < 0) {
                        if (!VipHelper.isDiscountWithinLimit(originalPrice, discountRate, promotionPrice) && promotionPrice.compareTo(BigDecimal.ZERO) != 0) {
                            return;
                        }
                        discount *= Float.valueOf(discountInfo.discount);
                    }
                }
            } else if (book.isChargeByBook()) {

            }
        }
    }

    /**
     * Resets userBalance to 0 before reading the user, so a missing user or a blank balance counts
     * as zero funds. Books of the vt9 type read the separate vt9 balance and never show voucher
     * text.
     */
    private void updateBalanceViews() {
        if (!book.isFree()) {
            userBalance = 0;
            User user = UserManager.getInstance().getUser();
            if (user != null && !StringUtils.isBlank(user.getBalance())) {
                if (book.isVt9Book()) {
                    userBalance = NumberUtils.parseFloat(user.getVt9Balance(), 0);
                    balanceText.setText(getString(R.string.pay_vt9_now_balance, userBalance));
                    hideVoucherDeduction();
                } else {
                    userBalance = NumberUtils.parseFloat(user.getBalance(), 0);
                    int vouBalance = user.getVouBalance();
                    if (hasVoucher(vouBalance)) {
                        balanceText.setText(getString(R.string.pay_now_balance_voucher, userBalance, vouBalance));
                    } else {
                        balanceText.setText(getString(R.string.pay_now_balance, userBalance));
                    }
                }
            }

            // Example: balance 7 and a deduction of 2 against a totalPrice of 10 gives 9, which is
            // less than 10, so the shortage warning appears; a balance of 8 would hide it.
            if (userBalance + voucherDeduction >= totalPrice) {
                hideBalanceNotEnough();
            } else {
                showBalanceNotEnough();
            }
        }
    }

    /**
     * The button is active when the book is paid per book, or a chapter selector exists; it also
     * needs no selector, a selected position, or charge info. Then no charged chapters means a
     * plain download, enough funds means pay then download (or a plain download when the price is
     * 0), and too little means recharge first.
     */
    final void updateConfirmButton(final ChaptersChargeInfo chargeInfo) {
        if (buttonUpdatesEnabled) {
            if (((!book.isChargeByChapter() && !book.isFree()) || chapterSelector != null)
                    && (chapterSelector == null || chapterSelector.getSelectedPosition() != -1 || chargeInfo != null)) {
                // The listener is replaced on every refresh so it always carries the latest charge
                // info.
                confirmButton.setOnClickListener(new DownloadButtonListener(this, chargeInfo));

                if (chargeInfo == null || chargeInfo.chargeChapters == 0) {
                    if (!isDownloading) {
                        confirmButton.setEnabled(true);
                        if (book.isChargeByBook()) {
                            confirmButton.setText(R.string.download_book);
                        } else {
                            confirmButton.setText(R.string.download_text);
                        }
                    }
                } else if (userBalance + voucherDeduction >= totalPrice) {
                    if (!isDownloading) {
                        confirmButton.setEnabled(true);
                        if (totalPrice == 0) {
                            confirmButton.setText(R.string.download_text);
                        } else {
                            if (book.isChargeByBook()) {
                                confirmButton.setText(R.string.pay_then_download_book);
                            } else {
                                confirmButton.setText(R.string.pay_then_download);
                            }
                        }
                    }
                } else {
                    if (!isDownloading) {
                        confirmButton.setEnabled(true);
                        if (book.isChargeByBook()) {
                            confirmButton.setText(R.string.recharge_then_pay_book);
                        } else {
                            confirmButton.setText(R.string.recharge_then_pay);
                        }
                    }
                }
            } else if (!isDownloading) {
                // With no valid selection the button is disabled and asks the user to choose a
                // range, unless a download is running.
                confirmButton.setEnabled(false);
                confirmButton.setText(R.string.select_download_scope);
            }
        }
    }

    /**
     * The voucher text uses the userBalance field that updateBalanceViews last set, not a balance
     * from balanceInfo.
     */
    @Override
    public void onBalanceLoaded(BalanceInfo balanceInfo) {
        Log.d("DownloadDialogFragment","onQueryUserBalanceSuccess, balanceInfo.vouBalance = " + balanceInfo.vouBalance);
        // Checked after the log line because the result can arrive after the dialog has been
        // removed, when getString would fail.
        if (!isAdded()) {
            return;
        }

        int vouBalance = balanceInfo.vouBalance;
        // Any paid book shows the voucher line even when the voucher balance is negative.
        if (hasVoucher(vouBalance) || !book.isFree()) {
            showVoucherDeduction();
            balanceText.setText(getString(R.string.pay_now_balance_voucher, userBalance, vouBalance));
        } else {
            hideVoucherDeduction();
            balanceText.setText(getString(R.string.pay_now_balance, userBalance));
        }
        if (!book.isFree()) {
            showPayPrice();
        } else {
            hideBottomBar();
        }
    }

    @Override
    public void onBalanceFailed(IflyException exception) {

    }


    /**
     * Funds below the price open the recharge screen for the book's currency, and
     * RechargeResultCallback keeps the charge info for the step after recharge. If the host is not
     * a BaseActivity nothing is launched, but the log line is still written.
     */
    final void confirmPayment(final ChaptersChargeInfo chargeInfo) {
        if (userBalance + voucherDeduction < totalPrice) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                BaseActivity hostActivity = ((BaseActivity) activity);
                RechargeResultCallback callback = new RechargeResultCallback(this, chargeInfo);

                if (book.isVt9Book()) {
                    RechargeActivity.launchVt9(hostActivity, hostActivity, callback, getLogBundle());
                } else {
                    RechargeActivity.launchProprietary(hostActivity, hostActivity, callback, getLogBundle());
                }
            }
            Logging.d("payflow", "recharge then pay");
        } else {
            payThenDownload(chargeInfo);
            Logging.d("payflow", "pay then download");
        }
    }

    /**
     * The row appears only when both the price and the deduction are non-zero.
     */
    private void showVoucherDeduction() {
        if (totalPrice != 0 && voucherDeduction != 0) {
            voucherLayout.setVisibility(View.VISIBLE);
            voucherDeductionText.setText(getString(R.string.voucher_deduction_price, voucherDeduction));
        } else {
            voucherLayout.setVisibility(View.GONE);
        }
    }

    private void hideVoucherDeduction() {
        if (voucherLayout != null) {
            voucherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Zero counts as having a voucher balance; only a negative value means none.
     */
    private boolean hasVoucher(int vouBalance) {
        return vouBalance >= 0;
    }

    /**
     * Example: totalPrice 10 with a deduction of 2 shows 8 as the amount to pay.
     */
    private void showPayPrice() {
        payPriceText.setVisibility(View.VISIBLE);
        float pricePayed = totalPrice - voucherDeduction;
        payPriceText.setText(getString(R.string.pay_price_value, pricePayed));
    }

    public void hideBottomBar() {
        bottomLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    private void showBalanceNotEnough() {
        balanceNotEnoughText.setVisibility(View.VISIBLE);
        balanceNotEnoughText.setText(getString(R.string.balance_not_enough));
    }

    private void hideBalanceNotEnough() {
        balanceNotEnoughText.setVisibility(View.GONE);
    }

    /**
     * Returns the host BaseActivity's page path, or null when there is no such host;
     * payThenDownload passes it on as the user id.
     */
    final String getAccountId() {
        FragmentActivity activity = getActivity();
        return activity != null && activity instanceof BaseActivity
                ? ((BaseActivity) activity).getPagePath() : null;
    }


    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setChapterInfos(List<TextChapterInfo> chapterInfos) {
        this.chapterInfoList = chapterInfos;
    }

    /**
     * Disables the button first so a second tap cannot start another payment. It then recomputes
     * voucherDeduction and totalPrice from the charge info in the same way as updatePriceViews,
     * and buys chargeInfo.downChapters chapters starting at startChapter.
     */
    private void payThenDownload(final ChaptersChargeInfo chargeInfo) {
        confirmButton.setText(R.string.paying);
        confirmButton.setBackgroundResource(R.drawable.btn_theme_solid_round_normal);
        confirmButton.setEnabled(false);
        final String userId = getAccountId();
        final Bundle arguments = getArguments();

        float originalPrice = 0;
        float promotionPrice = 0;
        float deduction;
        if (chargeInfo != null) {
            originalPrice = NumberUtils.parseFloat(chargeInfo.totalPrice, 0F);
            promotionPrice = NumberUtils.parseFloat(chargeInfo.totalPromotionPrice, -1F);
            deduction = NumberUtils.parseFloat(chargeInfo.vouDeduct, 0F);
            voucherDeduction = deduction;
        } else {
            voucherDeduction = 0;
        }
        // Only the -1 sentinel from a missing promotion price, or a promotion equal to the list
        // total, keeps the list total as the price.
        if (promotionPrice != -1 && originalPrice != promotionPrice) {
            originalPriceText.setVisibility(View.VISIBLE);
            totalPrice = promotionPrice;
        } else {
            totalPrice = originalPrice;
        }

        new ChapterPurchaser(new ChapterPurchaseCallback(this, userId, arguments, originalPrice, chargeInfo)).pay(getActivity(), taskHost, book, startChapter, chargeInfo.downChapters);
    }

    /**
     * 下载完成一秒后仍在显示时, 按新的下载状态重新显示下载范围和价格
     */
    void refreshView() {
        setupView();
    }

    public void setTaskHost(ActivityResultDispatcher taskHost) {
        this.taskHost = taskHost;
    }

    /**
     * Without a selector the whole book counts, using its latest chapter count. A selection of 0
     * means the chapters before charging starts: startChargeChapter 20 with start chapter id 5
     * gives 15. A null selection gives 0.
     */
    final int getChapterCount() {
        if (chapterSelector == null) {
            return book.latestChapterCount;
        } else {
            Integer selectedChapters = chapterSelector.getSelectedItem();
            if (selectedChapters != null) {
                if (selectedChapters.intValue() == 0) {
                    return NumberUtils.parseInt(book.startChargeChapter, 0) - startChapter.chapterId;
                } else {
                    return selectedChapters.intValue();
                }
            }
            return 0;
        }
    }

    /**
     * Books already on the shelf are left as they are; new ones get read progress copied over,
     * become visible and are stamped with the server time before saving.
     */
    private void saveBookToShelf() {
        if (!BookHelper.getInstance().isOnShelf(book.bookId)) {
            BookHelper.getInstance().copyReadProgress(book);
            book.setVisibility(true);
            book.setLastReadTime(DateTimeUtil.getServerTime());
            BookHelper.getInstance().saveBook(book);
        }
    }

    /**
     * Does nothing once detached from a context; when offline it shows a toast instead of
     * starting.
     */
    void startDownload(TextChapter startChapter, int chapterCount) {
        if (getContext() != null) {
            if (!IflyHelper.isConnectNetwork(getContext())) {
                showToast(R.string.network_not_available);
            } else {
                notifyDownload(startChapter, chapterCount);
            }
        }
    }

    /**
     * Per-book books always download from chapter 1 through the latest chapter, and this sets the
     * id on the given chapter object itself. The book is saved to the shelf before the host is
     * told.
     */
    final void notifyDownload(TextChapter startChapter, int chapterCount) {
        if (book.isChargeByBook()) {
            startChapter.chapterId = 1;
            chapterCount = book.latestChapterCount;
        }
        saveBookToShelf();
        if (callback != null) {
            callback.onDownloadStart(startChapter, chapterCount, this);
        }
    }

    void cancelDownload() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the balance again every time the dialog resumes, so a balance that changed while
        // it was hidden, for example on the recharge screen, is shown.
        queryBalance(null);
    }

    @Override
    public void onTaskState(DownloadTask2 task, int count) {
        // Marks a running download and blocks the button; the null check covers calls that come
        // before the views exist.
        isDownloading = true;
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onProgress(DownloadTask2 task, int total, int process, int fail) {
        isDownloading = true;
        if (isVisible()) {
            confirmButton.setEnabled(false);
            // Example: 3 of 12 chapters done gives 25.0, which appears in the button text and
            // becomes 25 on the progress bar.
            float progress = process * 100F / total;
            confirmButton.setText(getString(R.string.chapters_downloading, progress));
            progressBar.setProgress((int) progress);
        }
    }

    /**
     * When visible, shows completion and, after 1000 ms, runs VisibleRefreshTask; by the
     * refreshView note this redraws the range and price for the new download state. The Handler
     * posts to the looper of the thread that builds it.
     */
    @Override
    public void onComplete(DownloadTask2 task, int total, int chapterCount, int fail) {
        isDownloading = false;
        if (isVisible()) {
            progressBar.setProgress(100);
            showToast(R.string.chapters_download_complete);
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.chapters_download_complete);
            new Handler().postDelayed(new VisibleRefreshTask(this), 1000);
        }
    }

    @Override
    public void onTaskFinished(DownloadTask2 task) {
        // Clears the download flag and re-enables the button so the user can start again.
        isDownloading = false;
        if (confirmButton != null) {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Looks up the task by the book id and removes this listener, so a task that is still
        // running stops calling the closed dialog.
        DownloadTask2 task = DownloadManager.getInstance().getTask2(book.getBookId());
        if (task != null) {
            task.removeListener(this);
        }
    }
}
