/*
 * Starts balance queries through MineApi and sends the results to a BalanceCallback built around
 * this launcher, which holds the BalanceView and the enabled flag. When AppConfigHelper reports
 * that charging is not supported, no request is made and null is returned in place of a call
 * handle.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.mine.data.MineApi;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.common.util.AppConfigHelper;

public class RequestLauncher {
    boolean enabled;
    BalanceView dataSource;
    private MineApi client;

    public RequestLauncher(BalanceView dataSource) {
        this.dataSource = dataSource;
        this.client = new MineApi();
        this.enabled = true;
    }

    public RequestLauncher(BalanceView dataSource, boolean enabled) {
        this.dataSource = dataSource;
        this.client = new MineApi();
        this.enabled = enabled;
    }

    public CallHandler queryWithTag(String phone) {
        if (!AppConfigHelper.isChargeSupported()) {
            return null;
        }
        return this.client.getBalance(phone, new BalanceCallback(this));
    }

    /**
     * Runs the same query with a null phone value.
     */
    public CallHandler query() {
        return this.queryWithTag(null);
    }
}
