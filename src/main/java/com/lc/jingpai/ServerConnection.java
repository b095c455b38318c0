/*
 * Process-wide WebSocket client built on OkHttp. Callers run init with a URL, then connect with a
 * listener. Socket callbacks arrive on OkHttp threads and are relayed through two Handlers, so the
 * listener sees messages and status changes on the thread that called connect. While reconnecting
 * is enabled, a failure or a close with a code above 1000 schedules a new socket after
 * RETRYINTERVAL. disconnect turns that off and drops pending work.
 */
package com.lc.jingpai;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ServerConnection {
    private static final String TAG = ServerConnection.class.getSimpleName();

    private static ServerConnection instance = null;

    private ServerListener mListener;
    private OkHttpClient mClient;
    private WebSocket mWebSocket;

    private String mServerUrl;

    /**
     * Volatile because it is written on the caller's thread and read in socket callbacks on OkHttp
     * threads.
     */
    private volatile boolean needReConnect;
    private Handler mMessageHandler;
    private Handler mStatusHandler;

    /**
     * Milliseconds, so a retry waits 6 seconds; READTIMEOUT and PINGINTERVAL below are seconds
     * passed to the OkHttp builder.
     */
    private static final int RETRYINTERVAL = 6000;
    private static final int READTIMEOUT = 10;
    private static final int PINGINTERVAL = 300;

    private ServerConnection() {
    }

    /**
     * Lazily creates the single instance; synchronized so two first calls cannot build two
     * instances.
     */
    public static synchronized ServerConnection getInstance() {
        if (instance == null) {
            instance = new ServerConnection();
        }
        return instance;
    }

    public void init(String url) {
        mClient = new OkHttpClient.Builder()
                .readTimeout(READTIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .retryOnConnectionFailure(true)
                .pingInterval(PINGINTERVAL, TimeUnit.SECONDS)
                .build();
        mServerUrl = url;
    }

    /**
     * Posted on mStatusHandler, so disconnect's removeCallbacksAndMessages also cancels a pending
     * retry.
     */
    private Runnable reConnectRunnable = new Runnable() {
        @Override
        public void run() {
            reConnect();
        }
    };

    /**
     * Opens a replacement socket with the existing client, URL, handlers and listener. Unlike
     * connect, it neither closes the old socket nor re-arms needReConnect.
     */
    public void reConnect() {
        Log.w(TAG, "reConnect");
        Request request = new Request.Builder().url(mServerUrl).build();
        mWebSocket = mClient.newWebSocket(request, new SocketListener());
    }

    public void connect(ServerListener listener) {
        // A second start closes the socket of the first one.
        disconnect();
        mListener =listener ;
        // Handler(Callback) binds to the looper of the calling thread, so connect must run on a
        // thread with a looper, such as the service's main thread.
        mMessageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (mListener != null) {
                    mListener.onNewMessage((String) message.obj);
                }
                return true;
            }
        });
        mStatusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (mListener != null) {
                    mListener.onStatusChange((ConnectionStatus) message.obj);
                }
                return true;
            }
        });
        needReConnect = true;
        // The socket's callbacks use the handlers, so it opens after they are set.
        Request request = new Request.Builder().url(mServerUrl).build();
        mWebSocket = mClient.newWebSocket(request, new SocketListener());
    }

    /**
     * Clears needReConnect first, so a close or failure callback caused by this close schedules no
     * retry. The listener and queued messages are cleared only when a socket exists.
     */
    public void disconnect() {
        needReConnect= false;
        if (mWebSocket != null) {
            mWebSocket.close(1000, "bye");
            mWebSocket = null;
            mListener = null;
            mMessageHandler.removeCallbacksAndMessages(null);
            mStatusHandler.removeCallbacksAndMessages(null);
        }
        Log.e(TAG, "disconnect");
    }

    /**
     * Sends only while a socket object exists; otherwise the text is logged and dropped.
     */
    public void sendMessage(String message) {
        Log.i(TAG, "sendMessage: " + message);
        if (mWebSocket != null) {
            mWebSocket.send(message);
        }else {
            Log.i(TAG, "发送信息失败");
        }
    }

    /**
     * 数据返回
     */
    public interface ServerListener {
        void onNewMessage(String message);

        void onStatusChange(ConnectionStatus status);
    }

    /**
     * 请求连接返回状态
     */
    public enum ConnectionStatus {
        DISCONNECTED,
        CONNECTED,
        CONNFAIL
    }

    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.i(TAG, "onOpen");
            Message m = mStatusHandler.obtainMessage(0, ConnectionStatus.CONNECTED);
            mStatusHandler.sendMessage(m);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.i(TAG, "onMessage: " + text);
            Message m = mMessageHandler.obtainMessage(0, text);
            mMessageHandler.sendMessage(m);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.w(TAG, "onClosed: " + code + ": " + reason);
            Message m = mStatusHandler.obtainMessage(1, ConnectionStatus.DISCONNECTED);
            mStatusHandler.sendMessage(m);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.i(TAG, "onClosing: " + code + ": " + reason);
            //请求有错
            if (needReConnect && code > 1000) {
                mStatusHandler.postDelayed(reConnectRunnable, RETRYINTERVAL);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // response is null when the failure happened before any HTTP reply, for example on a
            // refused connection.
            String s = response == null ? "null" : response.code() + ":" + response.message();
            Log.e(TAG, "onFailure: " + s);

            Message m = mStatusHandler.obtainMessage(2, ConnectionStatus.CONNFAIL);
            mStatusHandler.sendMessage(m);
                        //需要重连
                        if (needReConnect) {
                            mStatusHandler.postDelayed(reConnectRunnable, RETRYINTERVAL);
                        }
        }
    }
}
