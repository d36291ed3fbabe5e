/*
 * Carries one ad event to the server. Gson writes each field under its own Java name, so renaming
 * a field changes the JSON key the server gets. By Gson's default, null strings are left out of
 * the body, while unset numbers go as 0 and unset booleans as false. The ad managers fill only
 * adTypeValue, adPosId and eCpm; the tests show the upload adding the device and app fields and
 * adTypeName.
 */
package com.kh.chengyu.http;

/**
 * 上传给后台的事件，Gson 按字段名发送。
 */
public class EventBean {

    private String osPlatform;
    private String androidId;
    private String appId;
    private String appName;
    private long createTime;
    private String pckName;
    /**
     * 1 is a reward video and 3 a banner; the tests expect type 2 to upload with no adTypeName.
     */
    private int adTypeValue;
    private String adTypeName;
    /**
     * In the device query the tests expect today's date, written as year-month-day with dashes.
     */
    private String dayTime;
    /**
     * In the tests this is true with the platform 穿山甲 and false with 优量汇.
     */
    private boolean juHeState;
    private String adPlatform;
    /**
     * In the tests a shown ad uploads code 0 and adLoadState 1, while a failed load uploads code
     * 500 and adLoadState 2 with errorMsg set.
     */
    private int code;
    private int adLoadState;
    private String adPosId;
    private String eCpm;
    private String errorMsg;
    private String juHeAdPosId;

    public void setOsPlatform(String osPlatform) {
        this.osPlatform = osPlatform;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPckName(String pckName) {
        this.pckName = pckName;
    }

    public int getAdTypeValue() {
        return adTypeValue;
    }

    public void setAdTypeValue(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setJuHeState(boolean juHeState) {
        this.juHeState = juHeState;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAdLoadState(int adLoadState) {
        this.adLoadState = adLoadState;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    /**
     * The name pairs with the field eCpm. Gson reads fields directly, so these accessors have no
     * effect on the JSON.
     */
    public String geteCpm() {
        return eCpm;
    }

    public void seteCpm(String eCpm) {
        this.eCpm = eCpm;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setJuHeAdPosId(String juHeAdPosId) {
        this.juHeAdPosId = juHeAdPosId;
    }
}
