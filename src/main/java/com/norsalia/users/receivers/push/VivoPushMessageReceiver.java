/*
 * Receives callbacks from the vivo push SDK through its client receiver base class; the
 * registration id the SDK hands over is written to the Android log under a fixed tag.
 */
package com.norsalia.users.receivers.push;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e("vivo regid", regId);
    }
}
