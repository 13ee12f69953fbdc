package com.alnedex.hmreader.app.ad.api;

import c.ak;
import c.i;
import c.j;

import java.io.IOException;

final class NoOpCallback implements j {

    NoOpCallback() {
    }

    @Override
    public void onFailure(i call, IOException e) {
    }

    @Override
    public void onResponse(i call, ak response) {
    }
}
