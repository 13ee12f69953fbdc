package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.media.view.BookPlayerController;
import com.alnedex.hmreader.common.widget.BatteryView;
import com.alnedex.hmreader.common.widget.BookView;
import com.alnedex.hmreader.common.widget.ReadMenuView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookReadActivity2_ extends BaseReadActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter playChapterFilter = new IntentFilter();
    private final BroadcastReceiver playChapterReceiver = new PlayChapterReceiver(this);
    private final IntentFilter progressSentenceFilter = new IntentFilter();
    private final BroadcastReceiver progressSentenceReceiver = new ProgressSentenceReceiver(this);
    private final IntentFilter noPrevChapterFilter = new IntentFilter();
    private final BroadcastReceiver noPrevChapterReceiver = new NoPrevChapterReceiver(this);
    private final IntentFilter downloadCompleteFilter = new IntentFilter();
    private final BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);
    private final IntentFilter anchorFailedFilter = new IntentFilter();
    private final BroadcastReceiver anchorFailedReceiver = new AnchorFailedReceiver(this);
    private final IntentFilter noNextChapterFilter = new IntentFilter();
    private final BroadcastReceiver noNextChapterReceiver = new NoNextChapterReceiver(this);
    private final IntentFilter batteryFilter = new IntentFilter();
    private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    private final IntentFilter flipModeFilter = new IntentFilter();
    private final BroadcastReceiver flipModeReceiver = new FlipModeReceiver(this);
    private final IntentFilter moreMenuFilter = new IntentFilter();
    private final BroadcastReceiver moreMenuReceiver = new MoreMenuReceiver(this);
    private final IntentFilter feedSuccessFilter = new IntentFilter();
    private final BroadcastReceiver feedSuccessReceiver = new FeedSuccessReceiver(this);
    private final IntentFilter feedFailedFilter = new IntentFilter();
    private final BroadcastReceiver feedFailedReceiver = new FeedFailedReceiver(this);
    private final IntentFilter addBookmarkFilter = new IntentFilter();
    private final BroadcastReceiver addBookmarkReceiver = new AddBookmarkReceiver(this);
    private final IntentFilter deleteBookmarkFilter = new IntentFilter();
    private final BroadcastReceiver deleteBookmarkReceiver = new DeleteBookmarkReceiver(this);
    private final IntentFilter timePlayerFilter = new IntentFilter();
    private final BroadcastReceiver timePlayerReceiver = new TimePlayerReceiver(this);
    private final IntentFilter timerEndFilter = new IntentFilter();
    private final BroadcastReceiver timerEndReceiver = new TimerEndReceiver(this);

    public BookReadActivity2_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(com.alnedex.hmreader.R.layout.activity_book_read);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        outOfLeftAnimation = AnimationUtils.loadAnimation(this, com.alnedex.hmreader.R.anim.out_of_left);
        inFromRightAnimation = AnimationUtils.loadAnimation(this, com.alnedex.hmreader.R.anim.in_from_right);
        loadIntentExtras();
        playChapterFilter.addAction("action.play.chapter");
        progressSentenceFilter.addAction("action.progress.sentence");
        noPrevChapterFilter.addAction("action.no.prev.chapter");
        downloadCompleteFilter.addAction("com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE");
        anchorFailedFilter.addAction("action.load.anchor.failed");
        noNextChapterFilter.addAction("action.no.next.chapter");
        batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
        flipModeFilter.addAction("com.alnedex.hmread.CHANGE_FLIP_MODE");
        moreMenuFilter.addAction("com.alnedex.hmread.MORE_MENU");
        feedSuccessFilter.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
        feedFailedFilter.addAction("com.iflytek.ggread.action.FEED_FAILD");
        addBookmarkFilter.addAction("com.alnedex.hmread.ADD_BOOKMARK");
        deleteBookmarkFilter.addAction("com.alnedex.hmread.DELETE_BOOKMARK");
        timePlayerFilter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
        timerEndFilter.addAction("com.iflytek.ggread.action.TIMER_END  ");
        LocalBroadcastManager.getInstance(this).registerReceiver(playChapterReceiver, playChapterFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(progressSentenceReceiver, progressSentenceFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(noPrevChapterReceiver, noPrevChapterFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadCompleteReceiver, downloadCompleteFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(anchorFailedReceiver, anchorFailedFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(noNextChapterReceiver, noNextChapterFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(flipModeReceiver, flipModeFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(moreMenuReceiver, moreMenuFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(feedSuccessReceiver, feedSuccessFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(feedFailedReceiver, feedFailedFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(addBookmarkReceiver, addBookmarkFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteBookmarkReceiver, deleteBookmarkFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(timePlayerReceiver, timePlayerFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(timerEndReceiver, timerEndFilter);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        chapterNameView = (TextView)hasViews.findViewById(com.alnedex.hmreader.R.id.chapter_name);
        bottomTextView = (TextView)hasViews.findViewById(com.alnedex.hmreader.R.id.bottomText);
        timeTextView = (TextView)hasViews.findViewById(com.alnedex.hmreader.R.id.timeText);
        batteryView = (BatteryView)hasViews.findViewById(com.alnedex.hmreader.R.id.batteryView);
        downloadProgressView = (TextView)hasViews.findViewById(com.alnedex.hmreader.R.id.download_progress);
        menuDownloadProgressView = (TextView)hasViews.findViewById(com.alnedex.hmreader.R.id.menu_download_progress);
        readMenu = (ReadMenuView)hasViews.findViewById(com.alnedex.hmreader.R.id.read_menu);
        rootView = (ViewGroup)hasViews.findViewById(com.alnedex.hmreader.R.id.root);
        bookmarkImageView = (ImageView)hasViews.findViewById(com.alnedex.hmreader.R.id.bookmarkImgView);
        bookView = (BookView)hasViews.findViewById(com.alnedex.hmreader.R.id.book_view);
        rightDeclarationView = hasViews.findViewById(com.alnedex.hmreader.R.id.right_declaration);
        playerController = (BookPlayerController)hasViews.findViewById(com.alnedex.hmreader.R.id.book_player_controller);
        bookReadView = (ViewGroup)hasViews.findViewById(com.alnedex.hmreader.R.id.book_read_view);
        recommendListenBookView = (ViewGroup)hasViews.findViewById(com.alnedex.hmreader.R.id.recommend_listen_book_fragment);
        progressBarLayout = hasViews.findViewById(com.alnedex.hmreader.R.id.progressBarLayout);
        bottomAdView = (LinearLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.bottomAdView);
        if (rightDeclarationView != null)
        {
            rightDeclarationView.setOnClickListener(new RightDeclarationClickListener(this));
        }
        afterViews();
    }

    private void loadIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("book"))
            {
                book = (Book)bundle.getParcelable("book");
            }
            if (bundle.containsKey("chapter.index"))
            {
                chapterIndex = bundle.getString("chapter.index");
            }
            if (bundle.containsKey("read.type"))
            {
                readType = bundle.getInt("read.type");
            }
            if (bundle.containsKey("from"))
            {
                from = bundle.getString("from");
            }
            if (bundle.containsKey("audio.chapter"))
            {
                audioChapter = (AudioChapter)bundle.getParcelable("audio.chapter");
            }
        }
        afterExtras();
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        loadIntentExtras();
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playChapterReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressSentenceReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(noPrevChapterReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadCompleteReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(anchorFailedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(noNextChapterReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(flipModeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(moreMenuReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedSuccessReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedFailedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(addBookmarkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteBookmarkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timePlayerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timerEndReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public void onPause()
    {
        unregisterReceiver(batteryReceiver);
        super.onPause();
    }
}
