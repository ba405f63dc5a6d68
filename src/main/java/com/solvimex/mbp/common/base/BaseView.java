package com.solvimex.mbp.common.base;

import com.android.volley.VolleyError;

/**
 * 显示
 *
 */
public interface BaseView {
    /**
     * 显示提示框
     *
     * @param hint 提示内容
     */
    void showToast(String hint);

    /**
     * 显示加载条
     */
    void showLoading();

    /**
     * 隐藏
     */
    void hideLoading();

    /**
     * 回退
     */
    void finishActivity();

    /**
     * Implementations decide how HTTP failures are shown; error must not be null.
     */
    void handleNetError(VolleyError error);
}
