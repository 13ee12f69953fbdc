/*
 * Sets up the audio player screen. Before the superclass's onCreate runs, it reads the current
 * article and article list from the intent and registers fourteen local broadcast receivers, each
 * on a filter with exactly one action. It then inflates the layout, and that setContentView call
 * fires injector_, so onViewChanged binds sixteen typed view fields and two plain View fields. It
 * also attaches twelve click listeners and one seek bar listener, then calls updatePlayer. The
 * receivers stay registered until onDestroy removes all fourteen, and setIntent re-reads the
 * article extras when the intent is replaced.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticlePlayerActivity_ extends ArticlePlayerActivity
        implements HasViews, OnViewChangedListener {
    /**
     * This activity is registered on its own notifier in setUpReceivers, and every setContentView
     * overload fires it, so any later call rebinds all views and runs updatePlayer again.
     */
    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

    /**
     * Each filter below is paired with the receiver declared right after it. There are fourteen
     * pairs, and every receiver is constructed with this activity.
     */
    private final IntentFilter feedSuccessFilter = new IntentFilter();

    /**
     * Receivers are final so the exact objects registered in setUpReceivers are the ones
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver feedSuccessReceiver = new PlaybackStateReceiver(this);

    private final IntentFilter timePlayerFilter = new IntentFilter();

    private final BroadcastReceiver timePlayerReceiver = new PlayTimeReceiver(this);

    private final IntentFilter newAnchorTagFilter = new IntentFilter();

    private final BroadcastReceiver newAnchorTagReceiver = new ExitReceiver(this);

    private final IntentFilter hideAnchorTagFilter = new IntentFilter();

    private final BroadcastReceiver hideAnchorTagReceiver = new ErrorReceiver(this);

    private final IntentFilter timerEndFilter = new IntentFilter();

    private final BroadcastReceiver timerEndReceiver = new CompleteReceiver(this);

    private final IntentFilter feedFailedFilter = new IntentFilter();

    private final BroadcastReceiver feedFailedReceiver = new ErrorMessageReceiver(this);

    private final IntentFilter playerPreparingFilter = new IntentFilter();

    private final BroadcastReceiver playerPreparingReceiver = new ReadyReceiver(this);

    private final IntentFilter progressFilter = new IntentFilter();

    private final BroadcastReceiver progressReceiver = new PlayerProgressReceiver(this);

    private final IntentFilter stateChangedFilter = new IntentFilter();

    private final BroadcastReceiver stateChangedReceiver = new PlayStateReceiver(this);

    private final IntentFilter nextArticleFilter = new IntentFilter();

    private final BroadcastReceiver nextArticleReceiver = new NextArticleReceiver(this);

    private final IntentFilter noNextArticleFilter = new IntentFilter();

    private final BroadcastReceiver noNextArticleReceiver = new PlayerResetReceiver(this);

    private final IntentFilter downloadCompleteFilter = new IntentFilter();

    private final BroadcastReceiver downloadCompleteReceiver = new UrlReceiver(this);

    private final IntentFilter externalPreparingFilter = new IntentFilter();

    private final BroadcastReceiver externalPreparingReceiver = new PauseReceiver(this);

    private final IntentFilter externalPreparedFilter = new IntentFilter();

    private final BroadcastReceiver externalPreparedReceiver = new ResumeReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity while the superclass is created.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector_);
        // This runs while injector_ is the current notifier, so the static listener registration
        // attaches to it. It also fills article and articles before super.onCreate, so the
        // superclass sees the intent's values.
        setUpReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so view changes elsewhere are not routed to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // The view fields are set only once this call returns, because inflating fires injector_
        // and thus onViewChanged.
        setContentView(R.layout.activity_article_player);
    }

    private void setUpReceivers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read first so the article fields are set before the receivers are registered
        // and before the superclass starts.
        bindArticle();
        // Each filter gets exactly one action. IntentFilter compares action strings exactly, so a
        // sender must use the identical text for its receiver to be called.
        feedSuccessFilter.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
        timePlayerFilter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
        newAnchorTagFilter.addAction("com.iflytek.ggread.action.NEW_ANCHOR_TAG");
        hideAnchorTagFilter.addAction("com.iflytek.ggread.action.NOT_SHOW_NEW_ANCHOR_TAG");
        timerEndFilter.addAction("com.iflytek.ggread.action.TIMER_END  ");
        feedFailedFilter.addAction("com.iflytek.ggread.action.FEED_FAILD");
        playerPreparingFilter.addAction("com.alnedex.hmread.PLAYER_PREPARING");
        // These four actions use short names without a package prefix. Matching is still by the
        // full string, so only senders using the same text reach these receivers.
        progressFilter.addAction("action.progress.sentence");
        stateChangedFilter.addAction("action.state.changed");
        nextArticleFilter.addAction("action.next.article");
        noNextArticleFilter.addAction("action.no.next.article");
        downloadCompleteFilter.addAction("com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE");
        externalPreparingFilter.addAction("com.alnedex.hmread.PLAYER_EXTERNAL_RESOURCE_PREPARING");
        externalPreparedFilter.addAction("com.alnedex.hmread.PLAYER_EXTERNAL_RESOURCE_PREPARED");
        // Each filter is registered with its own receiver on the in-process LocalBroadcastManager,
        // in the same order used for unregistering in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(feedSuccessReceiver, feedSuccessFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(timePlayerReceiver, timePlayerFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(newAnchorTagReceiver, newAnchorTagFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(hideAnchorTagReceiver, hideAnchorTagFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(timerEndReceiver, timerEndFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(feedFailedReceiver, feedFailedFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerPreparingReceiver, playerPreparingFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, progressFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(stateChangedReceiver, stateChangedFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(nextArticleReceiver, nextArticleFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(noNextArticleReceiver, noNextArticleFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadCompleteReceiver, downloadCompleteFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(externalPreparingReceiver, externalPreparingFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(externalPreparedReceiver, externalPreparedFilter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the superclass installs the content, so lookups in
        // onViewChanged find the new views.
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup returns null when the layout lacks the id, and the field still takes the null.
        // A cast throws ClassCastException if the id belongs to a view of another type.
        titleView = ((TextView) finder.findViewById(R.id.title));
        blurredCover = ((SimpleDraweeView) finder.findViewById(R.id.blur_bg));
        coverImage = ((SimpleDraweeView) finder.findViewById(R.id.cover));
        downloadButton = ((ImageView) finder.findViewById(R.id.btn_download));
        collectButton = ((ImageView) finder.findViewById(R.id.btn_collect));
        playButton = ((ImageButton) finder.findViewById(R.id.play_pause_btn));
        progressBar = ((SeekBar) finder.findViewById(R.id.seekBar));
        loadingView = ((ImageView) finder.findViewById(R.id.player_loading));
        currentTimeView = ((TextView) finder.findViewById(R.id.time_start));
        totalTimeView = ((TextView) finder.findViewById(R.id.time_end));
        authorAvatar = ((SimpleDraweeView) finder.findViewById(R.id.btn_host));
        guideArrow = ((ImageView) finder.findViewById(R.id.dotted_line));
        guideBubble = ((ImageView) finder.findViewById(R.id.first_read_article_tip));
        timerIcon = ((ImageView) finder.findViewById(R.id.btn_timer));
        previousButton = ((ImageButton) finder.findViewById(R.id.prev_chapter));
        nextButton = ((ImageButton) finder.findViewById(R.id.next_chapter));
        // These two fields are plain Views, so no cast is applied to them.
        guideView = finder.findViewById(R.id.gray_layout);
        anchorTip = finder.findViewById(R.id.update_bubble);
        // These three views are kept only as locals, because they are used just to attach
        // listeners.
        View view_btn_back = finder.findViewById(R.id.btn_back);
        View view_audio_catalog = finder.findViewById(R.id.audio_catalog);
        View view_btn_more = finder.findViewById(R.id.btn_more);
        // Every listener is attached only after a null check, so a layout without a given control
        // simply leaves that control without a handler.
        if (guideView != null) {
            guideView.setOnClickListener(new LoopButtonListener(this));
        }
        if (view_btn_back != null) {
            view_btn_back.setOnClickListener(new BackButtonListener(this));
        }
        if (view_audio_catalog != null) {
            view_audio_catalog.setOnClickListener(new ShareButtonListener(this));
        }
        if (timerIcon != null) {
            timerIcon.setOnClickListener(new TimerButtonListener(this));
        }
        if (authorAvatar != null) {
            authorAvatar.setOnClickListener(new SpeedButtonListener(this));
        }
        if (playButton != null) {
            playButton.setOnClickListener(new PlayButtonListener(this));
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(new PrevButtonListener(this));
        }
        if (collectButton != null) {
            collectButton.setOnClickListener(new FavoriteButtonListener(this));
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new NextButtonListener(this));
        }
        if (coverImage != null) {
            coverImage.setOnClickListener(new CommentButtonListener(this));
        }
        if (view_btn_more != null) {
            view_btn_more.setOnClickListener(new MenuButtonListener(this));
        }
        if (downloadButton != null) {
            downloadButton.setOnClickListener(new DownloadButtonListener(this));
        }
        if (progressBar != null) {
            // The seek bar gets a change listener rather than a click listener. As with the
            // others, the listener is given this activity.
            progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }
        // Called last so that updatePlayer sees every view field and listener already set.
        updatePlayer();
    }

    private void bindArticle() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or a missing key, the corresponding field keeps its previous value. For
        // example, an intent with only "articles" replaces the list and leaves article unchanged.
        if (extras != null) {
            if (extras.containsKey("article")) {
                article = (Article) extras.getParcelable("article");
            }
            if (extras.containsKey("articles")) {
                articles = extras.getParcelableArrayList("articles");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // This runs after the superclass stores the new intent, because bindArticle reads through
        // getIntent().
        bindArticle();
    }

    @Override
    public void onDestroy() {
        // All fourteen receivers are unregistered before super.onDestroy, matching the fourteen
        // registrations in setUpReceivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedSuccessReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timePlayerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newAnchorTagReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hideAnchorTagReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timerEndReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedFailedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerPreparingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateChangedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nextArticleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(noNextArticleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadCompleteReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(externalPreparingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(externalPreparedReceiver);
        super.onDestroy();
    }

}
