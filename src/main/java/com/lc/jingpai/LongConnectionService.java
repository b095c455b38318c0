/*
 * Keeps a WebSocket link to the server open while this started service runs. Each start points the
 * shared ServerConnection at a URL carrying the device's Wi-Fi MAC and connects with the service
 * as listener, and destroying the service disconnects. Received text goes to JsonUtil.returnData,
 * and status changes are only logged, tagged with the stored user id.
 */
package com.lc.jingpai;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lc.jingpai.util.JsonUtil;

public class LongConnectionService extends Service
        implements ServerConnection.ServerListener {

    private static final String TAG = LongConnectionService.class.getSimpleName();
    private JsonUtil jsonUtil;

    public LongConnectionService() {
        jsonUtil = new JsonUtil(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start. init builds a fresh client for the URL and connect first closes any
        // earlier socket, so repeated starts leave one connection.
        ServerConnection.getInstance().init(
                "ws://auction.example:9501?mac=" + BaseApplication.getLocalWifiMac(this));
        Log.e("长连接","ws://auction.example:9501?mac=" + BaseApplication.getLocalWifiMac(this));
        ServerConnection.getInstance().connect(this);

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        ServerConnection.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public void onNewMessage(String message) {
        jsonUtil.returnData(message);
    }

    @Override
    public void onStatusChange(ServerConnection.ConnectionStatus status) {
        switch (status) {
            case CONNECTED:
                Log.e("已连接", BaseApplication.BasePreferences.readUID() );
                break;
            case DISCONNECTED:
                Log.e("断开连接", BaseApplication.BasePreferences.readUID() );
                break;
            case CONNFAIL:
                Log.e("连接失败", BaseApplication.BasePreferences.readUID() );
                break;
        }
    }
}
