/*
 * Drives HttpManager against the game server. The event upload must fill the device and app fields
 * and name only the reward and banner types. Each request must reach its path with its fields.
 * checkDevice must map answers, errors and an empty ANDROID_ID to its callback. Answers may come
 * on another thread, so the callback queues them and answer() waits up to five seconds.
 */
package com.kh.chengyu;

import static org.junit.Assert.*;

import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HttpManagerTest extends AppTest {

    /**
     * A blocking queue lets the test thread wait for an answer that a callback on another thread
     * adds.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onSuccess(ResponseBean.DataBean data, String msg) {
            answers.add("needLoad " + data.isNeedLoad() + " " + msg);
        }

        @Override
        public void failed(int code, String msg) {
            answers.add("failed " + code + " " + msg);
        }
    };

    private HttpManager http;

    @Before
    public void startApp() {
        // Launching lets the app hand HttpManager the current ANDROID_ID; the last test relaunches
        // after emptying it.
        launch(true);
        http = HttpManager.getInstance();
    }

    private String answer() throws InterruptedException {
        return answers.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void uploadsEventsNamingRewardAndBannerOnly() {
        // Type 2 is neither a reward video nor a banner, so its upload has no adTypeName and
        // prints null.
        for (int type : new int[]{1, 3, 2}) {
            EventBean bean = new EventBean();
            bean.setAdTypeValue(type);
            http.toUploadEventInfo(bean);
            String name = type == 1 ? "激励视频" : type == 3 ? "横幅广告" : null;
            assertEquals("/updateEventMethod|Android|device-1|com.sj.gjxb|古今学霸|com.sj.gjxb|" + name,
                    fields(server.take(5000), "osPlatform", "androidId", "appId", "appName", "pckName", "adTypeName"));
        }
    }

    @Test
    public void requestsReachTheirPathsAndAnswer() throws Exception {
        // With no queued answer the server replies code 0 with success, and sets needLoad true
        // only if the body has both androidId and appId. getConfigInfo sends only appId, hence
        // needLoad false.
        http.getConfigInfo(callBack);
        assertEquals("/getConfigInfo|com.sj.gjxb", fields(server.take(5000), "appId"));
        assertEquals("needLoad false success", answer());
        http.getAmountByDevice(callBack);
        // dayTime must equal LocalDate.now() as text, which is year-month-day with dashes.
        assertEquals("/getIncomeByDevice|device-1|com.sj.gjxb|" + LocalDate.now(),
                fields(server.take(5000), "androidId", "appId", "dayTime"));
        EventBean gold = new EventBean();
        gold.setAndroidId("device-1");
        http.updateGold(gold, callBack);
        assertEquals("/updateGoldMethod|device-1", fields(server.take(5000), "androidId"));
        // The answers to the last two calls are not checked.
        answers.clear();
    }

    @Test
    public void checkDeviceAnswersFailsOrSendsNothingWithoutAndroidId() throws Exception {
        http.checkDevice(callBack);
        assertEquals("/checkAdLoadMethod|device-1|com.sj.gjxb", fields(server.take(5000), "androidId", "appId"));
        // This body has both ids, so the default answer sets needLoad true.
        assertEquals("needLoad true success", answer());
        server.answerNext(0, "ok", null);
        http.checkDevice(callBack);
        // code 0 with no data is reported as failure 500 结果为空.
        assertEquals("failed 500 结果为空", answer());
        server.answerNext(601, "limit", false);
        http.checkDevice(callBack);
        assertEquals("failed 601 limit", answer());
        // A body that is not JSON must fail as 500 结果解析失败.
        server.answerNext("<html>502</html>");
        http.checkDevice(callBack);
        assertEquals("failed 500 结果解析失败", answer());
        setAndroidId("");
        // Relaunching makes the app pick up the empty ANDROID_ID; checkDevice then gives no
        // callback within half a second.
        startApp();
        http.checkDevice(callBack);
        assertNull(answers.poll(500, TimeUnit.MILLISECONDS));
    }
}
