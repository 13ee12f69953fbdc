package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_APK_AD".
*/
public class DownloadApkAdDao extends AbstractDao<DownloadApkAd, Long> {

    public static final String TABLENAME = "DOWNLOAD_APK_AD";

    /**
     * Properties of entity DownloadApkAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdKey = new Property(1, String.class, "adKey", false, "AD_KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(3, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property LandingUrl = new Property(4, String.class, "landingUrl", false, "LANDING_URL");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property InstDownStartUrls = new Property(6, String.class, "instDownStartUrls", false, "INST_DOWN_START_URLS");
        public final static Property InstDownSuccUrls = new Property(7, String.class, "instDownSuccUrls", false, "INST_DOWN_SUCC_URLS");
        public final static Property InstInstallStartUrls = new Property(8, String.class, "instInstallStartUrls", false, "INST_INSTALL_START_URLS");
        public final static Property InstInstallSuccUrls = new Property(9, String.class, "instInstallSuccUrls", false, "INST_INSTALL_SUCC_URLS");
        public final static Property IsDownStartReport = new Property(10, boolean.class, "isDownStartReport", false, "IS_DOWN_START_REPORT");
        public final static Property IsDownSuccReport = new Property(11, boolean.class, "isDownSuccReport", false, "IS_DOWN_SUCC_REPORT");
        public final static Property IsInstallStartReport = new Property(12, boolean.class, "isInstallStartReport", false, "IS_INSTALL_START_REPORT");
        public final static Property IsInstallSuccReport = new Property(13, boolean.class, "isInstallSuccReport", false, "IS_INSTALL_SUCC_REPORT");
    }


    public DownloadApkAdDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadApkAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_APK_AD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_KEY\" TEXT," + // 1: adKey
                "\"TITLE\" TEXT," + // 2: title
                "\"SUB_TITLE\" TEXT," + // 3: subTitle
                "\"LANDING_URL\" TEXT," + // 4: landingUrl
                "\"PACKAGE_NAME\" TEXT," + // 5: packageName
                "\"INST_DOWN_START_URLS\" TEXT," + // 6: instDownStartUrls
                "\"INST_DOWN_SUCC_URLS\" TEXT," + // 7: instDownSuccUrls
                "\"INST_INSTALL_START_URLS\" TEXT," + // 8: instInstallStartUrls
                "\"INST_INSTALL_SUCC_URLS\" TEXT," + // 9: instInstallSuccUrls
                "\"IS_DOWN_START_REPORT\" INTEGER NOT NULL ," + // 10: isDownStartReport
                "\"IS_DOWN_SUCC_REPORT\" INTEGER NOT NULL ," + // 11: isDownSuccReport
                "\"IS_INSTALL_START_REPORT\" INTEGER NOT NULL ," + // 12: isInstallStartReport
                "\"IS_INSTALL_SUCC_REPORT\" INTEGER NOT NULL );"); // 13: isInstallSuccReport
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_APK_AD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadApkAd entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(2, adKey);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(4, subTitle);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(5, landingUrl);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
 
        String instDownStartUrls = entity.getInstDownStartUrls();
        if (instDownStartUrls != null) {
            stmt.bindString(7, instDownStartUrls);
        }
 
        String instDownSuccUrls = entity.getInstDownSuccUrls();
        if (instDownSuccUrls != null) {
            stmt.bindString(8, instDownSuccUrls);
        }
 
        String instInstallStartUrls = entity.getInstInstallStartUrls();
        if (instInstallStartUrls != null) {
            stmt.bindString(9, instInstallStartUrls);
        }
 
        String instInstallSuccUrls = entity.getInstInstallSuccUrls();
        if (instInstallSuccUrls != null) {
            stmt.bindString(10, instInstallSuccUrls);
        }
        stmt.bindLong(11, entity.getIsDownStartReport() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDownSuccReport() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsInstallStartReport() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsInstallSuccReport() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadApkAd entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(2, adKey);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(4, subTitle);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(5, landingUrl);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
 
        String instDownStartUrls = entity.getInstDownStartUrls();
        if (instDownStartUrls != null) {
            stmt.bindString(7, instDownStartUrls);
        }
 
        String instDownSuccUrls = entity.getInstDownSuccUrls();
        if (instDownSuccUrls != null) {
            stmt.bindString(8, instDownSuccUrls);
        }
 
        String instInstallStartUrls = entity.getInstInstallStartUrls();
        if (instInstallStartUrls != null) {
            stmt.bindString(9, instInstallStartUrls);
        }
 
        String instInstallSuccUrls = entity.getInstInstallSuccUrls();
        if (instInstallSuccUrls != null) {
            stmt.bindString(10, instInstallSuccUrls);
        }
        stmt.bindLong(11, entity.getIsDownStartReport() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDownSuccReport() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsInstallStartReport() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsInstallSuccReport() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadApkAd readEntity(Cursor cursor, int offset) {
        DownloadApkAd entity = new DownloadApkAd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // landingUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packageName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // instDownStartUrls
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // instDownSuccUrls
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // instInstallStartUrls
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // instInstallSuccUrls
            cursor.getShort(offset + 10) != 0, // isDownStartReport
            cursor.getShort(offset + 11) != 0, // isDownSuccReport
            cursor.getShort(offset + 12) != 0, // isInstallStartReport
            cursor.getShort(offset + 13) != 0 // isInstallSuccReport
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadApkAd entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLandingUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInstDownStartUrls(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInstDownSuccUrls(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInstInstallStartUrls(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInstInstallSuccUrls(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDownStartReport(cursor.getShort(offset + 10) != 0);
        entity.setIsDownSuccReport(cursor.getShort(offset + 11) != 0);
        entity.setIsInstallStartReport(cursor.getShort(offset + 12) != 0);
        entity.setIsInstallSuccReport(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DownloadApkAd entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadApkAd entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadApkAd entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
