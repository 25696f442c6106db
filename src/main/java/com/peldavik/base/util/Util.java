/*
 * Static helpers: an application Context that init stores and getContext returns, null checks,
 * dotted version comparison and null-to-empty strings. getContext throws NullPointerException
 * until init has run.
 */
package com.peldavik.base.util;

import android.content.Context;

import java.util.Objects;

public class Util {

  private static Context context;

  private Util() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  public static void init(Context context) {
    // Keeping the application context rather than the caller's avoids holding on to a short-lived
    // context such as an Activity.
    Util.context = context.getApplicationContext();
  }

  public static Context getContext() {
    return Objects.requireNonNull(context, "u should init first");
  }

  /**
   * {@link Objects#requireNonNull(Object)}
   */
  public static <T> T checkNotNull(T reference) {
    return Objects.requireNonNull(reference);
  }

  /**
   * {@link Objects#requireNonNull(Object, String)}
   */
  public static <T> T checkNotNull(T reference, Object errorMessage) {
    // String.valueOf turns a null message into "null".
    return Objects.requireNonNull(reference, String.valueOf(errorMessage));
  }

  /**
   * Returns 1, 0 or -1; a segment that is not an integer throws NumberFormatException.
   */
  public static int compareVersion(String version1, String version2) {
    if (version1.equals(version2)) {
      return 0;
    }

    String[] version1Array = version1.split("\\.");
    String[] version2Array = version2.split("\\.");

    int difference = 0;
    int i = 0;
    // Segments are compared numerically left to right and the first difference decides, so "1.10"
    // vs "1.9" gives 1. If the shared segments are equal, a nonzero extra segment decides: "1.2.1"
    // vs "1.2" gives 1, while "1.2.0" vs "1.2" gives 0.
    for (; i < Math.min(version1Array.length, version2Array.length); i++) {
      difference = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
      if (difference != 0) {
        break;
      }
    }
    if (difference == 0) {
      for (int j = i; j < version1Array.length; j++) {
        if (Integer.parseInt(version1Array[j]) > 0) {
          return 1;
        }
      }
      for (int j = i; j < version2Array.length; j++) {
        if (Integer.parseInt(version2Array[j]) > 0) {
          return -1;
        }
      }
      return 0;
    } else {
      return difference > 0 ? 1 : -1;
    }
  }

  public static String getString(String data) {
    if (data == null) {
      return "";
    } else {
      return data;
    }
  }
}
