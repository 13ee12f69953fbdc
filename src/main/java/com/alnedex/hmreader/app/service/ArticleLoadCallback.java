/*
 * Receives loaded article text and hands it to the service's text player to speak. The session id
 * is captured when the callback is created, and content is spoken only if it is non-blank and the
 * service's session id still matches, so a result from a superseded request is dropped. Start,
 * error and finish do nothing.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.article.callback.ArticleContentListener;

class ArticleLoadCallback implements ArticleContentListener {
    final PlayerService service;
    final int requestId;

    ArticleLoadCallback(PlayerService service, int requestId) {
        this.service = service;
        this.requestId = requestId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoaded(String content) {
        if (!StringUtils.isBlank(content) && requestId == service.sessionId) {
            service.prepareTextPlayer(3);
            if (service.textPlayer != null) {
                service.textContent = content;
                service.textPlayer.speak(service.textContent);
            }
        }
    }

    @Override
    public void onError(IflyException e) {

    }

    @Override
    public void onFinish() {

    }
}
