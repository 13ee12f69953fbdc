/*
 * Binds the views of an audio chapter download panel on top of AudioDownloadFragment and routes
 * its clicks. During onCreate it installs its own notifier, registers itself and copies the book
 * and chapter from the arguments before the parent's onCreate runs, then restores the previous
 * notifier. Once the view exists, onViewCreated fires that notifier. This calls onViewChanged,
 * which looks up the rows, labels and icons, attaches a click listener to each, then calls
 * refreshSdcardCapacity. onDestroyView clears those references again.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioDownloadFragment2 extends AudioDownloadFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back only after super.onCreate, so the registration and
        // argument reading in injectAndLoad go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.injectAndLoad(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups never reach a
        // destroyed view.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it returns one. Otherwise the download layout is inflated
        // against the container without attaching it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_book_audio_download, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so no destroyed view is kept. onViewChanged binds them again when a new view is
        // created.
        this.rootView = null;
        currentChapterRow = null;
        currentChapterSize = null;
        next10Row = null;
        next10Size = null;
        next50Row = null;
        next50Size = null;
        allChaptersRow = null;
        allChaptersSize = null;
        sdcardCapacity = null;
        currentChapterIcon = null;
        next10Icon = null;
        next50Icon = null;
        allChaptersIcon = null;
    }

    private void injectAndLoad(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null. Each listener is attached only when its view was found, and
        // the close button is not kept in a field.
        currentChapterRow = (ViewGroup)hasViews.findViewById(R.id.btn_download_current_audio_chapter);
        currentChapterSize = (TextView)hasViews.findViewById(R.id.current_chapter_label);
        next10Row = (ViewGroup)hasViews.findViewById(R.id.btn_download_next_10_audio_chapters);
        next10Size = (TextView)hasViews.findViewById(R.id.next_10_chapter_label);
        next50Row = (ViewGroup)hasViews.findViewById(R.id.btn_download_next_50_audio_chapters);
        next50Size = (TextView)hasViews.findViewById(R.id.next_50_chapter_label);
        allChaptersRow = (ViewGroup)hasViews.findViewById(R.id.btn_download_rest_audio_chapters);
        allChaptersSize = (TextView)hasViews.findViewById(R.id.rest_chapter_label);
        sdcardCapacity = (TextView)hasViews.findViewById(R.id.sdcard_available_capacity);
        currentChapterIcon = (ImageView)hasViews.findViewById(R.id.current_chapter_image);
        next10Icon = (ImageView)hasViews.findViewById(R.id.next_10_chapter_image);
        next50Icon = (ImageView)hasViews.findViewById(R.id.next_50_chapter_image);
        allChaptersIcon = (ImageView)hasViews.findViewById(R.id.rest_chapter_image);
        View btnClose = hasViews.findViewById(R.id.btn_close);
        if(this.currentChapterRow != null) {
            this.currentChapterRow.setOnClickListener(new CurrentChapterClickListener(this));
        }
        if(this.next10Row != null) {
            this.next10Row.setOnClickListener(new Next10ChaptersClickListener(this));
        }
        if(this.next50Row != null) {
            this.next50Row.setOnClickListener(new Next50ChaptersClickListener(this));
        }

        if(this.allChaptersRow != null) {
            this.allChaptersRow.setOnClickListener(new RestChaptersClickListener(this));
        }
        if(btnClose != null) {
            btnClose.setOnClickListener(new CloseClickListener5(this));
        }

        // Runs last, after every field above is set.
        this.refreshSdcardCapacity();
    }

    private void injectFragmentArguments(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each value is read only when its key is present, so a missing key leaves the field
            // as it was.
            if(bundle.containsKey("book")){
                this.book = bundle.getParcelable("book");
            }
            if(bundle.containsKey("audioChapter")){
                this.currentChapter = bundle.getParcelable("audioChapter");
            }
        }
    }
}
