/*
 * Concrete browser fragment that fills the BrowserFragment fields from its arguments and views,
 * and manages three broadcast receivers. onCreate reads the arguments and builds the intent
 * filters. It registers download-complete and login receivers with the local broadcast manager and
 * the package-install receiver with the activity; onDestroy unregisters the same three.
 * onViewCreated notifies the OnViewChangedNotifier, which calls onViewChanged to bind views before
 * setView runs. Views are bound per view lifecycle and nulled in onDestroyView.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BookRecommendation;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrowserFragmentImpl extends BrowserFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the inflated layout; findViewById answers null while it is unset.
     */
    private View root;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final IntentFilter downloadFilter = new IntentFilter();
    private final BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    private final IntentFilter installFilter = new IntentFilter();
    private final BroadcastReceiver installReceiver = new InstallSuccessReceiver(this);
    private final IntentFilter loginFilter = new IntentFilter();
    private final BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's helper is swapped in so setupFilters registers the fragment with it. The
        // previous notifier is restored at the end so other components keep theirs.
        OnViewChangedNotifier previousBroadcastHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Arguments are read before super.onCreate, so the parent's onCreate already sees title,
        // url and the other argument fields.
        setupFilters(savedInstanceState);
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.downloadReceiver, this.downloadFilter);
        // Package-added is a system broadcast, so this receiver goes on the activity rather than
        // the local manager. The unregister in onDestroy must use the same target.
        getActivity().registerReceiver(this.installReceiver, this.installFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.loginReceiver, this.loginFilter);
        OnViewChangedNotifier.replaceNotifier(previousBroadcastHelper);
    }

    @Override
    public View findViewById(int i) {
        return this.root == null ? null : this.root.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins. Only when it returns null is fragment_browser inflated,
        // unattached, because the framework adds the returned view to the container.
        this.root = super.onCreateView(inflater, container, savedInstanceState);
        if (this.root == null) {
            this.root = inflater.inflate(R.layout.fragment_browser, container, false);
        }
        return this.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Code running after the view is gone, such as late WebView callbacks, then finds these
        // fields null and skips them through its null checks.
        this.root = null;
        this.titleBar = null;
        this.btnBack = null;
        this.titleView = null;
        this.swipeRefreshLayout = null;
    }

    private void setupFilters(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
        this.downloadFilter.addAction("com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE");
        // PACKAGE_ADDED intents carry a package: data URI, so without the package scheme no
        // install broadcast would match this filter.
        this.installFilter.addAction("android.intent.action.PACKAGE_ADDED");
        this.installFilter.addDataScheme("package");
        this.loginFilter.addAction("com.iflytek.ggread.action.LOGIN_SUCCESS");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the layout lacks that id, so listeners are attached
        // only to views that exist.
        this.titleBar = (ViewGroup) hasViews.findViewById(R.id.actionbar);
        this.btnBack = hasViews.findViewById(R.id.btn_back);
        this.titleView = (TextView) hasViews.findViewById(R.id.title);
        this.swipeRefreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout);
        View view = hasViews.findViewById(R.id.error);
        if (view != null) {
            view.setOnClickListener(new ErrorClickListener(this));
        }
        if (this.btnBack != null) {
            this.btnBack.setOnClickListener(new GoBackClickListener(this));
        }
        // setView runs last so it sees the views just bound.
        setView();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Each key is copied only when present, so missing keys leave the fields at their
        // defaults. For example, arguments with only url leave title and showToolBar untouched.
        if (args != null) {
            if (args.containsKey("title")) {
                this.title = args.getString("title");
            }
            if (args.containsKey("url")) {
                this.url = args.getString("url");
            }
            if (args.containsKey("show_toolbar")) {
                this.showToolBar = args.getBoolean("show_toolbar");
            }
            if (args.containsKey("bookRecommendation")) {
                this.textBooksRecommendedInfo = (BookRecommendation) args.getParcelable("bookRecommendation");
            }
            if (args.containsKey("id")) {
                this.id = args.getString("id");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered from the same manager it was registered with in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.downloadReceiver);
        getActivity().unregisterReceiver(this.installReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.loginReceiver);
        super.onDestroy();
    }
}
