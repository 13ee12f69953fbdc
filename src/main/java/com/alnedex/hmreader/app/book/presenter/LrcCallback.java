/*
 * Forwards an LrcPresenter's lyrics request to its AudioLrcCallback view: start, finish, the
 * loaded AudioLrc and errors each map to the matching view method. When the presenter has no view,
 * the event is logged under the "reader_dev" tag and otherwise dropped.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.AudioLrc;

class LrcCallback extends ActionCallback<AudioLrc> {

    final LrcPresenter presenter;

    LrcCallback(LrcPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(AudioLrc lrc) {
        deliverLrc((AudioLrc) lrc);
    }

    @Override
    public void onStart() {
        // The view is read on each event, so a view set on the presenter after the request still
        // receives later events.
        if(presenter.view != null){
            presenter.view.onStart();
        }else{
            Logging.e("reader_dev", "LrcPresenter->onStart: 没有观察者");
        }
    }

    @Override
    public void onFinish() {
        if(presenter.view != null){
            presenter.view.onFinish();
        } else {
            Logging.e("reader_dev", "LrcPresenter->onFinish: 没有观察者");
        }
    }

    public void deliverLrc(AudioLrc lrc) {
        if (presenter.view != null) {
            presenter.view.onSuccess(lrc);
        } else {
            Logging.e("reader_dev", "LrcPresenter->onResponse: 没有观察者");
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.view != null) {
            presenter.view.onError(exception);
        } else {
            Logging.e("reader_dev", "LrcPresenter->onFailure: 没有观察者");
        }
    }
}
