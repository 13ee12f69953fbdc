/*
 * Keeps the adapter's shared imageLoaded flag in step with cover loads. A final image sets it true
 * and a failure sets it false. Intermediate images leave it unchanged. Fresco's untyped image
 * objects are cast to ImageInfo and forwarded to the typed methods, so a non-ImageInfo object
 * would throw here.
 */
package com.alnedex.hmreader.app.shelf.adapter;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

class CoverLoadListener extends BaseControllerListener {
    final ShelfAdapter adapter;

    CoverLoadListener(ShelfAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onFinalImageSet(String id, Object callerImage, Animatable animatable) {
        onImageSet(id, (com.facebook.imagepipeline.image.ImageInfo) callerImage, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object callerImage) {
        onIntermediateSet(id, (com.facebook.imagepipeline.image.ImageInfo) callerImage);
    }

    public void onImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
        adapter.imageLoaded = true;
    }

    public void onIntermediateSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        adapter.imageLoaded = false;
    }
}
