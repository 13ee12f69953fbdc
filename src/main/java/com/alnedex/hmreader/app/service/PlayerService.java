/*
 * Runs a bound Android service that owns the single audio player and the single TTS player and
 * plays one unit at a time: a text chapter read aloud (state 2), an audio chapter (state 1), an
 * article read aloud when it has no audio URL (state 3), or an article's audio (state 4). Each
 * play method bumps sessionId, releases both players and replaces the book, chapter lists and
 * current unit in fields. It then either plays directly or first waits for the voice anchor
 * through loadSourceThen. Players report back through the PlayerCallback methods, which drop
 * events whose type differs from the current state and rebroadcast the rest as local broadcasts; a
 * completion event saves the next unit's progress and posts a task to the main thread. reportStart
 * and reportStop bracket each listening span for statistics and for the PlaybackCallback listener,
 * and the static helpers reach the running instance through HMApp.getPlayerService().
 */
package com.alnedex.hmreader.app.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.presenter.ArticleContentPresenter;
import com.alnedex.hmreader.app.audio.AudioPlayer;
import com.alnedex.hmreader.app.audio.ExoAudioPlayer;
import com.alnedex.hmreader.app.audio.Player;
import com.alnedex.hmreader.app.audio.PlayerCallback;
import com.alnedex.hmreader.app.audio.TTSPlayer;
import com.alnedex.hmreader.app.audio.TTSPlayerParams;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.AudioChapterListCallback;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.book.model.VirtualAnchorManager;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.book.presenter.AudioChapterPresenter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterContentLoader;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryManager;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;
import com.alnedex.hmreader.common.base.DialogUtils;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放服务, 管理文本朗读和音频播放. 只此一处管理TTS及Audio播放器实例
 */
public class PlayerService extends Service implements PlayerCallback {
    /**
     * Chooses ExoAudioPlayer over AudioPlayer in createAudioPlayer and, when true, lets audio
     * types run in the background on any API level.
     */
    public static boolean useNewEngine = true;

    /**
     * Types 2 and 3 (the TTS player) can always keep playing in the background. Types 1 and 4 (the
     * audio player) can when useNewEngine is set or the device runs API 23 or later, so type 1
     * with useNewEngine false is true on API 23 and false on API 22. Every other value, 0
     * included, gives false.
     */
    public static boolean canRunInBackground(int playerType) {
        if (playerType == 2 || playerType == 3) {
            return true;
        } else if (playerType == 1 || playerType == 4) {
            return useNewEngine || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        } else {
            return false;
        }
    }

    /**
     * Current book and its chapter data, replaced wholesale by each play method and read by the
     * next-chapter lookups and the static query helpers.
     */
    Book book;
    TextChapter textChapter;
    List<TextChapterInfo> textChapterInfos;
    AudioChapter audioChapter;
    List<AudioChapter> audioChapters;
    /**
     * Selected voice anchor; null until a fetch started by loadSourceThen succeeds, and text
     * playback waits on it.
     */
    VirtualAnchorSelection source;
    /**
     * Text being spoken; onPlayerEvent measures its percent and seekToPercent picks its offset
     * against this string's length. Set to empty for audio chapters and to null for articles.
     */
    String textContent;
    /**
     * Book being carried over into a new chapter; handleBookSwitch compares it with book to skip a
     * fresh reportStart, and reportStop clears it.
     */
    Book resumeBook;

    /**
     * Incremented by every play method; tasks and callbacks are built with the value current at
     * that moment.
     */
    int sessionId = 0;
    /**
     * Time of the last reportStart, subtracted in reportStop to get the listening duration.
     */
    long startTime;
    // set when playback was stopped after a unit completed because the timer was cancelled
    private boolean suspended = false;
    
    private ServiceBinder binder = new ServiceBinder();
    /**
     * voiceSpeed mirrors the last speed set or read from preferences. state holds the kind of
     * playback (0 nothing started, 1 audio chapter, 2 text chapter, 3 article text, 4 article
     * audio) and is matched against the type passed to every player callback.
     */
    private int voiceSpeed, state;
    /**
     * Each play method calls releaseAll before creating a player, so a new unit starts with
     * neither player alive.
     */
    private Player audioPlayer;
    TTSPlayer textPlayer;

    /**
     * Kept in fields, holding a reference to the listener of the latest load request; each new
     * request overwrites the previous one.
     */
    private AudioChapterListCallback audioLoadCallback;
    private ChapterLoader.ChapterLoadCallback textLoadCallback;

    /**
     * Reason given to the last applyPause; applyResume with reason 2 or 3 proceeds only when it
     * matches.
     */
    private int pendingAction;
    private PlaybackCallback stateListener;

    private Article article;
    private ArrayList<Article> articles;

    /**
     * Widest sentence span reported so far in onPlayerEvent; reset to null when a new unit starts
     * or a seek happens, so the next event starts a fresh span.
     */
    private int[] sentenceRange;
    /**
     * Main-thread handler used to run completion handling after onStateChanged has released the
     * players.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Call-state listener registered in onCreate and unregistered in release; stays null when the
     * device has no TelephonyManager.
     */
    private PhoneStateListener callStateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // preload the voice source
        loadSourceThen(null, null);
        // Speed comes from stored preferences without an anchor, so currentSpeed has a value
        // before any playback starts.
        TTSPlayerParams params = TTSPlayerParams.fromPreferences((VirtualAnchorSelection) null);
        this.voiceSpeed = params.speed;

        // Registers for call-state changes through PhoneCallStateListener; without a telephony
        // service the service runs with no call handling.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            callStateListener = new PhoneCallStateListener(this);
            tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /** stop listening to call state and release both players */
    public void release() {
        stopForeground(true);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && callStateListener != null) {
            tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // The statistics span is closed only when isPreparing reports the active player's state as
        // 3 or 4.
        if (isPreparing()) {
            reportStop();
        }

        // releasePlayer frees the player matching state and leaves state unchanged; releaseAll
        // then frees whichever of the two is still held.
        releasePlayer();
        releaseAll();
    }

    /**
     * Uses reason 2, which only applyResume(2) or resume() (reason 1) can undo; nothing happens
     * when nothing is playing.
     */
    public void pause() {
        if (isPlaying()) {
            applyPause(2);
        }
    }

    /**
     * Returns the active player's own state code, asking the audio player for states 1 and 4 and
     * the TTS player for 2 and 3. Gives 0 when state is 0 or that player is null; isPreparing
     * tests this value.
     */
    public int getPosition() {
        if (state == 1 || state == 4) {
            if (audioPlayer != null) {
                return audioPlayer.getState();
            }
        } else if (state == 2 || state == 3) {
            if (textPlayer != null) {
                return textPlayer.getPlayState();
            }
        }
        return 0;
    }

