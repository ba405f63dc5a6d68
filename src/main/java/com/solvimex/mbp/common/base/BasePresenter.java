/*
 * Presenter lifecycle hooks that are all default no-ops, so an implementation overrides only the
 * hooks it needs and callers may invoke any of them.
 */
package com.solvimex.mbp.common.base;

/**
 * 抽象presenter
 *
 */
public interface BasePresenter {

    /**
     * 刷新
     */
    default void refresh() {
    }

    /**
     * 开始
     */
    default void start() {
    }

    /**
     * 销毁
     */
    default void onDestroy() {
    }

    default void destroy() {
    }

    default void release() {
    }

    default void onDetach() {
    }

    default void detachView() {
    }

}
