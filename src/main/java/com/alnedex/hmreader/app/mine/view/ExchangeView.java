package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;

public interface ExchangeView {
    void onError3(IflyException e);

    void onStart();

    void onSuccess();

    void onFinish();
}
