/*
 * Lists the sites a book can be read from and returns the user's choice to the caller. start
 * launches the activity for result with request code 1024 through the dispatcher, passing the book
 * as an extra. onCreate reads the book, wires the views and calls loadSites, which asks
 * BookSitesPresenter for the sites with a SourceSiteUpdateCallback. showSites fills the list and
 * marks the source last stored for the book. returnSelectedSite hands the chosen site back under
 * the siteSelected extra, which getSelectedSite reads on the caller's side. The pending load
 * handle is cancelled on reload and in onDestroy.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.book.presenter.BookSitesPresenter;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.List;

public class SourceSiteActivity extends BaseActivity {
    private View closeButton;

    private TextView titleView;

    private View loadingLayout;

    private ListView listView;

    private TextView searchResultCountView;

    private View errorView;

    private ImageView errorImage;

    private TextView errorText;

    /**
     * Handle of the pending site load; null when none is held.
     */
    private CallHandler searchHandler;

    SourceSiteAdapter siteAdapter;

    Book book;

    public static final BookSitesUpdate getSelectedSite(Intent data) {
        // Returns null when data is null, otherwise the site stored by returnSelectedSite.
        return data == null ? null : (BookSitesUpdate) data.getSerializableExtra("siteSelected");
    }

    public static void start(Activity activity, ActivityResultDispatcher dispatcher, Book book,
                             ActivityResultListener listener) {
        Intent intent = new Intent(activity, SourceSiteActivity.class);
        intent.putExtra("book", book);
        dispatcher.startForResult(1024, intent, listener);
        activity.overridePendingTransition(R.anim.enter_from_bottom_anim, R.anim.activity_none);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_source_site);
        // The book must be read before loadSites runs, because the presenter is created with it.
        readBookFromIntent();
        closeButton = findViewById(R.id.btn_close);
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list_view);
        searchResultCountView = (TextView) findViewById(R.id.search_result_count);
        loadingLayout = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.error);
        errorImage = (ImageView) findViewById(R.id.error_image);
        errorText = (TextView) findViewById(R.id.error_text);
        errorView.setOnClickListener(new SourceSiteRetryListener(this));
        closeButton.setOnClickListener(new SourceSiteCloseListener(this));
        titleView.setText("换源");
        loadSites();
    }

    final void loadSites() {
        showLoading();
        setErrorVisible(false);
        // Any earlier load is cancelled and dropped before a new one starts, so at most one handle
        // is held at a time.
        if (searchHandler != null) {
            searchHandler.cancel();
            searchHandler = null;
        }
        searchHandler = new BookSitesPresenter(new SourceSiteUpdateCallback(this), book).loadSites();
    }

    void showSites(List<BookSitesUpdate> sites) {
        // sites must be non-null; with three sites the header reads 共搜索到3个网站:.
        String searchResultCount = String.format("共搜索到" + sites.size() + "个网站:");
        searchResultCountView.setText(searchResultCount);
        siteAdapter = new SourceSiteAdapter(this, sites);

        // The source id stored for this book is passed to the adapter so that row is marked as
        // selected.
        String lastSourceId = BookSourceStore.getBookSourceOf(book);
        siteAdapter.setSelectedSiteId(lastSourceId);
        listView.setAdapter(siteAdapter);
        listView.setOnItemClickListener(new SourceSiteItemClickListener(this));
    }

    void returnSelectedSite(BookSitesUpdate selectedSite) {
        Intent intent = new Intent();
        intent.putExtra("siteSelected", selectedSite);
        // The chosen site is set as the RESULT_OK result before finishing, so the caller's
        // listener receives it.
        setActivityResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending load so it is not left running after the activity is destroyed.
        if (searchHandler != null) {
            searchHandler.cancel();
            searchHandler = null;
        }
    }

    void setErrorVisible(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void readBookFromIntent() {
        Intent intent = getIntent();
        book = (Book) intent.getParcelableExtra("book");
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        TextView loadingMessageView = (TextView) loadingLayout.findViewById(R.id.loading_text);
        loadingMessageView.setText(getString(R.string.loading_common_text));
    }

    @Override
    public void finish() {
        super.finish();
        // Slides the screen down to match the slide-up used in start.
        overridePendingTransition(R.anim.activity_none, R.anim.exit_to_bottom_anim);
    }

}
