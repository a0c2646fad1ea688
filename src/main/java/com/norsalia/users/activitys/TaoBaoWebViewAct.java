/*
 * Opens the page given in the "url" extra in a WebView with JavaScript on, under the title from
 * the "title" extra, with a back button that closes the screen.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class TaoBaoWebViewAct extends BaseActivity {
    private String mTitle;
    private String mUrl;

    @Override
    public void initParms(Bundle parms) {
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
    }

    @Override
    public int getLayout() {
        return R.layout.act_simple_webview;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title_tv)).setText(mTitle);
        // JavaScript is enabled before any load, so scripts on the first page run.
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());// 链接在本页内打开
        // If no URL was passed, the WebView stays blank instead of being given a null URL.
        if (mUrl != null) {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The back button closes the whole screen; it does not step back through the WebView's
     * history.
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
