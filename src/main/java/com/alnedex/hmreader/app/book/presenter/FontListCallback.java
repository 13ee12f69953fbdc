package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Font;

import java.util.List;

class FontListCallback extends ActionCallback {

    final SettingsPresenter holder;

    FontListCallback(SettingsPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object data) {
        @SuppressWarnings("unchecked")
        List<Font> fonts = (List<Font>) data;
        showFonts(fonts);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (holder.viewRef != null && holder.viewRef.get() != null) {
            holder.viewRef.get().onStart();
        }
    }

    @Override
    public void onRawResponse(String rawData) {
        super.onRawResponse(rawData);
        holder.model.handleRaw(rawData);
    }

    public void showFonts(List<Font> fonts) {
        if (holder.viewRef != null && holder.viewRef.get() != null) {
            holder.viewRef.get().onSuccess(fonts);
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (holder.viewRef != null && holder.viewRef.get() != null) {
            holder.viewRef.get().onError(exception);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (holder.viewRef != null && holder.viewRef.get() != null) {
            holder.viewRef.get().onFinish();
        }
    }
}
