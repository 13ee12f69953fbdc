/*
 * Turns the app bar's scroll offset into a fade and a three-way state for AuthorDetailActivity,
 * writing straight into that activity's appBarState and collapsedTitleLayout fields. Each callback
 * first sets the title layout's alpha, then changes the stored state only when it differs, so
 * visibility is set once per transition instead of on every scroll step.
 */
package com.alnedex.hmreader.app.article.controller;

import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.iflytek.lab.util.CommonUtils;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final AuthorDetailActivity activity;

    AppBarOffsetListener(AuthorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and goes negative as the bar collapses, so
        // negating it gives a positive distance scrolled.
        int offset = verticalOffset * -1;
        // Fraction of a fixed 172dp span; e.g. 86dp scrolled gives alpha 0.5, so the layout is
        // drawn at half opacity.
        float alpha = offset / (float) CommonUtils.dp2px(activity, 172.0F);
        // View.setAlpha exists from API level 11, so older devices skip the fade and only get the
        // visibility changes below.
        if (Build.VERSION.SDK_INT >= 11) {
            activity.collapsedTitleLayout.setAlpha(1 - alpha);
        }
        if (offset == 0) {
            if (activity.appBarState != AuthorDetailActivity.AppBarState.EXPANDED) {
                activity.appBarState = AuthorDetailActivity.AppBarState.EXPANDED;
                activity.collapsedTitleLayout.setVisibility(View.VISIBLE);
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (activity.appBarState != AuthorDetailActivity.AppBarState.COLLAPSED) {
                activity.appBarState = AuthorDetailActivity.AppBarState.COLLAPSED;
                activity.collapsedTitleLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (activity.appBarState != AuthorDetailActivity.AppBarState.INTERNEDIATE) {
                if (activity.appBarState == AuthorDetailActivity.AppBarState.COLLAPSED) {
                }
                activity.appBarState = AuthorDetailActivity.AppBarState.INTERNEDIATE;
                activity.collapsedTitleLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
