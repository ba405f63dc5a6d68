/*
 * Sends and fetches data over HttpURLConnection. postData gzips a JSON body, signs it through
 * ReportSender and turns the HTTP status into a small set of integer results. httpGet and
 * downloadBytes poll a URL until a 200 arrives or their attempt limit runs out, and fetchBytes
 * wraps downloadBytes in a further outer loop. openConnection can route traffic through a fixed
 * HTTP proxy on some mobile networks, and configureConnection applies shared timeouts and headers.
 * Header names, values and sentinel results all come from the STRINGS table, which the static
 * initializer builds once; isEmptyResult recognises the sentinels that httpGet returns.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class HttpUtil
{
  /**
   * Lookup table read by fixed index throughout the class; it is written only in the static
   * initializer, so every method sees the same entries.
   */
  private static final String[] STRINGS;
  public static boolean ENABLE_SEC_LOG;

  // Decodes the XOR-obfuscated string table
  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int p = 0; p < chars.length; p++) {
        int key;
        // The key depends on the character position modulo 5, so positions 0 and 5 share key 118
        // and positions 1 and 6 share 104; applying the same XOR twice gives back the input.
        switch (p % 5) {
        case 0:
          key = 118;
          break;
        case 1:
          key = 104;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 10;
          break;
        default:
          key = 124;
          break;
        }
        chars[p] = (char) (key ^ chars[p]);
      }
      // intern() stores the pooled canonical instance of each entry.
      decoded[n] = new String(chars).intern();
    }
    STRINGS = decoded;
    ENABLE_SEC_LOG = false;
  }

  /**
   * Returns the server's 200, 401, 404, 429 or 500, or a local code: -1 when the host is unusable
   * or reading the status throws, -2 for an empty body, -3 when the connection or the signing
   * headers cannot be set up, -4 when compressing or writing fails, and -5 for any other status.
   */
  public static int postData(Context paramContext, JSONObject paramJSONObject, boolean paramBoolean)
  {
    int i =-1;

    String str1 = ReportSender.resolveHost(2);

    new StringBuilder(STRINGS[27]).append(str1);
    Logger.verbose();
    Logger.verbose();
    boolean bool = StringUtil.isEmpty(str1);
    int j;
    // j records whether the resolved host is usable. A host accepted by ReportSender.matchesHost
    // must be a plain http URL, any other host must be https, and an empty host fails; while j is
    // 0 everything is skipped and i, -1, is returned.
    if (bool) {
      j = 0;
      } else {
        if (ReportSender.matchesHost(str1)) {
        bool = URLUtil.isHttpUrl(str1);
        if (!bool) {
          Logger.error();
          j = 0;
          } else {
            j = 1;
          }
        } else {
          bool = URLUtil.isHttpsUrl(str1);
          if (!bool) {
            Logger.error();
            j = 0;
          } else {
            j = 1;
        } } }

    HttpURLConnection localHttpURLConnection;
    String str2;
    String str4;
    String str5;

    byte[] arrayOfByte1;

    int k;

    if (j != 0) {
      localHttpURLConnection = openConnection(paramContext, str1);
      if (localHttpURLConnection != null) {
        // Both the connect and the read wait are capped at 30 seconds.
        localHttpURLConnection.setConnectTimeout(30000);
        localHttpURLConnection.setReadTimeout(30000);
        localHttpURLConnection.setDoOutput(true);
        localHttpURLConnection.setDoInput(true);
        localHttpURLConnection.setUseCaches(false);

        // Build.VERSION.SDK holds the API level as a string; below 8 a system property is set, and
        // System.setProperty changes it for the whole process, not just this connection.
        k = Integer.parseInt(Build.VERSION.SDK);
        if (k < 8) {
          System.setProperty(STRINGS[13], STRINGS[11]);
        }
        try {
          localHttpURLConnection.setRequestMethod(STRINGS[18]);
        } catch (ProtocolException localProtocolException1) {
          localProtocolException1.printStackTrace();
        }
      }

      if (paramJSONObject != null) str2 = paramJSONObject.toString(); else
        str2 = "";

      // This check runs before the null-connection check, so a null or empty JSON object yields -2
      // even when no connection could be opened.
      bool = StringUtil.isEmpty(str2);
      if (bool) {
        Logger.debug();
        return -2;
      }
      else {
        if (localHttpURLConnection == null) {
          Logger.error();
          k = 0;
        } else
        {
          localHttpURLConnection.setRequestProperty(STRINGS[21], STRINGS[16]);

          localHttpURLConnection.setRequestProperty(STRINGS[7], STRINGS[15]);
          localHttpURLConnection.setRequestProperty(STRINGS[23], STRINGS[15]);

          localHttpURLConnection.setRequestProperty(STRINGS[19], DeviceUtils.getAppKey(paramContext));

          if (str2 == null)
            str4 = ReportSender.buildKey();
          else {
            // The signature is derived from the exact JSON text being sent, so str2 must not
            // change after this point.
            str4 = ReportSender.buildSignedKey(str2, 2);
          }

          bool = StringUtil.isEmpty(str4);
          if (bool) {
            Logger.debug();
            k = 0;
          } else {
            str5 = ReportSender.encodeString(str4);

            bool = StringUtil.isEmpty(str5);
            if (bool) {
              Logger.debug();
              k = 0;
            } else {
              // The encoded key is sent with STRINGS[24] as its prefix; reaching this branch is
              // the only way k becomes 1.
              localHttpURLConnection.setRequestProperty(STRINGS[26], STRINGS[24] + str5);

              localHttpURLConnection.setRequestProperty(STRINGS[29], STRINGS[22]);
              k = 1;
            }
          }
        }

        if (k == 0) {
          Logger.debug();
          return -3;
        }
        else
        {
          try
          {
            // The body is encoded with the charset named by STRINGS[22] and gzipped in memory
            // before it is measured, so the length header set below carries the compressed size,
            // not the JSON length.
            arrayOfByte1 = str2.getBytes(STRINGS[22]);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            GZIPOutputStream localGZIPOutputStream = new GZIPOutputStream(outputStream);
            localGZIPOutputStream.write(arrayOfByte1);
            // Closing the GZIP stream writes its trailer; reading outputStream before this would
            // give incomplete data.
            localGZIPOutputStream.close();
            arrayOfByte1 = outputStream
                    .toByteArray();
            outputStream.close();

            localHttpURLConnection.setRequestProperty(STRINGS[14], String.valueOf(arrayOfByte1.length));
            OutputStream outputStream1 = localHttpURLConnection.getOutputStream();
            outputStream1.write(arrayOfByte1);
            outputStream1.flush();
            outputStream1.close();
          } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
            return -4;
          }
          catch (IOException localIOException) {
            localIOException.printStackTrace();
            return -4;
          }
          try
          {
            int m = localHttpURLConnection.getResponseCode();

            new StringBuilder(STRINGS[28]).append(m);
            Logger.debug();
            switch (m) {
            case 200:
              return 200;
            case 401:
              Logger.warn();
              return 401;
            case 429:
              return 429;
            case 404:
              return 404;
            default:
              // Any other 5xx is folded into 500: 503 / 100 = 5 gives 500, while 302 or 400 gives
              // 3 or 4 and falls through to -5.
              int n = m / 100;
              if (n == 5) {
                return 500;
              }
            }

            return -5;
          }
          catch (ProtocolException localProtocolException2) {
            // Exceptions while reading the status are logged and swallowed, so control passes
            // through finally and the method returns -1.
            new StringBuilder(STRINGS[25]).append(localProtocolException2.getMessage());
            Logger.error();
          } catch (IOException localIOException1) {
            new StringBuilder(STRINGS[20]).append(localIOException1.getMessage());
            Logger.error();
          } catch (AssertionError localAssertionError) {
            new StringBuilder(STRINGS[17]).append(localAssertionError.toString());
            Logger.error();
          } finally {
            // The disconnect also runs after the early returns inside the switch.
            if (localHttpURLConnection != null)
              localHttpURLConnection.disconnect();
          }
        }
      }
    }
    return i;

  }

  /**
   * Returns the body of the first 200 response, decoded with the STRINGS[22] charset, or
   * STRINGS[33] after six failed attempts.
   */
  public static String httpGet(String paramString, int paramInt, long paramLong)
  {
    int i = 0;
    HttpURLConnection localHttpURLConnection = null;
    int k;
    String str6;
    new StringBuilder(STRINGS[48]).append(paramString);
    Logger.debug();

    // An out-of-range delay is replaced rather than clamped: 100 or 90000 both become 2000 ms.
    if ((paramLong < 200L) || (paramLong > 60000L)) {
      paramLong = 2000L;
    }

    InputStream localInputStream = null;
    while (true)
    {
      try
      {
        localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();

        localHttpURLConnection.addRequestProperty(STRINGS[2], STRINGS[4]);
        localHttpURLConnection.setRequestProperty(STRINGS[7], STRINGS[10]);
        k = Integer.parseInt(Build.VERSION.SDK);
        if (k < 8) {
          System.setProperty(STRINGS[13], STRINGS[11]);
        }
        k = localHttpURLConnection.getResponseCode();
        new StringBuilder(STRINGS[5]).append(k);
        Logger.verbose();
        // Only an exact 200 leaves the loop; every other status, including other 2xx codes, counts
        // as a failed attempt.
        if (k == 200) {
          localInputStream = localHttpURLConnection.getInputStream();

          str6 = new String(ByteStreams.readBytes(localInputStream), STRINGS[22]);
          break;
        }
      }
      catch (SSLPeerUnverifiedException localSSLPeerUnverifiedException)
      {
        Logger.printError(STRINGS[6], STRINGS[8]);
      } catch (Exception localException) {
        Logger.warnWithCause();
      } catch (AssertionError localAssertionError) {
        new StringBuilder(STRINGS[17]).append(localAssertionError.toString());
        Logger.error();
      } finally {
        // This block also runs on the break, which works because the body has already been read
        // into str6.
        if (localInputStream != null) {
          try {
            localInputStream.close();
          } catch (IOException localIOException2) {
            localIOException2.printStackTrace();
          }
        }
        if (localHttpURLConnection != null) {
          localHttpURLConnection.disconnect();
        }
      }

      // failures and non-200 responses are retried up to five times
      if (i >= 5) {
        return STRINGS[33];
      }

      // Waits are fixed: with a delay of 2000 the six attempts are separated by five 2000 ms
      // sleeps, about 10 s in total. An interrupt is swallowed, so it only shortens the current
      // sleep, the thread's interrupted status is cleared and the retries go on.
      i++;
      try {
        Thread.sleep(paramLong);
      }
      catch (InterruptedException localInterruptedException1) {
      }
    }

    // After the loop the status is mapped to a result: 2xx returns the body, 400 gives
    // STRINGS[31], the listed 4xx codes give STRINGS[32], other 4xx give null, and 5xx or anything
    // else gives STRINGS[32].
    if ((k >= 200) && (k < 300)) {
      String localObject6 = str6;
      if (localObject6 == null) {
        try {
          Logger.warnWithCause();
          localObject6 = STRINGS[32];
        } catch (Exception localException2) {
          Logger.errorWithCause();
          localObject6 = STRINGS[32];
        }
      }

      return localObject6;
    }if ((k >= 400) && (k < 500)) {
      if (400 == k) {
        new StringBuilder(STRINGS[43]).append(paramString);
        Logger.debug();
        return STRINGS[31];
      }if (401 == k) {
        new StringBuilder(STRINGS[49]).append(paramString);
        Logger.debug();
        return STRINGS[32];
      }if (404 == k) {
        new StringBuilder(STRINGS[12]).append(paramString);
        Logger.debug();
        return STRINGS[32];
      }if (406 == k) {
        new StringBuilder(STRINGS[44]).append(paramString);
        Logger.debug();
        return STRINGS[32];
      }if (408 == k) {
        new StringBuilder(STRINGS[47]).append(paramString);
        Logger.debug();
        return STRINGS[32];
      }if (409 == k) {
        new StringBuilder(STRINGS[45]).append(paramString);
        Logger.debug();
        return STRINGS[32];
      }
      return null;
    }if ((k >= 500) && (k < 600)) {
      new StringBuilder(STRINGS[46]).append(k).append(STRINGS[1]).append(paramString);
      Logger.debug();
      return STRINGS[32];
    }new StringBuilder(STRINGS[3]).append(k).append(STRINGS[1]).append(paramString);
    Logger.debug();
    return STRINGS[32];
  }

  /**
   * Returns a connection for the URL, or null when the URL is malformed or opening fails; postData
   * checks for that null.
   */
  public static HttpURLConnection openConnection(Context paramContext, String paramString)
  {
    try {
      URL localURL = new URL(paramString);

      int i = paramContext.getPackageManager().checkPermission(STRINGS[42], paramContext.getPackageName());

      // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the active network is never
      // checked and a direct connection is used.
      if (i == 0) {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(STRINGS[41]))
                .getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI, so the proxy is considered only on non-Wi-Fi
        // networks whose extra info equals one of three fixed names.
        if ((localNetworkInfo != null) && (localNetworkInfo.getType() != 1)) {
          String str = localNetworkInfo.getExtraInfo();
          if ((str != null) && 
            ((str.equals(STRINGS[40])) || (str.equals(STRINGS[38])) || 
            (str.equals(STRINGS[37]))))
          {
            // Matching networks go through an HTTP proxy at the host in STRINGS[39] on port 80.
            Proxy localProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(STRINGS[39], 80));
            return (HttpURLConnection)localURL.openConnection(localProxy);
          }
        }
      }

      return (HttpURLConnection)localURL.openConnection();
    } catch (MalformedURLException localMalformedURLException) {
      localMalformedURLException.printStackTrace();
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    return null;
  }

  /**
   * A null connection is logged and left alone. When paramBoolean is true, the connection is first
   * switched to send a body using the same method as postData.
   */
  public static void configureConnection(HttpURLConnection paramHttpURLConnection, boolean paramBoolean)
  {
    if (paramHttpURLConnection == null) {
      Logger.error();
      return;
    }if (paramBoolean)
      try {
        paramHttpURLConnection.setDoOutput(true);
        paramHttpURLConnection.setDoInput(true);
        paramHttpURLConnection.setRequestMethod(STRINGS[18]);
      } catch (ProtocolException localProtocolException) {
        localProtocolException.printStackTrace();
      }
    paramHttpURLConnection.setUseCaches(false);
    paramHttpURLConnection.setRequestProperty(STRINGS[36], STRINGS[35]);

    // STRINGS[22] is the same value postData passes to getBytes as a charset name.
    paramHttpURLConnection.setRequestProperty(STRINGS[34], STRINGS[22]);

    // Matches the 30 second limits used in postData.
    paramHttpURLConnection.setConnectTimeout(30000);
    paramHttpURLConnection.setReadTimeout(30000);
  }

  /**
   * True for null or empty input and for any of the sentinels STRINGS[30] to STRINGS[33], so the
   * failure strings from httpGet count as no data.
   */
  public static boolean isEmptyResult(String paramString)
  {
    return (TextUtils.isEmpty(paramString)) || (paramString.equals(STRINGS[32])) || 
      (paramString.equals(STRINGS[31])) || (paramString.equals(STRINGS[33])) || 
      (paramString.equals(STRINGS[30]));
  }

  /**
   * Calls downloadBytes up to four times with a limit of 5 and a base delay of 5000 ms. Each call
   * can sleep 5000 + 10000 + 15000 + 20000 + 25000 = 75000 ms, so the worst case is about 300 s of
   * sleeping before null is returned.
   */
  public static byte[] fetchBytes(String paramString, int paramInt1, long paramLong, int paramInt2)
  {
    byte[] arrayOfByte = null;
    for (int i = 0; i < 4; i++) {
      arrayOfByte = downloadBytes(paramString, 5, 5000L);
      if (arrayOfByte != null)
        break;
    }
    return arrayOfByte;
  }

  private static byte[] downloadBytes(String paramString, int paramInt, long paramLong) {
    // A limit outside 1..10 becomes 1, which still allows two attempts because the counter is
    // checked before it is increased.
    if ((paramInt <= 0) || (paramInt > 10)) {
      paramInt = 1;
    }
    if ((paramLong < 200L) || (paramLong > 60000L)) {
      paramLong = 2000L;
    }
    new StringBuilder(STRINGS[9]).append(paramString);
    Logger.debug();

    int i = 0;
    InputStream localInputStream = null;
    HttpURLConnection localHttpURLConnection = null;
    int j;
    int m;
    byte[] arrayOfByte1;
    byte[] arrayOfByte2;
    while (true)
    {
      try
      {
        localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();

        localHttpURLConnection.setRequestProperty(STRINGS[7], STRINGS[10]);
        localHttpURLConnection.addRequestProperty(STRINGS[2], STRINGS[4]);

        int k = Integer.parseInt(Build.VERSION.SDK);
        if (k < 8) {
          System.setProperty(STRINGS[13], STRINGS[11]);
        }

        j = localHttpURLConnection.getResponseCode();
        new StringBuilder(STRINGS[5]).append(j);
        Logger.verbose();
        if (j == 200) {
          // getContentLength returns -1 when the server sends no length; that value is checked
          // after the loop.
          m = localHttpURLConnection.getContentLength();

          localInputStream = localHttpURLConnection.getInputStream();
          arrayOfByte2 = localInputStream != null ? ByteStreams.readBytes(localInputStream) : null;
          break;
        }

      }
      catch (SSLPeerUnverifiedException localSSLPeerUnverifiedException)
      {
        Logger.printError(STRINGS[6], STRINGS[8]);
      } catch (Exception localException) {
        Logger.warnWithCause();
      } finally {
        if (localInputStream != null) {
          try {
            localInputStream.close();
          }
          catch (IOException localIOException1) {
          }
        }
        if (localHttpURLConnection != null) {
          localHttpURLConnection.disconnect();
        }
      }

      // With paramInt n there are n + 1 attempts and n sleeps before null is returned.
      if (i >= paramInt) {
        return null;
      }
      i++;

      // back-off grows with each attempt
      long l = i * paramLong;
      // The sleep grows linearly: with paramLong 5000 the waits are 5000, 10000 and so on up to
      // paramInt × 5000 ms.
      try {
        Thread.sleep(l);
      } catch (InterruptedException localInterruptedException) {
      }
    }

    if (200 == j)
    {
      try {
        // A declared length of 0, or a body shorter than the declared length, is rejected as
        // incomplete. An unknown length of -1 passes, because no array length is below -1. A null
        // body throws NullPointerException, which the catch turns into null.
        if (m == 0) {
          Logger.debug();
          arrayOfByte1 = null;
        }
        else if (arrayOfByte2.length < m) {
          Logger.debug();
          arrayOfByte1 = null;
        }
        else
        {
          arrayOfByte1 = arrayOfByte2;
        }
      }
      catch (Exception localException1) {
        Logger.warnWithCause();
        arrayOfByte1 = null;
      }
    }
    else if (400 == j) {
      // 400, 404 and every other status are logged and yield null.
      new StringBuilder(STRINGS[0]).append(paramString);
      Logger.debug();
      arrayOfByte1 = null;
    } else if (404 == j) {
      new StringBuilder(STRINGS[12]).append(paramString);
      Logger.debug();
      arrayOfByte1 = null;
    }
    else {
      new StringBuilder(STRINGS[3]).append(j).append(STRINGS[1]).append(paramString);
      Logger.debug();
      arrayOfByte1 = null;
    }
    return arrayOfByte1;
  }
}
