/*
 * Application class that, on start, loads the saved user key into ContactUtils, registers the push
 * receiver and a connectivity change receiver, and keeps a list of live activities. Activities add
 * and remove themselves through addOneActivity and removeOneActivity; every close helper ends in
 * finishAll, which finishes either the activities whose exact class is listed or those whose class
 * is not listed.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.norsalia.users.activitys.MemberPayAct;
import com.norsalia.users.activitys.TaoBaoWebViewAct;
import com.norsalia.users.activitys.TbShopWebViewAct;
import com.norsalia.users.activitys.TbkAuthWebViewAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.activitys.WebViewPayAct;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.receivers.NetBroadcastReceiver;
import com.norsalia.users.tools.RegisterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonApplication extends Application {
    public static boolean isDebug = true;
    public static String APP_NAME = "norsalia";

    /**
     * Only activities that called addOneActivity appear here, each at most once.
     */
    private List<Activity> activitys = new ArrayList<>();// 存活的activity

    @Override
    public void onCreate() {
        super.onCreate();
        // Falls back to an empty string when no key has been saved.
        ContactUtils.USERKEY = (String) SPreUtils.getParam(this, "userKey", "");
        RegisterUtils.registJpushReceiver(this);
        // Registered with this application context, so the receiver listens for connectivity
        // changes for as long as the process runs.
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addOneActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice if it registers again.
        if (!activitys.contains(activity)) {
            activitys.add(activity);
        }
    }

    public void removeOneActivity(Activity activity) {
        activitys.remove(activity);
    }

    /**
     * 关闭指定类的activity
     */
    public void finishSingleActivityByClass(Class<?> cls) {
        // Finishes every live instance of the class, not just one.
        finishAll(Arrays.<Class<?>>asList(cls), true);
    }

    /**
     * 关闭所有activity
     */
    public void removeALLActivity() {
        // An empty list with inList false matches every activity, so all of them are finished.
        finishAll(new ArrayList<Class<?>>(), false);
    }

    /**
     * 关闭除首页外的所有activity
     */
    public void removeALLActivityWithOutMain() {
        removeALLActivityWithOutSpecial(WaimaiMainTabAct.class);
    }

    /**
     * 关闭除网页外的所有activity
     */
    public void removeALLActivityWithWebView() {
        // Keeps the four web view activity classes listed here and finishes all others.
        removeALLActivityWithOutSpecial(WebViewPayAct.class, TbShopWebViewAct.class,
                TaoBaoWebViewAct.class, TbkAuthWebViewAct.class);
    }

    public boolean isClassExist(Class cls) {
        for (Activity activity : activitys) {
            // Matches the exact class only; instances of a subclass do not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 除了指定的activity之外，全部关闭
     */
    public void removeALLActivityWithOutSpecial(Class<?>... cls) {
        // Called with no classes, this behaves like removeALLActivity.
        finishAll(Arrays.asList(cls), false);
    }

    /**
     * 关闭支付订单流程的页面
     */
    public void removeOrderActivity() {
        finishSingleActivityByClass(MemberPayAct.class);
    }

    /**
     * @param classes 类列表
     * @param inList  true 关闭类在列表中的，false 关闭类不在列表中的
     */
    private void finishAll(List<Class<?>> classes, boolean inList) {
        // finish 后 onDestroy 会回调 removeOneActivity，所以遍历副本
        for (Activity activity : new ArrayList<>(activitys)) {
            // With classes [WaimaiMainTabAct] and inList false, the main tab gives true == false
            // and is kept, while any other activity gives false == false and is finished;
            // activities already finishing are skipped so finish is not called on them again.
            if (classes.contains(activity.getClass()) == inList && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
