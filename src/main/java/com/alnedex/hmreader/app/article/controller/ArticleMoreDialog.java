/*
 * Builds the bottom sheet of actions for one article: collect or un-collect it, download its
 * audio, open it with a list of selected articles, or share it to several social channels or copy
 * a link. The constructor prepares the share data, the collect icon and the download button state
 * from the article and from local stores. Each click dismisses the sheet and then hands the work
 * to a presenter, whose results come back through the AuthorView and ArticleActions callbacks
 * implemented here. A download goes through onAuthor, an optional mobile-data confirmation through
 * DownloadConfirmListener, and then startDownload, which reports through ArticleDownloadCallback.
 */
package com.alnedex.hmreader.app.article.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.callback.ArticleActions;
import com.alnedex.hmreader.app.article.callback.AuthorView;
import com.alnedex.hmreader.app.article.presenter.ArticleActionPresenter;
import com.alnedex.hmreader.app.article.presenter.AuthorPresenter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.mine.data.CollectManager;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.dispatcher.ShareDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.DownloadUtils;

import java.util.ArrayList;

public class ArticleMoreDialog extends Dialog implements View.OnClickListener, AuthorView, ArticleActions {

     /**
      * Package-private so that ArticleDownloadCallback can read it. Every toast path casts it to
      * BaseActivity, so the dialog must be built with a BaseActivity context.
      */
     Context context;
    /**
     * Articles passed to ArticleController when the words button is clicked. The field is null
     * until setSelectedArticles is called or until the first such click builds a one-item list.
     */
    private ArrayList<Article> selectedArticles;
    private Article article;
    private ImageView collectButton, downloadButton;
    private TextView downloadTextView;
    private ShareDispatcher shareHelper;
    private ShareInfo shareInfo;
     ArticleActionPresenter collectPresenter;
     /**
      * Local record of collected articles. It decides both the collect icon at open time and which
      * presenter call a collect click makes.
      */
     CollectManager collectStore;
    public ArticleMoreDialog(Context context, Article article) {
        super(context, R.style.ListViewFastScrollThumb);
        this.context = context;
        this.article = article;

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_more_layout);

        // Anchors the dialog to the bottom of the screen with a white background and widens it to
        // the screen width from CommonUtils.
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = CommonUtils.getScreenWidth(context);
        win.setAttributes(params);

