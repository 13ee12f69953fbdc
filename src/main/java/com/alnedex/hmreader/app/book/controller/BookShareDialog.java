/*
 * Shows a bottom sheet of share targets for one book. The constructor sets up the window, wires
 * every target view to this dialog and fills a ShareInfo from the book, then hands that info to a
 * ShareDispatcher. A tap dismisses the dialog first and then routes by view id to the matching
 * dispatcher call. The link option instead copies a built share URL to the clipboard.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.dispatcher.ShareDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;

public class BookShareDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private Book book;
    private ShareInfo shareInfo;
    private ShareDispatcher shareHelper;

    public BookShareDialog(Context context, Book book) {
        super(context, R.style.ListViewFastScrollThumb);
        this.context = context;
        this.book = book;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_author_share_layout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 设置窗口在底部
        // A solid white background plus a width equal to the screen width makes the sheet span
        // edge to edge along the bottom.
        ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.white));
        window.setBackgroundDrawable(drawable);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(params);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.wechatMoments_layout).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.qq_layout).setOnClickListener(this);
        findViewById(R.id.qzone_layout).setOnClickListener(this);
        findViewById(R.id.sina_layout).setOnClickListener(this);
        findViewById(R.id.link_layout).setOnClickListener(this);
        shareInfo = new ShareInfo();
        // With a null book the ShareInfo keeps no book fields, but the dispatcher is still created
        // and every tap handler still reaches it.
        if (book != null) {
            shareInfo.setShareId(book.getBookId());
            shareInfo.setShareTitle(book.getName());
            shareInfo.setShareText(book.getDescription());
            shareInfo.setShareImageUrl(book.absoluteCoverUrl());
            shareInfo.setShareType(1);
            shareInfo.setShareBookAuthor(book.getAuthor());
        }
        shareHelper = new ShareDispatcher(context);
        shareHelper.setShareInfo(shareInfo);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the sheet for every tap, including btn_close, which
        // has no case of its own and so does nothing more.
        dismiss();
        switch (v.getId()) {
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
                if (shareHelper != null) {
                    shareHelper.shareToSinaWeibo();
                } else {
                    ((BaseActivity) context).showToast(R.string.share_failure);
                }
                break;
            case R.id.link_layout:
                if (shareInfo != null) {
                    // Concatenating with an empty string turns the built URL into text before
                    // copying. The cast needs the dialog's context to be a BaseActivity for the
                    // toast.
                    IflyHelper.copyText(context, "" + shareHelper.buildShareUrl());
                    ((BaseActivity) context).showToast(R.string.share_copy_link);
                }
                break;
        }
    }
}
