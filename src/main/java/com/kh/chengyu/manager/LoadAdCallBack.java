/*
 * Tells the app only which ad type showed, or the failure message.
 */
package com.kh.chengyu.manager;

/**
 * 对外的广告加载回调
 */
public interface LoadAdCallBack {

    void onShowAdSuccess(int adTypeValue);

    void onShowAdFailed(String msg);
}
