// Stand-in for the Aliyun little-video demo module (not served): watches the connectivity
// broadcast and reports losing and regaining the network.
package com.aliyun.apsara.alivclittlevideo.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {

    public interface NetConnectedListener {
        /** isReconnect: the network came back after being lost. */
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context context;
    private NetConnectedListener listener;
    private boolean lost = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            if (listener == null) {
                return;
            }
            if (!connected) {
                lost = true;
                listener.onNetUnConnected();
            } else {
                listener.onReNetConnected(lost);
                lost = false;
            }
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
