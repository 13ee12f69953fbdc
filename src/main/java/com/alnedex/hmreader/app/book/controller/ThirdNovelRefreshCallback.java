/*
 * Read-menu change-source command that disables the change-site bubble, resets the menu's network
 * mode from the book's third-novel flag, hides the menu and then opens the source-site screen.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.common.widget.ReadMenuView;

class ThirdNovelRefreshCallback implements ReadMenuView.ChangeSourceSiteCmd {
    final BookReadFragment controller;

    ThirdNovelRefreshCallback(BookReadFragment controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        NovelWebActivity.disableChangeSiteBubble();
        controller.readMenu.setNetworkMode(controller.book.isThirdNovel(), false);
        controller.readMenu.hideWithAnimation();
        controller.openSourceSite();
    }
}
