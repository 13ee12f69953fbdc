/*
 * Maps a JSON object to an ErrorType. Missing keys become empty strings, 0 or false through the
 * opt getters.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.ErrorType;

import org.json.JSONObject;

public class ErrorTypeParser extends AbstractParser {
    @Override
    public Object parse(JSONObject jsonResult) {
        return parseErrorType(jsonResult);
    }

    public ErrorType parseErrorType(JSONObject jsonObject) {

        ErrorType errorType = new ErrorType();
        errorType.setId(jsonObject.optString("id"));
        errorType.setTip(jsonObject.optString("tip"));
        errorType.setType(jsonObject.optInt("type"));
        // The JSON key "label" fills the other flag.
        errorType.setOther(jsonObject.optBoolean("label"));

        return errorType;
    }
}
