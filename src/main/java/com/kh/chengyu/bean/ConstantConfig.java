/*
 * Integer codes used across the ad flow: ad type values, the load outcome states written into
 * uploaded events, and which of two ad platforms AdManager drives.
 */
package com.kh.chengyu.bean;

public class ConstantConfig {

    public static final int adTypeJiLi = 1;  // 1激励视频
    public static final int adTypeKp = 2;  // 开屏广告
    public static final int adTypeBanner = 3;  // 横幅广告
    public static final int adTypeFeed = 4;  //  信息流

    public static final int adLoadSuccess = 1;
    public static final int adLoadFailed = 2;

    public static final int adPlatformCsj = 1;  // 穿山甲
    public static final int adPlatformGdt = 2;  // 优量汇

}
