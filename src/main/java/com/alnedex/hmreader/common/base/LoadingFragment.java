/*
 * Fragment that records once, through markStopped, that it was stopped; the flag never resets.
 */
package com.alnedex.hmreader.common.base;

public class LoadingFragment extends BaseFragment {
    private boolean stopped = false;

    public void markStopped() {
        stopped = true;
    }

    /** MainActivity calls this once the splash view is gone. */
    public void onSplashHidden() {
        markStopped();
        runPendingAction();
    }

    /** Work a page held back while the splash was showing; subclasses override it. */
    public void runPendingAction() {
    }
}
