/*
 * Gson fills the private fields from the reply, and there are no setters.
 */
package com.kh.chengyu.http;

/**
 * 后台的应答：{code, msg, data}。
 */
public class ResponseBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * This is null when the reply has no data key; the tests expect callers to report that as
     * failure 500 结果为空.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Only needLoad is read from data, and Gson skips any other keys.
     */
    public static class DataBean {

        private boolean needLoad;  // 是否加载广告

        public boolean isNeedLoad() {
            return needLoad;
        }
    }
}
