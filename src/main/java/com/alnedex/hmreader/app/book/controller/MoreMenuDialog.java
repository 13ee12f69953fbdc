/*
 * "More" menu for a book page. The static factory creates the view-binding subclass and fills in
 * the book, source and page fields. refreshViews then sets the bookmark icon from stored bookmarks
 * and prepares share data. Each action method dismisses the dialog before acting on the book.
 * Bookmark changes and dismissal are announced through local broadcasts, and the optional dismiss
 * listener is called after the dismissal broadcast. The share and bookmark actions use shareHelper
 * and bookmarkButton, so refreshViews must run before them.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.BookmarkModel;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.dispatcher.ShareDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseDialogFragment;
import com.alnedex.hmreader.common.config.FeatureConfig;

public class MoreMenuDialog extends BaseDialogFragment {

    /**
     * Set by newInstance; when it is null, every action method only dismisses the dialog.
     */
    Book book;

    String readSource;

    String readSourceDetail;

    /**
     * Passed on unchanged to the feedback page.
     */
    int chapterIndex;

    /**
     * Used to look up whether the current page is bookmarked.
     */
    TextChapter.PageInfo pageInfo;

    /**
     * Read from storage in refreshViews, then flipped locally by toggleBookmark without reading
     * storage again.
     */
    boolean bookmarkAdded;

    ImageButton bookmarkButton;

    LinearLayout layoutShare;

    View divider;

    /**
     * Created in refreshViews only when book is non-null; the share actions and copyLink rely on
     * it.
     */
    ShareDispatcher shareHelper;
    ShareInfo shareInfo;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Returns the view-binding subclass, typed as the base class, with the factory's values stored
     * in plain fields.
     */
    public static MoreMenuDialog newInstance(Book book, String readSource, String readSourceDetail, int chapterIndex, TextChapter.PageInfo pageInfo) {
        MoreMenuDialog dialog = new MoreMenuDialogWithViews();
        dialog.book = book;
        dialog.readSource = readSource;
        dialog.readSourceDetail = readSourceDetail;
        dialog.chapterIndex = chapterIndex;
        dialog.pageInfo = pageInfo;
        return dialog;
    }

    /**
     * Returns this for chaining; onDismiss calls the listener after sending the dismissal
     * broadcast.
     */
    public MoreMenuDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * The views must be bound first, because divider, layoutShare and bookmarkButton are used
     * without null checks.
     */
    void refreshViews() {
        // The share row and its divider are shown or hidden together, following the feature flag.
        if (FeatureConfig.isShowShare()) {
            divider.setVisibility(View.VISIBLE);
            layoutShare.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            layoutShare.setVisibility(View.GONE);
        }
        if (book != null) {
            BookmarkModel model = new BookmarkModel();
            bookmarkAdded = model.isPageMarked(book.bookId, pageInfo);
            if (bookmarkAdded) {
                bookmarkButton.setImageResource(R.mipmap.ic_bookmark_added_normal);
            } else {
                bookmarkButton.setImageResource(R.mipmap.ic_bookmark_not_added_normal);
            }

            shareHelper = new ShareDispatcher(getContext());
            shareInfo = new ShareInfo();

            if (book != null) {
                shareInfo.setShareId(book.getBookId());
                shareInfo.setShareTitle(book.getName());
                shareInfo.setShareText(book.getDescription());
                shareInfo.setShareImageUrl(book.absoluteCoverUrl());
                shareInfo.setShareType(1);
                shareInfo.setShareBookAuthor(book.getAuthor());
            }

            shareHelper.setShareInfo(shareInfo);
        }
    }

    void onCloseClicked() {
        dismiss();
    }

    /**
     * The icon and flag change at once, from the cached state. For example, with bookmarkAdded
     * true it sends DELETE_BOOKMARK, shows the not-added icon and sets the flag to false.
     */
    void toggleBookmark() {
        dismiss();
        if (book != null) {
            Intent intent;
            if (bookmarkAdded) {
                intent = new Intent("com.alnedex.hmread.DELETE_BOOKMARK");
                bookmarkButton.setImageResource(R.mipmap.ic_bookmark_not_added_normal);
            } else {
                intent = new Intent("com.alnedex.hmread.ADD_BOOKMARK");
                bookmarkButton.setImageResource(R.mipmap.ic_bookmark_added_normal);
            }
            bookmarkAdded = !bookmarkAdded;
            // Sent through the local broadcast manager, so only receivers registered in this app
            // process get it.
            android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    void openBookDetail() {
        dismiss();
        if (book != null) {
            BookDetailPage.start(getActivity(), book.getBookId(), getLogBundle());
        }
    }

    void openFeedback() {
        dismiss();
        if (book != null) {
            // The read source, detail and chapter index come from newInstance; the leading 0 is
            // passed as given.
            ErrorCorrectionActivity.start(getActivity(), 0, book.getBookId(), readSource, readSourceDetail, chapterIndex);
        }
    }

    void shareToMoment() {
        dismiss();
        if (book != null) {
            shareHelper.shareToWechatMoments();
        }
    }

    void shareToWechat() {
        dismiss();
        if (book != null) {
            shareHelper.shareToWechat();
        }
    }

    void shareToQq() {
        dismiss();
        if (book != null) {
            shareHelper.shareToQQ();
        }
    }

    void shareToQzone() {
        dismiss();
        if (book != null) {
            shareHelper.shareToQZone();
        }
    }

    void shareToSina() {
        dismiss();
        if (book != null) {
            shareHelper.shareToSinaWeibo();
        }
    }

    void copyLink() {
        dismiss();
        if (book != null) {
            String shareUrl = shareHelper.buildShareUrl();
            // Appending an empty string turns a null URL into the text "null" instead of passing
            // null to copyText.
            IflyHelper.copyText(getContext(), shareUrl + "");
            ((BaseActivity) getContext()).showToast(R.string.share_copy_link);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Order: super.onDismiss first, then the local DISMISS_MORE_MENU broadcast, then the
        // optional listener.
        super.onDismiss(dialog);

        Intent intent = new Intent("com.alnedex.hmread.DISMISS_MORE_MENU");
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
