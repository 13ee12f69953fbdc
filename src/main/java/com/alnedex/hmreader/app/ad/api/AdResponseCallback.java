package com.alnedex.hmreader.app.ad.api;

import c.ak;
import c.i;
import c.j;

import com.google.a.x;
import com.google.a.z;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;

import java.io.IOException;

final class AdResponseCallback implements j {

    final ActionCallback callback;
    final String adKey;

    AdResponseCallback(ActionCallback callback, String adKey) {
        this.callback = callback;
        this.adKey = adKey;
    }

    @Override
    public void onFailure(i call, IOException e) {
        Dispatch.getInstance().postDelayedByUIThread(new AdFailureNotifier(this, e), 0);

    }

    @Override
    public void onResponse(i call, ak response) throws IOException {
        String resultStr = response.h().f();
        try {
            x outputJson = new x();
            z jsonParser = new z();
            x responseJson = jsonParser.a(resultStr).k();
            //获取第一条广告内容
            x batch = responseJson.b("batch_ma").a(0).k();

            outputJson.a("adKey", adKey);//记录广告获取方标识
            //广告类型：redirect-1；download-2；其他-0
            String adtype = batch.a("adtype").b();
            int adAction;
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
            outputJson.a("adType", adAction);
            outputJson.a("packageName", batch.a("package_name"));//广告包名
            outputJson.a("title", batch.a("title"));//广告标题
            outputJson.a("discription", batch.a("sub_title"));//广告文字摘要
            outputJson.a("imgUrl", batch.a("image"));//广告图片
            outputJson.a("landingUrl", batch.a("landing_url"));//被点击后直接跳转的链接
            outputJson.a("deepLink", batch.a("deep_link"));
            outputJson.a("imprUrl", batch.a("impr_url"));//曝光监测URL
            outputJson.a("clickUrl", batch.a("click_url"));//点击反馈地址
            outputJson.a("instDownStartUrl", batch.a("inst_downstart_url"));//开始下载监测url
            outputJson.a("instDownSuccUrl", batch.a("inst_downsucc_url"));//下载成功反馈url
            outputJson.a("instInstallStartUrl", batch.a("inst_installstart_url"));//开始安装的反馈url
            outputJson.a("instInstallSuccUrl", batch.a("inst_installsucc_url"));//安装成功的url
            outputJson.a("source", batch.a("ad_source_mark"));
            Dispatch.getInstance().postDelayedByUIThread(new AdSuccessNotifier(this, outputJson), 0);
        } catch (Exception e) {
            e.printStackTrace();
            Dispatch.getInstance().postDelayedByUIThread(new AdEmptyFailureNotifier(this), 0);
        }
    }
}
