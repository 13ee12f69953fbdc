/*
 * Shows a picture blurred, as the backdrop of the player, catalog and profile screens. The image is
 * fetched through Fresco and blurred by Fresco's BlurPostProcessor before it is drawn.
 */
package com.alnedex.hmreader.common.util.blur;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iflytek.lab.util.StringUtils;

public class BlurredImageLoader {

    /**
     * @param radius blur radius, 1..25
     */
    public static void loadBlurredImage(Context context, String url, SimpleDraweeView view, int radius) {
        if (view == null || context == null || StringUtils.isBlank(url)) {
            return;
        }
        loadBlurredImage(context, Uri.parse(url), view, radius);
    }

    public static void loadBlurredImage(Context context, Uri uri, SimpleDraweeView view, int radius) {
        if (view == null || context == null || uri == null) {
            return;
        }
        int blurRadius = Math.max(1, Math.min(25, radius));
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(new BlurPostProcessor(blurRadius, context.getApplicationContext()))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }
}
