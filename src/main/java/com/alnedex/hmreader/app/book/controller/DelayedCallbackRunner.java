/*
 * When run, passes the listener's chapterModel with the values 2 and 0 to the owner's
 * updateDownloadState, and does nothing when the owner is null.
 */
package com.alnedex.hmreader.app.book.controller;

class DelayedCallbackRunner implements Runnable
{
    final DownloadStateListener target;

    DelayedCallbackRunner(DownloadStateListener arg0)
    {
        
        super();
        target = arg0;
        
    }

    @Override
    public void run()
    {
        
        if(target.owner != null){
            target.owner.updateDownloadState(target.chapterModel, 2, 0);
        }
        
    }
}
