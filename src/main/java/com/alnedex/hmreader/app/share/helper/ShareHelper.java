package com.alnedex.hmreader.app.share.helper;

import android.content.Context;

import com.alnedex.hmreader.app.share.dispatcher.ShareDispatcher;

/**
 * The names ShareDialogFragment uses for ShareDispatcher's share actions.
 */
public class ShareHelper extends ShareDispatcher {

    public ShareHelper(Context context) {
        super(context);
    }

    public String getShareUrl() {
        return buildShareUrl();
    }

    public void shareToMoments() {
        shareToWechatMoments();
    }

    public void shareToWeChat() {
        shareToWechat();
    }

    public void shareToQzone() {
        shareToQZone();
    }

    public void shareToSina() {
        shareToSinaWeibo();
    }
}
