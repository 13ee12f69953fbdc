/*
 * Binds the book detail page's views and click handlers onto BookDetailPage using the
 * AndroidAnnotations view notifier. onCreate reads the bookId extra through startCountdown, runs
 * the base onCreate while lifecycleHelper is the current notifier, restores the previous notifier,
 * and then sets the layout. Setting the layout makes lifecycleHelper call onViewChanged, which
 * looks up the views into inherited fields, attaches a click listener to each one that was found,
 * and finally calls init. setIntent rereads bookId so a new intent updates it.
 */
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
        // The notifier returned here is restored after super.onCreate, so only registrations made
        // in between, including this activity's, go to lifecycleHelper.
        org.androidannotations.api.view.OnViewChangedNotifier previousViaLifecycleHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        // bookId is read before super.onCreate, so the base class already has it during its own
        // create.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViaLifecycleHelper);
        // The layout is set after the restore; the override notifies lifecycleHelper, so
        // onViewChanged runs from here.
        setContentView(R.layout.activity_book_detail);
    }

    private void injectExtras(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        startCountdown();
    }

    /**
     * All three overloads call super first and then notify, so views are looked up only once the
     * content is in place; any later setContentView call rebinds every field and runs init again.
     */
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
        // A lookup returns null when the layout lacks that id, and the casts let null through, so
        // a missing view leaves its field null; a view of a different type under the id throws
        // ClassCastException instead.
        this.coverImage = (SimpleDraweeView) hasViews.findViewById(R.id.book_cover_iv);
        // networkNovelMark, updateMark, bottomBar and downloadButton are kept as plain View, so no
        // cast is applied to them.
        this.networkNovelMark = hasViews.findViewById(R.id.novel_from_network);
        this.audioIcon = (ImageView) hasViews.findViewById(R.id.isAudio);
        this.audioLayout = (RelativeLayout) hasViews.findViewById(R.id.audio_chapter_layout);
        this.bookName = (TextView) hasViews.findViewById(R.id.book_name);
        this.authorText = (TextView) hasViews.findViewById(R.id.book_author);
        this.authorLabel = (TextView) hasViews.findViewById(R.id.bookAuthorTag);
        this.anchorLabel = (TextView) hasViews.findViewById(R.id.bookAnchorTag);
        this.secondCategoryText = (TextView) hasViews.findViewById(R.id.book_type);
        this.anchorText = (TextView) hasViews.findViewById(R.id.book_anchor);
        this.thirdCategoryText = (TextView) hasViews.findViewById(R.id.three_type);
        this.thirdCategorySeparator = (TextView) hasViews.findViewById(R.id.shu);
        this.wordsText = (TextView) hasViews.findViewById(R.id.book_words);
        this.serialStatusText = (TextView) hasViews.findViewById(R.id.book_status);
        this.priceText = (TextView) hasViews.findViewById(R.id.price_tv);
        this.promotionPriceText = (TextView) hasViews.findViewById(R.id.charget_price_tv);
        this.readText = (TextView) hasViews.findViewById(R.id.readBook);
        this.listenText = (TextView) hasViews.findViewById(R.id.listenBook);
        this.addShelfText = (TextView) hasViews.findViewById(R.id.add_shelf);
        this.addShelfLayout = (LinearLayout) hasViews.findViewById(R.id.add_shelf_layout);
        this.descriptionText = (TextView) hasViews.findViewById(R.id.book_description);
        this.expandText = (TextView) hasViews.findViewById(R.id.open_des);
        this.labelText = (TextView) hasViews.findViewById(R.id.book_catalog);
        this.noteText = (TextView) hasViews.findViewById(R.id.audio_catalog);
        this.latestChapterText = (TextView) hasViews.findViewById(R.id.text_chapter_status);
        this.updateTimeText = (TextView) hasViews.findViewById(R.id.text_update_time);
        this.updateMark = hasViews.findViewById(R.id.new_tag);
        this.audioChapterText = (TextView) hasViews.findViewById(R.id.audio_chapter_status);
        this.audioUpdateTimeText = (TextView) hasViews.findViewById(R.id.audio_update_time);
        this.recommendContainer = (LinearLayout) hasViews.findViewById(R.id.guess_layout);
        this.refreshRecommendButton = (ImageTextView) hasViews.findViewById(R.id.next_group);
        this.recommendTitle = (TextView) hasViews.findViewById(R.id.guess);
        this.copyrightName = (TextView) hasViews.findViewById(R.id.copyright_title);
        this.copyrightContent = (TextView) hasViews.findViewById(R.id.copyright);
        this.copyrightLabel = (TextView) hasViews.findViewById(R.id.copyright_lin);
        this.scrollView = (BookDetailScrollView) hasViews.findViewById(R.id.scrollview);
        this.contentLayout = (RelativeLayout) hasViews.findViewById(R.id.title);
        this.bottomBar = hasViews.findViewById(R.id.bottom_bar);
        this.bottomLayout = (LinearLayout) hasViews.findViewById(R.id.adViewLayout);
        this.shareButton = (ImageView) hasViews.findViewById(R.id.btn_share);
        this.recommendMoreText = (TextView) hasViews.findViewById(R.id.guess_and_label);
        this.downloadButton = hasViews.findViewById(R.id.btn_download);
        this.vipBadge = (ImageView) hasViews.findViewById(R.id.is_vip);
        this.countdownText = (TextView) hasViews.findViewById(R.id.flash_sale);
        this.discountIcon = (ImageView) hasViews.findViewById(R.id.start_vip_to);
        this.discountText = (TextView) hasViews.findViewById(R.id.start_vip);
        this.sourceSiteText = (TextView) hasViews.findViewById(R.id.book_source);
        this.discountLayout = (LinearLayout) hasViews.findViewById(R.id.start_vip_combin);
        // The back, quit and text catalog views are only held locally because nothing but their
        // click listeners is needed after this method.
        View view_back_ = hasViews.findViewById(R.id.btn_back);
        View view_quit_ = hasViews.findViewById(R.id.btn_quick);
        View view_textCatalog_ = hasViews.findViewById(R.id.text_chapter_layout);
        // Each listener is attached only when its view was found, and every listener gets this
        // activity as its constructor argument.
        if (this.readText != null) {
            this.readText.setOnClickListener(new ReadBookClickListener(this));
        }
        if (this.shareButton != null) {
            this.shareButton.setOnClickListener(new ShowDialogClickListener(this));
        }
        if (view_back_ != null) {
            view_back_.setOnClickListener(new CloseClickListener(this));
        }
        if (this.listenText != null) {
            this.listenText.setOnClickListener(new ListenBookClickListener(this));
        }
        if (view_quit_ != null) {
            view_quit_.setOnClickListener(new ReloadClickListener(this));
        }
        // The clickable target for adding to the shelf is the enclosing layout, not addShelfText.
        if (this.addShelfLayout != null) {
            this.addShelfLayout.setOnClickListener(new RefreshBookClickListener(this));
        }
        if (view_textCatalog_ != null) {
            view_textCatalog_.setOnClickListener(new OpenBookListClickListener(this));
        }
        if (this.audioLayout != null) {
            this.audioLayout.setOnClickListener(new OpenRelatedClickListener(this));
        }
        if (this.refreshRecommendButton != null) {
            this.refreshRecommendButton.setOnClickListener(new RefreshRecommendClickListener(this));
        }
        if (this.authorText != null) {
            this.authorText.setOnClickListener(new OpenAuthorClickListener(this));
        }
        if (this.anchorText != null) {
            this.anchorText.setOnClickListener(new OpenAnchorClickListener(this));
        }
        // The author, anchor, second category and third category texts each get their own
        // listener, so these labels are clickable as well as showing text.
        if (this.secondCategoryText != null) {
            this.secondCategoryText.setOnClickListener(new OpenSecondCategoryClickListener(this));
        }
        if (this.thirdCategoryText != null) {
            this.thirdCategoryText.setOnClickListener(new OpenThirdCategoryClickListener(this));
        }
        if (this.expandText != null) {
            this.expandText.setOnClickListener(new ToggleDescriptionClickListener(this));
        }
        if (this.discountLayout != null) {
            this.discountLayout.setOnClickListener(new AddToShelfClickListener(this));
        }
        // The cover image and the download button are clickable too, each with its own listener.
        if (this.coverImage != null) {
            this.coverImage.setOnClickListener(new StartReadingClickListener(this));
        }
        if (this.downloadButton != null) {
            this.downloadButton.setOnClickListener(new ReadClickListener(this));
        }
        // init runs last, after every field above is bound and every listener is set.
        init();
    }

    /**
     * Reads only the "bookId" extra; null extras or a missing key leave bookId unchanged.
     */
    private void startCountdown() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("bookId")) {
            this.bookId = extras_.getString("bookId");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first so getIntent inside startCountdown returns the new intent.
        super.setIntent(newIntent);
        startCountdown();
    }
}
