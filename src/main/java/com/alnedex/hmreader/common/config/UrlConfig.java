/*
 * Builds the address strings for the app's server endpoints and H5 pages. Most getters call
 * AppConfigHelper.getConfig().getServiceUrl() on every call and append a fixed relative path, so
 * nothing is cached and a new service URL takes effect on the next call. Page getters go through
 * AppConfigHelper.resolvePageUrl instead. getSysConfigUrl picks its base from string resources
 * according to the build mode, and getWeixinUserInfoUrl returns a fixed external address. Many
 * getters write a debug log line before returning; all methods are static and share no state.
 */
package com.alnedex.hmreader.common.config;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 所有接口地址的配置
 */

public class UrlConfig {
    /***************************************************************
     * 书城接口
     ***************************************************************/

    /**
     * 获取书籍文本目录接口
     *
     * @return
     */
    public static String getBookCatalogUrl() {
        // The tag " UrlConfig: " keeps its surrounding spaces, and every getter below that logs
        // uses this same tag.
        Logging.d(" UrlConfig: ", " 获取书籍文本目录接口 book/catalog");
        // The relative path has no leading slash, so any separator must come from the end of
        // getServiceUrl(). A base ending in "api/" gives "api/book/catalog", while a base without
        // the trailing slash would run the two parts together.
        return AppConfigHelper.getConfig().getServiceUrl() + "book/catalog";
    }

    /**
     * 获取书籍文本章节内容接口
     *
     * @return
     */
    public static String getChapterAddressUrl() {
        Logging.d(" UrlConfig: ", " 获取书籍文本章节内容接口 book/chapter/address");
        return AppConfigHelper.getConfig().getServiceUrl() + "book/chapter/address";
    }

    /**
     * 获取文本章节下载URL接口
     * @return
     */
    public static String getChapterDownloadUrl() {
        Logging.d(" UrlConfig: ", " 获取文本章节下载URL接口 book/chapterDownloadUrl");
        // The camel-case segment is appended exactly as written; no encoding or case change is
        // applied to any path in this class.
        return AppConfigHelper.getConfig().getServiceUrl() + "book/chapterDownloadUrl";
    }

    /**
     * 获取书籍音频信息接口
     *
     * @return
     */
    public static String getAudioChapterUrl() {
        Logging.d(" UrlConfig: ", " 获取书籍音频信息接口 audio/chapter");
        // The audio getters use the audio/ prefix, next to the book/ text getters above; chapter
        // and catalog differ only in the last segment.
        return AppConfigHelper.getConfig().getServiceUrl() + "audio/chapter";
    }

    /**
     * 获取书籍音频目录接口
     *
     * @return
     */
    public static String getAudioCatalogUrl() {
        Logging.d(" UrlConfig: ", " 获取书籍音频目录接口 audio/catalog");
        return AppConfigHelper.getConfig().getServiceUrl() + "audio/catalog";
    }

    /**
     * 获取字体接口
     *
     * @return
     */
    public static String getFontsUrl() {
        Logging.d(" UrlConfig: ", " 获取字体接口 app/fonts");
        return AppConfigHelper.getConfig().getServiceUrl() + "app/fonts";
    }

    /**
     * 获取虚拟主播接口
     *
     * @return
     */
    public static String getAnchorVirtualsUrl() {
        // Unlike the getters around it, this one writes no log line before returning.
        return AppConfigHelper.getConfig().getServiceUrl() + "anchor/virtuals";
    }

    /**
     * 获取书城频道接口
     *
     * @return
     */
    public static String getChannelPagesUrl() {
        Logging.d(" UrlConfig: ", " 获取书城频道接口 channel/pages");
        return AppConfigHelper.getConfig().getServiceUrl() + "channel/pages";
    }

    /**
     * 免责声明H5界面
     *
     * @return
     */
    public static String getDisclaimerPageUrl() {
        // Page paths are handed to resolvePageUrl rather than appended to getServiceUrl(), so how
        // a page address is formed depends only on resolvePageUrl.
        return AppConfigHelper.resolvePageUrl("/pages/sub/disclaimer.html");
    }

    /**
     * 该界面显示"抵价券规则说明"
     *
     * @return
     */
    public static String getTicketRulePageUrl() {
        // The whole nested path under /pages/sub/gift/ is passed as one string; resolvePageUrl
        // receives it unchanged.
        return AppConfigHelper.resolvePageUrl("/pages/sub/gift/ticket_rule.html");
    }

