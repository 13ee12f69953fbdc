package com.iflytek.lab.callback;

/**
 * 添加回调函数
 * @param <T>
 */
public interface AdditionCallback<T> {

    void callback(T t);
}
