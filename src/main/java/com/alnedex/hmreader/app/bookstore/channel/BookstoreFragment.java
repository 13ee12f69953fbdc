/*
 * Shows the bookstore as a row of tabs over a pager, with one channel web page per tab. The binder
 * subclass binds the views and then calls setupViews, which starts a ChannelLoader. The loader
 * reports back through onLoadingStart, onChannels, onError and onFinish, and these drive the
 * loading view. onChannels installs a ChannelPagerAdapter, links the tabs and adds a
 * ChannelPageChangeListener. The adapter fills browserFragments by page index. The page listener
 * and onTouch read that list together with currentIndex, to report statistics and to decide
 * whether the pager or the current page's pull-to-refresh may take a touch.
 */
package com.alnedex.hmreader.app.bookstore.channel;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Channel;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bookstore.presenter.ChannelLoader;
import com.alnedex.hmreader.app.bookstore.view.ChannelListener;
import com.alnedex.hmreader.app.operation.FileStatAPI;
import com.alnedex.hmreader.app.search.controller.SearchActivityBase;
import com.alnedex.hmreader.app.shelf.ShelfCallback;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.base.LoadingFragment;
import com.alnedex.hmreader.common.base.PlayableFragment;
import com.alnedex.hmreader.common.util.DialogUtils;
import com.alnedex.hmreader.common.util.EventStatistics;

import java.util.ArrayList;
import java.util.List;

