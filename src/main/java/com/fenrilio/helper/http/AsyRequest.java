/*
 * Base for HTTP requests that joins @HttpServer and @HttpInlet into a URL and builds the request
 * from the subclass's public fields. It sends the request through Http, which runs the network
 * call on a worker thread. The response returns on the main thread through deliver, which parses
 * it with parser and routes the result to AsyCallBack. TOAST is cleared before parsing so that
 * parser can set the message passed to every callback.
 */
package com.fenrilio.helper.http;

import android.content.Context;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 请求的公共部分: 地址 = HttpServer + HttpInlet, 参数 = 子类的 public 字段.
 * 网络在后台线程, parser 和回调在主线程.
 */
public abstract class AsyRequest<T> {
    private static final String TAG = "AsyRequest";

    /**
     * Message a parser may set; it is reset at the start of each deliver.
     */
    protected String TOAST;
    private AsyCallBack<T> asyCallBack;

    public AsyRequest(AsyCallBack<T> asyCallBack) {
        this.asyCallBack = asyCallBack;
    }

    /**
     * 解析返回, 返回 null 算失败
     */
    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    abstract Request request(String url) throws Exception;

    /**
     * showDialog defaults to true and type to 0; type is handed back to the callbacks unchanged,
     * so one callback can tell requests apart.
     */
    public void execute(Object context) {
        send(context, true, 0);
    }

    public void execute(Context context, boolean showDialog) {
        send(context, showDialog, 0);
    }

    public void execute(Context context, int type) {
        send(context, true, type);
    }

    public void execute(Context context, boolean showDialog, int type) {
        send(context, showDialog, type);
    }

    private void send(Object context, boolean showDialog, int type) {
        Request request = null;
        try {
            // If either annotation is missing or building fails, the exception is logged and
            // request stays null, which Http turns into a null body and deliver into onFail.
            String url = getClass().getAnnotation(HttpServer.class).value()
                    + getClass().getAnnotation(HttpInlet.class).value();
            request = request(url);
        } catch (Exception e) {
            Log.e(TAG, getClass().getName(), e);
        }
        // The dialog is shown before the request is queued and closed at the end of deliver.
        if (showDialog) {
            Http.getInstance().show(context);
        }
        Http.getInstance().call(request, this, type, showDialog);
    }

    /**
     * 参数字段: public 的实例字段
     */
    List<Field> fields() {
        List<Field> list = new ArrayList<>();
        // getFields includes inherited public fields, so a shared parent request can contribute
        // parameters; the protected TOAST is not included.
        for (Field field : getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                list.add(field);
            }
        }
        return list;
    }

    /**
     * 主线程: body 为 null 表示请求失败
     */
    void deliver(String body, int type, boolean showDialog) {
        TOAST = null;
        JSONObject json = null;
        T t = null;
        try {
            // A null body skips parsing, and a JSON or parser exception is logged; in both cases t
            // stays null and onFail runs.
            if (body != null) {
                json = new JSONObject(body);
                t = parser(json);
            }
        } catch (Exception e) {
            Log.e(TAG, "parser " + getClass().getName(), e);
        }
        // Each callback stage has its own try block, so onEnd and the dialog dismissal still run
        // when onSuccess or onFail throws.
        try {
            if (t != null) {
                asyCallBack.onSuccess(TOAST, type, json, t);
            } else {
                asyCallBack.onFail(TOAST, type);
            }
        } catch (Exception e) {
            Log.e(TAG, "callback " + getClass().getName(), e);
        }
        try {
            asyCallBack.onEnd(TOAST, type);
        } catch (Exception e) {
            Log.e(TAG, "onEnd " + getClass().getName(), e);
        }
        if (showDialog) {
            Http.getInstance().dismiss();
        }
    }

}
