/*
 * Callbacks reporting whether binding a phone succeeded or failed.
 */
package com.alnedex.hmreader.app.mine.view;

public interface LoadCallback {

    void onBindPhoneSuccess();

    void onBindPhoneFailure();
}
