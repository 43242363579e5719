/*
 * Filters android.util.Log calls by one static threshold; messages without a tag use TAG.
 */
package com.prisario.adv;

import android.util.Log;

public class Logger {
  public static final int LEVEL_DEBUG = 1;
  public static final int LEVEL_ERROR = 2;
  public static final int LEVEL_NONE = 3;
  private static final String TAG = "CompanyLibrary";
  /**
   * A message logs when its level is at or above this; the default LEVEL_NONE (3) silences both,
   * setLogLevel(2) passes only errors, and 1 passes debug too.
   */
  private static int sLogLevel = LEVEL_NONE;

  public static void e(String tag, String log) {
    if (LEVEL_ERROR >= sLogLevel) {
      Log.e(tag, log);
    }
  }

  public static void e(String log) {
    e(TAG, log);
  }

  public static void d(String tag, String log) {
    if (LEVEL_DEBUG >= sLogLevel) {
      Log.d(tag, log);
    }
  }

  public static void d(String log) {
    d(TAG, log);
  }

  public static void setLogLevel(int logLevel) {
    sLogLevel = logLevel;
  }
}
