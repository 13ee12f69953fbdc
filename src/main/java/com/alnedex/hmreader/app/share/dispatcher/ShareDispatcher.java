/*
 * Builds share content from the current ShareInfo and sends it to QQ, QZone, WeChat friends,
 * WeChat Moments or Sina Weibo through ShareSDK. The caller creates the dispatcher with a Context,
 * calls setShareInfo, then calls one shareTo method. Each shareTo method looks up its platform,
 * shows a toast and stops if the client app is not valid, fills Platform.ShareParams using
 * buildShareUrl for the link, registers this object as the listener and calls share. ShareSDK then
 * reports the outcome through onComplete, onError or onCancel, and the first two show a toast
 * through the same Context.
 */
package com.alnedex.hmreader.app.share.dispatcher;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.HashMap;

/**
 * 分享分配器
 */
public class ShareDispatcher implements PlatformActionListener{

    /**
     * Used for toasts and string resources. Every toast casts it to BaseActivity, so passing any
     * other Context type throws ClassCastException when a toast is shown.
     */
    private Context context;

    /**
     * Holds the content for the next share. It stays null until setShareInfo is called.
     */
    private ShareInfo shareInfo;

    /**
     * Must be called before any shareTo method. Only shareToQQ and shareToSinaWeibo check for
     * null; the other share methods read this field without a check.
     */
    public void setShareInfo(ShareInfo shareInfo){
        this.shareInfo = shareInfo;
    }

    public ShareDispatcher(Context context) {
        this.context = context;
    }

    /**
     * 构建分享链接
     */
 public String buildShareUrl(){
        // Returns "" when no ShareInfo is set. Share type 1 picks the configured book URL with
        // bookId, 2 the article URL with articleId, and 3 the author URL with authorId. Any other
        // type adds no base address. For example, type 2 with id 42 gives
        // articleUrl?articleId=42&userId=…&channelId=….
        String url = "";
        if(null != shareInfo){
            switch (shareInfo.getShareType()){
                case 1:
                    url = AppConfigHelper.getConfig().getShareBookUrl() + "?bookId=";
                    break;
                case 2:
                    url = AppConfigHelper.getConfig().getShareArticleUrl() + "?articleId=";
                    break;
                case 3:
                    url = AppConfigHelper.getConfig().getShareAuthorUrl() + "?authorId=";
                    break;
            }

            // The id and the tracking parameters are appended for every ShareInfo, whatever its
            // type. The user id and channel id are read fresh on each call.
            url += shareInfo.getShareId() + "&userId="
                    + UserManager.getInstance().getUserId()
                    + "&channelId="
                    + IflyHelper.getChannelId(HMApp.getInstance()) + "&osType=2&v=6&appId=13";

        }
        return url;
    }

    //QQ分享
    public void shareToQQ() {

        // Does nothing when no ShareInfo is set. A null platform is logged and the method returns,
        // before the client check runs.
        if (shareInfo != null) {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            if (qq == null) {
                Logging.e("ablake", "ShareSDK.getPlatform(QQ.NAME) return null");
                return;
            }

            // An invalid QQ client stops the share with a toast, so nothing is sent and no
            // listener callback fires.
            if (!qq.isClientValid()) {
                ((BaseActivity) context).showToast(R.string.no_qq_client);
                return;
            }
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(shareInfo.getShareTitle());
            sp.setText(shareInfo.getShareText());
            sp.setImageUrl(shareInfo.getShareImageUrl());
            sp.setTitleUrl(buildShareUrl()); //标题url

            // A music URL is added only when an audio link exists. Otherwise QQ receives title,
            // text, image and the title link.
            if (!TextUtils.isEmpty(shareInfo.getShareAudioLink())) {
                sp.setMusicUrl(shareInfo.getShareAudioLink());
            }

            qq.setPlatformActionListener(this);
            qq.share(sp);
        }
    }

    //QQ空间分享
    public void shareToQZone() {
        // Unlike QQ, the result of getPlatform is used without a null check. Title, text, image
        // and title URL are filled the same way as for QQ.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);

        if (!qzone.isClientValid()) {
            ((BaseActivity) context).showToast(R.string.no_qq_client);
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareInfo.getShareTitle());
        sp.setText(shareInfo.getShareText());
        sp.setImageUrl(shareInfo.getShareImageUrl());
        sp.setTitleUrl(buildShareUrl()); //标题url

        // QZone also gets a site name, which reuses the share title, and a site URL. buildShareUrl
        // is called a second time to produce that URL.
        sp.setSite(shareInfo.getShareTitle());
        sp.setSiteUrl(buildShareUrl());

        qzone.setPlatformActionListener(this); // 设置分享事件回调
        qzone.share(sp);
    }

