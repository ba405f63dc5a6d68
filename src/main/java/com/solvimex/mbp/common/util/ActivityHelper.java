/*
 * Returns to the main page by finishing every page in the CacheUtils stack except the main one.
 */
package com.solvimex.mbp.common.util;

/**
 * 页面跳转帮助类
 */
public class ActivityHelper {

    /** 关闭除首页外的所有页面，回到首页 */
    public static void backToMain() {
        CacheUtils.finishAllExceptMain();
    }
}
