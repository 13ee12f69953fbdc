/*
 * Callback interface with a single no-argument action, perform.
 */
package com.alnedex.hmreader.app.shelf;

public interface ShelfCallback {

    void perform();
}
