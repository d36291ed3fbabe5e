/*
 * Checks AdManager on both networks and both ad types. Each start posts a check to the server,
 * shows the ad through the stub network, tells the app the type and uploads an event. Server
 * refusals and failed loads must also reach the app. Each test starts an agreed home screen and
 * registers a callback that records every outcome in results. show() then waits until an outcome
 * or a toast appears.
 */
package com.kh.chengyu;

import static com.kh.chengyu.bean.ConstantConfig.adPlatformCsj;
import static com.kh.chengyu.bean.ConstantConfig.adPlatformGdt;
import static com.kh.chengyu.bean.ConstantConfig.adTypeBanner;
import static com.kh.chengyu.bean.ConstantConfig.adTypeJiLi;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.manager.LoadAdCallBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.ads.AdNetwork;

public class AdManagerTest extends AppTest {

    /**
     * These are the event fields compared after the request path, in this order; a field missing
     * from the body prints as null.
     */
    private static final String[] EVENT = {"adPlatform", "juHeState", "code", "adLoadState", "adPosId", "eCpm", "adTypeName", "errorMsg"};

    private final List<String> results = new ArrayList<>();
    private MainActivity activity;
    private FrameLayout container;

    @Before
    public void startApp() {
        // Launching as already agreed skips the protocol dialog, so the home screen is running.
        activity = launch(true).get();
        container = new FrameLayout(activity);
        // Each outcome becomes a string such as shown 1 or failed no fill, kept in arrival order.
        AdManager.getInstance().setLoadAdCallBack(new LoadAdCallBack() {
            @Override
            public void onShowAdSuccess(int adTypeValue) {
                results.add("shown " + adTypeValue);
            }

            @Override
            public void onShowAdFailed(String msg) {
                results.add("failed " + msg);
            }
        });
    }

    /** Returns what the app is told of the ad, once the server has answered. */
    private String show(int platform, int adType, FrameLayout bannerContainer) throws InterruptedException {
        AdManager.getInstance().setAdPlatform(platform);
        AdManager.getInstance().startCheckAd(activity, adType, bannerContainer);
        // Every start first posts to /checkAdLoadMethod; calling fields with no names gives just
        // the path.
        assertEquals("/checkAdLoadMethod", fields(server.take(5000)));
        // Polls up to 500 rounds of 10 ms, about five seconds, and idles the main looper each
        // round so posted callbacks run. It stops early on a result or a toast.
        for (int i = 0; i < 500 && results.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // null means no callback came, for example when a refusal only showed a toast.
        return results.isEmpty() ? null : results.remove(0);
    }

    @Test
    public void eachPlatformShowsRewardAndBannerAndUploadsThem() throws Exception {
        // Each entry holds the platform name and the juHeState its upload must carry, already
        // joined by a bar.
        for (String platform : new String[]{"穿山甲|true", "优量汇|false"}) {
            int adPlatform = platform.startsWith("穿山甲") ? adPlatformCsj : adPlatformGdt;
            assertEquals("shown 1", show(adPlatform, adTypeJiLi, null));
            // The expected upload has code 0, adLoadState 1, an empty position id, the stub's eCpm
            // of 100, the name 激励视频 and no errorMsg.
            assertEquals("/updateEventMethod|" + platform + "|0|1||100|激励视频|null", fields(server.take(5000), EVENT));
            assertEquals("shown 3", show(adPlatform, adTypeBanner, container));
            // The stub's banner is a TextView reading 广告, added as the container's first child.
            assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
            assertEquals("/updateEventMethod|" + platform + "|0|1||100|横幅广告|null", fields(server.take(5000), EVENT));
        }
        // Releasing must empty the container that the last banner went into.
        AdManager.getInstance().releaseAll();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void csjBannerWithoutContainerFailsAndUploadsNothing() throws Exception {
        // With no container the GroMore banner fails with 广告请求失败, and the short take shows that no
        // event was uploaded.
        assertEquals("failed 广告请求失败", show(adPlatformCsj, adTypeBanner, null));
        assertNull(server.take(500));
    }

    @Test
    public void serverRefusalsReachTheApp() throws Exception {
        // code 0 with needLoad false reaches the app as a failure that carries the server's
        // message.
        server.answerNext(0, "no", false);
        assertEquals("failed no", show(adPlatformCsj, adTypeJiLi, null));
        // For a banner, code 601 also reaches the app as a failure with its message.
        server.answerNext(601, "limit", false);
        assertEquals("failed limit", show(adPlatformCsj, adTypeBanner, container));
        // For a reward video, code 601 is shown as a toast instead, so show returns null.
        server.answerNext(601, "later", false);
        assertNull(show(adPlatformCsj, adTypeJiLi, null));
        assertEquals("later", ShadowToast.getTextOfLatestToast());
        // None of the three refusals leads to an upload.
        assertNull(server.take(500));
    }

    @Test
    public void failedLoadIsReportedAndUploaded() throws Exception {
        // The stub fails the next load with this message. The upload then carries code 500,
        // adLoadState 2 and the message as errorMsg, and has no eCpm.
        AdNetwork.failNextLoad("no fill");
        assertEquals("failed no fill", show(adPlatformGdt, adTypeJiLi, null));
        assertEquals("/updateEventMethod|优量汇|false|500|2||null|激励视频|no fill", fields(server.take(5000), EVENT));
    }
}
