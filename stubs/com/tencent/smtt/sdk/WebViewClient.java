// Stand-in for Tencent X5/TBS's WebViewClient (the served engine contacts its maker's servers by itself): the page callbacks, handed on from android.webkit by the stand-in WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** true when the client handled the URL itself; false lets the WebView load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    /** A response to use in place of the network's, or null to load normally. */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }
}