public class BookstoreFragment extends LoadingFragment implements View.OnTouchListener, ShelfCallback, ChannelListener, PlayableFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;

    SimpleDraweeView logoView;

    /**
     * Stays null until onChannels receives a non-empty list; getStatisticsPageName falls back to
     * the superclass name while it is null.
     */
    List<Channel> channels;
    /**
     * Position of the selected channel, changed only by ChannelPageChangeListener.onPageSelected;
     * it starts at 0, so the first statistics page uses the first channel.
     */
    int currentIndex;

    private ChannelCallback callback;
    /**
     * Indexed by pager position and filled by ChannelPagerAdapter.getItem, which pads with nulls;
     * slots of pages not yet created stay null, so every reader checks for null.
     */
    List<BrowserFragment> browserFragments = new ArrayList<>();

    private Runnable pendingAction = null;

    public static BookstoreFragment newInstance() {
        Bundle args = new Bundle();
        // Creates the binder subclass, because that is what looks up the views and calls
        // setupViews.
        BookstoreFragment fragment = new BookstoreFragmentBinder();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from the binder's onViewChanged once the view fields are set; the loader answers
     * through this fragment's ChannelListener methods. An offscreen limit of 3 keeps up to three
     * pages on each side alive, so their BrowserFragments stay in place while swiping.
     */
    void setupViews() {
        ChannelLoader loader = new ChannelLoader(this);
        loader.load();

        viewPager.setOffscreenPageLimit(3);
        setOnClickReloadListener(this);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    void search() {
        SearchActivityBase.startSearchWithKeyword(getActivity(), "");
    }

    public void setCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStart() {
        // The spinner is shown only when a network connection exists; offline it is hidden at
        // once.
        if (IflyHelper.isConnectNetwork(getActivity())) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, page statistics are reported only if channels have loaded;
        // the store-page operation dialog is offered each time.
        if (!hidden) {
            if (ListUtils.isNotEmpty(channels)) {
                reportPageStatistics();
            }

            DialogUtils.showOppActDialog(getContext(), this.logoView, OppAct.DIALOG_PAGE_STORE,
                    isVisible(), getStatisticsPageName2());
        }
    }

    @Override
    public void onChannels(List<Channel> channels) {
        if (ListUtils.isEmpty(channels)) {
            Logging.d("TAG", "channels is empty");
        } else {
            this.channels = channels;
            // With a single channel, selected and unselected tab text share one colour and the
            // indicator is hidden, so the lone tab does not look selectable.
            if (this.channels.size() == 1) {
                tabLayout.setTabTextColors(
                        getResources().getColor(R.color.toolbar_detail_title_color),
                        getResources().getColor(R.color.toolbar_detail_title_color));
                tabLayout.setSelectedTabIndicatorHeight(0);
            }

            // On first load currentIndex is 0; a failure here is caught so that the pager is still
            // set up.
            try{
                EventStatistics.pageStart("PAGE_CHANNEL_" + this.channels.get(currentIndex).getId());
            }catch (Exception e){
                e.printStackTrace();
            }

            // viewPager is null after onDestroyView, so a result that arrives late leaves the
            // pager alone.
            if (viewPager != null) {
                ChannelPagerAdapter adapter = new ChannelPagerAdapter(this, getChildFragmentManager(), channels);
                viewPager.setAdapter(adapter);
                if (callback != null) {
                    callback.onChannelsLoaded(channels);
                }

                // The tabs take their titles from the adapter's getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                viewPager.addOnPageChangeListener(new ChannelPageChangeListener(this));
                reportPageStatistics();
            }
        }
    }

    @Override
    public void onError(IflyException error) {
        showLoadingErrorView(error);
        if (callback != null) {
            callback.onChannelsError(error);
        }
    }

    /**
     * Reports only when the host is a BaseActivity, using its statistics key with this fragment's
     * log bundle.
     */
    final void reportPageStatistics() {
        FragmentActivity activity = getActivity();
        if (null != activity && (activity instanceof BaseActivity)) {
            FileStatAPI.reportFileOpen(((BaseActivity) activity).getStatisticsKey(), getLogBundle());
        }
    }

    @Override
    public void onFinish() {
        hideLoadingView();
    }

    @Override
    public void trackPayment() {
        // Reloads the channel list with a fresh loader, exactly as setupViews does.
        ChannelLoader loader = new ChannelLoader(this);
        loader.load();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A null slot means the current page has not been created, and the touch is then left
        // alone.
        int currentPageIndex = viewPager.getCurrentItem();
        BrowserFragment currentBrowserFragment = browserFragments.get(currentPageIndex);
        if (currentBrowserFragment == null) {
            return false;
        }

        // Re-enable pull-to-refresh on every page that is not shown
        for (int i = 0; i < browserFragments.size(); i++) {
            if (i == currentPageIndex || browserFragments.get(i) == null) {
                continue;
            }
            BrowserFragment browserFragment = browserFragments.get(i);
            SwipeRefreshLayout swipeRefreshLayout = browserFragment.getSwipeRefreshLayout();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                browserFragment.setEventInterceptByViewPager(false);
                swipeRefreshLayout.setEnabled(true);
            }
        }

        SwipeRefreshLayout currentSwipeRefreshLayout = currentBrowserFragment.getSwipeRefreshLayout();
        float eventY = event.getY();
        int scrollY = v.getScrollY();
        // Touch position in content coordinates: eventY 100 px plus scrollY 400 px gives 500 px,
        // which is converted to dp for the hit test. column stays 0, so only the vertical position
        // is tested.
        float total = eventY + scrollY;
        float column = 0;
        float row = CommonUtils.px2dp(getContext(), total);

        // Inside a horizontally scrolling area of the page the pager and refresh layout must not take the touch
        boolean action = currentBrowserFragment.isPositionInHorizontalScrollRect(column, row);

        // Outside such areas the pager may intercept and pull-to-refresh is re-enabled. If the
        // previous gesture was held for the pager and this is a new ACTION_DOWN, the event is
        // passed to the refresh layout's onInterceptTouchEvent so it sees the start of the
        // gesture.
        if (!action) {
            viewPager.requestDisallowInterceptTouchEvent(false);

            if (currentSwipeRefreshLayout != null) {
                currentSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                currentSwipeRefreshLayout.setEnabled(true);
                int action1 = event.getAction();

                if (currentBrowserFragment.isEventInterceptByViewPager() && action1 == MotionEvent.ACTION_DOWN) {
                    currentSwipeRefreshLayout.onInterceptTouchEvent(event);
                }
                currentBrowserFragment.setEventInterceptByViewPager(false);
            }
        } else {
            // Inside such an area, neither the pager nor the refresh layout may intercept, and any
            // refresh spinner is stopped. Pull-to-refresh stays disabled until a later touch lands
            // outside the area.
            viewPager.requestDisallowInterceptTouchEvent(true);
            currentBrowserFragment.setEventInterceptByViewPager(true);

            if (currentSwipeRefreshLayout != null) {
                currentSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                currentSwipeRefreshLayout.setRefreshing(false);
                currentSwipeRefreshLayout.setEnabled(false);
            }
        }

        return false;
    }

    /**
     * Tells the host how the load ended: onChannelsLoaded gets the non-empty list after the
     * adapter is set, and onChannelsError gets the loader's error after the error view is shown.
     */
    public interface ChannelCallback {
        void onChannelsLoaded(List<Channel> channels);

        void onChannelsError(IflyException error);
    }

    @Override
    protected String getStatisticsPageName() {
        // Names the page after the selected channel, "PAGE_CHANNEL_" followed by the id of the
        // channel at currentIndex.
        return channels == null ? super.getStatisticsPageName() : "PAGE_CHANNEL_" +channels.get(currentIndex).getId();
    }

    @Override
    public void perform() {
        // Shows the same store-page dialog as onHiddenChanged.
        DialogUtils.showOppActDialog(getContext(), this.logoView, OppAct.DIALOG_PAGE_STORE, isVisible(),
                getStatisticsPageName2());
    }

    @Override
    public void runPendingAction() {
        super.runPendingAction();
        if (pendingAction != null) {
            // The action is cleared after it runs so it runs once, and the logo view is then
            // hidden.
            pendingAction.run();
            pendingAction = null;

            logoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void btnPlayFragment() {
        startPlay(R.drawable.audio_animation_other);
    }

    @Override
    protected String getStatisticsPageName2() {
        // Returns the current page's own name, or null when the pager is gone or the index falls
        // outside browserFragments. Any exception, such as one from a null slot, is swallowed and
        // also yields null.
        String fragmentName = null;
        try {
            if (viewPager == null) {
                return null;
            }
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= 0 && !ListUtils.isEmpty(browserFragments) && currentItem <= browserFragments.size() - 1) {
                BrowserFragment fragment = browserFragments.get(viewPager.getCurrentItem());
                fragmentName = fragment.getStatisticsPageName2();
            }
        } catch (Exception e) {
        }

        return fragmentName;
    }

}
