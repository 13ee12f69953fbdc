/*
 * Binds one catalog row per Chapter, showing either an audio chapter with its duration and size,
 * or a text chapter with a lock icon driven by the book's charge rules. A row whose chapter id
 * equals the book's listened audio chapter id is highlighted and shows its play icon, whose frame
 * animation runs only while the player service reports playback. Lock decisions combine the app
 * config charge switch, the book's charge mode, local audio storage checks and the paid-chapter
 * map passed in by the caller.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Chapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.List;
import java.util.Map;

public class ChapterListAdapter extends BaseListAdapter<Chapter> {
    private Book book;
    /**
     * Keys are chapter ids as strings. In charge mode "1" a non-null value for a chapter's id
     * counts as bought; in any other paid mode a non-empty map hides every lock.
     */
    private Map<String, String> paidChapterMap;
    /**
     * Both colors are resolved once in the constructor, so binding a row needs no resource lookup.
     */
    private int highlightColor;
    private int normalColor;

    public ChapterListAdapter(Context context, Book book, List<Chapter> items,
                              Map<String, String> paidChapterMap) {
        super(context, items, R.layout.item_list_book_audio_catalog);
        this.book = book;
        this.paidChapterMap = paidChapterMap;
        highlightColor = context.getResources().getColor(R.color.search_hot_red);
        normalColor = context.getResources().getColor(R.color.white);
    }

    @Override
    public void bindView(ViewHolder holder, Chapter item, int position) {
        // Without a book no view is touched, so a recycled row keeps whatever the previous binding
        // left.
        if (book == null) {
            Logging.e("ChapterListAdapter", "book is null");
            return;
        }
        // Stays false for any type other than "2" or "1", or when the matching sub-object is null;
        // such rows end in the normal-color branch.
        boolean isPlaying = false;
        ImageView playIcon = (ImageView) holder.findView(R.id.animation);
        TextView titleText = (TextView) holder.findView(R.id.name);
        TextView duration = (TextView) holder.findView(R.id.time);
        TextView sumSize = (TextView) holder.findView(R.id.size);
        ImageView lock = (ImageView) holder.findView(R.id.lock);
        // Type "2" rows are audio chapters and are never locked.
        if ("2".equals(item.getType()) && item.getAudioChapter() != null) {
            AudioChapter audioChapter = item.getAudioChapter();
            titleText.setText(audioChapter.getName());
            duration.setVisibility(View.VISIBLE);
            sumSize.setVisibility(View.VISIBLE);
            duration.setText(HMApp.getContext().getString(R.string.duration, audioChapter.getDuration()));
            sumSize.setText(HMApp.getContext().getString(R.string.audio_sum_size, audioChapter.getSize()));
            isPlaying = book.getListenAudioChapterId() == audioChapter.getChapterId();
            lock.setVisibility(View.GONE);
        } else if ("1".equals(item.getType()) && item.getTextChapter() != null) {
            TextChapterInfo textChapter = item.getTextChapter();
            titleText.setText(textChapter.getName());
            duration.setVisibility(View.GONE);
            sumSize.setVisibility(View.GONE);

            int chapterId = textChapter.getChapterId();
            // Text rows are also matched against the listened audio chapter id, so a text row
            // lights up when its id equals that value.
            isPlaying = book.getListenAudioChapterId() == chapterId;
            try {
                String bookId = book.getBookId();
                // Both values are parsed before any branch. An empty or non-numeric chapter index
                // or start chapter throws here, and the catch hides the lock even when the charge
                // switch is off.
                int chapterIndex = Integer.parseInt(textChapter.getChapterIndex());
                int startChargeChapterIndex = Integer.parseInt(book.getStartChargeChapter());
                // Any charge switch value other than 1 hides the lock.
                if (1 == AppConfigHelper.getConfig().getChargeSwitch()) {
                    // Mode "0" books have no locked chapters.
                    if ("0".equals(book.getChargeMode())) {
                        lock.setVisibility(View.GONE);
                    } else if ("1".equals(book.getChargeMode())) {
                        // Chapters whose id is below the parsed start value are free. Example: a
                        // start of "10" leaves id 9 unlocked, while id 10 goes on to the storage
                        // and purchase checks.
                        if (TextUtils.isEmpty(book.getStartChargeChapter()) || chapterId < startChargeChapterIndex) {
                            lock.setVisibility(View.GONE);
                        } else {
                            // Cached audio is checked first, and downloaded audio only when
                            // nothing is cached; either one unlocks the row.
                            boolean isChapterDownloaded =
                                    ContentFileManager.getInstance().hasCachedAudio(bookId,
                                            chapterIndex);
                            isChapterDownloaded = isChapterDownloaded ? isChapterDownloaded :
                                    ContentFileManager.getInstance().hasDownloadedAudio(bookId, chapterIndex);

                            if (isChapterDownloaded) {
                                lock.setVisibility(View.GONE);
                            } else {
                                // For these books the chapter's own fee type decides: "1" locks
                                // and any other value is free.
                                if (book.isVt9Book()) {
                                    if ("1".equals(textChapter.getFeeType())) {
                                        lock.setVisibility(View.VISIBLE);
                                    } else {
                                        lock.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Only a purchase of this exact chapter, looked up by its id
                                    // as a string, unlocks it.
                                    if (paidChapterMap != null && paidChapterMap.get(String.valueOf(chapterId)) != null) {
                                        lock.setVisibility(View.GONE);
                                    } else {
                                        lock.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        // Same flow as mode "1" except for the final purchase test.
                        if (TextUtils.isEmpty(book.getStartChargeChapter()) || chapterId < startChargeChapterIndex) {
                            lock.setVisibility(View.GONE);
                        } else {
                            boolean isChapterDownloaded = ContentFileManager.getInstance().hasCachedAudio(bookId, chapterIndex);
                            isChapterDownloaded = isChapterDownloaded ? isChapterDownloaded :
                                    ContentFileManager.getInstance().hasDownloadedAudio(bookId, chapterIndex);

                            if (isChapterDownloaded) {
                                lock.setVisibility(View.GONE);
                            } else {
                                if (book.isVt9Book()) {
                                    if ("1".equals(textChapter.getFeeType())) {
                                        lock.setVisibility(View.VISIBLE);
                                    } else {
                                        lock.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Any non-empty paid map unlocks every remaining chapter, no
                                    // matter which chapters it holds.
                                    if (paidChapterMap != null && paidChapterMap.size() > 0) {
                                        lock.setVisibility(View.GONE);
                                    } else {
                                        lock.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    lock.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                lock.setVisibility(View.GONE);
            }
        }

        if (isPlaying) {
            playIcon.setVisibility(View.VISIBLE);
            titleText.setTextColor(highlightColor);
            // Only an AnimationDrawable in the play icon is started or stopped; any other drawable
            // is simply shown.
            Drawable animationDrawable = playIcon.getDrawable();
            if (animationDrawable != null && animationDrawable instanceof AnimationDrawable) {
                AnimationDrawable anim = ((AnimationDrawable) animationDrawable);
                // Playback state is read only at bind time, so the animation changes only when the
                // list rebinds this row.
                if (PlayerService.isServicePlaying()) {
                    anim.start();
                } else {
                    anim.stop();
                }
            }
        } else {
            // Both branches set the color and the icon visibility, so a recycled row does not keep
            // a highlight from another position.
            titleText.setTextColor(normalColor);
            playIcon.setVisibility(View.GONE);
        }
    }
}
