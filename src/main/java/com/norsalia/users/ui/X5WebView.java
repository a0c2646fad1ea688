/*
 * A Tencent X5 WebView that turns JavaScript on in both constructors, so views created in code and
 * views inflated from XML behave the same.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 网页视图，开启 JavaScript（支付和活动页需要）。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
