/*
 * Passes the raw JSON text to Logging under the tag LocationInfoParser, then keeps only the
 * integer chargeSys in a new LocationInfo, 0 when missing or non-numeric.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.LocationInfo;

import org.json.JSONObject;

public class LocationParser extends AbstractParser {
    @Override
    public Object parse(JSONObject source) {
        return parseLocation(source);
    }

    public LocationInfo parseLocation(JSONObject source) {
        Logging.d("LocationInfoParser", source.toString());
        LocationInfo loc = new LocationInfo();
        loc.chargeSys = source.optInt("chargeSys");
        return loc;
    }
}
