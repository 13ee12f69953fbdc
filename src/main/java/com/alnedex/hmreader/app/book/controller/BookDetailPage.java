package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.article.controller.AuthorDetailActivity;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.BookRecommend;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;
import com.alnedex.hmreader.app.bean.CopyRightInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.callback.BookRecommendReturnCallback;
import com.alnedex.hmreader.app.book.callback.ScrollListener;
import com.alnedex.hmreader.app.book.presenter.BookRecommendPresenter;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.book.presenter.strategy.BookDetailLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.common.controller.WebViewActivity;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryManager;
import com.alnedex.hmreader.app.operation.BookDownloadStat;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.app.operation.BookRequestStat;
import com.alnedex.hmreader.app.operation.OppActStatAPI;
import com.alnedex.hmreader.app.search.controller.SearchActivityBase;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.app.vip.VipService;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.base.PlayableFragment;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.DialogUtils;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.widget.BookDetailScrollView;
import com.alnedex.hmreader.common.widget.ImageTextView;
import com.alnedex.hmreader.common.widget.TextViewUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookDetailPage extends BaseActivity implements BookInfoLoadCallback,BookRecommendReturnCallback,ScrollListener,PlayableFragment {

    SimpleDraweeView coverImage;
    View networkNovelMark;
    ImageView audioIcon;
    RelativeLayout audioLayout;
    TextView bookName;
    TextView authorText;

    TextView authorLabel;
    TextView anchorLabel;


    TextView secondCategoryText;
    TextView anchorText;
    TextView thirdCategoryText;
    TextView thirdCategorySeparator;
    TextView wordsText;
    TextView serialStatusText;
    TextView priceText;
    TextView promotionPriceText;
    TextView readText;
    TextView listenText;
    TextView addShelfText;
    LinearLayout addShelfLayout;
    TextView descriptionText;
    TextView expandText;
    TextView labelText;
    TextView noteText;
    RelativeLayout topLayout;
    TextView latestChapterText;
    TextView updateTimeText;
    View updateMark;
    TextView audioChapterText;
    TextView audioUpdateTimeText;
    LinearLayout recommendContainer;
    ImageTextView refreshRecommendButton;
    TextView recommendTitle;
    TextView copyrightName;
    TextView copyrightContent;
    TextView copyrightLabel;
    BookDetailScrollView scrollView;
    RelativeLayout contentLayout;
    View bottomBar;
    LinearLayout bottomLayout;
    ImageView shareButton;
    TextView recommendMoreText;
    View downloadButton;
    ImageView vipBadge;
    TextView countdownText;
    ImageView discountIcon;
    TextView discountText;
    TextView sourceSiteText;
    LinearLayout discountLayout;

    BookDetailLoader bookDetailLoader;
    BookRecommendPresenter recommendPresenter;
    Book currentBook;
    String bookId;
    private String bookSource;
    private DiscountInfo discountInfo;
    // 首次onResume时价格已由加载回调刷新
    private boolean firstResume = true;

    private CountDownTimer countDownTimer;
    public int recommendPage = 0;

    private BookRecommendReturn recommendReturn;
    private CallHandler callHandler;

    public void init() {
        scrollView.setScrollViewListener(this);
        Logging.d("TAG", "bookId " + bookId);
        setOnReloadListener(this);

        if (callHandler != null) {
            callHandler.cancel();
            callHandler = null;
        }
        bookDetailLoader = PresenterFactory.createBookDetailLoader(this);
        recommendPresenter = new BookRecommendPresenter(this);
        callHandler = bookDetailLoader.createCallHandler(bookId);
        loadAd();
        onInitFinished();
    }

    public void loadAd() {
        if (AdManager.openScreenConfig == null) {
            return;
        }
        if (AdManager.openScreenConfig.getBookDetailConfig() == null) {
            return;
        }
        if (AdManager.openScreenConfig.getBookDetailConfig().getIfOpen() != 1) {
            return;
        }
        AdManager.onSplashStart(BookDetailPage.this, new ControllerCallback(this));
    }

    public void readBook() {
        if (currentBook != null) {
            EventStatistics.logReadBookStart(currentBook);
            BookHelper.getInstance().isOnShelf(currentBook.getBookId());
            BookReadListenActivity.startFromSource(BookDetailPage.this, currentBook, "from_book_detail", getPageName2());
        }
    }

    public void showDialog() {
        new BookShareDialog(BookDetailPage.this, currentBook).show();
    }

    public void close() {
        finish();
    }

    public void listenBook() {
        if (currentBook != null) {
            EventStatistics.logListenBookStart(currentBook);
            BookReadListenActivity.startListeningFromSource(BookDetailPage.this, currentBook, "from_book_detail", getPageName2());
        }
    }

    public void reload() {
        init();
    }

    @Override
    public void trackPayment() {
        reload();
    }

    public void refreshBook() {
        BookRequestStat.logPathClick(getStatParams());
        Book book = BookHelper.getInstance().findBook(bookId);
        if (book != null) {
            currentBook = book;
        }

        if (currentBook != null) {
            currentBook.setLastReadTime(DateTimeUtil.getServerTime());
            currentBook.setVisibility(true);
        }
        BookHelper.getInstance().saveBook(currentBook);

        /**
         * 上报Opp
         */
        OppActStatAPI.reportOppReadBook(this.getStatParams(), currentBook, getPageName2());

        showAlreadyOnShelf();
        PreferenceUtils.getInstance().putString("book_vip_type_"+currentBook.bookId, currentBook.vipBookType);
        //上报bookSrcInfo
        BookReadStatAPI.reportBookSrcInfo(this.getStatParams(),currentBook,getPageName2());
    }

    public void openBookList() {
        TextCatalogActivity.start4(BookDetailPage.this, currentBook, null, "book.detail", getPageName2());
    }

    public void openRelated() {
        if (currentBook != null)
            AudioCatalogBaseActivity.start(BookDetailPage.this, currentBook, null, getPageName2());
    }

    // 换一换
    public void refreshRecommend() {
        recommendPage++;
        showRecommends(getRecommendBooks(recommendPage));
    }

    public void openAuthor() {
        if (currentBook != null) {
            if (currentBook.isHomePage()) {
                AuthorDetailActivity.launchWithExtras(this, currentBook.getAuthorId(), getPageName2());
            } else {
                SearchActivityBase.startSearchWithKeywordAndExtras(this, currentBook.getAuthor(), getPageName2());
            }
        }
    }


    public void openAnchor() {
        if (currentBook != null) {
            SearchActivityBase.startSearchWithKeywordAndExtras(this,currentBook.getAnchor(),getPageName2());
        }
    }

    public void openSecondCategory() {
        if (currentBook != null) {
            String title = currentBook.getSecondCategory();
            String url = AppConfigHelper.resolvePageUrl("/pages/sub/sortList.html?secondCategoryId=" + currentBook.getSecondCategoryId());
            String moduleCode = currentBook.getSecondCategoryId() + "";
            WebViewActivity.startWebViewFull(context, title, url, moduleCode, currentBook.getSecondCategoryId());
        }
    }

    public void openThirdCategory() {
        if (currentBook != null) {
            String title = currentBook.getSecondCategory();
            String url = AppConfigHelper.resolvePageUrl("/pages/sub/sortList.html?secondCategoryId=" + currentBook.getSecondCategoryId() + "&thirdCategoryId=" + currentBook.getThirdCategoryId());
            String moduleCode = currentBook.getSecondCategoryId() + "";
            WebViewActivity.startWebViewFull(context, title, url, moduleCode, currentBook.getSecondCategoryId());
        }
    }

    public void toggleDescription() {
        if ("".equals(expandText.getText())) {
            descriptionText.setLines(3);
            expandText.setText("");
            setRightDrawable(expandText,R.drawable.btn_des_right_down);
        } else {
            try {
                int lines = (int)expandText.getTag();
                if (lines > 3) {
                    descriptionText.setLines(lines);
                    expandText.setText("");
                    setRightDrawable(expandText,R.drawable.btn_des_right_up);
                }
            } catch (Exception e) {
                e.printStackTrace();
                descriptionText.setLines(10);
            }
        }
    }

    void addToShelf() {
        VipService vipService = VipServiceProvider.getVipService();
        vipService.openVip(this, new VipOpenResultListener(this,vipService), getPageName2());
    }

    private void showPrices(String price, String promotionPrice) {
        BigDecimal promotionDecimal = NumberUtils.parseBigDecimal(promotionPrice, null);
        if (currentBook.isChargeByChapter()) {
            priceText.setText(getString(R.string.price_chapter, price));
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceText.setVisibility(View.VISIBLE);
            if (promotionDecimal == null) {
                promotionPriceText.setText(promotionPrice);
                promotionPriceText.setVisibility(View.VISIBLE);
            } else {
                promotionPriceText.setText(getString(R.string.price_chapter, promotionPrice));
                promotionPriceText.setVisibility(View.VISIBLE);
            }
        } else if (currentBook.isChargeByBook()) {
            priceText.setText(getString(R.string.price_book, price));
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceText.setVisibility(View.VISIBLE);
            if (promotionDecimal == null) {
                promotionPriceText.setText(promotionPrice);
                promotionPriceText.setVisibility(View.VISIBLE);
            } else {
                promotionPriceText.setText(getString(R.string.price_book, promotionPrice));
                promotionPriceText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showDiscountText(String text) {
        discountText.setText(text);
        discountLayout.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.VISIBLE);
        discountIcon.setVisibility(View.VISIBLE);
    }

    private void showPrice(BigDecimal price) {
        promotionPriceText.setVisibility(View.GONE);
        if (currentBook.isChargeByChapter()) {
            priceText.setText(getString(R.string.price_chapter, price));
            priceText.setVisibility(View.VISIBLE);
        } else if (currentBook.isChargeByBook()) {
            priceText.setText(getString(R.string.price_book, price));
            priceText.setVisibility(View.VISIBLE);
        }
    }

    // 限时优惠倒计时
    private void startCountdown() {
        countdownText.setVisibility(View.VISIBLE);
        long leftTime = Long.valueOf(currentBook.endTime) - System.currentTimeMillis();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        bookName.post(new TitleMarginRunnable(this));
        countDownTimer = new FlashSaleCountdown(this, leftTime, 1000L);
        countDownTimer.start();
    }

    public void showVipBadge() {
        vipBadge.setVisibility(View.VISIBLE);
    }

    private void updateAudioInfo() {
        if (currentBook.hasAudio()) {
            this.audioIcon.setVisibility(View.VISIBLE);
            this.audioLayout.setVisibility(View.VISIBLE);
            if (currentBook.getSerialStatus().equals("")) {
                long modifyTime = DateTimeUtil.timeDateToMills(currentBook.getAudioUpdateTime());
                audioUpdateTimeText.setText(formatTimeAgo(this, modifyTime));
                audioChapterText.setText(currentBook.getSerialStatus() + "" + currentBook.getAudioLatestChapterCount() + "");
            } else {
                audioUpdateTimeText.setText("");
                audioChapterText.setText(currentBook.getSerialStatus() + "" + currentBook.getAudioLatestChapterCount() + "");
            }
        } else {
            audioLayout.setVisibility(View.GONE);
            audioIcon.setVisibility(View.GONE);
        }
        coverImage.setImageURI(currentBook.absoluteCoverUrl());
        if (currentBook.isThirdNovel()) {
            networkNovelMark.setVisibility(View.GONE);
        } else {
            networkNovelMark.setVisibility(View.GONE);
        }
    }

    private void updateSerialInfo() {
        long modifyTime = DateTimeUtil.timeDateToMills(currentBook.getUpdateTime());
        if (Book.isSerialize(currentBook)) {
            latestChapterText.setText(currentBook.getSerialStatus() + "" + currentBook.getLatestChapterCount() + "");
            updateTimeText.setText(formatTimeAgo(this, modifyTime));
            if (System.currentTimeMillis() - modifyTime > 3 * 24 * 60 * 60 * 1000L)//最后更新时间超过3天
            {
                updateMark.setVisibility(View.GONE);
            } else {
                updateMark.setVisibility(View.VISIBLE);
            }
        } else {
            updateTimeText.setText("");
            updateMark.setVisibility(View.GONE);
            latestChapterText.setText(currentBook.getSerialStatus() + "" + currentBook.getLatestChapterCount() + "");
        }
    }

    private void updateBasicInfo() {
        if (!StringUtils.isBlank(currentBook.getName())) {
            bookName.post(new ChapterTitleLayoutRunnable(this));
            bookName.setText(currentBook.getName());
        }
        if (!StringUtils.isBlank(currentBook.getAuthor())) {
            authorText.setText(currentBook.getAuthor());
        } else {
            authorLabel.setVisibility(View.GONE);
        }
        if (!StringUtils.isBlank(currentBook.getAnchor()) && currentBook.hasAudio()) {
            anchorText.setText(currentBook.getAnchor());
        } else {
            anchorLabel.setVisibility(View.GONE);
            if (!StringUtils.isBlank(currentBook.getAuthor())) {
                authorLabel.setText("");
            }
        }
        try {
            TextViewUtils.limitWidth(anchorText, (float) (CommonUtils.getScreenWidth(this) * 0.3));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isBlank(currentBook.getSecondCategory())) {
            secondCategoryText.setText(currentBook.getSecondCategory());
        } else {
            secondCategoryText.setVisibility(View.GONE);
        }
        if (!StringUtils.isBlank(currentBook.getThirdCategory())) {
            thirdCategoryText.setText(currentBook.getThirdCategory());
            thirdCategorySeparator.setVisibility(View.VISIBLE);
        } else {
            thirdCategorySeparator.setVisibility(View.GONE);
        }

        if (StringUtils.isBlank(currentBook.getThirdCategory()) && StringUtils.isBlank(currentBook.getSecondCategory())) {
            thirdCategoryText.setHeight(0);
            secondCategoryText.setHeight(0);
        }

        String strWords = IflyHelper.wordsToWanUnit(currentBook.getWords());
        if (!StringUtils.isBlank(currentBook.getSerialStatus())) {
            serialStatusText.setText(currentBook.getSerialStatus().trim());
            wordsText.setText(getString(R.string.book_words_vertical_line, strWords));
        } else {
            wordsText.setText(getString(R.string.book_words, strWords));
        }

        String validWords = null;
        String words = currentBook.getWords();
        long wordLong = NumberUtils.parseLong(words, -1);
        if (wordLong <= 0) {
            wordsText.setText(null);
        } else {
            validWords = words;
        }

        if (StringUtils.isBlank(currentBook.getSerialStatus()) && StringUtils.isBlank(validWords)) {
            serialStatusText.setHeight(0);
            wordsText.setHeight(0);
        }

        if (currentBook.isThirdNovel()) {
            sourceSiteText.setText(getString(R.string.source_site) + " " + currentBook.sourceSite);
            sourceSiteText.setVisibility(View.VISIBLE);
        } else {
            sourceSiteText.setVisibility(View.GONE);
        }
    }

    private void updateDescription() {
        descriptionText.setText(currentBook.getDescription());
        descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLineCountListener(this));
    }

    private void resetPriceViews() {
        readText.setText(R.string.read_book);
        listenText.setText(R.string.listen_book);
        priceText.setVisibility(View.GONE);
        promotionPriceText.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        discountIcon.setVisibility(View.GONE);
        vipBadge.setVisibility(View.GONE);
    }

    private void showFreeOfCharge() {
        readText.setText(R.string.read_book);
        listenText.setText(R.string.listen_book);
        priceText.setText(getString(R.string.free_of_charge));
        priceText.setVisibility(View.VISIBLE);
        promotionPriceText.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        discountIcon.setVisibility(View.GONE);
        vipBadge.setVisibility(View.GONE);
    }

    private void showVt9Price() {
        readText.setText(R.string.read_book);
        listenText.setText(R.string.listen_book);

        BigDecimal priceDecimal = NumberUtils.parseBigDecimal(currentBook.price, null);
        if (priceDecimal == null || priceDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            priceText.setVisibility(View.GONE);
        } else if ("1".equals(currentBook.getChargeMode())) {
            priceText.setText(getString(R.string.price_chapter_vt9, currentBook.getPrice()));
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setText(getString(R.string.price_book_vt9, currentBook.getPrice()));
            priceText.setVisibility(View.VISIBLE);
        }
        promotionPriceText.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        discountIcon.setVisibility(View.GONE);
        vipBadge.setVisibility(View.GONE);
    }

    private void showVipFreeHint() {
        if (Book.isFreeForVIP(currentBook)) {
            showVipBadge();
            if (UserManager.getInstance().isVip(true)) {
                readText.setText(getString(R.string.vip_free_read));
                listenText.setText(getString(R.string.vip_free_listen));
            }
        }
    }

    private void showVipPriceOptions(BigDecimal p, BigDecimal pp) {
        int timeLimit = VipHelper.getTimeLimitStatus(currentBook); //0 未限时 1 剩余时间 2 已结束
        int promotionLimit = VipHelper.getPromotionStatus(p, pp); //0 无优惠 1原价 2原价+优惠价 3免费
        if (!UserManager.getInstance().isVip(true)) {
            if (promotionLimit == 3) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                } else if (timeLimit == 2) {
                    showPrice(p);
                    showDiscountText(getString(R.string.buy_vip_no_discount));
                } else {
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                }
            } else if (promotionLimit == 1) {
                showPrice(p);
                showDiscountText(getString(R.string.buy_vip_no_discount));
            } else if (promotionLimit == 2) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), pp.toString());
                    showDiscountText(getString(R.string.buy_vip_no_discount));
                } else if (timeLimit == 2) {
                    showPrice(p);
                    showDiscountText(getString(R.string.buy_vip_no_discount));
                } else {
                    showPrices(p.toString(), pp.toString());
                    showDiscountText(getString(R.string.buy_vip_no_discount));
                }
            }
        } else {
            if (promotionLimit == 3) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                } else if (timeLimit == 2) {
                    showPrice(p);
                } else {
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                }
            } else if (promotionLimit == 1) {
                showPrice(p);
            } else if (promotionLimit == 2) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), pp.toString());
                } else if (timeLimit == 2) {
                    showPrice(p);
                } else {
                    showPrices(p.toString(), pp.toString());
                }
            }
        }
    }

    private void showNormalPrice(BigDecimal p, BigDecimal pp){
        int timeLimit = VipHelper.getTimeLimitStatus(currentBook); //0 未限时 1 剩余时间 2 已结束
        int promotionLimit = VipHelper.getPromotionStatus(p, pp); //0 无优惠 1原价 2原价+优惠价 3免费
        if (promotionLimit == 3) {
            if (timeLimit == 1) {
                startCountdown();
                showPrices(p.toString(), getString(R.string.free_of_charge));
            } else if(timeLimit == 2) {
                showPrice(p);
            } else {
                showPrices(p.toString(), getString(R.string.free_of_charge));
            }
        } else if (promotionLimit == 1){
            showPrice(p);
        } else if (promotionLimit == 2){
            if (timeLimit == 1){
                startCountdown();
                showPrices(p.toString(), pp.toString());
            } else if (timeLimit == 2){
                showPrice(p);
            } else {
                showPrices(p.toString(), pp.toString());
            }
        }
    }

    //原价、优惠价、限一折vip免费
    private void showVipFreePrice(BigDecimal p, BigDecimal pp){
        int timeLimit = VipHelper.getTimeLimitStatus(currentBook); //0 未限时 1 剩余时间 2 已结束
        int promotionLimit = VipHelper.getPromotionStatus(p, pp); //0 无优惠 1原价 2原价+优惠价 3免费
        if (!UserManager.getInstance().isVip(true)) {
            if (promotionLimit == 3) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                } else if (timeLimit == 2) {
                    showPrice(p);
                    showDiscountText(getString(R.string.free_for_vip));
                } else {
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                }
            } else if (promotionLimit == 1) {
                showPrice(p);
                showDiscountText(getString(R.string.free_for_vip));
            } else if (promotionLimit == 2) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), pp.toString());
                    showDiscountText(getString(R.string.free_for_vip));
                } else if (timeLimit == 2) {
                    showPrice(p);
                    showDiscountText(getString(R.string.free_for_vip));
                } else {
                    showPrices(p.toString(), pp.toString());
                    showDiscountText(getString(R.string.free_for_vip));
                }
            }
        }else {
            showPrices(p.toString(), getString(R.string.vip_free));
        }
    }

    //原价、优惠价、限几折vip读书
    private void showDiscountPrice(BigDecimal p, BigDecimal pp, BigDecimal discount){
        DecimalFormat df = new DecimalFormat("#.#");

        int timeLimit = VipHelper.getTimeLimitStatus(currentBook); //0 未限时 1 剩余时间 2 已结束
        int promotionLimit = VipHelper.getPromotionStatus(p, pp); //0 无优惠 1原价 2原价+优惠价 3免费
        if (!UserManager.getInstance().isVip(true)) {
            if (promotionLimit == 3) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                } else if (timeLimit == 2) {
                    showPrice(p);
                    showDiscountText(getString(R.string.buy_vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                }  else {
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                }
            } else if (promotionLimit == 1) {
                showPrice(p);
                showDiscountText(getString(R.string.buy_vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
            } else if (promotionLimit == 2) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), pp.toString());
                    if (VipHelper.isDiscountWithinLimit(p, discount, pp)) {
                        showDiscountText(getString(R.string.buy_vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                    }
                } else if (timeLimit == 2) {
                    showPrice(p);
                    showDiscountText(getString(R.string.buy_vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                } else {
                    showPrices(p.toString(), pp.toString());
                    if (VipHelper.isDiscountWithinLimit(p, discount, pp)) {
                        showDiscountText(getString(R.string.buy_vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                    }
                }
            }
        } else {
            if (promotionLimit == 3) {
                if (timeLimit == 1) {
                    startCountdown();
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                } else if (timeLimit == 2) {
                    showPrices(p.toString(), getString(R.string.vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                } else {
                    showPrices(p.toString(), getString(R.string.free_of_charge));
                }
            } else if (promotionLimit == 1) {
                showPrices(p.toString(), getString(R.string.vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
            } else if (promotionLimit == 2) {
                if (timeLimit == 1) {
                    if (VipHelper.isDiscountWithinLimit(p, discount, pp)) {
                        showPrices(p.toString(), getString(R.string.vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                    } else {
                        startCountdown();
                        showPrices(p.toString(), pp.toString());
                    }
                } else if (timeLimit == 2) {
                    showPrices(p.toString(), getString(R.string.vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                } else {
                    if (VipHelper.isDiscountWithinLimit(p, discount, pp)) {
                        showPrices(p.toString(), getString(R.string.vip_discount, df.format(discount.multiply(BigDecimal.TEN))));
                    } else {
                        showPrices(p.toString(), pp.toString());
                    }
                }
            }
        }
    }

    final void updatePrice() {
        //价格
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countdownText.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        discountIcon.setVisibility(View.GONE);

        priceText.setVisibility(View.GONE);
        priceText.getPaint().setFlags(priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        promotionPriceText.setVisibility(View.GONE);

        if (!AppConfigHelper.isChargeSupported()) {
            resetPriceViews();
        } else {
            BigDecimal price = NumberUtils.parseBigDecimal(currentBook.price, BigDecimal.ZERO);
            if (!currentBook.isThirdNovel() && (currentBook.isFree() || price.compareTo(BigDecimal.ZERO) <= 0)) {
                showFreeOfCharge();
            } else if (currentBook.isVt9Book()) {
                showVt9Price();
            } else {
                showVipFreeHint();
                BigDecimal promotionPrice = NumberUtils.parseBigDecimal(currentBook.promotionPrice, null);
                if (!Book.isFreeForVIP(currentBook) && !Book.isDiscountForVIP(currentBook)) {
                    showNormalPrice(price, promotionPrice);
                } else if (Book.isFreeForVIP(currentBook)) {
                    showVipFreePrice(price, promotionPrice);
                } else if (Book.isDiscountForVIP(currentBook)){
                    if (discountInfo != null){
                        BigDecimal discount = NumberUtils.parseBigDecimal(discountInfo.discount, BigDecimal.ONE);
                        if (discount.compareTo(BigDecimal.ZERO) <= 0 || discount.compareTo(BigDecimal.ONE) >= 0){
                            showNormalPrice(price, promotionPrice);
                        }else{
                            showDiscountPrice(price, promotionPrice, discount);
                        }
                    }else {
                        showVipPriceOptions(price, promotionPrice);
                    }
                }
            }
        }
    }

    public void updateViews() {
        if (currentBook != null) {
            updateAudioInfo();
            updateSerialInfo();
            updateBasicInfo();
            updatePrice();
            updateDescription();
        }
    }

    public static String formatTimeAgo(Context cxt, long pubDate) {
        long leftTime = 0;
        leftTime = System.currentTimeMillis() - pubDate;
        String formatStr = "";
        if (leftTime < 60 * 1000L) {
            formatStr = "";
        } else if (leftTime < 60 * 60 * 1000L) {
            String min = String.valueOf(leftTime / 60 / 1000);
            formatStr = min + "";
        } else if (leftTime < 24 * 60 * 60 * 1000L) {
            String hour = String.valueOf(leftTime / (60 * 60 * 1000));
            formatStr = hour + "";
        } else {
            String day = String.valueOf(leftTime / (24 * 60 * 60 * 1000));
            String formatm = "";
            Date d1 = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(d1);
            c.add(c.MONTH, -1);//月份减1
            Date employee1 = c.getTime();

            long employeeM = employee1.getTime();
            if (employeeM < pubDate) {
                formatm = day + "";
            } else {
                formatm = "";
            }
            formatStr = formatm;
        }
        return formatStr;
    }

    public void showRecommends(List<BookRecommend> books) {// 图书推荐
        LinearLayout ll = null;
        recommendContainer.removeAllViews();
        if (ListUtils.isEmpty(books)) {
            recommendTitle.setVisibility(View.GONE);
            recommendMoreText.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
            refreshRecommendButton.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < books.size(); i++) {
                if (i % 3 == 0) {
                    ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    recommendContainer.addView(ll);
                }
                View view = LayoutInflater.from(this).inflate(R.layout.book_recommend, null, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                SimpleDraweeView cover = (SimpleDraweeView) view.findViewById(R.id.recommendImage);
                ImageView isAudio = (ImageView) view.findViewById(R.id.is_audio);
                cover.setImageURI(books.get(i).absoluteCoverUrl());
                name.setText(books.get(i).getName());
                if (!books.get(i).isAudio()) {
                    isAudio.setVisibility(View.GONE);
                } else {
                    isAudio.setVisibility(View.VISIBLE);
                }
                if (books.get(i).isThirdNovel()) {
                    view.findViewById(R.id.novel_from_network).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.novel_from_network).setVisibility(View.GONE);
                }
                int designWidth = CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 50);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(designWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, CommonUtils.dp2px(this, 10), CommonUtils.dp2px(this, 10));
                view.setLayoutParams(layoutParams);
                view.setTag(books.get(i).getId());
                view.setOnClickListener(new DetailTagClickListener(this));
                ll.addView(view);
            }
        }
    }

    public List<BookRecommend> getRecommendBooks(int page) {
        List<BookRecommend> recommendBooks = new ArrayList<BookRecommend>();
        if (recommendReturn != null && recommendReturn.getBooks() != null && recommendReturn.getBooks().size() != 0) {
            int size = 6;
            int j = (page * size) % recommendReturn.getBooks().size();
            if (6 >= recommendReturn.getBooks().size()) {
                refreshRecommendButton.setVisibility(View.GONE);
                recommendBooks.addAll(recommendReturn.getBooks());
            } else {
                for (int i = 0; i < size; i++) {
                    if (j == recommendReturn.getBooks().size()) {
                        j = 0;
                    }
                    recommendBooks.add(recommendReturn.getBooks().get(j++));
                }
                refreshRecommendButton.setVisibility(View.VISIBLE);
            }
        }
        return recommendBooks;
    }

    public void showCopyRight(CopyRightInfo copyRightInfo) {
        if (copyRightInfo != null && copyRightInfo.isShow()) {
            copyrightName.setVisibility(View.VISIBLE);
            copyrightContent.setVisibility(View.VISIBLE);
            copyrightLabel.setVisibility(View.VISIBLE);
            copyrightName.setText(copyRightInfo.getName());
            copyrightContent.setText(copyRightInfo.getContent());
        }
    }

    public static void start(Context context, String bookId, Bundle extras) {
        Intent intent = new Intent(context, BookDetailActivity_.class);
        intent.putExtra("bookId", bookId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String bookId) {
        Intent intent = new Intent(HMApp.getInstance().getPackageName()+".BOOK_DETAIL");
        intent.putExtra("bookId", bookId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.book_detail) + ":" + bookId;
    }

    @Override
    public void onLoadBookInfoStart() {
        scrollView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        showLoading();
    }

    @Override
    public void onLoadBookInfoSuccess(BookDetailInfo bookDetailInfo, DiscountInfo discountInfo) {
        if (bookDetailInfo.getBook().isThirdNovel()){
            bookSource = BookSourceStore.getBookSourceOf(bookDetailInfo.getBook());
        }
        hideLoading();
        scrollView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        currentBook = bookDetailInfo.getBook();
        this.discountInfo = discountInfo;
        boolean onShelf = BookHelper.getInstance().isOnShelf(bookId);
        if (currentBook != null) {
            currentBook.setVisibility(onShelf);
        }
        if (currentBook.isThirdNovel()) {
            shareButton.setVisibility(View.GONE);
            addShelfLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.sep1).setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            readText.setVisibility(View.VISIBLE);
            readText.setTextSize(14f);
            listenText.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(FeatureConfig.isShowShare() ? View.VISIBLE : View.GONE);
            addShelfLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.sep1).setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            readText.setVisibility(View.VISIBLE);
            readText.setTextSize(14f);
            listenText.setVisibility(View.VISIBLE);
        }
        BookHelper.getInstance().copyReadProgress(currentBook);

        //是否限制vt9优享书
        if (currentBook.isVt9Book()) {
            ViewUtils.setAlpha(downloadButton, 0.5f);
        }

        BookRequestStat.logBookRequest(getStatParams(), currentBook, getPageName2(), "success");

        updateViews();
        showCopyRight(bookDetailInfo.getCopyRightInfo());
        recommendPresenter.loadRecommend(currentBook.getFirstCategoryId());
        showAlreadyOnShelf2(currentBook);
        logPageEnter();
    }

    @Override
    public void onLoadBookInfoFailure(IflyException e) {
        BookRequestStat.logBookRequest(getStatParams(), currentBook, getPageName2(), "fail");
        showErrorView();
    }

    @Override
    public void onLoadBookInfoEnd() {
        hideLoading();
    }

    @Override
    public void onSuccess(BookRecommendReturn bookRecommendReturn) {
        recommendReturn = bookRecommendReturn;
        Logging.d("TAG", "total size:" + (recommendReturn.getBooks() == null ? 0 : recommendReturn.getBooks().size()));
        showRecommends(getRecommendBooks(recommendPage));
    }

    @Override
    public void onError(IflyException e) {
        showRecommends(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean bookOnShelf = BookHelper.getInstance().isOnShelf(bookId);
        if (bookOnShelf) {
            showAlreadyOnShelf();
        }

        if (currentBook != null) {
            currentBook.setVisibility(bookOnShelf);
        }

        if (firstResume) {
            firstResume = false;
        } else if (currentBook != null) {
            updatePrice();
        }

        logPageEnter();
        if (currentBook != null && currentBook.isThirdNovel() && bookSource != null ){
            if (TextUtils.equals(BookSourceStore.getBookSource(bookId),bookSource)){
                return;
            }
            if (bookOnShelf){
                if (callHandler != null) {
                    callHandler.cancel();
                    callHandler = null;
                }
                bookDetailLoader = PresenterFactory.createBookDetailLoader(this);
                callHandler = bookDetailLoader.createCallHandler(bookId);
            }
        }
    }
    private void showAlreadyOnShelf() {
        addShelfText.setText(R.string.already_shelf);
        addShelfLayout.setClickable(false);
        ViewUtils.setAlpha(addShelfLayout, 0.5f);
    }
    private void logPageEnter() {
        if (currentBook != null) {
            EventStatistics.onEvent("PAGE_INTO_BOOK_DETAIL",EventStatistics.buildBookParams(currentBook));
        }
    }

    public void showAlreadyOnShelf2(Book book) {
        new BrowseHistoryManager().recordBookBrowse(book);
    }

    @Override
    public void onScrollChanged(BookDetailScrollView v, int scrollX, int scrollY, int oldX, int oldY) {

    }

    public void reloadRecommend() {
        if (callHandler != null) {
            callHandler.cancel();
            callHandler = null;
        }
        callHandler = bookDetailLoader.createCallHandler(bookId);
    }

    @Override
    protected String getPageName() {
        return "PAGE_BOOK_DETAIL";
    }

    public void onStartReading() {
        if (currentBook != null) {
            if (currentBook.hasAudio()) {
                EventStatistics.logListenBookStart(currentBook);
                BookReadListenActivity.startListeningFromSource(BookDetailPage.this, currentBook, "from_book_detail", getPageName2());
            } else {
                EventStatistics.logReadBookStart(currentBook);
                BookReadListenActivity.startFromSource(BookDetailPage.this, currentBook, "from_book_detail", getPageName2());
            }
        }
    }

    void onReadClick() {
        if (currentBook != null) {
            if (currentBook.isVt9Book()) { //优享书提示
                showToast(R.string.vt9_book_tip);
            } else {
                BookDownloadStat.logDownloadClick();
                if (!DialogUtils.checkAndShowFlowDialog(context)) {
                    startReadingChapter();
                }
            }
        }
    }

    /**
     * 从上次阅读的章节开始弹出下载对话框
     */
    private void startReadingChapter() {
        final TextChapter textChapter = new TextChapter();
        Book book = BookHelper.getInstance().findBook(currentBook.bookId);
        if (book != null && book.readTextChapterId != 0) {
            textChapter.chapterId = book.readTextChapterId;
        } else {
            textChapter.chapterId = 1;
        }

        DownloadDialogFragment dialog = DownloadDialogFragment.newInstance(this, currentBook, null, textChapter, 10000, getPageName2());
        dialog.setCallback(new ChapterLoadListener(this, dialog));
        dialog.show(getSupportFragmentManager(), "");

        try {
            EventStatistics.logWordsDownload(currentBook.getBookId(), "1", String.valueOf(textChapter.getChapterId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BookDownloadStat.logDownloadShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callHandler != null) {
            callHandler.cancel();
            callHandler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
