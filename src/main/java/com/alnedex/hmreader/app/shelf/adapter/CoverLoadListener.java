package com.alnedex.hmreader.app.shelf.adapter;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.b.f;

class CoverLoadListener extends f {
    final ShelfAdapter adapter;

    CoverLoadListener(ShelfAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void a(String id, Object callerImage, Animatable animatable) {
        onImageSet(id, (com.facebook.imagepipeline.h.e_2) callerImage, animatable);
    }

    @Override
    public void b(String id, Object callerImage) {
        onIntermediateSet(id, (com.facebook.imagepipeline.h.e_2) callerImage);
    }

    public void onImageSet(String id, com.facebook.imagepipeline.h.e_2 imageInfo, Animatable anim) {
        adapter.imageLoaded = true;
    }

    public void onIntermediateSet(String id, com.facebook.imagepipeline.h.e_2 imageInfo) {
    }

    @Override
    public void b(String id, Throwable throwable) {
        adapter.imageLoaded = false;
    }
}
