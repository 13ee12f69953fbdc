/*
 * Binds the more-menu layout to the dialog's fields and click handlers through a view-change
 * notifier. onCreate registers this object with its own notifier. onCreateView inflates the menu
 * layout when the base class supplies no view. onViewCreated then fires the notifier, so
 * onViewChanged can look up views, attach one forwarding listener per button and call
 * refreshViews. onDestroyView drops the view references, so a recreated view is looked up again.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 绑定更多菜单的视图和点击事件
 */
public final class MoreMenuDialogWithViews
    extends MoreMenuDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: the registration in onCreate targets it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this one during registration and restored afterwards,
        // so the registration goes only to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initAnnotationBinding(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the null checks in
        // onViewChanged allow for missing views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is used as is; otherwise the menu layout is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.layout_read_menu_more, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after super so the destroyed view tree is no longer referenced from this
        // fragment.
        contentView_ = null;
        bookmarkButton = null;
        layoutShare = null;
        divider = null;
    }

    private void initAnnotationBinding(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups in onViewChanged go through findViewById, which reads the contentView_ set in
        // onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bookmarkButton = ((ImageButton) hasViews.findViewById(R.id.btn_bookmark));
        layoutShare = ((LinearLayout) hasViews.findViewById(R.id.layout_share));
        divider = hasViews.findViewById(R.id.divider);
        View view_btn_close = hasViews.findViewById(R.id.btn_close);
        View view_btn_book_detail = hasViews.findViewById(R.id.btn_book_detail);
        View view_btn_feedback = hasViews.findViewById(R.id.btn_feedback);
        View view_btn_share_moment = hasViews.findViewById(R.id.btn_share_moment);
        View view_btn_share_wechat = hasViews.findViewById(R.id.btn_share_wechat);
        View view_btn_share_qq = hasViews.findViewById(R.id.btn_share_qq);
        View view_btn_share_qzone = hasViews.findViewById(R.id.btn_share_qzone);
        View view_btn_share_sina = hasViews.findViewById(R.id.btn_share_sina);
        View view_btn_copy_link = hasViews.findViewById(R.id.btn_copy_link);
        // Each listener is attached only when its view exists in the layout, so a layout that
        // lacks a button is tolerated.
        if (view_btn_close!= null) {
            view_btn_close.setOnClickListener(new CloseClickListener2(this));
        }
        if (bookmarkButton!= null) {
            bookmarkButton.setOnClickListener(new FirstItemClickForwarder(this));
        }
        if (view_btn_book_detail!= null) {
            view_btn_book_detail.setOnClickListener(new SecondItemClickForwarder(this));
        }
        if (view_btn_feedback!= null) {
            view_btn_feedback.setOnClickListener(new ThirdItemClickForwarder(this));
        }
        if (view_btn_share_moment!= null) {
            view_btn_share_moment.setOnClickListener(new FourthItemClickForwarder(this));
        }
        if (view_btn_share_wechat!= null) {
            view_btn_share_wechat.setOnClickListener(new FifthItemClickForwarder(this));
        }
        if (view_btn_share_qq!= null) {
            view_btn_share_qq.setOnClickListener(new SixthItemClickForwarder(this));
        }
        if (view_btn_share_qzone!= null) {
            view_btn_share_qzone.setOnClickListener(new SeventhItemClickForwarder(this));
        }
        if (view_btn_share_sina!= null) {
            view_btn_share_sina.setOnClickListener(new EighthItemClickForwarder(this));
        }
        if (view_btn_copy_link!= null) {
            view_btn_copy_link.setOnClickListener(new CopyLinkClickListener(this));
        }
        // Called last, after the three fields are bound, because refreshViews uses them without
        // null checks.
        refreshViews();
    }

}
