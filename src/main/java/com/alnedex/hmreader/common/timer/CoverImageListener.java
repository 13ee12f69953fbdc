/*
 * Fresco controller listener that records on the owning dialog whether its cover image finished
 * loading.
 */
package com.alnedex.hmreader.common.timer;

import android.graphics.drawable.Animatable;

class CoverImageListener extends com.facebook.drawee.controller.BaseControllerListener {

    final ActivityInfoDialog host;

    CoverImageListener(ActivityInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // The Object overloads cast to ImageInfo and route to the typed overloads, which assumes
        // the pipeline delivers ImageInfo instances.
        onFinalImageSet(id, (com.facebook.imagepipeline.image.ImageInfo) imageInfo, anim);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onIntermediateImageSet(id, (com.facebook.imagepipeline.image.ImageInfo) imageInfo);
    }

    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
        host.coverLoaded = true;
    }

    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {

    }

    // Loading the cover failed
    @Override
    public void onFailure(String id, Throwable throwable) {
        // Resetting the flag makes later statistics report the cover as not loaded.
        host.coverLoaded = false;
    }
}
