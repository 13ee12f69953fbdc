/*
 * Starts a flow config fetch through FlowConfigHelper. FlowConfigCallback then drives the view's
 * loading indicator, shows the result and saves the raw reply.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.FlowMsgCallback;
import com.alnedex.hmreader.app.mine.data.FlowConfigHelper;

public class FlowConfigPresenter {
    public static String HTTP_SCHEME = "http";
    public static String CONFIG_FILE = "flow_configs.json";

    FlowMsgCallback view;
    FlowConfigHelper model;

    public FlowConfigPresenter(FlowMsgCallback view) {
        this.view = view;
        model = new FlowConfigHelper();
    }

    public void loadConfig() {
        model.fetchFlowConfig(new FlowConfigCallback(this));
    }

}
