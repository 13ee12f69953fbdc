/*
 * Holds tuning values with defaults, plus a map of LogOptions keyed by event type. Every setter
 * returns this for chaining except setMaxRetryCount, which returns void. The map is created on
 * first use by getOptions or putOptions, and putOptions stamps the key onto the options it stores.
 */
package com.iflytek.statssdk.config;

import com.iflytek.statssdk.entity.options.LogOptions;

import java.util.HashMap;
import java.util.Map;

public class StatsConfig {
    private int                     batchSize       = 5;
    private int                     maxCacheSize    = 1000;
    private int                     maxUploadSize   = 50;
    /**
     * 1000 * 60 * 60 ms, which is one hour.
     */
    private long                    uploadInterval  = 1000 * 60 * 60;
    private int                     maxRetryCount   = 10;
    private Map<String, LogOptions> optionsMap;
    
    public int getBatchSize() {
        return batchSize;
    }
    
    public StatsConfig setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }
    
    public int getMaxCacheSize() {
        return maxCacheSize;
    }
    
    public StatsConfig setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        return this;
    }
    
    public int getMaxUploadSize() {
        return maxUploadSize;
    }
    
    public StatsConfig setMaxUploadSize(int maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
        return this;
    }
    
    public long getUploadInterval() {
        return uploadInterval;
    }
    
    public StatsConfig setUploadInterval(long uploadInterval) {
        this.uploadInterval = uploadInterval;
        return this;
    }
    
    public int getMaxRetryCount() {
        return maxRetryCount;
    }
    
    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }
    
    /**
     * Returns null until getOptions or putOptions has created the map.
     */
    public Map<String, LogOptions> getOptionsMap() {
        return optionsMap;
    }
    
    public LogOptions getOptions(String type) {
        if (optionsMap == null) {
            optionsMap = new HashMap<>();
        }
        // Returns null for a type with no options.
        return optionsMap.get(type);
    }
    
    public void putOptions(String type, LogOptions options) {
        if (optionsMap == null) {
            optionsMap = new HashMap<>();
        }
        // Overwrites the options' event type with the key and replaces any earlier entry for that
        // type; null options throw a NullPointerException.
        options.setEventType(type);
        optionsMap.put(type, options);
    }
}
