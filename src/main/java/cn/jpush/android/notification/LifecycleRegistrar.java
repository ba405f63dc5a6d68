/*
 * Holds static flags and lookup fields, including a label unmasked once at class load, and
 * registers activity lifecycle callbacks on an Application.
 */
package cn.jpush.android.notification;

import android.app.Application;

import java.util.HashMap;

public final class LifecycleRegistrar {

    static String label;
    static boolean debugReady = true;
    /**
     * This is public and starts false; debugReady starts true.
     */
    public static boolean enabled = false;

    static HashMap<String, Integer> counts = new HashMap<String, Integer>();
    static String pendingKey = null;
    static String pendingValue = null;
    static String pendingName = null;

    static {
        // Each character is XOR-masked with a key that repeats every five positions
        char[] chars = "".toCharArray();
        int pos = 0;
        do {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 16;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 13;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[pos] = (char) (mask ^ chars[pos]);
            pos++;
        } while (pos < chars.length);
        // Interning makes the unmasked label share one instance with any equal interned string.
        label = new String(chars).intern();
    }

    /**
     * A fresh ActivityCallbacks instance is created on each call. The same new object is passed to
     * unregister and then to register, so each call adds one registration.
     */
    public static void registerLifecycle(Application application) {
        ActivityCallbacks callbacks = new ActivityCallbacks();
        application.unregisterActivityLifecycleCallbacks(callbacks);
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