    /**
     * Asks only the player that matches state; a player of the other kind left alive does not
     * count.
     */
    public boolean isPlaying() {
        if (state == 1 || state == 4) {
            return audioPlayer != null && audioPlayer.isPlaying();
        } else if (state == 2 || state == 3) {
            return textPlayer != null && textPlayer.isSpeaking();
        }
        return false;
    }

    /**
     * Stops and frees any TTS player at once, then runs the downloader task for playerType only
     * after the voice anchor is available. If the anchor fetch fails, AnchorLoadFailedNotifier
     * runs instead.
     */
    final void prepareTextPlayer(final int playerType) {
        if (this.textPlayer != null) {
            this.textPlayer.stop();
            this.textPlayer.release();
            this.textPlayer = null;
        }
        loadSourceThen(new CreateDownloaderTask(this, playerType), new AnchorLoadFailedNotifier(this));
    }

    /**
     * Always builds a fresh player, stopping and freeing the old one first. It registers this
     * service as the listener, so the player's events reach the PlayerCallback methods with
     * playerType as their type.
     */
    private void createAudioPlayer(int playerType) {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        if (useNewEngine) {
            audioPlayer = new ExoAudioPlayer(this, playerType);
        } else {
            audioPlayer = new AudioPlayer(this, playerType);
        }
        this.audioPlayer.setListener(this);
    }