    /***************************************************************
     * 短文接口
     ***************************************************************/

    /**
     * 文章详情信息接口
     */
    public static String getArticleInfoUrl() {
        Logging.d(" UrlConfig: ", " 文章详情信息接口 /article/baseinfo");
        // The log text writes the path with a leading slash, but only the string on this line
        // builds the address.
        return AppConfigHelper.getConfig().getServiceUrl() + "article/baseinfo";
    }

    /**
     * 纠错类型接口
     *
     * @return
     */
    public static String getErrorTypesUrl() {
        Logging.d(" UrlConfig: ", " 纠错类型接口 content/errTypes");
        // Shares the content/ prefix with getErrorCorrectionUrl below, and differs from it only in
        // the last segment.
        return AppConfigHelper.getConfig().getServiceUrl() + "content/errTypes";
    }

    /**
     * 内容纠错反馈接口
     *
     * @return
     */
    public static String getErrorCorrectionUrl() {
        Logging.d(" UrlConfig: ", " 内容纠错反馈接口 content/errCorrection");
        return AppConfigHelper.getConfig().getServiceUrl() + "content/errCorrection";
    }

    /**
     * 用户查询接口
     *
     * @return
     */
    public static String getUserUrl() {
        Logging.d(" UrlConfig: ", " 用户查询接口 /user");
        // The bare user path; the update, login, phone login, verification, collections, userId
        // and tags getters each add further segments to it.
        return AppConfigHelper.getConfig().getServiceUrl() + "user";
    }


    /**
     * 用户更新接口
     *
     * @return
     */
    public static String getUserUpdateUrl() {
        Logging.d(" UrlConfig: ", " 用户更新接口 /user/update");
        return AppConfigHelper.getConfig().getServiceUrl() + "user/update";
    }

    /**
     * 上传头像接口
     *
     * @return
     */
    public static String getAvatarUploadUrl() {
        Logging.d(" UrlConfig: ", " 上传头像接口 /app/upload");
        // The address is the general app/upload path, with nothing in it that marks the upload as
        // an avatar.
        return AppConfigHelper.getConfig().getServiceUrl() + "app/upload";
    }

    /**
     * 登录接口
     *
     * @return
     */
    public static String getLoginUrl() {
        Logging.d(" UrlConfig: ", " 登录接口 /user/login");
        return AppConfigHelper.getConfig().getServiceUrl() + "user/login";
    }

    /**
     * 绑定手机号码接口
     *
     * @return
     */
    public static String getPhoneLoginUrl() {
        Logging.d(" UrlConfig: ", " 绑定手机号码接口 /user/phone/login");
        // Sits two segments below user/, which makes it the deepest of the login addresses.
        return AppConfigHelper.getConfig().getServiceUrl() + "user/phone/login";
    }

    /**
     * 短信验证码接口
     *
     * @return
     */
    public static String getVerificationCodeUrl() {
        Logging.d(" UrlConfig: ", " 短信验证码接口 /user/verification");
        return AppConfigHelper.getConfig().getServiceUrl() + "user/verification";
    }

    /**
     * 意见反馈接口
     *
     * @return
     */
    public static String getFeedbackUrl() {
        Logging.d(" UrlConfig: ", " 意见反馈接口 app/feedback");
        return AppConfigHelper.getConfig().getServiceUrl() + "app/feedback";
    }

    /**
     * 检查更新接口
     *
     * @return
     */
    public static String getAppUpdateUrl() {
        Logging.d(" UrlConfig: ", " 检查更新接口 app/update");
        return AppConfigHelper.getConfig().getServiceUrl() + "app/update";
    }

    /**
     * 收藏接口
     * @return
     */
    public static String getCollectUrl() {
        Logging.d(" UrlConfig: ", " 收藏接口 article/collect");
        // Collect and cancelCollect both sit under article/, while the list of a user's
        // collections comes from user/collections.
        return AppConfigHelper.getConfig().getServiceUrl() + "article/collect";
    }

    /**
     * 查询我的收藏接口
     *
     * @return
     */
    public static String getCollectionsUrl() {
        Logging.d(" UrlConfig: ", " 查询我的收藏接口 user/collections");
        return AppConfigHelper.getConfig().getServiceUrl() + "user/collections";
    }

