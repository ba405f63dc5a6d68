/*
 * Registers one receiver with the app-wide LocalBroadcastManager: register adds it for every
 * action in the array, and unregister removes it again.
 */
package com.solvimex.mbp.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 本地广播接收器的注册工具
 *
 * @param <T> 接收器类型
 */
public class ReceiverRegistrar<T extends BroadcastReceiver> {

    private LocalBroadcastManager broadcastManager;

    private T receiver;

    private String[] actions;

    public ReceiverRegistrar(Context context, T receiver, String[] actions) {
        // The application context ties the manager to the process rather than to a caller's
        // activity.
        this.broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        this.receiver = receiver;
        this.actions = actions;
    }

    //注册广播接收器
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        // An empty array yields a filter that matches no action, so the receiver gets nothing.
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    //解除广播接收器
    public void unregister() {
        broadcastManager.unregisterReceiver(receiver);//解绑
    }

}