    /**
     * Unlike releasePlayer this ignores state and frees both players; it leaves state, the content
     * fields and the foreground notification as they are.
     */
    private void releaseAll() {
        if (this.audioPlayer != null) {
            this.audioPlayer.stop();
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
        if (this.textPlayer != null) {
            this.textPlayer.stop();
            this.textPlayer.release();
            this.textPlayer = null;
        }
    }

    /**
     * Stores content and the player type without starting anything or touching sessionId, so a
     * later playCurrent or jump call can reuse these lists.
     */
    public void setContent(Book book, List<TextChapterInfo> textChapterInfos, List<AudioChapter> audioChapters,
            TextChapter textChapter, int playerType) {
        this.book = book;
        this.audioChapters = audioChapters;
        this.textChapter = textChapter;
        this.textChapterInfos = textChapterInfos;
        this.state = playerType;
    }

    /**
     * Starts at offset 0 and keeps the stored chapter lists.
     */
    public void playTextChapter(Book book, TextChapter textChapter, boolean switchedBook) {
        playText(book, this.textChapterInfos, this.audioChapters, textChapter, 0, switchedBook);
    }

    /** Plays the text chapter that the service holds again from its start. */
    public void playCurrent() {
        playText(this.book, this.textChapterInfos, this.audioChapters, this.textChapter, 0, false);
    }

    /**
     * Treated as a switch, so handleBookSwitch calls reportStart unless resumeBook equals the
     * current book.
     */
    public void jumpToTextChapter(TextChapter textChapter) {
        playText(this.book, this.textChapterInfos, this.audioChapters, textChapter, 0, true);
    }

    /**
     * resumeBook is consumed on every call. Example: switchAudioChapter sets resumeBook to book
     * before switching, so the following play with switchBook true finds a match and skips
     * reportStart, keeping one statistics span across the chapter change. With resumeBook null and
     * switchBook true, a new span starts.
     */
    private void handleBookSwitch(boolean switchBook) {
        boolean bookResume = this.resumeBook != null && this.resumeBook.equals(this.book);
        this.resumeBook = null;
        if (!bookResume && switchBook) {
            reportStart();
        }
    }

    /**
     * Returns quietly when the book or chapter is null. Otherwise it clears the sentence range,
     * sets state 2 and replaces every content field. ChapterPlayTask, built with the new session
     * id, runs immediately when an anchor is held, or once the fetch succeeds, with
     * AnchorLoadFailedBroadcaster on failure.
     */
    public void playText(final Book book, final List<TextChapterInfo> textChapterInfos,
            final List<AudioChapter> audioChapters, final TextChapter textChapter, final int offset, final boolean switchedBook) {
        if (textChapter == null || book == null) {
            return;
        }

        // if the resumed book is this book, do not report a new start
        handleBookSwitch(switchedBook);

        // previous auto playing or pause by hand can now be not suspended
        this.suspended = false;
        // increase session id
        ++this.sessionId;
        // Both players are freed, so the new chapter starts with no player at all.
        this.releaseAll();
        this.sentenceRange = null;
        this.state = 2;

        this.book = book;
        this.audioChapter = null;
        this.audioChapters = audioChapters;
        this.textChapter = textChapter;
        this.textChapterInfos = textChapterInfos;
        // Cached for onPlayerEvent and seekToPercent, which measure character offsets against this
        // string.
        this.textContent = textChapter.content();
        // it's time to play a new chapter, load source
        final int sessionId = this.sessionId;

        Runnable playNextChapter = new ChapterPlayTask(this, sessionId, switchedBook, offset, book, textChapter);

        // 当前没有发音人信息，获取发音人信息之后再播放
        if (this.source == null) {
            loadSourceThen(playNextChapter, new AnchorLoadFailedBroadcaster(this));
        } else {
            playNextChapter.run();
        }
    }

    /**
     * Ignored when the book or chapter is null or the chapter's audio URL is blank. Otherwise it
     * clears any article, sets state 1, empties textContent and builds a type-1 audio player with
     * the speed from preferences.
     */
    public void playAudio(final Book book, final List<TextChapterInfo> textChapterInfos,
            final AudioChapter audioChapter, final List<AudioChapter> audioChapters, long position, boolean switchedBook) {
        if (book == null || audioChapter == null || StringUtils.isBlank(audioChapter.getAudioUrl())) {
            return;
        }

        handleBookSwitch(switchedBook);

        ++this.sessionId;
        this.suspended = false;
        this.releaseAll();
        this.state = 1;
        this.sentenceRange = null;

        this.article = null;
        this.articles = null;

        this.book = book;
        this.textChapterInfos = textChapterInfos;
        this.audioChapter = audioChapter;
        this.audioChapters = audioChapters;
        this.textContent = "";

        this.createAudioPlayer(1);

        // Prefers the downloaded file when ContentFileManager reports the chapter's audio
        // complete, otherwise the remote absolute URL.
        String audioUrl = resolveAudioUrl(audioChapter);
        TTSPlayerParams params = TTSPlayerParams.fromPreferences((VirtualAnchorSelection) null);
        this.audioPlayer.setSpeed(params.speed);

        // The URL is loaded only for a switched book; with switchedBook false the new player is
        // created and given a speed, but no source here. On a switch, up to five text chapters are
        // also prefetched from the audio chapter's starting text chapter id, unless that id is -1.
        if (switchedBook) {
            this.audioPlayer.load(audioUrl);

            int startTextIndex = audioChapter.getStartTextChapterId();
            if (startTextIndex != -1) {
                prefetchChapters(startTextIndex);
            }
        }

        // Puts the service in the foreground with the book and chapter names before any seek is
        // queued.
        showAudioNotification(book, audioChapter);

        // Positions above 0 are handed over through seekTo as a pending seek rather than a direct
        // seek.
        if (position > 0) {
            seekTo(position);
        }
    }

    /**
     * Starts the given audio chapter from 0 with the stored lists, as a switch.
     */
    public void jumpToAudioChapter(AudioChapter audioChapter) {
        playAudioChapter(this.book, this.textChapterInfos, audioChapter, this.audioChapters, true);
    }

    public void playAudioChapter(final Book book, final List<TextChapterInfo> textChapterInfos,
            final AudioChapter audioChapter, final List<AudioChapter> audioChapters, boolean switchedBook) {
        this.playAudio(book, textChapterInfos, audioChapter, audioChapters, 0, switchedBook);
    }

    /**
     * Ignored for a null article or a playlist that is empty or holds a null. Resets the timer,
     * saves the playlist and records the browse before choosing the player by whether the article
     * has an audio URL.
     */
    public void playArticle(final Article article, final ArrayList<Article> articles) {
        if (article == null || ListUtils.isEmptyOrHasNull(articles)) {
            return;
        }

        TimerManager.getInstance().reset();

        this.suspended = false;
        // The captured id is passed to ArticleLoadCallback along with this service.
        final int sessionId = ++this.sessionId;
        this.releaseAll();

        this.textChapter = null;
        this.textContent = null;
        this.sentenceRange = null;

        this.audioChapter = null;
        this.audioChapters = null;
        this.textChapterInfos = null;
        this.article = article;
        this.articles = articles;

        final String audioUrl = article.absoluteAudioUrl();
        ArticlePlaylistManager.getInstance().savePlaylist(articles);

        new BrowseHistoryManager().recordArticleBrowse(article);

        // With no audio URL the state becomes 3 and the article text is loaded first. Otherwise
        // the state becomes 4 and a type-4 audio player loads the downloaded file or the remote
        // URL.
        if (StringUtils.isBlank(audioUrl)) {
            this.state = 3;
            // no audio url: load the article content first
            ArticleLoadCallback callback = new ArticleLoadCallback(this, sessionId);
            new ArticleContentPresenter(callback).loadContent(article);

        } else {
            this.state = 4;
            String articleUrl = resolveArticleUrl(article);
            this.createAudioPlayer(this.state);
            if (this.audioPlayer != null) {
                this.audioPlayer.load(articleUrl);
            }
        }
    }

    public Article getCurrentArticle() {
        return article;
    }

    /**
     * True only while an article is being played (state 3 or 4) and it equals the given one. The
     * state check matters because playText leaves the article field set.
     */
    public boolean isPlayingArticle(Article anArticle) {
        if (anArticle == null || this.article == null) {
            return false;
        }

        if (NumberUtils.isIn(this.state, 4, 3)) {
            return anArticle.equals(this.article);
        } else {
            return false;
        }
    }

    /**
     * Linear search using equals. Returns -1 for a missing article, for an empty or null-holding
     * list, or when no article is playing.
     */
    public int indexOfPlayingArticle(List<Article> articles) {
        if (this.article == null || ListUtils.isEmptyOrHasNull(articles)) {
            return -1;
        } else if (NumberUtils.isIn(this.state, 4, 3)) {
            int len = ListUtils.size(articles);
            for (int i = 0; i < len; ++i) {
                Article article = articles.get(i);
                if (this.article.equals(article)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    public Book getBook() {
        return book;
    }

    public Article getArticle() {
        return article;
    }
    
    public int getState() {
        return state;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }

    /**
     * 获取音频播放url
     */
    private String resolveAudioUrl(AudioChapter audioChapter) {
        // The local path is built from the book id and chapter id, so this.book must be set before
        // the call; playAudio assigns it first.
        return ContentFileManager.getInstance().isChapterAudioComplete(audioChapter) ? ContentFileManager.getInstance()
                .getAudioFilePath(this.book.getBookId(), audioChapter.getChapterId()) : audioChapter.absoluteAudioUrl();
    }

    private String resolveArticleUrl(Article article) {
        // Same choice for articles: the local file keyed by article id when its audio download is
        // complete.
        return ContentFileManager.getInstance().isArticleAudioComplete(article) ? ContentFileManager.getInstance().getArticleAudioPath(article.getArticleId()) : article.absoluteAudioUrl();
    }

    /**
     * pause the current player with reason 1, without releasing it
     */
    public void stop() {
        this.applyPause(1);
    }

    /**
     * pause the current player and remember the reason
     * @param reason the reason, checked again when resuming
     */
    final void applyPause(final int reason) {
        // State 0 means nothing has been started, so there is no player to pause and no span to
        // close.
        if (this.state == 0) {
            return;
        }

        // The reason is stored even when no player exists, so a later applyResume check sees the
        // newest reason.
        this.pendingAction = reason;
        boolean wasPlaying = true;

        if ((this.state == 1 || this.state == 4) && this.audioPlayer != null) {
            this.audioPlayer.pause();
        } else if ((this.state == 2 || this.state == 3) && this.textPlayer != null) {
            this.textPlayer.pause();
        } else {
            wasPlaying = false;
        }

        // reportStop runs whenever a matching player existed, whether or not it was actually
        // playing.
        if (wasPlaying) {
            reportStop();
        }
    }

    public void resume() {
        // Reason 1 passes the reason check in applyResume, so this resumes after a pause made for
        // any reason.
        this.applyResume(1);
    }

    /**
     * Reason 1 always continues, while reasons 2 and 3 are checked below. Example: pause() stores
     * 2, so applyResume(3) returns without resuming, while applyResume(2) resumes and calls
     * reportStart.
     */
    final void applyResume(final int reason) {
        if (this.state == 0) {
            return;
        }

        // reasons 2 and 3 only resume a pause made for the same reason
        if (reason == 2 && this.pendingAction != 2 || reason == 3
                && this.pendingAction != 3) {
            return;
        }

        boolean wasPaused = true;

        if ((this.state == 1 || this.state == 4) && this.audioPlayer != null) {
            this.audioPlayer.resume();
        } else if ((this.state == 2 || this.state == 3) && this.textPlayer != null) {
            this.textPlayer.resume();
        } else {
            wasPaused = false;
        }

        // A new statistics span starts only when a matching player received resume.
        if (wasPaused) {
            reportStart();
        }
    }

    /** terminate all currently working */
    public void releasePlayer() {
        // The foreground notification is dropped even when state is 0. Only the player matching
        // state is freed, and state itself is not reset.
        stopForeground(true);
        if (this.state == 0) {
            return;
        }

        if ((this.state == 1 || this.state == 4) && this.audioPlayer != null) {
            this.audioPlayer.stop();
            this.audioPlayer.release();
            this.audioPlayer = null;

        } else if ((this.state == 2 || this.state == 3) && this.textPlayer != null) {
            this.textPlayer.stop();
            this.textPlayer.release();
            this.textPlayer = null;
        }
    }

    /**
     * Finds the current chapter by id and returns the entry after it. The loop stops one short of
     * the end, so the last chapter, or one absent from the list, gives null. Example: ids [5,6,7]
     * with current 6 return 7; with current 7 they return null.
     */
    private AudioChapter nextAudioChapter() {
        if (this.audioChapter == null || ListUtils.isEmpty(this.audioChapters)) {
            return null;
        } else {
            int size = this.audioChapters.size();
            for (int i = 0; i < size - 1; ++i) {
                AudioChapter audioChapter = this.audioChapters.get(i);
                if (audioChapter != null && audioChapter.getChapterId() == this.audioChapter.getChapterId()) {
                    return this.audioChapters.get(i + 1);
                }
            }
            return null;
        }
    }

    /**
     * Same lookup over textChapterInfos, matching by chapter id.
     */
    private TextChapterInfo nextTextChapter() {
        if (this.textChapter == null || ListUtils.isEmpty(this.textChapterInfos)) {
            return null;
        } else {
            int size = this.textChapterInfos.size();
            for (int i = 0; i < size - 1; ++i) {
                TextChapterInfo textChapterInfo = this.textChapterInfos.get(i);
                if (textChapterInfo != null && textChapterInfo.getChapterId() == this.textChapter.getChapterId()) {
                    return this.textChapterInfos.get(i + 1);
                }
            }
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients reach this instance through ServiceBinder.getService.
        return binder;
    }

    @Override
    public void onStateChanged(int type, int oldState, int currentState) {
        // we are interested in the current player alone
        if (type != this.state) {
            return;
        }
        // Every state change of the current player is rebroadcast locally with the old and new
        // values before completion is handled.
        Intent stateChangedIntent = new Intent("action.state.changed");
        stateChangedIntent.putExtra("key.old.state", oldState);
        stateChangedIntent.putExtra("key.cur.state", currentState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(stateChangedIntent);

        // A new state of 2 is handled as the end of the unit. The next chapter's progress is saved
        // on the single-thread executor, both players are freed, and ChapterSeekTask is posted to
        // the main thread with the type captured here.
        if (currentState == 2) {
            Log.d("PlayerService", "oldState = " + oldState + "currentState = " + currentState);
            // A local that shadows the field, so the posted task gets the type that just finished.
            int state = this.state;
            if (this.state == 2) {
                final Book theBook = this.book;
                TextChapterInfo nextChapter = nextTextChapter();
                if (nextChapter != null) {
                    CommonExecutor.executeSingle(new SaveTtsProgressTask(this, theBook, nextChapter));
                }
            } else if (this.state == 1) {
                final Book theBook = this.book;
                AudioChapter nextChapter = nextAudioChapter();

                // For audio, the next chapter's progress is saved only when that chapter can play,
                // as judged by isChapterReady.
                if (nextChapter != null && isChapterReady(nextChapter)) {
                    CommonExecutor.executeSingle(new SaveAudioProgressTask(this, theBook, nextChapter));
                }
            }
            this.releaseAll();
            // handle the completion on the main thread
            mainHandler.post(new ChapterSeekTask(this, state));
        }
    }

    /**
     * True when the chapter's audio file is complete locally or the device has a network
     * connection.
     */
    private boolean isChapterReady(AudioChapter chapter) {
        return ContentFileManager.getInstance().isChapterAudioComplete(chapter) || IflyHelper.isConnectNetwork(this);
    }

    @Override
    public void onError(int type, int errorCode, Throwable throwable) {
        // we are interested in the current player alone
        if (type != this.state) {
            return;
        }

        // Error code 2 or a missing throwable is not reported and skips the TTS checks, but it
        // still produces the broadcast and reportStop below.
        if (errorCode != 2 && throwable != null) {

            String errMsg = HMApp.getInstance().getString(R.string.listen_play) + "errCode:2";
            ExceptionHandler.reportError("error.play", new Exception(errMsg, throwable));

            // For the TTS types, a SpeechError cause with either listed code marks the voice's
            // .jet file in the anchor directory as invalid. This happens only when the current
            // voice needs downloaded resources.
            if (NumberUtils.isIn(type, 3, 2)) {
                Throwable cause = throwable.getCause();
                if (cause != null && cause instanceof SpeechError) {
                    int ttsErrCode = ((SpeechError) cause).getErrorCode();
                    // on these TTS errors the downloaded jet resource is recorded as invalid
                    if (NumberUtils.isIn(ttsErrCode, 11210, 24109) && this.source != null
                            && this.source.identifier.needDownloadRes()) {
                        File jetFile = new File(ContentFileManager.getInstance().getAnchorDir(this.source.identifier.audioMode),
                                this.source.identifier.voiceName + ".jet");
                        HMApp.recordInvalidJetFile(jetFile);
                    }

                    if (cause instanceof SpeechError) {
                        Logging.d("playerdebug","TTS errorCode: " + ttsErrCode);
                    }
                }

            }
        }

        // Listeners get the raw error code, whether or not it was reported above.
        Intent intent = new Intent("action.error");
        intent.putExtra("error.code", errorCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // ensure current progress saved if any error occurred and reported
        reportStop();
    }

    @Override
    public void onProgress(int type, int duration, int progress) {
        // we are interested in the current player alone
        if (type != this.state) {
            return;
        }

        // Only audio-chapter playback (state 1) saves its position here, on every progress tick,
        // through the shared executor; article audio does not.
        if (this.audioChapter != null && this.state == 1) {
            final Book theBook = this.book;
            final AudioChapter theChapter = this.audioChapter;
            if (isChapterReady(theChapter)) {
                CommonExecutor.execute(new SaveAudioProgressTask2(this, theBook, theChapter, progress));
            }
        }
        // Percent is an integer capped at 100, and a zero or negative duration yields 0. Example:
        // progress 30000 of duration 120000 gives 25.
        int percent = 0;
        if (duration > 0) {
            percent = 100 * progress / duration;
            if (percent > 100) {
                percent = 100;
            }
        }

        // Audio progress uses the same action as sentence progress, with -1 for both sentence
        // bounds.
        Intent intent = new Intent("action.progress.sentence");
        intent.putExtra("player.duration", duration);
        intent.putExtra("player.progress", progress);
        intent.putExtra("sentenct.start", -1);
        intent.putExtra("sentenct.end", -1);
        intent.putExtra("player.type", this.state);
        intent.putExtra("player.percent", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBufferUpdate(int type, int bufferingProgress, int bufferingPosition) {
        // we are interested in the current player alone
        if (type != this.state) {
            return;
        }

        // Passes bufferingProgress as the event and bufferingPosition as the percent, under those
        // extra names.
        Intent intent = new Intent("action.buffer");
        intent.putExtra("buffer.event", bufferingProgress);
        intent.putExtra("buffer.percent", bufferingPosition);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * reports the sentence range and offset of the text being spoken
     */
    @Override
    public void onPlayerEvent(int type, int startIndex, int endIndex, int offset, boolean completed) {
        // we are interested in the current player alone
        if (type != this.state) {
            return;
        }

        // A completed text-chapter event saves the sentence start as progress; article text (state
        // 3) is not saved.
        if (this.state == 2 && completed) {
            Book theBook = this.book;
            CommonExecutor.execute(new SaveTtsProgressTask2(this, theBook, startIndex));
        }

        // The reported progress is the TTS player's elapsed time, while the percent is the
        // character offset over the text length, with 1 as the divisor for empty text. Example:
        // offset 250 in 1000 characters gives 25.
        int elapsed = this.textPlayer.getElapsedTime();
        int duration = StringUtils.length(this.textContent);
        int percent = offset * 100 / (duration <= 0 ? 1 : duration);
        if (percent > 100) {
            percent = 100;
        }

        // The stored range only grows or moves. An event inside it reports the stored range, while
        // one reaching past either end replaces it. Example: with [10,40] stored, an event [15,30]
        // reports [10,40], and an event [35,50] replaces it with [35,50].
        if (this.sentenceRange == null) {
            this.sentenceRange = new int[] { startIndex, endIndex };
        } else {
            if (endIndex > this.sentenceRange[1] || startIndex < this.sentenceRange[0]) {
                this.sentenceRange = new int[] { startIndex, endIndex };
            } else {
                startIndex = this.sentenceRange[0];
                endIndex = this.sentenceRange[1];
            }
        }

        Intent intent = new Intent("action.progress.sentence");
        intent.putExtra("player.duration", -1);
        intent.putExtra("player.progress", elapsed);
        intent.putExtra("sentenct.start", startIndex);
        intent.putExtra("sentenct.end", endIndex);
        intent.putExtra("sentence.offset", offset);

        // A missing or unparseable chapterIndex is sent as 0.
        int chapterIndex = this.textChapter != null ? NumberUtils.parseInt(this.textChapter.chapterIndex, 0) : 0;
        intent.putExtra("text.chapter.index", chapterIndex);
        intent.putExtra("player.type", this.state);
        intent.putExtra("player.percent", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Null is ignored. Params come from the live TTS player or, failing that, from preferences for
     * this anchor; either way they are updated from the anchor and saved.
     */
    public void setSource(VirtualAnchorSelection source) {
        if (source == null) {
            return;
        }

        this.source = source;
        TTSPlayerParams params;
        if (this.textPlayer == null) {
            params = null;
        } else {
            params = this.textPlayer.getParams();
        }
        if (params == null) {
            params = TTSPlayerParams.fromPreferences(source);
        }
        // During text playback the live player is switched to the new voice, closing the
        // statistics span first if isPreparing holds, and PlaybackToggleTask is posted to the UI
        // thread.
        if ((this.state == 2 || this.state == 3) && this.textPlayer != null) {
            if (isPreparing()) {
                reportStop();
            }
            this.textPlayer.setAnchor(source);
            Dispatch.getInstance().postByUIThread(new PlaybackToggleTask(this));
        }
        params.updateFromAnchor(source);
        TTSPlayerParams.saveToPreferences(params);
    }

    public VirtualAnchorSelection getSource() {
        return source;
    }

    /**
     * Update the voice speed of the current player.
     * @param newSpeed new voice speed value
     */
    public void setSpeed(int newSpeed) {
        // The field is set in every state, but only states 1 and 2 reach a player; for states 3
        // and 4 only the stored value changes.
        this.voiceSpeed = newSpeed;

        // The task is given the new speed; this path saves nothing to preferences here.
        if (this.state == 2) {
            // text playback: apply once the voice source is available
            loadSourceThen(new SetChapterIndexTask(this, newSpeed), null);

        } else if (this.state == 1 && audioPlayer != null) {
            // When isPreparing holds, the statistics span is closed before the speed change and
            // reopened after it; the new speed is saved to preferences either way.
            boolean wasPlaying = isPreparing();
            if (wasPlaying) {
                reportStop();
            }
            this.audioPlayer.setSpeed(newSpeed);
            if (wasPlaying) {
                reportStart();
            }

            TTSPlayerParams.saveSpeed(newSpeed);
        }
    }

    /**
     * Values outside 0 to 100 are ignored. Text seeks stop the TTS player and speak again from a
     * character offset, while audio seeks need a known duration and go to a position in the
     * player's duration units.
     */
    public void seekToPercent(int percent) {
        if (percent < 0 || percent > 100) {
            return;
        }

        this.sentenceRange = null;
        final boolean switched = isPreparing();

        if ((this.state == 2 || this.state == 3) && this.textPlayer != null) {
            this.textPlayer.stop();
            int pos = 0;
            // Example: 1000 characters at 30 percent give offset 300, 100 percent gives 999 (the
            // last character), and empty text gives 0.
            if (percent >= 100) {
                pos = this.textContent.length() - 1;
                if (pos < 0) {
                    pos = 0;
                }
            } else {
                pos = this.textContent.length() * percent / 100;
            }
            // A span is started only when isPreparing was false before the stop.
            if (!switched) {
                reportStart();
            }
            this.textPlayer.speakFrom(this.textContent, pos);

        } else if ((this.state == 1 || this.state == 4) && audioPlayer != null) {
            // Without a duration the seek is dropped. Example: duration 200000 at 50 percent seeks
            // to 100000; at 100 percent it seeks to 197000, or to 0 when the duration is shorter
            // than 3000.
            int duration = this.audioPlayer.getDuration();
            if (duration <= 0) {
                Logging.d("playerdebug", "duration尚未获取到,不能seek");
                return;
            }
            int pos = 0;
            if (percent >= 100) {
                pos = duration - 3 * 1000;
                if (pos < 0) {
                    pos = 0;
                }
            } else {
                pos = duration * percent / 100;
            }
            this.audioPlayer.seekTo(pos);
        }
    }

    /**
     * Only for audio states; the position is cast to int and stored as a pending seek rather than
     * applied at once.
     */
    public void seekTo(long position) {
        if (NumberUtils.isIn(this.state, 1, 4) && audioPlayer != null) {
            this.audioPlayer.setPendingSeek((int) position);
        }
    }

    /**
     * Both notifications use id 10000, so a text notification replaces an audio one and the
     * reverse. Tapping either opens BookReadListenActivity for the book.
     */
    void showTextNotification(Book book, TextChapter textChapter) {
        if (book == null || textChapter == null) {
            return;
        }

        String title = book.getName();
        String content = textChapter.getName();

        Intent notificationIntent = BookReadListenActivity.createNotificationIntent(this, book);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Logging.d("playerdebug", "启动Notification B");
        startForeground(10000, new NotificationCompat.Builder(this).setContentTitle(title).setContentText(content)
                .setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).build());
    }

    private void showAudioNotification(Book book, AudioChapter audioChapter) {
        if (book == null || audioChapter == null) {
            return;
        }

        String title = book.getName();
        String content = audioChapter.getName();

        Intent notificationIntent = BookReadListenActivity.createNotificationIntent(this, book);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Logging.d("playerdebug", "启动Notification A");
        startForeground(10000, new NotificationCompat.Builder(this).setContentTitle(title).setContentText(content)
                .setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).build());
    }

    /** handle playback completd event by switching to next play unit */
    final void onPlaybackCompleted(int playerType) {
        // Article types move through the playlist. Chapter types stop and set suspended when the
        // timer was cancelled; otherwise they skip to the next chapter as an automatic, switched
        // change.
        if (NumberUtils.isIn(playerType, 3, 4)) {
            playNextArticle();

        } else {
            if (TimerManager.getInstance().isCancelled()) {
                TimerManager.getInstance().reset();
                // playback completed and cancelled, stop for now
                this.suspended = true;
                reportStop();

            } else {
                // skip current chapter and play next chapter
                this.skipChapter(false, true);
            }
        }
    }

    /**
     * load the virtual anchor source if not loaded, then run the runnables.
     * @param onLoaded runnable to run on virtual anchor source loaded
     * @param onFailed runnable to run on loading virtual anchor source failed
     */
    private void loadSourceThen(final Runnable onLoaded, final Runnable onFailed) {
        // The session id is captured at call time and given to AnchorLoadRequest together with
        // both runnables. When an anchor is held, onLoaded runs at once on the calling thread and
        // onFailed is not used.
        final int sessionId = this.sessionId;
        if (this.source == null) {
            new VirtualAnchorManager().fetchAnchor(new AnchorLoadRequest(this, sessionId, onLoaded, onFailed), false);

        } else if (onLoaded != null && sessionId == this.sessionId) {
            onLoaded.run();
        }
    }

    /**
     * Result of loadPlaylist: onLoaded receives the book's audio chapters, and onEmpty runs when
     * the book has no audio.
     */
    interface PlaylistCallback {

        void onLoaded(List<AudioChapter> chapters);

        void onEmpty();
    }

    public AudioChapter getAudioChapter() {
        return audioChapter;
    }

    /** set pending resume book */
    public static void setResumeBook(Book book) {
        PlayerService controller = HMApp.getPlayerService();
        if (controller != null) {
            controller.resumeBook = book;
            // if book == null, terminate current playback
            if (book == null && controller.isPreparing()) {
                controller.reportStop();
            }

            controller.releasePlayer();
        }
    }

    /**
     * Pauses with reason 1 only when something is playing.
     */
    public static void stopCurrent() {
        PlayerService controller = HMApp.getPlayerService();
        if (controller != null && controller.isPlaying()) {
            controller.stop();
        }
    }

    /**
     * States 2 and 3 are the TTS player's; isAudioActive checks 1 and 4 for the audio player.
     */
    public static boolean isTextActive() {
        PlayerService controller = HMApp.getPlayerService();
        return controller != null
                && NumberUtils.isIn(controller.getState(), 3, 2);
    }

    public static boolean isAudioActive() {
        PlayerService controller = HMApp.getPlayerService();
        return controller != null
                && NumberUtils.isIn(controller.getState(), 4, 1);
    }

    public static AudioChapter currentAudioChapter() {
        PlayerService controller = HMApp.getPlayerService();
        return controller != null ? controller.getAudioChapter() : null;
    }

    public static TextChapter currentTextChapter() {
        PlayerService controller = HMApp.getPlayerService();
        return controller != null ? controller.textChapter : null;
    }

    public static Article currentArticle() {
        PlayerService controller = HMApp.getPlayerService();
        return controller != null ? controller.getCurrentArticle() : null;
    }

    /**
     * Falls back to the stored preference when no service instance exists.
     */
    public static int currentSpeed() {
        PlayerService controller = HMApp.getPlayerService();
        if (controller == null) {
            TTSPlayerParams params = TTSPlayerParams.fromPreferences((VirtualAnchorSelection) null);
            return params.speed;
        } else {
            return controller.voiceSpeed;
        }
    }

    /**
     * Every path resets the timer. The next article is played and announced; at the end of the
     * list a no-next broadcast goes out and the players are freed. For an article not in the list,
     * no further playback is started.
     */
    private void playNextArticle() {
        int index = indexOfPlayingArticle(this.articles);
        if (index < 0) {
            TimerManager.getInstance().reset();
            // playing an article that is not in the playlist
        } else {
            TimerManager.getInstance().reset();
            if (index < ListUtils.size(this.articles) - 1) {
                Article nextArticle = this.articles.get(index + 1);
                this.playArticle(nextArticle, this.articles);
                Intent nextArticleIntent = new Intent("action.next.article");
                nextArticleIntent.putExtra("next.article", nextArticle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(nextArticleIntent);
            } else {
                Intent lastArticleIntent = new Intent("action.no.next.article");
                LocalBroadcastManager.getInstance(this).sendBroadcast(lastArticleIntent);
                this.releaseAll();
            }
        }
    }

    /** skip to the next chapter of the current text or audio book */
    public void skipToNextChapter() {
        // Only chapter playback (states 1 and 2) can skip; isPreparing decides whether the skip
        // counts as switched.
        if (NumberUtils.isIn(this.state, 1, 2)) {
            boolean switched = isPreparing();
            skipChapter(true, switched);
        }
    }

    /** skip to next chapter */
    void skipChapter(boolean byUser, boolean switched) {
        // Text path: locate the current chapter, pick the entry after it and load it, broadcasting
        // no-next-chapter at the end of the list. Automatic skips (byUser false) close the
        // statistics span on every failure, while user skips leave it open.
        if (this.state == 2) {
            if (this.book == null || this.textChapter == null || ListUtils.isEmpty(this.textChapterInfos)) {
                if (!byUser) {
                    reportStop();
                }
                return;
            }

            int chapterId = this.textChapter.getChapterId();
            int size = this.textChapterInfos.size();

            int index = -1;
            for (int i = 0; i < size; ++i) {
                TextChapterInfo textChapterInfo = this.textChapterInfos.get(i);
                if (textChapterInfo != null && textChapterInfo.getChapterId() == chapterId) {
                    index = i;
                    break;
                }
            }

            if (index < 0 || index >= size - 1) {
                Intent intent = new Intent("action.no.next.chapter");
                intent.putExtra("by.user", byUser);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                if (!byUser) {
                    reportStop();
                }
                return;
            }

            TextChapterInfo nextTextChapter = this.textChapterInfos.get(index + 1);
            // The next entry needs a parseable, non-negative chapterIndex; otherwise the skip
            // stops here.
            int nextIndex = NumberUtils.parseInt(nextTextChapter.getChapterIndex(), -1);
            if (nextIndex < 0) {
                if (!byUser) {
                    reportStop();
                }
                return;
            }

            this.playTextChapterInfo(nextTextChapter, byUser, switched);
        } else {
            // audio playback: load the audio chapter list first
            loadPlaylist(new ChapterListLoadHandler(this, byUser, switched));
        }

        // Reached after a text load or an audio playlist load has been started; the early returns
        // above skip this notification.
        if (this.stateListener != null) {
            stateListener.onPlayStop();
        }
    }

    /**
     * Maps audio back to text by chapter index: it looks for the text chapter whose chapterIndex
     * equals the audio chapter's end text chapter id plus 1. Example: an audio chapter ending at
     * 12 continues with the text chapter whose index parses to 13.
     */
    void playNextAudioChapter(boolean byUser, boolean switched) {
        // look up the text chapter following the last one covered by the audio chapter
        if (this.audioChapter != null && this.textChapterInfos != null) {
            int nextIndex = this.audioChapter.getEndTextChapterId() + 1;
            TextChapterInfo nextTextChapterInfo = null;
            for (TextChapterInfo info : this.textChapterInfos) {
                if (info == null) {
                    continue;
                }

                int index = NumberUtils.parseInt(info.getChapterIndex(), -1);
                if (index == nextIndex) {
                    nextTextChapterInfo = info;
                    break;
                }
            }

            // When no such text chapter exists, no-next-chapter is broadcast with by.user always
            // false, regardless of byUser.
            if (nextTextChapterInfo == null) {
                Intent intent = new Intent("action.no.next.chapter");
                intent.putExtra("by.user", false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                if (!byUser) {
                    reportStop();
                }
                return;
            }
            this.playTextChapterAt(nextTextChapterInfo.getChapterId(), nextIndex, byUser, switched);
        } else {
            if (!byUser) {
                reportStop();
            }
        }
    }

    /**
     * switch to the neighbouring audio chapter of the current one.
     * @return 0 if nothing was switched, 1 if a network tip was sent instead, 2 if playback started
     */
    int switchAudioChapter(List<AudioChapter> chapters, boolean forward, boolean byUser, boolean switched) {
        // Precondition: audioChapter is non-null, since the search dereferences it. The neighbour
        // must exist and have an audio URL. On a cellular warning with no complete download, the
        // player is freed and a network tip is broadcast with result 1; otherwise playback starts
        // as a switch with result 2. Both cases also broadcast action.play.chapter for the
        // neighbour.
        int size = chapters.size();
        int index = -1;
        for (int i = 0; i < size; ++i) {
            AudioChapter chapter = chapters.get(i);
            if (chapter != null && chapter.getChapterId() == this.audioChapter.getChapterId()) {
                index = i;
                break;
            }
        }

        int result;
        if (index < 0) {
            result = 0;
        } else if (forward && index >= size - 1) {
            result = 0;
        } else if (!forward && index <= 0) {
            result = 0;
        } else {
            if (forward) {
                index++;
            } else {
                index--;
            }
            AudioChapter chapter = chapters.get(index);
            if (chapter != null && !StringUtils.isBlank(chapter.getAudioUrl())) {
                if (DialogUtils.needsCellularWarning(this)
                        && !ContentFileManager.getInstance().isChapterAudioComplete(chapter)) {
                    Intent tipIntent = new Intent("action.tip.network.aud").putExtra("audio.chapter", chapter);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(tipIntent);
                    releasePlayer();
                    result = 1;
                } else {
                    // Setting resumeBook makes handleBookSwitch skip reportStart, so automatic or
                    // switched moves continue the current statistics span.
                    if (switched || !byUser) {
                        this.resumeBook = this.book;
                    }
                    playAudioChapter(this.book, this.textChapterInfos, chapter, chapters, true);
                    result = 2;
                }
                Intent playIntent = new Intent("action.play.chapter");
                playIntent.putExtra("key.switched", false);
                playIntent.putExtra("player.type", 1);
                playIntent.putExtra("audio.chapter", chapter);
                LocalBroadcastManager.getInstance(this).sendBroadcast(playIntent);
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Uses the cached list when present. Otherwise book must be non-null, and only a book with
     * audio triggers a presenter load, whose result reaches callback through
     * AudioChapterLoadListener.
     */
    void loadPlaylist(final PlaylistCallback callback) {
        if (ListUtils.isNotEmpty(this.audioChapters)) {
            callback.onLoaded(this.audioChapters);
        } else if (!this.book.hasAudio()) {
            callback.onEmpty();
        } else {
            audioLoadCallback = new AudioChapterLoadListener(this, callback);
            new AudioChapterPresenter(audioLoadCallback).loadAudioChapters(this.book);
        }
    }

    /**
     * Loads through the strategy loader chosen for the book, with TtsChapterLoadCallback receiving
     * the content; the callback field holds the most recent request's callback.
     */
    private void playTextChapterInfo(TextChapterInfo textChapterInfo, final boolean byUser, final boolean switched) {
        ChapterContentLoader chapterLoader = PresenterFactory.createContextChapterLoader(this, this.book);
        textLoadCallback = new TtsChapterLoadCallback(this, byUser, switched);
        chapterLoader.loadChapter(book, textChapterInfo, "", textLoadCallback);
    }

    /**
     * Loads by id and index through the shared ChapterLoader with TtsPlayCallback;
     * playNextAudioChapter uses it to continue from audio into text.
     */
    private void playTextChapterAt(final int chapterId, final int chapterIndex, final boolean byUser, final boolean switched) {
        ChapterLoader chapterLoader = ChapterLoader.getInstance(this);
        textLoadCallback = new TtsPlayCallback(this, byUser, switched);
        chapterLoader.loadChapter(book, chapterId, "", chapterIndex, textLoadCallback);
    }

    public static boolean isServicePlaying() {
        PlayerService controller = HMApp.getPlayerService();
        return controller != null && controller.isPlaying();
    }

    /**
     * Matches the book by equals and by the same isVt9Book flag, then the chapter by id.
     */
    public static boolean isPlayingChapter(Book book, TextChapter chapter) {
        if (book == null || chapter == null) {
            return false;
        }

        PlayerService controller = HMApp.getPlayerService();
        if (controller == null) {
            return false;
        }
        Book theBook = controller.getBook();
        if (theBook == null || !book.equals(theBook) || book.isVt9Book() != theBook.isVt9Book()) {
            return false;
        }
        return controller.textChapter != null
                && chapter.getChapterId() == controller.textChapter.getChapterId();
    }

    public boolean isPlayingAudioChapter(Book book, AudioChapter chapter) {
        return book != null && chapter != null && this.book != null && book.equals(this.book)
                && book.isVt9Book() == this.book.isVt9Book() && chapter.equals(this.audioChapter);
    }

    public static boolean isAudioChapterPlaying(Book book, AudioChapter chapter) {
        PlayerService controller = HMApp.getPlayerService();
        if (controller == null) {
            return false;
        }
        return controller.isPlayingAudioChapter(book, chapter);
    }

    /**
     * Same matching as isPlayingChapter, against a chapter id on this instance.
     */
    public boolean isPlayingTextChapter(Book book, int chapterId) {
        return book != null && this.book != null && this.textChapter != null
                && book.equals(this.book) && book.isVt9Book() == this.book.isVt9Book()
                && chapterId == this.textChapter.getChapterId();
    }
    
    /**
     * Checks only book equality, not the isVt9Book flag or any chapter.
     */
    public static boolean isPlayingBook(Book book) {
        if (book != null) {
            PlayerService controller = HMApp.getPlayerService();
            if (controller != null && controller.book != null) {
                return book.equals(controller.book);
            }
        }
        return false;
    }

    /**
     * Chapter index strings are compared exactly, so "3" and "03" do not match.
     */
    public static boolean isPlayingChapterIndex(Book book, String chapterIndex) {
        if (book != null && chapterIndex != null) {
            PlayerService controller = HMApp.getPlayerService();
            if (controller != null && controller.book != null && controller.textChapter != null) {
                if (book.equals(controller.book) && book.isVt9Book() == controller.book.isVt9Book() &&
                        chapterIndex.equals(controller.textChapter.getChapterIndex())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public static boolean isServiceSuspended() {
        PlayerService controller = HMApp.getPlayerService();
        return controller != null && controller.isSuspended();
    }

    /**
     * Starts a fetch only when no anchor is held; with one already loaded nothing changes.
     */
    public static void reloadSource() {
        PlayerService controller = HMApp.getPlayerService();
        if (controller == null) {
            return;
        }

        controller.loadSourceThen(null, null);
    }

    /**
     * Collects up to five entries from startIndex, clipped to the list end, and loads them on the
     * shared executor with the loader for the book's source. Example: with 10 entries, index 8
     * fetches 8 and 9, and index 12 fetches nothing.
     */
    final void prefetchChapters(int startIndex) {
        final List<TextChapterInfo> chapterMetaInfos = this.textChapterInfos;
        if (this.book == null || ListUtils.isEmpty(chapterMetaInfos)) {
            return;
        }

        String source = BookSourceStore.getBookSourceOf(this.book);
        List<TextChapterInfo> fetchList = new ArrayList<>();
        int size = 5;

        int end = Math.min(startIndex + size, ListUtils.size(chapterMetaInfos));
        for (int i = startIndex; i < end; ++i) {
            fetchList.add(this.textChapterInfos.get(i));
        }

        if (!ListUtils.isEmpty(fetchList)) {
            ChapterListLoader loader = PresenterFactory.createChapterListLoader(book, source);
            CommonExecutor.execute(new ChapterListLoadTask(this, loader, fetchList));
        }
    }

    /**
     * Closes a listening span. It clears resumeBook, measures the time since startTime, and
     * reports it with the speed and the anchor name and type from the registered service instance.
     * It then tells the listener that playback paused.
     */
    final void reportStop() {
        Logging.d("PlayerServiceStats", "stop: EEEEE --------");

        // it's stopped definitely
        resumeBook = null;
        long duration = System.currentTimeMillis() - startTime;

        String name = "";
        int type = 0;
        int speed = 0;

        PlayerService controller = HMApp.getPlayerService();
        if (controller != null) {
            speed = currentSpeed();
            VirtualAnchorSelection selection = controller.getSource();
            if (selection != null && selection.anchor != null) {
                name = selection.anchor.name;
                type = selection.anchor.type;
            }
        }

        EventStatistics.reportListenBookShow(duration, this.book, speed, name, type);

        if (this.stateListener != null) {
            this.stateListener.onPlayPause();
        }
    }

    /**
     * Opens a span by stamping startTime, which reportStop measures from.
     */
    final void reportStart() {
        Logging.d("PlayerServiceStats", "start: SSSSSS ++++++++");

        startTime = System.currentTimeMillis();

        if (this.stateListener != null) {
            this.stateListener.onPlayStart();
        }
    }

    /**
     * True when getPosition is 3 or 4. Callers use it to decide whether to close a span before a
     * change or to open one after a seek.
     */
    final boolean isPreparing() {
        return NumberUtils.isIn(getPosition(), 3, 4);
    }

    public void setStateListener(PlaybackCallback stateListener) {
        this.stateListener = stateListener;
    }

    public PlaybackCallback getStateListener() {
        return stateListener;
    }

    /**
     * Returned by onBind; getService hands a bound client this service instance.
     */
    public class ServiceBinder extends Binder {

        public PlayerService getService() {
            return PlayerService.this;
        }
    }
}
