/*
 * Callbacks for a nickname task: start, IflyException, the resulting nickname, and finish.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;

public interface NicknameView {
    void onError(IflyException exception);

    void showNickname(String nickname);

    void onTaskStart();

    void onFinish();
}
