/*
 * Binds the audio player controller's widgets and animations to the view fields it inherits from
 * BookPlayerController. Each constructor calls initAnimations, which loads the enter, exit and
 * fade animations and registers this object with its own OnViewChangedNotifier. onFinishInflate
 * then inflates layout_book_audio_player into this view once and notifies that notifier, which
 * calls onViewChanged. There the views are looked up, click and seek listeners are attached, and
 * initViews runs last. The inherited view fields stay unset until onFinishInflate has run.
 */
package com.alnedex.hmreader.common.media.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioPlayerController_ extends com.alnedex.hmreader.common.media.view.BookPlayerController implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and the views are bound only on the first
     * call.
     */
    private boolean viewInflated = false;
    /**
     * Per-instance notifier; the listener registered on it in initAnimations is the one called
     * back after inflation.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public AudioPlayerController_(Context context) {
        super(context);
        // Every constructor runs this, so the animations are loaded and the listener registered
        // however the view is created.
        initAnimations();
    }

    public AudioPlayerController_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public AudioPlayerController_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            // Inflates into this view itself, so the layout's ids are found through this view's
            // findViewById.
            inflate(getContext(), R.layout.layout_book_audio_player, this);
            // Calls onViewChanged with this view as the HasViews source.
            annotationHelper.notifyViewChanged((HasViews) this);
        }
        // The parent's onFinishInflate runs after binding, so it sees the fields already assigned.
        super.onFinishInflate();
    }

    private void initAnimations() {
        // replaceNotifier makes this instance's notifier current and returns the previous one, so
        // the static register call attaches this listener to annotationHelper. The previous
        // notifier is restored at the end.
        OnViewChangedNotifier tmpAnnotationHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        topEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_player_controller_top_enter);
        topExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_player_controller_top_exit);
        bottomEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_player_controller_bottom_enter);
        bottomExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_player_controller_bottom_exit);
        contentEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_player_controller_content_enter);
        contentExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_player_controller_content_exit);
        // The fade pair comes from the platform's built-in animations; all the others come from
        // app resources.
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        listenButtonEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_listen_btn_enter);
        listenButtonExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_listen_btn_exit);
        OnViewChangedNotifier.replaceNotifier(tmpAnnotationHelper);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when its id is absent from the layout, which is why each view is
        // checked below before a listener is attached.
        coverLrcViewPager = (ViewPager) hasViews.findViewById(R.id.cover_lrc_viewpage);
        moreButton = hasViews.findViewById(R.id.btn_more);
        rootView = (ViewGroup) hasViews.findViewById(R.id.root);
        blurBgView = (SimpleDraweeView) hasViews.findViewById(R.id.blur_bg);
        actionBarView = (RelativeLayout) hasViews.findViewById(R.id.actionbar);
        titleView = (TextView) hasViews.findViewById(R.id.title);
        subtitleView = (TextView) hasViews.findViewById(R.id.subtitle);
        bottomBar = (ViewGroup) hasViews.findViewById(R.id.bottomBar);
        readBookButton = (ImageButton) hasViews.findViewById(R.id.read_book);
        nextChapterButton = (ImageButton) hasViews.findViewById(R.id.next_chapter);
        playPauseButton = (ImageButton) hasViews.findViewById(R.id.play_pause_btn);
        audioCatalogLayout = (LinearLayout) hasViews.findViewById(R.id.audio_catalog);
        loadingView = (ImageView) hasViews.findViewById(R.id.player_loading);
        timeStartView = (TextView) hasViews.findViewById(R.id.time_start);
        timeEndView = (TextView) hasViews.findViewById(R.id.time_end);
        seekBar = (SeekBar) hasViews.findViewById(R.id.seekBar);
        hostButton = (SimpleDraweeView) hasViews.findViewById(R.id.btn_host);
        countTimeButton = (TextView) hasViews.findViewById(R.id.countTimeBtn);
        grayLayout = hasViews.findViewById(R.id.gray_layout);
        updateBubble = hasViews.findViewById(R.id.update_bubble);
        adViewLayout = (LinearLayout) hasViews.findViewById(R.id.adViewLayout);
        guideLayout = (LinearLayout) hasViews.findViewById(R.id.guide_layout);
        // The back and anchor views are needed only for click handling, so they stay local instead
        // of being kept in fields.
        View view_btn_back = hasViews.findViewById(R.id.btn_back);
        View view_anchor = hasViews.findViewById(R.id.anchor);
        // lrcPager refers to the same ViewPager as coverLrcViewPager.
        lrcPager = coverLrcViewPager;

        // Each listener is constructed with this controller.
        if (countTimeButton != null) {
            countTimeButton.setOnClickListener(new CountTimeClickListener(this));
        }
        if (view_btn_back != null) {
            view_btn_back.setOnClickListener(new BackClickListener(this));
        }
        if (view_anchor != null) {
            view_anchor.setOnClickListener(new AnchorClickListener(this));
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(new MoreClickListener(this));
        }
        if (audioCatalogLayout != null) {
            audioCatalogLayout.setOnClickListener(new CatalogClickListener(this));
        }
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        }
        if (readBookButton != null) {
            readBookButton.setOnClickListener(new ReadBookClickListener(this));
        }
        if (nextChapterButton != null) {
            nextChapterButton.setOnClickListener(new NextChapterClickListener(this));
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        }
        // initViews runs only after every field above is assigned and the listeners are attached.
        initViews();
    }
}