    /**
     * 取消收藏接口
     *
     * @return
     */
    public static String getCancelCollectUrl() {
        Logging.d(" UrlConfig: ", " 取消收藏接口 article/cancelCollect");
        return AppConfigHelper.getConfig().getServiceUrl() + "article/cancelCollect";
    }

    /**
     * 书架检查更新接口
     *
     * @return
     */
    public static String getShelfLatestUrl() {
        Logging.d(" UrlConfig: ", " 书架检查更新接口 shelf/books/latest");
        // Adds a latest segment to the shelf/books path that getShelfBooksUrl returns.
        return AppConfigHelper.getConfig().getServiceUrl() + "shelf/books/latest";
    }

    /**
     * 猜你喜欢接口
     *
     * @return
     */
    public static String getGuessYouLikeUrl() {
        Logging.d(" UrlConfig: ", " 猜你喜欢接口 book/guessYouLike");
        return AppConfigHelper.getConfig().getServiceUrl() + "book/guessYouLike";
    }

    /**
     * 获取正文书籍推荐接口
     *
     * @return
     */
    public static String getRecommendBooksUrl() {
        Logging.d(" UrlConfig: ", " 获取正文书籍推荐 book/recommend");
        return AppConfigHelper.getConfig().getServiceUrl() + "book/recommend";
    }

    /**
     * 短文列表接口
     */
    public static String getArticleListUrl() {
        Logging.d(" UrlConfig: ", " 短文列表接口 article/articles");
        return AppConfigHelper.getConfig().getServiceUrl() + "article/articles";
    }


    /**
     * 作者信息接口
     *
     * @return
     */
    public static String getAuthorInfoUrl() {
        Logging.d(" UrlConfig: ", " 作者信息接口 author/baseinfo");
        return AppConfigHelper.getConfig().getServiceUrl() + "author/baseinfo";
    }

    /**
     * 作者短文接口
     *
     * @return
     */
    public static String getAuthorArticlesUrl() {
        Logging.d(" UrlConfig: ", " 作者短文接口 author/articles");
        // The three author getters share the author/ prefix and end in baseinfo, articles or
        // books.
        return AppConfigHelper.getConfig().getServiceUrl() + "author/articles";
    }

    /**
     * 作者书籍接口
     *
     * @return
     */
    public static String getAuthorBooksUrl() {
        Logging.d(" UrlConfig: ", " 作者书籍接口 author/books");
        return AppConfigHelper.getConfig().getServiceUrl() + "author/books";
    }

    /**
     * 获取云书架书籍接口
     *
     * @return
     */
    public static String getShelfBooksUrl() {
        Logging.d(" UrlConfig: ", " 获取云书架书籍接口 shelf/books");
        // getDeleteShelfBooksUrl returns this very same string, so the two cannot be told apart by
        // address alone.
        return AppConfigHelper.getConfig().getServiceUrl() + "shelf/books";
    }

    /**
     * 更新云书架书籍接口
     *
     * @return
     */
    public static String getShelfUpdateUrl() {
        Logging.d(" UrlConfig: ", " 更新云书架书籍接口 shelf/books/update");
        return AppConfigHelper.getConfig().getServiceUrl() + "shelf/books/update";
    }

    /**
     * 删除云书架书籍接口
     *
     * @return
     */
    public static String getDeleteShelfBooksUrl() {
        Logging.d(" UrlConfig: ", " 删除云书架书籍接口 shelf/books");
        // Gives the same result as getShelfBooksUrl; only the method name and the log text differ.
        return AppConfigHelper.getConfig().getServiceUrl() + "shelf/books";
    }

    /**
     * 热关键词查询接口
     *
     * @return
     */
    public static String getHotWordsUrl() {
        Logging.d(" UrlConfig: ", " 热关键词查询接口 search/hotWords");
        // The three search getters share search/ and end in hotWords, suggestion or contents.
        return AppConfigHelper.getConfig().getServiceUrl() + "search/hotWords";
    }

    /**
     * 关键字联想
     *
     * @return
     */
    public static String getSearchSuggestionUrl() {
        Logging.d(" UrlConfig: ", " 关键字联想 search/suggestion");
        return AppConfigHelper.getConfig().getServiceUrl() + "search/suggestion";
    }

