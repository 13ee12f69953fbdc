/*
 * Shared serialization for the upload implementations: a map of log type to JSON strings becomes
 * one JSON object whose keys are the types and whose values are arrays of the parsed entries.
 */
package com.iflytek.statssdk.upload;

import com.iflytek.statssdk.interfaces.ILogUploadInterface;
import com.iflytek.statssdk.log.Logger2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLogUpload implements ILogUploadInterface {

    protected String buildLogContent(Map<String, List<String>> logs) {
        if (Logger2.isEnabled())
            Logger2.debug("BaseLogUploadImpl", "uploadLog()");

        // A null or empty map yields null, which the subclasses treat as nothing to upload.
        if (logs == null || logs.isEmpty()) {
            if (Logger2.isEnabled()) {
                Logger2.debug("BaseLogUploadImpl", "uploadLog(), uploadLogData is empty!");
            }
            return null;
        }

        String result = null;
        try {
            JSONObject uploadJson = new JSONObject();
            for (Map.Entry<String, List<String>> uploadLogEntry : logs.entrySet()) {
                String key = uploadLogEntry.getKey();
                List<String> valueList = uploadLogEntry.getValue();

                // Null and unparsable strings are dropped one at a time, so a type can end up with
                // an empty array; for example {"statlog": ["{\"a\":1}", "bad"]} becomes
                // {"statlog":[{"a":1}]}.
                JSONArray jsonArray = new JSONArray();
                for (String s : valueList) {
                    if (s != null) {
                        try {
                            jsonArray.put(new JSONObject(s));
                        } catch (JSONException e) {
                            if (Logger2.isEnabled())
                                Logger2.debug("BaseLogUploadImpl", "uploadLog(), skip invalid log");
                        }
                    }
                }

                uploadJson.put(key, jsonArray);
            }
            // If putting into the outer object throws, result stays null.
            result = uploadJson.toString();
        } catch (JSONException e) {}

        return result;
    }
}
