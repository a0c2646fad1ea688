/*
 * Receives push broadcasts, logs each action with its registration id, and records the latest
 * action and the latest non-null registration id in static volatile fields readable from other
 * threads.
 */
package com.norsalia.users.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 极光推送的广播（注册、收到通知、点击通知、连接状态），由 RegisterUtils.registJpushReceiver 注册
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    /** 最近一次收到的广播 action */
    public static volatile String lastAction;
    /** 最近一次收到的注册 id */
    public static volatile String lastRegistrationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
        Log.d(TAG, "action: " + action + ", registrationId: " + regId);
        lastAction = action;
        // A broadcast without a registration id leaves the id stored earlier untouched.
        if (regId != null) {
            lastRegistrationId = regId;
        }
    }
}
