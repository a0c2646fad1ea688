/*
 * On each connectivity change broadcast, classifies the active network as none, mobile or wifi and
 * passes that constant to the listener held in TempActivity.event, if one is set. Broadcasts with
 * any other action are ignored.
 */
package com.norsalia.users.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsalia.users.base.TempActivity;

/**
 * 网络变化广播，把当前网络类型告诉当前页面（TempActivity.event）
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int netMobile = getNetWorkState(context);
        // With no listener set the change is dropped, not kept for later.
        if (TempActivity.event != null) {
            TempActivity.event.onNetChange(netMobile);
        }
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, the same as having no network
        // at all.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Other connected types, such as ethernet, are also reported as NETWORK_NONE, so a
        // listener cannot tell them apart from no connection.
        return NETWORK_NONE;
    }

    public interface NetEvent {
        void onNetChange(int netMobile);
    }
}
