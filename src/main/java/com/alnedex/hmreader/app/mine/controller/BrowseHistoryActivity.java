/*
 * Shows browse history loaded by BrowseHistoryPresenter, which reports back through the
 * BrowseHistoryView methods. initPresenter creates the presenter, requests the history and
 * registers this activity as the callback; trackPayment requests it again. The clear menu item
 * empties the adapter and asks the presenter to clear the stored history. refreshList redraws the
 * existing rows when BrowseHistoryReceiver fires.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.mine.presenter.BrowseHistoryPresenter;
import com.alnedex.hmreader.app.mine.ui.BrowseAdapter;
import com.alnedex.hmreader.app.mine.view.BrowseHistoryView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.PlayableFragment;

import java.util.List;

public class BrowseHistoryActivity extends BaseActivity implements BrowseHistoryView, PlayableFragment {

    ListView listView;
    BrowseAdapter adapter;
    BrowseHistoryPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BrowseHistoryActivity_.class);
        context.startActivity(intent);
    }

    public void initPresenter() {
        // trackPayment uses presenter without a null check, so this must run first.
        presenter = new BrowseHistoryPresenter(this);
        presenter.loadBrowseHistory();
        setReloadListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancle_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.message_clear) {
            // With no adapter yet, the click clears nothing but is still consumed.
            if (adapter != null) {
                adapter.clear();
                presenter.clearBrowseHistory();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void showErrorView() {
        hideLoadingLayout();
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBrowseHistory(List<BrowseInfo> infos) {
        // A null list keeps the previous adapter; any non-null list, even an empty one, replaces
        // it.
        if (infos != null) {
            adapter = new BrowseAdapter(this, infos, 0);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void hideLoading() {
        // The presenter's hideLoading shows the base empty-history page, and showEmptyView below
        // shows the base error display.
        showEmpty(R.drawable.empty_history, R.string.empty_history);
    }

    @Override
    public void showEmptyView() {
        super.showErrorView();
    }

    @Override
    public void trackPayment() {
        presenter.loadBrowseHistory();
    }

    @Override
    protected String getPageName() {
        return "PAGE_RECORD";
    }

}
