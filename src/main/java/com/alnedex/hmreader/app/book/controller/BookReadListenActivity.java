/*
 * Hosts the book reading, web reading and listening screens in one container, switching between
 * them by hiding and showing fragments in transactions. The static launchers settle a chapter
 * index and offset, falling back to the stored copy of the book, and pass the book,
 * "text.chapter.index", "action.type" (1 opens reading, 3 opens listening) and "from" in the
 * intent. On creation the activity restores or reads that state, checks the player, shows the
 * matching fragment and registers local receivers for player broadcasts. updateReadText and
 * updateTTSHint turn player progress into a highlight range and a sentence offset for whichever
 * fragment is visible. A preference flag is set on every create and cleared with a delay when
 * another activity starts or this one is destroyed. While reading, an idle timer keeps the screen
 * on for 30 minutes after the last interaction.
 */
package com.alnedex.hmreader.app.book.controller;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.iflytek.lab.bean.Range;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterPurchaser;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.operation.BookListenStat;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.DialogUtils;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.TextPaginator;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 阅读与听书页面，在阅读、网页阅读和听书三个 fragment 之间切换
 */
public class BookReadListenActivity extends BaseActivity {
    /**
     * Source key from BookSourceStore.getBookSourceOf; it is passed to the fragments and to the
     * catalog load in findChapterId.
     */
    private String bookKey;
    /**
     * 1 selects reading on create and 3 selects listening; readIntentState defaults it to 1, and
     * getPageName treats only 3 as listening.
     */
    private int actionType;
    private FragmentManager fragmentManager;

    BookReadFragment readFragment;
    private BookWebReadFragment webFragment;
    BookListenFragment listenFragment;
    /**
     * The fragment now shown. Key, back, progress and resume handling compare it by identity with
     * readFragment, webFragment and listenFragment.
     */
    BaseFragment currentFragment;

    Book book;
    TextChapter curChapter;
    /**
     * Catalog cache, filled lazily by findChapterId; the item at list index i - 1 describes
     * chapter i.
     */
    List<TextChapterInfo> chapterInfos;

    /**
     * 1-based text chapter index; readIntentState resets it to 1 when invalid, and
     * setCurrentChapter sets it to -1 when the chapter index can't be parsed.
     */
    int chapterIndex;
    /**
     * Read position inside the chapter handed to new fragments; it comes from the stored book, or
     * from BookReadData.pageIndex or pageInfo.startPosition when a state is passed.
     */
    private int offset;

    private AudioChapter audioChapter;
    private AudioLrc audioLrc;
    private List<TextChapter> textChapters;
    private TextChapter textChapter;
    /**
     * Last "player.progress" value, matched against each lyric line's from/to times.
     */
    private int playProgress;
    /**
     * Character position of the spoken text inside the current text chapter, or -1 when unknown.
     */
    private int sentenceOffset;
    /**
     * Span of the spoken text. updateTTSHint builds it in the coordinates of all textChapters
     * joined, so it includes chapterCharOffset; updateReadText takes it directly from the intent.
     */
    private Range highlightRange;

    private BroadcastReceiver playStateReceiver = new ListenActionReceiver(this);
    private BroadcastReceiver progressReceiver = new ProgressReceiver(this);
    ScreenOffHandler uiHandler;

    /**
     * Extras written back in onSaveInstanceState; switchToListenMode also reads "from" from it.
     */
    private Bundle intentExtras;

    /**
     * Page path trail handed to fragments as their source tag; triggerSwitchMode appends "|" and
     * the reading page name.
     */
    StringBuffer pageTrail = new StringBuffer();
    /**
     * Total length of the text chapters before the current one in textChapters. With chapters of
     * 1200 and 800 characters ahead of it, the value is 2000.
     */
    private int chapterCharOffset = 0;
    /**
     * Lets updateTTSHint skip the chapter lookup while the same lyric line keeps playing.
     */
    private AudioLrc.LrcLine lastLrcLine = null;

