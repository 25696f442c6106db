package com.zenroro.xiaomei.xm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.zenroro.xiaomei.cp";
  public static final String CHANNEL = "chengpin";
  public static final int VERSION_CODE = 204;
  public static final String VERSION_NAME = "1.3.5";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final boolean LOG_DEBUG = false;
}
