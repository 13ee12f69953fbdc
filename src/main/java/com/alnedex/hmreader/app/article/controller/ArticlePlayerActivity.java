/*
 * Runs a full-screen audio player for one article within a list of articles, sending every
 * playback command to the shared PlayerService from HMApp, which may be null and is checked before
 * each use. The fields article and articles hold the current item and the queue, and they are
 * replaced by onNewIntent, previous/next, onResume and setArticle. updatePlayer starts or resumes
 * playback and calls bindArticle, which redraws the title, times, download and collect icons and
 * covers, then asks AuthorPresenter for the author; onAuthor stores the result, and downloads wait
 * on it. Collect requests go through ArticleActionPresenter, whose results come back through
 * onAttach, onDetach, onRefresh and onRetry. Preference flags decide whether the guide overlay and
 * the anchor tip are shown.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.callback.ArticleActions;
import com.alnedex.hmreader.app.article.callback.AuthorView;
import com.alnedex.hmreader.app.article.presenter.ArticleActionPresenter;
import com.alnedex.hmreader.app.article.presenter.AuthorPresenter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.book.controller.AnchorDialogFragment;
import com.alnedex.hmreader.app.book.controller.ShareDialogFragment;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.mine.data.CollectManager;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.timer.TimerDialog;
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.DownloadUtils;
import com.alnedex.hmreader.common.util.blur.BlurredImageLoader;
import com.alnedex.hmreader.common.widget.TextViewUtils;

import java.util.ArrayList;

public class ArticlePlayerActivity extends BaseActivity implements AuthorView, ArticleActions{
    /**
     * The article currently shown and played; every view binding and collect or download action
     * reads it.
     */
    Article article;
    /**
     * The queue handed to PlayerService.playArticle; previous and next look up the current
     * position in it with indexOf.
     */
    ArrayList<Article> articles;

    /**
     * Filled asynchronously by onAuthor after bindArticle requests it; downloadAudio does nothing
     * while this is still null.
     */
    Author author;

    ImageButton playButton;

    SimpleDraweeView coverImage;

    SimpleDraweeView blurredCover;

    ImageButton previousButton;

    ImageButton nextButton;
    ImageView downloadButton;


    TextView titleView;

    TextView currentTimeView;

    TextView totalTimeView;

    ImageView loadingView;

    SeekBar progressBar;

    View anchorTip;

    View guideView;

    ImageView guideBubble;

    ImageView guideArrow;

    SimpleDraweeView authorAvatar;

    ImageView collectButton;

    ImageView timerIcon;

    /**
     * Holds the last positive duration that updateProgress received.
     */
    private int duration;
    
    /**
     * Created in updatePlayer, so bindArticle, onResume and toggleCollect depend on updatePlayer
     * having run first.
     */
    CollectManager collectRepository;

    public static void start(Context context, Article article, ArrayList<Article> articles) {
        start(context, article, articles, null);
    }

    /**
     * Extras are merged after the article keys, so a bundle that carries the keys "article" or
     * "articles" replaces them. SINGLE_TOP together with CLEAR_TOP reuses a running instance,
     * which then receives onNewIntent instead of onCreate.
     */
    public static void start(Context context, Article article, ArrayList<Article> articles, Bundle extras) {
        Intent intent = new Intent(context, ArticlePlayerActivity_.class);
        intent.putExtra("article", article);
        intent.putExtra("articles", articles);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new article and list here, and updatePlayer starts playback
        // if the service is not already playing this article.
        article = intent.getParcelableExtra("article");
        articles = intent.getParcelableArrayListExtra("articles");
        updatePlayer();
    }

    void exitToBack() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    void share() {
        ArticlePlayListBaseActivity.start(this, article, articles, getExtras());
    }

    /**
     * <pre>根据反馈结果显示Toast
     * 
     */
    public void onFeedbackSuccess() {
        // Writes empty strings over the three stored feedback drafts once the feedback has been
        // sent.
        PreferenceUtils.getInstance().putString("feed_article_error", "");
        PreferenceUtils.getInstance().putString("feed_article_error_contact", "");
        PreferenceUtils.getInstance().putString("feed_article_error_index", "");

        toast(getString(R.string.read_feed_success));
    }

    void showInfoDialog() {
        TimerDialog timerDialog = new TimerDialog(activity);
        timerDialog.show();
    }
    
    public void onTimerUpdate(int seconds) {
        updateTimerIcon(seconds);
    }

    public void showAnchorTip() {
        if (anchorTip != null) {
            // The tip stays visible until addAnchor sets "new_anchor_tag" to false.
            boolean showNewAnchorTip = PreferenceUtils.getInstance().getBoolean("new_anchor_tag");
            if (showNewAnchorTip) {
                anchorTip.setVisibility(View.VISIBLE);
            } else {
                anchorTip.setVisibility(View.GONE);
            }
        }
    }

    public void hideAnchorTip() {
        if (anchorTip != null) {
            anchorTip.setVisibility(View.GONE);
        }
    }

    /**
     * The icon depends only on TimerManager.isOff and not on seconds, so calls passing 0 or 1 give
     * the same result.
     */
    public void updateTimerIcon(int seconds) {
        if (TimerManager.getInstance().isOff()) {
            timerIcon.setImageResource(R.drawable.btn_timer_unset);
        } else {
            timerIcon.setImageResource(R.drawable.btn_timer_seted);
        }
    }

    public void resetTimerIcon() {
        updateTimerIcon(0);
    }

    public void showToast(String msg) {
        super.showToast(msg);
    }

    void addAnchor() {
        if (article != null) {
            // The listener updates the avatar and the player source when an anchor is picked;
            // PlayerSeekCallback gets this activity as well.
            AnchorDialogFragment.showForArticle(activity, "", article, new ArticlePlayerListener(this), new PlayerSeekCallback(this));
        }
        // The tip flag is cleared even when article is null and no dialog opens.
        PreferenceUtils.getInstance().putBoolean("new_anchor_tag", false);
        anchorTip.setVisibility(View.GONE);
    }

    /**
     * Nothing happens until onAuthor has supplied an author. Without an audio URL only a toast
     * appears. On a network that is connected but not Wi-Fi, a confirmation dialog appears, and
     * its right button is wired to DialogConfirmListener. On Wi-Fi, or with no connection at all,
     * the download starts at once.
     */
    void downloadAudio(){
        if(author != null) {
            if (StringUtils.isBlank(article.absoluteAudioUrl())) {
                toast(R.string.article_no_audio);
            } else if (!IflyHelper.isWifiConnect(this) && IflyHelper.isConnectNetwork(this)) {
                AlertDialog alertDialog = new AlertDialog(ArticlePlayerActivity.this);
                alertDialog.setTitle(getString(R.string.internet_warring));
                alertDialog.setMessage(R.string.download_tip_message);
                alertDialog.setLeftButton(R.string.cancel);
                alertDialog.setRightButton(R.string.still_download,
                        new DialogConfirmListener(this));
                alertDialog.show();
            } else {
                startDownload();
            }
        }
    }
    
    final void startDownload() {
        // Download progress and results are reported to DownloadStatusCallback, which holds this
        // activity.
        DownloadUtils.downloadArticleAudio(author, article, new DownloadStatusCallback(this));
    }

    //点击播放按钮
    void togglePlay() {
        PlayerService playerService = HMApp.getPlayerService();
        if (playerService != null) {
            // The same article stops or resumes depending on whether it is playing; any other
            // article starts from the queue.
            if (playerService.isPlayingArticle(article)) {
                if (playerService.isPlaying()) {
                    //停止播放
                    playerService.stop();
                }else{
                    //恢复播放
                    playerService.resume();
                }
            } else {
                //开始播放
                playerService.playArticle(article, articles);
            }
        }
    }

    //点击上一篇
    void playPrevious() {
        // indexOf relies on Article.equals, so an article that is not in the list gives -1.
        // Example: index 0 shows the no-previous toast, while index 2 moves to item 1.
        int index = articles.indexOf(article);
        if (index > 0) {
            article = articles.get(index - 1);
            PlayerService playerService = HMApp.getPlayerService();
            if (playerService != null) {
                bindArticle();
                playerService.playArticle(article, articles);
                // The article is re-read from the service so that the screen shows whatever the
                // service actually chose.
                setArticle(playerService.getCurrentArticle());
            }
        } else {
            toast(R.string.has_no_previous_article);
        }
    }

    void showCatalog() {
        // The dialog fragment is built from the current article and shown with an empty tag.
        ShareDialogFragment dialog = ShareDialogFragment.newInstance(article);
        dialog.show(getSupportFragmentManager(), "");
    }

    public void updateCover(VirtualAnchorSelection selection) {
        if(!"null".equals(article.getAudioUrl()) && !TextUtils.isEmpty(article.getAudioUrl())) {
            Uri uri = Uri.parse("res://" + getPackageName() + "/2130837808");
            authorAvatar.setImageURI(uri);
        }else if(selection != null) {
            authorAvatar.setImageURI(selection.anchor.absoluteIconUrl());
        }else if(AppConfigHelper.anchors.size() > 0) {
            authorAvatar.setImageURI(AppConfigHelper.anchors.get(0).absoluteAvatar());
        }
    }

    //点击下一篇
    void playNext() {
        int index = articles.indexOf(article);
        // Both bounds are checked: with 5 items, index 4 or index -1 shows the no-next toast. Here
        // article changes only when a service exists.
        if (index < articles.size() - 1 && index >= 0) {
            PlayerService playerService = HMApp.getPlayerService();
            if (playerService != null) {
                article = articles.get(index + 1);
                bindArticle();
                playerService.playArticle(article, articles);
                setArticle(playerService.getCurrentArticle());
            }
        } else {
            toast(R.string.has_no_next_article);
        }
    }

    void toggleCollect(){
        // An article already in the collect store triggers like, and any other triggers favorite;
        // the outcome returns through onAttach, onDetach, onRefresh or onRetry.
        if (article != null && collectRepository.findCollect(article.getArticleId()) != null) {
            new ArticleActionPresenter(this).like(article.getArticleId());
        } else {
            new ArticleActionPresenter(this).favorite(article.getArticleId());
        }
    }

    void exitPlayer() {
        // Opens the article screen with the same list and extras before stopping playback and
        // resetting the timer.
        ArticleController.startWithBundle(this,article,articles, getExtras());
        //退出即停止播放
        PlayerService playerService = HMApp.getPlayerService();
        if(playerService != null && playerService.isPlaying()) {
            playerService.stop();
        }
        TimerManager.getInstance().reset();
        finish();
    }

    /** 判断是返回键则触发 */
    @Override
    public void onBackPressed() {
        // Back only finishes the screen; unlike exitPlayer, it neither stops playback nor resets
        // the timer.
        exitToBack();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onAuthor(Author author) {
        this.author = author;
    }

    @Override
    public void onError(IflyException e) {

    }

    @Override
    public void onAttach() {
        toast(R.string.collect_success);
        // On a successful collect, the filled icon is set and the article is added to the local
        // store so that later lookups see it.
        collectButton.setImageResource(R.drawable.btn_collect_small);
        collectRepository.addCollect(article);
    }

    @Override
    public void onDetach() {
        toast(R.string.cancle_collect_success);
        collectButton.setImageResource(R.drawable.btn_uncollect_small);
        // On a successful uncollect, the icon is cleared and the local entry is changed through
        // toggleCollect.
        collectRepository.toggleCollect(article);
    }

    @Override
    public void onRefresh() {
        // Reports a failed collect; the matching cancel failure is reported in onRetry.
        toast(R.string.collect_failure);
    }

    @Override
    public void onRetry() {
        toast(R.string.cancle_collect_failure);
    }

    void showLoading2() {
        // The visibility guard makes repeated calls during loading leave the bar and time alone
        // after the first reset.
        if (loadingView.getVisibility() != View.VISIBLE) {
            playButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            currentTimeView.setText(R.string.empty_time);
            progressBar.setProgress(0);
        }
    }

    void showPauseState() {
        loadingView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.btn_pause);
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    void updateProgress(int percent, int duration, int position, int playState) {
        // Only states 4 and 3 update progress. Example: percent 40 sets the bar to 40; with
        // duration 0 the time labels stay as they were; any position above 0 switches to the pause
        // button. Every other state resets the labels to 00:00 and shows the play icon.
        if(NumberUtils.isIn(playState, 4, 3)) {
            progressBar.setProgress(percent);
            if(duration > 0) {
                String currentTime = DateTimeUtil.stringForTime(position);
                currentTimeView.setText(currentTime);
                this.duration = duration;
                String totalTime = DateTimeUtil.stringForTime(duration);
                totalTimeView.setText(totalTime);
            }
            if (position > 0) {
                showPauseState();
            }
        }else {
            progressBar.setProgress(0);
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
            loadingView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.btn_play);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    void updatePlaybackState(int state) {
        // State 4 shows the pause button, state 3 shows the spinner and disables previous and
        // next, and any other value shows the play button with the controls enabled.
        if (state == 4) {
            loadingView.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.btn_pause);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        } else if (state == 3) {
            playButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        }else{
            loadingView.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.btn_play);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    public void onSeek(SeekBar seekBar) {
        Log.d("xxx", "progress=" + seekBar.getProgress() + ", max = " + seekBar.getMax());
        PlayerService playerService = HMApp.getPlayerService();
        if (playerService != null) {
            // The seek bar's progress value is passed on unchanged as a percent.
            playerService.seekToPercent(seekBar.getProgress());
        }
    }

    void setArticle(Article article) {
        this.article = article;
        bindArticle();
    }

    void showNoNextArticle() {
        toast(R.string.has_no_next_article);
        // Also resets the sleep timer when the queue has run out.
        TimerManager.getInstance().reset();
    }

    // Marks the download as finished when the completed audio belongs to the article being played
    void markDownloaded(String audioUrl) {
        PlayerService playerService = HMApp.getPlayerService();
        // audioUrl must be non-null and in the same absolute form that absoluteAudioUrl returns,
        // or the comparison never matches.
        if (playerService != null && playerService.isPlayingArticle(article) && audioUrl.equals(article.absoluteAudioUrl())) {
            downloadButton.setImageResource(R.drawable.btn_downloaded_state);
        }
    }

    void showBuffering() {
        // Shows the same view state that updatePlaybackState shows for state 3.
        playButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
    }

    void enableControls() {
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    private void bindArticle() {
        // A null article leaves every view untouched.
        if (article != null) {
            titleView.setText(article.getTitle());
            // Both times show the empty placeholder until updateProgress writes real values.
            currentTimeView.setText(R.string.empty_time);
            totalTimeView.setText(R.string.empty_time);
            // Caps the title at half the screen width.
            TextViewUtils.limitWidth(titleView, CommonUtils.getScreenWidth(this) / 2);
            
            // Articles without audio hide the time labels and show the pressed download icon; the
            // others show downloaded or not downloaded according to ContentFileManager.
            if(StringUtils.isBlank(article.absoluteAudioUrl())) {
                currentTimeView.setVisibility(View.INVISIBLE);
                totalTimeView.setVisibility(View.INVISIBLE);
                downloadButton.setImageResource(R.drawable.ic_download_state_pressed);
            }else {
                currentTimeView.setVisibility(View.VISIBLE);
                totalTimeView.setVisibility(View.VISIBLE);
                if(ContentFileManager.getInstance().isArticleAudioComplete(article)){
                    downloadButton.setImageResource(R.drawable.btn_downloaded_state);
                }else {
                    downloadButton.setImageResource(R.drawable.btn_download_state);
                }
            }
            
            // 25 is passed to the blur loader together with the cover URL.
            BlurredImageLoader.loadBlurredImage(activity, article.absoluteCoverUrl(), blurredCover, 25);
            coverImage.setImageURI(article.absoluteCoverUrl());
            if (collectRepository.findCollect(article.getArticleId()) == null) {
                collectButton.setImageResource(R.drawable.btn_uncollect_small);
            } else {
                collectButton.setImageResource(R.drawable.btn_collect_small);
            }
            // Reloads the author for every article bound, so author always belongs to a recent
            // binding once onAuthor arrives.
            new AuthorPresenter(this).loadAuthor(article.getAuthorId());
        }
    }


    @Override
    protected void onResume() {
        PlayerService playerService = HMApp.getPlayerService();
        Article a = null;
        if (playerService != null) {
            a = playerService.getCurrentArticle();
        }
        // The service may have moved on to another article while this screen was hidden, so its
        // current article and queue are adopted.
        if (a != null && !a.equals(article)) {
            article = a;
            articles = playerService.getArticles();
            bindArticle();
        }

        // The collect icon is refreshed on every resume, even when the article has not changed.
        if (article != null && collectRepository.findCollect(article.getArticleId()) != null) {
            collectButton.setImageResource(R.drawable.btn_collect_small);
        } else {
            collectButton.setImageResource(R.drawable.btn_uncollect_small);
        }
        super.onResume();
    }

    public void hideGuide() {
        // Storing true keeps updatePlayer from showing the guide again.
        PreferenceUtils.getInstance().putBoolean("first_listen_article", true);
        guideBubble.setVisibility(View.GONE);
        guideArrow.setVisibility(View.GONE);
        guideView.setVisibility(View.GONE);
    }

    void updatePlayer() {
        // A new CollectManager is created on each call, including each call from onNewIntent.
        collectRepository = new CollectManager();
        boolean isViewed = PreferenceUtils.getInstance().getBoolean("first_listen_article");
        if (!isViewed) {
            guideBubble.setVisibility(View.VISIBLE);
            guideArrow.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
        }else {
            guideBubble.setVisibility(View.GONE);
            guideArrow.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
        }


        bindArticle();
        PlayerService playerService = HMApp.getPlayerService();
        if (playerService != null) {
            if (playerService.isPlayingArticle(article)) {
                // For the article already loaded, getPosition() equal to 5 resumes it, a stopped
                // player restarts it through playArticle, and one that is playing is left alone.
                if(playerService.getPosition() == 5){
                    playerService.resume();
                }else if (!playerService.isPlaying()) {
                    playerService.playArticle(article, articles);
                }
            } else {
                playerService.playArticle(article, articles);
            }
            // Re-binds from the service so that the title and icons match what is really queued.
            setArticle(playerService.getCurrentArticle());

            if(playerService.isPlaying()){
                playButton.setImageResource(R.drawable.btn_pause);
            }else {
                playButton.setImageResource(R.drawable.btn_play);
            }
        }

        // The argument is not used in choosing the icon; only the timer's on or off state matters.
        updateTimerIcon(1);
    }

}
