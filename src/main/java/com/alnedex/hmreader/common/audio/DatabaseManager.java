/*
 * Opens reader.db through DbUpgradeHelper, wraps the writable database in a DaoMaster and keeps
 * one DaoSession in a static field. getSession initialises the session on first use. If
 * initialisation throws, the error is reported and the session stays null, so getSession returns
 * null and tries again on its next call; callers must handle null.
 */
package com.alnedex.hmreader.common.audio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alnedex.hmreader.app.bean.DaoMaster;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.db.DatabaseConfig;
import com.alnedex.hmreader.db.DbUpgradeHelper;

public class DatabaseManager {

	private static DaoSession daoSession;

	public static void initDatabase() {
		initDatabase(HMApp.getInstance(), null);
	}

	public static void initDatabase(Context context, DatabaseConfig.DatabaseListener listener) {
		try {
			DbUpgradeHelper helper = new DbUpgradeHelper(context, "reader.db", listener);
			SQLiteDatabase db = helper.getWritableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			daoSession = daoMaster.newSession();
		} catch (Exception e) {
			ExceptionHandler.reportError("error.db", new Exception("数据库初始化失败", e));
		}
	}

	public static DaoSession getSession() {
		if (daoSession == null) {
			initDatabase();
		}
		return daoSession;
	}
}
