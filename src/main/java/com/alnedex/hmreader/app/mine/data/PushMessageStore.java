/*
 * Keeps push messages in the database through the current session's PushMessageInfoDao. It loads
 * them all, either on a worker thread or directly, saves one unless a row with the same message id
 * and type exists, and deletes them all. Every database call catches and prints its exception
 * instead of throwing, so failures show up only as null, false or a skipped write.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.bean.PushMessageInfoDao;
import com.alnedex.hmreader.common.audio.DatabaseManager;

import java.util.List;

public class PushMessageStore {

    public void loadPushMessages(ActionCallback<List<PushMessageInfo>> callback) {
        // onStart runs on the caller's thread before the worker starts, so the callback must not
        // be null here, even though the thread itself checks for null.
        callback.onStart();
        PushMessageLoadThread thread = new PushMessageLoadThread(this, callback);
        thread.start();
    }

    public List<PushMessageInfo> getAllPushMessages() {
        List<PushMessageInfo> list = null;
        try {
            PushMessageInfoDao dao = DatabaseManager.getSession().getPushMessageInfoDao();
            list = dao.loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void savePushMessage(PushMessageInfo pushMessageInfo) {
        try {
            // Duplicates are judged by message id and type together, so a message that matches on
            // only one of them is still inserted.
            if (!isPushMessageSaved(pushMessageInfo)) {
                PushMessageInfoDao dao = DatabaseManager.getSession().getPushMessageInfoDao();
                dao.insert(pushMessageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPushMessageSaved(PushMessageInfo pushMessageInfo) {
        try {
            PushMessageInfoDao dao = DatabaseManager.getSession().getPushMessageInfoDao();
            List<PushMessageInfo> infoList = dao.queryBuilder().where(PushMessageInfoDao.Properties.MsgId.eq(pushMessageInfo.getMsgId()),
                    PushMessageInfoDao.Properties.MsgType.eq(pushMessageInfo.getMsgType())).list();
            if (infoList != null && infoList.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearPushMessages() {
        try {
            PushMessageInfoDao dao = DatabaseManager.getSession().getPushMessageInfoDao();
            dao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
