/*
 * Callbacks for push messages: the PushMessageInfo list, loading shown and hidden, and the empty
 * and error states.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.PushMessageInfo;

import java.util.List;

public interface PushMessageView {
    void showMessages(List<PushMessageInfo> messageInfos);

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showErrorView();
}
