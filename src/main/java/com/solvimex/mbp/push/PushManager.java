/*
 * Validates push tags and aliases and sends them to JPush through a Handler, so every
 * setAliasAndTags call runs on the handler's thread. setTags and setAlias check their input
 * against one character pattern, then post a message. handleMessage turns that message into a
 * setAliasAndTags call with the matching callback. When a callback gets code 6002 and the network
 * is up, it re-posts the same alias or tag set 60 s later, so retries keep looping through the
 * handler until another code comes back. The context given to the constructor is shared by the
 * callbacks and the handler.
 */
package com.solvimex.mbp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.notification.JPushInterface;
import cn.jpush.android.notification.TagAliasCallback;

import com.velrolin.download.NetworkUtils;
import com.solvimex.mbp.common.util.Logger;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Push manager.
 * set Tags and Alias to jPush
 */
public class PushManager
{
    private static final String TAG = PushManager.class.getSimpleName() + "----Jpush-----";

    private static final String ACTION_SET_ALIAS = "ACTION_SET_ALIAS";

    /**
     * what values for the handler: MSG_SET_ALIAS carries the alias String in obj, and MSG_SET_TAGS
     * carries a Set<String>.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private static final int MSG_SET_TAGS = 1002;

    /**
     * The callbacks and the handler read this field when they run, so it must stay usable for as
     * long as a retry can still be pending.
     */
    private Context context;

    /**
     * Handles results of alias-only calls: code 0 is logged as success, 6002 may schedule a retry,
     * and any other code is logged with its value.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback()
    {
        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            String logs;
            switch (code)
            {
                case 0:
                    Logger.info(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Logger.info(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    //适当延时
                    if (NetworkUtils.isNetworkAvailable(context))
                    {
                        // 1000 * 60 is 60000 ms. The retry comes back through handleMessage as
                        // MSG_SET_ALIAS, so another 6002 schedules yet another retry.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    else
                    {
                        Logger.info(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.error(TAG, logs);
            }

        }
    };

    /**
     * Handles results of tag-only calls, in the same way as aliasCallback but re-posting tags.
     */
    private final TagAliasCallback tagCallback = new TagAliasCallback()
    {

        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            String logs ;
            switch (code)
            {
                case 0:
                    Logger.info(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Logger.info(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 适当延时
                    if (NetworkUtils.isNetworkAvailable(context))
                    {
                        // The retry re-posts the tag set reported in the result rather than the
                        // original string, so the tags are not validated again.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    else
                    {
                        Logger.info(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.error(TAG, logs);
            }

        }
    };


    /**
     * Built with the no-argument Handler constructor when the manager is created, so it is tied to
     * the Looper of the creating thread.
     */
    private final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_SET_ALIAS:
                    Logger.debug(TAG, "Set alias in handler.");
                    // Alias messages send a null tag set and tag messages send a null alias. Each
                    // uses its own callback, so a 6002 retry re-posts the right kind of message.
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, aliasCallback);
                    break;
                case MSG_SET_TAGS:
                    Logger.debug(TAG, "Set tags in handler.");
                    // The unchecked cast holds because both senders of MSG_SET_TAGS, setTags and
                    // tagCallback, put a Set<String> in obj.
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, tagCallback);
                    break;
                default:
                    Logger.info(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Instantiates a new Push manager.
     *
     * @param context the context
     */
    public PushManager(Context context)
    {
        this.context = context;
    }

    /**
     * Sets tags.
     *
     * @param tags the tags
     */
    public void setTags(String tags)
    {
        // The commas only separate the tags, so the whole string is checked without them.
        if (isValidTagOrAlias(tags.replace(",", "")))
        {
            // Example: "vip,new,vip" is checked as "vipnewvip", splits into three items, and the
            // LinkedHashSet keeps {vip, new} in first-seen order. Trailing empty items are dropped
            // by split, but an inner empty item from ",," matches the pattern and is kept.
            String[] sArray = tags.split(",");
            Set<String> tagSet = new LinkedHashSet<>();
            for (String sTagItme : sArray)
            {
                // A single invalid item stops the whole call, so no partial tag set is ever
                // posted.
                if (!isValidTagOrAlias(sTagItme))
                {
                    Logger.error(TAG, "----------------setTag------isValidTagAndAlias----false-");
                    return;
                }
                tagSet.add(sTagItme);
            }
            // Tags are not sent to JPush directly; posting here takes the same handler path that
            // retries use.
            handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tagSet));
        }
        else
        {
            Logger.error(TAG, "----------------setTag------isValidTagAndAlias----false-");

        }
    }

    /**
     * Sets alias.
     *
     * @param alias the alias
     */
    public void setAlias(String alias)
    {
        // An empty alias matches the pattern, which is how clearAlias gets through to the handler.
        if (!isValidTagOrAlias(alias))
        {
            Logger.error(TAG, "----------------setAlias------isValidTagAndAlias----false-");
            return;
        }
        else
        {
            handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    /**
     * Clears the alias: an empty alias unbinds the device.
     */
    public void clearAlias()
    {
        setAlias("");
    }

    /**
     * On start.
     */
    public void onStart()
    {

    }

    /**
     * On stop.
     */
    public void onStop()
    {

    }

    /**
     * Is valid tag or alias boolean.
     *
     * @param tagOrAliasStr the tag or alias str
     * @return the boolean
     */
    public boolean isValidTagOrAlias(String tagOrAliasStr)
    {
        // The character class accepts CJK unified ideographs U+4E00 to U+9FA5, digits, ASCII
        // letters, underscore, the symbols !@#$&*+=.| and whitespace. The * makes the empty string
        // valid. Example: "vip_1" matches, "a-b" fails on the hyphen and "a,b" fails on the comma.
        String tagOrAliasValidate = "^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|\\s]*$";//正则表达式  判断字符串是否有效
        Pattern pattern = Pattern.compile(tagOrAliasValidate);
        Matcher matcher = pattern.matcher(tagOrAliasStr);
        return matcher.matches();
    }
}
