/*
 * Forwards a tapped suggestion's keyword to the Handler given to SuggestSearchAdapter, as a
 * Message with what set to 1 and the keyword string in obj; the Handler's owner decides what
 * happens next.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.os.Message;
import android.view.View;

import com.alnedex.hmreader.app.search.bean.SuggestInfo;

class SuggestClickListener implements View.OnClickListener {

    final SuggestInfo suggestInfo;
    final SuggestSearchAdapter adapter;

    SuggestClickListener(SuggestSearchAdapter adapter, SuggestInfo suggestInfo) {
        this.adapter = adapter;
        this.suggestInfo = suggestInfo;
    }

    @Override
    public void onClick(View view) {
        Message message = new Message();
        message.what = 1;
        message.obj = suggestInfo.getKeyword();
        adapter.handler.sendMessage(message);
    }
}
