/*
 * Gives Gson the full List<OperationPosition> type by subclassing TypeToken; the stored api
 * reference plays no part in that type.
 */
package com.alnedex.hmreader.app.mine.data;

import com.google.gson.reflect.TypeToken;
import com.alnedex.hmreader.app.bean.OperationPosition;

import java.util.List;

 class OperationPositionTypeToken extends TypeToken<List<OperationPosition>> {
    final OperationPositionApi api;

    OperationPositionTypeToken(OperationPositionApi api) {
        this.api = api;
    }
}
