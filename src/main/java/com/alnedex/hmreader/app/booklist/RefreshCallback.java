/*
 * Callback with separate notifications for a refresh and for its cancellation.
 */
package com.alnedex.hmreader.app.booklist;

public interface RefreshCallback {

    void onRefresh();

    void onCancel();

}
