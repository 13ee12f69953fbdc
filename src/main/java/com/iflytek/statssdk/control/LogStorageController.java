/*
 * Keeps one storage strategy per event type and sends all storage work through it. A strategy is
 * created on first use from the type's configured strategy id and a provider picked by whether the
 * type is "statlog". Collecting a log, timed flushes, fetching upload batches and acting on upload
 * results all look up the same cache. The cache is a plain HashMap with no locking.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.storage.provider.LogStorageProvider;
import com.iflytek.statssdk.storage.provider.StatsStorageProvider;
import com.iflytek.statssdk.storage.provider.StorageProvider;
import com.iflytek.statssdk.storage.strategy.LogStorageStrategyFactory;
import com.iflytek.statssdk.storage.strategy.StorageStrategyBase;
import com.iflytek.statssdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogStorageController {
	
	/**
	 * Created lazily; once a type has a strategy, it stays in place while this object lives, so
	 * later config changes to that type's strategy id are not picked up.
	 */
	private Map<String, StorageStrategyBase> strategies;
	
	private Context context;
	
	public LogStorageController(Context context) {
		this.context = context;
	}
	
	public void start() {
	}
	
	private StorageStrategyBase getStorageStrategy(String eventType) {
		if (Logger.isDebugging()) {
			Logger.debug("LogStorageController", "getLogStorageStragety(), logStorageStragety, event type is " + eventType);
		}
		
		if (strategies == null) {
			strategies = new HashMap<>();
		}
		
		StorageStrategyBase storageStrategy = strategies.get(eventType);
		// A null from the factory is stored too, and get returns null for it, so creation is
		// retried on each call.
		if (storageStrategy == null) {
			int logStorageStragety = LogConfigController.getLogOptions(eventType).getLogStorageStragety();
			
			if (Logger.isDebugging()) {
				Logger.debug("LogStorageController", "getLogStorageStragety(), logStorageStragety is " + logStorageStragety);
			}
			
			storageStrategy = LogStorageStrategyFactory.create(
					eventType,									
					logStorageStragety, 											
					getStorageFactory(isStatisticsEvent(eventType)));
			
			strategies.put(eventType, storageStrategy);
		}
		
		return storageStrategy;
	}

	/**
	 * Protected, so a subclass can change which types go to the stats provider.
	 */
	protected boolean isStatisticsEvent(String eventType) {
		return TextUtils.equals(eventType, "statlog");
	}

	private StorageProvider getStorageFactory(boolean isStatistics) {
		if (Logger.isDebugging()) {
			Logger.debug("LogStorageController", "getLogStorageFactory(), isStatistics is " + isStatistics);
		}
		
		// "statlog" uses the StatsStorageProvider singleton; all other types share the
		// LogStorageProvider singleton.
		StorageProvider storageFactory = isStatistics ? StatsStorageProvider.getInstance() : LogStorageProvider.getInstance();
		
		return storageFactory;
	}
	
	//================================== 写入日志 =====================================//
	public int collectLog(LogData logData) {
		if (Logger.isDebugging()) {
			Logger.debug("LogStorageController", "collectLog(), logData is " + logData);
		}
		
		// Stays 0 when no strategy exists; otherwise the strategy's code is returned as is.
		int resultCode = 0;
		
		StorageStrategyBase strategy = getStorageStrategy(logData.eventType);
		if (strategy != null) {
			resultCode = strategy.collectLog(logData);
		}
		
		return resultCode;
	}
	
	public void flushAll() {
		// Only types looked up since this object was built are flushed.
		if (strategies != null && !strategies.isEmpty()) {
			for (StorageStrategyBase strategy : strategies.values()) {
				if (strategy != null) {
					strategy.saveLogsByTiming();
				}
			}
		}
	}

	//================================= 上传日志 ========================================//
	public List<LogData> getUploadLogData(String logType, int rowsToQuery) {
		if (Logger.isDebugging()) {
			Logger.debug("LogStorageController", "getUploadLogData(), log type is " + logType);
		}
		
		List<LogData> uploadLogs = null;
		
		StorageStrategyBase logStorageStrategy = getStorageStrategy(logType);
		if (logStorageStrategy == null) {
			if (Logger.isDebugging()) {
				Logger.debug("LogStorageController", "getUploadLogData(), logStorageStrategy is null！");
			}
		}
		else {
			uploadLogs = logStorageStrategy.getUploadLogs(rowsToQuery);
		}
		
		// Null when no strategy could be created.
		return uploadLogs;
	}

	public void handleUploadEnd(boolean isUploadSuccess, Map<String, Long> uploadedLogIdMap) {
		if (Logger.isDebugging()) {
			Logger.debug("LogStorageController", "handleUploadEnd(), isUploadSuccess is " + isUploadSuccess);
		}

		if (uploadedLogIdMap == null || uploadedLogIdMap.isEmpty()) {
			if (Logger.isDebugging()) {
				Logger.warn("LogStorageController", "handleUploadEnd(), log class list is empty!");
			}
			
			return ;
		}
		
		// On success each type's stored value is passed to deleteLogDataAfterUploadFailure's
		// counterpart, deleteLogDataAfterUploadSuccess; on failure the value is not used and
		// saveLogDataAfterUploadFailure is called.
		for (Map.Entry<String, Long> entry : uploadedLogIdMap.entrySet()) {
			String logType = entry.getKey();
			StorageStrategyBase logStorageStrategy = getStorageStrategy(logType);
			if (logStorageStrategy == null) {
				continue;
			}
			
			if (isUploadSuccess) {
				logStorageStrategy.deleteLogDataAfterUploadSuccess(entry.getValue().longValue());
			}
			else {
				logStorageStrategy.saveLogDataAfterUploadFailure();
			}
		}
	}

	public int getLogCount(String eventType) {
		if (Logger.isDebugging()) {
			Logger.debug("LogStorageController", "getLogCount(), eventType is " + eventType);
		}
		
		StorageStrategyBase logStorageStrategy = getStorageStrategy(eventType);
		// Unlike the other methods, there is no null check on the strategy here.
		return logStorageStrategy.count();
	}

}
