/*
 * Starts a user-tag query in two stages. UserIdResolver first resolves the user id, then calls
 * UserTagStep, which sends the request.
 */
package com.alnedex.hmreader.app.user.tag;

import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;

public class UserTagQuery {

    UserTagCallback callback;

    public UserTagQuery(UserTagCallback callback) {
        this.callback = callback;
    }

    /**
     * The handler is returned before any Call exists; UserTagStep attaches the Call to it once the
     * id is resolved.
     */
    public CallHandler query() {
        AsyncNetworkHandler handler = new AsyncNetworkHandler();
        UserTagStep userTagStep = new UserTagStep(this, handler);
        new UserIdResolver(userTagStep).resolveUserId();
        return handler;
    }
}
