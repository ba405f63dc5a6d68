package com.solvimex.mbp.common.base;

import com.android.volley.VolleyError;

/**
 * @param <T> 回调接口
 */
public interface ResultCallback<T> {

    /**
     * 加载
     */
    default void load() {
    }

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
    default void subscribe() {
    }

    /**
     * 退订
     */
    default void unsubscribe() {
    }

    /** 请求开始 */
    default void onStart() {
    }

    /** 请求结束（成功或失败之前） */
    default void onFinish() {
    }

    /** 无数据 */
    default void onEmpty() {
    }

    /** 业务失败 */
    default void onFailure() {
    }

    default void onFail() {
    }

    default void onFailed() {
    }

    /** 网络不可用 */
    default void onNoNetwork() {
    }

    /** 未登录 */
    default void onNotLogin() {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

}
