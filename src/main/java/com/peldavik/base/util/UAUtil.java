/*
 * Holds two user-agent strings that initUserAgent fills; both getters return "" until it has run.
 */
package com.peldavik.base.util;

import android.content.Context;
import android.webkit.WebSettings;

public class UAUtil {

  private static String HTTP_USER_AGENT = "";
  private static String WEB_VIEW_USER_AGENT = "";

  public static String getHTTPUserAgent() {
    return HTTP_USER_AGENT;
  }

  public static String getWebUserAgent() {
    return WEB_VIEW_USER_AGENT;
  }

  public static void initUserAgent(Context ctx, String app_id, String app_version) {
    // The result is the escaped system agent, a space, then app_id/app_version, e.g. "<agent>
    // demo/1.2".
    HTTP_USER_AGENT = String.format("%s %s/%s", getUserAgent(), app_id, app_version);

    WEB_VIEW_USER_AGENT = WebSettings.getDefaultUserAgent(ctx);
  }

  private static String getUserAgent() {
    String userAgent = System.getProperty("http.agent");
    StringBuffer sb = new StringBuffer();
    for (int i = 0, length = userAgent.length(); i < length; i++) {
      char c = userAgent.charAt(i);
      if (c <= '\u001f' || c >= '\u007f') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
