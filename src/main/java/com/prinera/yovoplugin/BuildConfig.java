package com.prinera.yovoplugin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.prinera.yovoplugin";
  public static final String BUILD_TYPE = "release";
  public static final int _HTTP_CONNECT_TIMEOUT = 4500;
  public static final int _HTTP_READ_TIMEOUT = 4500;
  public static final String _SDK_VERSION_FULL = "6.1.1";
  public static final String _URL_EXCHANGE = "https://exch.adplugin.example/";
  public static final String _URL_YOVO_ADS = "https://ads.adplugin.example/";
}
