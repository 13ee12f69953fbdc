/*
 * Marks a content of position 4 as read now, in both the stored list and the passed object, then
 * writes the whole list back as JSON under "operation_position_data". It changes the objects
 * returned by getPositions, so when those belong to the manager's in-memory list, the change shows
 * there at once.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.google.gson.Gson;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.OperationPosition;
import com.alnedex.hmreader.app.bean.OppContent;

import java.util.List;

class OppContentReadTimeUpdater implements Runnable {

    final OperationPositionManager owner;
    final OppContent content;

    OppContentReadTimeUpdater(OperationPositionManager owner, OppContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        List<OperationPosition> positions = owner.getPositions();
        for (OperationPosition position : positions) {
            if (position.posId == 4) {
                List<OppContent> posContents = position.posContent;
                if (!ListUtils.isEmpty(posContents)) {
                    for (OppContent posContent : posContents) {
                        // Matching uses isSameObject, and every matching entry gets the new time.
                        if (posContent.isSameObject(content)) {
                            posContent.lastReadTime = System.currentTimeMillis();
                            content.lastReadTime = posContent.lastReadTime;
                        }
                    }
                }
            }
        }
        String data = new Gson().toJson(positions);
        PreferenceUtils.getInstance().putString("operation_position_data", data);
    }

}
