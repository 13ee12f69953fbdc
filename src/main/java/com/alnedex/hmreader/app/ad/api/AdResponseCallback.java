/*
 * Receives the ad server's HTTP reply on an OkHttp thread, turns the first ad in it into the flat
 * JSON shape the app reads, and passes the outcome to the UI thread through one of three notifier
 * runnables. Transport errors go to AdFailureNotifier, any parse or shape problem goes to
 * AdEmptyFailureNotifier, and success goes to AdSuccessNotifier; each of them ends with onFinish.
 */
package com.alnedex.hmreader.app.ad.api;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;

import java.io.IOException;

final class AdResponseCallback implements Callback {

    /**
     * Raw-typed, so the notifiers can pass a String to onResponse; it may be null, and each
     * notifier checks for that.
     */
    final ActionCallback callback;
    final String adKey;

    AdResponseCallback(ActionCallback callback, String adKey) {
        this.callback = callback;
        this.adKey = adKey;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A delay of 0 only moves the call onto the UI thread, because OkHttp invokes this method
        // off that thread.
        Dispatch.getInstance().postDelayedByUIThread(new AdFailureNotifier(this, e), 0);

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The HTTP status is not checked, so a reply that is not JSON ends in the catch as an
        // empty failure.
        String resultStr = response.body().string();
        try {
            JsonObject outputJson = new JsonObject();
            JsonParser jsonParser = new JsonParser();
            // A missing batch_ma array, an empty array, a non-object element or a missing adtype
            // each throw here and are reported through the catch.
            JsonObject responseJson = jsonParser.parse(resultStr).getAsJsonObject();
            //获取第一条广告内容
            JsonObject batch = responseJson.getAsJsonArray("batch_ma").get(0).getAsJsonObject();

            outputJson.addProperty("adKey", adKey);//记录广告获取方标识
            //广告类型：redirect-1；download-2；其他-0
            String adtype = batch.get("adtype").getAsString();
            int adAction;
            // A value not listed here, such as "video", maps to 0.
            switch (adtype) {
                case "download":
                    adAction = 2;
                    break;
                case "redirect":
                    adAction = 1;
                    break;
                default:
                    adAction = 0;
                    break;
            }
            outputJson.addProperty("adType", adAction);
            // Keys are renamed for the app; Gson stores a field absent from the reply as JSON null
            // rather than leaving it out, and readers must use "discription" as it is spelled.
            outputJson.add("packageName", batch.get("package_name"));//广告包名
            outputJson.add("title", batch.get("title"));//广告标题
            outputJson.add("discription", batch.get("sub_title"));//广告文字摘要
            outputJson.add("imgUrl", batch.get("image"));//广告图片
            outputJson.add("landingUrl", batch.get("landing_url"));//被点击后直接跳转的链接
            outputJson.add("deepLink", batch.get("deep_link"));
            outputJson.add("imprUrl", batch.get("impr_url"));//曝光监测URL
            outputJson.add("clickUrl", batch.get("click_url"));//点击反馈地址
            outputJson.add("instDownStartUrl", batch.get("inst_downstart_url"));//开始下载监测url
            outputJson.add("instDownSuccUrl", batch.get("inst_downsucc_url"));//下载成功反馈url
            outputJson.add("instInstallStartUrl", batch.get("inst_installstart_url"));//开始安装的反馈url
            outputJson.add("instInstallSuccUrl", batch.get("inst_installsucc_url"));//安装成功的url
            outputJson.add("source", batch.get("ad_source_mark"));
            Dispatch.getInstance().postDelayedByUIThread(new AdSuccessNotifier(this, outputJson), 0);
        } catch (Exception e) {
            e.printStackTrace();
            Dispatch.getInstance().postDelayedByUIThread(new AdEmptyFailureNotifier(this), 0);
        }
    }
}
