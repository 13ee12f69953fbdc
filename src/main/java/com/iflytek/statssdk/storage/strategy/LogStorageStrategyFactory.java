/*
 * Builds the storage strategy for an event type from a strategy code and wires in only the stores
 * that strategy uses: the DB operate for code 1, the memory operate for code 3, and both for code
 * 2.
 */
package com.iflytek.statssdk.storage.strategy;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.storage.provider.StorageProvider;

/**
 * 对应不同类型的存储策略工厂，生产存储策略.
 * 
 */

public class LogStorageStrategyFactory {

	public static StorageStrategyBase create(String eventType, int strategyCode, StorageProvider storageProvider) {
		StorageStrategyBase<LogData> storageStrategy = null;
		switch (strategyCode) {
			case LogStorageStrategy.STORAGE_STRATEGY_MOST_IMPORTANT:
				storageStrategy = new MostImportantLogStorageStrategy(eventType);
				storageStrategy.setDbOperate(storageProvider.getDbOperate());
				
				break;
				
			case LogStorageStrategy.STORAGE_STRATEGY_NOT_IMPORTANT:
				storageStrategy = new NotImportantLogStorageStrategy(eventType);
				storageStrategy.setMemoryOperate(storageProvider.getMemoryOperate());
				
				break;
			case LogStorageStrategy.STORAGE_STRATEGY_SECONDARY_IMPORTANT:
				storageStrategy = new SecondaryImportantLogStorageStrategy(eventType);
				storageStrategy.setMemoryOperate(storageProvider.getMemoryOperate());
				storageStrategy.setDbOperate(storageProvider.getDbOperate());
				
				break;
			// Any other code returns null, so callers have to check the result before use.
			default:
				break;
		}

		return storageStrategy;
	}
}
