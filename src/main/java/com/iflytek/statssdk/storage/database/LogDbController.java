/*
 * Process-wide entry point that creates one LogDatabaseHelper on the first init call and forwards
 * table registrations to it. init must run before addLogTable, or the registrations are lost.
 */
package com.iflytek.statssdk.storage.database;

import android.content.Context;

import com.iflytek.statssdk.interfaces.DataTable;
import com.iflytek.statssdk.log.Logger2;

/**
 * database controller
 * 
 */
public class LogDbController {
	
	private LogDatabaseHelper logDatabase;
	private boolean initialized = false;

	
	private static LogDbController instance;

	/**
	 * singleton
	 * @return
	 */
	public synchronized static LogDbController getInstance() {
		if (instance == null) {
			instance = new LogDbController();
		}
		return instance;
	}
	
	private LogDbController() {
		
	}
	
	/**
	 * Only the first call creates the helper; later calls keep it and ignore the new context.
	 */
	public void init(Context context) {
		if (Logger2.isEnabled()) {
			Logger2.log("LogDbController", "init()");
		}
		if (!initialized) {
			logDatabase = new LogDatabaseHelper(context);
			initialized = true;
		}
	}

	/**
	 * Does nothing when init has not run yet.
	 */
	public void addLogTable(DataTable dataTable){
		if (logDatabase != null) {
			logDatabase.initLogTable2(dataTable);
		}
	}
}
