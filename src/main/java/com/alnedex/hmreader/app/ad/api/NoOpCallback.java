/*
 * Ignores the outcome of tracking requests: failures are dropped, and successful responses are
 * closed so their body and connection are released.
 */
package com.alnedex.hmreader.app.ad.api;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

final class NoOpCallback implements Callback {

    NoOpCallback() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
