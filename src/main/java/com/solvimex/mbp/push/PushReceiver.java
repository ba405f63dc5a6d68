/*
 * Receives JPush broadcasts, logs each one with a readable dump of its extras, and dispatches on
 * the intent action. Registration ids, custom messages, received notifications, rich-push
 * callbacks and connection changes are only logged. Opening a notification also starts the app's
 * launch activity. formatExtras builds the dump: it reads the notification id as an int and the
 * connection flag as a boolean, expands the JSON extra into one line per key, and reads every
 * other key as a string.
 */
package com.solvimex.mbp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.notification.JPushInterface;

import com.solvimex.mbp.common.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push receiver.
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver
{
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        Logger.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        // Each branch compares the action string. Only the notification-opened branch does
        // anything beyond logging.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        }
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification id is stored as an int, so it has to be read with getInt.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            // Opening any notification starts the app's launch activity from the package manager,
            // whatever the notification contained.
            Logger.debug(TAG, "[MyReceiver] 用户点击打开了通知");

            // 打开应用的启动 Activity
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        }
        else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
        {
            Logger.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        }
        else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction()))
        {
            // false is used when the extra is missing, so an absent flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.warn(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        }
        else
        {
            Logger.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle)
    {
        StringBuilder result= new StringBuilder();
        for (String key : bundle.keySet())
        {
            // Each key is read with the getter for its stored type. getString returns null for a
            // value of another type, so the int and boolean extras need their own branches.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID))
            {
                result.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            }
            else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE))
            {
                result.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            }
            else if(key.equals(JPushInterface.EXTRA_EXTRA))
            {
                // An empty extra string is logged and skipped with continue, so nothing is
                // appended for that key.
                if(bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty())
                {
                    Logger.info(TAG, "This message has no Extra data");
                    continue;
                }

                try
                {
                    // Example: an extra of {"id":"7","type":"loan"} appends two lines, "[id - 7]"
                    // and "[type - loan]", each labelled with the extra's own bundle key.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext())
                    {
                        String myKey = it.next().toString();
                        result.append("\nkey:").append(key).append(", value: [").
                                append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                }
                catch (JSONException e)
                {
                    // A malformed JSON extra is logged and left out of the dump, and the loop goes
                    // on with the remaining keys.
                    Logger.error(TAG, "Get message extra JSON error!");
                }

            }
            else
            {
                result.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return result.toString();
    }
}
