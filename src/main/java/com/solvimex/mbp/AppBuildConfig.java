/*
 * Holds fixed build settings as compile-time constants: a release, non-debug build of the Tahone
 * flavor with version code 202.
 */
package com.solvimex.mbp;

public final class AppBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.solvimex.mbp";
  public static final String buildType = "release";
  public static final String flavor = "Tahone";
  public static final int versionCode = 202;
  public static final String versionName = "V1.0.0";
  public static final long buildTime = 1510188785029L;
}