        findViewById(R.id.btn_close).setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);
        downloadButton = (ImageView) findViewById(R.id.btn_download);
        findViewById(R.id.btn_words).setOnClickListener(this);
        findViewById(R.id.wechatMoments_layout).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.qq_layout).setOnClickListener(this);
        findViewById(R.id.qzone_layout).setOnClickListener(this);
        findViewById(R.id.sina_layout).setOnClickListener(this);
        findViewById(R.id.link_layout).setOnClickListener(this);
        findViewById(R.id.btn_download).setOnClickListener(this);
        downloadTextView = (TextView) findViewById(R.id.download_article_text);

        // The share fields come from the article's id, title, author and cover. The audio link is
        // added only when the raw audio URL is non-empty and is not the literal text "null".
        shareInfo = new ShareInfo();
        shareInfo.setShareId(article.getArticleId());
        shareInfo.setShareTitle(article.getTitle());
        shareInfo.setShareText(article.getAuthor());
        shareInfo.setShareImageUrl(article.absoluteCoverUrl());
        if (!TextUtils.isEmpty(article.getAudioUrl()) && !"null".equals(article.getAudioUrl())) {
            shareInfo.setShareAudioLink(article.absoluteAudioUrl());
        }
        shareInfo.setShareType(2);
        shareHelper = new ShareDispatcher(context);
        shareHelper.setShareInfo(shareInfo);

        // This dialog is passed in as the presenter's callback, so collect results arrive in the
        // ArticleActions methods below.
        collectPresenter = new ArticleActionPresenter(this);
        collectStore = new CollectManager();
        // The icon shows the selected state when the store already holds this article id at the
        // moment the dialog opens.
        if ((collectStore.findCollect(article.getArticleId()) != null)) {
            collectButton.setImageResource(R.drawable.btn_collect_sel);
        } else {
            collectButton.setImageResource(R.drawable.btn_collect);
        }

        // The download button is dimmed to 0.3 alpha and made unclickable in two cases: the
        // absolute audio URL is blank, or the audio file is already complete. Otherwise it keeps
        // its layout default. Any exception is only printed, so the button stays as set up to that
        // point.
        try {
            if (StringUtils.isBlank(article.absoluteAudioUrl())) {
                downloadTextView.setText(context.getString(R.string.article_no_audio_res));
                ViewUtils.setAlpha(downloadButton, 0.3f);
                downloadButton.setClickable(false);
            } else {
                boolean isComplete = ContentFileManager.getInstance().isArticleAudioComplete(article);
                if (isComplete) {
                    downloadTextView.setText(context.getString(R.string.article_downloaded));
                    ViewUtils.setAlpha(downloadButton, 0.3f);
                    downloadButton.setClickable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button, close included, dismisses the dialog before its action runs.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_collect:
                //先判断是否已经收藏过，已经收藏了，再点击就是取消了
                if (collectStore.findCollect(article.getArticleId()) != null) {
                    // The collect state is read again from the store, not from the icon, so it
                    // reflects any change made since the dialog opened.
                    collectPresenter.like(article.getArticleId());
                } else {
                    collectPresenter.favorite(article.getArticleId());
                }
                break;
            case R.id.btn_download:
                // This checks the raw audio URL; onAuthor later checks the absolute URL again
                // before it downloads.
                if (StringUtils.isBlank(article.getAudioUrl())) {
                    ((BaseActivity) context).showToast(R.string.article_no_audio);
                    break;
                }
                // The download waits for the author to load, and the result arrives in onAuthor.
                AuthorPresenter authorPresenter = new AuthorPresenter(this);
                authorPresenter.loadAuthor(article.getAuthorId());
                break;
            case R.id.wechatMoments_layout:
                shareHelper.shareToWechatMoments();
                break;
            case R.id.wechat_layout:
                shareHelper.shareToWechat();
                break;
            case R.id.qq_layout:
                shareHelper.shareToQQ();
                break;
            case R.id.qzone_layout:
                shareHelper.shareToQZone();
                break;
            case R.id.sina_layout:
                if (null == shareHelper) {
                    ((BaseActivity) context).showToast(R.string.share_failure);
                } else {
                    shareHelper.shareToSinaWeibo();
                }
                break;
            case R.id.link_layout:
                if (shareInfo != null) {
                    // Copies the URL built by the dispatcher to the clipboard as text, then
                    // confirms with a toast.
                    IflyHelper.copyText(context, shareHelper.buildShareUrl() + "");
                    ((BaseActivity) context).showToast(R.string.share_copy_link);
                }
                break;
            case R.id.btn_words:
                // A missing list is replaced by a list holding only this article and kept in the
                // field, so later clicks reuse it.
                if (selectedArticles == null) {
                    selectedArticles = new ArrayList<>();
                    selectedArticles.add(article);
                }
                ArticleController.start(context, article, selectedArticles);
                break;

            case R.id.btn_close:
            default:
                break;
        }
    }

    /**
     * Collect succeeded: the icon switches to selected and the article is added to the local
     * store, so a dialog opened later starts in the collected state.
     */
    @Override
    public void onAttach() {
        ((BaseActivity) context).showToast(R.string.collect_success);
        collectButton.setImageResource(R.drawable.btn_collect_sel);
        collectStore.addCollect(article);
    }

    /**
     * Cancel succeeded: the icon switches back to unselected and the article is passed to
     * toggleCollect in the local store.
     */
    @Override
    public void onDetach() {
        ((BaseActivity) context).showToast(R.string.cancle_collect_success);
        collectButton.setImageResource(R.drawable.btn_collect);
        collectStore.toggleCollect(article);
    }


    @Override
    public void onComplete() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onAuthor(Author author) {
        // A null author ends the download flow without any message.
        if (author!=null){
            if (StringUtils.isBlank(article.absoluteAudioUrl())){
                ((BaseActivity)context).showToast(R.string.article_no_audio);
                return;
            } else if (!IflyHelper.isWifiConnect(context) && IflyHelper.isConnectNetwork(context)) {
                // Reached only when the device is connected but not on Wi-Fi. The right button
                // runs DownloadConfirmListener to start the download; the left button has no
                // listener attached.
                AlertDialog dialog = new AlertDialog(context);
                dialog.setTitle(getContext().getString(R.string.internet_warring));
                dialog.setMessage(R.string.download_tip_message);
                dialog.setLeftButton(R.string.cancel);
                dialog.setRightButton(R.string.still_download, new DownloadConfirmListener(this, author));
                dialog.show();
            } else {
                // Covers Wi-Fi and also the case of no network at all, because the warning branch
                // needs a connection. In both cases the download starts directly.
                startDownload(author);
            }
        }
    }

    /**
     * Package-private so that DownloadConfirmListener can call it after the user confirms;
     * ArticleDownloadCallback reports the outcome as toasts.
     */
    final void startDownload(Author author) {
        DownloadUtils.downloadArticleAudio(author, article, new ArticleDownloadCallback(this));
    }

    /**
     * Collect failed: only a toast is shown, and the icon and store stay unchanged.
     */
    @Override
    public void onRefresh() {
        ((BaseActivity)context).showToast(R.string.collect_failure);
    }

    @Override
    public void onRetry() {
        ((BaseActivity)context).showToast(R.string.cancle_collect_failure);
    }

    @Override
    public void onError(IflyException exception) {

    }

    /**
     * Replaces the list passed to ArticleController. Call it before the words button is clicked,
     * because that click fills in a null list with the current article.
     */
    public void setSelectedArticles(ArrayList<Article> selectedArticles) {
        this.selectedArticles = selectedArticles;
    }
}
