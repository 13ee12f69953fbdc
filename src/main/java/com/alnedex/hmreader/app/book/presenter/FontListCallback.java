/*
 * Relays a SettingsPresenter's font list request to its view. Start and finish become the view's
 * primary and secondary actions, the parsed list becomes onSuccess, and errors become onError. The
 * raw response text is also handed to the presenter's model cache.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Font;

import java.util.List;

class FontListCallback extends ActionCallback<List<Font>> {

    final SettingsPresenter holder;

    FontListCallback(SettingsPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(List<Font> data) {
        showFonts(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the reference and the view it holds are checked on every event, so a missing view
        // simply drops the event.
        if (holder.viewRef != null && holder.viewRef.get() != null) {
            holder.viewRef.get().onPrimaryAction();
        }
    }

    @Override
    public void onRawResponse(String rawData) {
        super.onRawResponse(rawData);
        holder.model.saveToCache(rawData);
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
            holder.viewRef.get().onSecondaryAction();
        }
    }
}
