package com.solvimex.mbp.common.base;

/**
 * 抽象presenter
 *
 */
public interface BasePresenter {

    /**
     * 刷新
     */
    void refresh();

}
