/*
 * Implements EmptyListener without methods of its own and only holds a reference to the detail
 * page.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.ad.view.EmptyListener;

class ControllerCallback implements EmptyListener {

    final BookDetailPage controller;

    ControllerCallback(BookDetailPage controller) {
        this.controller = controller;
    }
}
