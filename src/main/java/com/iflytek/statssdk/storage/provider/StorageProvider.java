package com.iflytek.statssdk.storage.provider;

import com.iflytek.statssdk.interfaces.DbLogOperate;
import com.iflytek.statssdk.interfaces.LogOperate;

/**
 * 统计SDK中存储提供者接口.<br>
 * 主要服务于存储模块，提供访问存储模块内部资源的接口，包含提供内存操作和DB操作对象。<br>
 */

public interface StorageProvider {
    /**
     * 获取内存操作对象.<br>
     * 不同业务对象的内存操作形式是不一样的，由实现类决定.
     *
     * @return 返回内存操作对象， 视实现类而定.
     */
    LogOperate getMemoryOperate();

    /**
     * 获取DB操作对象，这里返回的是通过抽象接口封装的，供上层业务使用的对象.<br>
     * 主要供上层业务存储策略使用.
     *
     * @return 返回DB操作对象实例.
     */
    DbLogOperate getDbOperate();
}
