/*
 * Creates one shared instance on first use and shows short toasts through it. The instance keeps
 * the application context of the first getInstance caller, and later callers' contexts are
 * ignored.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时间的 Toast 提示
 */
public class ToastUtils {
    private static volatile ToastUtils instance;
    private final Context context;

    private ToastUtils(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static ToastUtils getInstance(Context context) {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // keep two threads from each building an instance.
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils(context);
                }
            }
        }
        return instance;
    }

    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
