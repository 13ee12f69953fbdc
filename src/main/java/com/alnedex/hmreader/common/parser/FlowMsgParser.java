/*
 * Builds a FlowMsg from one JSON object using strict getters, so parsing fails as a whole rather
 * than filling in defaults.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.FlowMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowMsgParser extends AbstractParser{
    @Override
    public Object parse(JSONObject source) throws JSONException {
        return parseFlowMsg(source);
    }

    public FlowMsg parseFlowMsg(JSONObject source) throws JSONException {
        FlowMsg msg=new FlowMsg();

        // getInt and getString throw JSONException when a key is missing or its value cannot be
        // converted, and parse passes that exception on to its caller.
        msg.setDownloadIsOpen(source.getInt("downloadIsOpen"));
        msg.setAlertIsOpen(source.getInt("alertIsOpen"));

        msg.setDownloadWordIsOpen(source.getInt("downloadWordIsOpen"));
        msg.setDownloadAudioIsOpen(source.getInt("downloadAudioIsOpen"));

        msg.setFlowAppId(source.getString("flowAppId"));
        msg.setFlowAppName(source.getString("flowAppName"));
        msg.setFlowAppSummary(source.getString("flowAppSummary"));
        msg.setFlowAppStoreId(source.getString("flowAppStoreId"));
        msg.setFlowAppPackageName(source.getString("flowAppPackageName"));

        msg.setFlowVersion(source.getString("flowVersion"));
        // flowVersionCode alone uses optLong, so a missing or non-numeric value becomes 0 instead
        // of failing.
        msg.setFlowVersionCode(source.optLong("flowVersionCode"));
        msg.setFlowVersionContent(source.getString("flowVersionContent"));
        msg.setFlowDeepLink(source.getString("flowDeepLink"));
        msg.setFlowVersionUrl(source.getString("flowVersionUrl"));
        return msg;
    }
}
