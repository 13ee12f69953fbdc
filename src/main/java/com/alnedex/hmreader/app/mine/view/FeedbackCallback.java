package com.alnedex.hmreader.app.mine.view;

/**
 * 意见反馈界面：提供提交内容，接收提交状态
 */
public interface FeedbackCallback {

    String getContent();

    String getImei();

    String getPhoneModel();

    String getImsi();

    String getFeedbackType();

    String getContact();

    void onSubmitStart();

    void onSubmitSuccess();

    void onSubmitFailed();

    void onSubmitFinish();
}
