package com.solvimex.mbp.common.base;

import com.android.volley.VolleyError;

/**
 * @param <T> 回调接口
 */
public interface ResultCallback<T> {

    /**
     * 加载
     */
    void load();

    /**
     * 失败
     *
     * @param error 错误
     */
    void onError(VolleyError error);

    /**
     * 成功
     *
     * @param response 响应
     */
    void onSuccess(T response);

    /**
     * 订阅
     */
    void subscribe();

    /**
     * 退订
     */
    void unsubscribe();

}
