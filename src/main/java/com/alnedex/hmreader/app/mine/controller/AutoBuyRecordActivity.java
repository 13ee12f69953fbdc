/*
 * Lists the current user's auto-buy records from AutoBuyInfoHelper and lets the user delete one
 * with a long press. showRecords reloads from the helper each time and shows an empty state when
 * there are none. A long press looks up the row and confirmDelete opens a dialog. Its delete
 * button runs AutoBuyDeleteListener, which deletes by book id and calls showRecords again to
 * rebuild the list.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.app.mine.ui.AutoBuyAdapter;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;
import com.alnedex.hmreader.common.base.BaseActivity;

import java.util.List;

public class AutoBuyRecordActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    ListView listView;

    AutoBuyAdapter adapter;

    /**
     * Starts AutoBuyListActivity_ with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AutoBuyListActivity_.class);
        context.startActivity(intent);
    }

    /**
     * Only reloads and redisplays the records.
     */
    public void trackPayment() {
        showRecords();
    }

    public void showRecords() {
        List<AutoBuyInfo> autoBuyInfos = AutoBuyInfoHelper.getInstance().findAllByUser();
        // A null list and an empty list both show the empty state; no adapter or long-click
        // listener is set then.
        if (autoBuyInfos == null || autoBuyInfos.size() <= 0) {
            showEmpty(R.drawable.no_auto_buy_book, R.string.no_auto_buy_book);
        } else {
            // A new adapter replaces the old one on every reload, so after a delete the list
            // matches the helper's current contents.
            adapter = new AutoBuyAdapter(this, autoBuyInfos);
            listView.setAdapter(adapter);
            listView.setOnItemLongClickListener(this);
        }
    }

    public void confirmDelete(AutoBuyInfo info) {
        new AlertDialog(this)
                .setMessage(R.string.delete_auto_buy_message)
                .setLeftButton(R.string.delete_book, new AutoBuyDeleteListener(this, info))
                .setRightButton(R.string.cancel, new AutoBuyCancelListener(this))
                .show();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            // Any exception from the row lookup or the dialog is printed and swallowed, so no
            // dialog appears.
            try {
                AutoBuyInfo info = adapter.getItem(position);
                confirmDelete(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always returns true, so the long press counts as consumed even when no adapter exists.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getPageName() {
        return "PAGE_AUTOBUY_RECORD";
    }
}
