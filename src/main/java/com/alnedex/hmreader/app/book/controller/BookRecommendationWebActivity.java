/*
 * Hosts a browser fragment for a recommended book page and closes itself on a rightward swipe.
 * launch packs the URL, any extra bundle and the recommendation into an intent, and
 * showBrowserFragment builds the fragment from the pageTitle, pageUrl and recommendation fields.
 * dispatchTouchEvent sees every touch before the views do. It feeds each event to a
 * VelocityTracker obtained on first use and releases the tracker when the finger lifts.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BookRecommendation;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;

public class BookRecommendationWebActivity extends BaseActivity {

    FrameLayout fragmentContainer;

    String pageTitle;

    String pageUrl;

    String statisticsTag;

    BookRecommendation recommendation;

    public static void launch(Context context, String url, BookRecommendation bookRecommendation, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        if (bundle != null) {
            // The bundle is merged after "url", so a "url" key inside it replaces the URL passed
            // in.
            intent.putExtras(bundle);
        }
        intent.putExtra("bookRecommendation", bookRecommendation);
        intent.setClass(context, BookRecommendationActivity_.class);
        context.startActivity(intent);
    }

    public void showBrowserFragment() {
        setTitleText(pageTitle);
        BrowserFragment browserFragment = BrowserFragment.newInstance(pageTitle, pageUrl, recommendation, createLogBundle());
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved;
        // the change is then not kept if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, browserFragment).commitAllowingStateLoss();
    }


    private float downX;

    private float downY;

    private float moveX;

    private float moveY;

    private VelocityTracker velocityTracker;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every event is recorded before the switch, so the move case reads a velocity that
        // already includes the current event.
        addVelocityMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getRawX();
                moveY = ev.getRawY();

                // Offsets are raw screen pixels measured from the last down point. For example,
                // down at x 50 and a move to x 200 gives dx 150, which passes the 100 threshold if
                // dy stays within ±100.
                int dx = (int) (moveX - downX);
                int dy = (int) (moveY - downY);
                int yVelocity = currentVerticalVelocity();
                // a mostly horizontal, slow swipe to the right closes the page
                if (dx > 100 && dy < 100 && dy > -100 && yVelocity < 1000) {
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private int currentVerticalVelocity() {
        // A unit of 1000 gives pixels per second. The absolute value makes upward and downward
        // flicks count alike against the 1000 limit.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    @Override
    public String getStatistics() {
        return statisticsTag;
    }
}