    /**
     * 搜索关键字
     *
     * @return
     */
    public static String getSearchContentsUrl() {
        Logging.d(" UrlConfig: ", " 搜索关键字 search/contents");
        return AppConfigHelper.getConfig().getServiceUrl() + "search/contents";
    }
    /**
     * 获取阅读快捷入口书籍列表
     *
     * @return
     */
    public static String getQuickChannelBooksUrl() {
        Logging.d(" UrlConfig: ", " 阅读快捷入口书籍列表 channel/quick/books");
        // Nests under the same channel/ prefix as getChannelPagesUrl, with two more segments.
        return AppConfigHelper.getConfig().getServiceUrl() + "channel/quick/books";
    }

    /**
     * 获取匿名登录的游客Id
     *
     * @return
     */
    public static String getGuestIdUrl() {
        Logging.d(" UrlConfig: ", " 获取游客ID接口 user/userId");
        return AppConfigHelper.getConfig().getServiceUrl() + "user/userId";
    }


    /**
     * 获取书籍基本信息
     *
     * @return
     */
    public static String getBookInfoUrl() {
        Logging.d(" UrlConfig: ", " 获取书籍基本信息接口 book");
        // The returned path ends in book/v2, one segment more than the "book" named in the log
        // message.
        return AppConfigHelper.getConfig().getServiceUrl() + "book/v2";
    }

    /**
     * 获取当前书籍来源站点列表接口
     *
     * @return
     */
    public static String getSiteSourcesUrl() {
        // None of the four site/ getters that follow write a log line; site/sources and
        // site/book/sources differ only by the book/ segment.
        return AppConfigHelper.getConfig().getServiceUrl() + "site/sources";
    }

    /**
     * 获取当前书籍的站点目录接口
     *
     * @return
     */
    public static String getSiteCatalogUrl() {
        return AppConfigHelper.getConfig().getServiceUrl() + "site/book/catalog";
    }

    /**
     * 站点书架接口
     *
     * @return
     */
    public static String getSiteBookshelfUrl() {
        return AppConfigHelper.getConfig().getServiceUrl() + "site/bookshelf";
    }

    /**
     * 更换来源接口
     *
     * @return
     */
    public static String getSiteBookSourcesUrl() {
        return AppConfigHelper.getConfig().getServiceUrl() + "site/book/sources";
    }

    /**
     * 更换来源页面
     *
     * @return
     */
    public static String getChangeSourcePageUrl(){
        // Goes through resolvePageUrl like the other H5 pages, so it does not depend on the site/
        // API paths.
        return AppConfigHelper.resolvePageUrl("/pages/sub/changeSource.html");
    }

    /**
     * 获取咕咕书架中对应的海绵书籍信息列表接口
     *
     * @return
     */
    public static String getSyncHmBooksUrl() {
        Logging.d(" UrlConfig: ", " 获取咕咕书架中对应的海绵书籍信息列表 /shelf/syncHmBooks");
        return AppConfigHelper.getConfig().getServiceUrl() + "shelf/syncHmBooks";
    }

    /**
     * 获取广告配置接口地址
     *
     * @return String
     */
    public static String getAdvertConfigUrl() {
        Logging.d(" UrlConfig: ", " 获取广告配置接口地址 app/advertconfig");
        // advertconfig, flowconfig and mallconfig all sit under app/ on the service base;
        // getSysConfigUrl also ends in app/sysconfig but starts from another base.
        return AppConfigHelper.getConfig().getServiceUrl() + "app/advertconfig";
    }

    /**
     * 导流
     */
    public static String getFlowConfigUrl() {
        Logging.d(" UrlConfig: ", " 导流 app/flowconfig");
        return AppConfigHelper.getConfig().getServiceUrl() + "app/flowconfig";
    }

    /**
     * 阅泡余额查询接口地址
     *
     * @return
     */
    public static String getBalanceUrl() {
        Logging.d(" UrlConfig: ", " 阅泡余额查询 account/balance");
        // The account/ getters differ in their last segment; the single-record getter adds one
        // more segment after consume.
        return AppConfigHelper.getConfig().getServiceUrl() + "account/balance";
    }

    /**
     * 充值记录, 现有充值记录接口地址
     *
     * @return
     */
    public static String getRechargeRecordUrl() {
        Logging.d(" UrlConfig: ", "充值记录查询 account/recharge");
        return AppConfigHelper.getConfig().getServiceUrl() + "account/recharge";
    }

