/*
 * A singleton that posts JSON bodies built from EventBean to fixed endpoints under baseUrl, for ad
 * events, config, daily income, the device check and gold updates. init must run before any
 * request method, because the OkHttp client and Gson are only created there and the android id is
 * only read there. Each public method serializes a bean and starts a new thread that enqueues an
 * asynchronous OkHttp call. Results reach HttpCallBack on OkHttp's callback threads, not the UI
 * thread. Each response is parsed into ResponseBean and turned into either onSuccess or failed.
 */
package com.kh.chengyu.http;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kh.chengyu.BuildConfig;
import com.kh.chengyu.bean.ConstantConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {

    private static HttpManager instance;

    //域名 请求链接的头部，下面拼接具体的接口路径
    // The system property baseUrl points it at another server.
    private static final String baseUrl = System.getProperty("baseUrl", "https://backend-service.example");

    private static final String updateGoldUrl = baseUrl + "/updateGoldMethod";  // 更新金币
    private static final String checkAdLoadUrl = baseUrl + "/checkAdLoadMethod";  // 是否加载广告
    private static final String uploadEventUrl = baseUrl + "/updateEventMethod";   // 广告事件

    private static final String configInfoUrl = baseUrl + "/getConfigInfo";   // 获取参数配置
    private static final String incomeByDeviceUrl = baseUrl + "/getIncomeByDevice";   // 查询每天的收益
    private OkHttpClient client;
    private Gson gson;

    private String androidId = "";

    private HttpManager() {

    }

    /**
     * Created lazily on the first call and then shared by MainActivity and AdManager.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public String getAndroidId() {
        return androidId;
    }

    /**
     * Each call replaces the client and Gson. The android id is cached here, and event uploads and
     * checkDevice read that cached value.
     */
    public void init(Context context) {
        client = new OkHttpClient();
        gson = new Gson();
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 广告事件上传
     *
     * @param bean
     */
    public void toUploadEventInfo(EventBean bean) {
        Log.d("xyc", "toUploadEventInfo: 1");
        // These identity fields are written onto the caller's bean and overwrite any earlier
        // values. pckName gets the same value as appId.
        bean.setOsPlatform("Android");
        bean.setAndroidId(androidId);
        bean.setAppId(BuildConfig.APPLICATION_ID);
        bean.setAppName(BuildConfig.appName);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setPckName(BuildConfig.APPLICATION_ID);// 包名

        // Only the reward video and banner types get a type name here. Splash and feed events keep
        // whatever name the bean already had.
        if (bean.getAdTypeValue() == ConstantConfig.adTypeJiLi) {
            bean.setAdTypeName("激励视频");
        }
        if (bean.getAdTypeValue() == ConstantConfig.adTypeBanner) {
            bean.setAdTypeName("横幅广告");
        }
        String json = gson.toJson(bean);
        Log.d("xyc", "toUploadEventInfo: json=" + json);
        sendPostRequest(json, uploadEventUrl);
    }

    public void getConfigInfo(HttpCallBack callBack) {
        EventBean bean = new EventBean();
        // The config request identifies only the app. No device id is set on this bean.
        bean.setAppId(BuildConfig.APPLICATION_ID);
        String json = gson.toJson(bean);
        Log.d("xyc", "getConfigInfo: json=" + json);
        sendPostCallBack(json, configInfoUrl, callBack);
    }

    public void getAmountByDevice(HttpCallBack callBack) {
        EventBean bean = new EventBean();
        bean.setAndroidId(androidId);
        bean.setAppId(BuildConfig.APPLICATION_ID);
        // The income query covers the current calendar day, formatted by DateUtils with the
        // pattern yyyy-MM-dd.
        bean.setDayTime(DateUtils.getFormatDayTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        String json = gson.toJson(bean);
        Log.d("xyc", "getAmountByDevice: json=" + json);
        sendPostCallBack(json, incomeByDeviceUrl, callBack);
    }

    //设备
    public void checkDevice(HttpCallBack callBack) {
        // With no android id the method returns without calling the callback. A caller such as
        // AdManager.startCheckAd then gets neither success nor failure.
        if (androidId.equals("")) {
            return;
        }
        EventBean bean = new EventBean();
        bean.setAndroidId(androidId);
        bean.setAppId(BuildConfig.APPLICATION_ID);
        String json = gson.toJson(bean);
        // Starts its own thread and calls the three-argument sendPostRequest directly, which has
        // the same effect as sendPostCallBack.
        new Thread(() -> {
            sendPostRequest(json, checkAdLoadUrl, callBack);
        }).start();
    }


    /**
     * 增加金币
     *
     * @param bean
     * @param callBack
     */
    public void updateGold(EventBean bean, HttpCallBack callBack) {
        // The bean is sent as given. It does not get the identity fields that toUploadEventInfo
        // stamps.
        String json = gson.toJson(bean);
        sendPostCallBack(json, updateGoldUrl, callBack);
    }

    //    ==========================================内部方法

    private void sendPostRequest(String json, String url) {
        // A null callback means the response is only logged.
        new Thread(() -> {
            sendPostRequest(json, url, null);
        }).start();
    }

    private void sendPostCallBack(String json, String url, HttpCallBack callBack) {
        new Thread(() -> {
            sendPostRequest(json, url, callBack);
        }).start();
    }

    /**
     * Runs on a worker thread, but enqueue is itself asynchronous, so that thread ends soon after
     * queuing. The Callback methods below run on OkHttp's dispatcher threads.
     */
    private void sendPostRequest(String json, String url, HttpCallBack callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.d("xyc", "sendPostRequest: 11");
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("xyc", "onFailure: e=" + e.getMessage());
                if (callBack != null) {
                    // Network errors such as no connection or a timeout are also reported as 500.
                    // Callers cannot tell them from parse failures by the code alone.
                    callBack.failed(500, "网络请求失败");
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read in full before the null-callback check, so calls with no
                // callback still read the body, and string() closes the response.
                String responseData = response.body().string();
                Log.d("xyc", "onResponse: response=" + responseData);
                if (callBack == null) {
                    return;
                }
                ResponseBean bean;
                try {
                    bean = gson.fromJson(responseData, ResponseBean.class);
                } catch (JsonSyntaxException e) {
                    bean = null;
                }
                // An empty or unreadable body, or code 0 with null data, is reported as failure
                // 500. Any non-zero server code, e.g. 601, is passed through unchanged.
                if (bean == null) {
                    callBack.failed(500, "结果解析失败");
                    return;
                }
                if (bean.getCode() == 0) {
                    if (bean.getData() == null) {
                        callBack.failed(500, "结果为空");
                    } else {
                        // AdManager reads data.isNeedLoad() from this result to decide whether to
                        // load an ad.
                        callBack.onSuccess(bean.getData(), bean.getMsg());
                    }
                } else {
                    callBack.failed(bean.getCode(), bean.getMsg());
                }
            }
        });
    }

}
