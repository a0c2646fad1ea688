/*
 * Loads the authorisation page from the "url" extra and watches every URL the WebView is about to
 * load for a "code" query parameter. Both shouldOverrideUrlLoading and onPageStarted pass the URL
 * to checkCode. The first time a code is found, it is posted in a GetTbkCodeEvent together with
 * the "act" extra, and the screen finishes. isCodePosted ensures that this happens only once, even
 * when both callbacks see the same redirect.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.event.GetTbkCodeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 淘宝授权页：授权后回调地址带有 code，把 code 交给发起授权的页面并关闭
 */
public class TbkAuthWebViewAct extends BaseActivity {
    private String mTitle;
    private String mUrl;
    private String act;// 发起授权的页面
    /**
     * Starts false and is set to true on the first code found; after that, URLs with a code are
     * still blocked but produce no second event or finish.
     */
    private boolean isCodePosted;

    @Override
    public void initParms(Bundle parms) {
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
        act = parms.getString("act");
    }

    @Override
    public int getLayout() {
        return R.layout.act_simple_webview;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title_tv)).setText(mTitle);
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a URL that carries a code, so the
                // redirect target never opens.
                return checkCode(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The override hook does not fire for loads started by loadUrl from the app, so
                // this check also catches a code that is already present in a started page's URL.
                checkCode(url);
            }
        });
        if (mUrl != null) {
            webView.loadUrl(mUrl);
        }
    }

    /**
     * @return true 链接带有授权码(已交出并关闭页面)
     */
    private boolean checkCode(String url) {
        // Only hierarchical URIs are asked for a query parameter, since Uri.getQueryParameter
        // throws on opaque ones such as "mailto:" links. For example, a callback URL ending in
        // "?code=abc" yields "abc".
        Uri uri = url != null ? Uri.parse(url) : null;
        String code = uri != null && uri.isHierarchical() ? uri.getQueryParameter("code") : null;
        // A null URL, an opaque URI, a missing parameter or an empty "code=" all return false and
        // let the page load normally.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (!isCodePosted) {
            isCodePosted = true;
            EventBus.getDefault().post(new GetTbkCodeEvent(act, code));
            finish();
        }
        return true;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Closing with the back button posts no event, so the screen that started the authorisation
     * receives no code.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
