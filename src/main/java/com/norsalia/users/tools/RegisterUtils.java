/*
 * Registers a broadcast receiver at runtime for the four JPush actions: registration, notification
 * received, notification opened and connection.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.content.IntentFilter;

import com.norsalia.users.receivers.MyReceiver;

public class RegisterUtils {

    public static void registJpushReceiver(Context context) {
        MyReceiver myReceiver = new MyReceiver();
        //注册广播
        IntentFilter jpushFilter = new IntentFilter();
        jpushFilter.addAction("cn.jpush.android.intent.REGISTRATION");
        jpushFilter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        jpushFilter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        jpushFilter.addAction("cn.jpush.android.intent.CONNECTION");
        // Adds the app's package name as a filter category, so broadcasts that carry it as their
        // category still pass the filter's category test.
        jpushFilter.addCategory(context.getPackageName());

        // Each call creates and registers a new MyReceiver, and the instance is neither returned
        // nor stored.
        context.registerReceiver(myReceiver,jpushFilter);
    }
}
