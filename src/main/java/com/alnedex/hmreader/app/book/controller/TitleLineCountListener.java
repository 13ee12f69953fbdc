/*
 * Global layout listener that collapses the description to three lines once its laid-out text is
 * longer than that. It then shows the expand control and stores the full line count in that
 * control's tag.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class TitleLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BookDetailPage controller;

    TitleLineCountListener(BookDetailPage controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        int lineCount = controller.descriptionText.getLineCount();
        // The listener removes itself only when it collapses the text. At three lines or fewer it
        // stays registered, runs on every layout and keeps the expand control invisible but still
        // taking space.
        if (lineCount > 3) {
            // Removal uses the API 16 method name where available and the older name below that
            // level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                controller.descriptionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                controller.descriptionText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            controller.descriptionText.setLines(3);
            controller.expandText.setVisibility(View.VISIBLE);
            // The tag keeps the uncollapsed count, for example 5 for five lines, because
            // getLineCount reports 3 after setLines.
            controller.expandText.setTag(lineCount);
        } else {
            controller.expandText.setVisibility(View.INVISIBLE);
            controller.expandText.setTag(lineCount);
        }
    }
}
