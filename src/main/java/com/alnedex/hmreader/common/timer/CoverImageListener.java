package com.alnedex.hmreader.common.timer;

import android.graphics.drawable.Animatable;

class CoverImageListener extends com.facebook.drawee.b.f {

    final ActivityInfoDialog host;

    CoverImageListener(ActivityInfoDialog host) {
        this.host = host;
    }

    @Override
    public void a(String id, Object imageInfo, Animatable anim) {
        onFinalImageSet(id, (com.facebook.imagepipeline.h.e_2) imageInfo, anim);
    }

    @Override
    public void b(String id, Object imageInfo) {
        onIntermediateImageSet(id, (com.facebook.imagepipeline.h.e_2) imageInfo);
    }

    public void onFinalImageSet(String id, com.facebook.imagepipeline.h.e_2 imageInfo, Animatable anim) {
        host.coverLoaded = true;
    }

    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.h.e_2 imageInfo) {

    }

    // Loading the cover failed
    @Override
    public void b(String id, Throwable throwable) {
        host.coverLoaded = false;
    }
}
