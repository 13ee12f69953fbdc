package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.BookDetailScrollView;
import com.alnedex.hmreader.common.widget.ImageTextView;

public final class BookDetailActivity_ extends BookDetailPage implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousViaLifecycleHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViaLifecycleHelper);
        setContentView(R.layout.activity_book_detail);
    }

    private void injectExtras(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        startCountdown();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.coverImage = (SimpleDraweeView) hasViews.findViewById(R.id.book_cover_iv);
        this.novelFromNetwork = hasViews.findViewById(R.id.novel_from_network);
        this.audioIcon = (ImageView) hasViews.findViewById(R.id.isAudio);
        this.audioChapterLayout = (RelativeLayout) hasViews.findViewById(R.id.audio_chapter_layout);
        this.bookName = (TextView) hasViews.findViewById(R.id.book_name);
        this.bookAuthor = (TextView) hasViews.findViewById(R.id.book_author);
        this.authorTag = (TextView) hasViews.findViewById(R.id.bookAuthorTag);
        this.anchorTag = (TextView) hasViews.findViewById(R.id.bookAnchorTag);
        this.bookType = (TextView) hasViews.findViewById(R.id.book_type);
        this.bookAnchor = (TextView) hasViews.findViewById(R.id.book_anchor);
        this.threeType = (TextView) hasViews.findViewById(R.id.three_type);
        this.bookCategory = (TextView) hasViews.findViewById(R.id.shu);
        this.wordCount = (TextView) hasViews.findViewById(R.id.book_words);
        this.bookStatus = (TextView) hasViews.findViewById(R.id.book_status);
        this.priceText = (TextView) hasViews.findViewById(R.id.price_tv);
        this.chargePriceText = (TextView) hasViews.findViewById(R.id.charget_price_tv);
        this.readButton = (TextView) hasViews.findViewById(R.id.readBook);
        this.listenButton = (TextView) hasViews.findViewById(R.id.listenBook);
        this.addShelfButton = (TextView) hasViews.findViewById(R.id.add_shelf);
        this.addShelfLayout = (LinearLayout) hasViews.findViewById(R.id.add_shelf_layout);
        this.description = (TextView) hasViews.findViewById(R.id.book_description);
        this.openDescription = (TextView) hasViews.findViewById(R.id.open_des);
        this.catalogView = (TextView) hasViews.findViewById(R.id.book_catalog);
        this.audioCatalog = (TextView) hasViews.findViewById(R.id.audio_catalog);
        this.textChapterStatus = (TextView) hasViews.findViewById(R.id.text_chapter_status);
        this.textUpdateTime = (TextView) hasViews.findViewById(R.id.text_update_time);
        this.newTag = hasViews.findViewById(R.id.new_tag);
        this.audioChapterStatus = (TextView) hasViews.findViewById(R.id.audio_chapter_status);
        this.audioUpdateTime = (TextView) hasViews.findViewById(R.id.audio_update_time);
        this.guessLayout = (LinearLayout) hasViews.findViewById(R.id.guess_layout);
        this.nextGroup = (ImageTextView) hasViews.findViewById(R.id.next_group);
        this.guessButton = (TextView) hasViews.findViewById(R.id.guess);
        this.copyrightTitle = (TextView) hasViews.findViewById(R.id.copyright_title);
        this.copyright = (TextView) hasViews.findViewById(R.id.copyright);
        this.copyrightLayout = (TextView) hasViews.findViewById(R.id.copyright_lin);
        this.scrollView = (BookDetailScrollView) hasViews.findViewById(R.id.scrollview);
        this.titleBar = (RelativeLayout) hasViews.findViewById(R.id.title);
        this.bottomBar = hasViews.findViewById(R.id.bottom_bar);
        this.adLayout = (LinearLayout) hasViews.findViewById(R.id.adViewLayout);
        this.shareButton = (ImageView) hasViews.findViewById(R.id.btn_share);
        this.guessAndLabel = (TextView) hasViews.findViewById(R.id.guess_and_label);
        this.downloadButton = hasViews.findViewById(R.id.btn_download);
        this.vipIcon2 = (ImageView) hasViews.findViewById(R.id.is_vip);
        this.flashSale = (TextView) hasViews.findViewById(R.id.flash_sale);
        this.startVipIcon = (ImageView) hasViews.findViewById(R.id.start_vip_to);
        this.startVipText = (TextView) hasViews.findViewById(R.id.start_vip);
        this.bookSource = (TextView) hasViews.findViewById(R.id.book_source);
        this.startVipCombined = (LinearLayout) hasViews.findViewById(R.id.start_vip_combin);
        View view_back_ = hasViews.findViewById(R.id.btn_back);
        View view_quit_ = hasViews.findViewById(R.id.btn_quick);
        View view_textCatalog_ = hasViews.findViewById(R.id.text_chapter_layout);
        this.audioChapterContainer = this.audioChapterLayout;
        if (this.readButton != null) {
            this.readButton.setOnClickListener(new FirstDetailClickListener(this));
        }
        if (this.shareButton != null) {
            this.shareButton.setOnClickListener(new TenthDetailClickListener(this));
        }
        if (view_back_ != null) {
            view_back_.setOnClickListener(new EleventhDetailClickListener(this));
        }
        if (this.listenButton != null) {
            this.listenButton.setOnClickListener(new TwelfthDetailClickListener(this));
        }
        if (view_quit_ != null) {
            view_quit_.setOnClickListener(new ThirteenthDetailClickListener(this));
        }
        if (this.addShelfLayout != null) {
            this.addShelfLayout.setOnClickListener(new FourteenthDetailClickListener(this));
        }
        if (view_textCatalog_ != null) {
            view_textCatalog_.setOnClickListener(new FifteenthDetailClickListener(this));
        }
        if (this.audioChapterLayout != null) {
            this.audioChapterLayout.setOnClickListener(new SixteenthDetailClickListener(this));
        }
        if (this.nextGroup != null) {
            this.nextGroup.setOnClickListener(new SeventeenthDetailClickListener(this));
        }
        if (this.bookAuthor != null) {
            this.bookAuthor.setOnClickListener(new SecondDetailClickListener(this));
        }
        if (this.bookAnchor != null) {
            this.bookAnchor.setOnClickListener(new ThirdDetailClickListener(this));
        }
        if (this.bookType != null) {
            this.bookType.setOnClickListener(new FourthDetailClickListener(this));
        }
        if (this.threeType != null) {
            this.threeType.setOnClickListener(new FifthDetailClickListener(this));
        }
        if (this.openDescription != null) {
            this.openDescription.setOnClickListener(new SixthDetailClickListener(this));
        }
        if (this.startVipCombined != null) {
            this.startVipCombined.setOnClickListener(new SeventhDetailClickListener(this));
        }
        if (this.coverImage != null) {
            this.coverImage.setOnClickListener(new EighthDetailClickListener(this));
        }
        if (this.downloadButton != null) {
            this.downloadButton.setOnClickListener(new NinthDetailClickListener(this));
        }
        init();
    }

    private void startCountdown() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("bookId")) {
            this.bookId = extras_.getString("bookId");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        startCountdown();
    }
}
