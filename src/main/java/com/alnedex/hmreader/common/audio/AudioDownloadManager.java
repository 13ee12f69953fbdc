/*
 * Persists audio download records through AudioDownloadRecordDao, with each record keyed by the
 * pair of outerId and outerType. saveRecord behaves as an upsert: it calls findRecord, then either
 * updates the stored row or inserts a new hidden one. queryByVisibility lists records with a given
 * visibility, newest download first.
 */
package com.alnedex.hmreader.common.audio;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.app.bean.AudioDownloadRecordDao;
import com.alnedex.hmreader.app.bean.DaoSession;

import java.util.List;

public class AudioDownloadManager {
    private static AudioDownloadManager instance;

    /**
     * Stays null when no session was available at construction. getInstance then builds a new
     * instance on the next call.
     */
    private AudioDownloadRecordDao recordDao;

    private AudioDownloadManager() {
        DaoSession daoSession = DatabaseManager.getSession();
        if (daoSession != null) {
            recordDao = daoSession.getAudioDownloadRecordDao();
        }
    }

    public static AudioDownloadManager getInstance() {
        if (instance == null || instance.recordDao == null) {
            instance = new AudioDownloadManager();
        }
        return instance;
    }

    /**
     * An existing record keeps its stored visibility and primary key, so saving again never
     * changes visibility. A new record always starts invisible.
     */
    public void saveRecord(AudioDownloadRecord record) {
        AudioDownloadRecord savedRecord = findRecord(record.getOuterId(), record.getOuterType());
        if (savedRecord != null) {
            record.setVisibility(savedRecord.getVisibility());
            record.setId(savedRecord.getId());
            updateRecord(record);
        } else {
            record.setVisibility(false);
            recordDao.insert(record);
        }
    }

    /**
     * Records are sorted by LastDownloadTime in descending order, so the most recent download
     * comes first.
     */
    public List<AudioDownloadRecord> queryByVisibility(boolean visibility) {
        return recordDao.queryBuilder().where(AudioDownloadRecordDao.Properties.Visibility.eq(visibility))
                .orderDesc(AudioDownloadRecordDao.Properties.LastDownloadTime).list();
    }

    /**
     * Returns null for an empty outerId or outerType, a missing DAO, or no match. If several rows
     * match, the first is returned.
     */
    public AudioDownloadRecord findRecord(String outerId, String outerType) {
        AudioDownloadRecord record = null;
        if (!StringUtils.isEmpty(outerId)
                && !StringUtils.isEmpty(outerType) && recordDao != null && recordDao.queryBuilder() != null) {
            List<AudioDownloadRecord> list = recordDao.queryBuilder().where(AudioDownloadRecordDao.Properties.OuterId.eq(outerId),
                    AudioDownloadRecordDao.Properties.OuterType.eq(outerType)).list();
            if (!ListUtils.isEmpty(list)) {
                record = list.get(0);
            }
        }
        return record;
    }

    /**
     * Relies on the record's primary key, which saveRecord copies from the stored row.
     */
    public void updateRecord(AudioDownloadRecord record) {
        recordDao.update(record);
    }

    /**
     * Deletion also relies on the primary key, so the record should come from a query or from
     * saveRecord.
     */
    public void deleteRecord(AudioDownloadRecord record) {
        recordDao.delete(record);
    }
}
