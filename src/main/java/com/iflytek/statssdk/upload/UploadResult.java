/*
 * Holds one upload outcome: the success flag, url and tag are fixed by the constructor, while
 * message and an untyped data payload are set afterwards and default to null.
 */
package com.iflytek.statssdk.upload;

/**
 * 上传结果
 */
public class UploadResult {

    private String url;

    private String tag;

    private boolean success;

    /**
     * @param successed
     *            上传是否成功
     */
    public UploadResult(boolean successed, String url, String tag) {
        success = successed;
        this.url = url;
        this.tag = tag;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Typed as Object, so readers must cast it to whatever type the request side stored.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
