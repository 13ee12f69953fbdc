/*
 * Stores ad download records that can be looked up by package name or by landing URL. Saving first
 * deletes any rows with the same package name through raw SQL, then saves the new record. Both
 * lookups return the first match, or null when nothing matches or the query fails. getInstance
 * builds a new helper while the DAO is null.
 */
package com.alnedex.hmreader.common.audio;

import android.util.Log;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.DownloadApkAd;
import com.alnedex.hmreader.app.bean.DownloadApkAdDao;

import java.util.List;

public class DownloadApkAdHelper {
    private static DownloadApkAdHelper instance;
    private DownloadApkAdDao downloadApkAdDao;
    private static final String TAG = DownloadApkAdHelper.class.getName();

    public static DownloadApkAdHelper getInstance() {
        if(instance == null || instance.downloadApkAdDao == null) {
            instance = new DownloadApkAdHelper();
        }
        return instance;
    }

    private DownloadApkAdHelper() {
        downloadApkAdDao = DatabaseManager.getSession().getDownloadApkAdDao();
    }

    public void saveDownloadApkAd(DownloadApkAd ad) {
        if (ad == null) return;
        // Removing earlier rows for the package first keeps repeated saves for the same package
        // from piling up.
        deleteByPackageName(ad.getPackageName());
        Log.d(TAG, "SAVE");
        downloadApkAdDao.save(ad);
    }

    public void deleteByPackageName(String packageName) {
        Log.d(TAG, "DELETE");
        // A blank package name skips the delete, but saveDownloadApkAd still saves the ad.
        if (StringUtils.isBlank(packageName)) {
            return;
        }
        // The column name comes from the DAO's properties, and the package name is bound as a
        // parameter, not joined into the SQL.
        downloadApkAdDao.getDatabase().execSQL(
                "delete from DOWNLOAD_APK_AD where " + DownloadApkAdDao.Properties.PackageName.columnName + "=?",
                new Object[]{packageName});
    }

    public DownloadApkAd findByPackageName(String packageName) {
        try {
            Log.d(TAG, "QUERY");
            List<DownloadApkAd> adList =
                    downloadApkAdDao.queryBuilder().where(DownloadApkAdDao.Properties.PackageName.eq(packageName)).list();
            // When several rows match, the first returned is used.
            if (!ListUtils.isEmpty(adList)) {
                return adList.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadApkAd findByLandingUrl(String landingUrl) {
        try {
            Log.d(TAG, "QUERY");
            List<DownloadApkAd> adList =
                    downloadApkAdDao.queryBuilder().where(DownloadApkAdDao.Properties.LandingUrl.eq(landingUrl)).list();
            if (!ListUtils.isEmpty(adList)) {
                return adList.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
