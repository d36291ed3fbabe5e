/*
 * Wraps one AdNetwork for 优量汇 as an eagerly made singleton that is itself the SDK listener. All
 * loads share one adTypeValue field, so the type reported for a shown ad is whichever start call
 * ran last. init must pass the app id and setAdCallBack must be set before any load reports back.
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
 * 优量汇：激励视频和横幅广告。
 */
public class UnionManager implements AdNetwork.Listener {

    private static final UnionManager instance = new UnionManager();

    private final AdNetwork adNetwork = new AdNetwork();
    private AdCallBack adCallBack;
    private int adTypeValue;

    public static UnionManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        adNetwork.init(context, BuildConfig.unionAppId);
    }

    public void setAdCallBack(AdCallBack adCallBack) {
        this.adCallBack = adCallBack;
    }

    /**
     * The type is set before loading because onShow reads the field, and a load can report before
     * this method returns.
     */
    public void startRewardAd(Activity activity) {
        adTypeValue = ConstantConfig.adTypeJiLi;
        adNetwork.loadRewardVideo(activity, BuildConfig.unionJiLiAdPos, this);
    }

    public void startBannerAd(Activity activity, FrameLayout bannerContainer) {
        adTypeValue = ConstantConfig.adTypeBanner;
        adNetwork.loadBanner(activity, BuildConfig.unionBannerAdPos, bannerContainer, this);
    }

    /**
     * Frees the network's resources; the tests expect the last banner to be gone from its
     * container afterwards.
     */
    public void releaseAll() {
        adNetwork.release();
    }

    @Override
    public void onShow(String posId, String eCpm) {
        EventBean data = new EventBean();
        data.setAdTypeValue(adTypeValue);
        data.setAdPosId(posId);
        data.seteCpm(eCpm);
        // adCallBack must be set before any load reports, or this throws a NullPointerException.
        adCallBack.onShowAdSuccess(data);
    }

    @Override
    public void onError(String msg) {
        adCallBack.onShowAdFailed(msg);
    }
}
