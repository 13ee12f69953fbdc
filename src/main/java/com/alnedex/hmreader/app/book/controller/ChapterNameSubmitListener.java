/*
 * Handles a jump command from the read menu: non-blank input pushes the fragment's current read
 * data to its state listener, if one is set, and then hides the menu with animation.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.widget.ReadMenuView;

class ChapterNameSubmitListener implements ReadMenuView.JumpToNetworkCmd {
    final BookReadFragment controller;

    ChapterNameSubmitListener(BookReadFragment controller) {
        this.controller = controller;
    }

    @Override
    public void execute(String text) {
        // Blank input does nothing, so the menu stays open.
        if (!StringUtils.isBlank(text)) {
            if (controller.stateListener != null) {
                controller.stateListener.onStateLoaded(controller.getReadData());
            }
            controller.readMenu.hideWithAnimation();
        }
    }
}
