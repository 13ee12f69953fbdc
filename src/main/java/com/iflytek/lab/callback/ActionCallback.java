package com.iflytek.lab.callback;

import com.iflytek.lab.exception.IflyException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * 网络请求回调.
 * <p>
 * 泛型参数 T 为返回数据的类型, 由子类声明 (如 {@code new ActionCallback<List<Book>>() {...}}),
 * {@link #getType()} / {@link #isListType()} 据此决定 Gson 反序列化的目标类型以及是否按数组解析.
 * 未声明泛型参数的子类按 Object 处理.
 *
 * @param <T> 返回数据类型
 */
public abstract class ActionCallback<T> {

    /**
     * 请求开始 (UI线程)
     */
    public void onStart() {
    }

    /**
     * 收到原始响应文本 (UI线程)
     */
    public void onRawResponse(String response) {
    }

    /**
     * 解析后的数据 (UI线程)
     */
    public abstract void onResponse(T data);

    /**
     * 请求失败或返回错误码 (UI线程)
     */
    public abstract void onFailure(IflyException e);

    /**
     * 请求结束, 成功失败都会回调 (UI线程)
     */
    public void onFinish() {
    }

    /**
     * 子类声明的泛型参数类型
     */
    public Type getType() {
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != null && clazz.getSuperclass() != ActionCallback.class) {
            clazz = clazz.getSuperclass();
        }
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /**
     * 返回数据是否为列表 (按JSON数组解析)
     */
    public boolean isListType() {
        Type type = getType();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class && Collection.class.isAssignableFrom((Class<?>) type);
    }
}
