/*
 * Fragment subclass that does the argument reading and view binding for the share menu dialog,
 * following the AndroidAnnotations HasViews pattern. onCreate reads the arguments into the
 * parent's fields, onCreateView supplies the menu layout, and onViewCreated notifies this
 * instance's notifier. onViewChanged then looks up views, attaches one click listener per button
 * and calls setupShare. rootView, shareLayout and divider hold values only between onCreateView
 * and onDestroyView.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareDialogFragmentBinder extends ShareDialogFragment implements HasViews, OnViewChangedListener {
    private View rootView;

    /**
     * Notifier private to this instance; onViewChanged is registered here, not on whatever
     * notifier was current before.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration inside bindArguments lands on
        // it; the previous notifier is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        // Runs before super.onCreate, so book, article and the chapter fields are already set when
        // the base class's onCreate runs.
        bindArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; onViewChanged null-checks each
        // button it looks up.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the menu layout when the base class supplies no view;
        // attachToRoot is false because the fragment manager adds the view itself.
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.layout_listen_book_menu_more, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed view hierarchy is not kept alive by the fragment.
        rootView = null;
        shareLayout = null;
        divider = null;
    }

    private void bindArguments(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate made current.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists, so lookups through findViewById find the
        // inflated views.
        holder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // setupShare below sets visibility on these two views, so the layout must contain
        // layout_share and divider.
        shareLayout = ((LinearLayout) finder.findViewById(R.id.layout_share));
        divider = finder.findViewById(R.id.divider);
        View view_btn_book_detail = finder.findViewById(R.id.btn_book_detail);
        View view_btn_close = finder.findViewById(R.id.btn_close);
        View view_btn_author = finder.findViewById(R.id.btn_author);
        View view_btn_feedback = finder.findViewById(R.id.btn_feedback);
        View view_btn_share_moment = finder.findViewById(R.id.btn_share_moment);
        View view_btn_share_wechat = finder.findViewById(R.id.btn_share_wechat);
        View view_btn_share_qq = finder.findViewById(R.id.btn_share_qq);
        View view_btn_share_qzone = finder.findViewById(R.id.btn_share_qzone);
        View view_btn_share_sina = finder.findViewById(R.id.btn_share_sina);
        View view_btn_copy_link = finder.findViewById(R.id.btn_copy_link);
        // A missing button is skipped, so a layout may leave out any of these buttons.
        if (view_btn_book_detail != null) {view_btn_book_detail.setOnClickListener(new ShareBookDetailClickListener(this)); }
        if (view_btn_close != null) {view_btn_close.setOnClickListener(new ShareCloseClickListener(this)); }
        if (view_btn_author != null) {view_btn_author.setOnClickListener(new ShareAuthorClickListener(this)); }
        if (view_btn_feedback != null) {view_btn_feedback.setOnClickListener(new ShareFeedbackClickListener(this)); }
        if (view_btn_share_moment != null) {view_btn_share_moment.setOnClickListener(new ShareMomentClickListener(this)); }
        if (view_btn_share_wechat != null) {view_btn_share_wechat.setOnClickListener(new ShareWeChatClickListener(this)); }
        if (view_btn_share_qq != null) {view_btn_share_qq.setOnClickListener(new ShareQqClickListener(this)); }
        if (view_btn_share_qzone != null) {view_btn_share_qzone.setOnClickListener(new ShareQzoneClickListener(this)); }
        if (view_btn_share_sina != null) {view_btn_share_sina.setOnClickListener(new ShareSinaClickListener(this)); }
        if (view_btn_copy_link != null) {view_btn_copy_link.setOnClickListener(new ShareCopyLinkClickListener(this)); }

        // Called last, after onCreate has read the fields and the views above are bound.
        setupShare();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Each field is set only when its key is present, so an absent key leaves the default:
            // null, or 0 for errorLocation.
            if (args.containsKey("book")) {
                this.book = (Book) args.getParcelable("book");
            }
            if (args.containsKey("chapterId")) {
                this.chapterId = args.getString("chapterId");
            }
            if (args.containsKey("chapterName")) {
                this.chapterName = args.getString("chapterName");
            }
            if (args.containsKey("errorLocation")) {
                this.errorLocation = args.getInt("errorLocation");
            }
            if (args.containsKey("article")) {
                this.article = (Article) args.getParcelable("article");
            }
        }
    }
}
