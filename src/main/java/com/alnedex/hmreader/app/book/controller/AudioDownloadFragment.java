/*
 * Drives a download panel for an audiobook. Once the chapter list loads, it shows the size of the
 * current chapter, the next 10, the next 50 and all later chapters, compared with free external
 * storage, and queues the chosen range. Each download action checks, in this order, for unfinished
 * visible downloads of the book, for any network and for Wi-Fi. Off Wi-Fi, a confirmation dialog
 * hands the enqueue to a listener class. Range enqueues run on a background thread through task
 * classes that read the chapters, currentChapter and book fields, while the panel saves the book
 * to the shelf and dismisses itself at once.
 */
package com.alnedex.hmreader.app.book.controller;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.AudioChapterListCallback;
import com.alnedex.hmreader.app.book.presenter.AudioChapterPresenter;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.BaseDialogFragment;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.util.DownloadUtils;

import java.util.List;

public class AudioDownloadFragment extends BaseDialogFragment implements AudioChapterListCallback {

    /**
     * Book whose chapters are listed and queued; the background tasks read it, and every enqueue
     * path marks it visible and saves it.
     */
    Book book;
    /**
     * Ranges start right after this chapter. It is located in chapters with indexOf, so its equals
     * method decides the match.
     */
    AudioChapter currentChapter;
    /**
     * Filled by onSuccess. The range actions do nothing while ListUtils.isEmpty reports it empty.
     */
    List<AudioChapter> chapters;

    TextView sdcardCapacity;
    ViewGroup currentChapterRow;
    ImageView currentChapterIcon;
    TextView currentChapterSize;
    ViewGroup next10Row;
    ImageView next10Icon;
    TextView next10Size;
    ViewGroup next50Row;
    ImageView next50Icon;
    TextView next50Size;
    ViewGroup allChaptersRow;
    ImageView allChaptersIcon;
    TextView allChaptersSize;

    /**
     * Free bytes on external storage. A row is enabled only when its total is at most this value.
     */
    private long availableBytes;

