/*
 * Click handler bound to one push message and its PushMessageAdapter. On click it marks the
 * message read and uses the adapter's context to open the matching page: the book detail, the
 * article by id, or a web view with the message title and HTML URL. Any other message type is only
 * marked read.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleController;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;
import com.alnedex.hmreader.app.common.controller.WebViewActivity;

class MessageClickListener implements View.OnClickListener {

    final PushMessageInfo message;
    final PushMessageAdapter host;

    MessageClickListener(PushMessageAdapter adapter, PushMessageInfo pushMessageInfo) {
        this.host = adapter;
        this.message = pushMessageInfo;
    }

    @Override
    public void onClick(View view) {
        // The read flag is set on the in-memory message before navigation, even for unknown types;
        // nothing here saves it.
        this.message.setRead(true);
        // 1: book, 2: article, 3: web page
        if ("1".equals(this.message.getMsgType())) {
            BookDetailPage.start(this.host.context, this.message.getMsgId(), null);
        } else if ("2".equals(this.message.getMsgType())) {
            ArticleController.startById(this.host.context, this.message.getMsgId());
        } else if ("3".equals(this.message.getMsgType())) {
            WebViewActivity.startWebViewDefault(this.host.context, this.message.getMsgTitle(), this.message.getMsghtml());
        }
    }
}
