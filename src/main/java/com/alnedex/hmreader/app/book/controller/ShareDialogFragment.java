/*
 * Menu dialog for a book or an article offering book details, author lookup, an error-correction
 * screen, social sharing and link copying. The factory methods store the content in arguments and
 * always create the binder subclass, which reads them back, wires the buttons and then calls
 * setupShare. setupShare builds the ShareInfo from whichever of book or article is set, and every
 * share action goes through the dispatcher it creates, so no share method works before setupShare
 * has run. Most actions dismiss the dialog after acting.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.AuthorDetailActivity;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.search.controller.SearchActivityBase;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.dispatcher.ShareDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseDialogFragment;
import com.alnedex.hmreader.common.config.FeatureConfig;

public class ShareDialogFragment extends BaseDialogFragment {
    /**
     * Set when built from a book; when non-null it takes precedence over article in setupShare and
     * selects the book branches in the other actions.
     */
    Book book;

    String chapterId;

    String chapterName;

    /**
     * Passed unchanged, together with chapterId and chapterName, to ErrorCorrectionActivity for
     * books.
     */
    int errorLocation;

    Article article;

    /**
     * Bound by the binder; its visibility, like the divider's, follows
     * FeatureConfig.isShowShare().
     */
    LinearLayout shareLayout;

    View divider;

    /**
     * Created in setupShare and null until then, so every share action depends on that call having
     * run.
     */
    private ShareDispatcher shareHelper;

    private ShareInfo shareInfo;

    /**
     * Starts from a copy of the caller's bundle, so its entries reach the fragment's arguments
     * while the puts below leave the caller's bundle unchanged.
     */
    public static ShareDialogFragment newInstance(Book book, String chapterId, String chapterName, int errorLocation, Bundle bundle) {
        // Instantiates the binder subclass, because argument reading and view wiring live there.
        ShareDialogFragment fragment = new ShareDialogFragmentBinder();
        Bundle args = new Bundle(bundle);
        args.putParcelable("book", book);
        args.putString("chapterId", chapterId);
        args.putString("chapterName", chapterName);
        args.putInt("errorLocation", errorLocation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Article variant: only the article is stored, so book stays null and the article branches
     * apply.
     */
    public static ShareDialogFragment newInstance(Article article) {
        ShareDialogFragment fragment = new ShareDialogFragmentBinder();
        Bundle args = new Bundle();
        args.putParcelable("article", article);
        fragment.setArguments(args);
        return fragment;
    }

    void setupShare() {
        divider.setVisibility(FeatureConfig.isShowShare() ? View.VISIBLE : View.GONE);
        shareLayout.setVisibility(FeatureConfig.isShowShare() ?  View.VISIBLE : View.GONE);
        shareHelper = new ShareDispatcher(getContext());
        shareInfo = new ShareInfo();
        // Book wins when both are set; the book branch sets share type 1 and the article branch
        // type 2, and with neither the ShareInfo stays empty.
        if (book != null) {
            shareInfo.setShareId(book.getBookId());
            shareInfo.setShareTitle(book.getName());
            shareInfo.setShareText(book.getDescription());
            shareInfo.setShareImageUrl(book.absoluteCoverUrl());
            shareInfo.setShareType(1);
            shareInfo.setShareBookAuthor(book.getAuthor());
        } else if (article != null) {
            shareInfo.setShareId(article.getArticleId());
            shareInfo.setShareTitle(article.getTitle());
            shareInfo.setShareText(article.getAuthor());
            shareInfo.setShareImageUrl(article.absoluteCoverUrl());
            // The audio link is attached only when the raw URL is non-empty and not the literal
            // text null, e.g. a stored value of "null" leaves it unset.
            if(!TextUtils.isEmpty(article.getAudioUrl()) && !"null".equals(article.getAudioUrl())){
                shareInfo.setShareAudioLink(article.absoluteAudioUrl());
            }
            shareInfo.setShareType(2);
        }
        shareHelper.setShareInfo(shareInfo);
    }

    void openBookDetail() {
        if (book != null) {
            BookDetailPage.start(getActivity(), book.bookId, getLogBundle());
        }
        // Dismisses even when book is null, so for an article this button only closes the dialog.
        dismiss();
    }

    void close() {
        dismiss();
    }

    void openAuthor() {
        // The author id is used only for a home-page book; other books and articles search by
        // author name instead.
        String authorId = null;
        if (book != null) {
            authorId = book.getAuthorId();
        }
        else if (article != null) {
            authorId = article.getAuthorId();
        }
        // Unlike the other actions, this one does not dismiss the dialog.
        if (book != null) {
            if (book.isHomePage()) {
                AuthorDetailActivity.launchWithExtras(getActivity(), authorId, getLogBundle());
            } else {
                SearchActivityBase.startSearchWithKeywordAndExtras(getActivity(), book.getAuthor(), getLogBundle());
            }
        }
        if(article != null) {
            SearchActivityBase.startSearchWithKeywordAndExtras(getActivity(), article.getAuthor(), getLogBundle());
        }
    }

    void shareToFriend() {
        // Books pass type 1 with chapter id, chapter name and errorLocation; articles pass type 2
        // with the whole article.
        if (book != null) {
            ErrorCorrectionActivity.start(getActivity(), 1, book.getBookId(), chapterId, chapterName, errorLocation);
        }
        if(article != null) {
            ErrorCorrectionActivity.start(getActivity(), 2, article);
        }
        dismiss();
    }

    void shareMoments() {
        shareHelper.shareToWechatMoments();
        dismiss();
    }

    void shareWeChat() {
        shareHelper.shareToWechat();
        dismiss();
    }

    void shareQq() {
        shareHelper.shareToQQ();
        dismiss();
    }

    void shareQzone() {
        shareHelper.shareToQZone();
        dismiss();
    }

    void shareSina() {
        // Dismisses before sharing, the reverse of the order used by the other share actions.
        dismiss();
        shareHelper.shareToSinaWeibo();
    }

    void copyLink() {
        dismiss();
        // The toast cast below requires getContext() to be a BaseActivity.
        IflyHelper.copyText(getContext(), shareHelper.buildShareUrl() + "");
        ((BaseActivity) getContext()).showToast(R.string.share_copy_link);
    }
}