    //微信朋友圈
    public void shareToWechatMoments() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);

        if (wechatMoments == null) {
            Logging.e("ablake", "ShareSDK.getPlatform(WechatMoments.NAME) return null");
            return;
        }

        if (!wechatMoments.isClientValid()) {
            ((BaseActivity) context).showToast(R.string.no_wechat_client);
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // An audio link selects share type 5 and sets it as the music URL. Without one, share type
        // 4 is used.
        if (!TextUtils.isEmpty(shareInfo.getShareAudioLink())) {
            sp.setShareType(5);
            sp.setMusicUrl(shareInfo.getShareAudioLink());
        } else {
            sp.setShareType(4);
        }

        StringBuffer sringBuffer = new StringBuffer();
        if (shareInfo.getShareType() == 3) {
            sringBuffer.append(context.getString(R.string.share_like)).append("[").append(shareInfo.getShareTitle())
                    .append("]").append(",").append(shareInfo.getShareText());
        }else if(shareInfo.getShareType() == 1){
            sringBuffer.append(context.getString(R.string.share_i_read)).append(shareInfo.getShareBookAuthor()).append("的《")
                    .append(shareInfo.getShareTitle()).append("》,")
                    .append(context.getString(R.string.share_we_read));
        }else {
            sringBuffer.append(shareInfo.getShareTitle());
        }
        sp.setTitle(sringBuffer.toString());

        sp.setText(shareInfo.getShareText());
        sp.setUrl(buildShareUrl()); //标题url
        sp.setImageUrl(shareInfo.getShareImageUrl());//标题图片

        wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
        wechatMoments.share(sp);
    }

    //微信朋友
    public void shareToWechat() {
        // Same flow as Moments, but the title is the plain share title with no composed phrase.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        if (wechat == null) {
            Logging.e("ablake", "ShareSDK.getPlatform(Wechat.NAME) return null");
            return;
        }

        if (!wechat.isClientValid()) {
            ((BaseActivity) context).showToast(R.string.no_wechat_client);
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // The share type is 5 when an audio link exists and 4 otherwise, matching Moments.
        if (!TextUtils.isEmpty(shareInfo.getShareAudioLink())) {
            sp.setShareType(5);
            sp.setMusicUrl(shareInfo.getShareAudioLink());
        } else {
            sp.setShareType(4);
        }
        sp.setTitle(shareInfo.getShareTitle());
        sp.setText(shareInfo.getShareText());
        sp.setUrl(buildShareUrl()); //标题url
        sp.setImageUrl(shareInfo.getShareImageUrl());//标题图片

        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(sp);
    }

    //新浪微博
    public void shareToSinaWeibo() {

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);

        if (sina == null) {
            Logging.e("ablake", "ShareSDK.getPlatform(SinaWeibo.NAME) return null");
            return;
        }

        if (!sina.isClientValid()) {
            ((BaseActivity) context).showToast(R.string.no_sina_client);
            return;
        }

        // Here the ShareInfo check runs after the client check. So a missing Weibo client still
        // shows its toast even when nothing is set.
        if (shareInfo == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        //设置分享文字
        StringBuffer sringBuffer = new StringBuffer();
        // Weibo receives the whole message as text with the link at its end, and no title or URL
        // field. Type 2 puts the "words and audio" string before the link; types 3 and others put
        // the share text there. Each type starts with its own prefix string.
        if (shareInfo.getShareType() == 2) {
            sringBuffer.append(context.getString(R.string.sina_share_text_article)).append(" 《")
                    .append(shareInfo.getShareTitle()).append("》 ")
                    .append(context.getString(R.string.words_and_audio)).append(buildShareUrl());
        } else if (shareInfo.getShareType() == 3) {
            sringBuffer.append(context.getString(R.string.sina_share_text_author)).append(" 《")
                    .append(shareInfo.getShareTitle()).append("》 ")
                    .append(shareInfo.getShareText()).append(buildShareUrl());
        } else {
              sringBuffer.append(context.getString(R.string.sina_share_text_book)).append(" 《")
                    .append(shareInfo.getShareTitle()).append("》 ")
                    .append(shareInfo.getShareText()).append(buildShareUrl());
        }

        sp.setText(sringBuffer.toString());
        sp.setImageUrl(shareInfo.getShareImageUrl());//标题图片

        sina.setPlatformActionListener(this); // 设置分享事件回调
        sina.share(sp);
    }

    /**
     * Called by ShareSDK for any platform this object was registered on. The platform and result
     * map are ignored.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ((BaseActivity) context).showToast(R.string.share_success);
    }

    /**
     * The throwable is not logged, only a failure toast is shown.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ((BaseActivity) context).showToast(R.string.share_failure);
    }

    /**
     * A cancelled share shows nothing.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}
