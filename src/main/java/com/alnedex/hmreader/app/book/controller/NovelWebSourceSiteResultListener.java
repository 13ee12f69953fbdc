/*
 * Handles the result of the source site screen. A switch happens only for an OK result that has
 * data and a selected site whose id differs from the current one. In that case the catalog is
 * cleared, the new site id is stored, and cached chapters for the book are removed. The browser
 * fragment is removed, and loadChapters fetches the catalog again.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;

import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.cache.ContentFileManager;

class NovelWebSourceSiteResultListener implements ActivityResultListener
{
    final NovelWebActivity activity;

    NovelWebSourceSiteResultListener(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onActivityResult (int resultCode, Intent data)
    {
        if (data != null)
        {
            if (resultCode == NovelWebActivity.RESULT_OK)
            {
                BookSitesUpdate siteData = SourceSiteActivity.getSelectedSite (data);
                if (siteData != null)
                {
                    // The numeric site id is compared as a string, and a null current id always
                    // counts as a change.
                    String newSiteId = String.valueOf(siteData.siteId);
                    if (activity.siteId == null || !activity.siteId.equals(newSiteId))
                    {
                        activity.catalog = null;
                        // siteId is set before the cache call below, so cached chapters are
                        // cleared for the new site id rather than the old one.
                        activity.siteId = newSiteId;
                        //删除缓存
                        ContentFileManager.clearCachedChapters(activity.book.getBookId(), activity.siteId, false);
                        //删除fragment.
                        if (activity.browserFragment != null)
                        {
                            // Removing the old browser fragment lets the reload start without the
                            // previous site's page. commit schedules the removal rather than
                            // running it at once.
                            android.support.v4.app.FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
                            trans.remove(activity.browserFragment);
                            trans.commit();
                        }
                        activity.loadChapters();
                    }
                }
            }
        }
    }
}
