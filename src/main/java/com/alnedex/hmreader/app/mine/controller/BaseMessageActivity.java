/*
 * Screen listing push messages: initPresenter creates a PushMessagePresenter bound to this view,
 * starts a load and hands this activity to setCallback. The presenter answers through the
 * PushMessageView callbacks, and showMessages builds a fresh adapter over the returned list. The
 * menu's clear item empties that adapter and releases the presenter, and trackPayment reloads the
 * messages. initPresenter must run before trackPayment is called, since it dereferences presenter.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.mine.presenter.PushMessagePresenter;
import com.alnedex.hmreader.app.mine.ui.PushMessageAdapter;
import com.alnedex.hmreader.app.mine.view.PushMessageView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.PlayableFragment;

import java.util.List;

public class BaseMessageActivity extends BaseActivity implements PushMessageView, PlayableFragment {

    ListView messageList;

    PushMessageAdapter adapter;

    PushMessagePresenter presenter;

    public static void start(Activity pActivity) {
        // Targets MessageActivity_, not this class.
        Intent intent = new Intent(pActivity, MessageActivity_.class);
        pActivity.startActivity(intent);
    }

    public void initPresenter() {
        presenter = new PushMessagePresenter(this);
        presenter.loadPushMessages();
        setReloadListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancle_message, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.message_clear) {
            // Before any messages arrive adapter is null, so choosing clear does nothing and the
            // presenter is not released.
            if (adapter != null) {
                adapter.clear();
                presenter.release();
            }
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void showMessages(List<PushMessageInfo> messages) {
        // A new adapter is made for each delivery and replaces any earlier one instead of merging
        // lists.
        adapter = new PushMessageAdapter(this, messages, R.layout.activity_message_list_item);
        messageList.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        showEmpty(R.drawable.empty_message, R.string.empty_message);
    }

    @Override
    public void showEmptyView() {
        super.showErrorView();
    }

    @Override
    public void showErrorView() {
        hideLoadingLayout();
    }

    @Override
    public void trackPayment() {
        presenter.loadPushMessages();
    }

    @Override
    protected String getPageName() {
        return "PAGE_MESSAGE";
    }
}
