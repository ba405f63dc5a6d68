/*
 * Builds, shows and cancels push notifications, and tells the app when one arrives.
 * doShowNotification is the main path. It derives an id from the message id, builds a Notification
 * through a NotificationBuilder and attaches a PendingIntent that either broadcasts to a receiver
 * or opens an activity. It then posts the notification, records the id in IntQueue so the oldest
 * one is cancelled once a configured maximum is passed, and broadcasts the message fields as
 * extras. showNotification moves this work off the service's main thread, and the cancel methods
 * recompute the same ids, so the id methods must stay in step with how ids were assigned when
 * posting.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.JPushCore;
import cn.jpush.android.PushConfig;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.PushDataExt;
import cn.jpush.android.dispatch.EventReporter;
import cn.jpush.android.dispatch.IntQueue;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.ConfigUtil;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.FileUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Adler32;

public final class NotificationUtil
{
  /**
   * Filled once by the static initializer and only read after that; every index used in this class
   * must stay below its length of 37.
   */
  private static final String[] strings;

  // Decodes the obfuscated string table.
  static
  {
    // Slot i receives the string being built, and j picks which case runs when that string is
    // finished. The default case (j = -1) writes slot 0, and each numbered case k writes slot k +
    // 1 and moves both counters on.
    String[] arrayOfString = new String[37];
    int i = 0;
    String str1 = "";
    int j = -1;
    label:
    while (true)
    {
      char[] arrayOfChar = str1.toCharArray();
      int n = arrayOfChar.length;
      int k = 0;
      int i1;
      // A string of at most one character starts directly in the transform branch; a longer one
      // first passes the length check, which sends it back to the transform with i1 cleared.
      if (n <= 1)
        i1 = 0;
      else
        i1 = 1;
      while (true)
      {
        if (i1 == 0)
        {
          int i3 = k;
          char[] arrayOfChar1 = arrayOfChar;
          while (true)
          {
            char c1 = arrayOfChar1[k];
            int i4;
            // The XOR key depends only on the character's position modulo 5, so positions 0, 5, 10
            // and so on share one key. Applying the loop twice gives back the input.
            switch (i3 % 5)
            {
            case 0:
              i4 = 2;
              break;
            case 1:
              i4 = 111;
              break;
            case 2:
              i4 = 126;
              break;
            case 3:
              i4 = 108;
              break;
            default:
              i4 = 126;
              break;
            }
            arrayOfChar1[k] = ((char)(i4 ^ c1));
            k = i3 + 1;
            // Only one character is transformed per pass; the loop exits here and the outer check
            // decides whether more characters remain.
            if (n != 0)
              break;
            arrayOfChar1 = arrayOfChar;
            i3 = k;
            k = n;
          }
          i1 = 1;
          continue;
        }
        // Once k reaches the length, every character has been transformed, and the buffer is
        // interned and stored in the slot chosen by j.
        if (n <= k)
        {
          String str3 = new String(arrayOfChar).intern();
          switch (j)
          {
          case 0:
            arrayOfString[i] = str3;
            i = 2;
            str1 = "";
            j = 1;
            continue label;
          case 1:
            arrayOfString[i] = str3;
            i = 3;
            str1 = "";
            j = 2;
            continue label;
          case 2:
            arrayOfString[i] = str3;
            i = 4;
            str1 = "";
            j = 3;
            continue label;
          case 3:
            arrayOfString[i] = str3;
            i = 5;
            str1 = "";
            j = 4;
            continue label;
          case 4:
            arrayOfString[i] = str3;
            i = 6;
            str1 = "";
            j = 5;
            continue label;
          case 5:
            arrayOfString[i] = str3;
            i = 7;
            str1 = "";
            j = 6;
            continue label;
          case 6:
            arrayOfString[i] = str3;
            i = 8;
            str1 = "";
            j = 7;
            continue label;
          case 7:
            arrayOfString[i] = str3;
            i = 9;
            str1 = "";
            j = 8;
            continue label;
          case 8:
            arrayOfString[i] = str3;
            i = 10;
            str1 = "";
            j = 9;
            continue label;
          case 9:
            arrayOfString[i] = str3;
            i = 11;
            str1 = "";
            j = 10;
            continue label;
          case 10:
            arrayOfString[i] = str3;
            i = 12;
            str1 = "";
            j = 11;
            continue label;
          case 11:
            arrayOfString[i] = str3;
            i = 13;
            str1 = "";
            j = 12;
            continue label;
          case 12:
            arrayOfString[i] = str3;
            i = 14;
            str1 = "";
            j = 13;
            continue label;
          case 13:
            arrayOfString[i] = str3;
            i = 15;
            str1 = "";
            j = 14;
            continue label;
          case 14:
            arrayOfString[i] = str3;
            i = 16;
            str1 = "";
            j = 15;
            continue label;
          case 15:
            arrayOfString[i] = str3;
            i = 17;
            str1 = "";
            j = 16;
            continue label;
          case 16:
            arrayOfString[i] = str3;
            i = 18;
            str1 = "";
            j = 17;
            continue label;
          case 17:
            arrayOfString[i] = str3;
            i = 19;
            str1 = "";
            j = 18;
            continue label;
          case 18:
            arrayOfString[i] = str3;
            i = 20;
            str1 = "";
            j = 19;
            continue label;
          case 19:
            arrayOfString[i] = str3;
            i = 21;
            str1 = "";
            j = 20;
            continue label;
          case 20:
            arrayOfString[i] = str3;
            i = 22;
            str1 = "";
            j = 21;
            continue label;
          case 21:
            arrayOfString[i] = str3;
            i = 23;
            str1 = "";
            j = 22;
            continue label;
          case 22:
            arrayOfString[i] = str3;
            i = 24;
            str1 = "";
            j = 23;
            continue label;
          case 23:
            arrayOfString[i] = str3;
            i = 25;
            str1 = "";
            j = 24;
            continue label;
          case 24:
            arrayOfString[i] = str3;
            i = 26;
            str1 = "";
            j = 25;
            continue label;
          case 25:
            arrayOfString[i] = str3;
            i = 27;
            str1 = "";
            j = 26;
            continue label;
          case 26:
            arrayOfString[i] = str3;
            i = 28;
            str1 = "";
            j = 27;
            continue label;
          case 27:
            arrayOfString[i] = str3;
            i = 29;
            str1 = "";
            j = 28;
            continue label;
          case 28:
            arrayOfString[i] = str3;
            i = 30;
            str1 = "";
            j = 29;
            continue label;
          case 29:
            arrayOfString[i] = str3;
            i = 31;
            str1 = "";
            j = 30;
            continue label;
          case 30:
            arrayOfString[i] = str3;
            i = 32;
            str1 = "";
            j = 31;
            continue label;
          case 31:
            arrayOfString[i] = str3;
            i = 33;
            str1 = "";
            j = 32;
            continue label;
          case 32:
            arrayOfString[i] = str3;
            i = 34;
            str1 = "";
            j = 33;
            continue label;
          case 33:
            arrayOfString[i] = str3;
            i = 35;
            str1 = "";
            j = 34;
            continue label;
          case 34:
            arrayOfString[i] = str3;
            i = 36;
            str1 = "";
            j = 35;
            continue label;
          case 35:
            arrayOfString[i] = str3;
            // Case 35 writes the last slot, 36, and is the only exit from the outer loop.
            break label;
          default:
            arrayOfString[i] = str3;
            i = 1;
            str1 = "";
            j = 0;
            continue label;
          }
        }
        i1 = 0;
      }
    }
    strings = arrayOfString;
  }

  /**
   * Maps a small type code to a drawable id. Codes 0, 2 and 3 pick fixed platform icons, and any
   * other code except -1 falls back to the platform share icon.
   */
  public static int getIconResId(int paramInt)
  {
    int i = android.R.drawable.ic_menu_share;
    switch (paramInt)
    {
    default:
      break;
    case 2:
      i = android.R.drawable.star_big_on;
      break;
    case -1:
      // Code -1 asks the app's own resource classes for one named icon. A missing entry makes get
      // return null, and the NullPointerException from intValue lands in the catch.
      HashMap<String, Integer> localHashMap = getResourceIds(strings[17], new String[] { strings[16] });
      try
      {
        i = localHashMap.get(strings[16]).intValue();
      }
      catch (Exception localException)
      {
        i = 0;
        Logger.error();
      }
      // A failed or non-positive lookup falls back to the star icon, so this method never returns
      // 0 for code -1.
      if (i <= 0)
        i = android.R.drawable.star_big_on;
      break;
    case 0:
      i = android.R.drawable.sym_action_email;
      break;
    case 3:
      i = android.R.drawable.ic_menu_gallery;
    }
    return i;
  }

  /**
   * A non-empty overrideMessageId replaces messageId, so a message that overrides an earlier one
   * reuses its notification slot and replaces it instead of adding a new one.
   */
  public static int getNotificationId(PushData paramPushData, int paramInt)
  {
    String str = paramPushData.messageId;
    if (!StringUtil.isEmpty(paramPushData.overrideMessageId))
      str = paramPushData.overrideMessageId;
    return computeNotificationId(str, paramInt);
  }

  // Uses the id itself when numeric, otherwise an Adler32 hash offset by the given index.
  private static int computeNotificationId(String paramString, int paramInt)
  {
    int i;
    if (TextUtils.isEmpty(paramString))
    {
      Logger.debug();
      i = 0;
    }
    else
    {
      try
      {
        i = Integer.valueOf(paramString).intValue();
      }
      catch (Exception localException)
      {
        Logger.warn();
        // Adler32.getValue is an unsigned 32-bit value held in a long. Casting it to int can make
        // it negative, so it is folded back to a positive value before the offset is added.
        Adler32 localAdler32 = new Adler32();
        localAdler32.update(paramString.getBytes());
        int j = (int)localAdler32.getValue();
        int k;
        if (j >= 0)
          k = j;
        else
          k = Math.abs(j);
        // The index spreads the ids for one text message apart. With a hash of 5000, index 0 gives
        // 5000 and index 1 gives 13894152. An overflowing sum is folded back by the check below.
        i = k + paramInt * 13889152;
        if (i < 0)
          i = Math.abs(i);
      }
    }
    return i;
  }

  /**
   * paramBoolean1 decides whether the app's launcher icon is used; when it is false the icon stays
   * -1 and the method returns null. paramBoolean2 chooses a broadcast PendingIntent instead of an
   * activity one, with paramInt1 as its request code.
   */
  public static Notification buildNotification(Context paramContext, int paramInt1, Intent paramIntent, PushData paramPushData, boolean paramBoolean1, boolean paramBoolean2)
  {
    int i;
    if (paramBoolean1)
    {
      Logger.debug();
      try
      {
        i = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 256).applicationInfo.icon;
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        // The -1 sentinel shares the null-return path with the case where no icon is requested.
        i = -1;
        Logger.warnException();
      }
    }
    else
    {
      i = -1;
    }
    Notification localNotification;
    if (i < 0)
    {
      Logger.warn();
      localNotification = null;
    }
    else
    {
      PendingIntent localPendingIntent;
      if (paramBoolean2)
        localPendingIntent = PendingIntent.getBroadcast(paramContext, paramInt1, paramIntent, 134217728);
      else
        localPendingIntent = PendingIntent.getActivity(paramContext, paramInt1, paramIntent, 134217728);

      // Notification.Builder exists from API 11 on. Older devices fill the public Notification
      // fields directly in the else branch, which applies the same rules.
      if (Build.VERSION.SDK_INT >= 11)
      {
        Notification.Builder localBuilder = new Notification.Builder(paramContext.getApplicationContext()).setWhen(System.currentTimeMillis()).setSmallIcon(i).setTicker(paramPushData.content);
        if (paramPushData.isNotification)
        {
          // 3 combines DEFAULT_SOUND and DEFAULT_VIBRATE. During the device's silence period this
          // is reset to 0, so the notification posts without sound or vibration.
          localBuilder.setDefaults(3);
          if (DeviceUtils.isSilenceTime(paramContext))
            localBuilder.setDefaults(0);
        }
        // When an image path is set, the body is a RemoteViews layout showing only that bitmap,
        // and title and text are not set. A missing bitmap, layout or image view id makes the
        // whole method return null instead of posting a bare notification.
        if (!StringUtil.isEmpty(paramPushData.imagePath))
        {
          try
          {
            Bitmap localBitmap = BitmapFactory.decodeFile(paramPushData.imagePath);
            if (localBitmap == null)
            {
              Logger.warn();
              return null;
            }
            // The first lookup gives the image view id and the second the layout id. Both come
            // from the app's resource classes, and a value of 0 or below counts as missing.
            Integer localInteger1 = getResourceIds(strings[22], new String[] { strings[24] }).get(strings[24]);
            Integer localInteger2 = getResourceIds(strings[21], new String[] { strings[23] }).get(strings[23]);
            if ((localInteger1 == null) || (localInteger2 == null) || (localInteger1.intValue() <= 0) ||
              (localInteger2.intValue() <= 0))
            {
              Logger.warn();
              return null;
            }
            RemoteViews localRemoteViews = new RemoteViews(paramContext.getPackageName(), localInteger2.intValue());
            localRemoteViews.setImageViewBitmap(localInteger1.intValue(), localBitmap);
            localBuilder.setContent(localRemoteViews);
            localBuilder.setContentIntent(localPendingIntent);
          }
          catch (Exception localException)
          {
            Logger.errorException();
            return null;
          }
        }
        else
        {
          localBuilder.setContentTitle(paramPushData.title).setContentText(paramPushData.content).setContentIntent(localPendingIntent);
        }
        localNotification = localBuilder.getNotification();
        // getNotificationFlags returns a single flag value, so this assignment replaces any flags
        // the builder had set.
        localNotification.flags = getNotificationFlags(paramPushData.flagType);
      }
      else
      {
        localNotification = new Notification();
        localNotification.when = System.currentTimeMillis();
        localNotification.icon = i;
        localNotification.tickerText = paramPushData.content;
        localNotification.flags = getNotificationFlags(paramPushData.flagType);
        if (paramPushData.isNotification)
        {
          localNotification.defaults = 3;
          if (DeviceUtils.isSilenceTime(paramContext))
            localNotification.defaults = 0;
        }
        if (!StringUtil.isEmpty(paramPushData.imagePath))
        {
          try
          {
            Bitmap localBitmap = BitmapFactory.decodeFile(paramPushData.imagePath);
            if (localBitmap == null)
            {
              Logger.warn();
              return null;
            }
            Integer localInteger1 = getResourceIds(strings[22], new String[] { strings[24] }).get(strings[24]);
            Integer localInteger2 = getResourceIds(strings[21], new String[] { strings[23] }).get(strings[23]);
            if ((localInteger1 == null) || (localInteger2 == null) || (localInteger1.intValue() <= 0) ||
              (localInteger2.intValue() <= 0))
            {
              Logger.warn();
              return null;
            }
            RemoteViews localRemoteViews = new RemoteViews(paramContext.getPackageName(), localInteger2.intValue());
            localRemoteViews.setImageViewBitmap(localInteger1.intValue(), localBitmap);
            localNotification.contentView = localRemoteViews;
            localNotification.contentIntent = localPendingIntent;
          }
          catch (Exception localException)
          {
            Logger.errorException();
            return null;
          }
        }
        else
        {
          // Without an image, title, text and intent are set through a reflective call, because
          // the Notification object is built by hand on this path.
          setNotificationInfo(localNotification, paramContext, paramPushData.title, paramPushData.content, localPendingIntent);
        }
      }
    }
    return localNotification;
  }

  /**
   * Scans the nested classes of a class named after the app package and returns static int fields
   * from the first nested class whose name contains paramString. An empty type name or key list
   * throws at once. A lookup that fails part-way returns only the keys found so far, so callers
   * must handle null entries.
   */
  public static HashMap<String, Integer> getResourceIds(String paramString, String[] paramArrayOfString)
  {
    if ((StringUtil.isEmpty(paramString)) || (paramArrayOfString.length == 0))
      throw new NullPointerException(strings[19]);
    HashMap<String, Integer> localHashMap = new HashMap<String, Integer>();
    try
    {
      Class[] arrayOfClass = Class.forName(JPushCore.appContext.getPackageName() + strings[18]).getDeclaredClasses();
      int i = 0;
      int j = arrayOfClass.length;
      while (i < j)
      {
        Class localClass = arrayOfClass[i];
        // The match uses contains, not equality, so the first nested class whose name includes
        // paramString is used, in the order getDeclaredClasses returns them.
        if (localClass.getName().contains(paramString))
        {
          int k = 0;
          int m = paramArrayOfString.length;
          while (k < m)
          {
            String str = paramArrayOfString[k];
            Field localField = localClass.getDeclaredField(str);
            // The fields are static, so the object passed to getInt is ignored and only the
            // field's value is read.
            localHashMap.put(str, Integer.valueOf(localField.getInt(str)));
            k++;
          }
          return localHashMap;
        }
        i++;
      }
    }
    catch (Exception localException)
    {
      Logger.errorException();
    }
    return localHashMap;
  }

  /**
   * Calls, by reflection, a method on Notification that takes a Context, a title, a text and a
   * PendingIntent. Any failure only prints a stack trace, leaving the notification without title,
   * text or content intent.
   */
  public static void setNotificationInfo(Notification paramNotification, Context paramContext, String paramString1, String paramString2, PendingIntent paramPendingIntent)
  {
    try
    {
      Class localClass = Class.forName(strings[34]);
      String str = strings[35];
      Class[] arrayOfClass = new Class[4];
      arrayOfClass[0] = Context.class;
      arrayOfClass[1] = CharSequence.class;
      arrayOfClass[2] = CharSequence.class;
      arrayOfClass[3] = PendingIntent.class;
      localClass.getDeclaredMethod(str, arrayOfClass).invoke(paramNotification, new Object[] { paramContext, paramString1, paramString2, paramPendingIntent });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Drains IntQueue and cancels each id, relying on pollId returning 0 to signal that the queue is
   * empty.
   */
  public static void cancelAllQueued(Context paramContext)
  {
    while (true)
    {
      Integer localInteger = IntQueue.pollId();
      if (localInteger.intValue() == 0)
        break;
      cancelNotificationById(paramContext, localInteger.intValue());
    }
  }

  /**
   * Polls at most paramInt ids; zero results are skipped but still count, so fewer than paramInt
   * notifications may be cancelled.
   */
  public static void cancelQueued(Context paramContext, int paramInt)
  {
    if (paramInt > 0)
    {
      int i = 0;
      while (i < paramInt)
      {
        Integer localInteger = IntQueue.pollId();
        if (localInteger.intValue() != 0)
          cancelNotificationById(paramContext, localInteger.intValue());
        i++;
      }
    }
  }

  public static void showNotification(Context paramContext, PushData paramPushData)
  {
    // Building can decode files and use reflection, so on the service's main thread the work runs
    // on a new thread through NotificationTask. Any other thread calls doShowNotification
    // directly.
    if (Thread.currentThread().getId() == PushService.mainThreadId)
    {
      Logger.info();
      new Thread(new NotificationTask(paramContext, paramPushData)).start();
    }
    else
    {
      doShowNotification(paramContext, paramPushData);
    }
  }

  public static void cancelNotification(Context paramContext, PushData paramPushData, int paramInt)
  {
    new StringBuilder(strings[36]).append(paramPushData.messageId);
    Logger.debug();
    // A null context falls back to the global application context, so this method can be called
    // before a local context exists.
    if (paramContext == null)
      paramContext = JPushCore.appContext;
    ((NotificationManager)paramContext.getSystemService(strings[9])).cancel(getNotificationId(paramPushData, paramInt));
  }

  /**
   * Cancels both ids that computeNotificationId gives for indexes 0 and 1. The raw message id is
   * used, so an overrideMessageId is not taken into account here.
   */
  public static void cancelNotificationsByMessageId(Context paramContext, String paramString)
  {
    new StringBuilder(strings[20]).append(paramString);
    Logger.debug();
    if (paramContext == null)
      paramContext = JPushCore.appContext;
    NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService(strings[9]);
    localNotificationManager.cancel(computeNotificationId(paramString, 0));
    localNotificationManager.cancel(computeNotificationId(paramString, 1));
  }

  /**
   * The broadcast is sent with paramString2 as its category and requires a permission named after
   * that package, so only receivers holding it get the message fields. A non-empty paramString1 is
   * added as builder extra data.
   */
  private static void sendNotificationReceivedBroadcast(Context paramContext, Map<String, String> paramMap, int paramInt, String paramString1, String paramString2, PushData paramPushData)
  {
    Logger.debugWithTag(strings[8], strings[31]);
    Intent localIntent = new Intent(strings[30]);
    putExtras(localIntent, paramMap, paramInt);
    if (!StringUtil.isEmpty(paramString1))
      localIntent.putExtra(strings[1], paramString1);
    if ((paramPushData.isRichPush()) && ((paramPushData instanceof PushDataExt)))
    {
      PushDataExt localPushDataExt = (PushDataExt)paramPushData;
      // Rich types 0 and 4 carry no URL or resources in the broadcast; other rich types add them
      // when present.
      if ((localPushDataExt.richType != 0) && (localPushDataExt.richType != 4))
      {
        if ((localPushDataExt.richUrl != null) && (localPushDataExt.richUrl.startsWith(strings[28]))) {
          // The prefix is removed from the PushDataExt field itself, not from a copy, so later
          // readers of richUrl see the shortened value.
          localPushDataExt.richUrl = localPushDataExt.richUrl.replaceFirst(strings[28], "");
          localIntent.putExtra(strings[27], localPushDataExt.richUrl);
        }
        if ((localPushDataExt.resources != null) && (localPushDataExt.resources.size() > 0)) {
          StringBuilder localStringBuilder = new StringBuilder();
          // Each resource is placed under the message's task directory; entries that start with
          // the strings[26] prefix are reduced to their file name first.
          String str1 = ConfigUtil.getTaskDir(paramContext, paramPushData.messageId);
          for (String str2 : localPushDataExt.resources) {
            if (str2.startsWith(strings[26]))
              str2 = FileUtils.getFileName(str2);
            if (StringUtil.isEmpty(localStringBuilder.toString())) {
              localStringBuilder.append(str1).append(str2);
              continue;
            }
            localStringBuilder.append("").append(str1).append(str2);
          }

          localIntent.putExtra(strings[29], localStringBuilder.toString());
        }
      }
    }
    localIntent.addCategory(paramString2);
    paramContext.sendBroadcast(localIntent, paramString2 + strings[25]);
  }

  /**
   * Copies every map entry as a string extra and adds the notification id only when it is
   * non-zero, so the early broadcast for an empty message carries no id.
   */
  private static void putExtras(Intent paramIntent, Map<String, String> paramMap, int paramInt)
  {
    Iterator localIterator = paramMap.keySet().iterator();
    String str;
    while (localIterator.hasNext())
    {
      str = (String)localIterator.next();
      paramIntent.putExtra(str, (String)paramMap.get(str));
    }
    if (paramInt != 0)
      paramIntent.putExtra(strings[33], paramInt);
  }

  /**
   * Flag type 1 gives FLAG_AUTO_CANCEL (16), type 2 gives FLAG_NO_CLEAR (32), and any other value
   * gives FLAG_SHOW_LIGHTS (1).
   */
  private static int getNotificationFlags(int paramInt)
  {
    int i = 1;
    switch (paramInt)
    {
    default:
      break;
    case 1:
      i = 16;
      break;
    case 2:
      i = 32;
    }
    return i;
  }

  public static void cancelNotificationById(Context paramContext, int paramInt)
  {
    new StringBuilder(strings[32]).append(paramInt);
    Logger.debug();
    if (paramContext == null)
      paramContext = JPushCore.appContext;
    ((NotificationManager)paramContext.getSystemService(strings[9])).cancel(paramInt);
  }

  /**
   * Does nothing unless the data is both a notification and ready, and only PushDataExt instances
   * get past the type check. The id always uses index 0.
   */
  public static void doShowNotification(Context paramContext, PushData paramPushData)
  {
    Logger.verbose();
    int i = getNotificationId(paramPushData, 0);
    if ((paramPushData.isNotification) && (paramPushData.isReady))
    {
      NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService(strings[9]);
      if ((paramPushData instanceof PushDataExt))
      {
        String str1 = paramPushData.content;
        String str2 = paramPushData.title;
        String str3 = paramPushData.extras;
        String str4;
        // The target package defaults to this app. It becomes the broadcast category, the
        // permission prefix and an intent extra below.
        if (StringUtil.isEmpty(paramPushData.targetPackage))
          str4 = paramContext.getPackageName();
        else
          str4 = paramPushData.targetPackage;
        Map<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put(strings[6], paramPushData.messageId);
        localHashMap.put(strings[2], str1);
        if (!TextUtils.isEmpty(str2))
          localHashMap.put(strings[0], str2);
        if (!StringUtil.isEmpty(str3))
          localHashMap.put(strings[7], str3);
        // Empty content still produces the received broadcast, with id 0 and no builder data, but
        // nothing is posted.
        if (StringUtil.isEmpty(str1)) {
          sendNotificationReceivedBroadcast(paramContext, localHashMap, 0, "", str4, paramPushData);
          return;
        }
        // The builder is chosen by builderId. Its extra data goes into both the click intent and
        // the final broadcast, and a null result ends the method without a broadcast.
        NotificationBuilder localNotificationBuilder = NotificationBuilderFactory.getBuilder(paramPushData.builderId);
        String str5 = localNotificationBuilder.getExtraData();
        Notification localNotification = localNotificationBuilder.buildNotification(localHashMap);
        if ((localNotification == null) || (StringUtil.isEmpty(str1)))
        {
          Logger.warnWithTag(strings[8], strings[3]);
          return;
        }
        PendingIntent localPendingIntent;
        // A plain push opens nothing directly; a click sends a broadcast. A rich push opens an
        // activity chosen by richType.
        if (!paramPushData.isRichPush())
        {
          Intent localIntent;
          if (DeviceUtils.hasReceiver(paramContext, PushReceiver.class.getCanonicalName())) {
            // The random action gives each click intent a distinct identity. Otherwise intents
            // that differ only in extras would be matched as the same PendingIntent and share one
            // set of extras.
            localIntent = new Intent(new StringBuilder(strings[15]).append(UUID.randomUUID().toString()).toString());
            localIntent.setClass(paramContext, PushReceiver.class);
            localIntent.putExtra(strings[4], "" + paramPushData.notificationType);
          }
          else
          {
            Logger.info();
            // Without a declared PushReceiver, the click goes out as an implicit broadcast with
            // the target package as category.
            localIntent = new Intent(strings[12]);
            localIntent.addCategory(str4);
          }
          putExtras(localIntent, localHashMap, i);
          localIntent.putExtra(strings[5], str4);
          if (!StringUtil.isEmpty(str5))
            localIntent.putExtra(strings[1], str5);
          // 1073741824 is PendingIntent.FLAG_ONE_SHOT, so each click intent can fire only once.
          localPendingIntent = PendingIntent.getBroadcast(paramContext, i, localIntent, 1073741824);
        }
        else
        {
          new StringBuilder(strings[11]).append(((PushDataExt)paramPushData).richType);
          Logger.info();
          Intent localIntent;
          // Only rich type 2 opens the rich-push activity; types 0, 3, 4 and any other value open
          // the app's launch intent.
          if ((3 == ((PushDataExt)paramPushData).richType) || (4 == ((PushDataExt)paramPushData).richType) || (((PushDataExt)paramPushData).richType == 0))
            localIntent = DeviceUtils.getLaunchIntent(paramContext, paramPushData, false);
          else
            localIntent = 2 == ((PushDataExt)paramPushData).richType ? DeviceUtils.getRichPushIntent(paramContext, paramPushData) : DeviceUtils.getLaunchIntent(paramContext, paramPushData, false);
          localPendingIntent = PendingIntent.getActivity(paramContext, i, localIntent, 134217728);
        }
        localNotification.contentIntent = localPendingIntent;
        // Custom builders keep their own flags and defaults. Only the default builder gets the
        // flag type, and for notification type 1 it is forced to 1, which also changes the push
        // data.
        if (!NotificationBuilderFactory.isCustomBuilder(paramPushData.builderId))
        {
          if (1 == paramPushData.notificationType)
            paramPushData.flagType = 1;
          localNotification.flags = getNotificationFlags(paramPushData.flagType);

          if (localNotification.defaults == 0)
            localNotification.defaults = 3;
        }
        // The silence period overrides the defaults from any builder, custom ones included.
        if (DeviceUtils.isSilenceTime(paramContext))
          localNotification.defaults = 0;
        if (localNotification != null)
          localNotificationManager.notify(i, localNotification);
        // Notification type 1 skips the queue and the event report, so it is never cancelled for
        // exceeding the maximum count.
        if (1 != paramPushData.notificationType)
        {
          // In the remote process with no remote service bound, the id is handed to PushService in
          // a start intent instead of going into this process's IntQueue.
          if ((JPushCore.remoteService == null) && (JPushCore.isRemoteProcess))
          {
            Intent localIntent1 = new Intent(paramContext, PushService.class);
            localIntent1.setAction(strings[14]);
            Bundle localBundle = new Bundle();
            localBundle.putInt(strings[10], 9);
            localBundle.putInt(strings[13], i);
            localIntent1.putExtras(localBundle);
            paramContext.startService(localIntent1);
          }
          else
          {
            // Duplicate ids are queued once, so reposting the same message does not use up extra
            // room in the queue.
            if (!IntQueue.containsId(i))
              IntQueue.offerId(i);
            // When the queue grows past the configured maximum, one id, the one returned by
            // pollId, is taken off and cancelled, which keeps the queue at the limit.
            if (IntQueue.queueSize() > PushConfig.getMaxNotificationCount(paramContext))
            {
              int j = IntQueue.pollId();
              if (j != 0)
                cancelNotificationById(paramContext, j);
            }
          }
          EventReporter.report(paramPushData.messageId, 1018, paramContext);
        }
        // The received broadcast comes after posting and carries the real id, so receivers can
        // match it to the shown notification.
        sendNotificationReceivedBroadcast(paramContext, localHashMap, i, str5, str4, paramPushData);
      }
    }
  }
}
