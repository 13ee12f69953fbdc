package com.alnedex.hmreader.common.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.article.controller.ArticleController;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;
import com.alnedex.hmreader.app.common.controller.WebViewActivity;
import com.alnedex.hmreader.app.mine.data.PushMessageStore;

import java.util.List;

import org.json.JSONObject;

/**
 * 推送消息接收器
 */
public class PushReceiver extends PushMessageReceiver {

    private static final String TAG = PushReceiver.class.getName();
    PushMessageStore userMessageModel;

    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        //绑定应用
        Logging.d("jdoe", "appid:" + appId + ", userId:" + userId + ", channelId:" + channelId + ", requestId:" + requestId);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Logging.d(TAG, "onUnbind");
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags,
                          String requestId) {
        Logging.d(TAG, "onSetTags");
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags,
                          String requestId) {
        Logging.d(TAG, "onDelTags");
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        Logging.d(TAG, "onListTags");
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {

        Logging.d(TAG, "onMessage" + customContentString);

    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        //点击state通知
        Logging.d(TAG, title + " onNotificationClicked " + description + "  s2  " + customContentString);

        try {
            JSONObject json = new JSONObject(customContentString);
            String msgType = json.optString("msgType");
            if (msgType.equals("1")) {
                BookDetailPage.launch(context, json.optString("id"));
            } else if (msgType.equals("2")) {
                ArticleController.startFromAction(context, json.optString("id"));
            } else {
                WebViewActivity.startWebView(context, json.optString("webUrl"), json.optString("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {

        Logging.d(TAG, title + " onNotificationArrived " + description + " ----------JSON ------------ " + customContentString);

        userMessageModel = new PushMessageStore();

        try {
            JSONObject json = new JSONObject(customContentString);

            PushMessageInfo pushMessageInfo = new PushMessageInfo();
            pushMessageInfo.setMsgId(json.optString("id"));
            pushMessageInfo.setMsgTitle(json.optString("title"));
            pushMessageInfo.setMsgCover(json.optString("coverUrl"));
            pushMessageInfo.setMsghtml(json.optString("webUrl"));
            pushMessageInfo.setMsgType(json.optString("msgType"));
            pushMessageInfo.setMsgTime(json.optString("msgTime"));
            pushMessageInfo.setMsgContent(json.optString("msgContent"));
            userMessageModel.savePushMessage(pushMessageInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