    /**
     * 消费记录, 现有消费记录接口地址
     *
     * @return
     */
    public static String getConsumeRecordUrl() {
        Logging.d(" UrlConfig: ", " 消费记录查询 account/consume");
        return AppConfigHelper.getConfig().getServiceUrl() + "account/consume";
    }


    /**
     * 单本(单章)书籍消费记录查询 , 现有消费记录接口地址
     *
     * @return
     */
    public static String getSingleConsumeRecordUrl() {
        Logging.d(" UrlConfig: ", "单本(单章)书籍消费记录查询  /account/consume/single");
        return AppConfigHelper.getConfig().getServiceUrl() + "account/consume/single";
    }


    /**
     * 充值金额, 获取所有的充值金额列表 , 现有获取所有的充值金额列表 接口地址
     * 是 H5内容填充的地址
     *
     * @return
     */
    public static String getRechargePageUrl() {
        Logging.d(" UrlConfig: ", "获取所有的充值金额列表  pages/sub/recharge.html?");
        // The resolved page path ends in "?", and the output of buildQueryParams is appended right
        // after it, so any query text that helper returns becomes the page's query string. This is
        // the only page getter that appends parameters.
        return AppConfigHelper.resolvePageUrl("pages/sub/recharge.html?") + AppConfigHelper.buildQueryParams();
    }

    /**
     * 发起支付
     *
     * @return
     */
    public static String getClientPayOrderUrl() {
        Logging.d(" UrlConfig: ", "客户端充值支付接口 hmpay/payOrder");
        // payOrder and syncPayResult share the hmpay/ prefix, while the VIP payOrder further down
        // uses vip/ instead.
        return AppConfigHelper.getConfig().getServiceUrl() + "hmpay/payOrder";
    }

    /**
     * 同步订单结果
     *
     * @return
     */
    public static String getSyncPayResultUrl() {
        Logging.d(" UrlConfig: ", "同步订单支付结果接口 hmpay/syncPayResult");
        return AppConfigHelper.getConfig().getServiceUrl() + "hmpay/syncPayResult";
    }

    /**
     * 获取系统配置
     */
    public static String getSysConfigUrl() {
        Logging.d(" UrlConfig: ", " 获取系统配置 /app/sysconfig");
        // Does not call AppConfigHelper.getConfig(); IflyHelper.isDebug() picks the
        // url_server_debug or url_server_release string resource as the base. In a debug build the
        // result is the debug resource value followed by "app/sysconfig".
        return IflyHelper.isDebug() ? HMApp.getInstance().getResources().getString(R.string.url_server_debug) + "app/sysconfig" :
                HMApp.getInstance().getResources().getString(R.string.url_server_release) + "app/sysconfig";
    }

    /**
     * 获取商城接口
     *
     * @return
     */
    public static String getMallConfigUrl() {
        Logging.d(" UrlConfig: ", " 获取商城接口 app/mallconfig");
        return AppConfigHelper.getConfig().getServiceUrl() + "app/mallconfig";
    }

    /**
     * 章节订购 接口
     *
     * @return
     */
    public static String getBookOrderUrl() {
        Logging.d(" UrlConfig: ", "章节订购  /book/order");
        return AppConfigHelper.getConfig().getServiceUrl() + "book/order";
    }

    /**
     * 章节订购累计计费金额 接口
     *
     * @return
     */
    public static String getChapterOrderChargeSumUrl() {
        // This getter and getChapterDownChargeSumUrl share book/chapters/ and differ only in the
        // order or down segment before chargeSum; neither one logs.
        return AppConfigHelper.getConfig().getServiceUrl() + "book/chapters/order/chargeSum";
    }

    /**
     * 章节下载累计计费金额 接口
     *
     * @return
     */
    public static String getChapterDownChargeSumUrl() {
        return AppConfigHelper.getConfig().getServiceUrl() + "book/chapters/down/chargeSum";
    }


    /**
     * 获取咪咕计费的充值与消费记录
     *
     * @return
     */
    public static String getMiguConsumeRecordUrl() {
        Logging.d(" UrlConfig: ", "获取咪咕计费的充值与消费记录 /migu/consumeRecord");
        // The consume-record, pay-URL, chapter order and catalog getters in this group share one
        // leading path segment, and the last two add a book/ segment.
        return AppConfigHelper.getConfig().getServiceUrl() + "migu/consumeRecord";
    }

