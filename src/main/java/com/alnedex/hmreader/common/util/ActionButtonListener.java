/*
 * Callback pair for handling a primary and a secondary action.
 */
package com.alnedex.hmreader.common.util;

public interface ActionButtonListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
