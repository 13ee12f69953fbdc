/*
 * Declares one cancel operation for implementers to supply.
 */
package com.iflytek.lab;

/**
 * 可取消接口
 */
public interface Cancelable {

    void cancel();

}
