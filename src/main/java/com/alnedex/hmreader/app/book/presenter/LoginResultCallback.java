/*
 * Resumes BookReadPresenter.loadTextChapter after the login screen, opened for an unpaid chapter,
 * returns. RESULT_OK reruns the load with the same catalog and handler, which checks the login
 * state again. Any other result sends a login failure error to the presenter's callback, if one is
 * set.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.common.base.ActivityResultListener;

import java.util.List;

class LoginResultCallback implements ActivityResultListener {
    final BookReadPresenter presenter;
    final List chapterList;
    final MultiCallHandler handler;

    LoginResultCallback(BookReadPresenter presenter, List list, MultiCallHandler handler) {
        this.presenter = presenter;
        this.chapterList = list;
        this.handler = handler;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            presenter.loadTextChapter(chapterList, handler);
        } else {
            if (presenter.callback != null) {
                IflyException exception = new IflyException("6006", "登录失败");
                presenter.callback.onChapterError(presenter, exception);
            }
        }
    }
}
