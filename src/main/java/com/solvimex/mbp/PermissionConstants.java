/*
 * Holds, in a nested class, the custom permission name for push messages.
 */
package com.solvimex.mbp;

public final class PermissionConstants {

    /** JPush permissions. */
    public static final class PushPermission {
        public static final String messagePermission = "com.solvimex.mbp.permission.JPUSH_MESSAGE";
    }
}
