/*
 * Both network managers pass their SDK listener's two outcomes straight into these two calls.
 */
package com.kh.chengyu.manager;

import com.kh.chengyu.http.EventBean;

/**
 * 广告平台的展示结果：成功时带广告类型、广告位 id 和 eCpm。
 */
public interface AdCallBack {

    void onShowAdSuccess(EventBean bean);

    void onShowAdFailed(String msg);
}
