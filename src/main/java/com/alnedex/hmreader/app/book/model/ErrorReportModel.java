/*
 * Two requests for reporting content errors. A GET fetches the error types for a content type,
 * parsed from the errTypes node by ErrorTypeParser. A POST submits one report, with each field
 * sent as a parameter. Neither method returns the Call, so results reach the caller only through
 * the callback.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.ErrorType;
import com.alnedex.hmreader.app.book.parser.ErrorTypeParser;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.util.List;

public class ErrorReportModel {

    /**
     * erroType is sent as the errContentType parameter.
     */
    public void getErrorTypes(int erroType, ActionCallback<List<ErrorType>> callback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get()
                .setUrl(UrlConfig.getErrorTypesUrl())
                .addParam("errContentType", erroType)
                .setParser(ErrorTypeParser.class)
                .setDataNodeName("errTypes").setCallback(callback));
    }

    /**
     * Each argument goes out unchanged under the parameter of the same name. No parser or data
     * node is set, and the callback is typed Void.
     */
    public void submitError(String contactWay, String contentId, String contentType,
            String chapterId, String chapterName, String errorLocation, String errTypeId,
            String content, ActionCallback<Void> callback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().post()
                .setUrl(UrlConfig.getErrorCorrectionUrl())
                .addParam("contactWay", contactWay)
                .addParam("contentId", contentId)
                .addParam("contentType", contentType)
                .addParam("chapterId", chapterId)
                .addParam("chapterName", chapterName)
                .addParam("errorLocation", errorLocation)
                .addParam("errTypeId", errTypeId)
                .addParam("content", content)
                .setCallback(callback));
    }

}
