/*
 * Keeps a static list of live activities that callers register with push and remove with pop. The
 * finish methods walk that list and finish each entry not already finishing, skipping login or
 * main types where the name says so, and the has methods report whether a given type is present.
 * Separately, a lazily created singleton holds a url-to-response map that get reads and clearAll
 * empties, both under the instance's lock.
 */
package com.solvimex.mbp.common.util;

import android.app.Activity;

import com.solvimex.mbp.gesture.GestureBackActivity;
import com.solvimex.mbp.gesture.GestureSetActivity;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity堆栈工具类
 */
public class CacheUtils {

    /**
     * Callers must push each activity when it starts and pop it when it goes away; an activity
     * that is never popped stays here, and every finish and has method will still see it.
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    private static CacheUtils instance;

    /**
     * 接口响应缓存（url -> 响应文本），无网络时由 VolleyRequestSender 读取
     */
    private final Map<String, String> responses = new HashMap<String, String>();

    /**
     * Created on the first call; synchronizing on the class means concurrent first calls still
     * create just one instance.
     */
    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    public synchronized String get(String url) {
        return responses.get(url);
    }

    /**
     * 清除缓存的接口响应（退出登录时）
     */
    public static void clearAll() {
        // Locks the same instance that the synchronized get uses, so a clear never overlaps a
        // read.
        CacheUtils cache = getInstance();
        synchronized (cache) {
            cache.responses.clear();
        }
    }

    public static void push(Activity activity) {
        CacheUtils.activities.add(activity);
    }

    public static void pop(Activity activity) {
        CacheUtils.activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : CacheUtils.activities) {
            // Activities already finishing are skipped so finish is not called on them twice; the
            // list itself is not changed by this loop.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAllExceptLogin() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof LoginActivity) continue;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAllExceptLoginAndMain() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof LoginActivity) continue;
            if (activity instanceof MainActivity) continue;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

    }

    public static boolean hasGestureBackActivity() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof GestureBackActivity) return true;
        }
        return false;
    }


    /**
     * Matches either gesture screen type, unlike hasGestureBackActivity, which checks only one.
     */
    public static boolean hasGestureActivity() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof GestureSetActivity) return true;
            if (activity instanceof GestureBackActivity) return true;
        }
        return false;
    }


    public static boolean hasMainActivity() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof MainActivity) return true;
        }
        return false;
    }

    /**
     * Gives the same answer as hasMainActivity; for example, a list holding only a login activity
     * gives false.
     */
    public static boolean shouldFinishOnBack() {
        return hasMainActivity();
    }

    public static boolean hasLoginActivity() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof LoginActivity) return true;
        }
        return false;
    }


    public static boolean hasProductDetailActivity() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof ProductDetailActivity) return true;
        }
        return false;
    }


    public static void finishAllExceptMain() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof MainActivity) continue;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 回到首页
     */
    public static void clear() {
        // Same effect as finishAllExceptMain: every registered non-main activity that is not
        // already finishing is finished.
        finishAllExceptMain();
    }

    public static void finishGestureBackActivities() {
        for (Activity activity : CacheUtils.activities) {
            if (activity instanceof GestureBackActivity) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
