/*
 * Receives a request's outcome: either the parsed data with its message, or a failure code with
 * its message.
 */
package com.kh.chengyu.http;

public interface HttpCallBack {

    void onSuccess(ResponseBean.DataBean data, String msg);

    void failed(int code, String msg);
}
