// Stand-in for the vivo push SDK's OpenClientPushMessageReceiver (not served by a registry): a BroadcastReceiver that hands a registration id or a clicked notification from its intent to the two callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    /** Extra holding the registration id. */
    private static final String EXTRA_REG_ID = "reg_id";
    /** Extra holding a clicked notification as JSON: {"title", "content", "skipContent"}. */
    private static final String EXTRA_MSG = "msg";

    /** Takes any intent its manifest filter lets in (the push client sends "com.vivo.pushclient.action.RECEIVE"). */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        String msg = intent.getStringExtra(EXTRA_MSG);
        if (msg != null) {
            try {
                JSONObject json = new JSONObject(msg);
                onNotificationMessageClicked(context, new UPSNotificationMessage(
                        json.optString("title"), json.optString("content"), json.optString("skipContent")));
            } catch (JSONException e) {
                // Not a notification: nothing to hand on.
            }
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

    public abstract void onReceiveRegId(Context context, String regId);
}
