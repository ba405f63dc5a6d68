/*
 * Application subclass whose onCreate stores the instance in a static field, initialises the API
 * client and gives the push SDK its preference store. Every session accessor delegates to
 * UserPreferences.getInstance, and two flags together decide whether a new download may start.
 */
package com.solvimex.mbp.common.application;

import android.app.Application;
import android.content.Context;

import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.push.PushManager;
import com.velrolin.net.ApiClient;

import cn.jpush.android.JPushCore;
import cn.jpush.android.dispatch.PreferenceStore;

/**
 * 应用入口：保存全局实例，创建网络客户端，并提供唯一的用户会话（UserPreferences）。
 * 各个会话访问方法（getSession、getUserInfo、getAccount...）返回的是同一个对象。
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getAppContext dereferences it, so calling that earlier throws
     * NullPointerException.
     */
    private static MyApplication instance;

    private PushManager pushManager;

    /** 已确认需要更新（弹出更新对话框后置为 true） */
    private boolean updating;

    /** 正在下载新版本 */
    private boolean downloading;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run by the following calls can already use getInstance.
        instance = this;
        // Called for its side effect of creating the client with this context; the return value is
        // not kept.
        ApiClient.getInstance(this);
        // 推送 SDK 的偏好与通知 id 队列由 PushService 的 binder（PreferenceStore）提供；PushService 的字符串表被隐藏、
        // 类无法加载，所以在此把同一个 binder 直接交给 SDK
        JPushCore.remoteStore = new PreferenceStore(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public UserPreferences getUserPreferences() {
        return UserPreferences.getInstance(this);
    }

    public UserPreferences getSession() {
        return getUserPreferences();
    }

    public UserPreferences getUserSession() {
        return getUserPreferences();
    }

    public UserPreferences getUserInfo() {
        return getUserPreferences();
    }

    public UserPreferences getAccount() {
        return getUserPreferences();
    }

    public UserPreferences getUserState() {
        return getUserPreferences();
    }

    public UserPreferences getAccountManager() {
        return getUserPreferences();
    }

    public UserPreferences getGlobalData() {
        return getUserPreferences();
    }

    public UserPreferences getTabState() {
        return getUserPreferences();
    }

    public UserPreferences getTabSwitcher() {
        return getUserPreferences();
    }

    /** 登录成功后保存凭证，令牌即请求头 Authorization 所用的 access token */
    public void setCredentials(UserCredentials credentials) {
        // Only the access token is stored from the credentials.
        getUserPreferences().setToken(credentials.getAccessToken());
    }

    public PushManager getPushManager() {
        // Built on first use and reused on every later call.
        if (pushManager == null) {
            pushManager = new PushManager(this);
        }
        return pushManager;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /** 已确认更新且当前没有下载任务时才允许开始下载 */
    public boolean isDownloadAllowed() {
        // Example: updating true and downloading false allows a download; once downloading is set
        // to true, further starts are refused until it is cleared.
        return updating && !downloading;
    }
}
