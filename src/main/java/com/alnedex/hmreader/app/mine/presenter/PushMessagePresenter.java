/*
 * Loads push messages from PushMessageStore into a PushMessageView through PushMessageCallback.
 * release asks the store to clear its messages, skipping the call only if the store reference is
 * null.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.data.PushMessageStore;
import com.alnedex.hmreader.app.mine.view.PushMessageView;

/**
 * 推送消息Presenter
 */
public class PushMessagePresenter {

    PushMessageView view;
    private PushMessageStore dataSource;

    public PushMessagePresenter(PushMessageView view) {
        this.view = view;
        dataSource = new PushMessageStore();
    }

    public void loadPushMessages() {
        dataSource.loadPushMessages(new PushMessageCallback(this));
    }

    public void release() {
        if(dataSource != null)
            dataSource.clearPushMessages();
    }
}
