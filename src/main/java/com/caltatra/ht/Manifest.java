/*
 * Holds this app's custom permission names as string constants in a nested permission class; each
 * value must match a permission declared in the app manifest.
 */
package com.caltatra.ht;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.caltatra.ht.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.caltatra.ht.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.caltatra.ht.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.caltatra.ht.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.caltatra.ht.permission.PUSH_WRITE_PROVIDER";
  }
}
