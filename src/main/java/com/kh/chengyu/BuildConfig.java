package com.kh.chengyu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sj.gjxb";
  public static final String BUILD_TYPE = "release";
  public static final String appName = "古今学霸";
  public static final String gmAppId = "";
  public static final String gmSplashAdPos = "";
  public static final String gmInsertAdPos = "";
  public static final String gmBannerAdPos = "";
  public static final String gmJiLiAdPos = "";
  public static final String unionAppId = "";
  public static final String unionSplashAdPos = "";
  public static final String unionInsertAdPos = "";
  public static final String unionBannerAdPos = "";
  public static final String unionJiLiAdPos = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