    /**
     * Settles a valid chapter and offset and saves them into the book before launching, because
     * the offset never travels in the intent: readIntentState reloads it from the stored book.
     */
    private static void startReadActivity(Context context, Book book, int chapterIndex, int offset,
                                          String from, Bundle extras) {
        if (book == null) {
            if (IflyHelper.isDebug()) {
                CustomToast.showToast(context, "book is null", 2);
            }
            return;
        }
        // If either value is invalid, both are replaced with the stored progress, so a valid
        // offset passed with chapter 0 is overwritten as well.
        if (chapterIndex < 1 || offset < 0) {
            Book oldBook = BookHelper.getInstance().findBook(book.bookId);
            if (oldBook != null) {
                chapterIndex = oldBook.getReadTextChapterId();
                offset = oldBook.getReadTextChapterOffset();
            }
        }

        // Clamps whatever is still invalid, either because no stored copy exists or because its
        // values are invalid too.
        if (chapterIndex < 1 || offset < 0) {
            if (chapterIndex < 1) {
                chapterIndex = 1;
            }
            if (offset < 0) {
                offset = 0;
            }
        }

        Intent intent = new Intent(context, BookReadListenActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("text.chapter.index", chapterIndex);
        intent.putExtra("action.type", 1);
        intent.putExtra("from", from);

        if (extras != null) {
            intent.putExtras(extras);
        }

        // With CLEAR_TOP and SINGLE_TOP, an existing instance on top of the task receives
        // onNewIntent instead of a second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Saved before startActivity so that the findBook lookup in readIntentState already sees
        // this chapter and offset.
        book.setReadType(Book.BOOK_READ_TYPE_READ);
        book.setReadTextChapterId(chapterIndex);
        book.setReadTextChapterOffset(offset);
        BookHelper.getInstance().saveBook(book);

        context.startActivity(intent);
    }

    /**
     * bookmark is dereferenced, so it must not be null.
     */
    public static void startFromBookmark(Context context, Book book, Bookmark bookmark, Bundle extras) {
        startReadActivity(context, book, bookmark.getChapterIndex(), bookmark.getOffset(),
                "from_bookmark_list", extras);
    }

    public static void startFromTextCatalog(Context context, Book book, int chapterIndex, int offset, Bundle extras) {
        startReadActivity(context, book, chapterIndex, offset, "from_book_text_catalog", extras);
    }

    public static void startFromChapter(final Context context, Book book, int chapterIndex, String from, Bundle extras) {
        startReadActivity(context, book, chapterIndex, 0, from, extras);
    }

    /**
     * Chapter 0 with offset 0 makes startReadActivity use the stored progress of the book, or
     * chapter 1 at offset 0 when none is stored.
     */
    public static void startFromSource(final Context context, Book book, String from, Bundle extras) {
        startFromChapter(context, book, 0, from, extras);
    }

    /**
     * Only the chapter index is normalized here, and nothing is saved into the book, so the
     * activity takes the offset from the stored book unless "from" is one of the audio catalog
     * sources.
     */
    public static void startListening(final Context context, final Book book,
                                      int chapterIndex, String from, Bundle extras) {
        Log.d("listen book", "start listen book");
        if (book == null) {
            if (IflyHelper.isDebug()) {
                CustomToast.showToast(context, "book is null", 2);
            }
            return;
        }

        if (chapterIndex < 1) {
            Book oldBook = BookHelper.getInstance().findBook(book.bookId);
            if (oldBook != null) {
                chapterIndex = oldBook.getReadTextChapterId();
            }

            if (chapterIndex < 1) {
                chapterIndex = 1;
            }
        }

        Intent intent = new Intent(context, BookReadListenActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("text.chapter.index", chapterIndex);
        intent.putExtra("action.type", 3);
        intent.putExtra("from", from);

        if (extras != null) {
            intent.putExtras(extras);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

        HMApp.getPlayerService();
    }

    public static void startListeningFromSource(Context context, Book book, String from, Bundle extras) {
        startListening(context, book, 0, from, extras);
    }

    /**
     * The chapter index sent is the audio chapter's first text chapter; the book's stored progress
     * is left unchanged.
     */
    public static void startAudioChapter(Context context, Book book,
                                         AudioChapter audioChapter, String from, Bundle extras) {
        if (book == null) {
            if (IflyHelper.isDebug()) {
                CustomToast.showToast(context, "book is null", 2);
            }
            return;
        }

        if (audioChapter == null) {
            if (IflyHelper.isDebug()) {
                CustomToast.showToast(context, "audio chapter is null", 2);
            }
            return;
        }

        Intent intent = new Intent(context, BookReadListenActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("audio.chapter", audioChapter);
        intent.putExtra("text.chapter.index", audioChapter.getStartTextChapterId());
        intent.putExtra("action.type", 3);
        intent.putExtra("from", from);

        if (extras != null) {
            intent.putExtras(extras);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * No chapter index is put in the intent, so readIntentState falls back to the book's
     * readTextChapterId; REORDER_TO_FRONT brings an existing instance forward instead of stacking
     * a new one.
     */
    public static Intent createNotificationIntent(Context context, Book book) {
        Intent intent = new Intent(context, BookReadListenActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("action.type", 3);
        intent.putExtra("from", "from_notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must stay in this order: settings before the layout, state before
        // ensurePlayerService, and both before a fragment is created from chapterIndex, offset and
        // bookKey.
        super.onCreate(savedInstanceState);

        ReadSettings.init(this);

        setContentView(R.layout.activity_book_read_listen);
        fragmentManager = getSupportFragmentManager();

        requestStoragePermission();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            );
        }
        TextPaginator.getInstance().updateResources(getResources());
        markCrashFlag();

        // A restored bundle becomes intentExtras, so onSaveInstanceState writes the same keys
        // again on the next save.
        if (savedInstanceState != null) {
            intentExtras = savedInstanceState;
            restoreState(savedInstanceState);
        } else {
            intentExtras = getIntent().getExtras();
            readIntentState(getIntent());
        }

        ensurePlayerService();

        // Any other action type leaves the container empty until a later switch.
        if (actionType == 1) {
            handleWebReadData(null);
        } else if (actionType == 3) {
            switchToListenMode(audioChapter, null, true);
        }

        // The actions for play state and chapter boundaries go to playStateReceiver, and sentence
        // progress goes to progressReceiver; both are unregistered in onDestroy.
        IntentFilter systemInformationFilter = new IntentFilter();
        systemInformationFilter.addAction("action.load.anchor.failed");
        systemInformationFilter.addAction("action.play.chapter");
        systemInformationFilter.addAction("action.no.next.chapter");
        systemInformationFilter.addAction("action.no.prev.chapter");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.playStateReceiver, systemInformationFilter);

        if (this.progressReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.progress.sentence");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.progressReceiver, filter);
        }

        // true marks reading and false marks listening; switchToListenMode and handleWebReadData
        // update it on each switch.
        setCrashFlagType(actionType == 1);
        pageTrail.append(getPagePath());
        // At this point at most the fragment for the launch action type exists, so only that one
        // receives the trail.
        if (this.readFragment != null) {
            this.readFragment.sourceTag = pageTrail.toString();
        } else if (this.listenFragment != null) {
            this.listenFragment.bookSource = pageTrail.toString();
        }
        // The idle timer runs only for reading launches; listening leaves the screen flags alone
        // here.
        if (this.actionType == 1) {
            resetIdleTimer();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentExtras = intent.getExtras();

        readIntentState(intent);
        if (actionType == 1) {
            BookReadData state = new BookReadData();
            state.book = book;
            state.chapterIndex = chapterIndex;
            state.pageIndex = offset;
            state.chapterId = bookKey;
            handleWebReadData(state);
        } else {
            // Every action type other than 1 goes to listening, with isFirstTime false, so an
            // existing listen fragment receives state code 3.
            BookReadData state = new BookReadData();
            state.book = book;
            state.chapterIndex = chapterIndex;
            state.pageIndex = offset;
            state.chapterId = bookKey;
            state.audioChapter = audioChapter;
            switchToListenMode(audioChapter, state, false);
        }
    }

    /**
     * When the listen fragment exists, it handles the intent itself; otherwise only the audio
     * chapter is recorded and the lyrics are reloaded through syncPlayingPosition.
     */
    void playChapterIfNeed(Intent intent) {
        if (this.listenFragment != null) {
            listenFragment.handlePlayNextIntent(intent);
        } else {
            AudioChapter audioChapter = intent.getParcelableExtra("audio.chapter");
            playChapterIfNeed(audioChapter);
            syncPlayingPosition();
        }
    }

    void updateReadText(Intent intent) {
        // Takes the text chapter from PlayerService before the offset is read, so the chapter
        // index check below uses the chapter now playing.
        setListeningTextChapter(PlayerService.currentTextChapter());
        // The previous offset is kept so that onSelectionChanged receives both the old and the new
        // sentence position.
        int prevSentenceOffset = this.sentenceOffset;
        this.sentenceOffset = intent.getIntExtra("sentence.offset", -1);

        if (currentFragment != null) {
            if (currentFragment == listenFragment && listenFragment.isAdded()) {
                // The listen fragment gets the seek percent and the raw start/end range; the
                // reading fragment gets the range only when the chapter index is valid.
                int percent = intent.getIntExtra("player.percent", 0);
                listenFragment.setSeekProgress(percent);
                listenFragment.updatePlayUI();

                int start = intent.getIntExtra("sentenct.start", 0);
                int end = intent.getIntExtra("sentenct.end", 0);
                highlightRange = new Range(start, end);
                listenFragment.highlightLrc(highlightRange, true);
            } else if (currentFragment == readFragment && readFragment.isAdded()) {
                if (this.textChapter != null) {
                    int chapterIndex = NumberUtils.parseInt(this.textChapter.chapterIndex, -1);
                    // An invalid index clears the highlight and sets the offset to -1, but
                    // onSelectionChanged is still called so the reading fragment can drop its old
                    // selection.
                    if (TextChapter.isValidChapterIndex(chapterIndex)) {
                        int start = intent.getIntExtra("sentenct.start", 0);
                        int end = intent.getIntExtra("sentenct.end", 0);
                        this.highlightRange = new Range(start, end);
                    } else {
                        this.highlightRange = null;
                        this.sentenceOffset = -1;
                        Logging.e("djtang", "player service static text chapter index is invalid");
                    }
                    readFragment.onSelectionChanged(
                            this.highlightRange,
                            chapterIndex,
                            prevSentenceOffset,
                            this.sentenceOffset
                    );
                } else {
                    Logging.e("djtang", "player service static text chapter is null");
                }
            }
        }
    }

    /**
     * Maps the playback time to a lyric line, then to a text chapter and a character span.
     * Example: chapters A with 1000 characters and B; the line text sits at index 50 in B, is 20
     * long and covers 10000-12000 ms; at progress 11000, chapterCharOffset is 1000, the range is
     * 1050-1070, f is 0.5 and sentenceOffset is 1060 - 1000 = 60.
     */
    void updateTTSHint(Intent intent) {
        if (this.currentFragment != null) {
            // Captured before this tick changes sentenceOffset, for the reading fragment's
            // onSelectionChanged.
            int prevSentenceOffset = this.sentenceOffset;
            setPlayProgress(intent.getIntExtra("player.progress", 0));

            if (this.audioLrc != null && this.textChapters != null) {
                AudioLrc.LrcLine lrcLine = findLrcLineAt(this.playProgress);
                if (lrcLine != null) {
                    // The chapter search runs only when a new line starts; while the same line
                    // plays, only the position inside it is recomputed below.
                    if (!lrcLine.equals(this.lastLrcLine)) {
                        this.lastLrcLine = lrcLine;
                        this.chapterCharOffset = 0;
                        boolean findTextChapter = false;
                        for (TextChapter tchapter : this.textChapters) {
                            // Turns the line's 1-based chapter index into a catalog chapter id;
                            // the first call may load the catalog.
                            int chapterId = findChapterId(lrcLine.getChapterIndex());
                            // Chapters before the match add their full content length, which moves
                            // the highlight into the joined-text coordinates.
                            if (tchapter.getChapterId() != chapterId) {
                                this.chapterCharOffset += tchapter.content().length();
                                continue;
                            }
                            findTextChapter = true;
                            // Identity check, so the listen fragment is told only when the spoken
                            // chapter really changes.
                            if (tchapter != this.textChapter) {
                                setListeningTextChapter(tchapter);
                                if (this.listenFragment != null) {
                                    this.listenFragment.setCurrentChapter(
                                            this.textChapter,
                                            "onPlayAudioProgressChanged"
                                    );
                                }
                            }
                            break;
                        }

                        // No chapter in textChapters matched the line, so chapter and offset are
                        // reset and this tick returns below without updating any fragment.
                        if (!findTextChapter) {
                            this.textChapter = null;
                            this.chapterCharOffset = 0;
                        }
                        if (this.textChapter == null) {
                            this.highlightRange = null;
                            Logging.e("djtang", "字幕和音频章节不匹配！");
                            return;
                        }
                        // Updates chapterIndex and refreshes the listen fragment's subtitle when
                        // the chapter object changed.
                        setCurrentChapter(this.textChapter, "setAudioProgress");
                    }

                    if (this.textChapter != null) {
                        // indexOf returns -1 when the line text is not in the chapter, giving
                        // chapterCharOffset - 1, which the check below rejects, so the previous
                        // highlight stays.
                        int startIndex = this.textChapter.content().indexOf(lrcLine.getText())
                                + this.chapterCharOffset;
                        int endIndex = startIndex + lrcLine.getText().length();

                        if (startIndex >= this.chapterCharOffset) {
                            int fromTime = lrcLine.getFrom();
                            int toTime = lrcLine.getTo();
                            // f is the fraction of the line already spoken, in 0..1 because
                            // findLrcLineAt only returns lines whose from..to includes the
                            // progress; it is 0 when the line has no duration, which avoids a
                            // division by zero.
                            float f = toTime > fromTime ? (this.playProgress - fromTime) * 1.0f / (toTime - fromTime) : 0f;

                            this.sentenceOffset = (int) (startIndex + (endIndex - startIndex) * f)
                                    - this.chapterCharOffset;
                            this.highlightRange = new Range(startIndex, endIndex);
                        }
                    }
                } else {
                    this.highlightRange = null;
                    Logging.e("djtang", "highlight lrc not found");
                }
            } else {
                this.highlightRange = null;
                Logging.e("djtang", "audio lrc is empty");
            }

            // The listen fragment gets the range in joined-text coordinates together with the time
            // labels; the reading fragment gets it adjusted with Range.offset(chapterCharOffset)
            // for its single chapter.
            if (this.currentFragment == this.listenFragment && listenFragment.isAdded()) {
                int percent = intent.getIntExtra("player.percent", 0);
                listenFragment.setSeekProgress(percent);
                listenFragment.updatePlayUI();

                int duration = intent.getIntExtra("player.duration", 0);
                listenFragment.highlightLrc(this.highlightRange, true);
                listenFragment.updateTimeLabels(duration, this.playProgress);
            } else if (this.currentFragment == this.readFragment && readFragment.isAdded()) {
                Range chapterRange = this.highlightRange != null ?
                        this.highlightRange.offset(this.chapterCharOffset) : null;
                int chapterIndex;
                if (this.textChapter != null) {
                    chapterIndex = NumberUtils.parseInt(this.textChapter.chapterIndex, -1);
                } else {
                    chapterIndex = -1;
                }

                readFragment.onSelectionChanged(
                        chapterRange, chapterIndex, prevSentenceOffset, sentenceOffset);
            }
        }
    }

    private AudioLrc.LrcLine findLrcLineAt(int progress) {
        if (this.audioLrc == null) {
            return null;
        }

        int low = 0;
        int high = this.audioLrc.lrcItemList.size() - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            AudioLrc.LrcLine midVal = this.audioLrc.lrcItemList.get(mid);
            if (progress < midVal.getFrom()) {
                high = mid - 1;
            } else if (progress > midVal.getTo()) {
                low = mid + 1;
            } else {
                return this.audioLrc.lrcItemList.get(mid);
            }
        }
        return null;
    }

    @Override
    public void onPlayStateChanged(int status) {
        // Forwarded only while the listen fragment is shown; the reading screen ignores play state
        // changes here.
        super.onPlayStateChanged(status);
        if (currentFragment == listenFragment && listenFragment != null) {
            listenFragment.onPlayStatusChanged(status);
        }
    }

    /**
     * Asks for write access only when it isn't granted yet, with request code 2.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }
                    , 2);
        }
    }

    /**
     * Synchronous write, so the flag is on disk before the screens start working; it stays true
     * until clearCrashFlagDelayed's task runs.
     */
    public static void markCrashFlag() {
        PreferenceUtils.getInstance().putBoolean("key.read.listen.crash.memory", true);
    }

    /**
     * Posts a CrashFlagResetTask to the UI thread with a delay of 30 instead of running it at
     * once.
     */
    public static final void clearCrashFlagDelayed() {
        Dispatch.getInstance().postDelayedByUIThread(
                new CrashFlagResetTask(),
                30L
        );
    }

    public static final boolean isCrashFlagSet() {
        return PreferenceUtils.getInstance().getBoolean("key.read.listen.crash.memory", false);
    }

    /**
     * Written asynchronously, unlike markCrashFlag; true stands for reading and false for
     * listening.
     */
    public static void setCrashFlagType(boolean isRead) {
        PreferenceUtils.getInstance().putBooleanAsync("key.read.listen.crash.memory.type", isRead);
    }

    public static boolean isCrashFlagType() {
        return PreferenceUtils.getInstance().getBoolean("key.read.listen.crash.memory.type");
    }

    /**
     * Both start overrides schedule the flag task before handing off, so any activity launched
     * from here triggers it.
     */
    @Override
    public void startActivity(Intent intent) {
        clearCrashFlagDelayed();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        clearCrashFlagDelayed();
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the screen state from an intent or a saved bundle. Progress fields are copied from
     * the stored book because the parcel may carry older values; chapterIndex defaults to the
     * book's readTextChapterId when the extra is missing.
     */
    private void readIntentState(Intent intent) {
        if (intent == null) {
            return;
        }

        this.book = intent.getParcelableExtra("book");
        // Without a book, every other field keeps its previous value.
        if (this.book == null) {
            return;
        }

        // 刷新book中的进度
        Book book = BookHelper.getInstance().findBook(this.book.bookId);
        if (book != null) {
            this.book.setReadType(book.getReadType());
            this.book.setReadTextChapterId(book.getReadTextChapterId());
            this.book.setReadTextChapterOffset(book.getReadTextChapterOffset());

            this.book.setListenAudioChapterId(book.getListenAudioChapterId());
            this.book.setListenTime(book.getListenTime());
            this.book.setVisibility(book.getVisibility());
        }

        this.chapterIndex = intent.getIntExtra("text.chapter.index", this.book.readTextChapterId);
        if (!TextChapter.isValidChapterIndex(this.chapterIndex)) {
            this.chapterIndex = 1;
        }
        String action = intent.getStringExtra("from");
        // Starting from the audio catalog or from a finished download begins at the chapter start;
        // every other source resumes at the stored offset.
        if (!"from_book_audio_catalog".equals(action) &&
                !"from_book_audio_download_complete".equals(action)) {
            this.offset = this.book.getReadTextChapterOffset();
        } else {
            this.offset = 0;
        }

        this.bookKey = BookSourceStore.getBookSourceOf(this.book);
        this.actionType = intent.getIntExtra("action.type", 1);
        // null when the extra is absent, which clears any audio chapter recorded earlier.
        AudioChapter audioChapter = intent.getParcelableExtra("audio.chapter");
        playChapterIfNeed(audioChapter);
    }

    /**
     * 设置当前的文本章节
     *
     * @param chapter 文本章节
     * @param caller  调用来源，用于日志
     */
    private void setCurrentChapter(TextChapter chapter, String caller) {
        // Compared by identity, so an equal chapter loaded into a new object still counts as a
        // change and refreshes the subtitle.
        boolean isTextBookChanged = chapter != this.curChapter;
        this.curChapter = chapter;

        if (this.curChapter != null) {
            this.chapterIndex = NumberUtils.parseInt(this.curChapter.getChapterIndex(), -1);
            Log.d("fgtian", "curChapter != null: " + caller);
        } else {
            Log.d("fgtian", "curChapter == null: " + caller);
        }

        if (this.curChapter != null && this.book.isThirdNovel()) {
            String url = this.curChapter.url;
        }

        if (isTextBookChanged && this.listenFragment != null) {
            this.listenFragment.refreshSubtitle();
        }
    }

    void showFailedTipAndSwitchMode(boolean needTip) {
        // listenFragment is dereferenced without a check, so it must exist before this is called.
        listenFragment.postUpdateUi();
        listenFragment.hideLoading();
        if (needTip) {
            showToast("加载主播失败");
        }
    }

    /**
     * Converts a character position in a text chapter into a playback time in milliseconds. It
     * returns -1 when the lyrics or chapter are missing, the chapter index is unparsable or
     * negative, or the time string can't be parsed. Unless strictMatch is set, the position is
     * first snapped to the start of its sentence.
     */
    public static long toPlayTimeMillis(final int position,
                                        final AudioLrc lrc,
                                        final TextChapter textChapter,
                                        final boolean strictMatch) {
        if (lrc == null
                || textChapter == null
                || NumberUtils.parseInt(textChapter.getChapterIndex(), -1) < 0) {
            return -1;
        }

        // Stays "00:00" when no sentence range holds the position in the loose mode.
        String timeString = "00:00";
        if (!strictMatch) {
            int[] nearbyRange = textChapter.getSentenceRangeByOffset(position);
            if (nearbyRange != null) {
                int offset = nearbyRange[0];
                timeString = findTimeString(
                        lrc,
                        NumberUtils.parseInt(textChapter.getChapterIndex(), -1),
                        textChapter,
                        offset
                );
            }
        } else {
            timeString = findTimeString(
                    lrc,
                    NumberUtils.parseInt(textChapter.getChapterIndex(), -1),
                    textChapter,
                    position
            );
        }

        // Any parse failure is swallowed, and the method falls through to return -1.
        try {
            return DateTimeUtil.timeStringToMills(timeString);
        } catch (Exception e) {
            // 时间无法解析时返回 -1
        }
        return -1;
    }

    /**
     * 根据文本章节的文本偏移，转化为播放的时间点
     *
     * @param lrc          歌词
     * @param chapterIndex 章节序号
     * @param textChapter  文本章节
     * @param offset       章节内的文本偏移
     * @return 播放时间字符串
     */
    private static String findTimeString(AudioLrc lrc, int chapterIndex, TextChapter textChapter, int offset) {
        // Chapter-relative binary search over the lines' fractional chapter spans, returning the
        // matching line's time string.
        String timeString = "00:00";
        if (lrc == null) {
            return timeString;
        }

        List<AudioLrc.LrcLine> lrcItemList = lrc.lrcItemList;
        if (lrcItemList.isEmpty()) {
            return timeString;
        }

        AudioLrc.LrcLine lrcLine = null;
        int low = 0;
        int high = lrcItemList.size() - 1;
        int mid = 0;
        // p is the position as a fractional chapter number: chapter 3, offset 501 and 1000 words
        // give 3 + 500 / 1000 = 3.5, which is compared with each line's from/to chapter offsets.
        float p = chapterIndex + (offset - 1f) / textChapter.totalWordsCount();
        while (low <= high) {
            mid = (low + high) >>> 1;
            lrcLine = lrcItemList.get(mid);
            if (p < lrcLine.getFromChapterOffset()) {
                high = mid - 1;
            } else if (p > lrcLine.getToChapterOffset()) {
                low = mid + 1;
            } else {
                return lrcLine.getTime();
            }
        }

        // mid keeps the last probed index; a miss at either end of the list uses the first or last
        // line's time.
        if (mid == 0) {
            timeString = lrcItemList.get(0).getTime();
        } else if (mid == lrcItemList.size() - 1) {
            timeString = lrcItemList.get(lrcItemList.size() - 1).getTime();
        } else {
            // Between two lines, the next line's time is used when p lies nearer the probed line's
            // end than its start.
            if (p - lrcLine.getFromChapterOffset() > lrcLine.getToChapterOffset() - p) {
                timeString = lrcItemList.get(mid + 1).getTime();
            }
        }

        return timeString;
    }

    private void restoreState(Bundle saved) {
        // readIntentState then parses the same bundle as an intent, overwriting these fields and
        // reloading progress from the stored book.
        this.book = saved.getParcelable("book");
        this.actionType = saved.getInt("action.type");
        readIntentState(new Intent().putExtras(saved));
    }

    /**
     * Shows the listen fragment and hides the current one. The transaction goes on the back stack,
     * with a slide-in from the right, only when another fragment was shown. A new fragment takes
     * its chapter and offset from state, preferring pageInfo.startPosition, and audioMode is true
     * whenever a state is given.
     */
    void switchToListenMode(AudioChapter audioChapter, BookReadData state, boolean isFirstTime) {
        AppConfigHelper.setFullScreen(this, false);
        setCrashFlagType(false);

        boolean needPush = false;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            if (currentFragment != listenFragment) {
                transaction.setCustomAnimations(
                        R.anim.fragment_enter_from_right_anim, R.anim.fragment_exit_none);
                needPush = true;
            }
            currentFragment.onHide();
            transaction.hide(currentFragment);
        }

        if (listenFragment == null) {
            if (state != null) {
                this.offset = state.pageIndex;
                this.chapterIndex = state.chapterIndex;
                if (state.pageInfo != null) {
                    this.offset = state.pageInfo.startPosition;
                }
            }
            boolean audioMode = state == null ? false : true;
            // intentExtras is dereferenced, so onCreate or onNewIntent must have set it by now.
            String from = intentExtras.getString("from");
            listenFragment = BookListenFragment.newInstance(book, audioMode,
                    audioChapter, this.chapterIndex, this.offset, bookKey, from, getSourceInfo());
            transaction.add(R.id.fragment_container, listenFragment, "listen");

            listenFragment.setChapterListener(new ListenDataAdapter(this));
            listenFragment.setPlayStateListener(new PlayerEventAdapter(this));
        } else {
            transaction.show(listenFragment);

            // 传给听书页的播放状态码
            int state_ = 0;
            PlayerService service = HMApp.getPlayerService();
            if (isFirstTime) {
                int playState = service != null ? service.getPosition() : 0;
                if (NumberUtils.isIn(playState, 3, 4)) {
                    if (highlightRange != null && state != null && state.pageInfo != null) {
                        int pageStartPos = state.pageInfo.startPosition;
                        int pageEndPos = state.pageInfo.endPosition;

                        int highlightStart = this.highlightRange.start;
                        int highlightEnd = this.highlightRange.end;

                        // The overlap test runs only when the spoken chapter is the chapter of the
                        // page being left; otherwise posEqual stays false and the code becomes 1.
                        boolean inPage = textChapter != null
                                && NumberUtils.parseInt(textChapter.chapterIndex, -1) == state.chapterIndex;
                        boolean posEqual = false;
                        if (inPage) {
                            // The four between checks together test whether the page span and the
                            // highlight span overlap at all.
                            posEqual = NumberUtils.between(pageStartPos, highlightStart, highlightEnd) ||
                                    NumberUtils.between(pageEndPos, highlightStart, highlightEnd) ||
                                    NumberUtils.between(highlightStart, pageStartPos, pageEndPos) ||
                                    NumberUtils.between(highlightEnd, pageStartPos, pageEndPos);
                        }
                        if (!posEqual) {
                            state_ = 1;
                        }
                    }
                } else {
                    state_ = 3;
                }
            } else {
                state_ = 3;
            }
            listenFragment.onPlayStateEvent(state, state_);
            listenFragment.onShow();
        }
        currentFragment = listenFragment;
        if (needPush) {
            transaction.addToBackStack("listen");
        }
        transaction.commit();
        // listenFragment is always set by this point; it is told after commit so it can act on the
        // finished transaction.
        if (this.listenFragment != null) {
            listenFragment.onTransactionCommitted();
        }
    }

    /**
     * Shows the web reading fragment with a slide-in from the bottom and always adds the step to
     * the back stack, so back returns to the previous fragment.
     */
    void loadSaveState(BookReadData data) {
        AppConfigHelper.setFullScreen(this, false);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter_from_bottom_anim, R.anim.fragment_exit_none);

        if (currentFragment != null) {
            currentFragment.onHide();
            transaction.hide(currentFragment);
        }

        // A new fragment gets the state with false and an existing one with true, followed by
        // onShow.
        if (webFragment == null) {
            webFragment = BookWebReadFragment.newInstance(book, bookKey,
                    String.valueOf(chapterIndex), "", getSourceInfo());
            webFragment.applyChapterState(data, false);

            transaction.add(R.id.fragment_container, webFragment, "web");

            webFragment.setListener(new ListenStateAdapter(this));
        } else {
            transaction.show(webFragment);
            webFragment.applyChapterState(data, true);
            webFragment.onShow();
        }

        transaction.addToBackStack("web");

        currentFragment = webFragment;

        transaction.commit();
    }

    /**
     * Shows the reading fragment in full screen. Leaving the web or listen fragment animates it
     * out and pushes the transaction onto the back stack. When data is given, its pageIndex and
     * chapterIndex replace the activity's stored position.
     */
    void handleWebReadData(BookReadData data) {
        setCrashFlagType(true);
        AppConfigHelper.setFullScreen(this, true);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean needPush = false;

        if (currentFragment != null) {
            if (currentFragment == webFragment) {
                transaction.setCustomAnimations(R.anim.fragment_exit_none, R.anim.fragment_exit_to_bottom_anim);
                needPush = true;
            } else if (currentFragment == listenFragment) {
                transaction.setCustomAnimations(R.anim.fragment_exit_none, R.anim.fragment_exit_to_right_anim);
                needPush = true;
            }
        }

        if (currentFragment != null) {
            currentFragment.onHide();
            transaction.hide(currentFragment);
        }

        int offset = this.offset;
        int chapterIndex = this.chapterIndex;
        if (data != null) {
            offset = data.pageIndex;
            chapterIndex = data.chapterIndex;
        }

        // Only a new fragment receives the chapter and offset directly; an existing one gets data
        // through applyState, which may be null when nothing was passed.
        if (readFragment == null) {
            readFragment = BookReadFragment.newInstance(book, chapterIndex, offset, getSourceInfo());
            readFragment.setChapterCallback(new ChaptersLoadCallback(this));
            readFragment.setStateListener(new ListenPlayerCallback(this));
            transaction.add(R.id.fragment_container, readFragment, "read");
        } else {
            transaction.show(readFragment);
            readFragment.applyState(data);
            readFragment.onShow();
            readFragment.refreshOnShow();
        }

        if (needPush) {
            transaction.addToBackStack("read");
        }
        currentFragment = readFragment;
        transaction.commit();
    }

    /**
     * Clears the resume book and logs a stop when the player is not playing this book. In listen
     * mode it does the same when the requested audio chapter, or the requested chapter index of a
     * book without audio, is not what is playing.
     */
    private void ensurePlayerService() {
        if (!PlayerService.isPlayingBook(this.book)) {
            PlayerService.setResumeBook(null);
            BookListenStat.logPauseOrStop(getPagePath());
        } else if (this.actionType == 3) {
            if (this.audioChapter != null) {
                if (!PlayerService.isAudioChapterPlaying(this.book, this.audioChapter)) {
                    PlayerService.setResumeBook(null);
                    BookListenStat.logPauseOrStop(getPagePath());
                }
            } else if (TextChapter.isValidChapterIndex(this.chapterIndex) && !this.book.hasAudio()) {
                if (!PlayerService.isPlayingChapterIndex(this.book, String.valueOf(this.chapterIndex))) {
                    PlayerService.setResumeBook(null);
                    BookListenStat.logPauseOrStop(getPagePath());
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume keys return true when volume-key paging is enabled, which keeps the key-up from
        // reaching the default handling.
        boolean processed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // The missing break is required: with paging disabled, the volume keys fall
                // through to the default case.
                if (ReadSettings.isVolumeKeyControl()) {
                    processed = true;
                    break;
                }
            default:
                processed = super.onKeyUp(keyCode, event);
                break;
        }
        return processed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed;
        // Only the reading fragment gets special keys; on any other screen keys go straight to the
        // default handling.
        if (currentFragment == null || currentFragment != readFragment) {
            return super.onKeyDown(keyCode, event);
        }

        if (actionType == 1) {
            resetIdleTimer();
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                // Volume keys turn pages only while the player is not playing, so during playback
                // they still control the volume.
                if (ReadSettings.isVolumeKeyControl()
                        && currentFragment == readFragment
                        && HMApp.getPlayerService() != null
                        && !HMApp.getPlayerService().isPlaying()) {
                    readFragment.flipToNext(true);
                    return true;
                }
                break;
            }
            // Menu toggles the reader menu and then still goes on to the default handling.
            case KeyEvent.KEYCODE_MENU: {
                readFragment.toggleMenuFromTap();
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (ReadSettings.isVolumeKeyControl()
                        && currentFragment == readFragment && HMApp.getPlayerService() != null
                        && !HMApp.getPlayerService().isPlaying()) {
                    readFragment.flipToPrev(true);
                    return true;
                }
                break;
            }
        }
        processed = super.onKeyDown(keyCode, event);
        return processed;
    }

    @Override
    public void onBackPressed() {
        // The shown fragment handles back first. Otherwise web returns to reading with its own
        // position, listening switches to reading when a reader exists, and a book not on the
        // shelf gets the add dialog before the screen closes.
        if (currentFragment == null) {
            finish();
        } else if (!currentFragment.handleBackPressed()) {
            if (currentFragment == webFragment) {
                handleWebReadData(webFragment.getReadData());
            } else if (currentFragment == listenFragment && readFragment != null) {
                BookReadData data = listenFragment.getReadData();
                BookReadListenActivity.this.triggerSwitchMode(data);
            } else if (!BookHelper.getInstance().isOnShelf(this.book.getBookId())) {
                showAddToBookshelfDialog(BookReadListenActivity.this, this.book);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The pending screen-off message is removed and the keep-screen-on flag is cleared, so
        // neither outlives the window.
        clearCrashFlagDelayed();
        if (this.playStateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playStateReceiver);
        }
        if (this.progressReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.progressReceiver);
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        allowScreenOff();
        super.onDestroy();
    }

    /**
     * Returns the catalog chapter id for a 1-based chapter index, or -1. The cached catalog is
     * tried first; on a miss the catalog is reloaded and the lookup repeated. Example:
     * chapterIndex 5 reads list item 4.
     */
    private int findChapterId(int chapterIndex) {
        if (this.book == null) {
            return -1;
        }

        if (ListUtils.isNotEmpty(chapterInfos)
                && TextChapter.isValidChapterIndex(chapterIndex)) {
            TextChapterInfo chapterInfo = ListUtils.getItem(chapterInfos, chapterIndex - 1);
            if (chapterInfo != null) {
                return chapterInfo.getChapterId();
            }
        }
        chapterInfos = ChapterCatalogManager.getInstance().loadCatalog(book, bookKey);
        if (ListUtils.isEmpty(chapterInfos)) {
            return -1;
        }

        TextChapterInfo chapterInfo = ListUtils.getItem(chapterInfos, chapterIndex - 1);
        if (chapterInfo != null) {
            return chapterInfo.getChapterId();
        }

        return -1;
    }

    /**
     * The left button gets a DeleteBookDialogListener and the right one a VipBookConfirmListener;
     * the statistics report depends on whether reading or listening is shown.
     */
    public void showAddToBookshelfDialog(Activity context, final Book book) {
        int btnRedId = context.getResources().getColor(R.color.dialog_right_btn_color);
        int leftBtnColorId = context.getResources().getColor(R.color.dialog_left_btn_color);
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMessage(R.string.add_to_bookshelf_tip);
        dialog.setLeftButton(context.getString(R.string.do_not_add), leftBtnColorId, new DeleteBookDialogListener(this, book, context));
        dialog.setRightButton(context.getString(R.string.add_to_bookshelf), btnRedId, new VipBookConfirmListener(this, book, context));
        dialog.setOnKeyListener(new BackKeyDismissListener(this, context));
        dialog.show();

        if (currentFragment == readFragment) {
            BookReadStatAPI.reportTipAddToShelf(getPagePath(), book, this.curChapter, this.chapterIndex);
        } else if (currentFragment == listenFragment) {
            BookListenStat.logTipAddToShelf(getPagePath(), book, this.curChapter, this.chapterIndex);
        }
    }

    /**
     * 听书页按后退键，进入阅读页
     *
     * @param data 阅读页显示的状态
     */
    // 购买章节后刷新阅读页和听书页的会员到期提示
    void showExpired(TextChapter chapter, String tag) {
        // Both fragments are updated when they exist, whichever of them is shown.
        Logging.i("BookReadListenActivity", "showExpired " + tag);
        if (this.readFragment != null) {
            this.readFragment.showExpired(chapter, tag);
        }
        if (this.listenFragment != null) {
            this.listenFragment.showVipTips();
        }
    }

    /**
     * Switches from listening to reading. It extends the page trail, hides the reader menu unless
     * the fast-expiry tip must show, reports entering the reading page and starts the idle timer,
     * even when the activity was launched for listening.
     */
    void triggerSwitchMode(BookReadData data) {
        EventStatistics.onEventBegin(
                "EVENT_INTO_WORDS_SHOW", EventStatistics.buildBookParams(book));

        handleWebReadData(data);
        if (this.readFragment != null) {
            pageTrail.append("|").append(getString(R.string.read_book_page_name, this.book.bookId));
            this.readFragment.sourceTag = pageTrail.toString();
            this.readFragment.onPageChanged(pageTrail.toString());
            if (!VipHelper.shouldShowFastExpired(this.book)) {
                this.readFragment.hideMenu();
            }
            BookReadStatAPI.reportEnterReadPage(getPagePath(), book, this.readFragment.getChapterIndex(), getSourceInfo());
        }

        resetIdleTimer();
    }

    void showLastChapterTip(Intent intent) {
        // "by.user" true gets a short toast; otherwise a blocking dialog that can't be dismissed
        // by an outside touch. The timer is reset in both cases.
        boolean userPlayStop = intent.getBooleanExtra("by.user", false);
        TimerManager.getInstance().reset();
        if (userPlayStop) {
            showToast(R.string.serial_last_chapter);
        } else {
            AlertDialog dialog = new AlertDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.book_audio_is_over);
            dialog.setCenterButton(R.string.i_know_1);
            dialog.show();
        }
    }

    final void showFirstChapterTip() {
        showToast(R.string.first_chapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.book == null) {
            return;
        }

        getIntent().getExtras();
        // Hands the current page trail to whichever fragment is shown, so statistics use the
        // latest path after returning to this screen.
        if (currentFragment != null) {
            Logging.i("BookReadListenActivity",
                    "LogUtils message currentFragment:" + currentFragment.getClass().getName());
            if (currentFragment == listenFragment) {
                listenFragment.bookSource = pageTrail.toString();
                listenFragment.onPlayerChapterChanged(pageTrail.toString());
            } else if (currentFragment == readFragment) {
                readFragment.sourceTag = pageTrail.toString();
                readFragment.onPageChanged(pageTrail.toString());
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.listenFragment != null) {
            // Reset on every pause so the listen fragment can show its hint again later.
            this.listenFragment.ttsHintShown = false;
        }
        if (this.book == null) {
            return;
        }
    }

    @Override
    protected String getPageName() {
        // book is dereferenced, so a book must have been read from the intent or bundle.
        return this.actionType == 3 ?
                getString(R.string.listen_book_page_name, book.bookId) :
                getString(R.string.read_book_page_name, book.bookId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e("fgtian", "BookReadListenActivity::onSaveInstanceState");
        // Only the original extras are saved; the current position survives through the stored
        // book that readIntentState reloads.
        if (intentExtras != null) {
            outState.putAll(intentExtras);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void buyChapter(Book book, TextChapter textChapter) {
        // Chapters whose index can't be parsed are not purchased.
        int chapterIndex = NumberUtils.parseInt(textChapter.getChapterIndex(), -1);
        if (chapterIndex < 0) {
            return;
        }

        BookPayCallback callback = new BookPayCallback(this, book);
        new ChapterPurchaser(callback).purchaseChapter(this, this, book, textChapter, chapterIndex, true, getSourceInfo());
    }

    /**
     * Does nothing without a book, chapter or player service; otherwise it points the listen
     * fragment at the chapter and shows the cellular warning with a PlayAfterCheckCallback.
     */
    protected void playChapterAfterPurchase(final Book book, final TextChapter textChapter) {
        if (book == null || textChapter == null) {
            return;
        }
        PlayerService service = HMApp.getPlayerService();
        if (service == null) {
            return;
        }

        if (this.listenFragment != null) {
            this.listenFragment.setCurrentChapter(textChapter, "playTextChapterOnBuySuccess");
        }
        DialogUtils.showCellularWarning(this, R.string.play_audio_under_cellular_title,
                R.string.play_audio_under_cellular_message,
                new PlayAfterCheckCallback(this, service, book, textChapter));
    }

    /**
     * Only stores and logs the audio chapter; no playback starts here.
     */
    void playChapterIfNeed(AudioChapter audioChapter) {
        this.audioChapter = audioChapter;
        if (this.audioChapter != null) {
            Logging.d("djtang", "listening audio chapter : "
                    + this.audioChapter.getChapterId() + ", " + this.audioChapter.getName());
        } else {
            Logging.e("djtang", "listening audio chapter : null");
        }
    }

    private void setPlayProgress(int progress) {
        this.playProgress = progress;
    }

    private void setListeningTextChapter(TextChapter textChapter) {
        this.textChapter = textChapter;
        if (this.textChapter != null) {
            Logging.d("djtang", "listening text chapter : "
                    + this.textChapter.chapterIndex + ", " + this.textChapter.name);
        } else {
            Logging.e("djtang", "listening text chapter : null");
        }
    }

    public void setAudioLrc(AudioLrc audioLrc) {
        this.audioLrc = audioLrc;
        if (this.audioLrc != null) {
            Logging.d("djtang", "listening audio lrc : "
                    + audioLrc.fromChapterIndex + ", " + audioLrc.toChapterIndex);
        } else {
            Logging.e("djtang", "listening audio lrc : null");
        }
    }

    /**
     * The list order matters: updateTTSHint sums the lengths of the earlier entries to place the
     * highlight.
     */
    public void setTextChapters(List<TextChapter> textChapters) {
        this.textChapters = textChapters;
        if (ListUtils.isNotEmpty(this.textChapters)) {
            for (TextChapter tchapter : textChapters) {
                Logging.d("djtang", "listening text chapters : "
                        + tchapter.chapterIndex + ", " + tchapter.name);
            }
        } else {
            Logging.e("djtang", "listening text chapters is empty");
        }
    }

    /**
     * Loads the audio chapters with an LrcLoadCallback; chapterInfos may still be null here.
     */
    final void syncPlayingPosition() {
        if (this.book == null) {
            return;
        }
        AudioChapterLoader audioChapterLoader = PresenterFactory.createAudioLoader(this, this.book);
        audioChapterLoader.withCallbacks(new LrcLoadCallback(this));
        audioChapterLoader.loadAudioChapters(this.book, this.audioChapter, this.chapterInfos);
    }

    private void keepScreenOn() {
        Logging.d("keepScreenON", "open");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    final void allowScreenOff() {
        Logging.d("keepScreenON", "close");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * ensureUiHandler drops any pending screen-off message first, so each call restarts the full
     * 30 * 60 * 1000 = 1,800,000 ms window before the screen may turn off.
     */
    private void resetIdleTimer() {
        ensureUiHandler();
        uiHandler.sendEmptyMessageDelayed(
                ScreenOffHandler.MSG_ALLOW_SCREEN_OFF, 30 * 60 * 1000);
        keepScreenOn();
    }

    final void ensureUiHandler() {
        if (uiHandler == null) {
            // Created on first use, so it binds to the looper of the thread that calls this.
            uiHandler = new ScreenOffHandler(this);
        }
        uiHandler.removeMessages(ScreenOffHandler.MSG_ALLOW_SCREEN_OFF);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (actionType == 1) {
            resetIdleTimer();
        }
    }

    /**
     * Holds the activity through a WeakReference so a pending delayed message doesn't keep a
     * closed activity alive, and it ignores messages once the activity is finishing or destroyed.
     */
    static class ScreenOffHandler extends Handler {
        private static final int MSG_ALLOW_SCREEN_OFF = 1;
        private final WeakReference<BookReadListenActivity> activityRef;

        ScreenOffHandler(BookReadListenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BookReadListenActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_ALLOW_SCREEN_OFF: {
                    activity.allowScreenOff();
                    break;
                }
            }
        }
    }
}