    /**
     * Stores the book under "book" and the chapter under "audioChapter" in the arguments of a new
     * AudioDownloadFragment2.
     */
    public static android.support.v4.app.DialogFragment newInstance(Book book, AudioChapter chapter) {
        android.support.v4.app.DialogFragment fragment = new AudioDownloadFragment2();
        Bundle args = new Bundle();
        args.putParcelable("book", book);
        args.putParcelable("audioChapter", chapter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets availableBytes before asking the presenter for chapters, so the size checks in
     * onSuccess compare against the freshly read value.
     */
    void refreshSdcardCapacity() {
        availableBytes = FileUtils.getVolumeAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath());
        sdcardCapacity.setText(getString(R.string.sdcard_available_capacity, Formatter.formatFileSize(getActivity(), availableBytes)));
        new AudioChapterPresenter(this).loadAudioChapters(book);
    }

    /**
     * On an unfinished queued download of the book, the panel shows a toast and closes. With no
     * network it only shows a toast and stays open. Off Wi-Fi, enqueuing waits for the dialog's
     * confirm button.
     */
    void downloadCurrentChapter() {
        if (book != null && isInDownloadQueue(book.getBookId())) {
            showToast(R.string.already_in_download_queue);
            dismissDialog();
        } else if (!IflyHelper.isConnectNetwork(getActivity())) {
            showToast(R.string.network_not_available);
        } else if (!IflyHelper.isWifiConnect(getActivity())) {
            AlertDialog dialog = new AlertDialog(getActivity());
            dialog.setTitle(getString(R.string.internet_warring));
            dialog.setMessage(R.string.download_tip_message);
            dialog.setLeftButton(R.string.cancel);
            dialog.setRightButton(R.string.still_download, new StillDownloadListener(this));
            dialog.show();
        } else {
            enqueueCurrentChapter();
        }
    }

    /**
     * The toasts for this single chapter come from EnqueueCallback, depending on whether it was
     * already downloaded, already queued or newly queued.
     */
    void enqueueCurrentChapter() {
        DownloadUtils.downloadBookChapter(book, currentChapter, new EnqueueCallback(this));
        addBookToShelf();
        dismissDialog();
    }

    /**
     * Same checks as downloadCurrentChapter, but only once chapters holds entries.
     */
    void downloadNext10() {
        if (!ListUtils.isEmpty(chapters)) {
            if (book != null && isInDownloadQueue(book.getBookId())) {
                showToast(R.string.already_in_download_queue);
                dismissDialog();
            } else if (!IflyHelper.isConnectNetwork(getActivity())) {
                showToast(R.string.network_not_available);
            } else if (!IflyHelper.isWifiConnect(getActivity())) {
                AlertDialog dialog = new AlertDialog(getActivity());
                dialog.setTitle(getString(R.string.internet_warring));
                dialog.setMessage(R.string.download_tip_message);
                dialog.setLeftButton(R.string.cancel);
                dialog.setRightButton(R.string.still_download, new Download10Listener(this));
                dialog.show();
            } else {
                enqueueNext10();
            }
        }
    }

    /**
     * The thread is started before the dismissal, and Enqueue10Task keeps reading this fragment's
     * fields after the panel closes.
     */
    final void enqueueNext10() {
        new Thread(new Enqueue10Task(this)).start();
        addBookToShelf();
        dismissDialog();
    }

    /**
     * Same checks as downloadNext10, with the confirm button bound to Download50Listener.
     */
    void downloadNext50() {
        if (!ListUtils.isEmpty(chapters)) {
            if (book != null && isInDownloadQueue(book.getBookId())) {
                showToast(R.string.already_in_download_queue);
                dismissDialog();
            } else if (!IflyHelper.isConnectNetwork(getActivity())) {
                showToast(R.string.network_not_available);
            } else if (!IflyHelper.isWifiConnect(getActivity())) {
                AlertDialog dialog = new AlertDialog(getActivity());
                dialog.setTitle(getString(R.string.internet_warring));
                dialog.setMessage(R.string.download_tip_message);
                dialog.setLeftButton(R.string.cancel);
                dialog.setRightButton(R.string.still_download, new Download50Listener(this));
                dialog.show();
            } else {
                enqueueNext50();
            }
        }
    }

    /**
     * Enqueue50Task's toast is shown only while this fragment is still added.
     */
    final void enqueueNext50() {
        new Thread(new Enqueue50Task(this)).start();
        addBookToShelf();
        dismissDialog();
    }

    // Visible downloads of this book that have not finished successfully
    private boolean isInDownloadQueue(String bookId) {
        // A row with status 190 or 404 matches, but one with 200 through 299 does not; the book id
        // is bound as the outer_id argument.
        String selection = "((status<200) OR (status>=300)) AND visibility=1 AND outer_id=?";
        Cursor cursor = getActivity().getContentResolver().query(ArticleDownloadProvider.contentUri, null, selection,
                new String[]{String.valueOf(bookId)}, null);
        // A null cursor counts as not queued. The cursor is closed in the finally block even
        // though the method returns from inside the try block.
        if (cursor != null) {
            try {
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Same checks as downloadNext10, with the confirm button bound to DownloadAllListener.
     */
    void downloadAllRemaining() {
        if (!ListUtils.isEmpty(chapters)) {
            if (book != null && isInDownloadQueue(book.getBookId())) {
                showToast(R.string.already_in_download_queue);
                dismissDialog();
            } else if (!IflyHelper.isConnectNetwork(getActivity())) {
                showToast(R.string.network_not_available);
            } else if (!IflyHelper.isWifiConnect(getActivity())) {
                AlertDialog dialog = new AlertDialog(getActivity());
                dialog.setTitle(getString(R.string.internet_warring));
                dialog.setMessage(R.string.download_tip_message);
                dialog.setLeftButton(R.string.cancel);
                dialog.setRightButton(R.string.still_download, new DownloadAllListener(this));
                dialog.show();
            } else {
                enqueueAllRemaining();
            }
        }
    }

    /**
     * Queues every chapter after the current one on a background thread, saves the book and closes
     * the panel.
     */
    final void enqueueAllRemaining() {
        new Thread(new EnqueueAllTask(this)).start();
        addBookToShelf();
        dismissDialog();
    }

    void dismissPanel() {
        dismissDialog();
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess(List<AudioChapter> chapters) {
        // Results arriving after the fragment is detached are dropped, because the code below
        // needs getActivity and the panel views.
        if (!isAdded()) {
            return;
        }
        this.chapters = chapters;
        // If the current chapter is missing from the list, the list is still stored, but no size
        // or icon is updated.
        int position = chapters.indexOf(currentChapter);
        if (position == -1) {
            return;
        }
        // The row's enabled state is set again below, together with its children.
        long currentSize = parseSizeInBytes(currentChapter.getSize());
        currentChapterSize.setText(Formatter.formatFileSize(getActivity(), currentSize));
        currentChapterRow.setEnabled(currentSize <= availableBytes);

        // Caps the range at ten. With 30 chapters and position 25, four chapters remain, so count
        // is 4; at position 5, 24 remain and count is 10.
        int count = (chapters.size() - position - 1) >= 10 ? 10 : chapters.size() - position - 1;
        long next10Bytes = 0;
        for (int i = 0; i < count; i++) {
            AudioChapter chapter = chapters.get(position + 1 + i);
            long chapterSize = parseSizeInBytes(chapter.getSize());
            next10Bytes += chapterSize;
        }
        next10Size.setText(Formatter.formatFileSize(getActivity(), next10Bytes));
        setGroupEnabled(next10Row, next10Bytes <= availableBytes);

        count = (chapters.size() - position - 1) >= 50 ? 50 : chapters.size() - position - 1;
        long next50Bytes = 0;
        for (int i = 0; i < count; i++) {
            AudioChapter chapter = chapters.get(position + 1 + i);
            long chapterSize = parseSizeInBytes(chapter.getSize());
            next50Bytes += chapterSize;
        }
        next50Size.setText(Formatter.formatFileSize(getActivity(), next50Bytes));
        setGroupEnabled(next50Row, next50Bytes <= availableBytes);

        // Every chapter after position. If the current chapter is last, count is 0 and the total
        // is 0 bytes, which always fits.
        count = chapters.size() - position - 1;
        long allChaptersBytes = 0;
        for (int i = 0; i < count; i++) {
            AudioChapter chapter = chapters.get(position + 1 + i);
            long chapterSize = parseSizeInBytes(chapter.getSize());
            allChaptersBytes += chapterSize;
        }
        allChaptersSize.setText(Formatter.formatFileSize(getActivity(), allChaptersBytes));
        setGroupEnabled(allChaptersRow, allChaptersBytes <= availableBytes);

        // A fully downloaded chapter gets its row disabled and the downloaded icon, whatever its
        // size.
        if (ContentFileManager.getInstance().isChapterAudioComplete(currentChapter)) {
            setGroupEnabled(currentChapterRow, false);
            currentChapterIcon.setVisibility(ViewGroup.VISIBLE);
            currentChapterIcon.setImageResource(R.drawable.ic_audio_chapter_downloaded);
        } else {
            setGroupEnabled(currentChapterRow, currentSize <= availableBytes);
            // Without the downloaded state, the icon appears only when the chapter does not fit in
            // free space.
            currentChapterIcon.setVisibility(currentSize <= availableBytes ? ViewGroup.GONE : ViewGroup.VISIBLE);
        }
        next10Icon.setVisibility(next10Bytes <= availableBytes ? ViewGroup.GONE : ViewGroup.VISIBLE);
        next50Icon.setVisibility(next50Bytes <= availableBytes ? ViewGroup.GONE : ViewGroup.VISIBLE);
        allChaptersIcon.setVisibility(allChaptersBytes <= availableBytes ? ViewGroup.GONE : ViewGroup.VISIBLE);
    }

    @Override
    public void onError(IflyException exception) {

    }

    @Override
    public void onFinish() {

    }

    // Converts a size given in megabytes to bytes; 0 if it cannot be parsed
    private long parseSizeInBytes(String size) {
        // Stays 0 when parsing fails, so an unreadable size adds nothing to the range totals.
        long bytes = 0;
        size = StringUtils.substring(size, "M");
        try {
            // A parsed value of 2.5 gives 2.5 * 1024 * 1024 = 2621440 bytes; the fraction of a
            // byte is truncated by the long cast.
            bytes = (long) (Float.parseFloat(size) * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Marks the book visible before saving it through BookHelper.
     */
    private void addBookToShelf() {
        book.setVisibility(true);
        BookHelper.getInstance().saveBook(book);
    }

    void dismissDialog() {
        // dismissAllowingStateLoss still closes the panel when the activity has already saved its
        // state, where dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * Only direct children are toggled; views nested deeper keep their own state.
     */
    private void setGroupEnabled(ViewGroup groupView, boolean enabled) {
        groupView.setEnabled(enabled);
        for (int i = 0; i < groupView.getChildCount(); i++) {
            groupView.getChildAt(i).setEnabled(enabled);
        }
    }
}