    /**
     * 上传位置信息
     *
     * @return
     */
    public static String getLocationUploadUrl() {
        Logging.d(" UrlConfig: ", "上传位置信息  /app/location");
        // Same base-plus-path build as the other app/ getters; the address carries no location
        // data itself.
        return AppConfigHelper.getConfig().getServiceUrl() + "app/location";
    }

    /**
     * 获取咪咕书籍的充值地址
     *
     * @return
     */
    public static String getMiguPayUrl() {
        Logging.d(" UrlConfig: ", "获取咪咕书籍的充值地址  /migu/payUrl");
        return AppConfigHelper.getConfig().getServiceUrl() + "migu/payUrl";
    }

    /**
     * 咪咕章节订购接口
     * @return
     */
    public static String getMiguOrderChapterUrl(){
        Logging.d(" UrlConfig: ", "获取订购咪咕章节信息地址  migu/book/orderOrBookChapter");
        return AppConfigHelper.getConfig().getServiceUrl() + "migu/book/orderOrBookChapter";
    }

    /**
     * 获取咪咕章节目录 接口
     *
     * @return
     */
    public static String getMiguCatalogUrl(){
        Logging.d(" UrlConfig: ", "获取咪咕章节目录 /migu/book/catalog");
        return AppConfigHelper.getConfig().getServiceUrl() + "migu/book/catalog";
    }

    /**
     * 获取微信用户信息
     *
     * @return
     */
    public static String getWeixinUserInfoUrl() {
        Logging.d(" UrlConfig: ", "获取微信用户信息");
        // A fixed absolute address, not built from getServiceUrl() or resolvePageUrl, so changes
        // to the app config never alter it.
        return "https://api.weixin.qq.com/sns/userinfo";
    }

    /**
     * 运营位列表
     *
     * @return
     */
    public static String getOpPosListUrl() {
        Logging.d(" UrlConfig: ", " 运营位列表接口 /opPos/list");
        // The list path and the two activity paths below all share opPos/; check and participate
        // add activity/ before their last segment.
        return AppConfigHelper.getConfig().getServiceUrl() + "opPos/list";
    }

    /**
     * 运营位活动领取检查
     *
     * @return
     */
    public static String getOpPosActivityCheckUrl() {
        Logging.d(" UrlConfig: ", " 运营位列表接口 /opPos/activity/check");
        return AppConfigHelper.getConfig().getServiceUrl() + "opPos/activity/check";
    }

    /**
     * 运营位活动参与
     *
     * @return
     */
    public static String getOpPosParticipateUrl() {
        Logging.d(" UrlConfig: ", " 运营位活动参与接口 /opPos/activity/participate");
        return AppConfigHelper.getConfig().getServiceUrl() + "opPos/activity/participate";
    }

    /**
     * 会员状态检查
     *
     * @return
     */
    public static String getVipStatusUrl() {
        // Neither the VIP status getter nor the discount getter writes a log line.
        return AppConfigHelper.getConfig().getServiceUrl() + "vip/status";
    }

    /**
     * 会员立减
     *
     * @return
     */
    public static String getVipDiscountUrl() {
        return AppConfigHelper.getConfig().getServiceUrl() + "vip/discount";
    }

    /**
     * 我的vip界面
     *
     * @return
     */
    public static String getMyVipPageUrl() {
        Logging.d(" UrlConfig: ", "获取我的VIP的H5界面  /pages/sub/vip/my_vip.html");
        // Resolved as an H5 page path, unlike the vip/ API getters around it, which use
        // getServiceUrl().
        return AppConfigHelper.resolvePageUrl("/pages/sub/vip/my_vip.html");
    }


    /**
     * 发起开通vip支付
     *
     * @return
     */
    public static String getVipPayOrderUrl() {
        Logging.d(" UrlConfig: ", "客户端开通VIP支付接口 /vip/payOrder");
        // Uses the vip/ prefix, where the recharge payment getter uses hmpay/.
        return AppConfigHelper.getConfig().getServiceUrl() + "vip/payOrder";
    }

    public static String getAccountGiftUrl() {
        // Has no Javadoc and no log line; it adds the gift segment under the same account/ prefix
        // as the balance and record getters.
        return AppConfigHelper.getConfig().getServiceUrl() + "account/gift";
    }

    public static String getUserTagsUrl() {
        // Builds its address the same way as the other user/ getters, adding the tags segment to
        // the service base.
        return AppConfigHelper.getConfig().getServiceUrl() + "user/tags";
    }
}
