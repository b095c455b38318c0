/*
 * Callback base whose methods do nothing by default. AsyRequest.deliver calls either the
 * four-argument onSuccess, which forwards to the three-argument form, or onFail, and then onEnd,
 * logging anything they throw.
 */
package com.fenrilio.helper.http;

/**
 * 请求回调, 都在主线程执行; onEnd 最后执行
 */
public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /**
     * o is the parsed JSONObject of the response body.
     */
    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }

}
