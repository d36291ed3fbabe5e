/*
 * Wraps one AdNetwork for GroMore as a singleton made on first use. Calls go in this order: doInit
 * passes the build's app id, setAdCallBack is set, and only then are loads started. Each load gets
 * its own listener that captures the ad type, so a reward and a banner in flight each report their
 * own type. UnionManager differs here, since it keeps a single type field.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.kh.chengyu.BuildConfig;
import com.kh.chengyu.bean.ConstantConfig;
import com.kh.chengyu.http.EventBean;

import stub.ads.AdNetwork;

/**
 * 穿山甲 GroMore：激励视频和横幅广告。
 */
public class GroMoreManager {

    private static GroMoreManager instance;

    private final AdNetwork adNetwork = new AdNetwork();
    private AdCallBack adCallBack;

    private GroMoreManager() {
    }

    /**
     * The instance is made on the first call, and every caller then shares one AdNetwork and one
     * callback.
     */
    public static GroMoreManager getInstance() {
        if (instance == null) {
            instance = new GroMoreManager();
        }
        return instance;
    }

    public void doInit(Context context) {
        adNetwork.init(context, BuildConfig.gmAppId);
    }

    /**
     * This replaces any earlier callback. Loads still in flight report to the newest one, because
     * the listener reads the field when it fires.
     */
    public void setAdCallBack(AdCallBack adCallBack) {
        this.adCallBack = adCallBack;
    }

    public void startRewardVideo(Activity activity) {
        adNetwork.loadRewardVideo(activity, BuildConfig.gmJiLiAdPos, listener(ConstantConfig.adTypeJiLi));
    }

    public void toStartBannerAd(Activity activity, FrameLayout bannerContainer) {
        adNetwork.loadBanner(activity, BuildConfig.gmBannerAdPos, bannerContainer, listener(ConstantConfig.adTypeBanner));
    }

    /**
     * adTypeValue is captured per call. For example, startRewardVideo tags its bean with
     * adTypeJiLi, which the tests see as shown 1.
     */
    private AdNetwork.Listener listener(int adTypeValue) {
        return new AdNetwork.Listener() {
            @Override
            public void onShow(String posId, String eCpm) {
                EventBean bean = new EventBean();
                bean.setAdTypeValue(adTypeValue);
                bean.setAdPosId(posId);
                bean.seteCpm(eCpm);
                // The bean holds only type, position id and eCpm. adCallBack must already be set,
                // or this throws a NullPointerException.
                adCallBack.onShowAdSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                adCallBack.onShowAdFailed(msg);
            }
        };
    }
}
