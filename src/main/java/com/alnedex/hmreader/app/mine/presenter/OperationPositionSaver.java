/*
 * Saves a freshly fetched positions list. Every content gets the current time as its last read
 * time. The exception is a content of position 4 that matches a currently available content, which
 * keeps that content's earlier read time. The list is then written as JSON under
 * "operation_position_data" and becomes the manager's in-memory positions.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.OperationPosition;
import com.alnedex.hmreader.app.bean.OppContent;

import java.util.List;

class OperationPositionSaver implements Runnable {

    final OperationPositionManager owner;
    final List positions;
    final Context context;

    OperationPositionSaver(OperationPositionManager owner, List positions, Context context) {
        this.owner = owner;
        this.positions = positions;
        this.context = context;
    }

    @Override
    public void run() {
        if (ListUtils.isNotEmpty(positions)) {

            //本地更新阅读时间
            for (OperationPosition position : (List<OperationPosition>) positions) {
                List<OppContent> posContents = position.posContent;
                if (ListUtils.isNotEmpty(posContents)) {
                    for (OppContent posContent : posContents) {
                        posContent.lastReadTime = System.currentTimeMillis();
                    }
                }

                //用户阅读时间更新为以前的缓存时间
                if (position.posId == 4) {
                    List<OppContent> remoteContents = position.posContent;
                    List<OppContent> localContents = owner.getAvailableContents(context, 4);
                    if (!ListUtils.isEmpty(localContents) && ListUtils.isNotEmpty(remoteContents)) {
                        for (OppContent remoteContent : remoteContents) {
                            for (OppContent localContent : localContents) {
                                if (localContent.isSameObject(remoteContent)) {
                                    remoteContent.lastReadTime = localContent.lastReadTime;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            String data = new Gson().toJson(positions);
            Logging.i("OperationPositionPresenter", "LogUtils message data:" + data);

            // The in-memory list is replaced only after all read times are settled.
            owner.positions = positions;
            PreferenceUtils.getInstance().putString("operation_position_data", data);
        }
    }

}
