/*
 * Shows a full-width bottom sheet that shares an author profile to several social channels or
 * copies its share link. The constructor fills a ShareInfo from the author when one is given and
 * passes it to a ShareDispatcher. Each click dismisses the sheet and then calls the matching
 * dispatcher method. Toasts are shown through a cast of the context to BaseActivity.
 */
package com.alnedex.hmreader.app.article.controller;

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
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.dispatcher.ShareDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;

public class AuthorShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ShareInfo shareInfo;
    private ShareDispatcher shareHelper;

    public AuthorShareDialog(Context context, Author author) {
        super(context, R.style.ListViewFastScrollThumb);
        this.context = context;

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_author_share_layout);

        // Anchors the window to the bottom of the screen with a white background and widens it to
        // the screen width from CommonUtils.
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = CommonUtils.getScreenWidth(context);
        win.setAttributes(params);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.wechatMoments_layout).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.qq_layout).setOnClickListener(this);
        findViewById(R.id.qzone_layout).setOnClickListener(this);
        findViewById(R.id.sina_layout).setOnClickListener(this);
        findViewById(R.id.link_layout).setOnClickListener(this);

        // With a null author the ShareInfo stays empty and no share type is set, but the
        // dispatcher still receives it.
        shareInfo = new ShareInfo();
        if (author!=null){
            shareInfo.setShareId(author.getAuthorId());
            shareInfo.setShareTitle(author.getName());
            shareInfo.setShareText(author.getSummary());
            // The icon URL object is turned into text only when it is present, so a missing icon
            // leaves the image URL null.
            shareInfo.setShareImageUrl(author.absoluteIconUrl() != null ? author.absoluteIconUrl().toString() : null);
            // Type 3 is set for authors, while both article dialogs set 2.
            shareInfo.setShareType(3);
        }
        shareHelper = new ShareDispatcher(context);
        shareHelper.setShareInfo(shareInfo);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the sheet on every button, including close, which does nothing
        // further.
        dismiss();
        switch (v.getId()){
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
                if (null==shareHelper){
                    ((BaseActivity)context).showToast(R.string.share_failure);
                }else{
                    shareHelper.shareToSinaWeibo();
                }
                break;
            case R.id.link_layout:
                // Copies the URL built by the dispatcher to the clipboard as text, then confirms
                // with a toast.
                if (shareInfo!=null){
                    IflyHelper.copyText(context,shareHelper.buildShareUrl()+"");
                    ((BaseActivity)context).showToast(R.string.share_copy_link);
                }
                break;
            case R.id.btn_close:
            default:
                break;
        }
    }
}
