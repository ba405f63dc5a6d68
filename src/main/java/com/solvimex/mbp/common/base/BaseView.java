/*
 * View contract for presenters. Implementers supply toast, loading, finish and network-error
 * handling, and every default method forwards to one of those five, so all the differently named
 * aliases behave the same.
 */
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
     * Receives the Volley error from a failed request; BaseFragment's version decides by HTTP
     * status what the user sees.
     */
    void handleNetError(VolleyError error);

    /** 同 showToast */
    default void showMessage(String hint) {
        // Each alias adds no behaviour, so overriding showToast alone changes what all of them
        // display.
        showToast(hint);
    }

    default void showFailure(String hint) {
        showToast(hint);
    }

    default void showErrorMessage(String hint) {
        showToast(hint);
    }

    /** 同 handleNetError */
    default void showError(VolleyError error) {
        handleNetError(error);
    }

    default void showRequestError(VolleyError error) {
        handleNetError(error);
    }

    default void handleError(VolleyError error) {
        handleNetError(error);
    }

    default void onRequestError(VolleyError error) {
        handleNetError(error);
    }

    /** 同 showLoading / hideLoading */
    default void onRequestStart() {
        showLoading();
    }

    default void onRequestFinished() {
        hideLoading();
    }

    default void dismissLoading() {
        hideLoading();
    }

    /** 同 finishActivity */
    default void finishSelf() {
        finishActivity();
    }

    default void closePage() {
        finishActivity();
    }
}
