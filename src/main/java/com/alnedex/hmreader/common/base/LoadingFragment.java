/*
 * Fragment that records once, through markStopped, that it was stopped; the flag never resets.
 */
package com.alnedex.hmreader.common.base;

public class LoadingFragment extends BaseFragment {
    private boolean stopped = false;

    public void markStopped() {
        stopped = true;
    }
}
