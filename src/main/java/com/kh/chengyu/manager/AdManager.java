/*
 * A singleton that decides whether an ad may be shown, drives one of two ad SDK wrappers and
 * reports each outcome to the server. startCheckAd first calls HttpManager.checkDevice. When
 * needLoad is true it runs toStartLoadAd on the UI thread; otherwise it reports a failure to the
 * registered LoadAdCallBack. toStartLoadAd builds one EventBean, sets an AdCallBack on
 * GroMoreManager or UnionManager depending on adPlatform, and starts a reward or banner ad. That
 * callback forwards the result to mCallBack and uploads the bean as an ad event. The listener and
 * the platform are shared state set through setters, so both must be set before startCheckAd.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kh.chengyu.BuildConfig;
import com.kh.chengyu.bean.ConstantConfig;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;

public class AdManager {

    //    对外的广告加载回调
    private LoadAdCallBack mCallBack;
    private String TAG = "xyc";

    /**
     * If adPlatform holds any value other than the two platform constants, toStartLoadAd sets up
     * nothing and starts no ad.
     */
    private int adPlatform = ConstantConfig.adPlatformCsj;  // 当前广告平台



    private AdManager() {
    }

    /**
     * The instance is created once, on the first getInstance, when the JVM initializes this holder
     * class.
     */
    private static class AdManagerHolder {
        public static final AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    public void setAdPlatform(int adPlatform) {
        this.adPlatform = adPlatform;
    }

    /**
     * There is a single slot, so a later call replaces the earlier listener, and only the most
     * recent screen gets results.
     */
    public void setLoadAdCallBack(LoadAdCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void startCheckAd(Activity activity, int adTypeValue) {
        startCheckAd(activity, adTypeValue, null);
    }

    public void startCheckAd(Activity activity, int adTypeValue, FrameLayout bannerContainer) {
        // HttpManager calls back on a background thread, so each branch switches to the UI thread
        // before showing a toast or starting an ad.
        HttpManager.getInstance().checkDevice(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean data, String msg) {
                Log.d(TAG, "onSuccess: " + data.isNeedLoad());
                activity.runOnUiThread(() -> {
                    if (!data.isNeedLoad()) {
                        if (mCallBack != null) {
                            mCallBack.onShowAdFailed(msg);
                        }
                        return;
                    }
                    toStartLoadAd(activity, adTypeValue, bannerContainer);
                });

            }

            @Override
            public void failed(int code, String msg) {
                Log.d(TAG, "failed: ");
                activity.runOnUiThread(() -> {
                    // Example: server code 601 on a reward video request shows the server message
                    // as a toast and does not notify mCallBack. The same code on a banner request
                    // skips the toast and goes to onShowAdFailed.
                    if (code == 601 && adTypeValue != ConstantConfig.adTypeBanner) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mCallBack != null) {
                        mCallBack.onShowAdFailed(msg);
                    }
                });
            }
        });
    }

    // 开始请求广告
    private void toStartLoadAd(Activity activity, int adTypeValue, FrameLayout bannerContainer) {
        // The AdCallBack below captures this single bean and fills in the outcome fields before
        // uploading it.
        EventBean bean = new EventBean();
        bean.setAdTypeValue(adTypeValue);

        if (adPlatform == ConstantConfig.adPlatformCsj) {
            bean.setJuHeState(true);
            bean.setAdPlatform("穿山甲");
            // The callback is set before the ad is started, so results from startRewardVideo or
            // toStartBannerAd can reach it.
            GroMoreManager.getInstance().setAdCallBack(new AdCallBack() {
                @Override
                public void onShowAdSuccess(EventBean adBean) {
                    if (mCallBack != null) {
                        mCallBack.onShowAdSuccess(adBean.getAdTypeValue());
                    }
                    // A success upload carries code 0, the success load state, and the pos id and
                    // eCPM copied from the bean the SDK wrapper supplied.
                    bean.setCode(0);
                    bean.setAdLoadState(ConstantConfig.adLoadSuccess);
                    bean.setAdPosId(adBean.getAdPosId());
                    bean.seteCpm(adBean.geteCpm());
                    toUploadAdEvent(bean);
                }

                @Override
                public void onShowAdFailed(String msg) {
                    if (mCallBack != null) {
                        mCallBack.onShowAdFailed(msg);
                    }
                    // A failure upload carries code 500, the SDK message and the failed load
                    // state.
                    bean.setCode(500);
                    bean.setErrorMsg(msg);
                    bean.setAdLoadState(ConstantConfig.adLoadFailed);
                    toUploadAdEvent(bean);
                }
            });
            if (adTypeValue == ConstantConfig.adTypeJiLi) {  // 显示激励视频
                // In this branch the configured pos id goes into juHeAdPosId. adPosId is filled
                // later from the SDK bean in onShowAdSuccess.
                bean.setJuHeAdPosId(BuildConfig.gmJiLiAdPos);
                GroMoreManager.getInstance().startRewardVideo(activity);
            }
            if (adTypeValue == ConstantConfig.adTypeBanner) {  // 显示横幅广告
                bean.setJuHeAdPosId(BuildConfig.gmBannerAdPos);
                // When there is no container, the failure goes only to mCallBack, and
                // toUploadAdEvent is not called here.
                if (bannerContainer == null){
                    if (mCallBack != null){
                        mCallBack.onShowAdFailed("广告请求失败");
                    }
                }else {
                    GroMoreManager.getInstance().toStartBannerAd(activity, bannerContainer);
                }
            }
        }

        if (adPlatform == ConstantConfig.adPlatformGdt) {  // 如果是优量汇
            bean.setAdPlatform("优量汇");
            bean.setJuHeState(false);
            Log.d(TAG, "toStartLoadAd: 优量汇");
            UnionManager.getInstance().setAdCallBack(new AdCallBack() {
                @Override
                public void onShowAdSuccess(EventBean data) {
                    Log.d(TAG, "onShowAdSuccess: data=" + data.geteCpm());
                    if (mCallBack != null) {
                        mCallBack.onShowAdSuccess(data.getAdTypeValue());
                    }
                    Log.d(TAG, "onShowAdSuccess: data2=" + data.geteCpm());
                    bean.setCode(0);
                    bean.setAdLoadState(ConstantConfig.adLoadSuccess);
                    bean.setAdPosId(data.getAdPosId());
                    bean.seteCpm(data.geteCpm());
                    toUploadAdEvent(bean);
                }

                @Override
                public void onShowAdFailed(String msg) {
                    if (mCallBack != null) {
                        mCallBack.onShowAdFailed(msg);
                    }
                    bean.setCode(500);
                    bean.setErrorMsg(msg);
                    bean.setAdLoadState(ConstantConfig.adLoadFailed);
                    toUploadAdEvent(bean);
                }
            });

            if (adTypeValue == ConstantConfig.adTypeJiLi) {  // 显示激励视频
                // For this platform the configured id is stored in adPosId, and a later success
                // overwrites it with the pos id the SDK returns.
                bean.setAdPosId(BuildConfig.unionJiLiAdPos);
                UnionManager.getInstance().startRewardAd(activity);
            }
            Log.d(TAG, "toStartLoadAd: adTypeBanner=" + adTypeValue);
            if (adTypeValue == ConstantConfig.adTypeBanner) {  // 显示横幅广告
                bean.setAdPosId(BuildConfig.unionBannerAdPos);
                // This branch passes bannerContainer on without the null check used in the first
                // branch.
                UnionManager.getInstance().startBannerAd(activity, bannerContainer);
            }

        }

    }


    // 上传广告事件
    private void toUploadAdEvent(EventBean bean) {
        HttpManager.getInstance().toUploadEventInfo(bean);
    }


    /**
     * Only UnionManager is released here.
     */
    public void releaseAll() {
        UnionManager.getInstance().releaseAll();
    }
}
